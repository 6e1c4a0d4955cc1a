/*
 * Fills each section of the mine page by running MineModel observables through subscribe2, saving
 * each result in a field, then notifying the view registered under presenterId with that section's
 * ItemConst. The view reads the data back through the getters. Most sections load independently,
 * so responses can arrive in any order and each one redraws only its own section. The recommend
 * and share-selection lists page with a next-page counter and a loading flag, which keeps a second
 * request from starting while one is in flight. A tool screen registered under TOOL_VIEW_KEY is
 * told whether tool loading and saving succeeded.
 */
package com.prirarix.obleto.activity.main.presenter;

import android.content.Context;

import com.prirarix.obleto.activity.main.contract.IMinePresenter;
import com.prirarix.obleto.activity.main.contract.IMineView;
import com.prirarix.obleto.activity.main.contract.IMineView.ItemConst;
import com.prirarix.obleto.activity.main.contract.IToolView;
import com.prirarix.obleto.activity.main.model.MineModel;
import com.prirarix.obleto.bo.ActivateEntranceBo;
import com.prirarix.obleto.bo.BannerInfo;
import com.prirarix.obleto.bo.EntrancesListBo;
import com.prirarix.obleto.bo.IndexPageInfoForAppBo;
import com.prirarix.obleto.bo.MemberTypeBean;
import com.prirarix.obleto.bo.MemberTypeBo;
import com.prirarix.obleto.bo.MineActivityDataBo;
import com.prirarix.obleto.bo.MineActivityServerBo;
import com.prirarix.obleto.bo.MineBannerBo;
import com.prirarix.obleto.bo.CouponInfoBo;
import com.prirarix.obleto.bo.MineHeadBo;
import com.prirarix.obleto.bo.MineHotspotBo;
import com.prirarix.obleto.bo.MineInviteBo;
import com.prirarix.obleto.bo.MineInviteBo2022;
import com.prirarix.obleto.bo.MineOrderBo;
import com.prirarix.obleto.bo.MineRecItemBo;
import com.prirarix.obleto.bo.MineRecommendBo;
import com.prirarix.obleto.bo.MineRecommendHolder;
import com.prirarix.obleto.bo.MineRecommendTabBo;
import com.prirarix.obleto.bo.MineRecommendTabServerBo;
import com.prirarix.obleto.bo.MineResourceInfoVos;
import com.prirarix.obleto.bo.MineServiceBo;
import com.prirarix.obleto.bo.MineShareSelectionBo;
import com.prirarix.obleto.bo.MineSkinBo;
import com.prirarix.obleto.bo.MineSkinServerBo;
import com.prirarix.obleto.bo.MineToolsServerBo;
import com.prirarix.obleto.bo.MoreSaleMoreAwardBannerBo;
import com.prirarix.obleto.bo.MyTeacherInfoBo;
import com.prirarix.obleto.bo.NewUserPages;
import com.prirarix.obleto.bo.NewUserPagesRes;
import com.prirarix.obleto.bo.OrderTipsData;
import com.prirarix.obleto.bo.OrderTipsEntity;
import com.prirarix.obleto.bo.SaveBean;
import com.prirarix.obleto.bo.TaskPanel;
import com.prirarix.obleto.comm.URIConstants;
import com.obleto.prirarix.base.presenter.BasePresenter;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.base.view.BaseYJView;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.order.entity.AfterSalesCountBo;
import com.obleto.prirarix.order.entity.OrderCountBo;
import com.obleto.prirarix.item.bo.main.HeadlinesBo;
import com.obleto.prirarix.item.bo.main.MineHeadlinesBo;
import com.obleto.prirarix.personalized.bo.AccountBo;
import com.obleto.prirarix.personalized.bo.CommonEntranceInfo;
import com.obleto.prirarix.personalized.bo.CommonEntranceRes;
import com.obleto.prirarix.personalized.bo.CommunitySalesBo;
import com.obleto.prirarix.personalized.bo.EntranceListBo;
import com.obleto.prirarix.personalized.bo.FoundBo;
import com.obleto.prirarix.personalized.bo.MineYieldRespV3;
import com.obleto.prirarix.personalized.bo.RecuitEquitiesBo;
import com.obleto.prirarix.personalized.bo.RelegationTaskResp;
import com.obleto.prirarix.personalized.bo.RewardActivityV2Resp;
import com.obleto.prirarix.personalized.bo.ShopAccountBo;
import com.obleto.prirarix.personalized.bo.SalesOfPackageBo;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.bo.SwitchSharedMemberBo;
import com.obleto.prirarix.personalized.bo.UserConsumerCardInfoResp;
import com.obleto.prirarix.personalized.bo.Vip2ShopSwitchBo;
import com.obleto.prirarix.personalized.bo.WeworkResPuInBo;
import com.obleto.prirarix.personalized.bo.YjMapBo;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.vipperson.bo.VipUserInfoEntity;

import com.prirarix.yunjicore.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的 presenter: loads each section of the mine page through MineModel and tells the mine view
 * (key 1) which section changed; the tool screens register an IToolView under key 2.
 */
public class MinePresenter extends BasePresenter implements IMinePresenter {
    /**
     * Used both as the recommend request's page size and as the test for more pages: a page that
     * comes back full is taken to mean another page may follow.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Key of the IToolView. Callbacks look it up each time, so they find null when no tool screen
     * is registered and then skip the call.
     */
    private static final int TOOL_VIEW_KEY = 2;

    // 常用工具请求时是否带开关状态
    private final boolean toolSwitchStatus;
    /**
     * Stay 0.0 until updateLocation reports a fix. loadService sends them with the tools request.
     */
    private double longitude, latitude;

    /**
     * Collects the balance and coupon fields from separate requests. reloadMineHead replaces it so
     * values from an earlier load are not carried over.
     */
    private MineHeadBo mineHead = new MineHeadBo();
    private AccountBo account;
    private ShopSummaryBo shopSummary;
    private MemberTypeBo memberType;
    private MineSkinBo mineSkin;
    private CommonEntranceInfo commonEntrance;
    private WeworkResPuInBo weworkRes;
    private SaveBean saveBean;
    private TaskPanel taskPanel;
    /**
     * Set only when the shop summary response arrives; isMineLoaded reports it.
     */
    private boolean mineLoaded;

    /**
     * Final and changed in place, because two separate requests fill different counts and neither
     * response may wipe the other's.
     */
    private final MineOrderBo orderList = new MineOrderBo();
    private OrderTipsData orderTips;

    private final List<MineRecommendHolder> recommendHolders = new ArrayList<>();
    private final List<MineRecItemBo> recommendItems = new ArrayList<>();
    private String recommendTag, recommendTitle, recommendSubTitle;
    /**
     * The next page to request; after a load it is one past the page just received.
     */
    private int recommendPage = 1;
    /**
     * hasMoreRecommend starts true so the first load is allowed. recommendLoading is set before a
     * request and cleared in both callbacks.
     */
    private boolean hasMoreRecommend = true, recommendRefreshing, recommendLoading;

    private final List<MineRecItemBo> shareSelectionList = new ArrayList<>();
    private int shareSelectionPage = 1;
    /**
     * shareSelectionEnd becomes true once a page comes back empty.
     */
    private boolean shareSelectionEnd, shareSelectionLoading;

    private final List<MineServiceBo> commonServiceList = new ArrayList<>();
    private final List<MineServiceBo> serviceList = new ArrayList<>();
    private boolean serviceLoaded;
    /**
     * These hold only what the selectors and setters write; nothing here loads them from the
     * server.
     */
    private int serviceStatus, serviceTab, serviceCount;
    private IndexPageInfoForAppBo.IndexPageInfoForAppData indexPageInfo;
    private VipUserInfoEntity vipUserInfo;
    private Vip2ShopSwitchBo vip2ShopSwitch;

    private List<MineResourceInfoVos> activityList;
    private List<BannerInfo> bannerList;
    private HeadlinesBo headlines;
    private SalesOfPackageBo salesOfPackage;
    private CommunitySalesBo communitySales;
    private List<FoundBo> foundList;
    private NewUserPages newUserPages;
    private MineInviteBo inviteInfo;
    /**
     * Starts as an empty object rather than null. The static setInviteBo can replace it.
     */
    private MineInviteBo2022 inviteBo = new MineInviteBo2022();
    private final List<EntranceListBo> entranceList = new ArrayList<>();
    private EntrancesListBo entrancesList;
    private ActivateEntranceBo.ActivateEntranceRo activateEntrance;
    private int vipId;

    private int commissionStatus, commissionType;
    private RelegationTaskResp.RelegationTaskInfo relegationTask;
    private MineYieldRespV3.MyIncomeStatRO incomeStat;
    private RewardActivityV2Resp.UserPersonSalesUnlockRO unlockInfo;
    private UserConsumerCardInfoResp.ShopSellLineRo shopSellLine;

    private SwitchSharedMemberBo.DataBean sharedMemberData;
    private MyTeacherInfoBo teacherInfo;
    private MineHotspotBo hotspot;
    private MoreSaleMoreAwardBannerBo moreSaleBanner;

    private int cartCount, unreadCount;

    public MinePresenter(Context context, int presenterId, boolean toolSwitchStatus) {
        super(context, presenterId);
        this.toolSwitchStatus = toolSwitchStatus;
    }

    /**
     * Looks the view up again on every call, because it can be absent; every caller checks for
     * null.
     */
    private IMineView mineView() {
        return getView(presenterId, IMineView.class);
    }

    private void notifyMine(ItemConst itemConst) {
        IMineView view = mineView();
        // Responses that arrive after the view is gone do nothing.
        if (view != null) view.notifyItemChanged(itemConst);
    }

    // ---- 整页

    @Override
    public void loadMine() {
        // Starts three independent loads; none waits for another.
        loadMineHead();
        loadOrder();
        loadService();
    }

    @Override
    public void loadMineTabs() {
        subscribe2(MineModel.getMineRecommendTabs(), new MineBaseSubscriber<MineRecommendTabServerBo>() {
            @Override
            public void doNext(MineRecommendTabServerBo bo) {
                // Cleared before rebuilding so a repeat load does not duplicate tabs. A response
                // without a tab list leaves no tabs at all.
                recommendHolders.clear();
                if (bo.getData() != null && bo.getData().getTabList() != null) {
                    for (MineRecommendTabBo tab : bo.getData().getTabList()) {
                        recommendHolders.add(new MineRecommendHolder(tab));
                    }
                    // Updated only when a tab list is present; otherwise the previous tag stays.
                    recommendTag = bo.getData().getABTestId();
                }
                // Selects the first tab by default, which is the tab whose name getRecommendTitle
                // returns.
                if (!recommendHolders.isEmpty()) recommendHolders.get(0).setSelected(true);
                // Marks that the recommend section needs a refresh; the view reads this through
                // isRecommendRefreshing and clears it with setRecommendRefreshing.
                recommendRefreshing = true;
                notifyMine(ItemConst.RECOMMEND_TAB);
            }
        });
    }

    @Override
    public void refreshMineTabs() {
        loadMineTabs();
    }

    @Override
    public void loadMoreSale() {
        subscribe2(MineModel.getMoreSaleBanner(), new MineBaseSubscriber<MoreSaleMoreAwardBannerBo>() {
            @Override
            public void doNext(MoreSaleMoreAwardBannerBo bo) {
                moreSaleBanner = bo;
                notifyMine(ItemConst.MORE_SALE_MORE_AWARD_BANNER);
            }
        });
    }

    @Override
    public void loadMineBanner() {
        subscribe2(MineModel.getMineBanner(), new MineBaseSubscriber<MineBannerBo>() {
            @Override
            public void doNext(MineBannerBo bo) {
                // Copies into a new list, and null data becomes an empty list. getBannerList is
                // therefore non-null after the first response and null before it.
                bannerList = new ArrayList<BannerInfo>(bo.getData() == null ? new ArrayList<BannerInfo>() : bo.getData());
                notifyMine(ItemConst.BANNER);
            }
        });
    }

    /**
     * 会员转让返利开关
     */
    @Override
    public void loadMineExtras() {
        IMineView view = mineView();
        // Makes no request when no view is attached, so the subscriber below always gets a
        // non-null view.
        if (view == null) return;
        subscribe2(MineModel.requestObservable(BaseYJConstants.userSwitchUrl(), SwitchSharedMemberBo.class), new MinePresenter$45(this, view));
    }

    /**
     * 专属老师
     */
    @Override
    public void refreshMineExtras() {
        subscribe2(MineModel.getMyTeacherInfo(), new MineBaseSubscriber<MyTeacherInfoBo.ServerBo>() {
            @Override
            public void doNext(MyTeacherInfoBo.ServerBo bo) {
                // Replaced by whatever the response holds, including null, so closeTeacherCard
                // only acts once data has arrived.
                teacherInfo = bo.data;
                IMineView view = mineView();
                if (view != null) view.dismissDialog();
            }
        });
    }

    @Override
    public void loadHotspot(int hotType) {
        subscribe2(MineModel.getMineHotspot(hotType), new MineBaseSubscriber<MineHotspotBo>() {
            @Override
            public void doNext(MineHotspotBo bo) {
                // Marks whether the hotspot data changed, comparing with equals against the
                // previous response. It is true on the first load or when the data differs;
                // loading the same data twice gives false the second time.
                bo.isRefreshData = hotspot == null || hotspot.data == null || !hotspot.data.equals(bo.data);
                hotspot = bo;
                notifyMine(ItemConst.MINE_HOSPOT);
            }
        });
    }

    @Override
    public void putView(int viewKey, BaseYJView view) {
        super.putView(viewKey, view);
    }

    @Override
    public void onMineResume() {
        // Reloads the cart count every time the page resumes.
        loadCartCount();
    }

    @Override
    public void onMinePause() {
    }

    @Override
    public void updateLocation(boolean isLocation, double longitude, double latitude) {
        // A call without a location fix keeps the previous coordinates.
        if (!isLocation) return;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    /**
     * 清空推荐和甄选列表，切换样式或关闭推荐时用
     */
    @Override
    public void clearMine() {
        // Resets both paged lists to page 1 and notifies their sections, so the next loads start
        // from the first page.
        recommendItems.clear();
        recommendPage = 1;
        hasMoreRecommend = true;
        shareSelectionList.clear();
        shareSelectionPage = 1;
        shareSelectionEnd = false;
        notifyMine(ItemConst.RECOMMEND);
        notifyMine(ItemConst.SHARE_SELECTION);
    }

    @Override
    public boolean isMineLoaded() {
        return mineLoaded;
    }

    @Override
    public void releaseMine() {
        destroy();
    }

    @Override
    public SwitchSharedMemberBo.DataBean getSharedMemberData() {
        return sharedMemberData;
    }

    @Override
    public MyTeacherInfoBo getTeacherInfo() {
        return teacherInfo;
    }

    @Override
    public MineHotspotBo getHotspot() {
        return hotspot;
    }

    @Override
    public MoreSaleMoreAwardBannerBo getMoreSaleBanner() {
        return moreSaleBanner;
    }

    /**
     * 专属老师卡片关闭后不再展示
     */
    @Override
    public void closeTeacherCard() {
        // Changes the held object only; the next refreshMineExtras response replaces it with fresh
        // data.
        if (teacherInfo != null) teacherInfo.isOpen = 0;
    }

    @Override
    public String getSkinBackgroundUrl() {
        // Returns an empty string until the skin loads; after that, sellers get the diamond
        // background and others the vip background.
        if (mineSkin == null) return "";
        return Authentication.getInstance().isSeller() ? mineSkin.getDiamiondBackground() : mineSkin.getVipBackground();
    }

    @Override
    public String getSkinDropDownUrl() {
        if (mineSkin == null) return "";
        return Authentication.getInstance().isSeller() ? mineSkin.getDiamiondTitleBackImg() : mineSkin.getVipTitleBackImg();
    }

    @Override
    public int getCartCount() {
        return cartCount;
    }

    @Override
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
        notifyMine(ItemConst.HEAD);
    }

    private void loadCartCount() {
        subscribe2(MineModel.requestObservable(URIConstants.getCartItemCountUrl(), YjMapBo.class),
                new MineBaseSubscriber<YjMapBo>() {
                    @Override
                    public void doNext(YjMapBo bo) {
                        // Reads the "count" entry from the response map. A missing map, missing
                        // entry or empty text gives a count of 0, and surrounding spaces are
                        // trimmed, so " 3 " gives 3.
                        String count = bo.getData() == null ? null : bo.getData().get("count");
                        cartCount = StringUtils.isNullOrEmpty(count) ? 0 : Integer.parseInt(count.trim());
                        IMineView view = mineView();
                        if (view != null) view.showCartNum(cartCount);
                    }
                });
    }

    /**
     * 开店礼包权益
     */
    @Override
    public void loadRecruitEquities(BaseYJSubscriber subscriber) {
        // The caller's subscriber gets the response; the presenter keeps nothing from it.
        subscribe2(MineModel.requestObservable(URIConstants.getExistRecruitPopoutUrl(), RecuitEquitiesBo.class), subscriber);
    }

    // ---- 订单

    @Override
    public void loadOrder() {
        subscribe2(MineModel.getOrderCount(Authentication.getInstance().getShopId()), new MineBaseSubscriber<OrderCountBo>() {
            @Override
            public void doNext(OrderCountBo bo) {
                // Copies five counts from the order-count response. The after-sales count comes
                // from the second request below, and both notify ORDER, so whichever arrives first
                // is drawn at once.
                orderList.waitPayCount = bo.getData().waitPayCount;
                orderList.unDeliverCount = bo.getData().unDeliverCount;
                orderList.waitReceiveCount = bo.getData().waitReceiveCount;
                orderList.waitCommentCount = bo.getData().waitCommentCount;
                orderList.todayOrder = bo.getData().todayOrder;
                notifyMine(ItemConst.ORDER);
            }
        });
        subscribe2(MineModel.getAfterSalesCount(), new MineBaseSubscriber<AfterSalesCountBo>() {
            @Override
            public void doNext(AfterSalesCountBo bo) {
                orderList.afterSaleCount = bo.getData();
                notifyMine(ItemConst.ORDER);
            }
        });
    }

    @Override
    public void loadOrderTips() {
        subscribe2(MineModel.getOrderTips(), new MineBaseSubscriber<OrderTipsEntity>() {
            @Override
            public void doNext(OrderTipsEntity bo) {
                orderTips = bo.getData();
                notifyMine(ItemConst.ORDER);
            }
        });
    }

    @Override
    public MineOrderBo getOrderList() {
        return orderList;
    }

    @Override
    public MineSkinBo getMineSkin() {
        return mineSkin;
    }

    @Override
    public void selectOrderTab(int index) {
        // Does not store the index; it only redraws the order section.
        notifyMine(ItemConst.ORDER);
    }

    @Override
    public void refreshOrder() {
        loadOrder();
        loadOrderTips();
    }

    @Override
    public OrderTipsData getOrderTips() {
        return orderTips;
    }

    // ---- 活动入口

    @Override
    public void refreshActivities() {
        subscribe2(MineModel.getMineActivities(), new MineBaseSubscriber<MineActivityServerBo>() {
            @Override
            public void doNext(MineActivityServerBo bo) {
                // Flattens the resource lists of every activity group and skips null groups and
                // null lists; groups of 2 and 3 resources give a list of 5.
                List<MineResourceInfoVos> list = new ArrayList<>();
                if (bo.getData() != null) {
                    for (MineActivityDataBo data : bo.getData()) {
                        if (data != null && data.getResourceInfoVos() != null) list.addAll(data.getResourceInfoVos());
                    }
                }
                // Assigned as a whole, so getActivityList never returns a half-built list.
                activityList = list;
                notifyMine(ItemConst.ACTIVITY);
            }
        });
    }

    @Override
    public List<MineResourceInfoVos> getActivityList() {
        return activityList;
    }

    // ---- 拉新

    @Override
    public void loadInvite() {
        // Three independent requests, each one notifying its own invite-related section.
        subscribe2(MineModel.getNewUserPages(), new MineBaseSubscriber<NewUserPagesRes>() {
            @Override
            public void doNext(NewUserPagesRes bo) {
                newUserPages = bo.getData();
                notifyMine(ItemConst.INVITE);
            }
        });
        subscribe2(MineModel.getEntrancesList(), new MineBaseSubscriber<EntrancesListBo>() {
            @Override
            public void doNext(EntrancesListBo bo) {
                entrancesList = bo;
                notifyMine(ItemConst.INVITE2022);
            }
        });
        subscribe2(MineModel.getActivateEntrance(), new MineBaseSubscriber<ActivateEntranceBo>() {
            @Override
            public void doNext(ActivateEntranceBo bo) {
                activateEntrance = bo.data;
                notifyMine(ItemConst.ACTIVE_TZ);
            }
        });
    }

    @Override
    public NewUserPages getNewUserPages() {
        return newUserPages;
    }

    @Override
    public MineInviteBo getInviteInfo() {
        return inviteInfo;
    }

    @Override
    public void onInviteClick() {
        // A click on invite reloads all invite data and the share data.
        refreshInvite();
    }

    @Override
    public void onInviteShare() {
        subscribe2(MineModel.getYjMapData(), new MinePresenter$13(this));
    }

    @Override
    public void refreshInvite() {
        loadInvite();
        // Reloads the invite sections first, then requests the share data.
        onInviteShare();
    }

    @Override
    public List<EntranceListBo> getEntranceList() {
        return entranceList;
    }

    @Override
    public EntrancesListBo getEntrancesList() {
        return entrancesList;
    }

    @Override
    public void activateEntrance(ActivateEntranceBo.ActivateEntranceRo entrance) {
        subscribe2(MineModel.getCloseActivateEntrance(), new MineBaseSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo bo) {
                // Only after the server accepts the close is the entrance cleared, so the
                // ACTIVE_TZ redraw sees null.
                activateEntrance = null;
                notifyMine(ItemConst.ACTIVE_TZ);
            }
        });
    }

    @Override
    public ActivateEntranceBo.ActivateEntranceRo getActivateEntrance() {
        return activateEntrance;
    }

    @Override
    public int getVipId() {
        return vipId;
    }

    @Override
    public void setVipId(int vipId) {
        this.vipId = vipId;
    }

    /**
     * Package-level static accessors that let other classes in this package read or write private
     * fields when given a presenter instance.
     */
    static void setInviteBo(MinePresenter presenter, MineInviteBo2022 bo) {
        presenter.inviteBo = bo;
    }

    static MineInviteBo2022 getInviteBo(MinePresenter presenter) {
        return presenter.inviteBo;
    }

    static void applySharedMemberData(MinePresenter presenter, SwitchSharedMemberBo.DataBean data) {
        presenter.sharedMemberData = data;
    }

    // ---- 头像

    @Override
    public void loadMineHead() {
        subscribe2(MineModel.getAccountInfo(), new MineBaseSubscriber<AccountBo>() {
            @Override
            public void doNext(AccountBo bo) {
                // The loading indicator is hidden when the account arrives, not when the whole
                // head has loaded.
                account = bo;
                notifyMine(ItemConst.HEAD);
                IMineView view = mineView();
                if (view != null) view.hideLoading();
            }
        });
        subscribe2(MineModel.getShopSummary(context, false), new MineBaseSubscriber<ShopSummaryBo.ServerBean>() {
            @Override
            public void doNext(ShopSummaryBo.ServerBean bo) {
                // Also notifies HEAD through updateShopSummary before the loaded flag is set.
                updateShopSummary(bo.data);
                mineLoaded = true;
            }
        });
        subscribe2(MineModel.getShopAccount(), new MineBaseSubscriber<ShopAccountBo>() {
            @Override
            public void doNext(ShopAccountBo bo) {
                mineHead.totalAmount = bo.getAccountBalance();
                notifyMine(ItemConst.HEAD);
            }
        });
        subscribe2(MineModel.getCouponInfo(), new MineBaseSubscriber<CouponInfoBo>() {
            @Override
            public void doNext(CouponInfoBo bo) {
                // The coupon count is stored as text in the head object.
                mineHead.couponCount = String.valueOf(bo.data.getCouponNum());
                mineHead.couponTipImageUrl = bo.data.getCouponTipImg();
                notifyMine(ItemConst.HEAD);
            }
        });
        loadHeadInfo();
    }

    @Override
    public void loadHeadInfo() {
        subscribe2(MineModel.getMemberType(), new MineBaseSubscriber<MemberTypeBean>() {
            @Override
            public void doNext(MemberTypeBean bo) {
                memberType = bo.getData();
                notifyMine(ItemConst.HEAD);
            }
        });
        subscribe2(MineModel.getMineSkin(), new MineBaseSubscriber<MineSkinServerBo>() {
            @Override
            public void doNext(MineSkinServerBo bo) {
                mineSkin = bo.getData();
                IMineView view = mineView();
                // The skin affects both the head and the order section, so both are redrawn after
                // showEmptyState.
                if (view != null) view.showEmptyState();
                notifyMine(ItemConst.HEAD);
                notifyMine(ItemConst.ORDER);
            }
        });
        subscribe2(MineModel.getCommonEntrance(), new MineBaseSubscriber<CommonEntranceRes>() {
            @Override
            public void doNext(CommonEntranceRes bo) {
                commonEntrance = bo.getData();
                notifyMine(ItemConst.HEAD);
            }
        });
    }

    @Override
    public MineHeadBo getMineHead() {
        return mineHead;
    }

    @Override
    public WeworkResPuInBo getWeworkRes() {
        return weworkRes;
    }

    @Override
    public void showTaskPanel(TaskPanel taskPanel) {
        this.taskPanel = taskPanel;
        notifyMine(ItemConst.HEAD);
    }

    @Override
    public ShopSummaryBo getShopSummary() {
        return shopSummary;
    }

    @Override
    public AccountBo getAccount() {
        return account;
    }

    @Override
    public void loadHeadBanner() {
        subscribe2(MineModel.getWeworkInfo(), new MineBaseSubscriber<WeworkResPuInBo>() {
            @Override
            public void doNext(WeworkResPuInBo bo) {
                weworkRes = bo;
                notifyMine(ItemConst.HEAD);
            }
        });
    }

    @Override
    public void reloadMineHead() {
        // Starts from an empty head object, so the old balance and coupon values disappear until
        // the new responses fill them; refreshMineHead keeps the old object.
        mineHead = new MineHeadBo();
        loadMineHead();
    }

    @Override
    public void updateSaveBean(SaveBean saveBean) {
        this.saveBean = saveBean;
        notifyMine(ItemConst.HEAD);
    }

    @Override
    public void updateShopSummary(ShopSummaryBo shopSummary) {
        this.shopSummary = shopSummary;
        notifyMine(ItemConst.HEAD);
    }

    @Override
    public MemberTypeBo getMemberType() {
        return memberType;
    }

    @Override
    public void refreshMineHead() {
        loadMineHead();
    }

    @Override
    public CommonEntranceInfo getCommonEntrance() {
        return commonEntrance;
    }

    // ---- 为你推荐

    @Override
    public void loadRecommendPage(boolean isRefresh) {
        // Drops the call while a page is in flight, so repeated scroll triggers send a single
        // request.
        if (recommendLoading) return;
        recommendLoading = true;
        // A refresh always asks for page 1; otherwise the stored next page is requested.
        final int page = isRefresh ? 1 : recommendPage;
        subscribe2(MineModel.getMineRecommend(page, PAGE_SIZE), new BaseYJSubscriber<MineRecommendBo>() {
            @Override
            public void doNext(MineRecommendBo bo) {
                recommendLoading = false;
                // Page 1 replaces the list, and later pages append to it.
                if (page == 1) recommendItems.clear();
                List<MineRecItemBo> list = bo.data == null ? null : bo.data.list;
                if (list != null) recommendItems.addAll(list);
                if (bo.data != null) recommendSubTitle = bo.data.recommendReasonABTestId;
                // Treats only a full page as meaning more pages: 20 items gives true, 13 gives
                // false, and no list gives false.
                hasMoreRecommend = list != null && list.size() >= PAGE_SIZE;
                // Advances from the page actually loaded, so a refresh sets the next page to 2
                // whatever it was before.
                recommendPage = page + 1;
                finishPage();
                notifyMine(ItemConst.RECOMMEND);
            }

            @Override
            public void doNextError(int code, String errorMsg) {
                // On failure the page counter is left alone, so the next load retries the same
                // page.
                recommendLoading = false;
                finishPage();
            }
        });
    }

    /**
     * Runs after both success and failure, setting the view's refreshing state to true and then to
     * false.
     */
    private void finishPage() {
        IMineView view = mineView();
        if (view != null) {
            view.setRefreshing(true);
            view.setRefreshing(false);
        }
    }

    @Override
    public List<MineRecommendHolder> getRecommendHolders() {
        return recommendHolders;
    }

    @Override
    public void refreshRecommend() {
        loadRecommendPage(true);
    }

    @Override
    public void setRecommendRefreshing(boolean refreshing) {
        recommendRefreshing = refreshing;
    }

    @Override
    public boolean isRecommendRefreshing() {
        return recommendRefreshing;
    }

    @Override
    public List<MineRecItemBo> getRecommendItems() {
        return recommendItems;
    }

    @Override
    public String getRecommendTag() {
        return recommendTag;
    }

    @Override
    public boolean hasMoreRecommend() {
        return hasMoreRecommend;
    }

    @Override
    public String getRecommendTitle() {
        for (MineRecommendHolder holder : recommendHolders) {
            // Uses the name of the selected tab when one exists, and recommendTitle otherwise.
            if (holder.getSelected()) return holder.getTabName();
        }
        return recommendTitle;
    }

    @Override
    public String getRecommendSubTitle() {
        return recommendSubTitle;
    }

    @Override
    public boolean isRecommendEmpty() {
        return recommendItems.isEmpty();
    }

    // ---- 我的服务

    @Override
    public void loadService() {
        // Sends the switch flag from the constructor and the last known coordinates.
        subscribe2(MineModel.getMineTools(toolSwitchStatus, longitude, latitude), new BaseYJSubscriber<MineToolsServerBo>() {
            @Override
            public void doNext(MineToolsServerBo bo) {
                // Both lists are cleared first, so a response with missing parts leaves them empty
                // instead of stale.
                commonServiceList.clear();
                serviceList.clear();
                if (bo.getData() != null) {
                    if (bo.getData().getCommonlyUsedToolList() != null) commonServiceList.addAll(bo.getData().getCommonlyUsedToolList());
                    if (bo.getData().getMyServiceList() != null) serviceList.addAll(bo.getData().getMyServiceList());
                }
                // Only the first common tool is flagged as needing a refresh.
                if (!commonServiceList.isEmpty()) commonServiceList.get(0).setNeedRefresh(true);
                // true after a successful load and false after a failure; isServiceEnabled reports
                // it.
                serviceLoaded = true;
                notifyMine(ItemConst.COMMON_TOOLS);
                notifyMine(ItemConst.MORE_SERVICE);
                IToolView toolView = getView(TOOL_VIEW_KEY, IToolView.class);
                // A null warning means success; on failure the error message is passed, or an
                // empty string when the message is null.
                if (toolView != null) toolView.showToolWarning(null);
            }

            @Override
            public void doNextError(int code, String errorMsg) {
                serviceLoaded = false;
                IToolView toolView = getView(TOOL_VIEW_KEY, IToolView.class);
                if (toolView != null) toolView.showToolWarning(errorMsg == null ? "" : errorMsg);
            }
        });
        subscribe2(MineModel.getIndexPageInfo(), new MineBaseSubscriber<IndexPageInfoForAppBo>() {
            @Override
            public void doNext(IndexPageInfoForAppBo bo) {
                indexPageInfo = bo.data;
                notifyMine(ItemConst.COMMON_TOOLS);
            }
        });
    }

    @Override
    public void selectService(int position) {
        serviceStatus = position;
    }

    @Override
    public void selectServiceTab(int tab) {
        serviceTab = tab;
    }

    @Override
    public IndexPageInfoForAppBo.IndexPageInfoForAppData getIndexPageInfo() {
        return indexPageInfo;
    }

    @Override
    public List<MineServiceBo> getServiceList() {
        return serviceList;
    }

    @Override
    public void setServiceTab(int tab) {
        // Stores into serviceCount, which getServiceCount returns.
        serviceCount = tab;
    }

    @Override
    public VipUserInfoEntity getVipUserInfo() {
        return vipUserInfo;
    }

    @Override
    public void saveToolOrder(List<Integer> commonTool, List<Integer> moreTool) {
        subscribe2(MineModel.saveMineTools(commonTool, moreTool), new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo bo) {
                IToolView toolView = getView(TOOL_VIEW_KEY, IToolView.class);
                // Follows the same convention as the tool load: null means saved, and text
                // (possibly empty) means failure.
                if (toolView != null) toolView.showToolInfo(null);
            }

            @Override
            public void doNextError(int code, String errorMsg) {
                IToolView toolView = getView(TOOL_VIEW_KEY, IToolView.class);
                if (toolView != null) toolView.showToolInfo(errorMsg == null ? "" : errorMsg);
            }
        });
    }

    @Override
    public boolean isServiceEnabled() {
        return serviceLoaded;
    }

    @Override
    public int getServiceCount() {
        return serviceCount;
    }

    @Override
    public void setVip2ShopSwitch(Vip2ShopSwitchBo vip2ShopSwitch) {
        this.vip2ShopSwitch = vip2ShopSwitch;
        notifyMine(ItemConst.COMMON_TOOLS);
    }

    @Override
    public Vip2ShopSwitchBo getVip2ShopSwitch() {
        return vip2ShopSwitch;
    }

    @Override
    public int getServiceStatus() {
        return serviceStatus;
    }

    @Override
    public int getServiceTab() {
        return serviceTab;
    }

    @Override
    public List<MineServiceBo> getMoreServiceList() {
        // Returns the same list as getServiceList.
        return serviceList;
    }

    @Override
    public List<MineServiceBo> getCommonServiceList() {
        return commonServiceList;
    }

    // ---- vip卡片

    @Override
    public void loadVipCard() {
        subscribe2(MineModel.getUserConsumerCardInfo(), new MineBaseSubscriber<UserConsumerCardInfoResp>() {
            @Override
            public void doNext(UserConsumerCardInfoResp bo) {
                shopSellLine = bo.data;
                notifyMine(ItemConst.SELL_THREAD);
            }
        });
    }

    // ---- 素材库

    @Override
    public void loadMaterialEnter() {
        // Makes no request; it only redraws the material section.
        notifyMine(ItemConst.MATERIAL_ENTER);
    }

    @Override
    public List<FoundBo> getFoundList() {
        return foundList;
    }

    @Override
    public FoundBo getFoundBo() {
        // Returns the first found entry, or null when the list is null or empty.
        return foundList == null || foundList.isEmpty() ? null : foundList.get(0);
    }

    // ---- 礼包

    @Override
    public SalesOfPackageBo getSalesOfPackage() {
        return salesOfPackage;
    }

    @Override
    public CommunitySalesBo getCommunitySales() {
        return communitySales;
    }

    @Override
    public void loadGift() {
        subscribe2(MineModel.getCommunitySales(), new MineBaseSubscriber<CommunitySalesBo>() {
            @Override
            public void doNext(CommunitySalesBo bo) {
                communitySales = bo;
                // A single response redraws both the gift and community-sales sections.
                notifyMine(ItemConst.GIFT);
                notifyMine(ItemConst.COMMUNITY_SALES);
            }
        });
    }

    @Override
    public void refreshGift() {
        loadGift();
    }

    // ---- 推荐甄选

    /**
     * true once the last share-selection page has come back
     */
    @Override
    public boolean isShareSelectionEnabled() {
        // Despite the name, this reports that the last share-selection page has been reached.
        return shareSelectionEnd;
    }

    @Override
    public void loadShareSelection(int storeId, boolean isRefresh) {
        // The same in-flight guard as the recommend list.
        if (shareSelectionLoading) return;
        shareSelectionLoading = true;
        final int page = isRefresh ? 1 : shareSelectionPage;
        subscribe2(MineModel.requestObservable(URIConstants.getSharedMembersAIItemsUrl(storeId, page), MineShareSelectionBo.class),
                new BaseYJSubscriber<MineShareSelectionBo>() {
                    @Override
                    public void doNext(MineShareSelectionBo bo) {
                        shareSelectionLoading = false;
                        if (page == 1) shareSelectionList.clear();
                        List<MineRecItemBo> list = bo.data == null ? null : bo.data.itemList;
                        if (list != null) shareSelectionList.addAll(list);
                        // The end is detected by an empty page, not by page size; if page 3
                        // returns no items, the end flag is set and the counter still moves to 4.
                        shareSelectionEnd = list == null || list.isEmpty();
                        shareSelectionPage = page + 1;
                        finishPage();
                        notifyMine(ItemConst.SHARE_SELECTION);
                    }

                    @Override
                    public void doNextError(int code, String errorMsg) {
                        // On error the page counter is unchanged, so the same page is retried.
                        shareSelectionLoading = false;
                        finishPage();
                    }
                });
    }

    @Override
    public List<MineRecItemBo> getShareSelectionList() {
        return shareSelectionList;
    }

    // ---- banner

    @Override
    public void refreshBanner() {
        loadMineBanner();
    }

    @Override
    public List<BannerInfo> getBannerList() {
        return bannerList;
    }

    // ---- 头条

    @Override
    public void loadHeadlines(boolean isRefresh) {
        // Without a refresh, headlines already held skip the request; the first load, or one with
        // isRefresh, fetches them.
        if (!isRefresh && headlines != null) return;
        subscribe2(MineModel.getMineHeadlines(), new MineBaseSubscriber<MineHeadlinesBo>() {
            @Override
            public void doNext(MineHeadlinesBo bo) {
                headlines = bo.getData();
                notifyMine(ItemConst.HEAD_LINES);
            }
        });
    }

    @Override
    public HeadlinesBo getHeadlines() {
        return headlines;
    }

    // ---- 轻头像

    @Override
    public void refreshLightHead() {
        loadHeadInfo();
        // Notifies LIGHT_HEAD at once with the data already held; the head-info responses arrive
        // later and notify HEAD.
        notifyMine(ItemConst.LIGHT_HEAD);
    }

    // ---- 收益

    @Override
    public void loadCommission() {
        // Uses the current commissionType, which starts at 0 and is set by selectCommissionType or
        // showCommissionType.
        subscribe2(MineModel.getMineYield(commissionType), new MineBaseSubscriber<MineYieldRespV3>() {
            @Override
            public void doNext(MineYieldRespV3 bo) {
                incomeStat = bo.data;
                // Set to 1 by the first yield response; nothing in this class sets it back.
                commissionStatus = 1;
                notifyMine(ItemConst.ICOMMISSION2025);
            }
        });
        subscribe2(MineModel.getRelegationTask(), new MineBaseSubscriber<RelegationTaskResp>() {
            @Override
            public void doNext(RelegationTaskResp bo) {
                relegationTask = bo.data;
                notifyMine(ItemConst.ICOMMISSION2025);
            }
        });
        subscribe2(MineModel.getRewardActivityV2(), new MineBaseSubscriber<RewardActivityV2Resp>() {
            @Override
            public void doNext(RewardActivityV2Resp bo) {
                // Left null when the response has no data.
                unlockInfo = bo.data == null ? null : bo.data.userPersonSalesUnlockRO;
                notifyMine(ItemConst.ICOMMISSION2025);
            }
        });
    }

    @Override
    public int getCommissionStatus() {
        return commissionStatus;
    }

    @Override
    public void selectCommissionType(int type) {
        // Selecting a type reloads the commission data, while showCommissionType below only
        // redraws with the data already held.
        commissionType = type;
        loadCommission();
    }

    @Override
    public void showCommissionType(int type) {
        commissionType = type;
        notifyMine(ItemConst.ICOMMISSION2025);
    }

    @Override
    public RelegationTaskResp.RelegationTaskInfo getRelegationTask() {
        return relegationTask;
    }

    @Override
    public void refreshCommission() {
        loadCommission();
    }

    @Override
    public MineYieldRespV3.MyIncomeStatRO getIncomeStat() {
        return incomeStat;
    }

    @Override
    public RewardActivityV2Resp.UserPersonSalesUnlockRO getUnlockInfo() {
        return unlockInfo;
    }

    // ---- 售卖线

    @Override
    public UserConsumerCardInfoResp.ShopSellLineRo getShopSellLine() {
        return shopSellLine;
    }

    @Override
    public void refreshSellThread() {
        // Refreshing the sell line reuses the vip card load, which is what fills shopSellLine.
        loadVipCard();
    }
}
