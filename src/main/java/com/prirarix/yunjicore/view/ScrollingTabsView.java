/*
 * Shows a horizontally scrolling strip of tab views and keeps it in step with a ViewPager.
 * setAdapter and setViewPager each store their argument and call populateTabs once both are
 * present, so they can be called in either order. populateTabs asks the TabsAdapter for one view
 * per pager page and, after the next layout, scrolls to the pager's current item. PageListener
 * records the pager's position and offset and invalidates, so onDraw can slide a rounded indicator
 * between neighbouring tabs. When a Handler has been set, a finger-up starts polling scrollX every
 * scrollDelay ms until it stops changing, then selects the tab nearest the scroll position.
 */
package com.prirarix.yunjicore.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prirarix.yunjicore.R;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.log.YjLog;

import java.util.ArrayList;

public class ScrollingTabsView extends HorizontalScrollView {

    /**
     * Attached to the ViewPager in setViewPager; it forwards the pager callbacks to
     * pageChangeListener.
     */
    public final PageListener pageListener;
    public ViewPager viewPager;
    public TabsAdapter adapter;
    /**
     * External listener fed by PageListener; scroll and select callbacks reach it only while the
     * pager is not being dragged.
     */
    public ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Rebuilt by populateTabs in the same order as tabContainer's children.
     */
    public ArrayList<View> tabViews = new ArrayList<>();

    /**
     * The scroll view's only child; child index i is the tab for pager page i.
     */
    public LinearLayout tabContainer;

    /**
     * Pager adapter count at the last populate; zero makes onDraw, setCurrentTab and
     * scrollToTabWithOffset return early.
     */
    public int tabCount;

    /**
     * 分割线颜色
     */
    public int dividerColor = 0xFF636363;

    /**
     * top边距
     */
    public int dividerMarginTop = 12;
    /**
     * bottom边距
     */
    public int dividerMarginBottom = 12;

    /**
     * 分割线宽度
     */
    public int dividerWidth = 1;

    /**
     * 画笔宽度
     */
    public int strokeWidth = 1;

    /**
     * 分割线背景
     */
    public Drawable dividerDrawable;


    /**
     * Left page of the pair the pager is between, as reported by onPageScrolled.
     */
    public int currentPosition = 0;
    /**
     * Fraction from 0 toward 1 of the way to page currentPosition + 1; onDraw uses it to place the
     * indicator.
     */
    public float positionOffset = 0f;


    /**
     * 选中的外边距
     */
    public int tabOffset = 52;

    /**
     * 文字选中的高度
     */
    public int indicatorHeight = 2;

    /**
     * 文字选中的宽度
     */
    public int indicatorWidth = 0;

    /**
     * 指示器距底部的距离
     */
    public int indicatorMargin = 0;
    /**
     * 滚动目标
     */
    public int scrollTarget = 0;

    /**
     * 选中的颜色
     */
    public int indicatorColor = 0xFFF10D3B;
    /**
     * 颜色
     */
    public int fillColor = 0x1A000000;
    /**
     * 笔触颜色
     */
    public int strokeColor = fillColor;
    /**
     * 等待中的滚动位置
     */
    public int pendingScrollPosition = -1;

    public Paint fillPaint;

    public Paint strokePaint;
    public RectF indicatorRect = new RectF();

    public Handler tabHandler;
    public TabClickListener tabClickListener;
    public ScrollViewListener scrollViewListener;
    /**
     * This sentinel cannot match a real scroll position, so the view's first poll always counts as
     * still moving and reposts before it can settle.
     */
    public int lastScrollX = -9999999;
    public ScrollType scrollType = ScrollType.IDLE;
    public ScrollChangedListener scrollChangedListener;
    /**
     * Milliseconds between the scroll-settle polls.
     */
    public int scrollDelay = 50;

    public boolean scrollEnabled;
    public Context context;
    /**
     * Integer division truncates: 480 dpi gives 3, but 240 dpi gives 1 rather than 1.5.
     */
    public int densityScale;

    public enum ScrollType {
        IDLE,
        TOUCH_SCROLL,
        FLING
    }

    public interface TabClickListener {
        void onClick(int position);
    }

    public interface ScrollViewListener {
        void onScrollTypeChanged(ScrollType scrollType);
    }

    public interface ScrollChangedListener {
        void onScrollChanged2(ScrollingTabsView scrollView, int x, int y, int oldx, int oldy);
    }

    /**
     * Each run compares scrollX with the value from the previous run: equal means the fling has
     * ended, otherwise it records the value and reposts itself.
     */
    public Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (tabHandler == null) {
                return;
            }
            if (getScrollX() == lastScrollX) {
                YjLog.appInfoLog("ScrollingTabsView", "停止滚动");
                scrollType = ScrollType.IDLE;
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollTypeChanged(scrollType);
                }
                // The stop point is snapped to the nearest tab; if the pager is already on that
                // page, only the tab styles are refreshed.
                int number = getPointPosition();
                if (viewPager.getCurrentItem() == number) {
                    updateTabStyles(number);
                } else {
                    viewPager.setCurrentItem(number, false);
                }
                // Drops any other pending copy, so polling ends here until the next finger-up.
                tabHandler.removeCallbacks(this);
            } else {
                YjLog.appInfoLog("ScrollingTabsView", "Fling。。。。。");
                scrollType = ScrollType.FLING;
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollTypeChanged(scrollType);
                }
                lastScrollX = getScrollX();
                if (tabHandler != null) {
                    // Polling only continues while a Handler is set.
                    tabHandler.postDelayed(this, scrollDelay);
                }
            }
        }
    };

    public ScrollingTabsView(Context context) {
        this(context, null);
    }

    public ScrollingTabsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * defStyle reaches obtainStyledAttributes but not the superclass constructor.
     */
    public ScrollingTabsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        pageListener = new PageListener();
        this.context = context;

        indicatorHeight = PhoneUtils.dpToPx(context, 2.0F);

        densityScale = (context.getResources().getDisplayMetrics().densityDpi / 160);
        // Compound assignment to an int truncates: 12 at density 1.5 gives 18, and dividerWidth 1
        // at density 2.625 gives 2.
        dividerMarginTop *= getResources().getDisplayMetrics().density;
        dividerMarginBottom *= getResources().getDisplayMetrics().density;
        dividerWidth *= getResources().getDisplayMetrics().density;

        // Styled attributes override the scaled defaults; getDimensionPixelSize returns the
        // default when an attribute is absent. dividerWidth has no attribute.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.ViewPagerExtensions, defStyle, 0);

        dividerColor = attributes.getColor(R.styleable.ViewPagerExtensions_dividerColor, dividerColor);
        dividerMarginTop = attributes.getDimensionPixelSize(R.styleable.ViewPagerExtensions_dividerMarginTop, dividerMarginTop);
        dividerMarginBottom = attributes.getDimensionPixelSize(R.styleable.ViewPagerExtensions_dividerMarginBottom, dividerMarginBottom);
        dividerDrawable = attributes.getDrawable(R.styleable.ViewPagerExtensions_dividerDrawable);
        attributes.recycle();

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        // strokeWidth is used as raw pixels, not scaled by density.
        strokePaint.setStrokeWidth(strokeWidth);


        setHorizontalScrollBarEnabled(false);

        setHorizontalFadingEdgeEnabled(false);

        tabContainer = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Sets 6 dp of padding above and below the tabs; setClassTableStyle and setTimeTableStyle
        // replace it with zero vertical padding.
        tabContainer.setPadding(0, CommonTools.dpToPxWithContext(context,6), 0, CommonTools.dpToPxWithContext(context,6));

        tabContainer.setLayoutParams(params);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);

        // HorizontalScrollView takes a single child, so every tab goes into tabContainer.
        addView(tabContainer);
    }

    public void setClassTableStyle(int margin) {

        // The right padding lets the last tab scroll clear of the strip's edge.
        tabContainer.setPadding(0, 0, margin, 0);
    }

    public void setTimeTableStyle(int margin) {
        // The indicator is still drawn in onDraw, but in a transparent colour.
        indicatorColor = Color.TRANSPARENT;
        tabContainer.setPadding(margin, 0, margin, 0);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {

        this.pageChangeListener = listener;

    }

    public void setIndicatorHeight(int indicatorHeight) {
        // The argument is in dp and is converted here; setIndicatorMargin, by contrast, stores raw
        // pixels.
        this.indicatorHeight = PhoneUtils.dpToPx(context, indicatorHeight);
    }

    public void setIndicatorWidth(int indicatorWidth) {
        // The argument is in dp; 0 makes onDraw fall back to a fixed inset instead of a fixed
        // width.
        this.indicatorWidth = PhoneUtils.dpToPx(context, indicatorWidth);
    }

    public void setIndicatorMargin(int indicatorMargin) {
        this.indicatorMargin = indicatorMargin;
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
    }

    public void setOnScrollStateChangedListener(ScrollViewListener scrollChangedListener) {
        this.scrollViewListener = scrollChangedListener;
    }

    public void setTabClickListener(TabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    public void setHandler(Handler handler) {
        this.tabHandler = handler;
    }

    public void setScrollChangedListener(ScrollChangedListener listener) {
        this.scrollChangedListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // The pager callbacks go to pageListener, and this view passes them on to any listener set
        // through setOnPageChangeListener.
        this.viewPager.setOnPageChangeListener(pageListener);

        if (this.viewPager != null && adapter != null) {
            populateTabs();
        }
    }

    public void setScrollView(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public void setAdapter(TabsAdapter adapter) {
        this.adapter = adapter;

        if (viewPager != null && adapter != null) {
            populateTabs();
        }
    }

    /**
     * Builds a dividerWidth-wide view that spans the container height minus the top and bottom
     * margins; a divider drawable takes precedence over dividerColor.
     */
    private View getSeparator() {
        View separator = new View(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dividerWidth,
                LayoutParams.MATCH_PARENT);

        params.setMargins(0, dividerMarginTop, 0, dividerMarginBottom);

        separator.setLayoutParams(params);

        if (dividerDrawable != null)
            separator.setBackgroundDrawable(dividerDrawable);
        else
            separator.setBackgroundColor(dividerColor);

        return separator;
    }

    /**
     * Centres the tab on the screen width rather than on this view's width. For example, with a
     * 1080 px screen and a 200 px tab at left 900: offset 440, target 460. Skipped during a fling
     * so that it does not fight the scroll being polled.
     */
    private void setCurrentTab(int currentTab) {
        if (tabCount == 0) {
            return;
        }
        if (scrollType != ScrollType.FLING) {
            int screenW = getResources().getDisplayMetrics().widthPixels;
            View view = tabContainer.getChildAt(currentTab);
            int targetOffset = (screenW - view.getWidth()) / 2;
            int targetX = view.getLeft() - targetOffset;
            smoothScrollTo(targetX, getScrollY());
        }
    }

    public LinearLayout getLayoutView() {
        return (LinearLayout) tabContainer;
    }

    /**
     * Treats the first tab's width as the width of every tab and rounds to the nearest one; that
     * width must be nonzero. With width 200, scrollX 450 gives 2 (remainder 50); scrollX 350 gives
     * 1, but the remainder 150 exceeds 100, so the result is 2.
     */
    public int getPointPosition() {
        LinearLayout number = (LinearLayout) tabContainer.getChildAt(0);
        int scrollX = getScrollX();
        int position = (int) (scrollX / number.getWidth());
        double mod = scrollX % number.getWidth();
        if (mod > number.getWidth() / 2) {
            position += 1;
        }
        YjLog.appInfoLog("ScrollingTabsView", "number=" + position);
        return position;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Without tabs, getChildAt would return null for currentTab.
        if (isInEditMode() || (tabCount == 0)) {
            return;
        }

        int height = getHeight();

        // draw indicator line

        fillPaint.setColor(indicatorColor);

        // default: line below current tab
        View currentTab = tabContainer.getChildAt(currentPosition);
        // With no offset, the bar spans the current tab.
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();

        // if there is an offset, start interpolating left and right coordinates between current and next tab
        if (positionOffset > 0f && currentPosition < tabCount - 1) {

            View nextTab = tabContainer.getChildAt(currentPosition + 1);
            final float nextTabLeft = nextTab.getLeft();
            final float nextTabRight = nextTab.getRight();

            // Linear blend of the edges: offset 0.25, with the current left at 0 and the next left
            // at 200, gives a left edge of 50.
            lineLeft = (positionOffset * nextTabLeft + (1.0f - positionOffset) * lineLeft);
            lineRight = (positionOffset * nextTabRight + (1.0f - positionOffset) * lineRight);
        }

        if (indicatorWidth > 0) {
            // Centres a fixed-width bar: a span of 200 with a width of 60 gives padding 70, so the
            // bar runs from 70 to 130.
            float padding = (lineRight - lineLeft - indicatorWidth) / 2f;
            lineLeft += padding;
            lineRight -= padding;
        } else {
            // Without a fixed width, 15 × densityScale px is cut from each side, for example 45 px
            // at a scale of 3.
            lineLeft += (densityScale * 15);
            lineRight -= (densityScale * 15);
        }

        // The bar's bottom edge sits indicatorMargin px above this view's bottom edge, and the bar
        // is indicatorHeight tall.
        indicatorRect.set(lineLeft, height - indicatorHeight - indicatorMargin, lineRight, height - indicatorMargin);
        canvas.drawRoundRect(indicatorRect, 4, 4, fillPaint);
        fillPaint.setColor(fillColor);
        strokePaint.setColor(strokeColor);
    }

    @Override
    public void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // Runs after super, so the listener sees the scroll that has already been applied.
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged2(this, x, y, oldx, oldy);
        }
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Horizontal over-scroll is capped at 100 px whatever the caller passes; the vertical
        // value passes through.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, 100, maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_SCROLL:
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag cancels any pending settle poll, so the strip does not snap while the
                // finger is still down.
                scrollType = ScrollType.TOUCH_SCROLL;
                if (scrollViewListener != null) {
                    scrollViewListener.onScrollTypeChanged(scrollType);
                }
                if (tabHandler != null) {
                    tabHandler.removeCallbacks(scrollRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Settle polling starts on finger-up. The event still goes to super below, so the
                // fling itself happens normally.
                if (tabHandler != null) {
                    tabHandler.post(scrollRunnable);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }


    public final void populateTabs() {

        // Both lists are cleared first, so repeated calls do not duplicate tabs.
        tabContainer.removeAllViews();
        tabViews.clear();
        if (adapter == null) {
            return;
        }

        if (viewPager.getAdapter() != null) {
            // The tab count comes from the pager's adapter; the TabsAdapter must return a view for
            // every index below it.
            tabCount = viewPager.getAdapter().getCount();

            for (int i = 0; i < tabCount; i++) {
                View v = adapter.getView(i);

                tabContainer.addView(v);

                // Copied into a final variable so that each click listener captures its own index.
                final int position = i;
                v.setFocusable(true);
                tabViews.add(v);
                v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // a tag of false disables tab clicks
                            if (getTag() != null && !(Boolean) getTag()) {
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (tabClickListener != null) {
                            // The listener runs before the pager changes page.
                            tabClickListener.onClick(position);
                        }
                        if (viewPager.getCurrentItem() == position) {
                            // Clicking the tab that is already shown only refreshes its styles.
                            updateTabStyles(position);
                        } else {
                            viewPager.setCurrentItem(position, false);
                        }
                    }
                });

            }
        }

        // Tab positions are only known after layout, so the scroll is deferred until then; the
        // listener removes itself so that it runs once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getViewTreeObserver().removeGlobalOnLayoutListener(this);
                currentPosition = viewPager.getCurrentItem();
                scrollToTabWithOffset(currentPosition, 0);
            }
        });
        // Styles are applied at once, before the deferred scroll.
        updateTabStyles(viewPager.getCurrentItem());
    }

    /**
     * Returns without scrolling for an offset above 0 but below 12; offset 0 still brings the tab
     * into view. tabOffset keeps a margin from the left
     * edge for every case except the first tab with no offset. An unchanged target does not
     * restart the smooth scroll.
     */
    public void scrollToTabWithOffset(int position, int offset) {
        if (tabCount == 0) {
            return;
        }
        // Offsets from -12 to 0, and from 12 upward, get through; below -12 also returns.
        if (offset > 0 && offset < 12) {
            return;
        } else if (offset < -12) {
            return;
        }
        int newScrollTarget;
        View childView = tabContainer.getChildAt(position);
        // For example, tab 2 at left 400 with offset 0 gives 400 - 52 = 348.
        newScrollTarget = childView.getLeft() + offset;
        if (position > 0 || offset > 0) {
            newScrollTarget -= tabOffset;
        }
        // scrollTarget starts at 0, so a first call for tab 0 with offset 0 computes 0 and does
        // not scroll.
        if (newScrollTarget != scrollTarget) {
            scrollTarget = newScrollTarget;
            smoothScrollTo(scrollTarget, getScrollY());
        }
    }

    /**
     * Restyles only children that are RelativeLayouts with a TextView as their first child; other
     * tabs are left alone. An out-of-range index leaves every tab unselected.
     */
    public void updateTabStyles(int selectNum) {
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            View v = tabContainer.getChildAt(i);
            if (v instanceof RelativeLayout) {
                View view = ((RelativeLayout) v).getChildAt(0);
                if (view instanceof TextView) {
                    TextView textView = (TextView) view;
                    if (i == selectNum) {
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                        params.bottomMargin = 0;
                        // setTextSize(float) takes sp, so both states are 14 sp; only weight and
                        // colour differ.
                        textView.setTextSize(14);
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        textView.setLayoutParams(params);
                        textView.setGravity(Gravity.CENTER_VERTICAL);
                        textView.setTextColor(getResources().getColor(R.color.text_F10D3B));
                    } else {
                        // Both branches replace the text's layout params with wrap-width,
                        // match-height ones.
                        textView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                        textView.setTextSize(14);
                        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        textView.setGravity(Gravity.CENTER_VERTICAL);
                        textView.setTextColor(getResources().getColor(R.color.text_black_34));
                    }
                }
            }
        }
    }

    /**
     * Records the pager's previous and current scroll state, updates the indicator position, and
     * forwards the callbacks.
     */
    public class PageListener implements ViewPager.OnPageChangeListener {
        public int previousState;
        public int scrollState;

        private PageListener() {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Both states are kept; only scrollState is read, to detect dragging. State changes
            // are always forwarded.
            previousState = scrollState;
            scrollState = state;
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

            // Captured only once, while still -1; nothing shown resets it.
            if (pendingScrollPosition == -1) {
                pendingScrollPosition = arg0;
            }
            currentPosition = arg0;
            positionOffset = arg1;

            // While the user drags the pager, the strip neither auto-scrolls nor forwards
            // onPageScrolled. The invalidate below still runs, so the indicator follows the
            // finger.
            if (scrollState != ViewPager.SCROLL_STATE_DRAGGING) {
                setCurrentTab(arg0);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(arg0, arg1, arg2);
                }
            }

            invalidate();
        }

        @Override
        public void onPageSelected(int arg0) {
            // Selection is forwarded only when the pager is not being dragged.
            if (scrollState != ViewPager.SCROLL_STATE_DRAGGING) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(arg0);
                }
            }
        }
    }
}
