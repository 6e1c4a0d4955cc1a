/*
 * Extends WebView so that it records when it was created and attached, turns touch and scroll
 * callbacks into a small scroll-state value, and passes these events to optional listeners. Touch
 * down and scrolling set state 1, touch up sets 2, and a runnable posted 100 ms after the last
 * scroll sets 0 if no finger is down. The first http(s) URL loaded starts a JSON preload through
 * AgentInitConfig.preRequestJson. When a touchListener is set, the view consumes every touch event
 * itself.
 */
package com.prirarix.core.agentweb;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.prirarix.core.agentweb.inter.IPreRequestJson;
import com.prirarix.core.agentweb.inter.IViewPagerListener;

public class BaseWebView extends WebView {

    /**
     * Epoch milliseconds, set by every constructor through initCreateTime and later passed to the
     * attach listener.
     */
    public long createTime = 0L;

    public BaseWebView(Context paramContext) {
        super(paramContext, null);
        initCreateTime();
    }

    public BaseWebView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initCreateTime();
    }

    public BaseWebView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        initCreateTime();
    }


    public Runnable scrollRunnable;
    /**
     * Starts at -1, so the first call with 0, 1 or 2 counts as a change and reaches the listener.
     */
    public int scrollState = -1;
    public boolean touching = false;
    public long attachTime = 0L;

    public final void initCreateTime() {
        createTime = System.currentTimeMillis();
    }

    public void setScrollState(int paramInt) {
        // Repeated values are dropped, so the listener hears only transitions, for example 1 then
        // 2 then 0, never 1 twice.
        if (scrollState == paramInt) {
            return;
        }
        scrollState = paramInt;
        OnScrollListener listener = this.scrollListener;
        if (listener != null) {
            listener.onScrollStateChanged(paramInt);
        }
    }

    /**
     * Posted after scrolling. It reports idle only when the finger is up, so holding the page
     * after a fling keeps the current state.
     */
    public class SRunner implements Runnable {
        private SRunner() {
        }

        @Override
        public void run() {
            if (!isTouching(BaseWebView.this)) {
                BaseWebView.this.setScrollState(0);
            }
        }
    }

    public OnScrollListener scrollListener;
    public OnDrawListener drawListener;
    public OnAttachedToWindowListener attachedListener;

    @Override
    public void destroy() {
        this.clearFormData();
        this.clearMatches();
        this.clearSslPreferences();
        this.clearDisappearingChildren();
        super.destroy();
        freeMemory();
    }

    public OnCrashListener getCrashL() {
        return this.crashListener;
    }

    public OnCrashListener crashListener;

    public interface OnCrashListener {
        void onCrash();
    }

    public void setCrashListener(OnCrashListener crashListener) {
        this.crashListener = crashListener;
    }

    /**
     * Returns the full scrollable content height in pixels, not the visible height.
     */
    public int getPageHeight() {
        return computeVerticalScrollRange();
    }

    public int getPageWidth() {
        return computeHorizontalScrollRange();
    }

    public boolean firstLoad = true;

    @Override
    public void loadUrl(String paramString) {
        // Only the first http(s) URL triggers the JSON preload
        if (!TextUtils.isEmpty(paramString) && paramString.matches("^(?i)(http|https)://.*$") && firstLoad) {
            firstLoad = false;
            IPreRequestJson preRequestJson = AgentInitConfig.preRequestJson;
            if (preRequestJson != null) {
                preRequestJson.preLoadJson(paramString);
            }
        }
        super.loadUrl(paramString);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Stored so that a listener set after attachment can still receive the timestamps.
        long time = attachTime = System.currentTimeMillis();
        OnAttachedToWindowListener listener = this.attachedListener;
        if (listener != null) {
            listener.onAttached(createTime, time);
        }
    }

    @Override
    public void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        OnDrawListener listener = this.drawListener;
        if (listener != null) {
            listener.onDraw(paramCanvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent) {
        return super.onInterceptTouchEvent(paramMotionEvent);
    }

    @Override
    @Deprecated
    public void onMeasure(int paramInt1, int paramInt2) {
        super.onMeasure(paramInt1, paramInt2);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        IViewPagerListener pagerListener = this.touchListener;
        if (pagerListener != null) {
            // Every scroll step reports true, while touch down reports false.
            pagerListener.priorSlide(true);
        }
        setScrollState(1);
        OnScrollListener listener = this.scrollListener;
        if (listener != null) {
            // Arguments are passed old offset first. The idle runnable is scheduled only when a
            // scroll listener exists.
            listener.onScrolled(oldt, t);
            Runnable runnable = this.scrollRunnable;
            if (runnable != null) {
                // Debounces the idle report. Scrolls at 0, 50 and 120 ms cancel the earlier posts,
                // so state 0 comes at about 220 ms.
                removeCallbacks(runnable);
            }
            scrollRunnable = new SRunner();
            postDelayed(scrollRunnable, 100L);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only DOWN and UP change touching. Other actions leave the flag and state as they are.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
            setScrollState(1);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            touching = false;
            setScrollState(2);
            Runnable runnable = this.scrollRunnable;
            if (runnable != null) {
                // Reposts the last scroll runnable. If no scroll has happened yet, none exists and
                // the state stays 2.
                postDelayed(runnable, 100L);
            }
        }
        // With a touch listener present, events never reach WebView's own handling, so its
        // built-in scrolling and clicks are bypassed here.
        if (touchListener != null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchListener.priorSlide(false);
            }
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setListener(OnScrollListener paramOnScrollListener) {
        this.scrollListener = paramOnScrollListener;
    }

    public void setOnAttachedToWindowListener(OnAttachedToWindowListener onAttachedToWindowListener) {
        long time = this.attachTime;
        // Replays the attach event at once when the view was already attached, so a late listener
        // misses nothing.
        if (time > 0L && onAttachedToWindowListener != null) {
            onAttachedToWindowListener.onAttached(createTime, time);
        }
        attachedListener = onAttachedToWindowListener;
    }

    public void setOnDrawListener(OnDrawListener paramOnDrawListener) {
        this.drawListener = paramOnDrawListener;
    }

    /**
     * Used by SRunner to check the finger state when the delayed idle check runs.
     */
    public static boolean isTouching(BaseWebView webView) {
        return webView.touching;
    }

    public interface OnScrollListener {
        void onScrollStateChanged(int state);

        void onScrolled(int oldt, int t);
    }

    public IViewPagerListener touchListener;

    public void setTouchListener(IViewPagerListener touchListener) {
        this.touchListener = touchListener;
    }


    public interface OnAttachedToWindowListener {
        void onAttached(long createTime, long attchedTime);
    }

    public interface OnDrawListener {
        void onDraw(Canvas canvas);
    }
}
