// Stand-in for Material's ChipGroup: a row of chips in the single-selection, selection-required form the screen's listener relies on; reports the checked chip ids to its listener.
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
    private boolean updating;

    public ChipGroup(Context context) {
        this(context, null);
    }

    public ChipGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnCheckedStateChangeListener(OnCheckedStateChangeListener listener) {
        this.listener = listener;
    }

    /** The ids of the checked chips, in order. */
    public List<Integer> getCheckedChipIds() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Chip && ((Chip) child).isChecked()) {
                ids.add(child.getId());
            }
        }
        return ids;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof Chip) {
            if (child.getId() == View.NO_ID) {
                child.setId(View.generateViewId());
            }
            ((Chip) child).group = this;
            if (((Chip) child).isChecked()) {
                uncheckOthers((Chip) child);
            }
        }
        super.addView(child, index, params);
    }

    /** A checked chip stays checked when tapped again: one chip is always selected. */
    boolean mayToggle(Chip chip) {
        return !chip.isChecked();
    }

    void onChipCheckedChanged(Chip chip) {
        if (updating) {
            return;
        }
        if (chip.isChecked()) {
            uncheckOthers(chip);
        }
        if (listener != null) {
            listener.onCheckedChanged(this, getCheckedChipIds());
        }
    }

    private void uncheckOthers(Chip checked) {
        updating = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != checked && child instanceof Chip && ((Chip) child).isChecked()) {
                ((Chip) child).setChecked(false);
            }
        }
        updating = false;
    }

    /** Told the checked chip ids whenever a chip's checked state changes. */
    public interface OnCheckedStateChangeListener {
        void onCheckedChanged(ChipGroup group, List<Integer> checkedIds);
    }
}
