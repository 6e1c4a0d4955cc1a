/*
 * Turns a LinearLayoutManager into a pager that moves one page at a time and reports page events
 * to a single listener. Attaching to a RecyclerView hooks up a PagerSnapHelper and a child attach
 * listener. Vertical scrolls add to an offset that is passed to onPageScrolled. A child leaving
 * the window resets that offset and reports the page as released, in the direction of the last
 * scroll delta. Reaching the idle scroll state reports the snapped page as selected. The scroll
 * methods and the attach listener share scrollOffset and lastScrollDelta, and every callback is
 * skipped while no listener is set.
 */
package com.obleto.found.manager;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obleto.prirarix.log.YjLog;

/**
 * 使用PagerSnapHelper按页滑动的LinearLayoutManager，
 * 通过OnViewPagerListener回调页面的选中、释放与滚动。
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    /**
     * Created in the constructor, so it already exists when onAttachedToWindow attaches it.
     */
    private PagerSnapHelper snapHelper;
    private int scrollOffset = 0;               //累计滚动偏移量，视图滑出时清零
    private int lastSnapPosition = 0;           //记录最后的对齐页
    private int lastScrollDelta;                //最后一次滚动增量  >0时向下滑动   <0时向上滑动
    private RecyclerView recyclerView;
    private OnViewPagerListener listener;
    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        initSnapHelper();
    }

    private void initSnapHelper() {
        snapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Makes flings and drags come to rest on page boundaries, which is what lets the idle
        // state find a single snapped view.
        snapHelper.attachToRecyclerView(view);
        this.recyclerView = view;
        // Removing before adding keeps the listener registered only once if the manager is
        // attached to a window again.
        recyclerView.removeOnChildAttachStateChangeListener(childAttachListener);
        recyclerView.addOnChildAttachStateChangeListener(childAttachListener);
    }

    //布局异常时只记录日志，不抛出
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try{
            super.onLayoutChildren(recycler, state);
        }catch (Exception e){
            YjLog.appInfoLog("ViewPagerLayoutManager", "onLayoutChildren出现异常");
        }
    }

    /**
     * 滚动静止时，若只剩一个子视图，则回调当前对齐页
     */
    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:        //滚动静止时触发
                try {
                    if (snapHelper != null) {
                        // Any exception from finding or positioning the snap view is caught below
                        // and only printed.
                        View view = snapHelper.findSnapView(this);
                        int pos = getPosition(view);
                        // Exactly one attached child means a single page fills the list, so the
                        // selection reflects a settled page rather than one midway between two.
                        if (listener != null && getChildCount() == 1) {
                            lastSnapPosition = pos;
                            // isBottom compares against the last index: with 5 items, pos 4 gives
                            // true and pos 3 gives false.
                            listener.onPageSelected(pos, pos == getItemCount() - 1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:    //滚动滑动时触发
                try {
                    if (snapHelper != null) {
                        View view1 = snapHelper.findSnapView(this);
                        int pos1 = getPosition(view1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:    //自动滚动开始时触发
                try {
                    if (snapHelper != null) {
                        View view2 = snapHelper.findSnapView(this);
                        int pos2 = getPosition(view2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Horizontal scrolls only record the direction; they neither add to scrollOffset nor call
        // onPageScrolled.
        lastScrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    /**
     * 记录滚动增量并回调累计偏移量
     * @param dy          RecyclerView在Y轴上滚动的距离
     * @param recycler    Recycler
     * @param state       RecyclerView状态
     * @return            消费的距离
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        lastScrollDelta = dy;
        // The requested dy is added before super decides how much to consume. Two scrolls of 30
        // and then 20 report 30 and then 50, until a detach resets the value to 0.
        scrollOffset += dy;
        if (null != listener) {
            listener.onPageScrolled(scrollOffset);
        }

        return super.scrollVerticallyBy(dy, recycler, state);
    }

    private RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        // Lets a detach of the view that was just attached be told apart from a page leaving the
        // screen.
        private volatile int lastAttachedPosition = 0;    //最近一次附着的视图位置

        @Override
        public void onChildViewAttachedToWindow(View view) {
            int firstItemPosition = findFirstVisibleItemPosition();
            lastAttachedPosition = getPosition(view);

            //Current page is first one && First page attached to window
            if (null != listener && getChildCount() == 1 && firstItemPosition < 1) {
                listener.onFirstPageAttached();
            }

        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
            // Each page leaving the window starts the onPageScrolled offset again from zero.
            scrollOffset = 0;                           //初始化偏移量
            int position = getPosition(view);           //当前滑出屏幕的视图 position

            //Current page be released
            if (lastAttachedPosition != position) {
                // A zero delta counts as forward. For example, if the last dy was -15, position 3
                // is reported as onPageReleased(false, 3).
                if (lastScrollDelta >= 0) {             //向下滑动
                    if (null != listener){
                        listener.onPageReleased(true, position);
                    }
                } else {                                //向上滑动
                    if (null != listener){
                        listener.onPageReleased(false, position);
                    }
                }
            }
        }
    };

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    public interface OnViewPagerListener {
        /**
         * 释放的事件
         * @param isNext 最后一次滚动增量>=0时为true，<0时为false
         * @param position 滑出屏幕的视图位置
         */
        void onPageReleased(boolean isNext, int position);

        /**
         * 选中的事件
         * @param position 选中的位置
         * @param isBottom 是否为最后一项
         */
        void onPageSelected(int position, boolean isBottom);

        /**
         * item滚动时回调
         */
        void onPageScrolled(int scrollOffset);

        /**
         * 第一页附着到窗口时回调
         */
        void onFirstPageAttached();
    }
}
