/*
 * Tab-selection listener installed by initTabViewBody. When a tab is chosen, it records the tab id
 * and page index on the fragment and replays that tab's stored offset through onScrolled2. It then
 * shows the floating views only on page 0, recolors the rain view and sends a click report.
 */
package com.prirarix.obleto.activity.main;

import com.obleto.prirarix.item.bo.main.ClassifyTaBo;
import com.obleto.prirarix.item.bo.main_new.OffsetBo;
import com.obleto.prirarix.item.view.main.listener.OnSelectedListener;
import com.prirarix.utils.DpUtil;
import com.obleto.report.behavior.news.YjReportEvent;

class SelectionFragment$4 extends OnSelectedListener {
    public final SelectionFragment this$0;

    public SelectionFragment$4(SelectionFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onPageSelected(int position) {
        // Positions outside the tab list are ignored entirely, for example 5 when there are four
        // tabs.
        if (this.this$0.classifyTabs != null && this.this$0.classifyTabs.size() > position) {
            ClassifyTaBo.TabBo bo = this.this$0.classifyTabs.get(position);
            this.this$0.currentTabId = bo.getTabId();
            this.this$0.currentPageIndex = position;
            OffsetBo offsetBo = this.this$0.getCurrentOffsetBo();
            // Set before onScrolled2 so that the next updateTabSticky pass reads the stored
            // timeOffset once instead of the live axis position.
            this.this$0.restoreTimeOffset = true;
            // Page 0 restores its own saved scrollY, and every other page uses a fixed 40dp
            // offset.
            int yOffset = position == 0 ? offsetBo.scrollY
                    : DpUtil.dp2px(40.0f);
            this.this$0.onScrolled2(offsetBo.scrollY, yOffset, offsetBo.suspension, position);
            if (this.this$0.addFabViews != null) {
                this.this$0.addFabViews.setVisible(position == 0);
            }
            this.this$0.applyRainBackground();
            // Type 1 tabs report a fixed label in place of their own tab name.
            YjReportEvent.clickList().withPageId("10001").withPointId("24436")
                    .withTabId("" + this.this$0.currentTabId)
                    .withTabName(bo.getTabType() == 1 ? "活动TAB" : bo.getTabName()).send();
        }
    }
}
