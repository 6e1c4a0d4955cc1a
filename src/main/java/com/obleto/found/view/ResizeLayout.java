/*
 * Extends LinearLayout only to forward each size change, after the base handling, to one optional
 * listener.
 */
package com.obleto.found.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * title：布局大小改变监听
 */

public class ResizeLayout extends LinearLayout {
	public OnResizeListener onResizeListener;
	
	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// With no listener set, size changes pass silently; setting a new listener replaces the
		// old one.
		if(onResizeListener != null) {
			onResizeListener.onResize(w, h, oldw, oldh);
		}
	}

	public void setOnResizeListener(OnResizeListener onResizeListener) {
		this.onResizeListener = onResizeListener;
	}

	public interface OnResizeListener{
		void onResize(int w, int h, int oldw, int oldh);
	}
}
