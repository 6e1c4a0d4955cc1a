/*
 * A horizontal scroller whose one child is a LinearLayout of tab views built from a ScrollAdapter;
 * populateTabs rebuilds that row and wires each tab's click to report its index. Tab scrolling
 * multiplies a position by a tab's width, assuming equal-width tabs. Scroll state is tracked with
 * a handler supplied through setHandler: a touch move reports TOUCH_SCROLL and cancels polling,
 * and a touch up posts scrollRunnable, which checks getScrollX every scrollDelay milliseconds and
 * reports FLING while it changes and IDLE once two checks match. Without a handler only
 * TOUCH_SCROLL is ever reported. updateSelection either toggles two layers inside each FrameLayout
 * tab or hands the first layer to an OnSelectedListener.
 */
package com.obleto.prirarix.personalized.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.log.YjLog;

import java.util.ArrayList;

public class TimeScrollingView extends HorizontalScrollView {
	
	/**
	 * The scroll view's only direct child; all tabs are added here, not to the scroll view.
	 */
	public LinearLayout container;
	public ScrollAdapter adapter;
    public OnSelectedListener selectedListener;
    public OnScrollChangedListener scrollChangedListener;
    public ScrollViewListener scrollViewListener;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public Context context;
    public Handler handler;
    
    public int scrollOffset = 0;
    public float scrollFraction = 0.0f;
    
    /** 添加到TimeScrollingView中的View列表 */
    public ArrayList<View> childViews = new ArrayList<>();   
    
    /** Tab数量 */
    public int tabCount;
    /** tab的宽度 */
    public int tabWidth = 52;
    
    public interface TabClickListener{
    	void onClick(int index);
    }
    
    /** 滚动状态枚举类型 */
    public enum ScrollType{
    	IDLE, TOUCH_SCROLL, FLING
    }
    
    /** 滚动类型监听器 */
    public interface ScrollViewListener {
        void onScrollChanged(ScrollType scrollState);
    }
    
	public int tabPadding = 3;
	
	public int selectedIndex = 0;
	public int lastSelectedIndex = -1;
	/** 是否有明日课 */
	public boolean hasNextTomorrow = false;
    public TabClickListener tabClickListener;
    /**
     * 上次记录的滚动位置，用于判断是否停止滚动
     */
    public int lastScrollX = -9999999;
    /**
     * 滚动状态
     */
    public ScrollType scrollType = ScrollType.IDLE;
    
    /** 无第一个子View时滚动位置的修正值 */
    public int redress = 0;
    
    /** 滚动检测间隔时间 */
    public int scrollDelay = 50;
    
    /**
     * 滚动监听任务
     */
    public Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // With no handler there is no polling, so this run stops without notifying.
            if (handler == null) {
                return;
            }

            // Two samples scrollDelay apart with the same scrollX mean the scroll has stopped.
            // lastScrollX is not reset between gestures, so an up without any movement matches the
            // last stop position and reports IDLE on the first check.
            if (getScrollX() == lastScrollX) {
                YjLog.appInfoLog("TimeScrollingView", "停止滚动");
                // Stopped, finally notify
                scrollType = ScrollType.IDLE;
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollChanged(getScrollType());
                }

                // Drops any further queued copies, such as one posted by an earlier up.
                handler.removeCallbacks(this);
                return;
            } else {
                // 正在滚动
                YjLog.appInfoLog("TimeScrollingView", "Fling。。。。。");
                scrollType = ScrollType.FLING;
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollChanged(getScrollType());
                }

                lastScrollX = getScrollX();
                if (handler != null) {
                    // Re-arms the poll; each run compares against the scrollX recorded just above.
                    handler.postDelayed(scrollRunnable, scrollDelay);
                }
            }
        }
    };

	public TimeScrollingView(Context context) {
		this(context, null);
	}

	public TimeScrollingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TimeScrollingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// Converts the default of 3 to 3dp in pixels.
		tabPadding = PhoneUtils.dpToPx(context, 3.0F);
		setHorizontalScrollBarEnabled(false); // 隐藏滚动条
		setHorizontalFadingEdgeEnabled(false);
		container = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// This 6dp top and bottom padding is replaced entirely by setTimeTableStyle, which sets
		// vertical padding to 0.
		container.setPadding(0, CommonTools.dpToPxWithContext(context, 6), 0, CommonTools.dpToPxWithContext(context, 6));
		container.setLayoutParams(params);
		container.setOrientation(LinearLayout.HORIZONTAL);
		addView(container);
	}

	/**
	 * @return 设置界面需要的ScrollAdapter
	 */
	public ScrollAdapter getAdapter() {
		return adapter;
	}
	
	/** 获取翻页相关位置 */
	public int getPointPosition(){
		// Uses the first tab's width as the cell width; a first child that is not a FrameLayout
		// makes this cast throw.
		FrameLayout child = (FrameLayout)container.getChildAt(0);
        int currentX = getScrollX();
        int cellW = (child != null ? child.getWidth():0);
        // Guards the division when there is no tab or it has not been laid out yet; positions then
        // equal scrollX.
        if (cellW == 0){
            cellW = 1;
        }
        // Rounds to the nearest cell: with cellW 100, scrollX 260 gives 2 plus a remainder of 60 >
        // 50, so 3, while 250 stays at 2 because 50 is not greater than 50.
        int position = currentX/cellW;
        if (currentX%cellW > cellW/2.0){
            position++;
        }

        return position;
	}
	
	/**
	 * 设置容器左右两侧的内边距
	 * @param width
	 */
	public void setTimeTableStyle(int width) {
	    int right = width;
		if (hasNextTomorrow) {
			// The right padding shrinks by 87dp so the extra last tab can end flush; width 200
			// gives a right padding of 200 minus that pixel amount.
			right -= PhoneUtils.dpToPx(context, 87.0F);
		}
		container.setPadding(width, 0, right, 0);
	}
	
	public void setAdapter(ScrollAdapter adapter) {
		this.adapter = adapter;
		// A null adapter leaves the existing tabs in place; populateTabs is skipped.
		if (adapter != null) {
			populateTabs();
		}
	}

	public interface OnSelectedListener{
		void onSelected(View v, boolean selected);
	}
	
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.pageChangeListener = listener;
	}
	
	public void setOnSelectedListener(OnSelectedListener listener){
		this.selectedListener = listener;
	}
	
	public void setOnScrollChangedListener(OnScrollChangedListener listener){
		this.scrollChangedListener = listener;
	}
	
	public void setTabClickListener(TabClickListener listener){
		tabClickListener = listener;
	}
	
	public void setOnScrollStateChangedListener(ScrollViewListener listener){
		this.scrollViewListener = listener;
	}
	
	/**
     * 设置主线程的Handler
     *
     * @param handler
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

	
	public final void populateTabs() {
		// Clears before the null check, so a direct call with no adapter empties the row.
		container.removeAllViews();
		childViews.clear();
		if (adapter == null) return;
		tabCount =adapter.getCount();
		for (int i = 0; i < tabCount; i++) {
            // Captured as final so each click listener reports its own tab index.
            final int index = i;
            View view = adapter.getView(i);
            // addView throws IllegalStateException for a view that already has a parent, so the
            // old parent is emptied first, removing all of its children, not just this one.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeAllViews();
            }
            container.addView(view);
            childViews.add(view);

            view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(tabClickListener != null){
						tabClickListener.onClick(index);
					}
				}
			});
		}
	}

    /**
     * Scrolls so the tab's left edge is at position times its own width; an index with no child
     * makes getChildAt return null and the width call throw.
     */
    public void smoothScrollToTab(int position) throws Exception{
        ViewGroup itemStub = (ViewGroup)container.getChildAt(position);
        int itemWidth = itemStub.getWidth();
        int to = position*itemWidth;
        smoothScrollTo(to , getScrollY());
    }


    public void scrollToTabPosition(int position , int itemWidth){
        ViewGroup itemStub = (ViewGroup)container.getChildAt(position);
        int to ;
        if (itemStub != null){
            int width = itemStub.getWidth();
            to = position * width;
        }else{
            // Fallback when the tab does not exist: for example position 3, itemWidth 100 and
            // redress 20 scroll to 320.
            to = position * itemWidth + redress;
        }
        smoothScrollTo(to , getScrollY());
    }

    public void updateSelection(int selectItem) {
        int moreIndex = 0;
        // Leaves the last child untouched when the extra tomorrow tab is present.
        if (hasNextTomorrow) moreIndex = 1 ;

        // i and index always advance together, so a skipped non-FrameLayout child still uses up an
        // index.
        for (int i =0 ,index = 0; i < container.getChildCount() - moreIndex ; i++ , index++) {
            View childView = container.getChildAt(i);
            if (!(childView instanceof FrameLayout)) {
                continue;
            }
            FrameLayout child = (FrameLayout) childView;

            if (selectedListener == null){
                // Without a listener each tab must hold two children; the matching tab shows child
                // 1 and hides child 0, and every other tab does the reverse.
                View selected = child.getChildAt(0);
                View unselected = child.getChildAt(1);
                if (index == selectItem){
                    selected.setVisibility(View.INVISIBLE);
                    unselected.setVisibility(View.VISIBLE);
                }else{
                    unselected.setVisibility(View.INVISIBLE);
                    selected.setVisibility(View.VISIBLE);
                }

            } else {
                View itemView = child.getChildAt(0);
                // With a listener only the tab's first child is passed, with whether it matches
                // selectItem.
                selectedListener.onSelected(itemView, index == selectItem);
            }
        }		
	}
    
	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if(scrollChangedListener!=null){
			// Only the horizontal offset is forwarded.
			scrollChangedListener.onScrolled(l);
		}
	}

	public ScrollType getScrollType(){
        return scrollType;
    }

	public interface OnScrollChangedListener{
		void onScrolled(int l);
	}

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Reported on every move event; cancelling the poll keeps an IDLE from firing in
                // the middle of a drag.
                scrollType = ScrollType.TOUCH_SCROLL;
                if(scrollViewListener != null) {
                    scrollViewListener.onScrollChanged(scrollType);
                }
                if(handler != null) {
                    handler.removeCallbacks(scrollRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
                if(handler != null) {
                    // Starts polling right away; the first check compares against the last
                    // recorded scrollX.
                    handler.post(scrollRunnable);
                }
                break;
        }

        // Always delegates so the normal scroll and fling behaviour still happens.
        return super.onTouchEvent(event);
    }

    /**
     * @see #hasNextTomorrow
     * @param hasNextTomorrow
     */
    public void setHasNextTomorrow(boolean hasNextTomorrow) {
        // When true, updateSelection skips the last child and setTimeTableStyle reduces the right
        // padding.
        this.hasNextTomorrow = hasNextTomorrow;
    }

    /**
     * @see #redress
     * @param redress
     */
    public void setRedress(int redress) {
        // Added only in scrollToTabPosition's fallback when no tab exists at the position.
        this.redress = redress;
    }

}
