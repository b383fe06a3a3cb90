// Stand-in for Material's ChipGroup: a row of chips with single, required selection (what the screen's listener relies on); tells its listener the checked chip ids.
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ChipGroup extends LinearLayout {
    private OnCheckedStateChangeListener listener;

    public ChipGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedStateChangeListener(OnCheckedStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child.getId() == View.NO_ID) {
            child.setId(View.generateViewId());
        }
        ((Chip) child).group = this;
        super.addView(child, index, params);
    }

    /**
     * Checking one chip always unchecks all others, unlike Material's ChipGroup, which allows
     * several checked chips unless singleSelection is set.
     */
    void onChipChecked(Chip chip) {
        if (!chip.isChecked()) {
            return;
        }
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            Chip other = (Chip) getChildAt(i);
            if (other != chip) {
                other.setChecked(false);
            }
        }
        ids.add(chip.getId());
        if (listener != null) {
            listener.onCheckedChanged(this, ids);
        }
    }

    public interface OnCheckedStateChangeListener {
        void onCheckedChanged(ChipGroup group, List<Integer> checkedIds);
    }
}
