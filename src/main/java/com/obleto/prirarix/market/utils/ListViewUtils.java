/*
 * Gives a ListView an empty view by wrapping the supplied view in a full-size FrameLayout attached
 * to the topmost ViewGroup above the list. Later calls reuse that wrapper and swap only its
 * content.
 */
package com.obleto.prirarix.market.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

public class ListViewUtils {

    public static void setEmptyContent(ListView list, View ev) {
        // The else branch casts the existing empty view to FrameLayout, so it relies on that view
        // having been installed by this method.
        if(list.getEmptyView() == null){
            FrameLayout emptyViewBox = new FrameLayout(list.getContext());
            ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            emptyViewBox.setLayoutParams(layoutParams);
            FrameLayout.LayoutParams empty_lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ev.setLayoutParams(empty_lp);

            emptyViewBox.addView(ev);
            ev.setVisibility(View.VISIBLE);
            // The list must already sit inside a ViewGroup parent, and the wrapper is added to the
            // highest ancestor, not beside the list.
            ViewGroup parent = (ViewGroup)list.getParent();
            parent = findRootGroup(parent);
            parent.addView(emptyViewBox);
            list.setEmptyView(emptyViewBox);
        }else {
            FrameLayout emptyViewBox = (FrameLayout)list.getEmptyView();
            // Clearing first leaves ev as the only child of the reused wrapper.
            emptyViewBox.removeAllViews();
            emptyViewBox.setVisibility(View.VISIBLE);

            emptyViewBox.addView(ev);
        }
    }

    /**
     * Climbs recursively while the parent is a ViewGroup. Returns the last ViewGroup reached, or
     * the argument itself when its parent is null or of another type.
     */
    public static ViewGroup findRootGroup(ViewGroup parent) {
        ViewGroup parentGroup = parent;
        if(parentGroup.getParent() != null && parentGroup.getParent() instanceof ViewGroup){
            parentGroup = (ViewGroup)parentGroup.getParent();
            parentGroup = findRootGroup(parentGroup);
        }
        return parentGroup;
    }
}
