/*
 * Builds one tab view for each adapter page inside a horizontal LinearLayout and then follows the
 * pager through pageListener. Scrolling updates the position and offset that slide the underline
 * between tabs. Selection recolours the tabs and scrolls the strip so that the chosen tab is
 * centred. setViewPager must run before notifyDataSetChanged, which reads the pager's adapter, and
 * onDraw paints the underline along the strip's bottom edge.
 */
package com.obleto.foundlib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.obleto.foundlib.adapter.BaseTabFragmentAdapter;

/**
 * A scrolling row of tabs over a ViewPager, one tab a page, with a line under the selected one.
 * A BaseTabFragmentAdapter builds each tab's view and says how wide its line is; other adapters
 * get their page titles as tabs. The selected tab's text takes the select colour, the others the
 * default colour.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Holds the tab views in page order, so a child index equals a page position in every lookup
     * below.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private ViewPager pager;
    /**
     * The page under the underline's left side, and with currentPositionOffset the fraction (0 to
     * 1) of the way toward the next page; onDraw blends the two tabs' line bounds by that
     * fraction.
     */
    private int currentPosition;
    private float currentPositionOffset;
    private int defaultTextColor = 0xFF333333;
    private int selectTextColor = 0xFFF10D3B;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // This is called many times during a drag, and only the underline moves here; tab
            // colours change on selection.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            currentPositionOffset = 0f;
            updateTabStyles();
            View tab = tabsContainer.getChildAt(position);
            if (tab != null) {
                // Scrolls so the tab's centre meets the strip's centre: a 200px tab at left 900 in
                // a 1080px strip scrolls to 900 - (1080 - 200)/2 = 460.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
            invalidate();
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and without this the underline would never be
        // drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        indicatorPaint.setColor(selectTextColor);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // The adapter is checked before the listener is added, because building the tabs needs its
        // page count.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Removing the listener first keeps a repeat call with the same pager from registering it
        // twice.
        pager.removeOnPageChangeListener(pageListener);
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        // Rebuilds every tab from scratch, so it is called again after the adapter's pages change.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab;
            if (adapter instanceof BaseTabFragmentAdapter) {
                BaseTabFragmentAdapter<?> tabAdapter = (BaseTabFragmentAdapter<?>) adapter;
                // The raw cast lets the wildcard-typed adapter take back the item it returned for
                // the same position.
                tab = ((BaseTabFragmentAdapter) tabAdapter).getTabView(null, i, tabAdapter.getTabItem(i));
            } else {
                TextView text = new TextView(getContext());
                text.setText(adapter.getPageTitle(i));
                text.setGravity(android.view.Gravity.CENTER);
                // The side padding is six underline heights, which is 12dp against the 2dp
                // indicator.
                int padding = indicatorHeight * 6;
                text.setPadding(padding, 0, padding, 0);
                final int position = i;
                text.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PagerSlidingTabStrip.this.pager.setCurrentItem(position);
                    }
                });
                tab = text;
            }
            // Adapter-built tabs that already carry layout params keep them; the others get
            // wrap-content width and full height.
            if (tab.getLayoutParams() == null) {
                tab.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            tabsContainer.addView(tab);
        }
        // Resyncs with the pager, because the rebuilt tabs start with no selection colour.
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        updateTabStyles();
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        indicatorPaint.setColor(indicatorColor);
        invalidate();
    }

    public void setDefaultTextColor(int defaultTextColor) {
        this.defaultTextColor = defaultTextColor;
        updateTabStyles();
    }

    public void setSelectTextColor(int selectTextColor) {
        this.selectTextColor = selectTextColor;
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            // A tab may be a nested layout; the first TextView found depth-first is the one
            // recoloured, and a tab without one is left alone.
            TextView text = findText(tabsContainer.getChildAt(i));
            if (text != null) {
                text.setTextColor(i == currentPosition ? selectTextColor : defaultTextColor);
            }
        }
    }

    /**
     * A depth-first search that returns the view itself, or else the first TextView among its
     * descendants in child order, or else null.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView text = findText(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        float left = lineLeft(currentPosition);
        float right = lineRight(currentPosition);
        View next = tabsContainer.getChildAt(currentPosition + 1);
        // During a drag toward the next tab the line is interpolated: an offset of 0.5 from a line
        // spanning 100 to 200 toward one spanning 300 to 400 draws 200 to 300.
        if (currentPositionOffset > 0f && next != null) {
            left = left + currentPositionOffset * (lineLeft(currentPosition + 1) - left);
            right = right + currentPositionOffset * (lineRight(currentPosition + 1) - right);
        }
        int height = getHeight();
        // The line fills the bottom indicatorHeight pixels of the strip, below the tab text.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    private float lineLeft(int position) {
        View tab = tabsContainer.getChildAt(position);
        // Centres the line in its tab: a 200px tab at left 400 with a 100px line starts at 450.
        return tab.getLeft() + (tab.getWidth() - lineWidth(position)) / 2f;
    }

    private float lineRight(int position) {
        return lineLeft(position) + lineWidth(position);
    }

    /** A fixed width from the adapter wins; else the adapter's share of the tab's width. */
    private float lineWidth(int position) {
        View tab = tabsContainer.getChildAt(position);
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter instanceof BaseTabFragmentAdapter) {
            BaseTabFragmentAdapter<?> tabAdapter = (BaseTabFragmentAdapter<?>) adapter;
            int fixed = tabAdapter.getUnderLineWith(position);
            if (fixed > 0) {
                return fixed;
            }
            // A ratio of 0.5 on a 200px tab gives a 100px line.
            return tab.getWidth() * tabAdapter.getUnderLineRatio(position);
        }
        return tab.getWidth();
    }
}
