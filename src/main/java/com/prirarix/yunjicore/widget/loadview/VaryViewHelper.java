package com.prirarix.yunjicore.widget.loadview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Puts another view where the wrapped view stands in its parent, with the wrapped view's layout
 * params, and puts the wrapped view back on restore; or, for a container that keeps showing (a
 * web page under its progress bar), lays the other view over its content inside it.
 */
public class VaryViewHelper implements IVaryViewHelper {
    private final View view;
    private final boolean inside;
    private ViewGroup parentView;
    private int viewIndex;
    private ViewGroup.LayoutParams params;
    private View currentView;

    public VaryViewHelper(View view) {
        this(view, false);
    }

    /**
     * @param inside the wrapped view is a container that stays shown: a shown view goes into it,
     *               over its content (a web page keeps loading under its progress bar), and
     *               restore takes it out again
     */
    public VaryViewHelper(View view, boolean inside) {
        this.view = view;
        this.inside = inside && view instanceof ViewGroup;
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
        if (newView == null || newView == currentView) {
            return;
        }
        if (inside) {
            if (currentView != view) {
                ((ViewGroup) view).removeView(currentView);
            }
            currentView = newView;
            if (newView != view) {
                if (newView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) newView.getParent()).removeView(newView);
                }
                ((ViewGroup) view).addView(newView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return;
        }
        if (!init()) {
            return;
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
