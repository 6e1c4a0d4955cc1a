/*
 * Swaps which view occupies one slot of a ViewGroup. Replacements are inserted at the slot's index
 * with the original's layout params, and visibility is toggled between the previous view and the
 * new one. restore brings back the view given at construction.
 */
package com.obleto.prirarix.market.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.widget.loadview.IVaryViewHelper;

/**
 * Shows a replacement view in the original view's slot: same parent, same index, same layout
 * params. The parent info is resolved lazily on the first showView.
 */
public class VaryHideShowViewHelper implements IVaryViewHelper {


    public View view;
    public View currentView;
    public ViewGroup parentView;
    /**
     * Stays 0 if the view is not found among the parent's children.
     */
    public int childIndex;
    public ViewGroup.LayoutParams layoutParams;

    public VaryHideShowViewHelper(@NonNull View view) {
        this.view = view;
    }

    @Override
    public void restore() {
        showView(view);
    }

    @Override
    public View inflateLayout(int layoutId) {
        View inflate;
        if(view != null){
            // Inflated with no root, so the layout's own root params are dropped, and showView
            // later attaches it with the saved params.
            inflate = LayoutInflater.from(view.getContext()).inflate(layoutId, null);
        }else {
            inflate = LayoutInflater.from(parentView.getContext()).inflate(layoutId, null);
        }
        return inflate;
    }

    @Override
    public void showView(View newView) {
        if(parentView == null){
            initParentInfo();
        }
        if(parentView != null){
            View oldView = parentView.getChildAt(childIndex);
            // Inserting a view pushes the earlier occupant one index later. With the original at
            // index 2, showView(loading) puts loading at 2 and the original at 3. restore then
            // finds loading at 2, moves the original back to 2, and loading drops to 3 before it
            // is hidden.
            if(oldView != null && oldView != newView){
                ViewGroup group = (ViewGroup)newView.getParent();
                if(group != null){
                    group.removeView(newView);
                }
                parentView.addView(newView, childIndex, layoutParams);
            }
            // initParentInfo sets currentView, so here it holds the previously shown view.
            currentView.setVisibility(View.GONE);
            newView.setVisibility(View.VISIBLE);
        }
        // This is updated even when no parent was found, in which case nothing is added or made
        // visible.
        currentView = newView;

    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    public final void initParentInfo(){
        if(view == null){
            return;
        }
        layoutParams = view.getLayoutParams();
        if(view.getParent() != null){
            parentView = (ViewGroup)view.getParent();
        }else {
            // A detached view falls back to the window's content container.
            parentView = (ViewGroup)view.getRootView().findViewById(android.R.id.content);
        }
        if(parentView != null){
            int childCount = parentView.getChildCount();

            for(int i = 0; i < childCount; i++){
                if(view == parentView.getChildAt(i)){
                    childIndex = i;
                    break;
                }
            }

        }
        currentView = view;
    }
}
