/*
 * Shows a pull-to-refresh, paged list of found messages for one message type; subclasses supply
 * the adapter, the type, a preference key prefix and the empty view. initView2 fixes the setup
 * order: initState creates the list and adapter, initRecyclerView attaches that adapter and
 * creates the footer, and bindListeners then wires the footer and refresh header. Refresh,
 * scroll-to-end, footer taps and error retries all go through requestMessages. onMessageListLoaded
 * then updates the shared list, the footer state and pageIndex. The newest material id is saved
 * per consumer and sent back as lastReadMaterialId.
 */
package com.obleto.found.ui.foundmessage.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.view.recyclerview.EndlessRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obleto.found.R;
import com.obleto.found.R2;
import com.obleto.found.ui.foundmessage.contract.FoundMessageContract;
import com.obleto.found.ui.foundmessage.presenter.FoundMessagePresenter;
import com.obleto.foundlib.bo.FoundMessageListBo;
import com.obleto.foundlib.bo.FoundMessageListDataBean;
import com.obleto.foundlib.pref.MarketFoundPreference;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.view.YJRefreshHeader;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFoundMessageFragment extends BaseYJFragment implements FoundMessageContract.FoundMessageListDataView {

    @BindView(R2.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    public HeaderAndFooterRecyclerViewAdapter adapter;

    /**
     * Next page to request; 0 is the first page, which replaces the list rather than appending to
     * it.
     */
    public int pageIndex = 0;
    /**
     * Stays 0 until the history footer is tapped, then is 1 for every later request.
     */
    public int historyFlag;
    /**
     * Id of the newest material from the last first-page load, read from preferences.
     */
    public int lastReadMaterialId;
    public LoadViewHelper loadViewHelper;
    public List<FoundMessageListDataBean> messageList;
    /**
     * Makes startLoading issue its request only once per fragment instance.
     */
    public boolean firstLoad2 = true;
    /**
     * Size of the last page received; 0 tells the scroll listener that the list has ended.
     */
    public int pageItemCount = 0;
    public LoadingFooterMore footerView;
    public FoundMessagePresenter presenter;
    public RequestLoadDataCalback loadDataCallback;

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_found_message_fragment;
    }

    @Override
    public void initView2() {
        initState();
        initRecyclerView();
        initRefreshLayout();
        initPresenter();
        bindListeners();
    }

    /**
     * On the first call, shows the loading view and requests the current page; later calls do
     * nothing.
     */
    public void startLoading() {
        if (firstLoad2) {
            firstLoad2 = false;
            if (loadViewHelper != null) {
                loadViewHelper.showLoadingByResId(R.string.loading);
            }
            requestMessages(pageIndex);
        }
    }

    /**
     * The key is the subclass prefix joined to the consumer id, so prefix
     * "found_message_new_followid" and consumer 42 give "found_message_new_followid42".
     * initAdapter runs after messageList is created, so the adapter is built over this same list.
     */
    public final void initState() {
        int customerId = BoHelp.getInstance().getConsumerId();
        lastReadMaterialId = MarketFoundPreference.getInstance3().getInt(getPreferenceKeyPrefix() + customerId);
        messageList = new ArrayList<>();
        initAdapter();
    }

    public final void bindListeners() {
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps count only while the footer offers history; in the Loading, Normal or
                // TheEnd states it ignores them.
                if (RecyclerViewStateUtilsMore.getFooterState(mRecyclerView) == LoadingFooterMore.State.HistoryRecord) {
                    historyFlag = 1;
                    int customerId = BoHelp.getInstance().getConsumerId();
                    // Read again because a first-page load may have saved a newer id since
                    // initState.
                    lastReadMaterialId = MarketFoundPreference.getInstance3().getInt(getPreferenceKeyPrefix() + customerId);
                    RecyclerViewStateUtilsMore.setFooterState(mRecyclerView, LoadingFooterMore.State.Loading);
                    requestMessages(pageIndex);
                }
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts from page 0, and the header is told to close after 1500
                // ms without waiting for the response.
                pageIndex = 0;
                requestMessages(0);
                refreshLayout.finishRefresh(1500);
            }
        });
    }

    public final void initPresenter() {
        // The presenter is stored and looked up under key 10001, and this fragment is registered
        // as its view under the same key.
        putPresenter(10001, new FoundMessagePresenter(context, 10001));
        presenter = getPresenter13(10001, FoundMessagePresenter.class);
        presenter.putView(10001, this);
    }

    public final void initRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        loadViewHelper = new LoadViewHelper(mRefreshLayout);
        // adapter must already exist here, which is why initState runs before this in initView2.
        mRecyclerView.setAdapter(adapter);
        footerView = new LoadingFooterMore(context);
        RecyclerViewUtils.addFooterView(mRecyclerView, footerView);
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    public final void initRefreshLayout() {
        // Built-in load-more is off; paging is driven by scrollListener and the footer instead.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableOverScrollBounce(false);
        mRefreshLayout.setRefreshHeader(new YJRefreshHeader(context));
        mRefreshLayout.setHeaderMaxDragRate(1.5f);
        mRefreshLayout.setHeaderHeight(100);
    }

    public EndlessRecyclerOnScrollListener scrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            if (mRecyclerView == null) {
                return;
            }
            // Only a Normal footer may start a load, which blocks a second request while one is
            // Loading and stops paging after TheEnd or in history mode.
            if (RecyclerViewStateUtilsMore.getFooterState(mRecyclerView) != LoadingFooterMore.State.Normal) {
                return;
            }
            if (pageItemCount != 0) {
                RecyclerViewStateUtilsMore.setFooterState(mRecyclerView, LoadingFooterMore.State.Loading);
                requestMessages(pageIndex);
            } else {
                RecyclerViewStateUtilsMore.setFooterState(mRecyclerView, LoadingFooterMore.State.TheEnd);
            }
        }
    };

    @Override
    public void onMessageListLoaded(FoundMessageListBo bo) {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        // A null response, or one with null data, counts as an empty page.
        if (bo == null || bo.getData() == null) {
            pageItemCount = 0;
        } else {
            // On the first page the old items are dropped before the new ones are added, even if
            // the new page turns out to be empty.
            if (pageIndex == 0) {
                if(loadDataCallback != null) {
                    loadDataCallback.onDataLoaded();
                }
                messageList.clear();
            }
            if (!CollectionUtils.isEmpty(bo.getData().getMaterialMessageBos())) {
                messageList.addAll(bo.getData().getMaterialMessageBos());

                // The first item of a fresh first page becomes the saved last-read id for later
                // requests.
                if (!CollectionUtils.isEmpty(messageList) && pageIndex == 0) {
                    int customerId = BoHelp.getInstance().getConsumerId();
                    MarketFoundPreference.getInstance3().saveInt(getPreferenceKeyPrefix() + customerId, messageList.get(0).getMaterialId());
                }

                pageItemCount = bo.getData().getMaterialMessageBos().size();
                adapter.notifyDataSetChanged();
            } else {
                pageItemCount = 0;
            }
        }
        if (CollectionUtils.isEmpty(messageList)) {
            showEmptyView();
        } else {
            loadViewHelper.setTopMargin(0);
            // flag 1 puts the footer in HistoryRecord so a tap loads history; otherwise a
            // non-empty page leaves it Normal for more scrolling, and an empty one ends the list.
            if (bo != null && bo.getData() != null && bo.getData().getFlag() == 1) {
                RecyclerViewStateUtilsMore.setFooterState(mRecyclerView, LoadingFooterMore.State.HistoryRecord);
            } else {
                if (pageItemCount != 0)
                    RecyclerViewStateUtilsMore.setFooterState(mRecyclerView, LoadingFooterMore.State.Normal);
                else
                    RecyclerViewStateUtilsMore.setFooterState(mRecyclerView, LoadingFooterMore.State.TheEnd);
            }
        }
        // With flag 1, the page advances only after a full page of 10, so 7 items leave pageIndex
        // where it is. Without flag 1, pageIndex always advances, even after a null or empty
        // response: 0 becomes 1.
        if (bo != null && bo.getData() != null && bo.getData().getFlag() == 1) {
            if (pageItemCount == 10) {
                pageIndex++;
            }
        } else {
            pageIndex++;
        }

    }

    @Override
    public void showLoadError() {
        // Only a failed first page replaces the content with an error view, whose retry requests
        // pageIndex again.
        if (pageIndex == 0 && loadViewHelper != null) {
            loadViewHelper.showEmptyOrError(true, false, 0, "", "", 110, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    requestMessages(pageIndex);
                }
            });
        }
        // Resets a Loading footer to Normal so the next scroll to the end can try again.
        if (mRecyclerView != null && RecyclerViewStateUtilsMore.getFooterState(mRecyclerView) == LoadingFooterMore.State.Loading) {
            RecyclerViewStateUtilsMore.setFooterState(mRecyclerView, LoadingFooterMore.State.Normal);
        }
    }

    public final void requestMessages(int page) {
        if (presenter != null) {
            // The four trailing arguments are always 0 here.
            presenter.loadMessageList(lastReadMaterialId, getMessageType(), page, historyFlag, 0, 0, 0, 0);
        }
    }

    public void setLoadDataCallback(RequestLoadDataCalback callback) {
        this.loadDataCallback = callback;
    }

    public interface RequestLoadDataCalback {
        void onDataLoaded();
    }

    /**
     * Must assign adapter; it runs from initState, before the recycler view is set up.
     */
    public abstract void initAdapter();

    public abstract String getPreferenceKeyPrefix();

    public abstract int getMessageType();

    public abstract void showEmptyView();
}
