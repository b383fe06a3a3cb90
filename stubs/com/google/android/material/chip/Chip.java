// Stand-in for Material's Chip: a checkable label; inside a ChipGroup its check changes reach the group.
package com.google.android.material.chip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class Chip extends CompoundButton {
    private boolean checkable;
    ChipGroup group;

    public Chip(Context context) {
        this(context, null);
    }

    public Chip(Context context, AttributeSet attrs) {
        super(context, attrs);
        int h = (int) (12 * getResources().getDisplayMetrics().density);
        int v = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(h, v, h, v);
        setClickable(true);
        setFocusable(true);
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
        if (!checkable) {
            setChecked(false);
        }
    }

    /** Shows the chip drawable as the chip's background. */
    public void setChipDrawable(ChipDrawable drawable) {
        setBackground(drawable);
    }

    @Override
    public void setChecked(boolean checked) {
        if (checked && !checkable) {
            return;
        }
        boolean changed = checked != isChecked();
        super.setChecked(checked);
        if (changed && group != null) {
            group.onChipCheckedChanged(this);
        }
    }

    @Override
    public void toggle() {
        if (checkable && (group == null || group.mayToggle(this))) {
            super.toggle();
        }
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return Chip.class.getName();
    }
}
