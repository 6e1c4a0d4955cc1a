/*
 * Builds a store's home tab as one RecyclerView in which a DelegateAdapter stacks section
 * adapters, each over its own backing list: closed-store notice, live entry, coupons, live
 * carousel, banners, hot zone, main-push recommendations, activity tabs, a sticky sort bar, the
 * item grid, a footer and a second recommendation block. initView2 wires views, adapters and the
 * presenter in a fixed order, and lazyLoad then asks the presenter for store info, follow state,
 * coupons and the first item page. The presenter answers through the IHomeView callbacks, which
 * refill the backing lists and notify the adapters. Paging state (pageIndex, totalCount,
 * canLoadMore, endReached, sortLoading, brandLoaded) is shared by the scroll listener, the footer
 * retry, the sort callback and showBrandItem, and it decides the footer state. setShopData may run
 * before or after the adapters exist, and it reapplies store-type flags to whichever adapters are
 * already built.
 */
package com.obleto.prirarix.item.view.selfstore.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.StickyLayoutHelper;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.dialog.YJLimitDialog;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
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
import com.obleto.prirarix.item.bo.selfshop.SelfShopLiveBo;
import com.obleto.prirarix.item.view.selfstore.adapter.SelfShopBannerAdapter;
import com.obleto.prirarix.item.view.selfstore.adapter.SelfShopHjcRecommendTitleAdapter;
import com.obleto.prirarix.item.view.selfstore.adapter.SelfShopHotZoneAdapter;
import com.obleto.prirarix.item.view.selfstore.adapter.SelfShopItemAdapter;
import com.obleto.prirarix.item.view.selfstore.adapter.SelfShopLiveAdapter;
import com.obleto.prirarix.item.view.selfstore.adapter.SelfShopLiveBroadcastAdapter;
import com.obleto.prirarix.item.view.selfstore.adapter.SelfShopRecommendTitleAdapter;
import com.obleto.prirarix.item.view.selfstore.adapter.SelfShopStickyAdapter;
import com.obleto.prirarix.item.view.selfstore.adapter.SelfShopTabAdapter;
import com.obleto.prirarix.item.view.selfstore.adapter.SelfShopTabDataAdapter;
import com.obleto.prirarix.item.view.selfstore.adapter.ShopCloseAdapter;
import com.obleto.prirarix.item.view.selfstore.adapter.ShopCouponZoneAdapter;
import com.obleto.prirarix.item.view.selfstore.adapter.ShopEmptyAdapter;
import com.obleto.prirarix.item.view.selfstore.adapter.ShopFooterAdapter;
import com.obleto.prirarix.item.view.selfstore.adapter.ShopRecommendAdapter;
import com.obleto.prirarix.item.view.selfstore.auxiliarys.OnLoadShareDataListener;
import com.obleto.prirarix.item.view.selfstore.contract.ListType;
import com.obleto.prirarix.item.view.selfstore.contract.SelfShopContract;
import com.obleto.prirarix.item.view.selfstore.presenter.SelfShopPresenter;
import com.obleto.prirarix.item.widget.itemview.BaseItemView;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.shop.BaseShopFragment;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.utils.TimeUtils;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 原生商户店铺子项
 */
public class SelfShopChildHomeFragment extends BaseShopFragment implements SelfShopContract.IHomeView, ShopCouponZoneAdapter.OnClickListener, SelfShopTabAdapter.OnTabItemClickListener, SelfShopStickyAdapter.OnClickListener, SelfShopLiveAdapter.OnLiveStartCallback {


    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    /**
     * Sections are drawn in the order they are added here; for a closed store, showEmptyState
     * removes entries from this list and from the DelegateAdapter together.
     */
    private List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    /**
     * Stays false until the first store-info answer or a first-load failure, and the scroll
     * listener ignores every scroll event until then.
     */
    private boolean dataReady = false;

    @BindView(R2.id.rv_modle_list)
    RecyclerView mRvModleList;
    @BindView(R2.id.srl_refresh_layout)
    SmartRefreshLayout mSrlRefreshLayout;
    private LoadViewHelper loadViewHelper;
    private SelfShopPresenter presenter;

    //活动
    private SelfShopLiveAdapter liveAdapter;
    /**
     * Holds zero or one entry, because setLive clears it and adds at most the single live object.
     */
    private List<SelfShopLiveBo> liveBos = new ArrayList<>();
    private ShopCouponZoneAdapter couponAdapter;
    /**
     * Shared by reference with couponAdapter; showCouponReceived changes the status of the coupons
     * in place, then refreshes the adapter.
     */
    private ArrayList<ShopCouponBo.DataBean> coupons = new ArrayList<>();

    //首页
    private SelfShopLiveBroadcastAdapter liveBroadcastAdapter;
    private SelfShopBannerAdapter bannerAdapter;
    /**
     * Last non-null store info; the main-push block and the activity tab switches read their items
     * from it.
     */
    private SelfShopBo.ShopBo shopInfo;
    /**
     * Read from Authentication in initArguments and sent with every coupon request.
     */
    private int shopId;
    private ArrayList<SelfShopBo.BannerInfo> banners = new ArrayList<>();
    private ArrayList<SelfShopBo.LiveBroadcastBo> liveBroadcasts = new ArrayList<>();
    /**
     * Empty until initArguments runs; the adapters copy it when they are built, so initArguments
     * has to run before initAdapters.
     */
    private String storeCode = "";

    private SelfShopHotZoneAdapter hotZoneAdapter;

    //推荐列表
    private SelfShopRecommendTitleAdapter recommendTitleAdapter;
    private ShopRecommendAdapter recommendAdapter;

    //分类
    private SelfShopTabAdapter tabAdapter;
    private SelfShopTabDataAdapter tabDataAdapter;
    private SelfShopStickyAdapter stickyAdapter;

    private SelfShopItemAdapter itemAdapter;

    private ShopFooterAdapter footerAdapter;

    private ShopCloseAdapter closeAdapter;
    /**
     * Holds at most one entry, and setCloseShops replaces it only when the new value is non-null.
     */
    private ArrayList<SelfShopBo.CloseShopBo> closeShops = new ArrayList<>();
    private SelfShopHjcRecommendTitleAdapter hjcTitleAdapter;
    private ShopRecommendAdapter hjcRecommendAdapter;
    private ShopEmptyAdapter emptyAdapter;

    /**
     * Lays out the item grid; setGridSpan switches its span count between 1 and 2.
     */
    private GridLayoutHelper gridHelper;
    /**
     * Pins the sort bar; onStickyOffset moves it as the host's header scrolls.
     */
    private StickyLayoutHelper stickyHelper;
    private OnLoadShareDataListener shareDataListener;
    /**
     * Total item count reported by the server for the current sort; paging continues while
     * items.size() is below it.
     */
    private int totalCount;
    private String currentTabName;
    /**
     * Injected by the host through setShopData; supplies the store type flags, the card style, the
     * display style and storeStatus, where any value other than 1 is treated as closed.
     */
    private ShopsBo.DataBean shopData;
    private List<ShopHotBo.DataBean> hotAreas = new ArrayList<>();
    private List<RecommendTitleBo> recommendTitles = new ArrayList<>();
    private List<ItemBo> mainPushItems = new ArrayList<>();
    private List<String> tabTitles = new ArrayList<>();
    private List<ItemBo> tabItems = new ArrayList<>();
    private List<ItemBo> items = new ArrayList<>();
    private List<ItemBo> brandRecommendItems = new ArrayList<>();
    private List<ItemBo> hjcRecommendItems = new ArrayList<>();
    private List<String> hjcTitles = new ArrayList<>();
    /**
     * 0 means neither activity list has items, 1 only today's list, 2 only the advance list, and 3
     * both.
     */
    private int activityType = 0;
    /**
     * Sent with every page request; onSortChanged replaces it and restarts paging at page 0.
     */
    private String sortKey = "";
    /**
     * Cleared while a page request is in flight, so repeated scroll events send only one request;
     * set again on page success or page failure.
     */
    private boolean canLoadMore = true;
    /**
     * Makes showEmptyState act once; onSortChanged and updateStoreStatus(true) reset it so a new
     * empty view can be shown.
     */
    private boolean emptyShown = false;
    /**
     * True from a sort change until the first page of the new sort arrives; while it is set, the
     * footer end states and the extra recommendations are held back.
     */
    private boolean sortLoading = false;
    /**
     * True when the first visible position lies at or past the header count from
     * getTotalItemCount.
     */
    private boolean pastHeader = false;
    /**
     * Blocks repeat calls in loadHomeBrands; it is cleared only in setShopData when the store is
     * not of the Hjc type.
     */
    private boolean headLoading = false;
    /**
     * Only chooses the text of a follow-failure toast in showFailure: 0 selects the cancel-follow
     * message.
     */
    private int followState;
    private boolean storeClosed = false;
    /**
     * Set only by showEmptyState when it is asked to show recommendations; showBrandItem clears
     * it, and while it is true the footer is left alone.
     */
    private boolean endReached = false;
    /**
     * Becomes true when any item page arrives, and is cleared on a sort change so the footer and
     * recommendations wait for the new data.
     */
    private boolean brandLoaded = false;

    /**
     * The store code travels in the fragment arguments, which Android restores when it recreates
     * the fragment.
     */
    public static SelfShopChildHomeFragment newInstance(String storeCode) {
        SelfShopChildHomeFragment fragment = new SelfShopChildHomeFragment();
        Bundle args = new Bundle();
        args.putString("storeCode", storeCode);
        fragment.setArguments(args);
        return fragment;
    }

    private void initArguments() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            storeCode = arguments.getString("storeCode");
        }
        shopId = Authentication.getInstance().getShopId();
    }

    /**
     * Counts the list positions that sit above the item grid, using a fixed 5 plus the hot zone,
     * main-push and tab-data counts; for example 2 + 5 + 6 + 4 = 17. When shopData is null or the
     * store is closed it returns 1. The scroll listener uses the result for pastHeader, and
     * scrollToRecommend uses it as the target position.
     */
    private int getTotalItemCount() {
        int sum = 1;
        if (shopData != null && shopData.storeStatus == 1) {
            int sum1 = hotZoneAdapter == null ? 0 : hotZoneAdapter.getItemCount();
            int sum2 = recommendAdapter == null ? 0 : recommendAdapter.getItemCount();
            int sum3 = tabDataAdapter == null ? 0 : tabDataAdapter.getItemCount();
            sum = sum1 + 5 + sum2 + sum3;
        }
        return sum;
    }

    /**
     * Needs delegateAdapter from initRecyclerView first. The flags read from isHjcStore are false
     * when shopData has not been set yet, and setShopData reapplies them later.
     */
    private void initAdapters() {
        closeAdapter = new ShopCloseAdapter(activity, closeShops);
        adapters.add(closeAdapter);

        liveAdapter = new SelfShopLiveAdapter(activity, liveBos, storeCode);
        liveAdapter.setStartCallback(this);
        adapters.add(liveAdapter);

        couponAdapter = new ShopCouponZoneAdapter(activity, coupons);
        couponAdapter.setOnClickListener(this);
        adapters.add(couponAdapter);

        liveBroadcastAdapter = new SelfShopLiveBroadcastAdapter(activity, liveBroadcasts, storeCode);//直播轮播专用Adapter
        adapters.add(liveBroadcastAdapter);

        bannerAdapter = new SelfShopBannerAdapter(activity, banners, storeCode);
        bannerAdapter.setLoopEnabled(isHjcStore());
        bannerAdapter.setMarsMode(isHjcStoreOrOfficial());
        adapters.add(bannerAdapter);

        hotZoneAdapter = new SelfShopHotZoneAdapter(activity, hotAreas);
        hotZoneAdapter.setStoreCode(storeCode);
        hotZoneAdapter.setClassifyFlag(isHjcStore());
        hotZoneAdapter.setSpikeEnabled(isHjcStoreOrOfficial());
        hotZoneAdapter.setOnVoucherClickListener(new SelfShopHotZoneAdapter.OnVoucherClickListener() {
            @Override
            public void onVoucherClick(int position, ShopHotBo.DataBean.HotAreaInfoBean hotAreaInfo) {
                // The fixed position -10 marks a hot-zone coupon, and showCouponReceived takes its
                // short path for it; jumpValue is parsed as a decimal int, so it has to hold a
                // number.
                if (presenter != null) {
                    ShopCouponBo.DataBean couponBo = new ShopCouponBo.DataBean();
                    couponBo.fullcouponId = Integer.parseInt(hotAreaInfo.jumpValue);
                    couponBo.fullcouponCode = hotAreaInfo.fullcouponCode;
                    presenter.receiveShopCoupon(activity, -10, shopId, couponBo, storeCode);
                }
            }
        });
        adapters.add(hotZoneAdapter);

        recommendTitleAdapter = new SelfShopRecommendTitleAdapter(activity, recommendTitles);//推荐标题
        adapters.add(recommendTitleAdapter);

        recommendAdapter = new ShopRecommendAdapter(activity, mainPushItems);
        recommendAdapter.setStoreId(storeCode);
        recommendAdapter.setRecommendMode(isHjcStore());
        recommendAdapter.setMarsStore3(isHjcStoreOrOfficial());
        recommendAdapter.setSimpleStyle(isHjcStoreOrOfficial());
        adapters.add(recommendAdapter);

        tabAdapter = new SelfShopTabAdapter(activity, tabTitles);
        tabAdapter.setOnTabItemClickListener(this);
        adapters.add(tabAdapter);

        tabDataAdapter = new SelfShopTabDataAdapter(activity, tabItems);
        tabDataAdapter.setHideActions(isHjcStore());
        tabDataAdapter.setMarsStore2(isHjcStoreOrOfficial());
        tabDataAdapter.setCompactMode(isHjcStoreOrOfficial());
        adapters.add(tabDataAdapter);

        stickyHelper = new StickyLayoutHelper();
        stickyAdapter = new SelfShopStickyAdapter(activity, stickyHelper);
        stickyAdapter.setOnItemClickListener(this);
        adapters.add(stickyAdapter);

        gridHelper = new GridLayoutHelper(1);
        gridHelper.setAutoExpand(false);
        // Builds the grid in single-column state with the current sortKey and showCommissionTag;
        // updateStoreStatus and the column toggle switch it later.
        itemAdapter = new SelfShopItemAdapter(activity, gridHelper, this.items, SelfShopItemAdapter.Status.SINGLE, storeCode, sortKey, showCommissionTag);//主页商品列表
        itemAdapter.setForceHideCommission(isHjcStore());
        itemAdapter.setUseMarsRoute(isHjcStoreOrOfficial());
        itemAdapter.setShowCommissionTag(isHjcStoreOrOfficial());
        itemAdapter.setItemCallBack(new BaseItemView.CallBack() {
            @Override
            public void onItemClick(int position, int jumpType) {
                // Sends the click report with the clicked position in the item-id slot.
                YjReportEvent.others().withPageId("80238").withPointId("22334")
                        .withStoreId(storeCode)
                        .withItemId(position)
                        .withTabName("商品列表").send();
            }

            @Override
            public void onShareType(int position, int itemCallBack) {

            }
        });
        adapters.add(itemAdapter);

        footerAdapter = new ShopFooterAdapter(activity);
        footerAdapter.setOnClickListener(new ShopFooterAdapter.OnClickListener() {
            @Override
            public void onLoadFailClick() {
                // Resets the footer to state 0 unless the list has already ended, then asks again
                // for the same pageIndex; pageIndex only grows on success, so the retry fetches
                // the page that failed.
                if (footerAdapter != null && !endReached) {
                    footerAdapter.setState(0);
                    footerAdapter.notifyDataSetChanged();
                }

                if (presenter != null) {
                    presenter.loadBrandItemsPage(storeCode, sortKey, pageIndex);
                }
            }
        });
        adapters.add(footerAdapter);

        hjcTitleAdapter = new SelfShopHjcRecommendTitleAdapter(activity, hjcTitles);
        adapters.add(hjcTitleAdapter);

        hjcRecommendAdapter = new ShopRecommendAdapter(activity, hjcRecommendItems);
        hjcRecommendAdapter.setListType(ListType.DOUBLE);
        hjcRecommendAdapter.setStoreId(storeCode);
        hjcRecommendAdapter.setRecommendMode(true);
        hjcRecommendAdapter.setMarsStore3(true);
        hjcRecommendAdapter.setFilterActive(true);
        hjcRecommendAdapter.setSimpleStyle(true);
        adapters.add(hjcRecommendAdapter);

        delegateAdapter.addAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();
    }

    /**
     * Puts a loading overlay over the refresh layout; showShopInfo restores the content and
     * showFailure(0, …) swaps in an error view.
     */
    private void initLoadView() {
        loadViewHelper = new LoadViewHelper(mSrlRefreshLayout);
        loadViewHelper.showLoadingFromContext(activity, R.string.loading);
    }

    /**
     * state 0 is the first-load failure, whose retry calls lazyLoad again; state 2 is a failed
     * item page; state 3 is a failed action, where errorNo -1 picks a follow or unfollow message
     * and other codes toast the server's message. Every failure is logged.
     */
    @Override
    public void showFailure(int state, int errorNo, String msg) {
        if (state == 0) {
            dataReady = true;
            if (loadViewHelper != null) {
                loadViewHelper.showErrorSimple(Cxt.getStr(R.string.load_error_retry), R.drawable.common_empty_icon, View.GONE, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        lazyLoad();
                    }
                });
            }
        } else if (state == 2) {
            // Frees paging again so the next scroll or the footer retry can request the page once
            // more.
            canLoadMore = true;
            sortLoading = false;
            // A failed first page leaves the footer as it is; only failures after the first page
            // show footer state 2.
            if (pageIndex != 0) {
                if (footerAdapter != null && !endReached) {
                    footerAdapter.setState(2);
                    footerAdapter.notifyDataSetChanged();
                }
            }
            //底部接口错误
        } else if (state == 3) {
            if (errorNo == -1) {
                if (activity != null) {
                    String tips = followState == 0 ? Cxt.getStr(R.string.yj_item_self_shop_cancel_focus_on_failure) : Cxt.getStr(R.string.yj_item_self_shop_focus_on_failure);
                    CommonTools.showToastMessage(activity, tips);
                }
            } else {
                if (activity != null && !TextUtils.isEmpty(msg))
                    CommonTools.showToastMessage(activity, msg);
            }
        }
        YjLog.appInfoLog("SelfShopChildHomeFragment", "type:" + state + " code:" + errorNo + " msg:" + msg);
    }

    //首页头部数据展示
    @Override
    public void showShopInfo(SelfShopBo.ShopBo shop) {
        if (shop != null) {
            shopInfo = shop;
            setLive(shop.getLiveInfo());
            setLiveBroadcast(shop.getStoreLive());//店铺轮播直播
            setBanners(shop.getBanners());//首页轮播banner
            setHotAreas(shop.getHotArea());
            setMainPush(); //老板的心头爱
            updateActivityTabs();
            updateStoreStatus(true);
            setCloseShops(shop.getCloseShopModule());

            if (delegateAdapter != null) {
                delegateAdapter.notifyDataSetChanged();
            }
        }
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        dataReady = true;
    }

    /**
     * A null response keeps the previous coupons; otherwise the list is replaced as a whole.
     */
    @Override
    public void showCoupons(ShopCouponBo shop) {
        if (shop != null) {
            coupons.clear();
            coupons.addAll(shop.getData());
            if (couponAdapter != null) {
                couponAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showCount(int count) {
    }

    /**
     * A first page (pageIndex 0) clears the old items, resets the footer and removes an open-store
     * empty view; an empty first page shows the empty state and returns without advancing
     * pageIndex. Each page is then appended and pageIndex advanced. For example, with a total of
     * 45 and pages of 20, items grow 20, 40, 45, and the third page sets the footer to its end
     * state.
     */
    @Override
    public void showBrandItem(BrandItemBo itemCategoryBo) {
        canLoadMore = true;
        endReached = false;
        brandLoaded = true;
        if (pageIndex == 0) {
            items.clear();
            totalCount = itemCategoryBo.getData().getTotalCount();
            if (footerAdapter != null) {
                footerAdapter.setState(0);
                footerAdapter.notifyDataSetChanged();
            }

            if (CollectionUtils.isEmpty(itemCategoryBo.getData().getList())) {
                showEmptyState(Cxt.getStr(R.string.yj_item_shop_empty), R.drawable.common_empty_list, true);
                refreshAdapters();
                return;
            }

            if (!storeClosed && emptyAdapter != null && delegateAdapter != null) {
                delegateAdapter.removeAdapter(emptyAdapter);
                emptyAdapter = null;
            }
        }
        totalCount = itemCategoryBo.getData().getTotalCount();
        items.addAll(itemCategoryBo.getData().getList());
        if (itemAdapter != null) {
            if (shopData != null) {
                if (shopData.gradeResp != null) {
                    itemAdapter.setReportPageId(shopData.gradeResp.getABtestId());
                }
            }
            itemAdapter.notifyDataSetChanged();

            if (delegateAdapter != null) {
                delegateAdapter.notifyDataSetChanged();
            }
        }
        // The share listener receives only the first page of items.
        if (shareDataListener != null && pageIndex == 0 && itemCategoryBo.getData() != null) {
            shareDataListener.onShareDataLoaded(itemCategoryBo.getData().getList());
        }
        // After a sort change, the user is taken back to the top of the grid only when they had
        // scrolled past the header.
        if (pageIndex == 0 && sortLoading) {
            sortLoading = false;
            if (pastHeader) {
                scrollToRecommend();
            }
        }
        if (items.size() >= totalCount && !endReached) {
            if (footerAdapter != null) {
                footerAdapter.setState(1);
                footerAdapter.notifyDataSetChanged();
            }
        }
        refreshAdapters();
        pageIndex++;
    }

    /**
     * Extra recommendations appear only for an Hjc store after items have loaded, outside a sort
     * reload, when recommendation items exist and every item is loaded; for example, 45 of 45
     * items with 6 recommendations returns true, and 40 of 45 returns false.
     */
    private boolean canShowRecommend() {
        return isHjcStore()
                && brandLoaded
                && !sortLoading
                && !CollectionUtils.isEmpty(brandRecommendItems)
                && items.size() >= totalCount;
    }

    /**
     * Rebuilds the title list and the extra recommendation list on every call, so they empty out
     * as soon as canShowRecommend turns false. The footer becomes 3 with recommendations or 1
     * without, but only once all items are loaded and the list has not already ended.
     */
    private void refreshAdapters() {
        boolean showRecommend = canShowRecommend();
        hjcTitles.clear();
        hjcRecommendItems.clear();
        if (showRecommend) {
            hjcTitles.add("--为您推荐--");
            hjcRecommendItems.addAll(brandRecommendItems);
        }
        if (footerAdapter != null && !endReached && brandLoaded && !sortLoading) {
            if (items.size() >= totalCount) {
                footerAdapter.setState(showRecommend ? 3 : 1);
                footerAdapter.notifyDataSetChanged();
            }
        }
        updateEmptyPadding(showRecommend);
        if (hjcTitleAdapter != null) {
            hjcTitleAdapter.notifyDataSetChanged();
        }
        if (hjcRecommendAdapter != null) {
            hjcRecommendAdapter.notifyDataSetChanged();
        }
        if (delegateAdapter != null) {
            delegateAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The emptyShown guard keeps a second call from stacking views. For a closed store, every
     * other section is removed and the sticky and footer adapters are set to null, so later footer
     * code skips them; the loop walks a copy because it removes from adapters while iterating. The
     * empty view is then rebuilt with a 320-scaled-dp minimum height when recommendations can
     * show.
     */
    private void showEmptyState(String msg, int icon, boolean needShowRecommend) {
        if (emptyShown) {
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
            List<DelegateAdapter.Adapter> copy = new ArrayList<>();
            copy.addAll(adapters);
            for (DelegateAdapter.Adapter adapter : copy) {
                if (adapter instanceof ShopEmptyAdapter) {
                    continue;
                }
                delegateAdapter.removeAdapter(adapter);
                adapters.remove(adapter);
            }
        }
        canLoadMore = false;
        // For a closed store the footer is already null here, so only an open store with
        // needShowRecommend sets footer state 3 and ends paging.
        if (footerAdapter != null && needShowRecommend) {
            footerAdapter.setState(3);
            footerAdapter.notifyDataSetChanged();
            endReached = true;
        }
        if (emptyAdapter != null && delegateAdapter != null) {
            delegateAdapter.removeAdapter(emptyAdapter);
            emptyAdapter = null;
        }
        emptyAdapter = new ShopEmptyAdapter(activity, new LinearLayoutHelper(), "", R.layout.shop_load_empty, msg, icon);
        emptyAdapter.setHeightOffset(getEmptyHeightOffset());
        emptyAdapter.setMinHeight(canShowRecommend() ? (int) UIUtils.scaleDp(activity, 320.0F) : 0);
        if (delegateAdapter != null) {
            // keep the recommend section below the empty view
            boolean shouldRemove = needShowRecommend && !storeClosed && hjcTitleAdapter != null && hjcRecommendAdapter != null;
            if (shouldRemove) {
                delegateAdapter.removeAdapter(hjcTitleAdapter);
                delegateAdapter.removeAdapter(hjcRecommendAdapter);
            }
            delegateAdapter.addAdapter(emptyAdapter);
            if (shouldRemove) {
                delegateAdapter.addAdapter(hjcTitleAdapter);
                delegateAdapter.addAdapter(hjcRecommendAdapter);
            }
            delegateAdapter.notifyDataSetChanged();
        }
        emptyShown = true;
    }

    /**
     * The list is always cleared, but it is refilled only when the adapter exists and the new list
     * is non-empty.
     */
    private void setBanners(List<SelfShopBo.BannerInfo> banners) {
        this.banners.clear();
        if (bannerAdapter != null && banners.size() > 0) {
            this.banners.addAll(banners);
            bannerAdapter.refreshBanners(this.banners);
            bannerAdapter.notifyDataSetChanged();
        }
    }

    private void setLive(SelfShopLiveBo liveBo) {
        liveBos.clear();
        if (liveAdapter != null && liveBo != null) {
            liveBos.add(liveBo);
            liveAdapter.notifyDataSetChanged();
        }
    }

    private void setLiveBroadcast(SelfShopBo.LiveBroadcastBo liveBroadcast) {
        liveBroadcasts.clear();
        if (liveBroadcastAdapter != null && liveBroadcast != null) {
            liveBroadcasts.add(liveBroadcast);
            liveBroadcastAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the hot zone list, which ends up empty when the response list is empty.
     */
    private void setHotAreas(List<ShopHotBo.DataBean> hotAreas) {
        this.hotAreas.clear();
        if (!hotAreas.isEmpty()) {
            this.hotAreas.addAll(hotAreas);
        }
        if (hotZoneAdapter != null) {
            hotZoneAdapter.notifyDataSetChanged();
        }
    }

    /**
     * When the store has no main-push block, the previous items and title are kept. The title row
     * is added only when items exist, and a null module title becomes an empty title.
     */
    private void setMainPush() {
        if (shopInfo != null) {
            if (shopInfo.getMainPushItem() != null) {
                mainPushItems.clear();
                mainPushItems.addAll(shopInfo.getMainPushItem().getPopMainPushItemBos());
                recommendTitles.clear();
                if (mainPushItems.size() > 0) {
                    if (shopInfo.getMainPushItem().moduleTitle != null) {
                        recommendTitles.add(new RecommendTitleBo(shopInfo.getMainPushItem().moduleTitle));
                    } else {
                        recommendTitles.add(new RecommendTitleBo(""));
                    }
                }
            }
            if (recommendTitleAdapter != null) {
                recommendTitleAdapter.notifyDataSetChanged();
            }
            updateRecommendStyle();
        }
    }

    /**
     * Maps itemCardStyle 1, 2 and 3 to SINGLE, DOUBLE and THREE; any other value, 0 for example,
     * gives PICTURE.
     */
    private void updateRecommendStyle() {
        if (recommendAdapter != null) {
            int style = shopData.itemCardStyle;
            ListType listType = style == 1 ? ListType.SINGLE
                    : (style == 2 ? ListType.DOUBLE
                    : (style == 3 ? ListType.THREE : ListType.PICTURE));
            recommendAdapter.setListType(listType);
            recommendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Derives activityType from which activity lists are non-empty; for example, both non-empty
     * gives 1 and then 3, so today's items are shown. The default tabs appear only when
     * activityType is above 0, and the tab adapter is told which tab to preselect.
     */
    private void updateActivityTabs() {
        if (shopInfo == null) {
            return;
        }
        activityType = 0;
        if (!shopInfo.getTodayActivityItemBos().isEmpty()) {
            activityType = 1;
        }
        if (!shopInfo.getAdvanceActivityItemBos().isEmpty()) {
            activityType = activityType == 1 ? 3 : 2;
        }
        tabItems.clear();
        if (activityType == 1 || activityType == 3) {
            tabItems.addAll(shopInfo.getTodayActivityItemBos());
        } else if (activityType == 2) {
            tabItems.addAll(shopInfo.getAdvanceActivityItemBos());
        }
        tabTitles.clear();
        if (activityType > 0) {
            tabTitles.addAll(SelfShopTabAdapter.createDefaultTabs());
        }
        if (tabAdapter != null) {
            tabAdapter.setPreselectedTab(activityType);
            tabAdapter.notifyDataSetChanged();
        }
        updateTabDataStyle();
    }

    private void updateTabDataStyle() {
        if (tabDataAdapter != null) {
            int style = shopData.itemCardStyle;
            ListType listType = style == 1 ? ListType.SINGLE
                    : (style == 2 ? ListType.DOUBLE
                    : (style == 3 ? ListType.THREE : ListType.PICTURE));
            tabDataAdapter.setListType(listType);
            tabDataAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null module leaves the previous notice in place.
     */
    private void setCloseShops(SelfShopBo.CloseShopBo closeShopBo) {
        if (closeShopBo != null) {
            closeShops.clear();
            closeShops.add(closeShopBo);
            if (closeAdapter != null) {
                closeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Code 10000 opens the limit dialog; any other code shows a toast, and only when the message
     * is non-empty.
     */
    @Override
    public void showTip(int code, String msg) {
        if (code == 10000) {
            showLimitDialog(msg);
        }else {
            if (!StringUtils.isNullOrEmpty(msg)) {
                CommonTools.showGlobalToastMessage(msg);
            }
        }
    }

    /**
     * Shown only while the activity exists and is not finishing; its button just dismisses it.
     */
    private void showLimitDialog(String msg) {
        if (activity != null && !activity.isFinishing()) {
            YJLimitDialog yjLimitDialog = new YJLimitDialog(context);
            yjLimitDialog.showLimitMessage(msg);
            yjLimitDialog.show();

            yjLimitDialog.setOnIKnowClickLisener(new YJLimitDialog.OnIKnowClickListener() {
                @Override
                public void onIKnowClick() {
                    yjLimitDialog.dismiss();
                }
            });
        }
    }

    /**
     * A null or empty answer clears the recommendation items, and refreshAdapters then hides the
     * extra block.
     */
    @Override
    public void showBrand(BrandItemBo brandItemBo) {
        brandRecommendItems.clear();
        if (brandItemBo != null && brandItemBo.getData() != null && !CollectionUtils.isEmpty(brandItemBo.getData().getList())) {
            brandRecommendItems.addAll(brandItemBo.getData().getList());
        }
        refreshAdapters();
    }

    /**
     * Requests recommendation items only for an Hjc store with a presenter. It runs from both
     * initPresenter and setShopData, so whichever call finds both a presenter and shopData sends
     * the request.
     */
    private void loadHomeBrands() {
        if (!isHjcStore() || headLoading || presenter == null) {
            return;
        }
        headLoading = true;
        presenter.loadHomeBrandItems(storeCode);
    }

    @Override
    public void showFavorite(FavoriteStoreBo data) {

    }

    /**
     * Jumps the list back to its first position.
     */
    @Override
    public void onShopVisible() {
        if (mRvModleList != null) {
            mRvModleList.scrollToPosition(0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_item_fragment_self_shop_child;
    }

    /**
     * Registers the presenter under key 1 and binds this view to it, so its answers reach the
     * IHomeView callbacks.
     */
    private void initPresenter() {
        putPresenter(1, new SelfShopPresenter(context, 1));
        presenter = getPresenter13(1, SelfShopPresenter.class);
        presenter.putView(1, this);
        loadHomeBrands();
    }

    /**
     * Order matters: arguments give storeCode to the adapters, the RecyclerView creates
     * delegateAdapter for initAdapters, and the presenter comes last so its callbacks find the
     * adapters built. The EventBus observer lets refreshItemRemindUI receive events.
     */
    @Override
    public void initView2() {
        currentTabName = getString(R.string.yj_item_self_shop_todayss_sale);
        addLifecycleObserver(new EventBusObserver(this));
        initArguments();
        initLoadView();
        initRefresh();
        initRecyclerView();
        initAdapters();
        initPresenter();
    }

    /**
     * Pull-to-refresh and load-more are both disabled, so only the over-scroll bounce is used.
     * While the header is dragged, the list is reported as attached to shopPurposeListener;
     * otherwise it is reported as detached.
     */
    private void initRefresh() {
        mSrlRefreshLayout.setEnableRefresh(false);
        mSrlRefreshLayout.setEnableLoadMore(false);
        mSrlRefreshLayout.setEnableOverScrollBounce(true);
        mSrlRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                if (isDragging) {
                    if (shopPurposeListener != null) {
                        shopPurposeListener.recyclerViewAttached(mRvModleList);
                    }
                } else {
                    if (shopPurposeListener != null) {
                        shopPurposeListener.recyclerViewDetached(mRvModleList);
                    }
                }
            }
        });
    }

    private void initRecyclerView() {
        layoutManager = new VirtualLayoutManager(activity);
        delegateAdapter = new DelegateAdapter(layoutManager);
        mRvModleList.setLayoutManager(layoutManager);
        mRvModleList.setAdapter(delegateAdapter);
        mRvModleList.addOnScrollListener(scrollListener);
    }

    /**
     * Runs the paging check on every scroll once data is ready; for an open store it also
     * recomputes pastHeader and tells the host whether to hide its sticky action.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (!dataReady) {
                return;
            }
            loadMoreIfNeeded(recyclerView);
            if (shopData != null && shopData.storeStatus == 1) {
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                pastHeader = firstVisible >= getTotalItemCount();
                if (hideStickyActionListener != null) {
                    hideStickyActionListener.hideStickyAction(pastHeader);
                }
            }
        }
    };

    /**
     * Fires when the last visible position is the final one and is above 0; for example, 30 items
     * with position 29 visible. It either requests pageIndex, after clearing canLoadMore so the
     * request is not repeated, or, when every item is already loaded, sets the footer's end state.
     */
    private void loadMoreIfNeeded(RecyclerView recyclerView) {
        VirtualLayoutManager manager = (VirtualLayoutManager) recyclerView.getLayoutManager();
        if (manager == null) {
            return;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }
        int lastVisible = manager.findLastVisibleItemPosition();
        int itemCount = adapter.getItemCount();
        if (lastVisible > 0 && lastVisible >= itemCount - 1) {
            if (footerAdapter == null) {
                return;
            }
            if (canLoadMore && !endReached) {
                if (items.size() < totalCount) {
                    footerAdapter.setState(0);
                    footerAdapter.notifyDataSetChanged();
                    canLoadMore = false;
                    if (presenter != null) {
                        presenter.loadBrandItemsPage(storeCode, sortKey, pageIndex);
                    }
                } else {
                    footerAdapter.setState(canShowRecommend() ? 3 : 1);
                    footerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Ignored for a known closed store; with a null shopData the toggle still applies. After a
     * switch the grid is rebuilt, and the view returns to the grid top if the user was past the
     * header.
     */
    @Override
    public void onSingleColumnToggled(boolean doubleColumn) {
        if (shopData != null && shopData.storeStatus != 1) {
            return;
        }
        if (gridHelper != null && itemAdapter != null && delegateAdapter != null) {
            setGridSpan(doubleColumn);
            itemAdapter.notifyDataSetChanged();
            delegateAdapter.notifyDataSetChanged();
            if (pastHeader) {
                scrollToRecommend();
            }
            YjReportEvent.others().withPageId("80238").withPointId("22339")
                    .withStoreId(storeCode)
                    .send();
        }
    }

    /**
     * Two columns use span 2 with status DOUBLE; one column uses span 1 with status SINGLE.
     */
    private void setGridSpan(boolean doubleColumn) {
        if (doubleColumn) {
            if (gridHelper != null && itemAdapter != null) {
                gridHelper.setSpanCount(2);
                itemAdapter.updateStatus(SelfShopItemAdapter.Status.DOUBLE, showCommissionTag);
                itemAdapter.notifyDataSetChanged();
            }
        } else {
            if (gridHelper != null && itemAdapter != null) {
                gridHelper.setSpanCount(1);
                itemAdapter.updateStatus(SelfShopItemAdapter.Status.SINGLE, showCommissionTag);
                itemAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Passed to the item adapter when it is built and on every column switch.
     */
    private boolean showCommissionTag;

    /**
     * The sort bar's offset stays 0 until the header scroll passes scaleDp(130), or scaleDp(182)
     * when a notice is shown, and then follows the extra distance minus one scaled dp. For
     * example, a diff of -600 against a 546 threshold with a one-dp step of 3 gives 600 - 546 - 3
     * = 51.
     */
    public void onStickyOffset(int yPositionDiff) {
        float noticeOffsey = (shopData != null && !TextUtils.isEmpty(shopData.getNotice()) ? 52.0F : 0.0F);
        yPositionDiff = -yPositionDiff;
        int tabOffset = (int) UIUtils.scaleDp(activity, noticeOffsey + 130.0F);
        if (stickyHelper != null) {
            if (yPositionDiff < tabOffset) {
                stickyHelper.setOffset(0);
            } else {
                int partAOffset = yPositionDiff - tabOffset;
                int partBOffset = (int) (partAOffset - UIUtils.scaleDp(activity, 1.0F));
                stickyHelper.setOffset(partBOffset);
            }
        }
    }

    /**
     * Both type checks return false while shopData is null.
     */
    private boolean isHjcStore() {
        return shopData != null && shopData.isHjcStore();
    }

    private boolean isHjcStoreOrOfficial() {
        return shopData != null && (shopData.isHjcStore() || shopData.isHjcOfficialStore());
    }

    /**
     * Adds the status bar height to 124 scaled dp for a closed store, or to 168 otherwise.
     */
    private int getEmptyHeightOffset() {
        double base = UIUtils.scaleDp(activity, storeClosed ? 124.0F : 168.0F);
        double offset = SmartStatusBarUtil.getStatusBarHeight(activity);
        return (int) (base + offset);
    }

    /**
     * Scrolls so the first grid position, which equals the header count, sits 44 scaled dp below
     * the top.
     */
    private void scrollToRecommend() {
        int totalCount = getTotalItemCount();
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(totalCount, (int) UIUtils.scaleDp(activity, 44.0F));
        }
    }

    /**
     * Sends the four requests one after another without waiting for any of them, so their answers
     * may arrive in any order; the item request uses the current pageIndex.
     */
    @Override
    public void lazyLoad() {
        if (presenter != null) {
            presenter.loadSelfShop(storeCode);
            presenter.loadFavoriteStatus(storeCode);
            presenter.loadShopCoupons(storeCode, shopId);
            presenter.loadBrandItemsPage(storeCode, sortKey, pageIndex);
        }
    }

    /**
     * Swaps the tab data between today's items and the advance items of the last store info; only
     * the coming-soon tab sends a report.
     */
    @Override
    public void onTabTypeClick(View v, SelfShopTabAdapter.Type type) {
        if (shopInfo == null) {
            return;
        }
        tabItems.clear();
        if (type == SelfShopTabAdapter.Type.TODAYS_SALE) {
            currentTabName = getString(R.string.yj_item_self_shop_todayss_sale);
            tabItems.addAll(shopInfo.getTodayActivityItemBos());
        } else if (type == SelfShopTabAdapter.Type.COMING_SOON) {
            currentTabName = getString(R.string.yj_item_self_shop_coming_soon);
            tabItems.addAll(shopInfo.getAdvanceActivityItemBos());
            YjReportEvent.others().withPageId("80238").withPointId("22227")
                    .withStoreId(storeCode)
                    .send();
        }
        if (tabDataAdapter != null) {
            tabDataAdapter.notifyDataSetChanged();
        }
        if (delegateAdapter != null) {
            delegateAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCouponItemClick(int position, ShopCouponBo.DataBean item) {
        if (presenter != null) {
            presenter.receiveShopCoupon(activity, position, shopId, item, storeCode);
        }
    }

    /**
     * For a normal coupon, the first coupon with the same id gets its status from
     * fullcouponStatus: 1 or 3 gives 2, 2 gives 1, and anything else gives 0. A hot-zone coupon
     * (position -10) only shows a toast, chosen by the result's error code.
     */
    @Override
    public void showCouponReceived(int position, ShopCouponBo.DataBean coupon, ReceiveShopCouponBo result) {
        // -10 marks a coupon received from the hot zone
        if (-10 != position) {
            YJReportTrack.trackCouponDefault(storeCode, String.valueOf(coupon.fullcouponId), String.valueOf(coupon.value));
            CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.yj_item_self_shop_successful_receipt));
            for (int index = 0; index < coupons.size(); index++) {
                if (coupons.get(index).fullcouponId == coupon.fullcouponId) {
                    int fullcouponStatus = result.data.fullcouponStatus;
                    if (fullcouponStatus == 1 || fullcouponStatus == 3) {
                        coupons.get(index).status = 2;
                    } else if (fullcouponStatus == 2) {
                        coupons.get(index).status = 1;
                    } else {
                        coupons.get(index).status = 0;
                    }
                    if (couponAdapter != null) {
                        couponAdapter.refreshData();
                        couponAdapter.notifyDataSetChanged();
                    }
                    return;
                }
            }
            return;
        }
        if (result.getErrorCode() == 0) {
            CommonTools.showGlobalToastMessage(Cxt.getStr(R.string.yj_item_self_shop_successful_receipt));
        } else if (!TextUtils.isEmpty(result.getErrorMessage())) {
            CommonTools.showGlobalToastMessage(result.getErrorMessage());
        }
    }

    /**
     * Does nothing for a known closed store. Paging restarts at page 0 and the old items stay
     * until showBrandItem clears them; emptyShown is reset so an empty result can show again, and
     * sortLoading holds back the footer end state and the recommendations until the page arrives.
     */
    @Override
    public void onSortChanged(String type, String sortKey, int status) {
        if (shopData != null && shopData.storeStatus != 1) {
            return;
        }

        if (itemAdapter != null) {
            itemAdapter.setOrderTypeName(type);
        }
        pageIndex = 0;
        this.sortKey = sortKey;
        emptyShown = false;
        sortLoading = true;
        brandLoaded = false;
        refreshAdapters();
        if (presenter != null) {
            presenter.loadBrandItemsPage(storeCode, this.sortKey, pageIndex);
        }
        YjReportEvent.clickList().withPageId("80238").withPointId("22337")
                .withStoreId(storeCode).withTabName(type).send();
    }

    /**
     * Changes the empty view only after the list has ended on an open store, giving it a
     * 320-scaled-dp minimum height when recommendations show and 0 otherwise.
     */
    private void updateEmptyPadding(boolean showRecommend) {
        if (emptyAdapter != null && endReached && !storeClosed) {
            int minHeight = showRecommend ? (int) UIUtils.scaleDp(activity, 320.0F) : 0;
            emptyAdapter.setMinHeight(minHeight);
            emptyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * clearItems is true from showShopInfo and false from setShopData, so only store info can
     * force the closed-store empty view, with emptyShown reset first. displayStyle 2 selects two
     * columns; any other value selects one.
     */
    private void updateStoreStatus(boolean clearItems) {
        if (shopData == null) {
            return;
        }
        storeClosed = shopData.storeStatus != 1;
        if (storeClosed && clearItems) {
            emptyShown = false;
            showEmptyState(Cxt.getStr(R.string.yj_item_shop_down_empty), R.drawable.goods_empty, false);
        }
        if (stickyAdapter != null) {
            stickyAdapter.setSingleColumn(shopData.displayStyle != 2);
            stickyAdapter.notifyDataSetChanged();
        }
        setGridSpan(shopData.displayStyle == 2);
    }

    /**
     * Removes the scroll listener before teardown, then cancels the timer keyed "shopinfo" and
     * releases the live adapter.
     */
    @Override
    public void onDestroy() {
        if (mRvModleList != null) {
            mRvModleList.removeOnScrollListener(scrollListener);
        }
        super.onDestroy();
        TimeUtils.getInstance().cancel("shopinfo");
        liveAdapter.release();
    }

    /**
     * Any non-null item event redraws the activity tab items on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshItemRemindUI(ItemEventBo itemBo) {
        if (itemBo != null) {
            if (tabDataAdapter != null) {
                tabDataAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Reloads the store info so the sections reflect the live that has just started.
     */
    @Override
    public void onLiveStart() {
        if (presenter != null) {
            presenter.loadSelfShop(storeCode);
        }
    }

    public void setOnLoadShareDataListener(OnLoadShareDataListener listener) {
        this.shareDataListener = listener;
    }

    /**
     * Reapplies the store-type flags and styles to every adapter already built, and updates the
     * closed flag and columns without forcing the empty view. An Hjc store fetches
     * recommendations; any other store clears them and unblocks loadHomeBrands.
     */
    public void setShopData(ShopsBo.DataBean shopData) {
        this.shopData = shopData;
        boolean hjcStore = isHjcStore();
        boolean hjcStoreOrOfficial = isHjcStoreOrOfficial();
        if (bannerAdapter != null) {
            bannerAdapter.setLoopEnabled(hjcStore);
            bannerAdapter.setMarsMode(hjcStoreOrOfficial);
        }
        if (hotZoneAdapter != null) {
            hotZoneAdapter.setClassifyFlag(hjcStore);
            hotZoneAdapter.setSpikeEnabled(hjcStoreOrOfficial);
        }
        if (recommendAdapter != null) {
            recommendAdapter.setRecommendMode(hjcStore);
            recommendAdapter.setMarsStore3(hjcStoreOrOfficial);
            recommendAdapter.setSimpleStyle(hjcStoreOrOfficial);
        }
        if (tabDataAdapter != null) {
            tabDataAdapter.setHideActions(hjcStore);
            tabDataAdapter.setMarsStore2(hjcStoreOrOfficial);
            tabDataAdapter.setCompactMode(hjcStoreOrOfficial);
        }
        if (itemAdapter != null) {
            itemAdapter.setForceHideCommission(hjcStore);
            itemAdapter.setUseMarsRoute(hjcStoreOrOfficial);
            itemAdapter.setShowCommissionTag(hjcStoreOrOfficial);
        }
        updateRecommendStyle();
        updateTabDataStyle();
        updateStoreStatus(false);
        if (itemAdapter != null && shopData != null && shopData.gradeResp != null) {
            itemAdapter.setReportPageId(shopData.gradeResp.getABtestId());
        }
        if (hjcStore) {
            loadHomeBrands();
        } else {
            headLoading = false;
            brandRecommendItems.clear();
            refreshAdapters();
        }
    }

    /**
     * Index of the next page to request; it starts at 0, grows only after a successful page, and a
     * sort change resets it.
     */
    private int pageIndex;
}
