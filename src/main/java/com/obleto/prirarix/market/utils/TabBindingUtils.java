/*
 * Links a ScrollingTabsView with a ScrollViewPager in both directions and reports each resulting
 * position change to an optional callback.
 */
package com.obleto.prirarix.market.utils;

import androidx.viewpager.widget.ViewPager;

import com.prirarix.yunjicore.view.ScrollingTabsView;
import com.obleto.prirarix.market.activity.classroom.view.ScrollViewPager;

public class TabBindingUtils {

    public interface OnBurialPointListener{
        /**
         * isScroll is true when the report comes from the tab view's page-selected callback and
         * false when it comes from a tab click.
         */
        void onBurialPoint(int pos, boolean isScroll);
    }

    public static void bindTabs(final ScrollingTabsView tabsView, final ScrollViewPager viewPager, final int count, final OnBurialPointListener listener){
        // If either view is null, nothing is bound and the call does nothing.
        if(tabsView == null || viewPager == null){
            return;
        }

        tabsView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int pos) {
                // Restyles the tabs, then moves the pager, then reports, in that order.
                tabsView.updateTabStyles(pos);
                viewPager.setCurrentItem(pos);
                if(listener != null){
                    listener.onBurialPoint(pos, true);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        tabsView.setTabClickListener(new ScrollingTabsView.TabClickListener() {
            @Override
            public void onClick(int i) {
                // Clicks at an index of count or more are ignored. With count 3, a click on tab 3
                // neither moves the pager nor reports.
                if(i < count){
                    viewPager.setCurrentItem(i);
                    if(listener != null){
                        listener.onBurialPoint(i, false);
                    }
                }
            }
        });
    }
}
