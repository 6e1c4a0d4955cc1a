package com.prirarix.yunjicore.widget.loadview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts another view where the wrapped view stands in its parent, with the wrapped view's layout
 * params, and puts the wrapped view back on restore.
 */
public class VaryViewHelper implements IVaryViewHelper {
    private final View view;
    private final boolean usePadding;
    private ViewGroup parentView;
    private int viewIndex;
    private ViewGroup.LayoutParams params;
    private View currentView;

    public VaryViewHelper(View view) {
        this(view, false);
    }

    /**
     * @param usePadding a shown view takes the wrapped view's padding
     */
    public VaryViewHelper(View view, boolean usePadding) {
        this.view = view;
        this.usePadding = usePadding;
        this.currentView = view;
    }

    private boolean init() {
        if (parentView == null) {
            params = view.getLayoutParams();
            parentView = (ViewGroup) view.getParent();
            if (parentView == null) {
                return false;
            }
            viewIndex = parentView.indexOfChild(view);
        }
        return true;
    }

    @Override
    public Context getContext() {
        return view.getContext();
    }

    @Override
    public View inflateLayout(int layoutId) {
        return LayoutInflater.from(view.getContext()).inflate(layoutId, null);
    }

    @Override
    public void showView(View newView) {
        if (newView == null || newView == currentView || !init()) {
            return;
        }
        if (usePadding && newView != view) {
            newView.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        }
        currentView = newView;
        if (parentView.getChildAt(viewIndex) != newView) {
            ViewGroup oldParent = (ViewGroup) newView.getParent();
            if (oldParent != null) {
                oldParent.removeView(newView);
            }
            parentView.removeViewAt(viewIndex);
            parentView.addView(newView, viewIndex, params);
        }
    }

    @Override
    public void restore() {
        showView(view);
    }
}
