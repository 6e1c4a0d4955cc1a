/*
 * Page-change callback that initNewViewPagerBody registers on the content pager. It keeps the tab
 * strip in step with swipes: each selected pager position is mapped to a tab position through
 * ClassifyTabDataHelper and passed to the fragment's tab selection helper.
 */
package com.prirarix.obleto.activity.main;

import androidx.viewpager2.widget.ViewPager2;

import com.obleto.prirarix.item.view.main.classifytab.ClassifyTabDataHelper;

class SelectionFragment$3 extends ViewPager2.OnPageChangeCallback {
    public final SelectionFragment this$0;

    public SelectionFragment$3(SelectionFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        int position2 = ClassifyTabDataHelper.getInstance().convertPosition(false, position);
        // A result of -1 falls back to the raw pager index, so position 2 still selects tab 2.
        if (position2 == -1) {
            position2 = position;
        }
        this.this$0.tabSelectedHelper.notifySelected(position2);
    }
}
