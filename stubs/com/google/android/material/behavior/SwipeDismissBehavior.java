// Stand-in for Material's SwipeDismissBehavior: which way a view is swiped away (e), who hears of it (b), and w(view), whether a view may be swiped away.
package com.google.android.material.behavior;

import android.view.View;

import helpers.DelegateHolder;

public class SwipeDismissBehavior {
    public static final int SWIPE_DIRECTION_START_TO_END = 0;
    public static final int SWIPE_DIRECTION_END_TO_START = 1;

    /** The swipe direction: 0 start to end, 1 end to start. */
    public int e = SWIPE_DIRECTION_START_TO_END;
    /** Told when a view is dismissed. */
    public DelegateHolder b;

    /** Whether the view may be swiped away: any view may. */
    public boolean w(View view) {
        return true;
    }
}
