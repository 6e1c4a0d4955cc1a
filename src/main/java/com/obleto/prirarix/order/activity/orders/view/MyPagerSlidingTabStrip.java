/*
 * Keeps a row of tabs in step with a ViewPager. setViewPager attaches pageListener and calls
 * notifyDataSetChanged, which inflates one tab per adapter page. The scroll callbacks store
 * currentPosition and currentPositionOffset and redraw, and onDraw slides the indicator between
 * the current tab and the next by that offset. onPageSelected also scrolls the strip to centre the
 * chosen tab. notifyDataSetChanged reads pager, so setViewPager must come first.
 */
package com.obleto.prirarix.order.activity.orders.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obleto.prirarix.order.R;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;

/**
 * A scrolling row of image tabs over a ViewPager, one tab a page, each showing the picture its
 * IconTabProvider adapter names, with a line under the selected one. A tap on a tab opens its page.
 */
public class MyPagerSlidingTabStrip extends HorizontalScrollView {

    /** An adapter whose tabs are pictures fetched from a URL. */
    public interface IconTabProvider {
        /**
         * The position is the pager page the tab stands for.
         */
        String getPageIconUrl(int position);
    }

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Two density-independent pixels, converted to pixels once for this display.
     */
    private final int indicatorHeight;
    /**
     * Starts as the context's inflater; setLayoutInflater must be called before tabs are built to
     * take effect.
     */
    private LayoutInflater inflater;
    private ViewPager pager;
    private int currentPosition;
    /**
     * Shared by the page listener and onDraw; it runs from 0 to just under 1 while the pager moves
     * toward the next page.
     */
    private float currentPositionOffset;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            // A redraw on every scroll step lets the indicator follow the finger.
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            // The offset is reset so the indicator rests fully under the selected tab.
            currentPositionOffset = 0f;
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // Centres the tab. For example, a tab at left 300 and 100 wide in a 400-wide strip
                // gives 300 - (400 - 100) / 2 = 150.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
            invalidate();
        }
    };

    public MyPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public MyPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretches the tab row to at least the strip's width.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; without this line no indicator is drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        indicatorPaint.setColor(getResources().getColor(R.color.text_F10D3B));
        inflater = LayoutInflater.from(context);
    }

    /** The inflater that builds each tab from its layout. */
    public void setLayoutInflater(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Throws when the pager has no adapter, because notifyDataSetChanged needs the page count.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Removing before adding keeps one listener when setViewPager is called again.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab = inflater.inflate(R.layout.yj_order_origin_tab_item, tabsContainer, false);
            // For an adapter that is not an IconTabProvider, the tabs are built but no picture is
            // loaded.
            if (adapter instanceof IconTabProvider) {
                ImageLoaderUtils.setImage(((IconTabProvider) adapter).getPageIconUrl(i),
                        (ImageView) tab.findViewById(R.id.tab_icon));
            }
            // The final copy gives each click listener its own page number.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyPagerSlidingTabStrip.this.pager.setCurrentItem(position);
                }
            });
            tabsContainer.addView(tab);
        }
        // The indicator starts under the pager's current page.
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = tabsContainer.getChildAt(currentPosition);
        // When there are no tabs, or the position is past the last tab, nothing is drawn.
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // For example, a current tab spanning 100..200, a next tab spanning 200..320 and an offset
        // of 0.25 give an indicator from 125 to 230.
        if (next != null && currentPositionOffset > 0f) {
            left += (next.getLeft() - left) * currentPositionOffset;
            right += (next.getRight() - right) * currentPositionOffset;
        }
        int height = getHeight();
        // The bar fills the bottom indicatorHeight pixels of the strip.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }
}
