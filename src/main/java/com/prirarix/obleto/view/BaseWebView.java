/*
 * A WebView that reports each scroll change to an optional OnScrollListener and invalidates itself
 * on every measure pass.
 */
package com.prirarix.obleto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BaseWebView extends WebView {

	private Context mContext;

	public BaseWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
	}

	public BaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public BaseWebView(Context context) {
		super(context);
		this.mContext = context;
	}

	public void setListener(OnScrollListener listener) {
		this.listener = listener;
	}

	/**监听webview的滑动距离**/
	public interface OnScrollListener {
		public void onScroll(int oldT, int t);
	}

	private OnScrollListener listener;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (this.listener != null){
			// Passes only the vertical offsets, old value first; for example, scrolling from 100
			// to 250 calls onScroll(100, 250).
			this.listener.onScroll(oldt, t);
		}
	}

	@Deprecated
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Asks for a redraw on every measure pass, before the normal measuring runs.
		invalidate();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
