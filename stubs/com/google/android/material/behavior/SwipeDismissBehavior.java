// Stand-in for Material's SwipeDismissBehavior: e the swipe direction (0 start to end, 1 end to start), b the dismiss listener, w(view) whether a view may be swiped away (any may).
package com.google.android.material.behavior;

import android.view.View;

import helpers.DelegateHolder;

public class SwipeDismissBehavior {
    public int e;
    public DelegateHolder b;

    public boolean w(View view) {
        return true;
    }
}
