package com.prirarix.yunjicore.view.convenientbanner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prirarix.yunjicore.view.convenientbanner.adapter.CBPageAdapter;

/**
 * A pager that can run round: with looping on, its adapter repeats the pages many times over and
 * the pager starts in the middle, so it turns on past the last page to the first. getRealItem
 * gives the page as the data counts it.
 */
public class CBLoopViewPager extends ViewPager {

    private boolean canScroll = true;
    private boolean canLoop = true;

    public CBLoopViewPager(Context context) {
        super(context);
    }

    public CBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(CBPageAdapter adapter, boolean canLoop) {
        this.canLoop = canLoop;
        adapter.setCanLoop(canLoop);
        super.setAdapter(adapter);
        setCurrentItem(adapter.startItem(), false);
    }

    private CBPageAdapter loopAdapter() {
        PagerAdapter adapter = getAdapter();
        return adapter instanceof CBPageAdapter ? (CBPageAdapter) adapter : null;
    }

    public int getRealItem() {
        CBPageAdapter adapter = loopAdapter();
        return adapter == null ? getCurrentItem() : adapter.toRealPosition(getCurrentItem());
    }

    public boolean isCanLoop() {
        return canLoop;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        CBPageAdapter adapter = loopAdapter();
        if (adapter != null) {
            int real = getRealItem();
            adapter.setCanLoop(canLoop);
            adapter.notifyDataSetChanged();
            setCurrentItem(canLoop ? adapter.startItem() + real : real, false);
        }
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }
}
