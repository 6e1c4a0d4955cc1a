/*
 * Shows one tab of paged reward entries in an expandable list with pull-to-refresh and load-more.
 * Arguments read in getLayoutId pick the tab, and initView2 then registers a RewardListPresenter,
 * requests the first page for that tab's reward type and wires the refresh layout and list
 * listeners. The presenter answers through onRewardListLoaded, which replaces or appends to the
 * tab's own list and hands it to EarningExpandAdapter, or through onRewardListFailed, which shows
 * the network-failure layout. The listeners and the callback share pageIndex, which decides
 * between replacing and appending.
 */
package com.prirarix.obleto.activity.main.shopkeeper;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.prirarix.obleto.R;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.SmartLoadFooter;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.log.YjLog;

import java.util.ArrayList;
import java.util.List;

public class Fragment_ShopkeeperEarnings extends BaseYJFragment implements RewardListContract.RewardListView {
    @BindView(R.id.expan_listview)
    ExpandableListView mExpanListview;
    @BindView(R.id.earning_refresh_view)
    SmartRefreshLayout mEarningRefreshView;
    @BindView(R.id.rl_earning_empty_container)
    RelativeLayout mRlEarningEmptyContainer;
    @BindView(R.id.network_fail_layout_new)
    LinearLayout mNetworkFailLayoutNew;
    private EarningExpandAdapter adapter;
    /**
     * Tab index from the arguments: 0 requests reward type 2 into rewardListOne, 1 requests type 3
     * into rewardListTwo. No other value builds an adapter.
     */
    private int position;
    private int totalCount;
    private RewardListPresenter presenter;
    private List<RewardItemBo.RewardListBo> rewardList;
    private SmartLoadFooter footer;
    private LoadViewHelper loadViewHelper;
    /**
     * Zero-based page counter. Refresh resets it to 0 and load-more increments it before each
     * request. The value at callback time decides whether the tab list is cleared first.
     */
    private int pageIndex = 0;
    private int pageSize = 20;


    private int rewardType = 2;
    /**
     * Each tab accumulates its pages in its own list. The same list object is given to the adapter
     * at construction and again on every update.
     */
    private List<RewardItemBo.RewardListBo> rewardListOne = new ArrayList<>();
    private List<RewardItemBo.RewardListBo> rewardListTwo = new ArrayList<>();
    private List<String> groupTags = new ArrayList<>();
    private int rewardId;
    /**
     * Set from the arguments for the first load only. Refresh and load-more clear it before
     * requesting, so later updateRewardList calls pass false.
     */
    private boolean isShopDetail = false;

    @Override
    public void initView2() {
        // Builds the loading helper only once, so a repeated initView2 keeps the existing helper.
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(mEarningRefreshView);
        }
        setNetworkFailVisible(!CommonTools.isNetworkConnected(context));
        // The presenter, its model and this view are all registered under 10001. loadRewardList
        // looks its view up by that presenterId, so these three ids must stay equal.
        putPresenter(10001, new RewardListPresenter(context, 10001));
        presenter = getPresenter13(10001, RewardListPresenter.class);
        presenter.putView(10001, this);

        // The adapter receives this list with one tag entry already in place.
        groupTags.add("");


        if (position == 0) {
            // The loading view appears before the request. Both callbacks restore it first thing.
            loadViewHelper.showLoadingByResId(R.string.new_loading);
            rewardType = 2;
            presenter.loadRewardList(rewardType, pageIndex, pageSize);
            adapter = new EarningExpandAdapter(activity, position, mExpanListview, presenter, rewardListOne, groupTags, rewardId, isShopDetail);
        } else if (position == 1) {
            loadViewHelper.showLoadingByResId(R.string.new_loading);
            rewardType = 3;
            presenter.loadRewardList(rewardType, pageIndex, pageSize);
            adapter = new EarningExpandAdapter(activity, position, mExpanListview, presenter, rewardListTwo, groupTags, rewardId, isShopDetail);
        }
        mEarningRefreshView.setRefreshHeader(new ClassicsHeader(activity));
        mEarningRefreshView.setHeaderMaxDragRate(1.5f);
        footer = new SmartLoadFooter(context);
        mEarningRefreshView.setRefreshFooter(footer);
        mEarningRefreshView.setFooterMaxDragRate(1f);
        mEarningRefreshView.setEnableFooterTranslationContent(true);
        mEarningRefreshView.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                isShopDetail = false;
                presenter.loadRewardList(rewardType, pageIndex, pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 0;
                isShopDetail = false;
                // Auto-expand is switched off before reloading page 0, so a refreshed list does
                // not reopen a group on its own.
                adapter.setAutoExpand(false);
                presenter.loadRewardList(rewardType, pageIndex, pageSize);
            }
        });

        mExpanListview.setAdapter(adapter);

        mExpanListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the header tap, so the list's default expand or collapse
                // on tap never happens. Groups open only through calls made elsewhere.
                return true;
            }
        });
        // At most one group stays open. Expanding a group collapses every other group, for example
        // groups 0 and 2 when 1 opens.
        mExpanListview.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Uses the live group count from the attached adapter, so the loop follows list
                // growth after load-more.
                int groupCount = mExpanListview.getExpandableListAdapter().getGroupCount();
                for (int j = 0; j < groupCount; j++) {
                    if(j == groupPosition){
                        continue;
                    }
                    mExpanListview.collapseGroup(j);
                }
            }
        });

        mExpanListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change, including the start of a drag, turns off adapter
                // auto-expand for good until something sets it again.
                adapter.setAutoExpand(false);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        // The tab fields are filled only here. initView2 reads position, rewardId and
        // isShopDetail, so it sees the arguments only if this method has run before it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position", 0);
            rewardId = bundle.getInt("rewardId", 0);
            isShopDetail = bundle.getBoolean("isShopDetail", false);
            YjLog.appInfoLog("Fragment_ShopkeeperEarn", "  click position: " + position + "  rewardId: " + rewardId + "  isShopDetail " + isShopDetail);
        }
        return R.layout.fragment_shopkeeper_earn_layout;
    }

    @Override
    public void onRewardListLoaded(RewardItemBo responseObj) {
        loadViewHelper.restore();
        // Null data returns right after the loading view is restored. The lists and the empty view
        // stay as they were; a pending refresh or load-more is finished.
        if (responseObj.getData() == null) {
            mEarningRefreshView.finishRefresh();
            mEarningRefreshView.finishLoadMore();
            return;
        }
        YjLog.appInfoLog("Fragment_ShopkeeperEarn", responseObj.toString());
        rewardList = responseObj.getData();
        // totalCount is the server's overall count, not the size of this page.
        totalCount = responseObj.getTotalCount();
        // The failure layout is hidden before the empty check. Because setEmptyVisible also sets
        // the refresh view's visibility, a zero totalCount ends with the refresh view hidden and
        // the empty container shown.
        setNetworkFailVisible(false);
        if (totalCount > 0) {
            setEmptyVisible(false);
        } else {
            setEmptyVisible(true);
        }

        if (pageIndex == 0) {
            mEarningRefreshView.finishRefresh();
        } else {
            if (!CollectionUtils.isEmpty(rewardList)) {
                if (totalCount > rewardList.size()) {
                    mEarningRefreshView.finishLoadMore();
                }
            } else {
                mEarningRefreshView.finishLoadMoreWithNoMoreData();
            }
        }

        if (position == 0) {
            // Page 0 replaces the tab list and later pages append to it. The last argument tells
            // the adapter whether this was a first-page load.
            if (pageIndex == 0) {
                rewardListOne.clear();
            }
            rewardListOne.addAll(rewardList);
            adapter.updateRewardList(rewardListOne, rewardId, isShopDetail, pageIndex == 0);
        } else if (position == 1) {
            if (pageIndex == 0) {
                rewardListTwo.clear();
            }
            rewardListTwo.addAll(rewardList);
            adapter.updateRewardList(rewardListTwo, rewardId, isShopDetail, pageIndex == 0);
        }
    }

    @Override
    public void onRewardListFailed() {
        // Only the loading view and the failure layout change here. The tab lists and pageIndex
        // keep their values.
        loadViewHelper.restore();
        setNetworkFailVisible(true);
    }


    /**
     * Failure layout and refresh view are opposites, so showing one always hides the other.
     */
    public final void setNetworkFailVisible(boolean visible) {
        mNetworkFailLayoutNew.setVisibility(visible ? View.VISIBLE : View.GONE);
        mEarningRefreshView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Also drives the refresh view's visibility, so the later of this and setNetworkFailVisible
     * decides whether the list shows.
     */
    public final void setEmptyVisible(boolean visible) {
        mRlEarningEmptyContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        mEarningRefreshView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }
}
