/*
 * Builds one tab for each page of a ViewPager's adapter and keeps the tab selection and the
 * pager's page in step in both directions. A tab click goes through setCurrentTab, which turns the
 * pager, and the pager's onPageSelected then calls select. select restyles the tabs, scrolls the
 * current one towards the middle, redraws the indicator line and notifies the listener.
 * setViewPager must come before tabs exist; notifyDataSetChanged rebuilds them whenever the
 * adapter changes.
 */
package com.prirarix.yunjicore.view.slidingtab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.view.listener.OnTabSelectListener;

/**
 * A scrolling row of tabs over a ViewPager, one tab a page. Where the pager's adapter is a
 * CustomTabProvider it makes each tab's view and styles it as the selection moves; otherwise a
 * tab shows the page title. A line under the current tab marks it.
 */
public class YjSlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /** Makes and styles the tab views of a pager's pages. */
    public interface CustomTabProvider {
        /**
         * Called once per page during a rebuild; the layout adds the returned view to the row
         * itself.
         */
        View getCustomTabView(ViewGroup parent, int position);

        View getCustomFlowTabView(ViewGroup parent, int position);

        /**
         * Called on the current tab each time styles are refreshed, after the view's selected
         * state has been set.
         */
        void tabSelect(View tab);

        void tabUnselect(View tab);

        void tabFlowSelect(View tab);

        void tabFlowUnselect(View tab);
    }

    /**
     * Holds one child for each tab in page order, so a child index is a page index.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private CustomTabProvider provider;
    private OnTabSelectListener listener;
    /**
     * Index of the selected tab. After a rebuild it can point past the last tab, in which case
     * getChildAt gives null and no indicator is drawn.
     */
    private int currentTab;
    private boolean smoothScroll = true;

    public YjSlidingTabLayout(Context context) {
        this(context, null);
    }

    public YjSlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YjSlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Fill viewport stretches the tab row to the full width when the tabs are narrower than
        // the view.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // ViewGroups skip onDraw by default; without this line the indicator would never be drawn.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(Color.parseColor("#EE2532"));
    }

    public void setViewPager(ViewPager viewPager) {
        // Detaching from the old pager stops its page changes from moving these tabs.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
        // The current page is read before the rebuild, so the right tab is styled from the start.
        currentTab = viewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager's adapter. */
    public void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        // The adapter decides how tabs look: a provider builds and restyles them, and any other
        // adapter gets centred title text with 12dp side padding.
        provider = adapter instanceof CustomTabProvider ? (CustomTabProvider) adapter : null;
        for (int i = 0; i < adapter.getCount(); i++) {
            View tab;
            if (provider != null) {
                tab = provider.getCustomTabView(tabsContainer, i);
            } else {
                TextView title = new TextView(getContext());
                title.setText(adapter.getPageTitle(i));
                int padding = DpUtil.dp2px(12);
                title.setPadding(padding, 0, padding, 0);
                title.setGravity(android.view.Gravity.CENTER);
                tab = title;
            }
            final int position = i;
            // A click goes through setCurrentTab, so it turns the pager as well as selecting the
            // tab.
            tab.setOnClickListener(v -> setCurrentTab(position));
            tabsContainer.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        updateTabStyles();
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public View getTabView(int position) {
        return tabsContainer.getChildAt(position);
    }

    /** Selects the tab and turns the pager to its page. */
    public void setCurrentTab(int position) {
        if (position < 0 || position >= getTabCount()) {
            return;
        }
        // When the pager has to move, the selection arrives afterwards through onPageSelected. If
        // the page is already current, or there is no pager, the tab is selected directly.
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, smoothScroll);
        } else {
            select(position);
        }
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        int previous = currentTab;
        currentTab = position;
        updateTabStyles();
        scrollToCurrentTab();
        invalidate();
        // The listener hears only real changes, the old tab first. Reselecting the current tab
        // restyles and scrolls again but notifies no one.
        if (listener != null && previous != position) {
            listener.onTabUnselected(previous);
            listener.onTabSelected(position);
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < getTabCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            // Every tab gets its selected state, so state-list drawables and colours follow the
            // selection; a provider is then told each tab's state as well.
            tab.setSelected(i == currentTab);
            if (provider != null) {
                if (i == currentTab) {
                    provider.tabSelect(tab);
                } else {
                    provider.tabUnselect(tab);
                }
            }
        }
    }

    private void scrollToCurrentTab() {
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab != null) {
            // This offset centres the tab: a tab at left 400 that is 100 wide, in a 300 wide view,
            // gives 400 - 100 = 300. Negative offsets near the start are clamped to 0.
            int offset = tab.getLeft() - (getWidth() - tab.getWidth()) / 2;
            if (smoothScroll) {
                smoothScrollTo(Math.max(0, offset), 0);
            } else {
                scrollTo(Math.max(0, offset), 0);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentTab);
        if (tab == null) {
            return;
        }
        int width = DpUtil.dp2px(16);
        int height = DpUtil.dp2px(2);
        // The indicator is 16dp by 2dp, centred under the tab and resting on the bottom edge.
        float left = tab.getLeft() + (tab.getWidth() - width) / 2f;
        canvas.drawRect(left, getHeight() - height, left + width, getHeight(), indicatorPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page changes from swiping or from setCurrentItem land here, which keeps the tabs in step
        // with the pager.
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
