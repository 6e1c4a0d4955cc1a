/*
 * A horizontally scrolling strip of tabs that stays in step with a ViewPager. Tab views come from
 * a TabsAdapter, and their count from the pager's adapter; they sit in one horizontal LinearLayout
 * inside this scroll view. Tapping a tab moves the pager without animation, and pager scroll
 * callbacks arriving through PageListener centre the current tab on screen. Lifting a finger
 * starts a polling Runnable on the supplied Handler, which samples the scroll position until it
 * stops and then snaps the pager to the nearest tab. setAdapter and setViewPager may come in
 * either order; whichever runs second, with both present, builds the tabs.
 */
package com.obleto.prirarix.order.activity.logistics.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obleto.prirarix.order.R;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.ScrollingTabsView;
import com.prirarix.yunjicore.view.TabsAdapter;
import com.obleto.prirarix.log.YjLog;

import java.util.ArrayList;

public class LogisticsScrollingTabView  extends HorizontalScrollView {

    public Context context;
    public ArrayList<View> tabViews = new ArrayList<View>();
    public LinearLayout tabContainer;
    /**
     * Number of tabs. populateTabs sets it from the pager adapter and addTab raises it by one;
     * while it is zero, scrollTabBy and setCurrentTab do nothing.
     */
    public int tabCount;
    public ViewPager viewPager;

    public int dividerColor = 0xff636363;
    public int dividerMarginTop = 12;
    public int dividerMarginBottom = 12;
    public int dividerMarginLeft = 1;
    public int dividerStrokeWidth = 1;
    public Drawable dividerDrawable;

    public Paint leftPaint;
    public Paint strokePaint;
    public int tabWidth;
    /**
     * Page last reported by onPageScrolled or read after the first layout; reselectCurrentTab
     * restyles this index.
     */
    public int currentTab = 0;
    public float positionOffset = 0;
    /**
     * Raw pixel amount, not scaled by density, that scrollTabBy subtracts so the target tab does
     * not sit flush against the left edge.
     */
    public int tabOffset = 52;
    public int lastScrollX = 0;
    /**
     * Stays -1 until the first onPageScrolled call, which stores that page; nothing else writes
     * it.
     */
    public int lastPage = -1;

    public final PageListener pageListener = new PageListener();

    public ViewPager.OnPageChangeListener pageChangeListener;
    public int density;
    public TabClickListener tabClickListener;

    public TabsAdapter adapter;

    /**
     * Last scrollX sampled for fling detection. The initial value is far below any real scroll
     * position, so the first sample after a touch release counts as still moving.
     */
    public int scrollTarget = -9999999;

    /**
     * Must be set through setHandler for fling detection to work. While it is null, a touch
     * release posts nothing and scrollRunnable returns at once.
     */
    public Handler handler;

    public ScrollingTabsView.ScrollType scrollType = ScrollingTabsView.ScrollType.IDLE;

    public static final int DEFAULT_FLING_DELAY = 50;//单位：毫秒
    public ScrollingTabsView.ScrollViewListener scrollViewListener;
    /**
     * fling事件的延时
     */
    public int flingDelay = DEFAULT_FLING_DELAY;

    public static final int MIN_DISTANCE = 12;


    public LogisticsScrollingTabView(Context context) {
        this(context, null);
    }

    public LogisticsScrollingTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogisticsScrollingTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);

        this.context = context;
        this.density = context.getResources().getDisplayMetrics().densityDpi / 160;

        // The default margins are first turned from dp into pixels, so the styled attributes read
        // below replace them only when those attributes are present.
        dividerMarginTop = (int) (getResources().getDisplayMetrics().density * dividerMarginTop);
        dividerMarginBottom = (int) (getResources().getDisplayMetrics().density * dividerMarginBottom);
        dividerMarginLeft = (int) (getResources().getDisplayMetrics().density * dividerMarginLeft);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerExtensions, defStyle, 0);
        dividerColor = a.getColor(R.styleable.ViewPagerExtensions_dividerColor, dividerColor);
        dividerMarginTop = a.getDimensionPixelSize(R.styleable.ViewPagerExtensions_dividerMarginTop, dividerMarginTop);
        dividerMarginBottom = a.getDimensionPixelSize(R.styleable.ViewPagerExtensions_dividerMarginBottom, dividerMarginBottom);
        dividerDrawable = a.getDrawable(R.styleable.ViewPagerExtensions_dividerDrawable);
        tabWidth = PhoneUtils.dpToPx(context, 80f);
        a.recycle();

        leftPaint = new Paint();
        leftPaint.setAntiAlias(true);
        leftPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(dividerStrokeWidth);

        this.setHorizontalScrollBarEnabled(false);
        this.setHorizontalFadingEdgeEnabled(false);
        // Every tab view is a child of this one container, and scroll targets are computed from
        // the children's getLeft values within it.
        tabContainer = new LinearLayout(context);
        tabContainer.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = PhoneUtils.dpToPx(context, 1f);
        tabContainer.setPadding(padding, padding, padding, padding);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setBackground(getResources().getDrawable(com.obleto.prirarix.order.R.drawable.yj_order_bg_circle_stroke_f0f0f0));

        this.addView(tabContainer);
    }

    /**
     * Appends one fixed-text tab after any adapter tabs, styled as unselected. Its click handler
     * reads tabCount at click time, so the index it uses is that of the last tab then. It restyles
     * that index and reports it through onExtraTabClick, not onClick, and does not touch the
     * ViewPager.
     */
    public void addTab() {
        View tabView;
        tabView = LayoutInflater.from(context).inflate(R.layout.tab_logistics_item, null);

        TextView textView = (TextView) tabView.findViewById(R.id.category_name_text);
        textView.setLayoutParams(new RelativeLayout.LayoutParams(tabWidth,
                PhoneUtils.dpToPx(context, 40f)));
        textView.setText("待发货");
        textView.setTextSize(14);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(getResources().getColor(com.obleto.prirarix.order.R.color.color_f0f0f0));
        textView.setTextColor(getResources().getColor(R.color.text_808080));
        textView.setBackground(getResources().getDrawable(com.obleto.prirarix.order.R.drawable.yj_order_bg_circle_f0f0f0));
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTabStyles(tabCount-1);
                if(tabClickListener != null){
                    tabClickListener.onExtraTabClick(tabCount-1);
                }
            }
        });
        tabContainer.addView(tabView);
        tabCount++;
        tabViews.add(tabView);
    }

    /**
     * Rebuilds every tab. The views are cleared before the null-adapter check, so a null adapter
     * leaves the strip empty. Tabs are created only when the pager and its adapter both exist: one
     * per pager page, each view taken from TabsAdapter.getView.
     */
    public final void populateTabs() {
        // 每次重新加载Tab,先清空数据

        tabContainer.removeAllViews();
        tabViews.clear();

        if(adapter ==null)return;
        // 检测并初始化Adapter
        if (viewPager != null && viewPager.getAdapter() != null) {
            tabCount = viewPager.getAdapter().getCount();

            // 循环搜索所有的ViewPager的adapter中设置的Item的标题,并把它们加入Tab Strip 里面
            for (int i = 0; i < tabCount; i++) {


                View tabView;

                tabView = adapter.getView(i);

                tabContainer.addView(tabView);
                tabView.setFocusable(true);


                final int tabIndex = i;
                tabView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        try {
                        // A Boolean tag on this view works as an enable switch, and false makes
                        // the tap do nothing. A tag of any other type throws in the cast; the
                        // exception is printed and the tap goes on.
                        if(LogisticsScrollingTabView.this.getTag()!=null){
                                boolean flag=(Boolean)LogisticsScrollingTabView.this.getTag();
                                if(!flag)
                                    return;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        if(tabClickListener != null){
                            tabClickListener.onClick(tabIndex);
                        }

                        // Tapping the page already shown only restyles the tabs; otherwise the
                        // pager jumps to the tapped page without animation.
                        if (viewPager.getCurrentItem() == tabIndex) {
                            updateTabStyles(tabIndex);
                        } else {
                            viewPager.setCurrentItem(tabIndex, false);
                        }
                    }

                });

                tabViews.add(tabView);

            }

            // Child positions are only known after layout, so the first scroll to the current tab
            // waits for the next global layout. The listener removes itself so that this runs
            // once.
            this.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    LogisticsScrollingTabView.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    currentTab = viewPager.getCurrentItem();
                    scrollTabBy(currentTab, 0);
                }
            });

            // Styles do not depend on positions, so they are applied right away, before layout.
            updateTabStyles(viewPager.getCurrentItem());
        }
    }

    public void reselectCurrentTab() {
        updateTabStyles(currentTab);
    }

    /**
     * Whichever of setAdapter and setViewPager runs second triggers populateTabs, once both values
     * are non-null.
     */
    public void setAdapter(TabsAdapter adapter) {
        this.adapter = adapter;

        if (viewPager != null && adapter != null) {
            populateTabs();
        }
    }


    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setOnScrollStateChangedListener(ScrollingTabsView.ScrollViewListener listener) {
        this.scrollViewListener = listener;
    }

    public void setTabClickListener(TabClickListener tabClickListener){
        this.tabClickListener= tabClickListener;
    }

    public void setViewPager(ViewPager viewPager2) {
        this.viewPager = viewPager2;
        // This replaces any listener already on the pager with pageListener. Outside code receives
        // page events through setOnPageChangeListener, which PageListener forwards to.
        viewPager.setOnPageChangeListener(pageListener);

        if (viewPager != null && adapter != null) {
            populateTabs();
        }
    }

    /**
     * Scrolls so that the tab at pos, shifted by offset pixels, sits near the left edge. Example:
     * pos 2 at left 300 with offset 0 gives 300 - 52 = 248. The first tab with a non-positive
     * offset gets no subtraction and scrolls to its own left. A smooth scroll starts only when the
     * target differs from the last target requested here.
     */
    public void scrollTabBy(int pos, int offset) {
        if (tabCount == 0) {
            return;
        }
        // Nonzero offsets smaller than MIN_DISTANCE (12) in either direction stop here; zero and
        // larger offsets reach the scroll below.
        if (offset > 0 && offset < MIN_DISTANCE) {//往左滑
            return;
        }
        if (offset < 0 && offset > -MIN_DISTANCE) {//往右滑
            return;
        }
        int newScrollX = tabContainer.getChildAt(pos).getLeft() + offset;
        if (pos > 0 || offset > 0) {
            newScrollX -= tabOffset; // 粗略的去左侧剩余区域
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            smoothScrollTo(newScrollX, getScrollY());
        }
    }

    /**
     * Centres tab number on screen, using the display width rather than this view's width.
     * Example: width 1080 and a 240-wide tab at left 720 give remainSpace 840, so the target is
     * 720 - 420 = 300. Does nothing while scrollType is FLING or when there are no tabs.
     */
    private void setCurrentTab(int number) {
        if (tabCount == 0 || scrollType==ScrollingTabsView.ScrollType.FLING) {
            return;
        }

        int w=getResources().getDisplayMetrics().widthPixels;
        final View item = tabContainer.getChildAt(number);
        final int remainSpace=w-item.getWidth();
        final int left = item.getLeft() - remainSpace/2;
        smoothScrollTo(left,getScrollY());
    }
    /**
     * Walks every container child and counts each one in t even when it is skipped, so pos matches
     * the child index. Only a RelativeLayout child whose first child is a TextView gets styled.
     * The child at pos gets bold dark text on a white background; all others get normal grey text
     * on the light background. Each call gives the text view new tabWidth by 40 dp layout params.
     */
    public void updateTabStyles(int pos) {

        int t=0;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View v = tabContainer.getChildAt(i);
            if(v  instanceof RelativeLayout){
                View view=((RelativeLayout) v).getChildAt(0);
                if(view   instanceof  TextView){
                    TextView textView=(TextView)view;
                    if (t == pos) {
                        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(tabWidth,
                                PhoneUtils.dpToPx(context, 40f));
                        layoutParams.bottomMargin=0;
                        textView.setTextSize(14);
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        textView.setLayoutParams(layoutParams);
                        textView.setGravity(Gravity.CENTER);
                        textView.setBackgroundColor(getResources().getColor(com.obleto.prirarix.order.R.color.white));
                        textView.setTextColor(getResources().getColor(R.color.text_262626));
                        textView.setBackground(getResources().getDrawable(com.obleto.prirarix.order.R.drawable.yj_order_bg_circle_fffffff));
                    } else {
                        textView.setLayoutParams(new RelativeLayout.LayoutParams(tabWidth,
                                PhoneUtils.dpToPx(context, 40f)));
                        textView.setTextSize(14);
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        textView.setGravity(Gravity.CENTER);
                        textView.setBackgroundColor(getResources().getColor(com.obleto.prirarix.order.R.color.color_f0f0f0));
                        textView.setTextColor(getResources().getColor(R.color.text_808080));
                        textView.setBackground(getResources().getDrawable(com.obleto.prirarix.order.R.drawable.yj_order_bg_circle_f0f0f0));
                    }
                }
            }

            t++;
        }
    }


    /**
     * 获取当前点的位置
     */
    public int getPointPosition(){
        // Maps the scroll position to the nearest tab, taking every tab to be as wide as the first
        // child, which is cast to LinearLayout. Example: with width 240, scrollX 380 gives 1 with
        // remainder 140 > 120, so 2; scrollX 500 gives 2 with remainder 20, so it stays 2.
        LinearLayout viewGroup = (LinearLayout )tabContainer.getChildAt(0);
        int n = getScrollX();
        int number = n / viewGroup.getWidth();
        if ( n %viewGroup.getWidth() > (double)viewGroup.getWidth()/2 ){
            number = number + 1  ;
        }
        YjLog.appInfoLog("LogisticsScrollingTabView", "number=" + number + "");
        return number;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A drag marks touch scrolling and cancels any pending sample, and lifting the finger
        // starts fling polling through scrollRunnable. Every event still goes on to
        // HorizontalScrollView, so the scrolling itself is unchanged.
        switch(event.getAction())
        {
            case MotionEvent.ACTION_MOVE:
                scrollType = ScrollingTabsView.ScrollType.TOUCH_SCROLL;//滳动状态：触摸滑动
                if(scrollViewListener != null){
                    scrollViewListener.onScrollTypeChanged(scrollType);
                }
                if (handler != null) {
                    handler.removeCallbacks(scrollRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
                if(handler != null){
                    handler.post(scrollRunnable);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Horizontal overscroll is allowed up to 100 pixels whatever the caller passed; the
        // vertical values pass through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, 100, maxOverScrollY, isTouchEvent);
    }


    public class PageListener implements ViewPager.OnPageChangeListener {
        public int previousState;
        public int scrollState;

        private PageListener() {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // previousState is kept for outside readers; scrollState gates the forwarding in the
            // two callbacks below.
            previousState = scrollState;
            scrollState = state;
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (lastPage == -1) {
                lastPage = position;
            }

            currentTab = position;
            LogisticsScrollingTabView.this.positionOffset = positionOffset;

            // While the user drags the pager, the strip neither centres the tab nor forwards
            // onPageScrolled; the stored tab and offset still update.
            if (scrollState != ViewPager.SCROLL_STATE_DRAGGING) {
                setCurrentTab(position);
                
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            invalidate();
        }

        @Override
        public void onPageSelected(int position) {

            // As in onPageScrolled, a selection that happens while dragging is not forwarded.
            if (scrollState != ViewPager.SCROLL_STATE_DRAGGING) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }

            }

        }

    }

    /**
     * Detects the end of a fling by comparing scrollX with the sample taken on the previous run,
     * flingDelay ms earlier. If they differ, the view is still moving: it reports FLING, stores
     * the new sample and posts itself again. If they match, it reports IDLE, picks the nearest
     * tab, and either restyles that tab or switches the pager to it. scrollTarget is not reset
     * afterwards, so a later release with no movement counts as stopped on the first run.
     */
    public Runnable scrollRunnable = new Runnable() {

        @Override
        public void run() {

            if (handler == null) {
                return;
            }

            int target = scrollTarget;
            int current = getScrollX();
            if (current == target) {//说明停止滚动啦
                YjLog.appInfoLog("LogisticsScrollingTabView","停止滚动");
                scrollType = ScrollingTabsView.ScrollType.IDLE;
                if(scrollViewListener != null){
                    scrollViewListener.onScrollTypeChanged(scrollType);
                }
                int  p=getPointPosition();
                if (viewPager.getCurrentItem() == p) {
                    updateTabStyles(p);
                } else {
                    viewPager.setCurrentItem(p, false);
                }
                handler.removeCallbacks(this);
            } else {
                YjLog.appInfoLog("LogisticsScrollingTabView","Fling。。。。。");
                scrollType = ScrollingTabsView.ScrollType.FLING;//滳动状态：惯性滑动
                if(scrollViewListener != null){
                    scrollViewListener.onScrollTypeChanged(scrollType);
                }
                scrollTarget = getScrollX();//得到当前的
                if(handler != null){
                    handler.postDelayed(this, flingDelay);
                }

            }
        }
    };


    public void setHandler(Handler handler) {
        this.handler = handler;
    }


    public enum ScrollType{
        IDLE,
        TOUCH_SCROLL,
        FLING;
    }

    public interface ScrollViewListener {
    }

    /**
     * onClick reports adapter tabs by index; onExtraTabClick reports the tab added by addTab.
     */
    public interface TabClickListener{
        void onClick(int tabIndex);

        public void onExtraTabClick(int position);
    }
}
