/*
 * Lets a CoordinatorLayout child view follow a RecyclerView sibling: layoutDependsOn picks any
 * RecyclerView as the dependency, and onDependentViewChanged runs when it moves.
 */
package com.obleto.prirarix.item.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

public class SelfShopToolbarBehavior extends CoordinatorLayout.Behavior<View> {

    public float headerOffset;

    public SelfShopToolbarBehavior() {
    }

    public SelfShopToolbarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof RecyclerView;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (headerOffset == 0) {
            // Taken once, from the first change that finds it at 0, as the dependency's top minus
            // the child's height (e.g. 300 - 120 = 180); a result of exactly 0 is measured again
            // on the next change.
            headerOffset = dependency.getY() - child.getHeight();
        }
        float y = dependency.getY();
        if (y > 0) {
            y = 0;
        }
        int height = child.getHeight();
        if (y <= -height) {
            return true;
        }
        // Every path returns true, telling CoordinatorLayout the child's position may have
        // changed.
        return true;
    }
}
