/*
 * Abstract list fragment that adds pull-to-refresh to the refresh layout bound by
 * BaseSaleFragment. initView2 runs the base setup, then configures the refresh header and a
 * load-more footer with loading switched off, installs a header-movement listener and attaches the
 * shared refreshListener. Subclasses must implement onRefreshClosed and may override
 * onRefreshData, and outside code can plug in header and scroll listeners through the setters.
 */
package com.obleto.prirarix.item.view.main;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.obleto.prirarix.item.protocol.listener.HomeListScrollListener;
import com.obleto.prirarix.item.widget.refresh.AutoRefreshLayout;
import com.obleto.prirarix.personalized.eventbusbo.RefreshEnentBo;
import com.obleto.report.behavior.news.YjReportEvent;

import org.greenrobot.eventbus.EventBus;

abstract class BaseSaleListFragment extends BaseSaleFragment {
    public HomeListScrollListener scrollListener;

    public SimpleMultiPurposeListener headerListener;


    @Override
    public void initView2() {
        // The base setup, including the cached authentication fields, runs before any refresh
        // configuration here.
        super.initView2();
        initRefreshLayout();
    }

    //初始化刷新逻辑
    private void initRefreshLayout() {
        setupRefresh(mRefreshLayout);

        setupLoadMore(mRefreshLayout);
        //刷新头部监视
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int bottomDifferHeight) {
                // An external headerListener, when set, sees every header move before this class
                // reacts to it.
                if (headerListener != null) {
                    headerListener.onHeaderMoving(header, isDragging, percent, offset, headerHeight, bottomDifferHeight);
                }
                // A header at rest at offset 0 with no finger down counts as closed, for example
                // once the 1500 ms finish delay ends and the header settles.
                if (!isDragging && offset == 0) {
                    onRefreshClosed();
                }
            }
        });
        mRefreshLayout.setOnRefreshListener(refreshListener);

    }

    /**
     * 刷新开始的监听
     */
    public void onRefreshData() {
    }

    /**
     * 刷新收起后的监听
     */
    public abstract void onRefreshClosed();


    /**
     * Built as a field initialiser, so it already exists when initRefreshLayout attaches it.
     */
    public final OnRefreshListener refreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            onRefreshData();
            // The refresh animation ends after 1500 ms, but the event post and onRefreshClosed
            // below run at once, so onRefreshClosed usually fires here and again when the header
            // later settles at offset 0.
            refreshLayout.finishRefresh(1500);
            EventBus.getDefault().post(new RefreshEnentBo(1, true));
            onRefreshClosed();
            YjReportEvent.others()
                    .withPageId("10001")
                    .withPointId("21719")
                    .withModuleName("下拉刷新")
                    .send();
        }
    };

    public void setScrollListener(HomeListScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }


    public void setHeaderListener(SimpleMultiPurposeListener headerListener) {
        this.headerListener = headerListener;
    }

    public void setupLoadMore(AutoRefreshLayout refreshLayout) {
        // A 60 footer with max drag rate 1.7 can be pulled to 102 and triggers at 0.7 of its
        // height, which is 42; load-more and auto load-more are both switched off below, so these
        // sizes matter only once loading is enabled again.
        refreshLayout.setFooterHeight(60f);
        refreshLayout.setFooterMaxDragRate(1.7f);
        refreshLayout.setFooterTriggerRate(0.7f);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setNestedScrollingEnabled(true);
        refreshLayout.setEnableLoadMore(false);
    }

    public void setupRefresh(AutoRefreshLayout refreshLayout) {
        refreshLayout.setEnableRefresh(true);
        // Asks parent views not to intercept touch events on this layout.
        refreshLayout.requestDisallowInterceptTouchEvent(true);
        // An 80 header with max drag rate 1.5 can be pulled to 120, and a drag rate of 0.5 moves
        // the header half as far as the finger.
        refreshLayout.setHeaderHeight(80f);
        refreshLayout.setReboundDuration(500);
        refreshLayout.setHeaderMaxDragRate(1.5f);
        refreshLayout.setDragRate(0.5f);
    }

}
