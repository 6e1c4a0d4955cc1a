package com.obleto.prirarix.item.view.main.pit2position2026;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 支持按“整页吸附”效果的横向分页滚动容器。
 * <p>
 * 这里的分页规则只保留两页：
 * 1) 第 1 页位置为 0。
 * 2) 第 2 页位置为配置的页宽。
 * <p>
 * 启用分页时，松手后根据拖拽距离或最终 scrollX 位置，
 * 平滑回弹到目标页，避免 HSV 停留在非整页坐标。
 */
public class Pit2PagingHorizontalScrollView2026 extends HorizontalScrollView {

    /**
     * 页面滚动事件回调接口。
     */
    public interface OnPitScrollChangedListener {

        /**
         * 滚动发生变化时触发。
         *
         * @param scrollX    当前 scrollX。
         * @param scrollY    当前 scrollY。
         * @param oldScrollX 上一个 scrollX。
         * @param oldScrollY 上一个 scrollY。
         */
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }

    public boolean pagingEnabled;
    public int pageWidth;
    public OnPitScrollChangedListener scrollListener;

    public float downX;

    public int downScrollX;

    public Pit2PagingHorizontalScrollView2026(@NonNull Context context) {
        super(context);
    }

    public Pit2PagingHorizontalScrollView2026(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public Pit2PagingHorizontalScrollView2026(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 配置分页能力。
     *
     * @param paging 是否启用两页整页吸附。
     * @param width  单页宽度，两页模式下用作第 2 页的目标 scrollX。
     */
    public void setPaging(boolean paging, int width) {
        // Paging needs a positive width; a negative width is stored as 0.
        pagingEnabled = paging && width > 0;
        pageWidth = Math.max(0, width);
    }

    /**
     * 记录按下时的初始位置，后续松手时用于计算应落到哪一页。
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down is recorded here because a child that consumes it keeps it from reaching
        // onTouchEvent. Raw screen X stays valid while the content scrolls.
        if (pagingEnabled && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downScrollX = getScrollX();
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 将系统滚动事件透传给外部监听者。
     */
    @Override
    public void onScrollChanged(int newX, int newY, int oldX, int oldY) {
        // newX is passed on as the absolute scrollX, not a delta.
        super.onScrollChanged(newX, newY, oldX, oldY);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(newX, newY, oldX, oldY);
        }
    }

    /**
     * 在拖拽松手后回到 0 或第二页；多指事件保持默认处理。
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        // Extra fingers use the default handling, so snapping only reacts to the final UP or
        // CANCEL.
        if (action == MotionEvent.ACTION_POINTER_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            return super.onTouchEvent(ev);
        }
        if (!pagingEnabled) {
            return super.onTouchEvent(ev);
        }
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
            return super.onTouchEvent(ev);
        }

        final int dragDeltaX = Math.round(ev.getRawX() - downX);
        final int scrollDelta = getScrollX() - downScrollX;
        // The threshold is an eighth of the view width, e.g. 125 px for 1000 px, and at least 1.
        final int threshold = Math.max(getWidth() / 8, 1);
        super.onTouchEvent(ev);
        // Finger travel decides first: a rightward drag goes to 0, a leftward drag to pageWidth.
        // Then the scroll offset change is checked, and last the nearest half.
        if (dragDeltaX >= threshold) {
            smoothScrollTo(0, 0);
        } else if (dragDeltaX <= -threshold) {
            smoothScrollTo(pageWidth, 0);
        } else if (scrollDelta >= threshold) {
            smoothScrollTo(pageWidth, 0);
        } else if (scrollDelta <= -threshold) {
            smoothScrollTo(0, 0);
        } else {
            final int halfWidth = pageWidth / 2;
            smoothScrollTo(getScrollX() < halfWidth ? 0 : pageWidth, 0);
        }
        // super still ends the drag for UP and CANCEL; the snap replaces any default fling, so
        // the snap is the only motion.
        return true;
    }

    /**
     * 设置滚动监听器。
     *
     * @param listener 监听对象，传 `null` 可解绑。
     */
    public void setOnPitScrollChangedListener(OnPitScrollChangedListener listener) {
        this.scrollListener = listener;
    }
}
