/*
 * Horizontally scrolling row of text tabs with a short line under the selected one, scrolled so
 * the selected tab sits in the middle of the screen. updateTabs and setTabs copy the titles and
 * call buildTabs, which lays out one FrameLayout holding a TextView per title inside a single
 * horizontal LinearLayout, creates the indicator and then selects the requested tab. selectTab
 * recolours the titles, moves the indicator into the chosen tab, scrolls and reports the index to
 * the OnTabChangeListener. It relies on buildTabs having created the indicator first.
 */
package com.obleto.prirarix.order.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.order.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description：滚动Tab（随选中Tab居中效果）<br/>
 */

public class ScrollableTabLayout extends HorizontalScrollView {

    public OnTabChangeListener tabChangeListener;
    public LinearLayout tabContainer;
    public final List<String> tabs = new ArrayList<>(2);
    public ImageView indicator;
    /**
     * Index of the selected tab, or -1 between a rebuild and the selectTab call that follows it.
     */
    public int selectedIndex;

    /**
     * Horizontal padding on each side of every title: 42dp for one tab, 27dp for two or three,
     * 17dp for four or more, so fewer tabs spread wider.
     */
    public final int getTabPadding(int tabCount) {
        if (1 == tabCount) {
            return CommonTools.dpToPxWithContext(getContext(), 42);
        } else if (tabCount <= 3) {
            return CommonTools.dpToPxWithContext(getContext(), 27);
        } else {
            return CommonTools.dpToPxWithContext(getContext(), 17);
        }
    }

    public final void buildTabs(int selectedIndex, boolean clickable) {
        // An empty title list returns before touching any views, so the tabs built earlier stay on
        // screen.
        if (CollectionUtils.isEmpty(tabs)) {
            return;
        }

        Context context = getContext();
        if (context == null) {
            return;
        }

        // A HorizontalScrollView holds one child, which is tabContainer; the first build attaches
        // it, and later builds only replace its tabs.
        if (getChildCount() > 0){
            tabContainer.removeAllViews();
        } else {
            addView(tabContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // A new indicator for each build, 40dp wide and 2dp high, pinned to the bottom centre of
        // whichever tab holds it.
        indicator = new ImageView(context);
        indicator.setImageResource(R.drawable.yj_order_bg_tab_line);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(PhoneUtils.dpToPx(context, 40.0F), PhoneUtils.dpToPx(context, 2.0F));
        indicatorParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicator.setLayoutParams(indicatorParams);

        int count = tabs.size();
        int textPaddingH = getTabPadding(count);

        LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER;

        for (int i = 0; i < count; i++) {
            FrameLayout tabView = new FrameLayout(context);
            TextView title = new TextView(context);
            title.setText(tabs.get(i));
            title.setTextColor(Cxt.getColor(R.color.text_808080));
            title.setTextSize(14);
            title.setGravity(Gravity.CENTER);
            title.setPadding(textPaddingH, 0, textPaddingH, 0);
            tabView.addView(title, textParams);
            if (clickable) {
                final int position = i;
                tabView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectTab(position);
                    }
                });
            }
            if (0 == i) {
                LinearLayout.LayoutParams firstTabParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Subtracting the padding puts the first title's text 42dp from the left edge for
                // any tab count: with three tabs the margin is 15dp plus 27dp of padding. A single
                // tab takes only this branch, so its margin is 0 and it gets no right margin.
                firstTabParams.leftMargin = CommonTools.dpToPxWithContext(context, 42) - textPaddingH;
                tabContainer.addView(tabView, firstTabParams);
            } else if ((count - 1) == i) {
                LinearLayout.LayoutParams lastTabParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                // Likewise the last title's text ends 28dp from the right edge; with four tabs the
                // margin is 28 - 17 = 11dp.
                lastTabParams.rightMargin = CommonTools.dpToPxWithContext(context, 28) - textPaddingH;
                tabContainer.addView(tabView, lastTabParams);
            } else {
                tabContainer.addView(tabView, tabParams);
            }
        }
        // Clearing the index stops selectTab from returning early when the same index is requested
        // after a rebuild, so colours, indicator and listener are applied to the new views.
        this.selectedIndex = -1;
        selectTab(selectedIndex);
    }

    public void scrollToSelected(){
        if (tabContainer == null){
            return;
        }
        FrameLayout tabView = (FrameLayout) tabContainer.getChildAt(selectedIndex);
        if (tabView == null) {
            return;
        }

        // Same centring as selectTab, applied to the current selectedIndex without recolouring or
        // notifying the listener. getChildAt returns null for an index outside the tabs, which
        // ends the call.
        final int scrollViewMiddle = (getResources().getDisplayMetrics().widthPixels - tabView.getWidth()) / 2;
        smoothScrollTo(tabView.getLeft() - scrollViewMiddle, 0);
    }

    public final void selectTab(int index) {
        // Reselecting the current tab does nothing, and the listener is not called.
        if (this.selectedIndex == index) {
            return;
        }
        // A view can have only one parent, so the indicator is detached before being added to the
        // newly selected tab.
        if (this.indicator.getParent() != null) {
            ((ViewGroup) this.indicator.getParent()).removeView(this.indicator);
        }

        final int screenWidth = getResources().getDisplayMetrics().widthPixels;

        int tabCount = tabContainer.getChildCount();
        FrameLayout tabView;
        TextView title;
        for (int i = 0; i < tabCount; i++) {
            tabView = (FrameLayout) tabContainer.getChildAt(i);
            title = (TextView) tabView.getChildAt(0);
            if (i == index) {
                title.setTextColor(Cxt.getColor(R.color.text_333333));
                tabView.addView(indicator);
                // Scrolls so the tab's centre meets the screen's centre: on a 1080px screen, a
                // 200px tab at left 900 gives (1080 - 200) / 2 = 440 and a scroll to 460.
                final int tabMiddle = (screenWidth - tabView.getWidth()) / 2;
                smoothScrollTo(tabView.getLeft() - tabMiddle, 0);
            } else {
                title.setTextColor(Cxt.getColor(R.color.text_808080));
                if (tabView.indexOfChild(indicator) >= 0){
                    tabView.removeView(indicator);
                }
            }
        }
        // An index with no matching tab leaves every title grey and shows no indicator, yet it is
        // still stored and passed to the listener.
        this.selectedIndex = index;
        if (tabChangeListener != null) {
            tabChangeListener.onTabSelected(index);
        }
    }

    public void updateTabs(List<String> list, int selectedIndex, boolean clickable) {
        this.tabs.clear();
        tabs.addAll(list);
        buildTabs(selectedIndex, clickable);
    }

    public void setOnTabChangeListener(OnTabChangeListener listener) {
        tabChangeListener = listener;
    }

    public ScrollableTabLayout(Context context) {
        this(context, null);
    }

    public ScrollableTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollableTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Stretches the container to the viewport width when the tabs together are narrower than
        // the view.
        setFillViewport(true);

        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
    }

    public void setTabs(List<String> titles){
        // Selects the first tab and makes every tab clickable.
        updateTabs(titles, 0, true);
    }

    public interface OnTabChangeListener {
        void onTabSelected(int index);
    }
}
