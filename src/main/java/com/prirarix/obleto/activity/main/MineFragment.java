/*
 * Drives the mine page, a RecyclerView whose rows come from one DelegateAdapter over headAdapters:
 * two fixed head adapters, then the member or recommend set picked by isShareMemberStyle, then a
 * footer. initView2 builds the views, presenter and adapters, and refreshData sends the
 * presenter's requests. The IMineView callback notifyItemChanged runs through SecureAspectJ's
 * aroundCatchException into doNotifyItemChanged, which refreshes only the matching adapter or row.
 * A style switch sets isSwitching, clears canScroll and animates a guideline, then rebuildAdapters
 * swaps the tail adapters on timers before refreshing. Pop windows share popWinQueue, and
 * presenter.loadService() also follows the location callbacks.
 */
package com.prirarix.obleto.activity.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prirarix.utils.log.KLog;
import com.prirarix.utils.log.LogUtils;
import com.prirarix.obleto.MainAppPreference;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.adapter.CommonToolsAdapter;
import com.prirarix.obleto.activity.main.adapter.MineBannerAdapter;
import com.prirarix.obleto.activity.main.adapter.MineFooterAdapter;
import com.prirarix.obleto.activity.main.adapter.MineGiftAdapter;
import com.prirarix.obleto.activity.main.adapter.MineHeadAdapter;
import com.prirarix.obleto.activity.main.adapter.MineHeadlinesAdapter;
import com.prirarix.obleto.activity.main.adapter.MineInviteAdapter;
import com.prirarix.obleto.activity.main.adapter.MineMaterialEnterAdapter;
import com.prirarix.obleto.activity.main.adapter.MineOrderAdapter;
import com.prirarix.obleto.activity.main.adapter.MineRecommendAdapter;
import com.prirarix.obleto.activity.main.adapter.MineRoleUpgradeAdapter;
import com.prirarix.obleto.activity.main.adapter.MineShareSelectionAdapter;
import com.prirarix.obleto.activity.main.adapter.MoreServiceAdapter;
import com.prirarix.obleto.activity.main.adapter.RecommendEmptyAdapter;
import com.prirarix.obleto.activity.main.adapter.RecommendTabAdapter;
import com.prirarix.obleto.activity.main.adapter.RecommendTitleAdapter;
import com.prirarix.obleto.activity.main.adapter.ShareSelectionTitleAdapter;
import com.prirarix.obleto.activity.main.contract.IMinePresenter;
import com.prirarix.obleto.activity.main.contract.IMineView;
import com.prirarix.obleto.activity.main.contract.MineContractKt;
import com.prirarix.obleto.activity.main.popwin.CompeteBuilder;
import com.prirarix.obleto.activity.main.popwin.IntegralBuilder;
import com.prirarix.obleto.activity.main.popwin.ShopSalesGuideBuilder;
import com.prirarix.obleto.activity.main.popwin.SwitchSharedWindowBuilder;
import com.prirarix.obleto.activity.main.presenter.MinePresenter;
import com.prirarix.obleto.bo.ActivePopupInfoBo;
import com.prirarix.obleto.bo.CommunityDiamondBo;
import com.prirarix.obleto.bo.FirstOrderInfoBo;
import com.prirarix.obleto.bo.MineRecItemBo;
import com.prirarix.obleto.bo.MyTeacherInfoBo;
import com.prirarix.obleto.utils.CommunityDiamondUtil;
import com.prirarix.obleto.view.ArrowAnimateView;
import com.prirarix.obleto.view.MineItemAnimator;
import com.prirarix.obleto.view.SwitchSharedMemberPopupWindow;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.DrawableUtils;
import com.prirarix.yunjicore.popwin.queue.PopChain;
import com.prirarix.yunjicore.popwin.queue.PopWinBuilder;
import com.prirarix.yunjicore.popwin.queue.PopWinQueue;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.PreloadRecyclerOnScrollListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;
import com.obleto.found.vipmarker.messagebox.ACT_VipMessage;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.GraySchemeBo;
import com.obleto.prirarix.personalized.bo.RecuitEquitiesBo;
import com.obleto.prirarix.personalized.bo.RecuitEquitiesEventBo;
import com.obleto.prirarix.personalized.bo.SwitchSharedMemberBo;
import com.obleto.prirarix.personalized.bo.ShowSwitchButtonBo;
import com.obleto.prirarix.personalized.bo.VersionBo;
import com.obleto.prirarix.personalized.bo.WeworkResPuInBo;
import com.obleto.prirarix.personalized.bo.Vip2ShopSwitchBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderServiceLaunch;
import com.obleto.prirarix.personalized.comm.ACTUserLaunch;
import com.obleto.prirarix.personalized.db.dao.AuthDAO;
import com.obleto.prirarix.personalized.eventbusbo.ReddotEventBo;
import com.obleto.prirarix.personalized.utils.GraySchemePreference;
import com.obleto.prirarix.personalized.utils.PermissionUtil;
import com.obleto.prirarix.personalized.utils.VersionUtil;
import com.obleto.prirarix.personalized.view.TopDrawerLayout;
import com.obleto.prirarix.personalized.view.YJRefreshHeader;
import com.obleto.prirarix.personalized.view.audio.AudioFloatsManager;
import com.obleto.prirarix.personalized.view.audio.AudioFloatsView;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.prirarix.user.activity.setting.ACT_Setting;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;
import com.obleto.xaop.annotation.CatchException;
import com.obleto.xaop.aspectj.SecureAspectJ;
import com.obleto.xaop.util.MethodRunUtils;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

/**
 * Most fields are ButterKnife view bindings. presenter only exists after initTopView runs, which
 * is why several callbacks check it for null first.
 */
public class MineFragment extends BaseYJFragment implements IMineView {
    /**
     * Created in initTopView through putPresenter. refreshData, onPause, updateVipSwitch,
     * getCartCount, updateUnreadCount and requestLocationUpdates return early or skip work while
     * it is null.
     */
    IMinePresenter presenter;

    @BindView(R.id.recycler_view_mine) RecyclerView mRecyclerView;
    @BindView(R.id.iv_mine_shop_cart) AppCompatImageView mIvShopCart;
    @BindView(R.id.ll_mine_shop_cart) View mLlShopCart;
    @BindView(R.id.ll_mine_change) View mLlMineChange;
    @BindView(R.id.tv_shop_cart_red_dot) TextView mTvShopCartRedDot;
    @BindView(R.id.iv_mine_message) AppCompatImageView mIvMessageLeft;
    @BindView(R.id.v_message_red_dot) View mMessageRedDot;
    @BindView(R.id.v_setting_red_dot) View mSettingRedDot;
    @BindView(R.id.iv_mine_head_moon) ImageView mIvMoon;
    @BindView(R.id.iv_mine_head_square) ImageView mIvSquare;
    @BindView(R.id.refresh_layout) SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_top_arrow) AppCompatImageView mIvTopArrow;
    @BindView(R.id.cl_mine_head) View mTitleView;
    @BindView(R.id.arrowView) ArrowAnimateView mArrowView;
    @BindView(R.id.cl_mine_root) ConstraintLayout mClRoot;
    @BindView(R.id.tl_teacher) TopDrawerLayout mTlTeacher;
    @BindView(R.id.mine_change_notice_pop) View mChangeNoticePop;
    @BindView(R.id.iv_teacher_head) ImageView mIvTeacherHead;
    @BindView(R.id.cl_teacher_head) ConstraintLayout mClTeacher;
    @BindView(R.id.tv_already_add) TextView mTvAlreadyAdd;
    @BindView(R.id.tv_teacher_desc) TextView mTvTeacherDesc;
    @BindView(R.id.tv_teacher_tip) TextView mTvTeacherTip;
    @BindView(R.id.audio_floats_layout) AudioFloatsView mRlAudioFloats;

    private AudioFloatsManager audioFloatsManager;
    private PopWinQueue popWinQueue;
    /**
     * Registered with EventBus in initView2 and unregistered in onDestroyView. onClick reads the
     * message fields it holds when a non-seller opens the VIP message screen.
     */
    private MineEventReceiver eventReceiver;

    /**
     * Current on-screen order of sub-adapters, handed to delegateAdapter. Indexes 0 and 1 are the
     * head and order adapters, which rebuildAdapters keeps. Everything from index 2 on is the
     * active style's set plus the footer. findItemPosition returns an index into this list.
     */
    List<DelegateAdapter.Adapter> headAdapters = new ArrayList<>();
    /**
     * recommendAdapters and memberAdapters are built once in initAdapters and reused on every
     * switch. Only one of the two sets is inside headAdapters at any time.
     */
    private List<DelegateAdapter.Adapter> recommendAdapters = new ArrayList<>();
    private List<DelegateAdapter.Adapter> memberAdapters = new ArrayList<>();
    private ValueAnimator guidelineAnimator;
    private VirtualLayoutManager layoutManager;
    private DelegateAdapter delegateAdapter;
    /**
     * Recreated whenever the tail is rebuilt, because it wraps the list of the active style (share
     * selection or recommend items). doNotifyItemChanged sets its state.
     */
    private MineFooterAdapter<MineRecItemBo> footerAdapter;
    private MineMaterialEnterAdapter materialEnterAdapter;
    private MineHeadlinesAdapter headlinesAdapter;
    /**
     * -1 means not looked up yet. getSelectionTitlePosition and getRecommendTitlePosition share
     * this cache, so it must go back to -1 whenever the style changes, as toggleShareMemberStyle
     * and the change click do. Otherwise the other style's title index would be reused.
     */
    private int cachedTitlePosition = -1;
    private VersionBo versionBo;
    /**
     * Gate against duplicate page requests. It is cleared when a next-page load starts and set
     * back to true only by setRefreshing(false).
     */
    private boolean canPreload = true;
    /**
     * Chooses the member set over the recommend set. It is read from YJPersonalizedPreference in
     * initView2 and flipped by toggleShareMemberStyle, and rebuildAdapters saves the new value.
     */
    boolean isShareMemberStyle;
    /**
     * isSwitching is true from the start of a style switch until rebuildAdapters ends or fails.
     * While it is set, refreshData, pull-to-refresh and doNotifyItemChanged do nothing. When
     * canScroll is false, vertical scrolling is frozen through the layout manager override in
     * initRecyclerView.
     */
    private boolean isSwitching, isGuideShown, canScroll = true;
    /**
     * isInitialized lets refreshData call presenter.loadService() directly only the first time.
     * needRefreshOnResume is set in onPause so that showIntegralPop queues the integral pop on the
     * next refresh; showPopQueue clears it.
     */
    private boolean isInitialized = false;
    private boolean needRefreshOnResume = false;

    public String getPageName() {
        return "shop_fragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_main;
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * Runs on every scroll. It moves the background images with the list, asks for the next page
     * near the end, toggles the top arrow and records how far into the recommend rows the user has
     * seen.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
            if (audioFloatsManager != null)
                audioFloatsManager.onScrollChanged(dy);

            int topBarHeight = layoutManager.getOffsetToStart();
            mIvMoon.setTranslationY(-topBarHeight);//保持跟RecyclerView的相对静止状态
            // Once the list has moved off its start, any offset that the pull-header sync in
            // initRefreshLayout left on mIvSquare is cleared.
            if (topBarHeight > 0 && mIvSquare.getTranslationY() > 0) {
                mIvSquare.setTranslationY(0);
            }

            //自动预加载
            loadMoreIfNeeded(recyclerView);

            // 上滑箭头
            updateTopArrow();

            //上报item 可见消息
            reportItemExposure(recyclerView, dy);
        }

        @Override
        public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
            // 0 is RecyclerView.SCROLL_STATE_IDLE, so the floating audio view is reset each time
            // scrolling stops.
            if (newState == 0) {
                if (audioFloatsManager != null) {
                    audioFloatsManager.resetFloatsState();
                }
            }
        }
    };
        /**
         * Second next-page trigger beside loadMoreIfNeeded, with the same checks. Whichever fires
         * first clears canPreload, so only one request goes out until setRefreshing(false) reopens
         * it.
         */
        private PreloadRecyclerOnScrollListener preloadListener = new PreloadRecyclerOnScrollListener(4, 0, false) {
        @Override
        public void onLoadNextPage(View view) {
            if (isShareMemberStyle) {
                // Share-member style pages through loadRecommendGoods; the other style pages
                // through presenter.loadRecommendPage(false).
                if (canPreload && !presenter.isShareSelectionEnabled()) {
                    canPreload = false;
                    loadRecommendGoods(false);
                }
            } else {
                if (canPreload && presenter.hasMoreRecommend()) {
                    canPreload = false;
                    presenter.loadRecommendPage(false);
                }
            }
        }
    };

    /**
     * Only downward scrolls count. index is how far the last visible position lies past the
     * recommend title row, and updateMaxIndex receives index minus one. Example: title at 3 and
     * last visible 10 give index 6, so updateMaxIndex(5). With last visible 4 the index is 0 and
     * nothing is recorded.
     */
    private void reportItemExposure(@NotNull RecyclerView recyclerView, int dy) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (dy > 0 && lm instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) lm;

            int lastCompletelyVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            int recommendTitlePosition = getRecommendTitlePosition();
            int index = lastCompletelyVisibleItem - (recommendTitlePosition + 1);
            if (index - 1 >= 0) {
                MineReportUtil.updateMaxIndex(index - 1);//索引从0开始
            }
        }
    }

    /**
     * Becoming visible refreshes unread messages, posts a ReddotEventBo, shows a deferred teacher
     * card and re-enables the change button. Becoming hidden reports recommend exposure the same
     * way onPause does.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            if (activity instanceof ACT_Main) {
                ((ACT_Main) activity).requestUnreadMessages();
            }
            EventBus.getDefault().post(new ReddotEventBo(3, false));
            // dismissDialog sets needShowAdviser when teacher data arrived while the page was
            // hidden. Clearing it here means the card is posted only once, 1000 ms later on
            // mClRoot.
            if (needShowAdviser) {
                needShowAdviser = false;
                mClRoot.postDelayed(new MineAdviserRunnable(MineFragment.this), 1000L);
            }

            if (mLlMineChange != null) {
                mLlMineChange.setEnabled(true);
            }

        } else {
            if (presenter != null) {
                MineReportUtil.reportExposure(presenter.getRecommendHolders(), presenter.getRecommendItems(), presenter.getRecommendTitle(), presenter.getRecommendSubTitle(), presenter.getRecommendTag());
            }
        }
    }

    /**
     * Order matters. isShareMemberStyle is read before initTopView and initAdapters use it.
     * initTopView creates the presenter that showEmptyState and initAdapters call.
     * initRecyclerView creates delegateAdapter before initAdapters fills it, and initAnimator
     * prepares guidelineAnimator for later switches.
     */
    @Override
    public void initView2() {
        eventReceiver = new MineEventReceiver(this);
        EventBus.getDefault().register(eventReceiver);
        isShareMemberStyle = YJPersonalizedPreference.getInstance().getIsShareMemberShip();

        initTopView();
        showEmptyState();
        initRecyclerView();
        initAnimator();
        initRefreshLayout();
        initAdapters();
        initVersionConfig();
    }

    /**
     * The result arrives in versionHandler, which stores versionBo; requestLocationIfNeeded reads
     * its service cache time.
     */
    private void initVersionConfig() {
        VersionUtil.checkVersion(versionHandler);
    }

    private void initTopView() {
        ViewGroup.LayoutParams layoutParams = mTlTeacher.getLayoutParams();
        // The drawer grows by SmartStatusBarUtil.getStatusBarHeight(activity); showTeacherCardBody adds the same amount to
        // its slide offset.
        layoutParams.height = layoutParams.height + SmartStatusBarUtil.getStatusBarHeight((Context) activity);
        mTlTeacher.setLayoutParams(layoutParams);
        SmartStatusBarUtil.addStatusBarHeightAndPadding(activity, mClTeacher);
        SmartStatusBarUtil.addStatusBarHeightAndPadding(activity, mTitleView);

        //修改原来的红点颜色
        Drawable redDotDrawable = new ShapeBuilder()
                .solidColorRes(R.color.white)
                .radius(2)
                .build();
        mMessageRedDot.setBackground(redDotDrawable);
        mSettingRedDot.setBackground(redDotDrawable);

        // The cart entry is hidden for users failing Authentication.getInstance().isSeller(); login-only requests
        // below follow the same check.
        if (!Authentication.getInstance().isSeller()) {
            mLlShopCart.setVisibility(View.GONE);
        }

        DrawableUtils.setImageWithTint(mIvMessageLeft, R.drawable.svg_message_revision1, ContextCompat.getColor(activity, R.color.white));

        DrawableUtils.setImageWithTint(mIvShopCart, R.drawable.svg_shopping_cart_revision2, ContextCompat.getColor(activity, R.color.white));
        mTvAlreadyAdd.setBackground(
                new ShapeBuilder().radius(14).stroke(R.color.F10D3B, 0.5f).build()
        );
        mClTeacher.setBackground(
                new ShapeBuilder().solidColorRes(R.color.white).radius(0, 0, 8, 8).build()
        );

        // From here on presenter is non-null, and this fragment is attached to it as its view
        // through putView.
        presenter = putPresenter(1, new MinePresenter(activity, 1, true));
        presenter.putView(1, this);

        audioFloatsManager = new AudioFloatsManager(activity, mRlAudioFloats);
        // At start the switch button shows only in member style. onRequestFinished shows or hides
        // it again once the shared member data is known.
        mLlMineChange.setVisibility(isShareMemberStyle ? View.VISIBLE : View.GONE);

        // One queue is shared by the pop windows from onRequestFinished, showIntegralPop and
        // showPopQueue.
        popWinQueue = new PopWinQueue(this);
        // Only sellers request the mine data and tabs here; everything else waits for refreshData.
        if (Authentication.getInstance().isSeller()) {
            presenter.loadMine();
            presenter.loadMineTabs();
        }
    }

    /**
     * canScrollVertically reads canScroll on every scroll attempt. Setting canScroll to false in
     * the change click therefore freezes the list until rebuildAdapters sets it back.
     */
    private void initRecyclerView() {
        layoutManager = new VirtualLayoutManager(activity) {
            @Override
            public boolean canScrollVertically() {
                return canScroll && super.canScrollVertically();
            }
        };
        mRecyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager);
        mRecyclerView.addOnScrollListener(scrollListener);
        mRecyclerView.addOnScrollListener(preloadListener);
        // Change and move animations are off, while add and remove take 500 ms. rebuildAdapters
        // removes and inserts whole ranges, and its first timer also waits 500 ms.
        RecyclerView.ItemAnimator itemAnimator = new MineItemAnimator();
        itemAnimator.setChangeDuration(0);
        itemAnimator.setMoveDuration(0);
        itemAnimator.setAddDuration(500);
        itemAnimator.setRemoveDuration(500);
        mRecyclerView.setItemAnimator(itemAnimator);
        mRecyclerView.setAdapter(delegateAdapter);
    }

    /**
     * Only sellers get the animator. toggleShareMemberStyle returns for non-sellers before
     * touching it, so a null animator is never used there.
     */
    private void initAnimator() {
        if (Authentication.getInstance().isSeller()) {
            guidelineAnimator = new ValueAnimator();
            guidelineAnimator.setDuration(500);
            guidelineAnimator.setInterpolator(new FastOutSlowInInterpolator());
        }
    }

    /**
     * The header may be dragged to 1.5 times its height. Load-more and over-scroll are off,
     * because paging comes from the two scroll listeners instead.
     */
    private void initRefreshLayout() {
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setHeaderMaxDragRate(1.5f);
        mRefreshLayout.setHeaderHeight(100);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableOverScrollDrag(false);

        YJRefreshHeader header = new YJRefreshHeader(activity);
        header.setColorType(1);
        mRefreshLayout.setRefreshHeader(header);

        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                // Only while the list sits at its start do the background images follow the
                // recycler's Y during pull and release. syncBackgroundToRecycler clamps a negative
                // Y to 0.
                if (mRecyclerView != null && layoutManager.getOffsetToStart() == 0)
                    syncBackgroundToRecycler();
            }

            @Override
            public void onHeaderReleasing(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                if (mRecyclerView != null && layoutManager.getOffsetToStart() == 0)
                    syncBackgroundToRecycler();
            }

            private void syncBackgroundToRecycler() {
                float y = mRecyclerView.getY();
                if (y < 0)
                    y = 0;
                mIvMoon.setTranslationY(y);
                mIvSquare.setTranslationY(y);
            }
        });

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // setRefreshing(true) just closes the header after finishRefresh's 1500 ms delay,
                // so a pull during a switch ends without a request.
                if (isSwitching) {
                    // 如果正在进行 切换动画，就不下载数据
                    setRefreshing(true);
                } else {
                    refreshData(true);
                }
            }
        });
    }

    /**
     * Insertion order in each list is the on-screen order, and MoreServiceAdapter sits in both
     * sets with a different flag. Only the active set goes into headAdapters, followed by a footer
     * over that style's list. delegateAdapter then receives the whole list at once.
     */
    private void initAdapters() {
        headAdapters.add(new MineHeadAdapter(activity, this, presenter));
        headAdapters.add(new MineOrderAdapter(activity, presenter));

        memberAdapters.add(new MineGiftAdapter(activity, presenter));
        memberAdapters.add(new MineRoleUpgradeAdapter(activity, presenter));
        memberAdapters.add(new MineInviteAdapter(activity, presenter));
        // headlinesAdapter is kept in a field and gets the presenter through a setter rather than
        // its constructor.
        memberAdapters.add(headlinesAdapter = new MineHeadlinesAdapter());
        headlinesAdapter.setPresenter(presenter);
        memberAdapters.add(new MoreServiceAdapter(activity, presenter, true));
        memberAdapters.add(new ShareSelectionTitleAdapter(activity, presenter));
        memberAdapters.add(new MineShareSelectionAdapter(activity, presenter));

        recommendAdapters.add(new MineBannerAdapter(activity, presenter));
        recommendAdapters.add(new CommonToolsAdapter(activity, presenter));
        recommendAdapters.add(new MoreServiceAdapter(activity, presenter, false));
        recommendAdapters.add(new RecommendTitleAdapter(activity));
        recommendAdapters.add(new RecommendTabAdapter(activity, presenter));
        recommendAdapters.add(new MineRecommendAdapter(activity, presenter));
        recommendAdapters.add(new RecommendEmptyAdapter(activity, presenter));

        if (isShareMemberStyle) {
            headAdapters.addAll(memberAdapters);
        } else {
            headAdapters.addAll(recommendAdapters);
        }

        headAdapters.add(footerAdapter = new MineFooterAdapter(activity, isShareMemberStyle ? presenter.getShareSelectionList() : presenter.getRecommendItems()));

        delegateAdapter.addAdapters(headAdapters);

        // materialEnterAdapter lives only in this field; versionHandler passes it the version info
        // when that loads.
        materialEnterAdapter = new MineMaterialEnterAdapter(activity, presenter);
    }

    /**
     * isHeadRefresh is true for pull-to-refresh and switch ends. Only a false value also calls
     * presenter.loadInvite() and loadPacksInfo.
     */
    public void refreshData(boolean isHeadRefresh) {
        // This runs before the guard, so the integral pop can be queued even when every request
        // below is skipped.
        showIntegralPop();

        // Requests are skipped while not attached, before l_(), during a switch, or when
        // Authentication.getInstance().isGuest() holds.
        if (!isAdded() || presenter == null || isSwitching || Authentication.getInstance().isGuest())
            return;

        // Seller-only requests. Shared member data and teacher info are requested only while the
        // presenter holds none.
        if (Authentication.getInstance().isSeller()) {
            presenter.refreshMineHead();
            if (isShareMemberStyle) {
                presenter.loadHeadlines(isHeadRefresh);
            }
            if (isHeadRefresh == false) {
                presenter.loadInvite();
            }
            if (presenter.isMineLoaded()) {
                presenter.loadGift();
            }

            if (presenter.getSharedMemberData() == null) {
                presenter.loadMineExtras();
            }
            // 请求专属老师数据
            if (presenter.getTeacherInfo() == null) {
                presenter.refreshMineExtras();
            }

            // Order tips need the gray-scheme flag "1". They then load when today's date differs
            // from the date of the stored end time; otherwise loadHotspot(0) runs. Example: an end
            // time dated yesterday formats differently from today, so loadOrderTips is called.
            long endTime = AppPreference.getInstance().getOrderTipsEndTime();
            GraySchemeBo.SchemeBo schemeBo = GraySchemePreference.getSharedInstance().getData();
            if (schemeBo != null) {
                String displayNoPayOrderSwitch = schemeBo.getDisplayNoPayOrderSwitch();
                if (!TextUtils.isEmpty(displayNoPayOrderSwitch) && "1".equals(displayNoPayOrderSwitch)) {
                    //1:显示,0:隐藏
                    if (!DateUtils.formatDateHyphen(System.currentTimeMillis()).equals(DateUtils.formatDateHyphen(endTime))) {
                        presenter.loadOrderTips();
                    } else {
                        presenter.loadHotspot(0);
                    }
                }
            }
        }
        // These requests run for sellers and non-sellers alike once the guard has passed.
        presenter.refreshOrder();
        presenter.refreshBanner();
        presenter.refreshActivities();
        presenter.refreshCommission();
        presenter.refreshLightHead();
        presenter.loadVipCard();
        presenter.onMineResume();

        // A head refresh always reloads the first page of the active style's list. A plain refresh
        // reloads it only when that list is empty.
        if (isShareMemberStyle) {
            refreshShareMemberState();
            if (isHeadRefresh || presenter.getShareSelectionList().isEmpty())
                loadRecommendGoods(true);
        } else {
            if (isHeadRefresh || presenter.getRecommendItems().isEmpty())
                presenter.loadRecommendPage(true);
        }
        // presenter.loadService() runs here only on the first refresh; later it runs from the location
        // callbacks.
        if (!isInitialized) {
            presenter.loadService();
            isInitialized = true;
            requestLocationIfNeeded();
        } else {
            // rebuildAdapters sets the mine-refreshing flag after a switch. Zeroing lastLoadTime
            // makes requestLocationIfNeeded ignore its cache window this once.
            if (MineContractKt.getMineRefreshing()) {
                MineContractKt.setMineRefreshing(false);
                lastLoadTime = 0;
            }
            requestLocationIfNeeded();
        }
        if (!isHeadRefresh) {
            loadPacksInfo();
        }
    }

    /**
     * Does nothing until presenter.getSharedMemberData() has data; show == 0 calls d(), any other value calls f().
     */
    private void refreshShareMemberState() {
        if (presenter.getSharedMemberData() != null) {
            if (presenter.getSharedMemberData().show == 0) {
                presenter.refreshGift();
            } else {
                presenter.refreshInvite();
            }
        }
    }

    /**
     * Uses 79 when there is no cached diamond or its id is empty. An id that is not a plain
     * integer makes Integer.parseInt throw NumberFormatException.
     */
    void loadRecommendGoods(boolean isRefresh) {
        int selectionUserId = 79;
        CommunityDiamondBo diamondBo = CommunityDiamondUtil.getCachedDiamond();
        if (diamondBo != null && !StringUtils.isNullOrEmpty(diamondBo.recruit_share_member_store_id_me)) {
            selectionUserId = Integer.parseInt(diamondBo.recruit_share_member_store_id_me);
        }

        presenter.loadShareSelection(selectionUserId, isRefresh);
    }

    /**
     * Saves the background and drop-down URLs for showEmptyState and toggleShareMemberStyle, then
     * reconciles the style with bean.enable. Member style and enabled refreshes the share state.
     * Member style and disabled hides the button and switches back. Recommend style and enabled
     * shows the button and may offer the switch popup. Recommend style and disabled does nothing.
     */
    @Override
    public void onRequestFinished() {
        SwitchSharedMemberBo.DataBean bean = presenter.getSharedMemberData();
        if (bean == null)
            return;

        YJPersonalizedPreference.getInstance().save("mine_share_member_bg", bean.backgroundImageUrl);
        YJPersonalizedPreference.getInstance().save("mine_share_member_drop", bean.dropDownImageUrl);

        if (isShareMemberStyle && bean.enable) {
            refreshShareMemberState();
        } else if (isShareMemberStyle && !bean.enable) {
            // Switching back needs no check here, since toggleShareMemberStyle itself returns for
            // non-sellers.
            mLlMineChange.setVisibility(View.GONE);
            toggleShareMemberStyle();
        } else if (!isShareMemberStyle && bean.enable) {
            mLlMineChange.setVisibility(View.VISIBLE);
            if (bean.show == 1) {
                // Bit 1 of the per-shop value stops the popup (the key ends in pop1 when show is
                // 1). Example: a stored 3 gives 3 & 1 = 1 and returns, while 2 gives 0 and the
                // popup is queued.
                int pop = YJPersonalizedPreference.getInstance().getInt("mine_share_member_pop1" + Authentication.getInstance().getShopId(), 0);
                if (activity == null || ((pop & 1) == 1)) {
                    return;
                }
            } else {
                int pop = YJPersonalizedPreference.getInstance().getInt("mine_share_member_pop" + Authentication.getInstance().getShopId(), 0);
                if (activity == null || ((pop & 1) == 1)) {
                    return;
                }
            }

            // Tapping the popup image switches style; cancelling shows the timed change notice
            // instead.
            SwitchSharedWindowBuilder sharedWindowBuilder = new SwitchSharedWindowBuilder(activity, bean, new SwitchSharedMemberPopupWindow.OnSwitchSharedListener() {
                @Override
                public void onImageClick() {
                    toggleShareMemberStyle();
                }

                @Override
                public void onCancel() {
                    showChangeNoticePop();
                }
            });
            popWinQueue.enqueue(sharedWindowBuilder);

            // The queue is started only when this builder is the sole pending one; with more
            // pending it is not started again here.
            if (popWinQueue.getPendingCount() <= 1) {
                popWinQueue.start();
            }
        }
    }

    /**
     * Kept so that the next showChangeNoticePop or a tap on the notice can cancel a pending hide.
     */
    private Runnable hideNoticeRunnable;

    /**
     * Removing the old runnable before posting a new one restarts the 2000 ms hide window on each
     * call, so an earlier timer cannot hide the notice too soon.
     */
    private void showChangeNoticePop() {
        mChangeNoticePop.setVisibility(View.VISIBLE);
        mChangeNoticePop.removeCallbacks(hideNoticeRunnable);

        hideNoticeRunnable = new Runnable() {
            @Override
            public void run() {
                if (mChangeNoticePop != null) {
                    mChangeNoticePop.setVisibility(View.GONE);
                }
            }
        };
        mChangeNoticePop.postDelayed(hideNoticeRunnable, 2000);
    }

    /**
     * Member style reads the URLs saved by onRequestFinished, and the other style asks the
     * presenter. If either URL is empty the current images stay as they are.
     */
    @Override
    public void showEmptyState() {
        String bgUrl;
        String dropUrl;
        if (isShareMemberStyle) {
            bgUrl = YJPersonalizedPreference.getInstance().get("mine_share_member_bg", "");
            dropUrl = YJPersonalizedPreference.getInstance().get("mine_share_member_drop", "");
        } else {
            bgUrl = presenter.getSkinBackgroundUrl();
            dropUrl = presenter.getSkinDropDownUrl();
        }

        if (bgUrl.isEmpty() || dropUrl.isEmpty())
            return;

        ImageLoaderUtils.setImage(bgUrl, mIvMoon);
        ImageLoaderUtils.setImage(dropUrl, mIvSquare);
    }

    /**
     * 展示上滑箭头控制
     */
    private void updateTopArrow() {
        int first = layoutManager.findFirstVisibleItemPosition();
        int titlePosition;
        if (isShareMemberStyle) {
            titlePosition = getSelectionTitlePosition();
        } else {
            titlePosition = getRecommendTitlePosition();
        }
        // The arrow shows once the first visible position reaches the title row, and a missing
        // title (-1) keeps it hidden. Example: title at 5 shows it for first visible 6 and hides
        // it for 4.
        boolean display = titlePosition >= 0 && first >= titlePosition;
        mIvTopArrow.setVisibility(display ? View.VISIBLE : View.GONE);
    }

    /**
     * A miss (-1) is not cached in effect, because the check below looks it up again on the next
     * call.
     */
    private int getSelectionTitlePosition() {
        if (cachedTitlePosition < 0) {
            cachedTitlePosition = findItemPosition(ItemConst.SELECTION_TITLE);
        }
        return cachedTitlePosition;
    }

    private int getRecommendTitlePosition() {
        if (cachedTitlePosition < 0) {
            cachedTitlePosition = findItemPosition(ItemConst.RECOMMEND_TITLE);
        }
        return cachedTitlePosition;
    }

    /**
     * Returns the index in headAdapters of the first adapter whose ItemConst predicate returns
     * true, or -1 if none does. The predicate's result comes back as an Object and is cast to
     * Boolean.
     */
    private int findItemPosition(ItemConst itemConst) {
        for (int i = 0; i < headAdapters.size(); i++) {
            boolean r = (Boolean) itemConst.getPredicate().invoke(headAdapters.get(i));
            if (r) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Same search as findItemPosition, but it returns the adapter itself, or null.
     */
    private DelegateAdapter.Adapter findItemAdapter(ItemConst itemConst) {
        for (DelegateAdapter.Adapter adapter : headAdapters) {
            boolean r = (Boolean) itemConst.getPredicate().invoke(adapter);
            if (r) {
                return adapter;
            }
        }
        return null;
    }

    /**
     * Asks for the next page when the last visible position reaches the last item. Example: 20
     * items give itemCount 19, so a last visible position of 19 triggers a load. A position of 0
     * never triggers one.
     */
    private void loadMoreIfNeeded(RecyclerView recyclerView) {
        final VirtualLayoutManager lm = (VirtualLayoutManager) recyclerView.getLayoutManager();
        if (lm == null || recyclerView.getAdapter() == null || footerAdapter == null) {
            return;
        }
        final RecyclerView.Adapter adapter = recyclerView.getAdapter();
        int lastCompletelyVisibleItem = lm.findLastVisibleItemPosition();
        int itemCount = adapter.getItemCount() - 1;
        if (lastCompletelyVisibleItem > 0
                && lastCompletelyVisibleItem >= itemCount) {
            if (isShareMemberStyle) {
                if (canPreload && !presenter.isShareSelectionEnabled()) {
                    canPreload = false;
                    loadRecommendGoods(false);
                }
            } else {
                if (canPreload && presenter.hasMoreRecommend()) {
                    canPreload = false;
                    presenter.loadRecommendPage(false);
                }
            }
        }
    }

    /**
     * While the packs entry is visible the audio floats stay hidden; hidePacksLayout resumes them
     * once the entry goes away.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mShopPacksLayout.getVisibility() == View.VISIBLE) {
            mRlAudioFloats.setVisibility(View.GONE);
        } else {
            if (audioFloatsManager != null) audioFloatsManager.resume();
        }
        updateSettingRedDot();
    }

    /**
     * Queues the integral pop only after a pause, only for sellers and only with an activity. The
     * queue is started only if it was empty before this enqueue.
     */
    public void showIntegralPop() {
        if (needRefreshOnResume && activity != null && Authentication.getInstance().isSeller()) {
            boolean emptyBeforeCompose = popWinQueue.getPendingCount() == 0;
            popWinQueue.enqueue(new IntegralBuilder(activity, 1));
            if (emptyBeforeCompose) popWinQueue.start();
        }
    }

    private void updateSettingRedDot() {
        AppPreference appPreference = AppPreference.getInstance();
        if (appPreference.needShowChangeInviterRedDot()) {
            mSettingRedDot.setVisibility(View.VISIBLE);
        } else {
            mSettingRedDot.setVisibility(View.GONE);
        }
    }

    /**
     * Marks that the next refreshData should queue the integral pop, and reports recommend
     * exposure before the fragment pauses.
     */
    @Override
    public void onPause() {
        needRefreshOnResume = true;
        if (presenter != null) {
            MineReportUtil.reportExposure(
                    presenter.getRecommendHolders(),
                    presenter.getRecommendItems(),
                    presenter.getRecommendTitle(),
                    presenter.getRecommendSubTitle(),
                    presenter.getRecommendTag()
            );
        }
        super.onPause();
    }

    /**
     * true closes the refresh header after a 1500 ms delay. false only reopens canPreload so that
     * the next page may be requested.
     */
    @Override
    public void setRefreshing(boolean isStopRefresh) {
        if (isStopRefresh) {
            if (mRefreshLayout != null) mRefreshLayout.finishRefresh(1500);
        } else {
            canPreload = true;
        }
    }

    /**
     * Counts above 99 show "99+", while zero or negative counts hide the badge and clear its text.
     * Example: 150 shows "99+" and 7 shows "7".
     */
    @Override
    public void showCartNum(int cartCount) {
        if (mTvShopCartRedDot == null) return;
        if (cartCount > 0) {
            mTvShopCartRedDot.setVisibility(View.VISIBLE);
            mTvShopCartRedDot.setText(cartCount > 99 ? "99+" : cartCount + "");
        } else {
            mTvShopCartRedDot.setVisibility(View.GONE);
            mTvShopCartRedDot.setText("");
        }
    }

    /**
     * Body of notifyItemChanged, reached through ItemChangedClosure. Besides the switch check, it
     * returns while the adapter, presenter or list is missing. ALL refreshes every row. The two
     * list kinds also update the footer and title and report exposure. Other kinds refresh only
     * their matching adapter or row.
     */
    static final void doNotifyItemChanged(MineFragment inst, final ItemConst itemConst, JoinPoint jp) {
        //在换肤动画过程中不允许刷新列表
        if (inst.delegateAdapter == null || inst.presenter == null || inst.mRecyclerView == null || inst.isSwitching) {
            return;
        }

        if (itemConst == ItemConst.ALL) {
            inst.delegateAdapter.notifyDataSetChanged();
        } else if (itemConst == ItemConst.RECOMMEND) {
            // The footer is updated only when the recommend list has items: a(1) when no more recommend pages are left,
            // else a(0).
            if (inst.presenter.getRecommendItems().size() > 0) {
                if (!inst.presenter.hasMoreRecommend()) {
                    inst.footerAdapter.setState(1);
                } else {
                    inst.footerAdapter.setState(0);
                }
            }
            DelegateAdapter.Adapter titleAdapter = inst.findItemAdapter(ItemConst.RECOMMEND_TITLE);
            if (titleAdapter != null) {
                // The title hides only when both recommend holders and recommend items are empty.
                boolean hide = inst.presenter.getRecommendHolders().isEmpty() && inst.presenter.getRecommendItems().isEmpty();
                ((RecommendTitleAdapter) titleAdapter).setTitleVisible(!hide);
            }
            DelegateAdapter.Adapter adapter = inst.findItemAdapter(ItemConst.RECOMMEND);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (inst.mRecyclerView != null) {
                // dy is passed as 1 so that reportItemExposure's downward-scroll check lets this
                // report through.
                inst.reportItemExposure(inst.mRecyclerView, 1);
            }
        } else if (itemConst == ItemConst.SHARE_SELECTION) {
            if (inst.presenter.getShareSelectionList().size() > 0) {
                // Footer state 1 is set when isShareSelectionEnabled() is true, the same condition
                // under which loadMoreIfNeeded stops asking for share pages.
                if (inst.presenter.isShareSelectionEnabled()) {
                    inst.footerAdapter.setState(1);
                } else {
                    inst.footerAdapter.setState(0);
                }
            }
            DelegateAdapter.Adapter titleAdapter = inst.findItemAdapter(ItemConst.SELECTION_TITLE);
            if (titleAdapter != null) {
                titleAdapter.notifyDataSetChanged();
            }
            DelegateAdapter.Adapter adapter = inst.findItemAdapter(ItemConst.SHARE_SELECTION);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            if (inst.mRecyclerView != null) {
                inst.reportItemExposure(inst.mRecyclerView, 1);
            }
        } else if (itemConst == ItemConst.MATERIAL_ENTER
                || itemConst == ItemConst.MORE_SERVICE
                || itemConst == ItemConst.RECOMMEND_TAB
                || itemConst == ItemConst.SUBSCRIBER
                || itemConst == ItemConst.GIFT
                || itemConst == ItemConst.COMMUNITY_SALES
                || itemConst == ItemConst.BANNER
                || itemConst == ItemConst.HEAD_LINES) {

            if (itemConst == ItemConst.RECOMMEND_TAB) {  // 更新推荐 title 的隐藏逻辑
                DelegateAdapter.Adapter titleAdapter = inst.findItemAdapter(ItemConst.RECOMMEND_TITLE);
                if (titleAdapter != null) {
                    boolean hide = inst.presenter.getRecommendHolders().isEmpty() && inst.presenter.getRecommendItems().isEmpty();
                    ((RecommendTitleAdapter) titleAdapter).setTitleVisible(!hide);
                }
            }

            // These kinds refresh their whole sub-adapter rather than a single row.
            DelegateAdapter.Adapter adapter = inst.findItemAdapter(itemConst);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

        } else if (itemConst == ItemConst.COMMON_TOOLS) {
            // An enabled service stamps lastLoadTime, which opens the cache window that
            // requestLocationIfNeeded checks before asking for a location again.
            if (inst.presenter.isServiceEnabled()) {
                inst.lastLoadTime = System.currentTimeMillis();
            }

            // The row update is skipped while the list scrolls or is computing a layout, since
            // RecyclerView throws if an adapter is notified during layout computation. A skipped
            // update is not retried here.
            boolean canNotify = inst.mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                    && !inst.mRecyclerView.isComputingLayout();
            int position = inst.findItemPosition(itemConst);
            if (position >= 0 && canNotify) {
                inst.delegateAdapter.notifyItemChanged(position);
            }
        } else {
            boolean canNotify = inst.mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                    && !inst.mRecyclerView.isComputingLayout();
            // Same guarded single-row update for every remaining kind. The headAdapters index from
            // findItemPosition is used as the row position.
            int position = inst.findItemPosition(itemConst);
            if (position >= 0 && canNotify) {
                inst.delegateAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * IMineView entry point. It packs this fragment, the value and a JoinPoint into an
     * ItemChangedClosure and passes it to SecureAspectJ's aroundCatchException with the
     * CatchException annotation. That annotation is read by reflection on the first call and
     * cached in a static field. Anything thrown comes back out through rethrow unwrapped.
     */
    @CatchException
    @Override
    public void notifyItemChanged(@NotNull ItemConst value) {
        try {
            ItemChangedClosure inst = new ItemChangedClosure(new Object[]{this, value, Factory.makeJP(notifyItemChangedPoint, this, this, value)});
            Annotation annotation = notifyItemChangedAnnotation;
            if (annotation == null) {
                annotation = MineFragment.class.getDeclaredMethod("notifyItemChanged", ItemConst.class).getAnnotation(CatchException.class);
                notifyItemChangedAnnotation = annotation;
            }
            SecureAspectJ.aspectOf().aroundCatchException(inst.linkClosureAndJoinPoint(69648), (CatchException) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Most cases send a report event before launching a screen. The change button and the notice
     * tap both end in toggleShareMemberStyle.
     */
    @OnClick({R.id.iv_top_arrow, R.id.mine_change_notice_pop, R.id.rl_my_shop_packs_layout, R.id.ll_mine_change, R.id.ll_mine_message, R.id.ll_mine_setting, R.id.ll_mine_shop_cart, R.id.ll_mine_consult})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_arrow:
                scrollToTop();
                break;
            case R.id.mine_change_notice_pop:
                mChangeNoticePop.removeCallbacks(hideNoticeRunnable);
                mChangeNoticePop.setVisibility(View.GONE);
                toggleShareMemberStyle();
                break;
            case R.id.ll_mine_message://消息盒子
                YjReportEvent.others().withPageId("10101").withPointId("21734").send();
                if (Authentication.getInstance().isSeller()) {
                    YJReportTrack.trackOperation("btn_消息盒子");
                    ACTUserLaunch.getInstance().openMessageList(0);
                } else {
                    YJReportTrack.trackOperation("btn_消息盒子");
                    // Non-sellers open the VIP message screen with the fields eventReceiver last
                    // received.
                    ACT_VipMessage.start(activity, eventReceiver.headIcon, eventReceiver.msgName, eventReceiver.flag, eventReceiver.msgTime);
                }
                break;
            case R.id.ll_mine_setting://个人设置
                YjReportEvent.others().withPageId("10101").withPointId("21737").send();
                if (Authentication.getInstance().isSeller()) {
                    ACT_Setting.startForSwitch(activity, presenter.getVip2ShopSwitch());
                } else {
                    ACTLaunch.getInstance().openSetting(presenter.getVipUserInfo());
                }
                break;
            case R.id.ll_mine_shop_cart://购物车
                YJReportTrack.trackOperation("btn_购物车");
                YjReportEvent.others().withPageId("10101").withPointId("21736").send();
                ACTLaunch.getInstance().openShoppingCart();
                break;
            case R.id.ll_mine_change:
                if (isSwitching)
                    return;//正在切换，获取双击
                // isSwitching is set here as well as in toggleShareMemberStyle, so refreshes are
                // already blocked during the 200 ms wait. Mine data is cleared, and the list is
                // scrolled to the top and frozen before the switch begins.
                isSwitching = true;
                cachedTitlePosition = -1;//没有修改之前，置为-1，以便正确的计算偏移
                presenter.clearMine();
                mRecyclerView.scrollToPosition(0);
                canScroll = false;
                mRecyclerView.postDelayed(new Runnable() {
                    public void run() {
                        toggleShareMemberStyle();
                    }
                }, 200L);
                break;
            case R.id.ll_mine_consult:
                // A second tap within 2000 ms is ignored.
                if (MethodRunUtils.isFastClick(v, 2000)) {
                    return;
                }
                YJReportTrack.trackOperation("btn_客服");
                YjReportEvent.others().withPageId("10101").withPointId("21735").send();
                ACTOrderServiceLaunch.getInstance().openServiceHome(activity);
                break;
            case R.id.rl_my_shop_packs_layout:
                YJReportTrack.trackOperation("btn_开店礼包入口");
                // subjectId comes from loadPacksInfo and stays 0 until a packs result succeeds.
                String obj = subjectId + "";
                ACTLaunch.getInstance().openSubjectWebViewPage(2, obj, 0, true);
                break;
            default:
        }
    }

    /**
     * Flips the style, loads the new background images with a 500 ms animation, then rebuilds the
     * tail adapters. Non-sellers return at once, which also keeps the seller-only
     * guidelineAnimator from being used while null.
     */
    private void toggleShareMemberStyle() {
        if (!Authentication.getInstance().isSeller())
            return;

        isSwitching = true;
        cachedTitlePosition = -1;
        mArrowView.playArrowAnimation();

        isShareMemberStyle = !isShareMemberStyle;

        String bgUrl;
        String dropUrl;
        if (isShareMemberStyle) {
            bgUrl = YJPersonalizedPreference.getInstance().get("mine_share_member_bg", "");
            dropUrl = YJPersonalizedPreference.getInstance().get("mine_share_member_drop", "");
        } else {
            bgUrl = presenter.getSkinBackgroundUrl();
            dropUrl = presenter.getSkinDropDownUrl();
        }
        // If either URL is empty, the bundled drawables are loaded instead.
        if (bgUrl.isEmpty() || dropUrl.isEmpty()) {
            ImageLoaderUtils.loadImageWithAnimator(R.drawable.bg_my_shop_head, mIvMoon, 500);
            ImageLoaderUtils.loadImageWithAnimator(R.drawable.bg_my_shop_refresh, mIvSquare, 500);
        } else {
            ImageLoaderUtils.loadImageWithAnimator(bgUrl, mIvMoon, 500);
            ImageLoaderUtils.loadImageWithAnimator(dropUrl, mIvSquare, 500);
        }

        // The guideline is searched among the list's child views. When none holds it, row 0 is
        // refreshed and the rebuild runs at once without the animation.
        final Guideline guideline = mRecyclerView.findViewById(R.id.guideline);
        if (guideline == null) {
            delegateAdapter.notifyItemChanged(0);
            rebuildAdapters();
        } else {
            // Listeners from the previous switch are removed first, so only the listeners added
            // below react to this run.
            guidelineAnimator.removeAllUpdateListeners();
            guidelineAnimator.removeAllListeners();
            guidelineAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Object value = animation.getAnimatedValue();
                    if (value instanceof Float) {
                        guideline.setGuidelinePercent((Float) value);
                    }
                }
            });
            guidelineAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    rebuildAdapters();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    rebuildAdapters();
                }
            });
            // Member style moves the guideline from 0 to 0.4 of its parent; the other style moves
            // it back from 0.4 to 0.
            if (isShareMemberStyle) {
                guidelineAnimator.setFloatValues(0.0f, 0.4f);
                guidelineAnimator.start();
            } else {
                guidelineAnimator.setFloatValues(0.4f, 0.0f);
                guidelineAnimator.start();
            }
        }
    }

    /**
     * Phase one removes every adapter after the first two and announces the removal as one range
     * at position 2, sized by their summed item counts. Example: removed adapters holding 3, 1 and
     * 20 items give notifyItemRangeRemoved(2, 24). Phase two runs on the two timers below.
     */
    private void rebuildAdapters() {
        List<DelegateAdapter.Adapter> removeAdapters = new ArrayList<>();
        int removeItemsCount = 0;
        for (int i = 2; i < headAdapters.size(); i++) {//切换清除引用
            DelegateAdapter.Adapter adapter = headAdapters.get(i);
            removeItemsCount += adapter.getItemCount();
            removeAdapters.add(adapter);
        }

        headAdapters.removeAll(removeAdapters);
        delegateAdapter.setAdapters(headAdapters);
        delegateAdapter.notifyItemRangeRemoved(2, removeItemsCount);
        //rebuild adapters after all the animation was finished.
        Observable.fromArray(new Long[]{500L, 1200L})
                .flatMap(new Function<Long, Observable<Long>>() {
                    @Override
                    public Observable<Long> apply(Long time) {
                        return Observable.timer(time, TimeUnit.MILLISECONDS);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLife.<Long>bindOnDestroyByContext(context))
                .subscribe(new Consumer<Long>() {
                    // step tells the two timer emissions apart: the 500 ms one re-adds the
                    // adapters and the 1200 ms one ends the switch. Both arrive on the main
                    // thread, and the stream is bound through RxLife.bindOnDestroyByContext.
                    private int step;

                    @Override
                    public void accept(Long time) {
                        if (step == 0) {
                            // Step 0 saves the new style, appends the active set and a fresh
                            // footer over that style's list, and announces them as one inserted
                            // range at position 2, sized by their summed item counts.
                            YJPersonalizedPreference.getInstance().saveCurrentMineStyleIsMemberShip(isShareMemberStyle);
                            if (isShareMemberStyle) {
                                headAdapters.addAll(memberAdapters);
                            } else {
                                headAdapters.addAll(recommendAdapters);
                            }
                            headAdapters.add(footerAdapter = new MineFooterAdapter(activity, isShareMemberStyle ? presenter.getShareSelectionList() : presenter.getRecommendItems()));

                            int furtherInsertPosition = 0;
                            for (int i = 2; i < headAdapters.size(); i++) {
                                DelegateAdapter.Adapter adapter = headAdapters.get(i);
                                furtherInsertPosition += adapter.getItemCount();
                            }

                            delegateAdapter.setAdapters(headAdapters);
                            delegateAdapter.notifyItemRangeInserted(2, furtherInsertPosition);
                            step++;
                        } else if (step == 1) {
                            // Step 1 unfreezes scrolling and flags the next refresh to ignore the
                            // location cache. It clears isSwitching before refreshData(true),
                            // which would otherwise return at its guard.
                            canScroll = true;

                            MineContractKt.setMineRefreshing(true);
                            if (isShareMemberStyle) {
                                YJReportTrack.parseSourceId("page-80234");
                            } else {
                                YJReportTrack.parseSourceId("page-10101");
                            }
                            isSwitching = false;
                            refreshData(true);

                            // 在动画完成后再弹下面引导
                            if (isShareMemberStyle) {
                                // The notice shows at most once per shop. Bit 2 under the plain
                                // key stops it; otherwise bit 2 under the pop1 key decides, and
                                // the pop1 value plus 2 is then saved under both keys. Example:
                                // plain 0 and pop1 1 give 3, stored in both.
                                int pop = YJPersonalizedPreference.getInstance().getInt("mine_share_member_pop" + Authentication.getInstance().getShopId(), 0);
                                if ((pop & 2) == 2)
                                    return;

                                pop = YJPersonalizedPreference.getInstance().getInt("mine_share_member_pop1" + Authentication.getInstance().getShopId(), 0);

                                if ((pop & 2) != 2) {
                                    pop += 2;
                                    showChangeNoticePop();
                                    YJPersonalizedPreference.getInstance().saveInt("mine_share_member_pop1" + Authentication.getInstance().getShopId(), pop);
                                    YJPersonalizedPreference.getInstance().saveInt("mine_share_member_pop" + Authentication.getInstance().getShopId(), pop);
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // After an error, scrolling and refreshes are unblocked again so the page
                        // is not left frozen.
                        throwable.printStackTrace();
                        canScroll = true;
                        isSwitching = false;
                    }
                });

    }

    void scrollToTop() {
        if (mRecyclerView != null) mRecyclerView.scrollToPosition(0);
    }

    /**
     * Releases what was registered earlier: the exposure cache, the EventBus receiver, the audio
     * floats and any location listener still waiting for a callback.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        MineReportUtil.clearExposureCache();
        EventBus.getDefault().unregister(eventReceiver);

        if (audioFloatsManager != null) {
            audioFloatsManager.destroy();
        }
        if (locationListener != null) {
            TencentLocationManager.getInstance(context).removeUpdates(locationListener);
            locationListener = null;
        }
    }

    /**
     * 显示开店或者提醒的弹窗
     */
    void showPopQueue(FirstOrderInfoBo firstOrderInfo) {
        // Nothing is queued while pop windows are still pending, so one round of pops is filled
        // only once the queue has emptied.
        if (activity == null || popWinQueue.getPendingCount() > 0)
            return;

        //执行需要展示的 PopWin
        if (Authentication.getInstance().isSeller()) {
            popWinQueue.enqueue(new IntegralBuilder(activity, 1));
            // The integral pop is queued here, so needRefreshOnResume is cleared to keep
            // showIntegralPop from queueing a second one.
            needRefreshOnResume = false;
        }

        if (firstOrderInfo != null && !isGuideShown) {
            popWinQueue.enqueue(new ShopSalesGuideBuilder(activity, firstOrderInfo));
            // Queued right after the sales guide; when its turn comes it marks the guide as shown
            // and passes on through chain.next().
            popWinQueue.enqueue(new PopWinBuilder<Object>() {
                @Override
                public void build2(@Nullable Object data, @NonNull PopChain chain) {
                    isGuideShown = true;
                    chain.next();
                }
            });
        }

        if (MainAppPreference.getInstance2().shouldShowCompeteDialog()) {
            popWinQueue.enqueue(new CompeteBuilder(activity));
        }

        popWinQueue.start();
    }

    void setGuideShown(boolean isShown) {
        this.isGuideShown = isShown;
    }

    public void updateVipSwitch(Vip2ShopSwitchBo body) {
        if (presenter != null) {
            presenter.setVip2ShopSwitch(body);
        }
    }

    void refreshUserData() {
        if (getUserVisibleHint() && presenter != null) {
            presenter.refreshLightHead();
        }
    }

    int getCartCount() {
        if (presenter != null)
            return presenter.getCartCount();
        return 0;
    }

    void updateUnreadCount(int unReadMsgCount) {
        if (presenter != null)
            presenter.setUnreadCount(unReadMsgCount);
    }

    /**
     * Stores the version config for the service cache window and the material entry. On error
     * versionBo stays null.
     */
    private VersionUtil.VersionHandler versionHandler = new VersionUtil.VersionHandler() {
        @Override
        public void onVersionLoaded(VersionBo bo) {
            versionBo = bo;

            if (materialEnterAdapter != null) {
                materialEnterAdapter.setVersionInfo(versionBo);
            }
            KLog.i("下载配置文件成功", "versionBo=" + versionBo.toString());
        }

        @Override
        public void onError() {

        }
    };

    private long lastLoadTime;//上次获取数据的时间

    /**
     * Returns while the last service load is within the cache window, in seconds; with no
     * versionBo the window is 180. Example: a load 100 s ago returns, one 300 s ago goes on. While
     * gps_sys is 0, it asks for location permission and stores 1 synchronously, so later calls
     * only check the permission.
     */
    private void requestLocationIfNeeded() {
        int serviceCacheTime = versionBo == null ? 180 : versionBo.getMyServiceCacheTime();
        long current = System.currentTimeMillis();
        if (lastLoadTime > 0 && (current - lastLoadTime) / 1000 <= serviceCacheTime)
            return;

        if (context == null)
            return;

        int hasOpenGpsPermission = YJPersonalizedPreference.getInstance().getInt("gps_sys", 0);
        if (hasOpenGpsPermission == 0) {
            PermissionUtil.checkPermissions(context, null, new PermissionUtil.CheckPermListener() {
                @Override
                public void superPermission(boolean isSuccess) {
                    requestLocationUpdates(isSuccess);
                }
            }, PermissionUtil.PermissionGroups.LOCATION);
            YJPersonalizedPreference.getInstance().saveIntSynch("gps_sys", 1);
        } else {
            boolean hasGpsPermission = PermissionUtil.hasAllPermissions(context, PermissionUtil.PermissionGroups.LOCATION);
            requestLocationUpdates(hasGpsPermission);
        }

    }

    /**
     * Kept so that onDestroyView can stop updates that are still pending.
     */
    private TencentLocationListener locationListener;

    /**
     * Without permission, the service loads with no location. With permission, the listener
     * handles the first callback and then removes itself, so each call is a one-shot request.
     */
    private void requestLocationUpdates(boolean hasGpsPermission) {
        if (presenter == null) return;
        if (hasGpsPermission) {
            final TencentLocationRequest request = TencentLocationRequest.create();
            final TencentLocationManager locationManager = TencentLocationManager.getInstance(context);
            locationManager.requestLocationUpdates(request, locationListener = new TencentLocationListener() {
                @Override
                public void onLocationChanged(TencentLocation location, int status, String desc) {
                    // Coordinates are sent only for a good fix; loadService() runs either way, so data
                    // loads with or without a location.
                    if (status == TencentLocation.ERROR_OK && location != null) {
                        presenter.updateLocation(true, location.getLongitude(), location.getLatitude());

                        String longitude = "" + location.getLongitude();
                        String latitude = "" + location.getLatitude();
                        String stringBuilder = longitude + "," + latitude;

                        YJReportTrack.trackOperation("btn_位置信息上报", stringBuilder);
                        KLog.i("onLocationChanged Longitude,Latitude==" + stringBuilder);
                    }
                    presenter.loadService();
                    locationManager.removeUpdates(this);
                }

                @Override
                public void onStatusUpdate(String name, int status, String desc) {
                    KLog.d("onStatusUpdate");
                }
            });
        } else {
            presenter.loadService();
            LogUtils.setLog("getCurrentGpsLocation:GPS权限未打开");
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        if (presenter != null)
            presenter.loadHotspot(0);
    }

    /**
     * Snapshot taken in dismissDialog from the presenter and read by showTeacherCardBody and its
     * click handlers.
     */
    MyTeacherInfoBo teacherInfo;

    /**
     * When the teacher card is flagged open (isOpen 1), it is shown now if the page is visible.
     * Otherwise needShowAdviser is left for setUserVisibleHint to act on.
     */
    @Override
    public void dismissDialog() {
        if (presenter == null) return;

        teacherInfo = presenter.getTeacherInfo();
        if (teacherInfo != null && teacherInfo.isOpen == 1) {
            if (getUserVisibleHint()) {
                showMyAdviser();
            } else {
                needShowAdviser = true;
            }
        }
    }

    private boolean needShowAdviser;

    // The mine page has no error, switch-button, activity-popup, map or wework views; the presenter
    // sends it none of these.
    @Override
    public void showError(int code, @NotNull String message) {
        // Any error just closes the refresh header after its delay.
        setRefreshing(true);
    }

    @Override
    public void showSwitchButton(@NotNull ShowSwitchButtonBo buttonBo) {
    }

    @Override
    public void showActivePopup(@NotNull ActivePopupInfoBo.ActivatePopUpRo activePopRo) {
    }

    @Override
    public void showMapInfo(@NotNull java.util.Map<String, String> map) {
    }

    @Override
    public void showWeworkInfo(@NotNull WeworkResPuInBo info) {
    }

    /**
     * The end of loading also refreshes the settings red dot from AppPreference.
     */
    @Override
    public void hideLoading() {
        updateSettingRedDot();
    }

    /**
     * Body of showMyAdviser, reached through ShowAdviserClosure. It returns while teacher data or
     * the card view is missing or the card is already visible, so repeated calls do not restart
     * it. content[0] fills the tip and content[1] the description; missing or empty entries keep
     * the previous text.
     */
    static final void showTeacherCardBody(MineFragment inst, JoinPoint jp) {
        if (inst.teacherInfo == null || inst.mTlTeacher == null || inst.mTlTeacher.getVisibility() == View.VISIBLE) {
            return;
        }

        //设置老师内容
        if (inst.teacherInfo.content != null) {
            if (inst.teacherInfo.content.size() > 1 && !StringUtils.isNullOrEmpty(inst.teacherInfo.content.get(1))) {
                inst.mTvTeacherDesc.setText(inst.teacherInfo.content.get(1));
            }
            if (inst.teacherInfo.content.size() > 0 && !StringUtils.isNullOrEmpty(inst.teacherInfo.content.get(0))) {
                inst.mTvTeacherTip.setText(inst.teacherInfo.content.get(0));
            }
        }
        ImageLoaderUtils.setImageCircle(inst.teacherInfo.headUrl, inst.mIvTeacherHead, R.drawable.icon_new2018cirle);
        inst.mTlTeacher.setVisibility(View.VISIBLE);
        // Opening follows the teacher link when one is present. Closing tells the presenter before
        // the card is hidden.
        inst.mTlTeacher.setOnCloseClickListener(new TopDrawerLayout.OnCloseClickListener() {
            @Override
            public void onOpen() {
                //添助教 链接
                if (!StringUtils.isNullOrEmpty(inst.teacherInfo.linkUrl)) {
                    YjReportEvent.others().withPageId("80297").withPointId("22742").send();
                    ACTLaunch.getInstance().openWebUrl(inst.teacherInfo.linkUrl);
                }
            }

            @Override
            public void onClose() {
                // Closing calls presenter.closeTeacherCard() before hiding; clearAnimation stops a slide that is
                // still running.
                if (inst.presenter != null) {
                    inst.presenter.closeTeacherCard();
                }
                if (inst.mTlTeacher != null) {
                    inst.mTlTeacher.clearAnimation();
                    inst.mTlTeacher.setVisibility(View.GONE);
                }
            }
        });

        if (inst.activity == null || inst.mTlTeacher == null) return;
        // Slide start: dimen_60 in pixels plus SmartStatusBarUtil.getStatusBarHeight(activity), so the card enters
        // from above the screen over 200 ms.
        int marginTop = (int) (
                inst.activity.getResources().getDimension(R.dimen.dimen_60)
        ) + SmartStatusBarUtil.getStatusBarHeight((Context) inst.activity);
        // The card slides vertically from -marginTop to 0 over 200 ms. Example: a 180 px dimension
        // plus a 72 px status bar starts it 252 px above its final place.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, -marginTop, Animation.ABSOLUTE, 0
        );
        animation.setDuration(200);
        animation.setInterpolator(new LinearInterpolator());
        inst.mTlTeacher.setAnimation(animation);
        YjReportEvent.exposure().withPageId("80297").withPointId("22741").send();
    }

    /**
     * Same advice pattern as notifyItemChanged. ShowAdviserClosure carries this fragment and the
     * JoinPoint on to showTeacherCardBody.
     */
    @CatchException
    final void showMyAdviser() {
        try {
            MineFragment inst = this;
            JoinPoint jp = Factory.makeJP(showMyAdviserPoint, this, inst);
            Annotation annotation = showMyAdviserAnnotation;
            if (annotation == null) {
                annotation = MineFragment.class.getDeclaredMethod("showMyAdviser").getAnnotation(CatchException.class);
                showMyAdviserAnnotation = annotation;
            }
            SecureAspectJ.aspectOf().aroundCatchException(new ShowAdviserClosure(new Object[]{inst, jp}).linkClosureAndJoinPoint(69648), (CatchException) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // rethrows any throwable, checked ones included, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    // ---- static fields or constants

    private static JoinPoint.StaticPart notifyItemChangedPoint;
    /**
     * The static parts are built once in the static initializer, before any instance can call the
     * advised methods; the annotations are filled on first use.
     */
    private static JoinPoint.StaticPart showMyAdviserPoint;

    private static Annotation notifyItemChangedAnnotation;
    private static Annotation showMyAdviserAnnotation;

    // ---- static initializer

    static {
        initJoinPoints();
    }

    // ---- private methods

    private static void initJoinPoints() {
        Factory factory = new Factory("MineFragment.java", MineFragment.class);
        notifyItemChangedPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "notifyItemChanged", "com.prirarix.obleto.activity.main.MineFragment", "com.prirarix.obleto.activity.main.contract.IMineView$ItemConst", "position", "", "void"), 829);
        showMyAdviserPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showMyAdviser", "com.prirarix.obleto.activity.main.MineFragment", "", "", "", "void"), 1393);
    }

    // ---- variables

    @BindView(R.id.iv_my_shop_convert_packs)
    TextView tvPacksBtn;

    @BindView(R.id.tv_my_shop_packs_day)
    TextView tvPacksDay;

    @BindView(R.id.tv_my_shop_packs_desc)
    TextView tvPacksDesc;

    @BindView(R.id.rl_my_shop_packs_layout)
    RelativeLayout mShopPacksLayout;

    /**
     * Both hold the last successful packs result: onClick opens the subject page with subjectId,
     * and both post paths send bubblePic.
     */
    private int subjectId;
    private String bubblePic;

    /**
     * Sellers only. A result with no exception, with data and with getExistEquities() equal to 1
     * shows the packs entry, hides the audio floats and posts true. Any other result, or a request
     * error, hides the entry.
     */
    private void loadPacksInfo() {
        if (Authentication.getInstance().isSeller()) {
            presenter.loadRecruitEquities(new BaseYJSubscriber() {
                @Override
                public void doNext(BaseYJBo bo) {
                    handleEquitiesResult((RecuitEquitiesBo) bo);
                }

                @Override
                public void doNextError(int errCode, String errMsg) {
                    hidePacksLayout();
                }

                protected void handleEquitiesResult(RecuitEquitiesBo bo) {
                    RecuitEquitiesBo.DataBean dataBean = bo.getData();
                    boolean equitiesOk = bo.noException() && dataBean != null && dataBean.getExistEquities() == 1;
                    if (equitiesOk) {
                        subjectId = dataBean.getSubjectId();
                        bubblePic = dataBean.getBubblePic();

                        mShopPacksLayout.setVisibility(View.VISIBLE);
                        mRlAudioFloats.setVisibility(View.GONE);
                        //设置主标题
                        String equitiesTextFirst = dataBean.getEquitiesTextFirst();
                        //设置副标题
                        String equitiesTextSecond = dataBean.getEquitiesTextSecond();
                        //设置右边的文字标题
                        String equitiesTextThird = dataBean.getEquitiesTextThird();
                        // Empty texts fall back to built-in defaults.
                        tvPacksDesc.setText(TextUtils.isEmpty(equitiesTextFirst) ? "398元新会员礼包 免费兑换" : equitiesTextFirst);
                        tvPacksDay.setText(TextUtils.isEmpty(equitiesTextSecond) ? "(仅剩7天)" : equitiesTextSecond);
                        tvPacksBtn.setText(TextUtils.isEmpty(equitiesTextThird) ? "去兑换" : equitiesTextThird);

                        EventBus.getDefault().post(new RecuitEquitiesEventBo(true, bubblePic));
                    } else {
                        hidePacksLayout();
                    }
                }
            });
        }
    }

    // 隐藏开店礼包入口
    private void hidePacksLayout() {
        // Resumes the audio floats that were hidden while the entry showed, then posts false with
        // the last known bubblePic, which is null if no result has succeeded.
        if (audioFloatsManager != null)
            audioFloatsManager.resume();
        mShopPacksLayout.setVisibility(View.GONE);
        EventBus.getDefault().post(new RecuitEquitiesEventBo(false, bubblePic));
    }
}
