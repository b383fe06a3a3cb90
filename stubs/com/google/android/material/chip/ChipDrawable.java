// Stand-in for Material's ChipDrawable: a rounded chip background, blue when checked and grey when not.
package com.google.android.material.chip;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

public class ChipDrawable extends GradientDrawable {
    public static ChipDrawable createFromAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        ChipDrawable drawable = new ChipDrawable();
        drawable.setCornerRadius(16 * context.getResources().getDisplayMetrics().density);
        drawable.setColor(new ColorStateList(new int[][] {{android.R.attr.state_checked}, {}},
                new int[] {0xFFB3D4FC, 0xFFE6E6E6}));
        return drawable;
    }
}
