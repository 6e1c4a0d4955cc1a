/*
 * Shows a live room's goods in a paged RecyclerView, with a row of coupons above the list and a
 * timer that redraws rows when a sale starts. setLiveParams stores the live ids and flags,
 * bindViewHolder looks up the views and shows a loading overlay, and loadInitialData or a retry
 * calls getData for page 0. The first successful page builds the adapters once in setupAdapters,
 * which also attaches the item click handlers and a scroll listener that requests later pages by
 * raising pageIndex. The items list is created once and handed to the adapter, so the code changes
 * it only by clearing, adding or editing entries and then notifying the adapter. Coupon data held
 * in commonCoupons and itemCouponMap is copied onto the items by refreshCoupons.
 */
package com.obleto.prirarix.personalized.view.liveitem;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.prirarix.yunjicore.view.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.prirarix.yunjicore.view.recyclerview.LoadingFooterMore;
import com.prirarix.yunjicore.view.recyclerview.PreloadRecyclerOnScrollListener;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewStateUtilsMore;
import com.prirarix.yunjicore.view.recyclerview.RecyclerViewUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.ExplainItemEventBo;
import com.obleto.prirarix.personalized.bo.GoodsBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.ItemUpShowEventBo;
import com.obleto.prirarix.personalized.bo.LiveCouponBo;
import com.obleto.prirarix.personalized.bo.StayCouponResponse;
import com.obleto.prirarix.personalized.bo.im.LiveItemsInfoBo;
import com.obleto.prirarix.personalized.bo.live.LiveExplainItemBo;
import com.obleto.prirarix.personalized.eventbusbo.FloatingLiveEventBo;
import com.obleto.prirarix.personalized.view.livecoupon.LiveModel;
import com.obleto.prirarix.personalized.view.livecoupon.StayCouponAdapter;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * 直播间商品清单视图组件
 * 负责展示直播商品列表及加车操作
 */
public class LiveItemListView extends YJBaseItemView {

    // ==================== 基础配置 ====================
    public Activity activity;
    public RecyclerView recyclerView;
    /**
     * Built once in setupAdapters around the items list, so it is null until the first page
     * arrives; updateItemCount and the click handlers use it without a null check.
     */
    public LiveBroadcastSearchAdapter itemAdapter;
    /**
     * The one list instance created in bindViewHolder and passed to the adapter; it is cleared and
     * refilled, never reassigned, so the adapter keeps reading the same list.
     */
    public List<ItemBo> items;
    /**
     * Created in setupAdapters; updateItemCount reads it to find the first visible row.
     */
    public LinearLayoutManager layoutManager;

    // 布局相关
    public View goodsListHeaderView;  // 商品列表头部视图
    public int layoutType;  // 为 1 时给列表添加商品列表头部

    // UI控件
    public TextView itemCountText;

    // ==================== 分页配置 ====================
    private static final int DEFAULT_PAGE_SIZE = 5;

    /**
     * Zero-based page number; page 0 replaces the list and may also carry coupon data, and later
     * pages are appended.
     */
    public int pageIndex;
    /**
     * Total reported by the server, overwritten by every page and by updateLiveItems; compared
     * with items.size() to decide whether more pages exist.
     */
    public int totalCount;
    /**
     * Read only once, when the field initializer below builds the preload listener, so changing it
     * afterwards does not reach that listener.
     */
    public int pageSize = DEFAULT_PAGE_SIZE;

    public PreloadRecyclerOnScrollListener preloadScrollListener =
            new PreloadRecyclerOnScrollListener(pageSize, 1, true) {
                @Override
                public void onLoadNextPage(View view) {
                    // A footer already in the Loading state means a request is in flight, so
                    // returning here prevents a second request and a second increment of
                    // pageIndex.
                    LoadingFooterMore.State state = RecyclerViewStateUtilsMore.getFooterState(recyclerView);
                    if (state == LoadingFooterMore.State.Loading) {
                        return;
                    }
                    if (recyclerView != null) {
                        // For example, with totalCount 12 and 10 items the next page is requested;
                        // with 12 items the footer switches to TheEnd.
                        if (items.size() < totalCount) {
                            RecyclerViewStateUtilsMore.updateFooter(activity, recyclerView, LoadingFooterMore.State.Loading, null, 0);
                            // Across this class setLoading(false) is used while more pages may
                            // follow and setLoading(true) once the end is reached.
                            setLoading(false);
                            pageIndex++;
                            getData();
                        } else {
                            setLoading(true);
                            RecyclerViewStateUtilsMore.updateFooter(activity, recyclerView, LoadingFooterMore.State.TheEnd, null, 0);
                        }
                    }
                }
            };

    // ==================== 加载状态 ====================
    public LoadViewHelper loadViewHelper;
    /**
     * Inflated only when layoutType is 1, in setupAdapters.
     */
    public View headerView;
    public TextView retryView;
    public View emptyNoneView;    //空页面
    public View emptyErrorView;   //出错页面

    // ==================== 直播参数 ====================
    public int liveId;
    public int anchorId;
    public int sourceType;  // 来源类型
    /**
     * Values 1 and 2 count as active in isLiveActive; value 1 also makes item clicks do nothing.
     */
    public int liveStatus;
    public int extraFlag;  // 额外标志

    // ==================== 定时器与管理器 ====================
    public Disposable timerDisposable;

    // ==================== 数据模型 ====================
    public LiveModel liveModel;

    // ==================== 优惠券相关 ====================
    public boolean stayCouponPending;  // 是否需要获取驻留优惠券
    public List<LiveCouponBo.Info> commonCoupons = new ArrayList<>();
    /**
     * Keyed by item id written as a decimal string, as refreshCoupons looks it up.
     */
    public Map<String, List<LiveCouponBo.Info>> itemCouponMap = new HashMap<>();
    /**
     * Wraps itemAdapter with header and footer support; once it is non-null, setupAdapters returns
     * at once.
     */
    public HeaderAndFooterRecyclerViewAdapter headerFooterAdapter;
    public OnTitleChangeListener titleChangeListener;  // 标题变化监听器

    public interface OnTitleChangeListener {
        void onTitleChanged(String title);
    }

    public void setOnTitleChangeListener(OnTitleChangeListener listener) {
        this.titleChangeListener = listener;
    }

    // ==================== 类字段 ====================
    public StayCouponAdapter stayCouponAdapter;
    public RecyclerView stayCouponRecycler;
    public ViewGroup stayCouponContainer;

    public LiveItemListView(@NonNull Context context) {
        super(context);
    }

    public LiveItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveItemListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutRes() {
        // bindViewHolder looks up every view by id inside this layout.
        return R.layout.yj_item_live_item_list_view;
    }

    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        // 初始化列表数据
        items = new ArrayList<>();

        // 绑定RecyclerView
        recyclerView = (RecyclerView) holder.findRawView(R.id.rv);

        // 绑定空状态视图
        emptyErrorView = holder.findRawView(R.id.empty_error);
        emptyNoneView = holder.findRawView(R.id.empty_none);

        // 绑定重试按钮
        retryView = (TextView) holder.findRawView(R.id.loading_again);

        // 初始化加载辅助类
        loadViewHelper = new LoadViewHelper(recyclerView);
        // The loading overlay stays until a response or an error calls restore.
        loadViewHelper.showLoadingByResId(R.string.loading);

        // 初始化数据模型
        liveModel = new LiveModel();
    }

    // ==================== 公开接口方法 ====================

    /**
     * 设置直播参数
     */
    public void setLiveParams(Activity activity, int layoutType, int liveId, int sourceType,
                              int anchorId, int liveStatus, int extraFlag) {
        // Must be called before the first load: getData and the adapters use the activity and ids
        // stored here.
        this.activity = activity;
        this.liveId = liveId;
        this.sourceType = sourceType;
        this.anchorId = anchorId;
        this.liveStatus = liveStatus;
        this.extraFlag = extraFlag;
        this.layoutType = layoutType;

        // sourceType 为 1 时重置直播状态
        if (sourceType == 1) {
            // With sourceType 1 the live counts as inactive, so suggestion marking is turned off
            // and stay coupons stay disabled.
            this.liveStatus = 0;
        }

        // sourceType 为 0 时需要获取驻留优惠券
        if (sourceType == 0) {
            // Any other sourceType leaves stayCouponPending at its previous value.
            stayCouponPending = true;
        }
    }

    /**
     * 标记需要重新获取驻留优惠券
     */
    public void markStayCouponPending() {
        // Only sets the flag; the next getData for page 0, or loadInitialData with items already
        // loaded, fetches the coupons.
        stayCouponPending = true;
    }

    /**
     * 释放特卖刷新定时器
     */
    public void releaseSaleTimer() {
        // Public entry point for callers outside this class to stop the sale timer.
        cancelSaleTimer();
    }

    /**
     * 初始加载数据
     */
    public void loadInitialData() {
        // An empty list loads page 0, which also brings coupons when they are pending; a list
        // already filled keeps its pages and only refreshes the coupons.
        if (CollectionUtils.isEmpty(items)) {
            pageIndex = 0;
            getData();
        } else {
            getStayCouponInfo();
        }
    }

    /**
     * 获取商品列表数据
     */
    public void getData() {
        // The caller sets pageIndex first; stayCouponPending is passed along so page 0 can return
        // coupon data together with the goods.
        liveModel.fetchGoodsWithStayCoupon(liveId, anchorId, pageIndex, stayCouponPending)
                .subscribe(new BaseYJSubscriber<GoodsBo>() {
                    @Override
                    public void doNext(GoodsBo response) {
                        // 恢复加载视图
                        if (loadViewHelper != null) {
                            loadViewHelper.restore();
                        }
                        // 数据非空判断
                        if (response != null && response.getData() != null && items != null) {
                            // Builds the adapters only on the first successful response; later
                            // calls return immediately.
                            setupAdapters();
                            showContent();
                            GoodsBo.DataBean data = response.getData();
                            totalCount = data.getTotalCount();
                            updateItemCount(totalCount);
                            // Replacing rather than appending on page 0 keeps a retry or refresh
                            // from duplicating rows.
                            if (pageIndex == 0) {
                                items.clear();
                                // 获取第一页商品列表时，提取驻留优惠券信息
                                if (stayCouponPending) {
                                    commonCoupons = data.getCommonCouponList();
                                    itemCouponMap = data.getItemCouponMap();
                                    stayCouponPending = false;
                                }
                            }
                            // The footer is reset to Normal first and the final state is decided
                            // below.
                            RecyclerViewStateUtilsMore.updateFooter(activity, recyclerView, LoadingFooterMore.State.Normal, null, 0);
                            // 处理商品列表数据
                            if (data.getItemBos().size() > 0) {
                                if (pageIndex == 0) {
                                    items.clear();
                                }
                                items.addAll(data.getItemBos());
                                // Rescheduled after every append, because new items may start
                                // their sale earlier than the current timer.
                                scheduleSaleRefresh();      // 启动价格刷新定时器

                                if (isStayCouponEnabled()) {
                                    refreshCoupons();  // 合并更新所有 Adapter 展示
                                }

                                LoadingFooterMore.State state = LoadingFooterMore.State.Normal;
                                // For example, totalCount 12 with 10 items loaded and a page of 2
                                // gives 12 items and TheEnd. A totalCount of 0 keeps Normal. A
                                // page of more than 10 items also keeps Normal, and the next
                                // scroll call to onLoadNextPage then finds no more items and shows
                                // TheEnd.
                                if (data.getItemBos().size() <= 10 && items.size() >= totalCount && totalCount != 0) {
                                    state = LoadingFooterMore.State.TheEnd;
                                    if (preloadScrollListener != null) {
                                        preloadScrollListener.setLoading(true);
                                    }
                                } else if (preloadScrollListener != null) {
                                    preloadScrollListener.setLoading(false);
                                }
                                headerFooterAdapter.notifyDataSetChanged();
                                RecyclerViewStateUtilsMore.updateFooter(activity, recyclerView, state, null, 0);
                            } else if (items.size() > 0) {
                                RecyclerViewStateUtilsMore.updateFooter(activity, recyclerView, LoadingFooterMore.State.TheEnd, null, 0);
                                if (preloadScrollListener != null) {
                                    preloadScrollListener.setLoading(true);
                                }
                            } else {
                                // An empty first page shows the empty view.
                                showEmpty();
                            }
                        } else {
                            showEmpty();
                        }
                    }

                    @Override
                    public void doNextError(int errCode, String errMsg) {
                        // Any failed page, including a later one, hides the whole list behind the
                        // error view.
                        showErrorState();
                    }
                });
    }

    /**
     * 显示内容状态
     */
    public final void showContent() {
        ViewModifyUtils.setVisibility(recyclerView, View.VISIBLE);
        ViewModifyUtils.setVisibility(emptyErrorView);
        ViewModifyUtils.setVisibility(emptyNoneView);
        // layoutType 为 1 时隐藏头部视图
        if (layoutType == 1 && goodsListHeaderView != null) {
            // goodsListHeaderView is assigned only in setupAdapters, so before the first page this
            // is skipped.
            goodsListHeaderView.setVisibility(GONE);
        }
    }

    /**
     * 显示空状态
     */
    public final void showEmpty() {
        if (loadViewHelper != null) {
            // Removes the loading overlay so it does not cover the empty view.
            loadViewHelper.restore();
        }

        // State views are switched only after bindViewHolder has found them.
        if (emptyErrorView != null && recyclerView != null) {
            ViewModifyUtils.setVisibility(emptyErrorView);
            ViewModifyUtils.setVisibility(recyclerView);
            ViewModifyUtils.setVisibility(emptyNoneView, View.VISIBLE);
        }
        // layoutType 为 1 时显示头部视图
        if (layoutType == 1 && goodsListHeaderView != null) {
            goodsListHeaderView.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示错误状态
     */
    public final void showErrorState() {
        // 恢复加载视图
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }

        if (emptyErrorView != null && recyclerView != null) {
            ViewModifyUtils.setVisibility(emptyErrorView, View.VISIBLE);
            ViewModifyUtils.setVisibility(recyclerView);
            ViewModifyUtils.setVisibility(emptyNoneView);

            // 重试按钮点击事件
            ViewModifyUtils.bindThrottledClick(retryView, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    pageIndex = 0;
                    getData();
                }
            });
        }
        // layoutType 为 1 时显示头部视图
        if (layoutType == 1 && goodsListHeaderView != null) {
            goodsListHeaderView.setVisibility(VISIBLE);
        }
    }

    /**
     * 更新商品数量显示
     */
    public final void updateItemCount(int count) {
        if (itemCountText != null) {
            // For example, a count of 12 shows 全部宝贝·12.
            itemCountText.setText(String.format("全部宝贝·%d", count));
        }
        // 同时更新标题（如果需要）
        if (titleChangeListener != null) {
            // The title follows the first visible row, and the scroll listener added in
            // setupAdapters calls this method again, so the title changes as the list scrolls. It
            // needs layoutManager and itemAdapter, which exist only after setupAdapters.
            int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            // 273 为头部视图类型
            if (itemAdapter.getItemViewType(firstVisiblePosition) == 273 && firstVisiblePosition != RecyclerView.NO_POSITION) {
                titleChangeListener.onTitleChanged("直播间福利");
            } else {
                titleChangeListener.onTitleChanged(String.format("全部宝贝·%d", count));
            }
        }
    }
    // ==================== 私有工具方法 ====================

    /**
     * 绑定监听器
     */
    public final void bindListeners() {
        // 添加滚动监听
        recyclerView.addOnScrollListener(preloadScrollListener);

        // 商品项点击事件
        itemAdapter.setOnClickListener(new LiveBroadcastItemView.ClickListenerAdapter() {
            // Positions from the adapter are used directly as indexes into items; the handlers
            // wrapped in try print any exception, such as an out-of-range index, instead of
            // letting it propagate.
            @Override
            public void onItemClick(View view, int position) {
                if (liveStatus == 1) {
                    return;
                }
                try {
                    ItemBo bo = items.get(position);
                    // Posts code 3 with the item; the action is carried out by the event's
                    // subscribers.
                    EventBus.getDefault().post(new FloatingLiveEventBo(3, bo));
                    Map<String, String> extraMap = new HashMap<>();
                    extraMap.put("live_id", liveId + "");
                    extraMap.put("content_id", bo.getItemId() + "");
                    extraMap.put("anchor_id", anchorId + "");
                    YJReportTrack.trackOthersMap("80067", "25794", "加入购物车入口点击", extraMap);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onExplainStarted(View view, int position, LiveExplainItemBo data) {
                // The row changes only if the position is in range and still holds the same item
                // id, but the explain event below is posted in every case.
                if (position < items.size() && items.get(position).getItemId() == data.getItemId()) {
                    items.get(position).setVideoStatus(1);
                    itemAdapter.notifyItemChanged(position);
                }
                //商品讲解开始事件
                EventBus.getDefault().post(new ExplainItemEventBo(1, data, null));
            }

            @Override
            public void onDescEdited(String newDesc, int position) {
                //更新商品新描述
                ItemBo bo = items.get(position);
                // The shared ItemBo is edited in place, so the adapter shows the new text after
                // the redraw.
                bo.setItemDesc(newDesc);
                itemAdapter.notifyItemChanged(position);
            }

            @Override
            public void onCartClick(View view, int position, boolean isShowDialog) {
                try {
                    ItemBo bo = items.get(position);
                    // Sale times are compared with System.currentTimeMillis, so they are epoch
                    // milliseconds. A flash sale starting later than now posts code 3; a flash
                    // sale already started and any other item open the SKU flow with the same
                    // arguments.
                    if (bo.isFlashSale() && bo.getSaleStartTime() > System.currentTimeMillis()) {
                        //闪购未开始
                        EventBus.getDefault().post(new FloatingLiveEventBo(3, bo));
                    } else if (bo.isFlashSale() && bo.getSaleStartTime() <= System.currentTimeMillis()) {
                        //获取sku
                        new SkuHelp(4).bindItem(bo, anchorId, liveId, sourceType);
                    } else {
                        new SkuHelp(4).bindItem(bo, anchorId, liveId, sourceType);
                    }
                    Map<String, String> extraMap = new HashMap<>();
                    extraMap.put("live_id", liveId + "");
                    // Unlike the item click, this record carries only the live id.
                    YJReportTrack.trackOthersMap("80067", "23895", "商品列表弹窗-购物车入口点击", extraMap);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onRecommendClick(View view, int position) {
                try {
                    ItemBo bo = items.get(position);
                    ItemUpShowEventBo boEvent = new ItemUpShowEventBo(1);
                    ItemUpShowEventBo.ItemInfo inItem = new ItemUpShowEventBo.ItemInfo(bo);
                    boEvent.setItemInfo(inItem);
                    EventBus.getDefault().post(boEvent);
                    // The event is posted in every case, but rows are re-marked only for an active
                    // live; the loop clears every earlier mark, so at most one item stays marked.
                    if (isLiveActive()) {
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i).getSuggest() == 1) {
                                items.get(i).setSuggest(0);
                                itemAdapter.notifyItemChanged(i);
                            }
                        }
                        items.get(position).setSuggest(1);
                        itemAdapter.notifyItemChanged(position);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onTopToggle(View view, int position, int from) {
                try {
                    ItemBo bo = items.get(position);
                    // from 1 posts event type 3 and any other value type 4, each with the item id.
                    if (from == 1) {
                        EventBus.getDefault().post(new ItemUpShowEventBo(3, bo.getItemId()));
                    } else {
                        EventBus.getDefault().post(new ItemUpShowEventBo(4, bo.getItemId()));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    /**
     * 请求获取驻留优惠券（内部方法）
     */
    private void getStayCouponInfo() {
        // Nothing is requested unless a fetch is pending and the coupon header exists. An error
        // leaves the flag set, so a later call will try again.
        if (stayCouponPending && stayCouponContainer != null) {
            liveModel.fetchStayCoupon(liveId)
                    .subscribe(new BaseYJSubscriber<StayCouponResponse>() {
                        @Override
                        public void doNext(StayCouponResponse response) {
                            // response 可能为空
                            if (response != null && response.getData() != null) {
                                commonCoupons = response.getData().getCommonCouponList();
                                itemCouponMap = response.getData().getItemCouponMap();
                                refreshCoupons();
                            } else {
                                // An empty response clears both sources, so refreshCoupons hides
                                // the coupon row and removes coupons from every item.
                                commonCoupons = null;
                                itemCouponMap = null;
                                refreshCoupons();
                            }
                            // Cleared on any response that is not an error.
                            stayCouponPending = false;
                        }

                        @Override
                        public void doNextError(int errCode, String errMsg) {
                        }
                    });
        }
    }

    /**
     * 刷新所有优惠券展示
     */
    public final void refreshCoupons() {
        // 更新通用优惠券数据
        if (!CollectionUtils.isEmpty(commonCoupons) && commonCoupons.size() > 1) {
            // Each common coupon gets item type 1 only when there are at least two; a single
            // coupon keeps the type it came with.
            for (LiveCouponBo.Info item : commonCoupons) {
                item.setItemType(1);
            }
        }

        if (CollectionUtils.isEmpty(commonCoupons)) {
            // The container comes from initStayCouponHeader; callers in this class reach here only
            // after checking isStayCouponEnabled or that the container exists.
            stayCouponContainer.setVisibility(GONE);
        } else {
            stayCouponContainer.setVisibility(VISIBLE);
            if (stayCouponAdapter != null) {
                stayCouponAdapter.replaceData(commonCoupons);
            }
        }

        // 更新商品专属优惠券数据
        if (!CollectionUtils.isEmpty(items)) {
            for (int i = 0; i < items.size(); i++) {
                ItemBo item = items.get(i);
                int itemId = item.getItemId();

                // 从 itemCouponMap 中查找该商品的优惠券列表
                if (itemCouponMap != null && itemCouponMap.size() > 0) {
                    // For example, item 1024 is looked up under "1024"; each coupon found is
                    // tagged with the item id. A missing key yields null, which clears that item's
                    // old coupons.
                    List<LiveCouponBo.Info> couponList = itemCouponMap.get("" + itemId);
                    if (!CollectionUtils.isEmpty(couponList)) {
                        // 为每个优惠券设置 itemId
                        for (LiveCouponBo.Info coupon : couponList) {
                            coupon.setItemId(itemId);
                        }
                    }
                    item.setStayCouponList(couponList);
                } else {
                    // A null or empty map removes coupons from every item.
                    item.setStayCouponList(null);
                }

                // 刷新列表 Adapter
                if (headerFooterAdapter != null) {
                    headerFooterAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 初始化适配器和布局管理器
     */
    public final void setupAdapters() {
        // Runs once per view; headerFooterAdapter being set marks it as done.
        if (headerFooterAdapter != null) {
            return;
        }
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter receives the items list itself, and isLiveActive is evaluated only once,
        // here.
        itemAdapter = new LiveBroadcastSearchAdapter(activity, items, 3, isLiveActive());
        itemAdapter.setDisplayParams(liveId, anchorId, sourceType);
        headerFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(itemAdapter);
        recyclerView.setAdapter(headerFooterAdapter);

        // 检查是否需要添加优惠券 Header
        if (isStayCouponEnabled()) {
            // The coupon header also provides itemCountText, so without it updateItemCount only
            // changes the title.
            initStayCouponHeader();

            // 添加滚动监听器
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Recomputes the count text and title on every scroll callback, keeping the
                    // title in step with the first visible row.
                    updateItemCount(totalCount);
                }
            });
        }

        // 初始化加载更多
        LoadingFooterMore loadingFooterMore = new LoadingFooterMore(context);
        loadingFooterMore.setLoadingFooterBackGround(R.color.white);
        loadingFooterMore.setStyle(4);
        RecyclerViewUtils.addFooterView(recyclerView, loadingFooterMore);

        // 绑定事件监听器
        bindListeners();

        // layoutType 为 1 且还没有头部视图时，给列表添加头部视图
        if (layoutType == 1 && headerFooterAdapter.getHeaderViewsCount() == 0) {
            // Inflated without a parent and added to the list as a header row.
            headerView = LayoutInflater.from(context).inflate(R.layout.yj_found_live_item_header, null);
            // Looked up in this view's own hierarchy; showContent, showEmpty and showErrorState
            // toggle it.
            goodsListHeaderView = findViewById(R.id.goods_list_header);
            itemAdapter.addHeaderView(headerView);
        }
    }


    /**
     * 刷新直播商品列表
     *
     * @param data 新的商品列表数据
     */
    public void updateLiveItems(LiveItemsInfoBo data) {
        // A pushed list is ignored until the first page has built the adapter.
        if (items == null || itemAdapter == null) {
            return;
        }

        // Paging restarts, so the next load-more raises pageIndex to 1 and appends that page after
        // the pushed items.
        pageIndex = 0;
        if (data == null || data.getItemCount() == 0) {
            // 直接清空全部数据 & 恢复空视图
            updateItemCount(0);
            items.clear();
            showEmpty();
            return;
        }
        // 更新商品总数并刷新 UI
        totalCount = data.getItemCount();
        updateItemCount(totalCount);

        // 覆盖列表数据
        items.clear();
        // Replaces the rows in place, so the adapter still holds the same list.
        items.addAll(data.getLiveItemBos());
        scheduleSaleRefresh();

        // --- 同步更新优惠券数据 ---
        if (isStayCouponEnabled()) {
            // 替换数据并刷新
            refreshCoupons();
        }
        // itemAdapter is notified directly, not through the header and footer wrapper.
        itemAdapter.notifyDataSetChanged();
        // 刷新底部视图
        RecyclerViewStateUtilsMore.updateFooter(activity, recyclerView, LoadingFooterMore.State.Normal, null, 0);
        preloadScrollListener.setLoading(false); // 重置加载锁，允许恢复加载更多
        // 恢复列表显示, 隐藏任何状态覆盖视图
        showContent();
    }

    /**
     * 更新当前推荐的商品
     */
    public void updateSuggestItem(int itemId) {
        // Suggestion marks change only while the live is active.
        if (!isLiveActive()) {
            return;
        }

        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                ItemBo bo = items.get(i);
                // A single pass clears every other marked item and marks the matching id; if the
                // id is not in the list, every mark is cleared.
                if (bo.getSuggest() == 1 && itemId != bo.getItemId()) {
                    bo.setSuggest(0);
                    itemAdapter.notifyItemChanged(i);
                }

                if (itemId == items.get(i).getItemId()) {
                    items.get(i).setSuggest(1);
                    itemAdapter.notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * 取消特卖刷新定时器
     */
    public final void cancelSaleTimer() {
        // Disposing an already disposed timer is skipped.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
    }

    /**
     * 判断直播是否激活状态
     */
    public final boolean isLiveActive() {
        return liveStatus == 1 || liveStatus == 2;
    }

    /**
     * 检查是否启用驻留优惠券功能
     */
    public final boolean isStayCouponEnabled() {
        // For example, sourceType 0 with liveStatus 0 enables coupons, sourceType 0 with
        // liveStatus 2 does not, and sourceType 1 never does.
        return !isLiveActive() && sourceType == 0;
    }

    /**
     * 初始化驻留优惠券 Header
     */
    public final void initStayCouponHeader() {
        // Inflated without a parent and added as a list header before any layoutType 1 header.
        stayCouponContainer = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.yj_found_live_stay_coupon_list_head, null);
        stayCouponRecycler = stayCouponContainer.findViewById(R.id.rv_stay_coupon);
        itemCountText = stayCouponContainer.findViewById(R.id.tv_item_num);
        itemAdapter.addHeaderView(stayCouponContainer);

        // 初始化适配器
        commonCoupons = new ArrayList<>();
        stayCouponAdapter = new StayCouponAdapter(commonCoupons, liveId);

        // 配置 RecyclerView
        stayCouponRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        stayCouponAdapter.bindToRecyclerView(stayCouponRecycler);
    }

    /**
     * 调度商品特卖价格刷新定时器
     */
    public final void scheduleSaleRefresh() {
        if (CollectionUtils.isEmpty(items)) {
            // With no items any pending timer is cancelled and none is started.
            cancelSaleTimer();
            return;
        }

        // 计算最近的开售时间
        long currentTime = System.currentTimeMillis();
        // Zero means no future start time has been found yet.
        long nextSaleTime = 0;
        for (ItemBo item : items) {
            // Flash sales use their sale start time and other items their start time.
            long saleStartTime = item.isFlashSale() ? item.getSaleStartTime() : item.getStartTime();
            // For example, at time 1000 with starts 900, 1500 and 1200, the past 900 is skipped
            // and 1200 is chosen.
            if (saleStartTime > currentTime && (nextSaleTime == 0 || saleStartTime < nextSaleTime)) {
                nextSaleTime = saleStartTime;
            }
        }

        // 销毁现有计时器
        cancelSaleTimer();

        // 设置新计时器
        if (nextSaleTime > 0) {
            // With next 1200 and now 1000 the delay is 201, so the timer fires just after the
            // start and the next pass no longer counts that item as upcoming.
            long delay = nextSaleTime - currentTime + 1; // 时间差 + 1ms
            // Observable.timer emits on RxJava's computation scheduler by default, so the adapter
            // refresh and the rescheduling are posted through GoHandler rather than called
            // directly.
            timerDisposable = Observable.timer(delay, TimeUnit.MILLISECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) {
                    GoHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            // After redrawing, the next future start is found and a new timer set;
                            // the chain stops when no start time lies in the future.
                            headerFooterAdapter.notifyDataSetChanged();
                            scheduleSaleRefresh();
                        }
                    });
                }
            });
        }
    }
}
