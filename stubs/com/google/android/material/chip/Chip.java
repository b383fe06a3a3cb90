// Stand-in for Material's Chip: a checkable label whose check changes reach its ChipGroup.
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class Chip extends CompoundButton {
    private boolean checkable;
    ChipGroup group;

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        setClickable(true);
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setChipDrawable(ChipDrawable drawable) {
        setBackground(drawable);
    }

    @Override
    public void setChecked(boolean checked) {
        if (checkable && checked != isChecked()) {
            super.setChecked(checked);
            if (group != null) {
                group.onChipChecked(this);
            }
        }
    }

    // A tap checks the chip; the checked one stays checked (the group keeps one selected).
    @Override
    public void toggle() {
        setChecked(true);
    }
}
