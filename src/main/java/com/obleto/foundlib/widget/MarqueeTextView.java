/*
 * A single-line TextView that scrolls its text horizontally with a linear Scroller. startScroll2
 * works out the distance and duration, and starts either after scrollFirstDelay on the first run
 * or at once on later runs. scrollEnabled is false while a scroll is running. When the scroller
 * finishes, computeScroll sees this and either stops and notifies the listener (mode 101) or
 * starts again from one view width to the right. Text narrower than the view never scrolls; the
 * listener is notified after 6000 ms instead. startScroll2 reads the measured width, so it expects
 * a laid-out view and runs its delayed steps on the main looper.
 */
package com.obleto.foundlib.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.foundlib.R;

/***
 *跑马灯滚动文本
 *
 */

@SuppressLint("AppCompatCustomView")
public class MarqueeTextView extends TextView {

    /**
     * Created lazily by the first startScroll2. While it is null, computeScroll and resetScroll
     * return without doing anything.
     */
    public Scroller scroller;
    /**
     * TextView滚动的水平偏移量
     */
    public int scrollOffset = 0;
    /**
     * 是否进行文字滚动
     */
    public boolean scrollEnabled = true;

    /**
     * 是否是第一次滚动
     */
    public boolean firstScroll = true;


    /**
     * Used as a speed in pixels per second: the duration is distance / rndDuration * 1000 ms.
     */
    public int rndDuration;
    /***
     * 滚动模式
     */
    public int scrollMode;
    /***
     * 首次滚动的等待时间
     */
    public int scrollFirstDelay;
    public MarqueeListener marqueeListener;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs,
                           int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }



    @Override
    public void computeScroll() {
        super.computeScroll();
        if (scroller == null) {
            return;
        }
        // A finished scroller together with scrollEnabled false means a scroll that was started
        // has just ended. While scrollEnabled is true, the view is idle.
        if (scroller.isFinished() && !scrollEnabled) {
            if (scrollMode == 101) {
                resetScroll();
                if (marqueeListener != null) {
                    marqueeListener.onScrollFinished();
                }
            } else {
                scrollEnabled = true;
                // A negative offset of one view width starts the text just past the right edge.
                // For 600 px of text in a 300 px view, later runs scroll 600 px from -300 to 300.
                scrollOffset = -1 * getWidth();
                firstScroll = false;
                startScroll2();
            }
        }
    }

    /**
     * Returns the width of the ink bounds of the full text, measured with this view's paint.
     */
    public final int getTextWidth() {
        Paint paint = this.getPaint();
        String str = this.getText().toString();
        Rect rect = new Rect();
        paint.getTextBounds(str, 0, str.length(), rect);
        return rect.width();
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.MarqueeTextView);

        rndDuration = a.getInt(
                R.styleable.MarqueeTextView_scroll_interval, 10000);
        // Replaces the scroll_interval value read just above, so the speed is 45dp in pixels
        // unless setRndDuration is called later.
        rndDuration = CommonTools.dpToPx(45);
        scrollMode = a.getInt(R.styleable.MarqueeTextView_scroll_mode,
                100);
        scrollFirstDelay = a.getInt(
                R.styleable.MarqueeTextView_scroll_first_delay, 5000);
        a.recycle();

        //确保一行显示
        setSingleLine();
        //取消textview ellipsize功能
        setEllipsize(null);
    }






    /**
     * 开始滚动，内部调用
     */
    public void startScroll2() {
        if (!scrollEnabled) {
            return;
        }
        setHorizontallyScrolling(true);
        if (scroller == null) {
            scroller = new Scroller(getContext(), new LinearInterpolator());
            setScroller(scroller);
        }
        int tWidth = getTextWidth();
        // If the speed is 135 px/s, text 600 px wide in a 300 px view gives a first-run distance
        // of 300 and a duration of 2222 ms, after truncation by intValue.
        int distance = tWidth - scrollOffset - getMeasuredWidth();
        int duration = Double.valueOf(
               distance * 1.0 / rndDuration *1000).intValue();//自己计算动画时间

        if (firstScroll) {
            // A zero-length scroll to the origin. scrollEnabled stays true, so computeScroll does
            // not treat this as a finished run.
            scroller.startScroll(0, 0, 0, 0, 0);
            // When the text fits, nothing scrolls and scrollEnabled stays true; only the delayed
            // listener call happens.
            if (tWidth < getMeasuredWidth()) {
                resetScroll();
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(marqueeListener!=null){
                            marqueeListener.onScrollFinished();
                        }
                    }
                }, 6000);
            } else {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // distance and duration were fixed when the runnable was posted, so a
                        // setRndDuration during the delay does not change this run.
                        scroller.startScroll(scrollOffset, 0, distance, 0,
                                duration);
                        invalidate();
                        // Clearing the flag lets computeScroll detect the end of the run, and
                        // makes further startScroll2 calls return early while it is running.
                        scrollEnabled = false;
                    }
                }, scrollFirstDelay);
            }
        } else {
            scroller.startScroll(scrollOffset, 0, distance, 0, duration);
            invalidate();
            scrollEnabled = false;
        }
    }

    public int getRndDuration() {
        return rndDuration;
    }

    /**
     * 获取第一次滚动延迟
     *
     * @return ms
     */
    public int getScrollFirstDelay() {
        return scrollFirstDelay;
    }

    /**
     * 获取滚动模式
     */
    public int getScrollMode() {
        return scrollMode;
    }

    /**
     * 重新开始滚动
     */
    public void restartScroll() {
        // Resets to the first-run state, so the initial delay, or the 6000 ms short-text path,
        // applies again.
        scrollOffset = 0;
        scrollEnabled = true;
        firstScroll = true;
        startScroll2();
    }

    /**
     * 重置滚动状态
     */
    public void resetScroll() {
        // Only marks the view idle; the scroller's position is left where it is.
        if (scroller == null) {
            return;
        }
        scrollEnabled = true;
    }


    public void setMarqueeListener(MarqueeListener listener) {
        this.marqueeListener = listener;
    }

    public  void setRndDuration(int rndDuration) {
        this.rndDuration = rndDuration;
    }

    public void setScrollFirstDelay(int scrollFirstDelay) {
        this.scrollFirstDelay = scrollFirstDelay;
    }

    public void setScrollMode(int scrollMode) {
        this.scrollMode = scrollMode;
    }



    /**
     * Called in mode 101 when a scroll ends, and after 6000 ms when the text is too short to
     * scroll.
     */
    public interface MarqueeListener {
        void onScrollFinished();
    }
}
