// Stand-in for Material's ChipDrawable: a rounded chip background whose colour tells a checked chip from an unchecked one.
package com.google.android.material.chip;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

public class ChipDrawable extends GradientDrawable {
    private static final int CHECKED = 0xFFB3D4FC;
    private static final int UNCHECKED = 0xFFE6E6E6;
    private static final int CHECKED_STROKE = 0xFF1A5FB4;

    private ChipDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        setShape(RECTANGLE);
        setCornerRadius(16 * density);
        int[][] states = {{android.R.attr.state_checked}, {}};
        setColor(new ColorStateList(states, new int[] {CHECKED, UNCHECKED}));
        setStroke((int) Math.max(1, density), new ColorStateList(states, new int[] {CHECKED_STROKE, UNCHECKED}));
    }

    public static ChipDrawable createFromAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return new ChipDrawable(context);
    }
}
