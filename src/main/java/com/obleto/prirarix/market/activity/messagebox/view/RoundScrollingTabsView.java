/*
 * Shows a horizontally scrolling row of tabs bound to a ViewPager, with a rounded indicator bar
 * drawn under the current tab that slides toward the next tab as pages scroll. Tabs are built in
 * populateTabs only once both setAdapter and setViewPager have been called, in either order. The
 * page listener feeds selectedPosition and positionOffset to onDraw, and updateTabStyles restyles
 * each tab's first and second child TextView. After a finger lifts, scrollTask polls the scroll
 * position through the handler given to setHandler. When scrolling stops, it selects the page
 * nearest the scroll position, so without a handler that snapping never happens.
 */
package com.obleto.prirarix.market.activity.messagebox.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.TabsAdapter;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.market.activity.messagebox.bo.ServiceNoticeTabBo;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务通知的tabs——tab
 */
public class RoundScrollingTabsView extends HorizontalScrollView
{
    private ArrayList<View> tabViews = new ArrayList<>();
    private Context context;
    private LinearLayout tabContainer;
    private Drawable dividerDrawable; // 分割线
    private int dividerColor = 0xff636363;
    private int dividerMarginTop = 12;
    private int dividerMarginBottom = 12;
    private int dividerWidth = 1;
    private int strokeWidth = 1;
    private int selectedPosition = 0;
    private float positionOffset = 0;
    /**
     * Pixels subtracted in smoothScrollToTab, so the target tab lands this far right of the
     * strip's left edge instead of flush against it.
     */
    private int scrollOffset = 52;
    private int indicatorHeight = 2;
    private int indicatorWidth = 0;
    private int indicatorMargin = 0;
    /**
     * Last scroll target from smoothScrollToTab, kept so repeated calls with the same result do
     * not restart the smooth scroll.
     */
    private int targetScrollX = 0;
    private int indicatorColor = 0xfff10d3b;
    /**
     * Whole-number screen density factor used for the default 15*density inset of the indicator in
     * onDraw.
     */
    private int density;
    private int fadeStartColor = 0x1a000000;
    private int fadeEndColor = 0x1a000000;
    private int lastPosition = -1;
    private final PageListener pageListener = new PageListener();
    private Paint paint;
    private Paint strokePaint;
    private ViewPager viewPager;
    private TabsAdapter adapter;
    private int tabCount; // 多少个tab (也就是adapter有多少条数据)
    private ViewPager.OnPageChangeListener pageChangeListener;
    private boolean scrollViewEnabled;
    private RectF indicatorRect = new RectF();
    private TabClickListener tabClickListener;
    private List<ServiceNoticeTabBo> tabData = new ArrayList<>();
    /**
     * Starts far outside any real scroll position, so the first scrollTask run after a touch can
     * never match it and always polls at least once more.
     */
    private int lastScrollX = -9999999; //最后一次滑到的位置
    private ScrollType scrollType = ScrollType.IDLE; //滑动的状态

    private Handler handler;
    /**
     * Milliseconds between scrollTask polls; a stop is declared when scrollX is unchanged across
     * one such interval.
     */
    private int scrollDelay = 50; //handler延遟的时间,默认50
    public RoundScrollingTabsView(Context context)
    {
        this(context,null);
    }

    public RoundScrollingTabsView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RoundScrollingTabsView(final Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs);
        this.context = context;
        this.indicatorHeight = PhoneUtils.dpToPx(context, 2f);
        this.density = context.getResources().getDisplayMetrics().densityDpi / 160;
        // Divider defaults are converted from dp to pixels first, so the styled attributes read
        // below override pixel values rather than dp values.
        this.dividerMarginTop = (int)(dividerMarginTop * getResources().getDisplayMetrics().density);
        this.dividerMarginBottom = (int)(dividerMarginBottom * getResources().getDisplayMetrics().density);
        this.dividerWidth = (int)(dividerWidth * getResources().getDisplayMetrics().density);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerExtensions, defStyle, 0);
        dividerColor = typedArray.getColor(R.styleable.ViewPagerExtensions_dividerColor, dividerColor);
        dividerMarginTop = typedArray.getDimensionPixelSize(R.styleable.ViewPagerExtensions_dividerMarginTop,dividerMarginTop);
        dividerMarginBottom = typedArray.getDimensionPixelSize(R.styleable.ViewPagerExtensions_dividerMarginBottom,dividerMarginBottom);
        dividerDrawable = typedArray.getDrawable(R.styleable.ViewPagerExtensions_dividerDrawable);
        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(strokeWidth);

        setHorizontalScrollBarEnabled(false);
        setHorizontalFadingEdgeEnabled(false);

        tabContainer = new LinearLayout(context);
        LinearLayout.LayoutParams tabContainerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tabContainer.setLayoutParams(tabContainerLayoutParams);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Every tab view goes into this single horizontal LinearLayout, and the child indexes here
        // match page indexes throughout the class.
        addView(tabContainer);
    }

    //外部设置tab样式
    public void setClassTableStyle(int margin) {
        tabContainer.setPadding(0, 0, margin, 0);
    }

    //外部设置tab样式
    public void setTimeTableStyle(int margin) {
        // A transparent indicator colour makes onDraw paint an invisible bar, which hides the
        // indicator while the drawing code still runs.
        indicatorColor = Color.TRANSPARENT;
        tabContainer.setPadding(margin, 0, margin, 0);
    }
    /**
     * Builds a divider view of dividerWidth pixels with the configured vertical margins, using the
     * drawable when one was styled and the plain colour otherwise.
     */
    private View getSeparator() {
        View imageView = new View(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dividerWidth, LayoutParams.MATCH_PARENT);
        params.setMargins(0, dividerMarginTop, 0, dividerMarginBottom);
        imageView.setLayoutParams(params);
        if(dividerDrawable != null){
            imageView.setBackgroundDrawable(dividerDrawable);
        }else{
            imageView.setBackgroundColor(dividerColor);
        }

        return imageView;
    }

    /**
     * Scrolls the strip so the given tab is centred on the screen width. For example, with a 1080
     * px wide screen and a 200 px tab at left 900, the target is 900 - 440 = 460. The scroll is
     * skipped during FLING so it does not fight a user fling.
     */
    private void setCurrentTab(int selectedPosition){
        if (tabCount == 0) {
            return;
        }
        //如果当前还处于惯性滑屏状态，tab不跟谁 viewPager动
        if (scrollType != ScrollType.FLING) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int widthMinusOffset = dm.widthPixels;
            View selectedTab = tabContainer.getChildAt(selectedPosition);
            int extraOffset = (widthMinusOffset - selectedTab.getWidth()) / 2;
            smoothScrollTo(selectedTab.getLeft() - extraOffset, getScrollY());
        }
    }


    /**
     * 计算指向的位置号
     *
     * @return number
     */
    public int getPointPosition() {
        LinearLayout layoutName = (LinearLayout) tabContainer.getChildAt(0);
        int scrollX = getScrollX();
        int width = layoutName.getWidth();
        // 背指向位的号
        int number;
        // 当前指向
        number = scrollX / width;
        double surplusExact = scrollX % width;
        if (surplusExact > width / 2) {
            //刚滑到一般时
            number++;
        }
        YjLog.appInfoLog("RoundScrollingTabsView", "number=" + number);

        return number;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (isInEditMode() || tabCount == 0) {
            return;
        }

        final int height = getHeight();
        paint.setColor(indicatorColor);
        View currentTab = tabContainer.getChildAt(selectedPosition);
        // Without an in-progress swipe, the bar spans exactly the current tab's left and right
        // edges.
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        if (positionOffset > 0f && selectedPosition < (tabCount - 1)) {
            View nextTab = tabContainer.getChildAt(selectedPosition + 1);
            final float nextTabLeft = nextTab.getLeft();
            final float nextTabRight = nextTab.getRight();
            // Linear blend toward the next tab. For example, with the current tab at 0..200, the
            // next at 200..400 and an offset of 0.25, the bar spans 50..250.
            lineLeft = (positionOffset * nextTabLeft + (1f - positionOffset) * lineLeft);
            lineRight = (positionOffset * nextTabRight + (1f - positionOffset) * lineRight);
        }

        float leftMargin;
        float endMargin;
        // A positive indicatorWidth centres a fixed-width bar in the span: a 200 px span with
        // width 40 gives surplus 80, so the bar covers lineLeft+80 to lineRight-80. Otherwise the
        // bar is inset 15*density on each side.
        if(indicatorWidth>0){
            float surplus = (lineRight-lineLeft-indicatorWidth)/2f;
            leftMargin = lineLeft + surplus;
            endMargin = lineRight - surplus;
        }else{
            leftMargin = lineLeft + 15*density;
            endMargin = lineRight - 15*density;
        }
        // The bar sits at the bottom of the view, raised by indicatorMargin pixels.
        indicatorRect.set(leftMargin, height - indicatorHeight-indicatorMargin,
                endMargin, height -indicatorMargin);
        canvas.drawRoundRect(indicatorRect, 4, 4, paint);

        paint.setColor(fadeStartColor);
        strokePaint.setColor(fadeEndColor);
    }

    /*
     * 手指拖动时停止检测滚动，手指抬起后开始检测滚动是否停止
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Moving marks TOUCH_SCROLL and cancels any pending poll, so a stop is never declared
        // while the finger is still dragging. Lifting the finger starts the poll that detects the
        // end of the fling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                scrollType = ScrollType.TOUCH_SCROLL;
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollStateChanged(scrollType);
                }
                if(handler!=null)
                    handler.removeCallbacks(scrollTask);
                break;
            case MotionEvent.ACTION_UP:
                //手指抬起
                if(handler!=null)
                    handler.post(scrollTask);
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Horizontal overscroll is always allowed up to 100 px, whatever the caller passes.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, 100, maxOverScrollY, isTouchEvent);
    }

    /**
     * Rebuilds all tabs from scratch. The tab count comes from the ViewPager's adapter, while the
     * views come from the TabsAdapter, so both adapters must agree on the number of items.
     */
    private void populateTabs()
    {
        tabContainer.removeAllViews();
        tabViews.clear();
        if (adapter == null) {
            return;
        }
        if (viewPager.getAdapter() != null) {
            tabCount = viewPager.getAdapter().getCount();
            for (int i = 0; i < tabCount; i++) {
                // Each tab captures its own index in position for the click handler below.
                View view = adapter.getView(i);
                tabContainer.addView(view);
                view.setFocusable(true);
                tabViews.add(view);
                final int position = i;
                view.setOnClickListener(new OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        try {
                            // getTag here is this scroll view's tag, not the tab's. A Boolean
                            // false tag disables every tab click, and any other non-Boolean tag
                            // throws, which is caught and logged so the click then proceeds.
                            if(getTag()!=null&&!(boolean)getTag()){
                                return;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        if(tabClickListener!=null)
                            tabClickListener.onClick(position);
                        updateTabStyles(position);
                        // The page is switched without animation. Its onPageSelected restyles the
                        // tabs again through the page listener.
                        viewPager.setCurrentItem(position,false);
                    }
                });
            }
        }
        // Tab left positions are only valid after layout, so the initial scroll to the current
        // page waits for the next global layout and unregisters itself after one run.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                selectedPosition=viewPager.getCurrentItem();
                smoothScrollToTab(selectedPosition, 0);
            }
        });

        updateTabStyles(viewPager.getCurrentItem());
    }

    /**
     * 滚动到指对应的位置号
     *
     * @param position
     */
    public void smoothScrollToTab(int position, int positionOffset) {
        if (tabCount == 0) {
            return;
        }
        // Only offsets of zero or of 12 or more get past these checks.
        if (positionOffset != 0 && positionOffset < 12) {return;}
        if (positionOffset < -12) {return;}

        // The target is the tab's left edge plus the offset, minus scrollOffset for anything but
        // the very first position at zero offset, so tab 0 can still sit flush at scroll 0.
        int newScrollX = tabContainer.getChildAt(position).getLeft() + positionOffset;
        if (position > 0 || positionOffset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != this.targetScrollX) {//只有滚动到新的位置才滚动
            this.targetScrollX = newScrollX;
            smoothScrollTo(targetScrollX, getScrollY());
        }
    }

    /**
     * Walks every tab and treats a RelativeLayout tab's child 0 and child 1 as TextViews. Index j
     * advances with every child, so it equals the tab and page index. k is always 0.
     */
    public void updateTabStyles(int pos)
    {
        int k = 0;
        int j=0;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View view = tabContainer.getChildAt(i);
            float width = 0;
            if (view instanceof RelativeLayout) {
                RelativeLayout layoutName = (RelativeLayout) view;
                View view1 = layoutName.getChildAt(k);
                if (view1 instanceof TextView) {
                    TextView tv = (TextView) view1;
                    // Only the selected tab gets white text and the rounded background. The others
                    // lose their background, and all tabs are 78x30 dp with 14 sp text.
                    if (j == pos) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(CommonTools.dpToPx(78), CommonTools.dpToPx(30));
                        params.bottomMargin = 0;
                        tv.setTextSize(14);
                        tv.setLayoutParams(params);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextColor(getResources().getColor(R.color.bg_ffffff));
                        tv.setBackgroundResource(R.drawable.round_bg_ee2532_15);
                    } else {
                        tv.setLayoutParams(new RelativeLayout.LayoutParams(CommonTools.dpToPx(78), CommonTools.dpToPx(30)));
                        tv.setTextSize(14);
                        tv.setGravity(Gravity.CENTER);
                        tv.setTextColor(getResources().getColor(R.color.c_262626));
                        tv.setBackgroundResource(0);

                    }
                    //新的宽高
                    TextPaint paint = tv.getPaint();
                    // Measured after the size change so the second child can be placed just past
                    // the text. If child 0 is not a TextView, width stays 0.
                    width = paint.measureText(tv.getText().toString());
                }
                View view2 = layoutName.getChildAt(1);
                if (view2 instanceof TextView) {
                    TextView tv = (TextView) view2;
                    if (j == pos) {
                        // The second child is always hidden on the selected tab.
                        tv.setVisibility(View.GONE);
                    } else {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, CommonTools.dpToPx(16));
                        // Offsets the second child 6 dp past the measured text. For example, with
                        // text 120 px wide at a 3x density, the left margin is 120 + 18 = 138 px.
                        int x = (int) width + CommonTools.dpToPx(6);
                        params.leftMargin = x;
                        tv.setLayoutParams(params);
                        // The second child is shown only when tabData has an entry at this index
                        // whose tabId is non-zero. Missing or short data hides it.
                        if (CollectionUtils.isEmpty(tabData) || j >= tabData.size()) {
                            tv.setVisibility(View.GONE);
                        } else {
                            if (tabData.get(j).getTabId() == 0) {
                                tv.setVisibility(View.GONE);
                            } else {
                                tv.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
            k = 0;
            j++;
        }
    }

    public void setAdapter(TabsAdapter adapter) {
        this.adapter = adapter;
        if (viewPager != null && adapter != null) {
            populateTabs();
        }
    }

    public void setViewPager(final ViewPager viewPager) {
        this.viewPager = viewPager;
        // The pager's listener is replaced by the internal one. Outside listeners must go through
        // setOnPageChangeListener to keep receiving callbacks.
        viewPager.setOnPageChangeListener(pageListener);

        if (this.viewPager != null && adapter != null) {
            populateTabs();
        }
    }

    public void setIndicatorHeight(int height) {
        // Takes dp and stores pixels, unlike setIndicatorMargin, which stores its value as raw
        // pixels.
        this.indicatorHeight = PhoneUtils.dpToPx(context, height);
    }

    public void setIndicatorMargin(int height){
        this.indicatorMargin = height;
    }
    public void setIndicatorColor(int color) {
        this.indicatorColor = color;
    }

    public void setIndicatorWidth(int width){
        // Takes dp. Zero or less falls back to the 15*density inset in onDraw.
        this.indicatorWidth = PhoneUtils.dpToPx(context, width);
    }

    @SuppressWarnings("deprecation")
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Callbacks are forwarded from PageListener. onPageScrolled and onPageSelected are
        // withheld while the pager is in the dragging state.
        pageChangeListener = listener;
    }

    public void setScrollView(boolean scrollViewEnabled){
        this.scrollViewEnabled = scrollViewEnabled;
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        private int currentState;
        private int previousState;

        @Override
        public void onPageScrollStateChanged(int state) {
            // The pager's latest state is kept so the scroll callbacks can tell whether the user
            // is dragging the pager.
            previousState = currentState;
            currentState = state;
            if (pageChangeListener != null)
                pageChangeListener.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (lastPosition == -1){
                lastPosition = position;
            }
            // Position and offset are always recorded and the view redrawn, so the indicator
            // tracks a drag even when the strip itself does not scroll.
            selectedPosition = position;
            RoundScrollingTabsView.this.positionOffset = positionOffset;
            if(currentState != ViewPager.SCROLL_STATE_DRAGGING){
                /*判定view是否需要动*/
                setCurrentTab(position);

                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            invalidate();
        }

        @Override
        public void onPageSelected(int position) {

            // Tabs are restyled on every selection, including a drag, though the outside listener
            // is only told outside the dragging state.
            updateTabStyles(position);
            if(currentState != ViewPager.SCROLL_STATE_DRAGGING){
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }
        }
    }

    public void setTabClickListener(TabClickListener tabClickListener){
        this.tabClickListener = tabClickListener;
    }

    public interface ScrollViewListener {
        void onScrollStateChanged(ScrollType scrollType);
    }
    public interface TabClickListener {
        void onClick(int position);
    }

    private ScrollViewListener scrollViewListener;

    /**
     * 可以监听滚动结束
     * @param scrollViewListener scrollViewListener
     */
    public void setOnScrollStateChangedListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * 设置Handler
     * @param handler Handler
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Contents are copied into this view's own list. The change only shows on the next
     * updateTabStyles call.
     */
    public void setTabData(List<ServiceNoticeTabBo> tabData) {
        this.tabData.clear();
        this.tabData.addAll(tabData);
    }

    public enum ScrollType {
        //滑动状态：非滚动,手指的拖动,惯性滑屏
        IDLE, TOUCH_SCROLL, FLING;
    }

    /**
     * 主要用于判定 ScrollView 滚动距离是否达到停止，未停止则不更新viewpager
     * 如果达到则更新viewpager
     */
    private Runnable scrollTask = new Runnable() {

        @Override
        public void run() {
            // Ends polling if the handler is cleared between posts.
            if(handler == null) {
                return;
            }
            // An unchanged scrollX across one polling interval counts as stopped. The nearest tab
            // is then selected and its page shown without animation.
            if (getScrollX() == lastScrollX) {
                YjLog.appInfoLog("RoundScrollingTabsView", "停止滚动");
                scrollType = ScrollType.IDLE;
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollStateChanged(scrollType);
                }
                //设置当前的number
                int number = getPointPosition();
                //number为相对应需要选中的位置号
                updateTabStyles(number);
                viewPager.setCurrentItem(number,false);
                handler.removeCallbacks(scrollTask);
            } else {
                YjLog.appInfoLog("RoundScrollingTabsView", "Fling。。。。。");
                scrollType = ScrollType.FLING;
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollStateChanged(scrollType);
                }
                // Records the position and checks again after scrollDelay ms, repeating until two
                // consecutive readings match.
                lastScrollX = getScrollX();
                if (handler != null) {
                    handler.postDelayed(this, scrollDelay);
                }
            }
        }
    };
}
