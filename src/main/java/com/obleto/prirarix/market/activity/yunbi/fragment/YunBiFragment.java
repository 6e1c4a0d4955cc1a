/*
 * Shows one tab of a coin list, chosen by an int status argument, and loads it page by page
 * through a presenter that calls back into the fragment's view methods. The callbacks change two
 * lists, yunBiList and recommendList, which the adapters share by reference, and then notify those
 * adapters. Every full reload, whether from load-more, the footer, an event bus message, resume
 * with needsReload, or becoming visible, sets page to 0 and clears the countdown before it
 * requests the list. Items that carry a validity time are collected into validTimeList, and a
 * one-second CountDownTimer counts them down and removes expired ones from the visible list.
 * initView2 must run before list callbacks arrive, because it creates the adapters and the loading
 * helper those callbacks use.
 */
package com.obleto.prirarix.market.activity.yunbi.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.internal.DebouncingOnClickListener;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.R2;
import com.obleto.prirarix.market.activity.yunbi.adapter.YunBiEmptyAdapter;
import com.obleto.prirarix.market.activity.yunbi.adapter.YunBiListAdapter;
import com.obleto.prirarix.market.activity.yunbi.adapter.YunBiRecommendAdapter;
import com.obleto.prirarix.market.activity.yunbi.contract.YunBiContract;
import com.obleto.prirarix.market.activity.yunbi.presenter.YunBiPresenter;
import com.obleto.prirarix.market.activity.yunbi.view.NewYunBiItemView;
import com.obleto.prirarix.market.entitys.NewYunBiBo;
import com.obleto.prirarix.market.entitys.NewYunBiResponse;
import com.obleto.prirarix.market.entitys.YunBiEventBusBo;
import com.obleto.prirarix.market.view.LoadingRefreshFooter;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.adapter.RecommendTitleAdapter;
import com.obleto.prirarix.personalized.adapter.VLayoutFooterAdapter;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ShareMemberResponse;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.eventbusbo.RedDotBo;
import com.obleto.prirarix.personalized.view.YJRefreshHeader;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.annotation.CatchException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements three presenter view contracts so one presenter instance can deliver coin list,
 * share-member and recommendation results to this fragment.
 */
@SuppressLint("NotifyDataSetChanged")
public class YunBiFragment extends BaseYJFragment implements YunBiContract.YunBiView, YunBiContract.IShareMemberView, YunBiContract.IRecommendView {
    @BindView(R2.id.mRvYunBiList)
    RecyclerView mRvYunBiList;

    @BindView(R2.id.mRefreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Tab code read from the arguments. 0 disables automatic loading, 1 and 2 continue into
     * recommendations once the list is exhausted, 4 makes items unselectable, and 5 shows the
     * share-member entry.
     */
    public int status;

    /**
     * Index of the next coin list page to request. A value of 0 means the next response replaces
     * the list, and showNewYunBi increments it after each response.
     */
    public int page = 0;
    /**
     * Next recommendation page. It advances only when a non-empty batch arrives, so a value of 1
     * after a batch means that batch was the first.
     */
    public int recommendPage = 0;
    /**
     * Kept so a page-0 reload can put the share-member entry back at the top after the list is
     * cleared.
     */
    public ShareMemberResponse.DataBean shareMemberData;
    /**
     * The same list instance is handed to the list adapter and the empty adapter, so adding or
     * removing here changes what both show; it is final so that shared reference stays fixed.
     */
    public final List<MultiItemEntity> yunBiList = new ArrayList<>();
    /**
     * Shared by reference with the title, recommendation and footer adapters.
     */
    public final List<ItemBo> recommendList = new ArrayList<>();
    public YunBiEmptyAdapter emptyAdapter;
    public LoadViewHelper loadViewHelper;
    public DelegateAdapter delegateAdapter;
    public YunBiListAdapter yunBiListAdapter;
    public YunBiRecommendAdapter yunBiRecommendAdapter;
    public YunBiPresenter presenter;

    /**
     * Set on every timer tick and cleared only in onFinish, so a cancelled timer can leave it
     * true.
     */
    public boolean isCountingDown = false;
    public boolean isShareMember;
    /**
     * Becomes true when the loaded count reaches the total, or when an error hits an empty list.
     * From then on, load-more requests recommendations instead of coins.
     */
    public boolean hasNoMore = false;
    /**
     * Items whose validTime is being ticked down. Membership is checked with contains so repeated
     * batches do not add the same item twice.
     */
    public final ArrayList<NewYunBiBo> validTimeList = new ArrayList<>();
    /**
     * Holds either the first countdown batch size or, after scrolling, the last visible position.
     * It sets the upper bound of the child refresh loop in onTick.
     */
    public int initialListSize;
    public RecommendTitleAdapter recommendTitleAdapter;
    public CountDownTimer validTimeCountDownTimer;
    public int firstVisiblePos;

    /**
     * Stores status under the "status" key that handleArguments reads back.
     */
    public static YunBiFragment newInstance(int status) {
        YunBiFragment fragment = new YunBiFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Static, so the flag is shared by every instance. The first resumed instance with a presenter
     * consumes it, and any onDestroyView clears it.
     */
    public static boolean needsReload = false;

    @Override
    public void showShareMember(ShareMemberResponse.DataBean data) {
        // Ignores null data and data with no items.
        if (data == null || CollectionUtils.isEmpty(data.items)) {
            return;
        }
        // Tags the data with view type 1 before it enters the mixed list alongside coin items.
        data.setViewType(1);
        shareMemberData = data;

        // The page-0 reload can already have inserted this object, so contains prevents a second
        // copy.
        if (yunBiList.contains(shareMemberData)) {
            return;
        }

        // The entry is shown only to share members on tab 5, at position 0 above the coins.
        if (isShareMember && status == 5) {
            this.yunBiList.add(0, shareMemberData);
            yunBiListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showYunBiError(int errorCode, String errorMessage) {
        loadViewHelper.restore();
        // With nothing shown yet, an empty view carries the error code, for example the message
        // followed by "(500)", and its button retries the current page.
        if (CollectionUtils.isEmpty(yunBiList)) {
            if (emptyAdapter != null) {
                emptyAdapter.setEmptyView(Cxt.getStr(R.string.network_error_load_again) + "(" + errorCode + ")", Cxt.getStr(R.string.reload), R.drawable.common_empty_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.loadYunBiList(status, page);
                    }
                });
                // Removing and then adding at index 0 keeps exactly one copy of the empty adapter,
                // placed first.
                delegateAdapter.removeAdapter(emptyAdapter);
                delegateAdapter.addAdapter(0, emptyAdapter);
                emptyAdapter.notifyDataSetChanged();
            }
            // Marks the list as finished so the next load-more goes to recommendations.
            hasNoMore = true;
        } else {
            // Items are already shown, so only the load-more spinner is stopped and the list is
            // kept.
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void handleArguments(Bundle bundle) {
        status = bundle.getInt("status", 0);
        isShareMember = YJPersonalizedPreference.getInstance().getIsShareMemberShip();
        // Loads at once when already visible on the first page. Unlike setUserVisibleHint, this
        // path also requests share members.
        if (getUserVisibleHint() && page == 0 && status != 0) {
            clearValidTimeCountDown();
            ensurePresenter();
            presenter.loadShareMembers();
            presenter.loadYunBiList(status, page);
        }
    }

    @Override
    public void initView2() {
        // Registered here and unregistered in onDestroyView, matching the view's lifetime.
        EventBus.getDefault().register(this);
        isShareMember = YJPersonalizedPreference.getInstance().getIsShareMemberShip();
        ensurePresenter();
        setupRecyclerView();
        setupRefreshLayout();
        // The loading overlay covers the refresh layout until showNewYunBi or showYunBiError
        // restores it.
        loadViewHelper = new LoadViewHelper(mRefreshLayout);
        loadViewHelper.showLoadingByResId(R.string.loading);
        setupListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_market_fragment_yunbi;
    }

    @Override
    public void showRecommendItems(List<ItemBo> items) {
        // A batch shorter than 10 is treated as the last one. For example, 7 items set
        // hasLoadedAll, add the footer and disable load-more.
        boolean hasLoadedAll = false;

        if (CollectionUtils.isEmpty(items)) {
            hasLoadedAll = true;
        } else if (items.size() < 10) {
            hasLoadedAll = true;
        }

        if (!CollectionUtils.isEmpty(items)) {
            // Iterates backwards so removing type "-1" entries does not shift indices still to be
            // visited. The size check above ran before this filtering.
            for (int i = items.size() - 1; i >=0 ; i--) {
                if ("-1".equals(items.get(i).getItemType())) {
                    items.remove(i);
                }
            }
            recommendList.addAll(items);
            recommendPage++;
            recommendTitleAdapter.notifyDataSetChanged();
            yunBiRecommendAdapter.notifyDataSetChanged();
        }

        if (hasLoadedAll) {
            // A new footer adapter is added each time a final batch arrives.
            VLayoutFooterAdapter footerAdapter = new VLayoutFooterAdapter(activity, recommendList);
            footerAdapter.setLoadState(1);
            delegateAdapter.addAdapter(footerAdapter);
            footerAdapter.notifyDataSetChanged();
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            mRefreshLayout.finishLoadMore();
        }
        mRefreshLayout.setEnableLoadMore(!hasLoadedAll);

        // Reports only the first recommendation page, using the filtered items. The ids are joined
        // with commas, so ids 3 and 5 give "3,5".
        if (recommendPage == 1 && CollectionUtils.isNotEmpty(items)) {
            List<Integer> itemIds = new ArrayList<>();
            List<Integer> itemReasonIds = new ArrayList<>();
            List<String> itemTracks = new ArrayList<>();
            for (ItemBo itemBo : items) {
                itemIds.add(itemBo.getItemId());
                // Only items with a non-empty recommend reason go into recommend_reason_item_ids.
                if (StringUtils.isNotEmptyObject(itemBo.getRecommendReason())) {
                    itemReasonIds.add(itemBo.getItemId());
                }
                if (StringUtils.isNotEmptyObject(itemBo.getItemTrackData())) {
                    itemTracks.add(itemBo.getItemTrackData());
                }
            }

            YjReportEvent.others().withPageId("80493").withPointId("28482").withPointName("\u4e91\u5e01\u4e3a\u4f60\u63a8\u8350")
                    .putValue("item_track_data", StringUtils.join(itemTracks, ",")).putValue("item_ids", StringUtils.join(itemIds, ","))
                    .putValue("recommend_reason_item_ids", StringUtils.join(itemReasonIds, ",")).send();
        }
    }

    @Override
    public void showRecommendError(String errorMessage) {
        // recommendPage is unchanged, so the next load-more requests the same page again.
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void showNewYunBi(NewYunBiResponse.DataBean data, int totalNum) {
        // The overlay is restored before the isAdded check, so a detached fragment still drops its
        // loading state.
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        if (!isAdded()) {
            return;
        }

        // Page 0 replaces the list: clear it, put the share-member entry back on tab 5, and post
        // RedDotBo(1).
        if (page == 0) {
            yunBiList.clear();
            if (shareMemberData != null && isShareMember && status == 5) {
                yunBiList.add(shareMemberData);
            }

            EventBus.getDefault().post(new RedDotBo(1));
        }

        if (!CollectionUtils.isEmpty(data.getList())) {
            yunBiList.addAll(data.getList());
        }

        // Compares the adapter's data list size with totalNum. For example, 20 entries against a
        // total of 20 sets hasNoMore.
        hasNoMore = yunBiListAdapter.getDataList().size() >= totalNum;

        // Only later pages stop the load-more footer here.
        if (page != 0) {
            mRefreshLayout.finishLoadMore();
        }

        // Treated as empty when there are no entries, or when the only entry is the share-member
        // one.
        if (yunBiList.size() == 0 || (yunBiList.size() == 1 && shareMemberData != null && yunBiList.contains(shareMemberData))) {
            if (isShareMember && status == 5) {
                // The share-member variant adds a button that opens account details.
                emptyAdapter.setEmptyView(Cxt.getStr(R.string.not_cloud_to_share), Cxt.getStr(R.string.use_the_balance_to_send_cloud), R.drawable.icon_capital_empty, new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        ACTLaunch.getInstance().openAccountDetailsRoute();
                    }
                });
            } else {
                emptyAdapter.setEmptyView(Cxt.getStr(R.string.yj_market_user_new_yunbi_empty), "", R.drawable.icon_capital_empty, null);
            }
            delegateAdapter.removeAdapter(emptyAdapter);
            delegateAdapter.addAdapter(0, emptyAdapter);
            emptyAdapter.notifyDataSetChanged();
        } else {
            // On the first page the list adapter is moved to index 0, ahead of the recommendation
            // adapters, and removed first so it is never added twice.
            if (page == 0) {
                delegateAdapter.removeAdapter(yunBiListAdapter);
                delegateAdapter.addAdapter(0, yunBiListAdapter);
            }
            yunBiListAdapter.notifyDataSetChanged();
        }
        // Incremented before the countdown check, so page == 1 there means this response was the
        // first page.
        page++;

        // Countdowns run only when the response has countDownTag 1. The first page is treated as a
        // refresh.
        if (data.getCountDownTag() == 1) {
            handleValidTimeLogic(data.getList(), page == 1);
        }

        // Tabs 1 and 2 continue into recommendations. Other tabs end with the no-more footer.
        if (hasNoMore) {
            if (status == 1 || status == 2) {
                presenter.loadRecommendList(recommendPage);
            } else {
                mRefreshLayout.finishLoadMoreWithNoMoreData();
                VLayoutFooterAdapter footerAdapter = new VLayoutFooterAdapter(activity, recommendList);
                footerAdapter.setLoadState(1);
                delegateAdapter.addAdapter(footerAdapter);
                footerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        needsReload = false;
        // Cancelling stops ticks from touching views that no longer exist.
        if (validTimeCountDownTimer != null) {
            validTimeCountDownTimer.cancel();
            validTimeCountDownTimer = null;
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();

        // The static flag is cleared before reloading, so only one resume acts on it.
        if (needsReload && presenter != null) {
            needsReload = false;
            page = 0;
            clearValidTimeCountDown();
            presenter.loadYunBiList(status, page);
        }
    }

    public final void setupRefreshFooter() {
        LoadingRefreshFooter footer = new LoadingRefreshFooter(context);
        // Clicking the footer retries the current page, and clears the countdown first when that
        // page is 0.
        footer.setNoMoreText(Cxt.getStr(R.string.loadallmore))
                .setProgressEnabled(false).setLoadingTextSize(13)
                .setLoadingTextColor(Cxt.getColor(R.color.text_gray_09))
                .setFooterClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View view) {
                        if (presenter != null) {
                            if (page == 0) {
                                clearValidTimeCountDown();
                            }
                            presenter.loadYunBiList(status, page);
                        }
                    }
                });
        mRefreshLayout.setRefreshFooter(footer);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshYunBiData(YunBiEventBusBo yunBiEventBusBo) {
        if (yunBiEventBusBo == null) {
            return;
        }

        // Only a visible fragment reloads in response to the event.
        if (yunBiEventBusBo.iSrefreshYunBiListData && getUserVisibleHint()) {
            page = 0;
            clearValidTimeCountDown();
            presenter.loadYunBiList(status, page);
        }
    }

    public void setupListeners() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // hasNoMore decides whether load-more fetches recommendations or the next coin
                // page.
                if (hasNoMore) {
                    presenter.loadRecommendList(recommendPage);
                } else {
                    presenter.loadYunBiList(status, page);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 0;
                clearValidTimeCountDown();
                presenter.loadYunBiList(status, page);
            }
        });

        mRvYunBiList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Records the visible range only while countdown items exist and scrolling is idle
                // or dragging. The last visible position goes into initialListSize, which bounds
                // the refresh loop in onTick.
                if (CollectionUtils.isNotEmpty(validTimeList) && CollectionUtils.isNotEmpty(yunBiList) &&
                        (newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_DRAGGING)) {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                    // Only a LinearLayoutManager exposes these positions. With any other manager
                    // the stored values stay as they were.
                    if (layoutManager instanceof LinearLayoutManager) {
                        final LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                        final int firstVisible = linearManager.findFirstVisibleItemPosition();
                        firstVisiblePos = firstVisible;
                        initialListSize = linearManager.findLastVisibleItemPosition();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming visible triggers the first-page load for any tab other than 0.
        if (getUserVisibleHint() && page == 0 && status != 0) {
            ensurePresenter();
            clearValidTimeCountDown();
            presenter.loadYunBiList(status, page);
        }
    }

    /**
     * Creates the presenter only once, under key 1001, and registers this fragment as its view so
     * results come back here. Later calls do nothing.
     */
    public final void ensurePresenter() {
        if (presenter == null) {
            putPresenter(1001, new YunBiPresenter(context, 1001));
            presenter = getPresenter13(1001, YunBiPresenter.class);
            presenter.putView(1001, this);
        }
    }

    public final void setupRecyclerView() {
        // The title and recommendation adapters are added first. The list and empty adapters are
        // later inserted at index 0, so they appear above them.
        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        mRvYunBiList.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager);
        yunBiListAdapter = new YunBiListAdapter(activity, yunBiList);
        // Tab 4 makes items unselectable.
        yunBiListAdapter.setSelectable(status != 4);
        yunBiListAdapter.setTabStatus(status);
        emptyAdapter = new YunBiEmptyAdapter(activity, yunBiList);
        recommendTitleAdapter = new RecommendTitleAdapter(activity, this.recommendList);
        yunBiRecommendAdapter = new YunBiRecommendAdapter(activity, this.recommendList);
        delegateAdapter.addAdapter(recommendTitleAdapter);
        delegateAdapter.addAdapter(yunBiRecommendAdapter);
        mRvYunBiList.setAdapter(delegateAdapter);
        getLifecycle().addObserver(yunBiRecommendAdapter);
    }

    public final void setupRefreshLayout() {
        // Pull-to-refresh is disabled, though a header is still configured.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(true);
        mRefreshLayout.setEnableOverScrollBounce(false);
        mRefreshLayout.setEnableHeaderTranslationContent(false);
        // Load-more does not fire when the content does not fill the screen.
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mRefreshLayout.setRefreshHeader(new YJRefreshHeader(context));
        mRefreshLayout.setHeaderMaxDragRate(1.5f);
        mRefreshLayout.setHeaderHeight(100);
        setupRefreshFooter();
    }

    /**
     * 处理有效时间逻辑
     */
    @CatchException
    private void handleValidTimeLogic(List<NewYunBiBo> yunBiList, boolean isRefresh) {
        if (CollectionUtils.isNotEmpty(yunBiList)) {
            // If scrolling has not yet set a bound, the size of the first countdown batch is used.
            if (initialListSize == 0) {
                initialListSize = yunBiList.size();
            }
            for (int i = 0; i < yunBiList.size(); i++) {
                NewYunBiBo bo = yunBiList.get(i);
                // Statuses 1, 2 and 4 never tick. Statuses 5 and 6 tick only while sharing with a
                // positive countdown, 0 needs a positive countdown, 3 needs a positive
                // startCountDown, and any other status ticks. For example, status 0 with countdown
                // 0 is skipped.
                int coinStatus = bo.getCoinStatus();
                // Collect the items whose state still needs a running countdown
                if (coinStatus != 1 && coinStatus != 2 && coinStatus != 4
                        && ((coinStatus != 5 && coinStatus != 6) || (bo.isSharing() && bo.getCountdown() > 0L))
                        && (coinStatus != 0 || bo.getCountdown() > 0L)
                        && (coinStatus != 3 || bo.getStartCountDown() > 0L) && !validTimeList.contains(bo)) {
                    validTimeList.add(bo);
                }
            }
        }
        // Starts or resumes the timer while items remain. On a refresh with nothing to tick, an
        // idle timer is cancelled.
        if (CollectionUtils.isNotEmpty(validTimeList)) {
            initValidTimeCountDownTimer();
        } else if (validTimeCountDownTimer != null && !isCountingDown && isRefresh) {
            validTimeCountDownTimer.cancel();
            validTimeCountDownTimer = null;
        }
    }

    @CatchException
    private void initValidTimeCountDownTimer() {
        // Creates the timer only once. Later calls restart it only when it is not already ticking.
        if (validTimeCountDownTimer == null) {
            if (initialListSize == 0) {
                initialListSize = yunBiList.size();
            }
            // Ticks every second for up to a day
            validTimeCountDownTimer = new CountDownTimer(86400000L, 1000L) {
                @Override
                public void onFinish() {
                    isCountingDown = false;
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    isCountingDown = true;
                    Iterator<NewYunBiBo> iterator = validTimeList.iterator();
                    while (iterator.hasNext()) {
                        NewYunBiBo bo = iterator.next();
                        long validTime = bo.getValidTime();
                        // validTime is in milliseconds and drops by 1000 each tick. For example,
                        // 2500 becomes 1500, then 500, then the item is removed on the third tick.
                        if (validTime >= 1000L) {
                            bo.setValidTime(validTime - 1000L);
                            continue;
                        }
                        // Expired: drop it from the countdown and from the list
                        iterator.remove();
                        // Checks the index because the item may already be gone from the list, for
                        // example after a reload.
                        int index = yunBiList.indexOf(bo);
                        if (CollectionUtils.isValidIndex(yunBiList, index)) {
                            yunBiList.remove(bo);
                            yunBiListAdapter.notifyItemRemoved(index);
                        }
                    }
                    // Refreshes children 0 through initialListSize minus firstVisiblePos. For
                    // example, with first 3 and last 10, that is children 0 to 7. getChildAt
                    // returns null past the child count, so those are skipped.
                    for (int i = 0; i <= initialListSize - firstVisiblePos; i++) {
                        if (mRvYunBiList != null && mRvYunBiList.getChildAt(i) != null
                                && mRvYunBiList.getChildAt(i) instanceof NewYunBiItemView) {
                            ((NewYunBiItemView) mRvYunBiList.getChildAt(i)).refreshCountdown();
                        }
                    }
                }
            };
            validTimeCountDownTimer.start();
        } else if (!isCountingDown) {
            validTimeCountDownTimer.start();
        }
    }

    /**
     * 清空计时
     */
    public final void clearValidTimeCountDown() {
        // Cancelling and nulling the timer makes the next init build a fresh one, and clearing the
        // list stops stale items from ticking.
        if (validTimeCountDownTimer != null) {
            validTimeCountDownTimer.cancel();
            validTimeCountDownTimer = null;
        }
        if (validTimeList != null) {
            validTimeList.clear();
        }
    }
}
