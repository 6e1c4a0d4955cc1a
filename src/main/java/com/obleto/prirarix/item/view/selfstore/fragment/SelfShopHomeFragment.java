/*
 * Builds a store home page as one RecyclerView driven by vlayout's DelegateAdapter, where each
 * section (store info, entry bar, coupons, live broadcast, banners, hot zone, recommendations,
 * activity tabs, sort bar, item grid, footer) is its own adapter fed from a list field this
 * fragment owns. initView2 wires everything in a fixed order, and lazyLoad fires four independent
 * presenter requests. The presenter answers through the show* callbacks, which refill those lists
 * in place and notify the matching adapters. Item paging is shared state (pageIndex, totalCount,
 * canLoadMore, noMoreData) advanced by the scroll listener and by showBrandItem. A store whose
 * storeStatus is not 1 has its sections stripped and an empty-state adapter shown instead.
 */
package com.obleto.prirarix.item.view.selfstore.fragment;

import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.YJLimitDialog;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.base.util.EventBusObserver;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.R2;
import com.obleto.prirarix.item.bo.BrandItemBo;
import com.obleto.prirarix.item.bo.ReceiveShopCouponBo;
import com.obleto.prirarix.item.bo.ShopCouponBo;
import com.obleto.prirarix.item.bo.ShopHotBo;
import com.obleto.prirarix.item.bo.ShopsBo;
import com.obleto.prirarix.item.bo.main.ItemEventBo;
import com.obleto.prirarix.item.bo.selfshop.FavoriteStoreBo;
import com.obleto.prirarix.item.bo.selfshop.RecommendTitleBo;
import com.obleto.prirarix.item.bo.selfshop.SelfShopBo;
import com.obleto.prirarix.item.view.selfstore.SelfShopDetailActivity;
import com.obleto.prirarix.item.view.selfstore.ShopInfoActivity;
import com.obleto.prirarix.item.view.selfstore.adapter.SelfShopBannerAdapter;
import com.obleto.prirarix.item.view.selfstore.adapter.SelfShopClassifyTabAdapter;
import com.obleto.prirarix.item.view.selfstore.adapter.SelfShopHotZoneAdapter;
import com.obleto.prirarix.item.view.selfstore.adapter.SelfShopInfoAdapter;
import com.obleto.prirarix.item.view.selfstore.adapter.SelfShopItemAdapter;
import com.obleto.prirarix.item.view.selfstore.adapter.SelfShopLiveBroadcastAdapter;
import com.obleto.prirarix.item.view.selfstore.adapter.SelfShopRecommendTitleAdapter;
import com.obleto.prirarix.item.view.selfstore.adapter.SelfShopStickyAdapter;
import com.obleto.prirarix.item.view.selfstore.adapter.SelfShopTabAdapter;
import com.obleto.prirarix.item.view.selfstore.adapter.SelfShopTabDataAdapter;
import com.obleto.prirarix.item.view.selfstore.adapter.ShopCouponZoneAdapter;
import com.obleto.prirarix.item.view.selfstore.adapter.ShopEmptyAdapter;
import com.obleto.prirarix.item.view.selfstore.adapter.ShopFooterAdapter;
import com.obleto.prirarix.item.view.selfstore.adapter.ShopRecommendAdapter;
import com.obleto.prirarix.item.view.selfstore.contract.ISelfShopHomeListener;
import com.obleto.prirarix.item.view.selfstore.contract.ListType;
import com.obleto.prirarix.item.view.selfstore.contract.SelfShopContract;
import com.obleto.prirarix.item.view.selfstore.popup.CouponPopupWindow;
import com.obleto.prirarix.item.view.selfstore.popup.NoCouponPopupWindow;
import com.obleto.prirarix.item.view.selfstore.presenter.SelfShopPresenter;
import com.obleto.prirarix.item.widget.itemview.BaseItemView;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.shop.ItemEventBusBo;
import com.obleto.prirarix.personalized.utils.TimeUtils;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   : 商铺首页
 */
public class SelfShopHomeFragment extends BaseYJFragment implements SelfShopContract.IHomeView,
        SelfShopStickyAdapter.OnClickListener, SelfShopInfoAdapter.OnClickListener,
        SelfShopTabAdapter.OnTabItemClickListener, ShopCouponZoneAdapter.OnClickListener {
    /**
     * Hosts every section. initRecyclerView replaces its layout manager and adapter on each call,
     * including on every tab switch.
     */
    @BindView(R2.id.rv_modle_list)
    RecyclerView mRvModleList;
    /**
     * Pull-to-refresh and load-more are switched off in initRefreshLayout, so this only supplies
     * overscroll bounce. It is also the container that loadViewHelper covers with loading and
     * error views.
     */
    @BindView(R2.id.srl_refresh_layout)
    SmartRefreshLayout mSrlRefreshLayout;
    /**
     * Shown through NewNumberHelps only when the store reports weekOnlineItemNum greater than
     * zero.
     */
    @BindView(R2.id.tv_new_number)
    TextView mTvNewNumber;
    @BindView(R2.id.rl_share_layout)
    RelativeLayout mRlShareLayout;
    /**
     * Hidden by showEmptyView once the store is found closed.
     */
    @BindView(R2.id.rl_head_img)
    RelativeLayout mRlHeadImg;
    @BindView(R2.id.cl_toolbar)
    ConstraintLayout mClToolbar;

    /**
     * The order in which adapters are added here is the order their rows appear in the list.
     */
    public DelegateAdapter delegateAdapter;
    public VirtualLayoutManager layoutManager;
    //大标题栏
    public SelfShopInfoAdapter infoAdapter;
    //入口栏
    public SelfShopClassifyTabAdapter classifyAdapter;
    //优惠券
    public ShopCouponZoneAdapter couponAdapter;
    //直播栏
    public  SelfShopLiveBroadcastAdapter liveAdapter;
    //轮播图栏
    public SelfShopBannerAdapter bannerAdapter;
    //热区栏
    public SelfShopHotZoneAdapter hotZoneAdapter;
    //推荐标题栏
    public SelfShopRecommendTitleAdapter recommendTitleAdapter;
    //推荐商品列表
    public ShopRecommendAdapter recommendAdapter;
    //商品Tab栏
    public SelfShopTabAdapter tabAdapter;
    //tab下信息栏
    public SelfShopTabDataAdapter tabDataAdapter;
    //置顶推荐tab栏
    public SelfShopStickyAdapter stickyAdapter;
    //商品列表
    public SelfShopItemAdapter itemAdapter;
    //底部加载更多提示栏
    public ShopFooterAdapter footerAdapter;
    //空白栏
    public ShopEmptyAdapter emptyAdapter;

    /**
     * Registered under key 1 in initPresenter. It stays null until initView2 finishes, which is
     * why every use is null-checked.
     */
    public SelfShopPresenter presenter;

    /**
     * Shop id from Authentication, sent with coupon requests.
     */
    public int userId;
    //优惠券数据
    public ArrayList<ShopCouponBo.DataBean> coupons = new ArrayList<>();
    //轮播图数据
    public ArrayList<SelfShopBo.BannerInfo> banners= new ArrayList<>();
    //直播数据
    public ArrayList<SelfShopBo.LiveBroadcastBo> liveBroadcasts = new ArrayList<>();
    //热区
    public List<ShopHotBo.DataBean> hotAreas = new ArrayList<>();
    //商品推荐标题数据
    public List<RecommendTitleBo> recommendTitles = new ArrayList<>();
    //推荐商品数据
    public List<ItemBo> mainPushItems = new ArrayList<>();
    //Tab栏数据
    public List<String> tabNames = new ArrayList<>();
    //Tab栏商品数据
    public List<ItemBo> tabItems = new ArrayList<>();
    //商品栏数据
    public List<ItemBo> items  = new ArrayList<>();

    //接口数据对象
    public SelfShopBo.ShopBo shopBo;

    //店铺信息
    public ShopsBo.DataBean  storeInfo;
    /**
     * Shows a loading view from initHeadAndLoader until showShopInfo restores the content or
     * showFailure swaps in an error view.
     */
    public LoadViewHelper loadViewHelper;
    public SelfShopHeadHelps headHelper;
    /**
     * Read from the "storeCode" argument and passed to every presenter request and most adapters.
     */
    public String storeCode = "";
    public String channelCode = "";
    /**
     * Follow state of the store. Per receiveFavoriteStatus, 0 means not followed and 3 means
     * followed. onAttentionClick and the failure toast in showFailure both branch on whether it
     * equals 3.
     */
    public int favoriteStatus;
    /**
     * Stays false until shop info arrives or the shop request fails. Until then the scroll
     * listener stops after the entry-bar update.
     */
    public boolean dataLoaded;
    /**
     * Set false while an item page request is in flight so repeated scroll events do not send
     * duplicates. It is set true again when a page arrives or fails.
     */
    public boolean canLoadMore = true;

    /**
     * 0 means no activity items, 1 means today's only, 2 means upcoming only and 3 means both. It
     * is computed in updateActivityTabs.
     */
    public int activityTab = 0;
    /**
     * Server-reported total item count. Paging ends once items.size() reaches it.
     */
    public int totalCount;
    /**
     * Index of the next item page to request. 0 makes showBrandItem replace the list rather than
     * append. It is incremented after each non-empty page and reset by onSortChanged.
     */
    public int pageIndex = 0;
    /**
     * Entry-bar tab currently shown: 1 selects todayAdapters, 2 selects comingAdapters, any other
     * value selects homeAdapters.
     */
    public int currentTab = 0;
    /**
     * True while the first visible row lies at or below the start of the item list. Sort and
     * column changes then jump back to that start.
     */
    public boolean autoScroll;
    /**
     * True when storeStatus is not 1. It is set in updateHeadAndStatus and changes how
     * showEmptyView and showBrandItem treat sections.
     */
    public boolean storeClosed;

    /**
     * Host callback, null-checked before each call.
     */
    public ISelfShopHomeListener listener;
    public String tabTitle;

    /**
     * Grid helper of the item adapter. Its span count is switched between 1 and 2 by
     * setDoubleColumn.
     */
    public GridLayoutHelper gridHelper;
    /**
     * Marks that a lone item was copied so a two-column row is filled. The copy is removed when
     * returning to one column.
     */
    public boolean singleItemDuplicated;
    /**
     * Set by onSortChanged so that the first page of the new sort can scroll the list to the
     * items. It is cleared once that page or its failure arrives.
     */
    public boolean pendingTabReload;

    /**
     * Guards showEmptyView so only one empty adapter is added at a time.
     */
    public boolean emptyShowing;
    /**
     * Set when the footer shows the empty state (3). It then blocks load-more and further footer
     * state changes until the next page arrives.
     */
    public boolean noMoreData;

    /**
     * Section adapters of the home tab in display order. switchTab re-adds them after rebuilding
     * the recycler.
     */
    public List<DelegateAdapter.Adapter> homeAdapters= new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.yj_item_fragment_self_shop_home;
    }

    /**
     * Order matters here. initArguments supplies storeCode to the head helper. initHeadAndLoader
     * must run before initRefreshLayout, which reads headHelper. initRecyclerView must run before
     * initAdapters, which adds to delegateAdapter. The presenter comes last, and callbacks
     * null-check it meanwhile.
     */
    @Override
    public void initView2() {
        tabTitle = getString(R.string.yj_item_self_shop_todayss_sale);
        addLifecycleObserver(new EventBusObserver(this));
        initArguments();
        initHeadAndLoader();
        initRefreshLayout();
        initRecyclerView();
        initAdapters();
        initPresenter();
    }

    /**
     * Registers the presenter under key 1, reads it back typed, and binds this fragment as its
     * view under the same key.
     */
    public final void initPresenter() {
        putPresenter(1, new SelfShopPresenter(context, 1));
        presenter = getPresenter13(1, SelfShopPresenter.class);
        presenter.putView(1, this);
    }

    /**
     * Each call builds a fresh VirtualLayoutManager and DelegateAdapter, so section adapters must
     * be added again afterwards, as initAdapters and switchTab do.
     */
    public final void initRecyclerView() {
        layoutManager = new VirtualLayoutManager(activity);
        delegateAdapter = new DelegateAdapter(layoutManager);
        mRvModleList.setLayoutManager(layoutManager);
        mRvModleList.setAdapter(delegateAdapter);
        mRvModleList.addOnScrollListener(scrollListener);
    }

    /**
     * Requests the next item page once the last visible row is the final row of the whole list.
     */
    public final void loadMoreIfAtEnd(RecyclerView recyclerView) {
        VirtualLayoutManager layoutManager = (VirtualLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        int totalItems = adapter.getItemCount();
        // lastVisiblePosition > 0 rules out an empty list and a list scrolled to the top. Example:
        // with 30 rows, position 29 reaches the end and 28 does not.
        if (lastVisiblePosition > 0 && lastVisiblePosition >= (totalItems - 1)) {
            // The footer adapter is removed for a closed store, which ends paging here.
            if (footerAdapter == null) {
                return;
            }
            if (!canLoadMore || noMoreData) {
                return;
            }
            // Example: with 20 items loaded and totalCount 45, the footer shows loading (state 0)
            // and page pageIndex is requested. With 45 of 45, the footer shows the end state (1)
            // instead.
            int loaded = items.size();
            if (loaded < totalCount) {
                footerAdapter.setState(0);
                footerAdapter.notifyDataSetChanged();
                canLoadMore = false;
                if (presenter != null) {
                    presenter.loadBrandItemsPage(storeCode, channelCode, pageIndex);
                }
            } else {
                footerAdapter.setState(1);
                footerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The entry bar's sticky background is refreshed on every scroll, even before data loads.
     * Header handling, load-more and the autoScroll flag wait for dataLoaded. Example: with 14
     * header rows, a first visible position of 14 sets autoScroll true and reports it to the
     * listener.
     */
    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (classifyAdapter != null) {
                classifyAdapter.updateStickyBackground();
            }
            if (!dataLoaded) {
                return;
            }
            if (headHelper != null) {
                headHelper.handleScroll(recyclerView);
            }
            loadMoreIfAtEnd(recyclerView);
            if (storeInfo != null && storeInfo.storeStatus == 1) {
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                autoScroll = firstVisibleItem >= getHeaderItemCount();
                if (listener != null) {
                    listener.onPullStateChanged(autoScroll);
                }
            }
        }
    };

    /**
     * Only overscroll bounce is left on. The multi-purpose listener comes from headHelper, so
     * initHeadAndLoader must have run first.
     */
    public final void initRefreshLayout() {
        mSrlRefreshLayout.setEnableRefresh(false);
        mSrlRefreshLayout.setEnableLoadMore(false);
        mSrlRefreshLayout.setEnableOverScrollBounce(true);
        mSrlRefreshLayout.setOnMultiPurposeListener(headHelper.createRefreshListener(mRvModleList));
    }

    /**
     * Filled in initAdapters with the store-info and entry-bar adapters. switchTab shows them for
     * tabs 1 and 2.
     */
    public List<DelegateAdapter.Adapter> todayAdapters = new ArrayList<>();
    public List<DelegateAdapter.Adapter> comingAdapters = new ArrayList<>();

    /**
     * Selecting the current tab does nothing. Otherwise the recycler is rebuilt from scratch, so
     * the previous tab's sections disappear, and the chosen tab's adapter list is added.
     */
    public final void switchTab(int tab) {
        if (this.currentTab == tab) {
            return;
        }
        initRecyclerView();
        this.currentTab = tab;
        if (tab == 1) {
            delegateAdapter.addAdapters(todayAdapters);
        } else if (tab == 2) {
            delegateAdapter.addAdapters(comingAdapters);
        } else {
            delegateAdapter.addAdapters(homeAdapters);
        }

        delegateAdapter.notifyDataSetChanged();
    }

    /**
     * Also serves as the retry action of the error view. Item paging starts from the current
     * pageIndex and channelCode, which are 0 and empty on the first call.
     */
    @Override
    public void lazyLoad() {
        if (presenter != null) {
            presenter.loadSelfShop(storeCode);
            presenter.loadFavoriteStatus(storeCode);
            presenter.loadShopCoupons(storeCode, userId);
            presenter.loadBrandItemsPage(storeCode, channelCode, pageIndex);
        }
    }

    public final void resetLists() {

        new ArrayList<>();

    }

    /**
     * code identifies the failed request: 0 is shop info, 2 is an item page and 3 is follow or
     * unfollow. Every failure is logged with its codes and message.
     */
    @Override
    public void showFailure(int code, int errCode, String message) {
        if (code == 0) {
            // Marking data loaded lets the scroll listener run while the error view offers a retry
            // through lazyLoad.
            dataLoaded = true;
            if (loadViewHelper != null) {
                loadViewHelper.showErrorSimple(Cxt.getStr(R.string.load_error_retry), R.drawable.common_empty_icon,
                        8, o -> lazyLoad());
            }
        } else if (code == 2) {
            // Re-allowing load-more lets the next scroll to the end retry the same pageIndex. A
            // failed first page shows no footer error.
            canLoadMore = true;
            if (pageIndex != 0) {
                if (footerAdapter != null && !noMoreData) {
                    footerAdapter.setState(2);
                    footerAdapter.notifyDataSetChanged();
                }
            }
            pendingTabReload = false;
        } else if (code == 3) {
            // errCode -1 shows a local message. Because favoriteStatus 3 means the store was
            // followed, the failure is worded as a failed unfollow.
            if (errCode == -1) {
                if (activity != null) {
                    String msg = favoriteStatus == 3 ? Cxt.getStr(R.string.yj_item_self_shop_cancel_focus_on_failure) : Cxt.getStr(R.string.yj_item_self_shop_focus_on_failure);
                    CommonTools.showToastNow(activity, msg);
                }
            } else {
                if (activity != null) {
                    if (!TextUtils.isEmpty(message)) {
                        CommonTools.showToastNow(activity, message);
                    }
                }
            }
        }
        YjLog.appInfoLog("SelfShopHomeFragment", "type:" + code + " code:" + errCode + " msg:" + message);

    }

    /**
     * storeInfo is assigned before updateRecommend and updateActivityTabs, which read its
     * itemCardStyle. updateHeadAndStatus runs last because a closed store makes it tear sections
     * down. The loader is restored and dataLoaded set even when shop is null.
     */
    @Override
    public void showShopInfo(SelfShopBo.ShopBo shop) {
        if (shop != null) {
            shopBo = shop;
            storeInfo = shop.getStoreInfo();
            updateStoreInfo(shop.getStoreInfo());
            updateLiveBroadcast(shop.getStoreLive());
            updateBanners(shop.getBanners());
            updateHotArea(shop.getHotArea());
            updateRecommend();
            updateActivityTabs();
            updateHeadAndStatus();
            if (delegateAdapter != null) {
                delegateAdapter.notifyDataSetChanged();
            }
        }
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        dataLoaded = true;
    }

    /**
     * Popups appear only while favoriteStatus is 1: isSendCoupon 0 gives the no-coupon popup and 1
     * gives the coupon popup. Returned status 0 toasts a failure and changes nothing. Status 3
     * toasts a follow success and any other value an unfollow success, both updating the follow
     * state.
     */
    @Override
    public void showFavorite(FavoriteStoreBo favoriteStoreItem) {
        if (storeInfo != null && favoriteStoreItem.getData() != null) {
            if (favoriteStatus == 1) {
                if (favoriteStoreItem.getData().getIsSendCoupon() == 0) {
                    new NoCouponPopupWindow(getActivity(), storeCode)
                            .showNoCoupon(storeInfo.storeLogo);
                } else if (favoriteStoreItem.getData().getIsSendCoupon() == 1) {
                    new CouponPopupWindow(getActivity(), storeCode)
                            .showCoupon(storeInfo.storeLogo, favoriteStoreItem);
                }
            }
            if (activity != null) {
                String msg =  favoriteStoreItem.getData().getFavoriteStoreStatus() == 0
                        ? Cxt.getStr(R.string.yj_item_self_shop_operation_failed)
                        : favoriteStoreItem.getData().getFavoriteStoreStatus() == 3
                        ? Cxt.getStr(R.string.yj_item_self_shop_focus_on_success)
                        : Cxt.getStr(R.string.yj_item_self_shop_cancel_focus_on_success);
                if (favoriteStoreItem.getData().getFavoriteStoreStatus() != 0) {
                    updateFavoriteStatus(favoriteStoreItem.getData().getFavoriteStoreStatus());
                }
                CommonTools.showToastNow(activity, msg);
            }
        }
    }

    /**
     * Status 3 adds one fan and any other nonzero status removes one. Example: fansNum 10 becomes
     * 11 on 3, 9 on 2 and stays 10 on 0. The count changes even if the status is unchanged, so
     * callers compare first. storeInfo is then rebound as the info adapter's only entry.
     */
    public final void updateFavoriteStatus(int status) {
        if (infoAdapter != null) {
            if (status == 3) {
                storeInfo.fansNum += 1;
            } else if (status != 0) {
                storeInfo.fansNum -= 1;
            }
            if (favoriteStatus != status) {
                favoriteStatus = status;
                infoAdapter.setAttentionState(favoriteStatus);
            }
            infoAdapter.getDatas().clear();
            infoAdapter.getDatas().add(storeInfo);
            infoAdapter.notifyDataSetChanged();
        }
    }
    /**
     * The received value is stored as the follow status and pushed to the info adapter without
     * touching the fan count.
     */
    @Override
    public void showCount(int count) {
        favoriteStatus = count;
        if (infoAdapter != null) {
            infoAdapter.setAttentionState(count);
            infoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * In two-column mode a single item is copied so the row is full: [A] becomes [A, A] with the
     * flag set. Returning to one column removes the copy only if the flag is set and exactly two
     * items remain. The adapter is told both the status and the flag.
     */
    public final void setDoubleColumn(boolean doubleColumn) {
        if (doubleColumn) {
            if (items.size() == 1) {
                singleItemDuplicated = true;
                items.add(items.get(0));
            }
            if (gridHelper != null && itemAdapter != null) {
                gridHelper.setSpanCount(2);
                itemAdapter.updateStatus(SelfShopItemAdapter.Status.DOUBLE, singleItemDuplicated);
                itemAdapter.notifyDataSetChanged();
            }
        } else {
            if (singleItemDuplicated && items.size() == 2) {
                singleItemDuplicated = false;
                items.remove(1);
            }
            if (gridHelper != null && itemAdapter != null) {
                gridHelper.setSpanCount(1);
                itemAdapter.updateStatus(SelfShopItemAdapter.Status.SINGLE, singleItemDuplicated);
                itemAdapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Ignored while a loaded store is not open. Resetting pageIndex to 0 makes the response
     * replace the item list. Clearing emptyShowing lets an empty result show its view again, and
     * pendingTabReload lets the first page scroll back to the items.
     */
    @Override
    public void onSortChanged(String sortName, String channelCode, int subPosition) {
        if (storeInfo != null) {
            if (storeInfo.storeStatus != 1) {
                return;
            }
        }
        if (itemAdapter != null) {
            itemAdapter.setOrderTypeName(sortName);
        }
        pageIndex = 0;
        this.channelCode = channelCode;
        emptyShowing = false;
        pendingTabReload = true;
        if (presenter != null) {
            presenter.loadBrandItemsPage(storeCode, channelCode, pageIndex);
        }
        YjReportEvent.clickList().withPageId("80238").withPointId("22337").withStoreId(storeCode).withTabName(sortName).send();
    }

    /**
     * A page resets the paging flags. Page 0 also clears the items and the duplicate marker.
     */
    @Override
    public void showBrandItem(BrandItemBo brandItemBo) {
        canLoadMore = true;
        noMoreData = false;
        if (pageIndex == 0) {
            items.clear();
            singleItemDuplicated = false;
            if (footerAdapter != null) {
                footerAdapter.setState(0);
                footerAdapter.notifyDataSetChanged();
            }
            // An empty first page shows the empty view and returns early, so pageIndex stays 0 and
            // a later reload starts over.
            if (CollectionUtils.isEmpty(brandItemBo.getData().getList())) {
                showEmptyView(Cxt.getStr(R.string.yj_item_shop_empty), R.drawable.common_empty_list, true);
                return;
            }

            // For an open store, any earlier empty view is removed once items exist. For a closed
            // store it is kept.
            if (!storeClosed) {
                if (emptyAdapter != null && delegateAdapter != null) {
                    delegateAdapter.removeAdapter(emptyAdapter);
                    emptyAdapter = null;
                }
            }
        }
        totalCount = brandItemBo.getData().getTotalCount();
        items.addAll(brandItemBo.getData().getList());
        if (itemAdapter != null) {
            if (storeInfo != null && storeInfo.gradeResp != null) {
                itemAdapter.setReportPageId(storeInfo.gradeResp.getABtestId());
            }
            itemAdapter.notifyDataSetChanged();
            if (delegateAdapter != null) {
                delegateAdapter.notifyDataSetChanged();
            }
        }

        // Only the first page of each load feeds the share items.
        if (headHelper != null && pageIndex == 0) {
            if (brandItemBo.getData() != null) {
                headHelper.setShareItems(brandItemBo.getData().getList());
            }
        }
        // After a sort change, the first page jumps to the item list only if the user had already
        // scrolled that far.
        if (pageIndex == 0 && pendingTabReload) {
            pendingTabReload = false;
            if (autoScroll) {
                scrollToItems();
            }
        }
        // Example: totalCount 45 with pages of 20. The third response brings items to 45, so the
        // footer switches to the end state.
        if (items.size() >= totalCount) {
            if (!noMoreData && footerAdapter != null) {
                footerAdapter.setState(1);
                footerAdapter.notifyDataSetChanged();
            }
        }
        pageIndex++;
    }

    /**
     * Scrolls so the first item row, at the header row count, sits 44dp (scaled for density) below
     * the top.
     */
    public final void scrollToItems() {
        int itemsIndex = getHeaderItemCount();
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(itemsIndex, (int) UIUtils.scaleDp(activity, 44));
        }
    }
    /**
     * A null response keeps the current coupons.
     */
    @Override
    public void showCoupons(ShopCouponBo couponBo) {
        if (couponBo != null) {
            coupons.clear();
            coupons.addAll(couponBo.getData());
            if (couponAdapter != null) {
                couponAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showBrand(BrandItemBo brandItemBo) {

    }

    /**
     * Does nothing while an empty view is already showing. For a closed store it removes the sort
     * bar, the footer and every home adapter except empty adapters, hiding the head image. The
     * loop runs over a copy because homeAdapters is modified inside it.
     */
    public final void showEmptyView(String message, int iconId, boolean hasFooterViewShowNoMore) {
        if (emptyShowing) {
            return;
        }
        if (storeClosed) {
            if (stickyAdapter != null) {
                delegateAdapter.removeAdapter(stickyAdapter);
                stickyAdapter = null;
            }
            if (footerAdapter != null) {
                delegateAdapter.removeAdapter(footerAdapter);
                footerAdapter = null;
            }
            List<DelegateAdapter.Adapter> tAdapters = new ArrayList<>();
            tAdapters.addAll(homeAdapters);
            for (DelegateAdapter.Adapter adapter : tAdapters) {
                if (!(adapter instanceof ShopEmptyAdapter)) {
                    delegateAdapter.removeAdapter(adapter);
                    homeAdapters.remove(adapter);
                }
            }
            UIUtils.setVisibleOrGone(mRlHeadImg, false);
        }
        // Load-more stays off while the empty view is shown. Passing true also sets the footer's
        // empty state and noMoreData.
        canLoadMore = false;
        if (footerAdapter != null && hasFooterViewShowNoMore) {
            footerAdapter.setState(3);
            footerAdapter.notifyDataSetChanged();
            noMoreData = true;
        }
        // Any previous empty adapter is replaced, never stacked.
        if (emptyAdapter != null && delegateAdapter != null) {
            delegateAdapter.removeAdapter(emptyAdapter);
            emptyAdapter = null;
        }
        emptyAdapter = new ShopEmptyAdapter(activity, new LinearLayoutHelper(), "", R.layout.shop_load_empty, message, iconId);
        // The empty view's height offset is 124dp for a closed store or 168dp otherwise, plus the
        // status bar height.
        double tOffset = UIUtils.scaleDp(activity, storeClosed ? 124 : 168) + SmartStatusBarUtil.getStatusBarHeight(activity);
        emptyAdapter.setHeightOffset((int) tOffset);
        if (delegateAdapter != null) {
            delegateAdapter.addAdapter(emptyAdapter);
            delegateAdapter.notifyDataSetChanged();
        }
        emptyShowing = true;
    }

    /**
     * Counts rows above the item list for an open store: hot zone rows, a constant 5, recommended
     * rows and tab data rows. Example: 2 + 5 + 4 + 3 gives 14. A closed store, or any storeStatus
     * other than 1, returns 1.
     */
    public final int getHeaderItemCount() {
        if (storeInfo != null && storeInfo.storeStatus == 1) {
            int carouselCount = hotZoneAdapter == null ? 0 : hotZoneAdapter.getItemCount();
            int title = 5;
            int recommendCount = recommendAdapter == null ? 0 : recommendAdapter.getItemCount();
            int tabCount = tabDataAdapter == null ? 0 : tabDataAdapter.getItemCount();
            return carouselCount + title + recommendCount + tabCount;
        } else {
            return 1;
        }
    }

    /**
     * Sends status 3 when the store is currently followed and 2 otherwise. The result arrives in
     * showFavorite, or in showFailure with code 3. The reported point id follows the same choice.
     */
    @Override
    public void onAttentionClick() {
        if (presenter != null) {
            int status = favoriteStatus == 3 ? 3 : 2;
            presenter.loadFavoriteStore(storeCode, status);
            String pointId = "22221";

            if (status == 3) {
                pointId = "22228";
            }
            YjReportEvent.others().withPageId("80238").withPointId(pointId).withStoreId(storeCode).send();
        }
    }

    /**
     * A store with storeSort 0 and zyStoreType 0 opens SelfShopDetailActivity. Every other store
     * opens ShopInfoActivity.
     */
    @Override
    public void onInfoClick() {
        if (storeInfo != null) {
            if (storeInfo.storeSort == 0 && storeInfo.getZyStoreType() == 0) {
                SelfShopDetailActivity.launch(activity, storeCode);
            } else {
                ShopInfoActivity.launch(activity, storeCode);
            }
            YjReportEvent.others().withPageId("80238").withPointId("22332").withStoreId(storeCode).send();
        }
    }



    /**
     * tipCode 10000 shows the limit dialog with the message. Any other code toasts the message
     * only when it is non-empty.
     */
    @Override
    public void showTip(int tipCode, String extraMessage) {
        if (tipCode == 10000) {
            showLimitDialog(extraMessage);
        } else {
            if (!StringUtils.isNullOrEmpty(extraMessage)) {
                CommonTools.showGlobalToastMessage(extraMessage);
            }
        }
    }

    /**
     * Skips when the activity is gone or finishing, since a dialog cannot be shown there. The
     * dialog closes itself from its own button.
     */
    public final void showLimitDialog(String msg){
        if (activity == null || activity.isFinishing()) {
            return;
        }
        YJLimitDialog dialog = new YJLimitDialog(context);
        dialog.showLimitMessage(msg);
        dialog.show();
        dialog.setOnIKnowClickLisener(new YJLimitDialog.OnIKnowClickListener() {
            @Override
            public void onIKnowClick() {
                dialog.dismiss();
            }
        });
    }

    /**
     * The list is cleared first, so an empty response removes old banners. It is refilled only
     * when the adapter exists. The argument must not be null.
     */
    public final void updateBanners(List<SelfShopBo.BannerInfo> banner) {
        banners.clear();
        if (bannerAdapter != null && banner.size() > 0) {
            banners.addAll(banner);
            bannerAdapter.refreshBanners(banners);
        }
    }

    /**
     * The argument must not be null. An empty list clears the hot zone.
     */
    public final void updateHotArea(List<ShopHotBo.DataBean> list) {
        hotAreas.clear();
        if (!list.isEmpty()) {
            hotAreas.addAll(list);
        }
        if (hotZoneAdapter != null) {
            hotZoneAdapter.notifyDataSetChanged();
        }
    }


    /**
     * A null broadcast keeps the previous entry. Otherwise the list holds exactly one broadcast.
     */
    public final void updateLiveBroadcast(SelfShopBo.LiveBroadcastBo liveBroadcast) {
        if (liveAdapter != null) {
            if(liveBroadcast != null){
                liveBroadcasts.clear();
                liveBroadcasts.add(liveBroadcast);
                liveAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A recommend title is added only when there are recommended items, with a null moduleTitle
     * becoming an empty title. If getMainPushItem is null, both lists keep their old content.
     * itemCardStyle maps 1 to SINGLE, 2 to DOUBLE, 3 to THREE and anything else to PICTURE.
     */
    public final void updateRecommend() {
        if(shopBo != null){
            if(shopBo.getMainPushItem() != null){
                mainPushItems.clear();
                mainPushItems.addAll(shopBo.getMainPushItem().getPopMainPushItemBos());
                recommendTitles.clear();
                if(mainPushItems.size() > 0 ){
                    String moduleTitle = shopBo.getMainPushItem().moduleTitle;
                    if(moduleTitle != null){
                        recommendTitles.add(new RecommendTitleBo(moduleTitle));
                    }else{
                        recommendTitles.add(new RecommendTitleBo(""));
                    }
                }

            }

            if(recommendTitleAdapter != null){
                recommendTitleAdapter.notifyDataSetChanged();
            }

            if(recommendAdapter != null){
                int style = storeInfo.itemCardStyle;
                recommendAdapter.setListType(style == 1 ? ListType.SINGLE: style == 2 ?
                        ListType.DOUBLE : style == 3?ListType.THREE : ListType.PICTURE);
                recommendAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Rebinds the info adapter so it holds this store as its only entry. A null store is ignored.
     */
    public final void updateStoreInfo(ShopsBo.DataBean info) {
        if (infoAdapter != null && info != null) {
            infoAdapter.getDatas().clear();
            infoAdapter.getDatas().add(info);
            infoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds the head helper and recruitment image. It tells the listener whether to show the
     * sticky entry, which needs a non-empty groupUrl and whetherShow 1. It also applies
     * displayStyle 2 as double column and shows the weekly new-item count when positive.
     */
    public final void updateHeadAndStatus() {
        if (storeInfo != null) {
            if (headHelper != null) {
                headHelper.bindShopData(storeInfo);
                headHelper.loadHeadImage(storeInfo.storeRecruitmentImg);
            }
            if (listener != null) {
                boolean hasRecruitment = !TextUtils.isEmpty(storeInfo.groupUrl) &&
										(storeInfo.whetherShow == 1);
                listener.onShowStickyChanged(hasRecruitment);
                // Set here, inside the listener check, and then read by showEmptyView.
                storeClosed = storeInfo.storeStatus != 1;
                listener.onRefreshStateChanged(storeClosed);
                if (storeClosed) {
                    // Clearing the guard lets the closed-store empty view replace any empty view
                    // already shown.
                    emptyShowing = false;
                    showEmptyView(Cxt.getStr(R.string.yj_item_shop_down_empty), R.drawable.goods_empty, false);
                }
            }
            if (stickyAdapter != null) {
                stickyAdapter.setSingleColumn(storeInfo.displayStyle == 2);
                stickyAdapter.notifyDataSetChanged();
            }
            setDoubleColumn(storeInfo.displayStyle == 2);
            if (storeInfo.weekOnlineItemNum > 0) {
                NewNumberHelps.newInstance(mTvNewNumber, storeInfo.weekOnlineItemNum).show();
            }
        }
    }

    /**
     * Example: today's items present and upcoming present gives 3, and today's items fill the tab
     * list. Only upcoming gives 2, and upcoming items fill it. Tab names are added only when
     * activityTab is above 0, and the tab adapter preselects activityTab.
     */
    public final void updateActivityTabs() {
        if (shopBo != null) {
            activityTab = 0;
            if (!shopBo.getTodayActivityItemBos().isEmpty()) {
                activityTab = 1;
            }
            if (!shopBo.getAdvanceActivityItemBos().isEmpty()) {
                activityTab = activityTab == 1 ? 3 : 2;
            }
            tabItems.clear();
            if (activityTab == 1 || activityTab == 3) {
                tabItems.addAll(shopBo.getTodayActivityItemBos());
            } else if (activityTab == 2) {
                tabItems.addAll(shopBo.getAdvanceActivityItemBos());
            }
            tabNames.clear();
            if (activityTab > 0) {
                tabNames.addAll(SelfShopTabAdapter.createDefaultTabs());
            }
            if (tabAdapter != null) {
                tabAdapter.setPreselectedTab(activityTab);
                tabAdapter.notifyDataSetChanged();
            }
            if(tabDataAdapter != null){
                int style = storeInfo.itemCardStyle;
                tabDataAdapter.setListType(style == 1 ? ListType.SINGLE: style == 2 ?
                        ListType.DOUBLE : style == 3?ListType.THREE : ListType.PICTURE);
                tabDataAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Status -10 marks a claim started from the hot zone. That path only toasts by the response's
     * error code. Otherwise the claimed coupon's display status is updated from fullcouponStatus:
     * 1 or 3 becomes 2, 2 becomes 1 and anything else becomes 0. The loop stops at the first
     * coupon with the same id.
     */
    @Override
    public void showCouponReceived(int status, ShopCouponBo.DataBean data, ReceiveShopCouponBo receiveShopCouponBo) {
        if (-10 != status) {
            YJReportTrack.trackCouponDefault(storeCode, String.valueOf(data.fullcouponId), String.valueOf(data.value));
            CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.yj_item_self_shop_successful_receipt));
            for (int i = 0; i < coupons.size(); i++) {
                if (coupons.get(i).fullcouponId == data.fullcouponId) {
                    if (receiveShopCouponBo.data.fullcouponStatus == 1 || receiveShopCouponBo.data.fullcouponStatus == 3) {
                        coupons.get(i).status = 2;
                    } else if (receiveShopCouponBo.data.fullcouponStatus == 2) {
                        coupons.get(i).status = 1;
                    } else {
                        coupons.get(i).status = 0;
                    }
                    if (couponAdapter != null) {
                        couponAdapter.refreshData();
                        couponAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        } else {
            if (receiveShopCouponBo.getErrorCode() == 0) {
                CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.yj_item_self_shop_successful_receipt));
            } else {
                if (!TextUtils.isEmpty(receiveShopCouponBo.getErrorMessage())) {
                    CommonTools.showGlobalToastMessage(receiveShopCouponBo.getErrorMessage());
                }
            }
        }
    }


    /**
     * Swaps the tab list between today's and upcoming items from the cached shop data. Only the
     * upcoming tab sends a report event.
     */
    @Override
    public void onTabTypeClick(View view, SelfShopTabAdapter.Type type) {
        if(shopBo != null){
            tabItems.clear();
            if(type == SelfShopTabAdapter.Type.TODAYS_SALE){
                tabTitle = getString(R.string.yj_item_self_shop_todayss_sale);
                tabItems.addAll(shopBo.getTodayActivityItemBos());
            }else if(type == SelfShopTabAdapter.Type.COMING_SOON){
                tabTitle = getString(R.string.yj_item_self_shop_coming_soon);
                tabItems.addAll(shopBo.getAdvanceActivityItemBos());
                YjReportEvent.others().withPageId("80238").withPointId("22227").withStoreId(storeCode).send();
            }
            if(tabDataAdapter != null){
                tabDataAdapter.notifyDataSetChanged();
            }
            if(delegateAdapter != null){
				delegateAdapter.notifyDataSetChanged();
			}

        }
    }

    /**
     * Forwards the coupon and its current status. The outcome comes back through
     * showCouponReceived.
     */
    @Override
    public void onCouponItemClick(int status, ShopCouponBo.DataBean data) {
        if (presenter != null) {
            presenter.receiveShopCoupon(activity, status, userId, data, storeCode);
        }
    }

    /**
     * Ignored while a loaded store is not open, or before the grid, item and delegate adapters
     * exist. After switching columns the list jumps back to the items if it was already scrolled
     * there.
     */
    @Override
    public void onSingleColumnToggled(boolean doubleColumn) {
        if (storeInfo != null) {
            if (storeInfo.storeStatus != 1) {
                return;
            }
        }
        if (gridHelper == null || itemAdapter == null || delegateAdapter == null) {
            return;
        }
        setDoubleColumn(doubleColumn);
        itemAdapter.notifyDataSetChanged();
        delegateAdapter.notifyDataSetChanged();
        if (autoScroll) {
            scrollToItems();
        }

        YjReportEvent.others().withPageId("80238").withPointId("22339").withStoreId(storeCode).send();
    }

    /**
     * storeInfo starts as an empty object so that infoAdapter and updateFavoriteStatus have a
     * non-null store before shop data arrives.
     */
    public final void initArguments() {
        BaseBundle arguments = getArguments();
        if (arguments != null) {
            storeCode = arguments.getString("storeCode");
        }
        userId = Authentication.getInstance().getShopId();
        storeInfo = new ShopsBo.DataBean();
    }

    /**
     * The store-info and entry-bar adapters are shared by all three tab lists. The remaining
     * sections go only into homeAdapters, in initItemAdapters. The final add requires
     * initRecyclerView to have run.
     */
    public final void initAdapters() {
        infoAdapter = new SelfShopInfoAdapter(activity, storeInfo, true);
        infoAdapter.setOnClickListener(this);
        homeAdapters.add(infoAdapter);
        todayAdapters.add(infoAdapter);
        comingAdapters.add(infoAdapter);

        classifyAdapter = new SelfShopClassifyTabAdapter(activity);
        classifyAdapter.setListener(new SelfShopClassifyTabAdapter.OnTabItemClickListener() {
            @Override
            public void onTabItemClick(View view, int position) {
                switchTab(position);
            }

        });
        homeAdapters.add(classifyAdapter);
        todayAdapters.add(classifyAdapter);
        comingAdapters.add(classifyAdapter);
        initItemAdapters();
        resetLists();
        delegateAdapter.addAdapters(homeAdapters);
		delegateAdapter.notifyDataSetChanged();
    }

    /**
     * Appends the home sections in display order: coupons, live, banners, hot zone, recommend
     * title, recommended items, tabs, tab data, sort bar, item grid and footer.
     */
    public final void initItemAdapters() {
        couponAdapter = new ShopCouponZoneAdapter(activity,coupons);
        couponAdapter.setOnClickListener(this);
        homeAdapters.add(couponAdapter);
        liveAdapter = new SelfShopLiveBroadcastAdapter(activity,liveBroadcasts, storeCode);
        homeAdapters.add(liveAdapter);
        bannerAdapter = new SelfShopBannerAdapter(activity, banners, storeCode);
        homeAdapters.add(bannerAdapter);
        hotZoneAdapter = new SelfShopHotZoneAdapter(activity,hotAreas);
        hotZoneAdapter.setStoreCode(storeCode);
        hotZoneAdapter.setOnVoucherClickListener(new SelfShopHotZoneAdapter.OnVoucherClickListener() {
            @Override
            public void onVoucherClick(int position, ShopHotBo.DataBean.HotAreaInfoBean bean) {
                // Hot-zone vouchers carry the coupon id in jumpValue, which must be a decimal
                // integer because Integer.parseInt throws otherwise. Status -10 routes the result
                // to the hot-zone branch of showCouponReceived.
                if(presenter != null){
                    ShopCouponBo.DataBean couponBo = new ShopCouponBo.DataBean();
                    couponBo.fullcouponId = Integer.parseInt(bean.jumpValue);
                    couponBo.fullcouponCode = bean.fullcouponCode;
                    presenter.receiveShopCoupon(activity, -10, userId, couponBo, storeCode);
                }
            }
        });
        homeAdapters.add(hotZoneAdapter);
        recommendTitleAdapter = new SelfShopRecommendTitleAdapter(activity,recommendTitles);
        homeAdapters.add(recommendTitleAdapter);

        // 商品平铺阵列
        recommendAdapter = new ShopRecommendAdapter(activity, mainPushItems);
        recommendAdapter.setStoreId(storeCode);
        homeAdapters.add(recommendAdapter);
        tabAdapter = new SelfShopTabAdapter(activity,tabNames);
        tabAdapter.setOnTabItemClickListener(this);
        homeAdapters.add(tabAdapter);
        tabDataAdapter = new SelfShopTabDataAdapter(activity,tabItems);
        homeAdapters.add(tabDataAdapter);
        stickyAdapter = new SelfShopStickyAdapter(activity);
        stickyAdapter.setOnItemClickListener(this);
        homeAdapters.add(stickyAdapter);
        // Starts as a single column. setDoubleColumn later switches it to two.
        gridHelper = new GridLayoutHelper(1);
        gridHelper.setAutoExpand(false);
        itemAdapter = new SelfShopItemAdapter(activity, gridHelper, items,
                SelfShopItemAdapter.Status.SINGLE, storeCode, channelCode, singleItemDuplicated);
        itemAdapter.setItemCallBack(new BaseItemView.CallBack() {
            @Override
            public void onItemClick(int itemId, int bo) {
                YjReportEvent.others().withPageId("80238").withPointId("22334").withStoreId(storeCode).withItemId(itemId).withTabName("商品列表").send();
            }

            @Override
            public void onShareType(int shareType, int bo) {
            }
        });
        homeAdapters.add(itemAdapter);
        footerAdapter = new ShopFooterAdapter(activity);
        // Retry after a failed page. Unless the list has ended, the footer goes back to loading
        // and the same pageIndex is requested again.
        footerAdapter.setOnClickListener(new ShopFooterAdapter.OnClickListener() {
            @Override
            public void onLoadFailClick() {
                if (footerAdapter != null && !noMoreData) {
                    footerAdapter.setState(0);
                    footerAdapter.notifyDataSetChanged();
                }
                if (presenter != null) {
                    presenter.loadBrandItemsPage(storeCode, channelCode, pageIndex);
                }
            }
        });
        homeAdapters.add(footerAdapter);
    }

    /**
     * Needs storeCode, so it runs after initArguments. The loading view covers the refresh layout
     * until the first response.
     */
    public final void initHeadAndLoader() {
        headHelper = new SelfShopHeadHelps(mClToolbar, mRlHeadImg, storeCode);
        headHelper.initShareManager(mRlShareLayout);
        loadViewHelper = new LoadViewHelper(mSrlRefreshLayout);
        loadViewHelper.showLoadingFromContext(activity, R.string.loading);
    }

    /**
     * Detaches the scroll listener and cancels the timer registered under "shopinfo".
     */
    @Override
    public void onDestroy() {
        if (mRvModleList != null) {
            mRvModleList.removeOnScrollListener(scrollListener);
        }
        super.onDestroy();
        TimeUtils.getInstance().cancel("shopinfo");
    }
    /**
     * Skips events whose status matches the current one, so updateFavoriteStatus does not adjust
     * the fan count twice.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFavoriteStatus(ItemEventBusBo itemEventBusBo){
        if(itemEventBusBo != null){
            if(itemEventBusBo.isRefreshFavoriteStatus()){
                  if(favoriteStatus != itemEventBusBo.getFavoriteStatus()){
                      //itemEventBusBo.getFavoriteStatus()收藏状态0 = 未收藏， 3 = 已收藏
                      updateFavoriteStatus(itemEventBusBo.getFavoriteStatus());
                  }
            }
        }
    }

    /**
     * Any item event redraws the activity tab rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshItemRemindUI(ItemEventBo itemEventBo) {
        if (itemEventBo != null) {
            if (tabDataAdapter != null) {
                tabDataAdapter.notifyDataSetChanged();
            }
        }
    }
}
