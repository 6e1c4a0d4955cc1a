/*
 * Lets a WebView report that its content has made it taller. Whenever the view's height changes to
 * a nonzero value larger than before, it calls the one registered listener, so the callback can
 * fire several times as the content grows.
 */
package com.obleto.found.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SizeChangeWebView extends WebView {

    public OnWebViewInflateFinishedListener listener;

    public SizeChangeWebView(Context context) {
        this(context, null);
    }

    public SizeChangeWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SizeChangeWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A height of 0 never notifies; for example 0 to 600 notifies, and 600 to 400 does not.
        if (h != 0){
            boolean increaseHeight = h > oldh;
            if (increaseHeight && listener != null){
                listener.onWebViewInflateFinished();
            }
        }
    }

    public void setOnWebViewInflateFinishedListener(OnWebViewInflateFinishedListener listener){
        this.listener = listener;
    }

    public interface OnWebViewInflateFinishedListener{
        void onWebViewInflateFinished();
    }
}
