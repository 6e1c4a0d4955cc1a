/*
 * Hosts a shop home screen: a collapsing app bar holding the shop header, toolbar and tab strip,
 * above a view pager of three child shop fragments (home, upgrade, and an endorsement fragment
 * obtained through ARouter). initView2 wires things in a fixed order: arguments and loading view,
 * then helper auxiliaries, then the pager, whose children receive those auxiliaries as listeners,
 * then the app-bar listener, then the presenter. lazyLoad asks the presenter for shop data and
 * follow status. The results come back through showNowHomeShops, showCount and showFavorite, which
 * push the shop entity and follow state into the auxiliaries, the child fragments and an
 * activity-scoped SelfShopViewModel. Follow state lives in favoriteStatus and is kept in step with
 * other screens through EventBus and RxBus.
 */
package com.obleto.prirarix.item.view.selfstore.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.base.FragmentAdapter;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.JudgeIsFollowEvent;
import com.prirarix.yunjicore.utils.RxBus;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.base.util.EventBusObserver;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.ShopsBo;
import com.obleto.prirarix.item.bo.selfshop.FavoriteStoreBo;
import com.obleto.prirarix.item.view.selfstore.SelfShopDetailActivity;
import com.obleto.prirarix.item.view.selfstore.ShopInfoActivity;
import com.obleto.prirarix.item.view.selfstore.auxiliarys.BackgroundAuxiliary;
import com.obleto.prirarix.item.view.selfstore.auxiliarys.NavigationAuxiliary;
import com.obleto.prirarix.item.view.selfstore.auxiliarys.ShopInfoAuxiliary;
import com.obleto.prirarix.item.view.selfstore.auxiliarys.TabLayoutAuxiliary;
import com.obleto.prirarix.item.view.selfstore.contract.ISelfShopHomeListener;
import com.obleto.prirarix.item.view.selfstore.contract.SelfShopContract;
import com.obleto.prirarix.item.view.selfstore.fragment.viewmodel.SelfShopViewModel;
import com.obleto.prirarix.item.view.selfstore.popup.CouponPopupWindow;
import com.obleto.prirarix.item.view.selfstore.popup.NoCouponPopupWindow;
import com.obleto.prirarix.item.view.selfstore.presenter.SelfShopNewHomePresenter;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.shop.BaseShopFragment;
import com.obleto.prirarix.personalized.bo.shop.ItemEventBusBo;
import com.obleto.prirarix.personalized.listener.shop.OnHideStickyActionListener;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  自营店首页
 */
public class SelfShopNewHomeFragment extends BaseYJFragment implements SelfShopContract.INowHomeView, SelfShopContract.IView, ShopInfoAuxiliary.OnClickListener, TabLayoutAuxiliary.OnTabItemClickListener, OnHideStickyActionListener {
    /**
     * Views filled in by SelfShopNewHomeFragment_ViewBinding and set back to null by its unbind,
     * so they may only be read while the binding is live.
     */
    @BindView(9164)
    AppBarLayout mAblHadLayout;
    @BindView(12432)
    RelativeLayout mRlHeadImg;
    @BindView(9671)
    ConstraintLayout mClHeadTabLayout;
    @BindView(14355)
    NoScrollViewPager mVpContent;
    @BindView(9692)
    ConstraintLayout mClToolbar;
    @BindView(13761)
    TextView mTvNewNumber;
    @BindView(9535)
    ImageView mBtnSticky;
    @BindView(9682)
    CoordinatorLayout mClShopContent;
    @BindView(12506)
    RelativeLayout mRlShareLayout;
    @BindView(11479)
    View mLlHeadLayout;
    /**
     * Pager pages in tab order: index 0 is the home page, 1 the upgrade page and 2 the endorsement
     * page; tabIndex indexes into this list.
     */
    public List<BaseShopFragment> fragments;
    public SelfShopChildHomeFragment childHomeFragment;
    public SelfShopChildUpgradeFragment upgradeFragment;
    public BaseShopFragment endorsementFragment;
    public NavigationAuxiliary navigationAuxiliary;
    public ShopInfoAuxiliary shopInfoAuxiliary;
    public BackgroundAuxiliary backgroundAuxiliary;
    public TabLayoutAuxiliary tabLayoutAuxiliary;
    public SelfShopNewHomePresenter presenter;
    public LoadViewHelper loadViewHelper;
    /**
     * Replaced in initData by the "storeCode" argument; Bundle.getString yields null if a bundle
     * exists without that key.
     */
    public String storeCode = "";
    public int tabIndex = 0;
    /**
     * Last known follow state; 3 means followed, as used by onAttentionClick and
     * updateFavoriteStatus.
     */
    public int favoriteStatus;
    /**
     * Stays null until the first app-bar offset callback, so updateBehaviorOffset leaves the app
     * bar alone before any offset change.
     */
    public CoordinatorLayout.Behavior appBarBehavior;
    public ShopsBo.DataBean shopData;//当前店铺实体
    public int userRole;
    /**
     * Set through setHomeListener; told whether the group sticky button should show and whether
     * refresh is allowed.
     */
    public ISelfShopHomeListener homeListener;

    /**
     * The store code travels in the arguments bundle so it survives fragment re-creation; initData
     * reads it back.
     */
    public static SelfShopNewHomeFragment newInstance(String storeCode) {
        SelfShopNewHomeFragment fragment = new SelfShopNewHomeFragment();

        Bundle bundle = new Bundle();
        bundle.putString("storeCode", storeCode);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void initView2() {
        addLifecycleObserver(new EventBusObserver(this));
        // Order matters: initData sets storeCode before the auxiliaries and pages use it, and
        // initAuxiliaries must run before initViewPager because the child fragments are handed
        // those auxiliaries as listeners.
        initData();
        initAuxiliaries();
        initViewPager();
        initAppBarListener();
        initPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_item_fragment_self_shop_new_home;
    }

    public final void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            storeCode = bundle.getString("storeCode");
        }
        userRole = Authentication.getInstance().getShopId();
        // Empty entity so getters and showFavorite have an object to read before the first shop
        // load arrives.
        shopData = new ShopsBo.DataBean();//默认值.解决判空
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mClShopContent.getLayoutParams();
        // Pushes the content down by the status bar height so it starts below the status bar.
        layoutParams.topMargin = SmartStatusBarUtil.getStatusBarHeight(activity); //默认顶上去
        loadViewHelper = new LoadViewHelper(mClShopContent);
        // The loading state stays up until showNowHomeShops restores the view or showFailure
        // replaces it with an error view.
        loadViewHelper.showLoadingFromContext(activity, R.string.loading);
    }

    public final void initPresenter() {
        // The presenter is stored under key 2, fetched back with the same key, and this view is
        // attached to it under that key.
        putPresenter(2, new SelfShopNewHomePresenter(context, 2));
        presenter = getPresenter13(2, SelfShopNewHomePresenter.class);
        presenter.putView(2, this);
    }

    public final void initAuxiliaries() {
        navigationAuxiliary = new NavigationAuxiliary(mClToolbar, storeCode);
        navigationAuxiliary.initShareManager(mRlShareLayout);
        shopInfoAuxiliary = new ShopInfoAuxiliary(mAblHadLayout);
        shopInfoAuxiliary.setOnClickListener(this);
        backgroundAuxiliary = new BackgroundAuxiliary(mRlHeadImg, mAblHadLayout, activity);
        tabLayoutAuxiliary = new TabLayoutAuxiliary(mClHeadTabLayout, mClToolbar);
        tabLayoutAuxiliary.setListener(this);
        //关注状态变化时切换关注按钮的显示
        RxBus.getInstance().toAutoLifecycleObservable(this, JudgeIsFollowEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<JudgeIsFollowEvent>() {
            @Override
            public void accept(JudgeIsFollowEvent judgeIsFollowEvent) throws Throwable {
                getViewById(SelfShopNewHomeFragment.this, R.id.ll_go_attention).setVisibility(judgeIsFollowEvent.getFollow() ? View.GONE : View.VISIBLE);
            }
        });
    }

    public final void initAppBarListener() {
        mAblHadLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                YjLog.appInfoLog("SelfShopNewHomeFragment", "offset:" + offset);
                // The behavior is re-read from the layout params on every callback and cached for
                // updateBehaviorOffset.
                appBarBehavior = ((CoordinatorLayout.LayoutParams) mAblHadLayout.getLayoutParams()).getBehavior();
                if (navigationAuxiliary != null) {
                    // AppBarLayout reports 0 when fully expanded and increasingly negative values
                    // as it collapses; the toolbar, background and home page all follow this
                    // value.
                    navigationAuxiliary.onScrollOffset(offset);
                }
                if (backgroundAuxiliary != null) {
                    backgroundAuxiliary.setContainerOffset(offset);
                }

                if(childHomeFragment != null){
                    childHomeFragment.onStickyOffset(offset);
                }
            }
        });
    }

    public final void initViewPager() {
        fragments = new ArrayList<>();
        childHomeFragment = SelfShopChildHomeFragment.newInstance(storeCode);
        // Every page gets backgroundAuxiliary as its shop purpose listener and this fragment for
        // sticky-button hiding; the home page also feeds share data to navigationAuxiliary.
        childHomeFragment.setShopPurposeListener(backgroundAuxiliary);
        childHomeFragment.setOnHideStickyActionListener(this);
        childHomeFragment.setOnLoadShareDataListener(navigationAuxiliary);
        fragments.add(childHomeFragment);

        upgradeFragment = SelfShopChildUpgradeFragment.newInstance(storeCode);
        upgradeFragment.setShopPurposeListener(backgroundAuxiliary);
        // The upgrade and endorsement pages can send the user back to the home tab through
        // tabLayoutAuxiliary.
        upgradeFragment.setOnGotoHomeListener(tabLayoutAuxiliary);
        upgradeFragment.setOnHideStickyActionListener(this);
        fragments.add(upgradeFragment);

        // Built from a router path, with the code passed under the key "shopCode"; the cast
        // requires the routed fragment to be a BaseShopFragment.
        endorsementFragment = (BaseShopFragment) ARouter.getInstance().build("/found/selfshop_child_endorsement_fragment")
                .withString("shopCode", storeCode)
                .navigation();
        endorsementFragment.setShopPurposeListener(backgroundAuxiliary);
        endorsementFragment.setOnGotoHomeListener(tabLayoutAuxiliary);
        endorsementFragment.setOnHideStickyActionListener(this);
        fragments.add(endorsementFragment);

        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        mVpContent.setAdapter(adapter);
        // With the limit equal to the page count (3), all pages stay alive, so switching tabs does
        // not rebuild them.
        mVpContent.setOffscreenPageLimit(fragments.size());
        mVpContent.setNoScroll(false);
        mVpContent.setCurrentItem(0, false);
        mVpContent.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (tabLayoutAuxiliary != null) {
                    // Page changes from swiping are mirrored to the tab strip; taps on tabs arrive
                    // through onTabSelected instead.
                    tabLayoutAuxiliary.selectTab(mVpContent, position);
                }
            }
        });
    }

    @Override
    public void onTabSelected(View tabGroup, int position) {
        // Records the tab, switches the page without animation, then notifies the page and re-pins
        // the app bar.
        tabIndex = position;
        if (mVpContent != null) {
            mVpContent.setCurrentItem(position, false);
        }
        updateBehaviorOffset();
    }

    /**
     * 更新appbar偏移值
     */
    public final void updateBehaviorOffset() {
        // The size check keeps an out-of-range tabIndex from throwing; the visible page is told it
        // is now shown.
        if (fragments.size() > tabIndex) {
            fragments.get(tabIndex).onShopVisible();
        }
        // The app bar is forced to a fixed collapsed offset only when the behavior has been cached
        // and the toolbar reports itself collapsed.
        if (appBarBehavior instanceof AppBarLayout.Behavior
                && navigationAuxiliary != null
                && navigationAuxiliary.isCollapsed()
        ) {
            float offset = 0;
            if (shopData != null && !TextUtils.isEmpty(shopData.getNotice())) {
                //有公告+52dp
                offset = 52;
            }
            // 设置固定高度
            AppBarLayout.Behavior behavior = ((AppBarLayout.Behavior) appBarBehavior);
            // Example: with no notice the offset is -scaleDp(80); with a notice it is
            // -scaleDp(132), which collapses the app bar by the extra notice height too.
            behavior.setTopAndBottomOffset((int) -UIUtils.scaleDp(activity, 80 + offset));
        }
    }

    @OnClick(9535)
    public void onStickyClick(View view) {
        // Hides the sticky button, then re-pins the app bar exactly as a tab change does.
        UIUtils.setVisibleOrGone(mBtnSticky, false);
        updateBehaviorOffset();
    }

    public int getGroupType() {
        // Falls back to 0 and "" when no shop entity is set.
        return shopData != null ? shopData.groupType : 0;
    }

    public String getGroupUrl() {
        return shopData != null ? shopData.groupUrl : "";
    }


    @Override
    public void lazyLoad() {
        if (presenter != null) {
            // Issues both requests together; showFailure also calls this method to retry.
            presenter.loadShops(storeCode);
            presenter.loadFavoriteStatus(storeCode);
        }
    }

    @Override
    public void onRootClick() {
        if (shopData != null) {
            // A shop with storeSort 0 and zyStoreType 0 opens SelfShopDetailActivity, and any
            // other combination opens ShopInfoActivity; the report is sent in both cases.
            if (shopData.storeSort == 0
                    && shopData.getZyStoreType() == 0) {
                // 自营店铺
                SelfShopDetailActivity.launch(activity, storeCode);
            } else {
                // 其他店铺
                ShopInfoActivity.launch(activity, storeCode);
            }

            YjReportEvent.others().withPageId("80238").withPointId("22332").withStoreId(storeCode).send();
        }
    }

    @Override
    public void onAttentionClick() {
        if (presenter != null) {
            int operateType;
            // Works as a toggle: a current status of 3 sends operate type 3 (unfollow) with report
            // point 22228, and any other status sends type 2 (follow) with point 22221.
            if (favoriteStatus == 3) {
                //取消关注
                operateType = 3;
            } else {
                //关注
                operateType = 2;
            }
            presenter.loadFavoriteStore(storeCode, operateType);
            String reportId = "22221";
            if (operateType == 3) {
                reportId = "22228";
            }
            YjReportEvent.others().withPageId("80238").withPointId(reportId).withStoreId(storeCode).send();
        }
    }

    @Override
    public void showCount(int count) {
        // ViewModelProviders.of needs the host activity, so a detached fragment returns before
        // storing anything.
        if (getActivity() == null) {
            return;
        }
        // count is the follow status; it is stored, shared through the view model and shown on the
        // attention button.
        favoriteStatus = count;
        SelfShopViewModel viewModel = ViewModelProviders.of(getActivity()).get(SelfShopViewModel.class);
        viewModel.setSelectedIndex(count);
        if (shopInfoAuxiliary != null) {
            shopInfoAuxiliary.setAttentionState(favoriteStatus);
        }

    }

    @Override
    public void showFailure(int itemType, int pageType, String error) {
        // Only item type 0 failures swap in the error view, whose retry action calls lazyLoad
        // again; other failure types leave the screen unchanged.
        if (itemType == 0) {
            if (loadViewHelper != null)
                loadViewHelper.showErrorSimple(Cxt.getStr(R.string.load_error_retry), R.drawable.common_empty_icon, View.GONE, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        lazyLoad();
                    }
                });
        }
    }

    @Override
    public void showNowHomeShops(ShopsBo.DataBean data) {
        if (getActivity() == null) {
            return;
        }
        if (data == null) {
            // With no data the loading view is removed, and the default empty shop entity stays in
            // place.
            if (loadViewHelper != null) {
                loadViewHelper.restore();
            }
            return;
        }
        // The entity is shared through the view model, then handed to each auxiliary and child
        // page; the loading view is restored last.
        shopData = data;
        SelfShopViewModel viewModel = ViewModelProviders.of(getActivity()).get(SelfShopViewModel.class);
        viewModel.setSelectedShop(shopData);
        if (navigationAuxiliary != null) {
            navigationAuxiliary.bindShopData(shopData);
        }
        if (shopInfoAuxiliary != null) {
            shopInfoAuxiliary.setShopData(shopData);
        }
        if (tabLayoutAuxiliary != null) {
            //是否显示“荐”
            tabLayoutAuxiliary.setEndorsementVisible(shopData.endorse == 1);
        }
        if (backgroundAuxiliary != null) {
            //背景底图
            backgroundAuxiliary.loadBackgroundImage(shopData.storeRecruitmentImg);
        }
        // The new-items badge is only scheduled when the weekly count is positive.
        if (shopData.weekOnlineItemNum > 0) {
            //有新品时，展示
            NewNumberHelps.newInstance(mTvNewNumber, shopData.weekOnlineItemNum).scheduleShow();
        }
        if (childHomeFragment != null) {
            childHomeFragment.setShopData(shopData);
        }
        if (upgradeFragment != null) {
            // The label shows only for Hjc stores, while editing is allowed for Hjc or Hjc
            // official stores.
            upgradeFragment.setShowLabel(shopData.isHjcStore());
            upgradeFragment.setEditable(shopData.isHjcStore()||shopData.isHjcOfficialStore());
        }
        //悬浮按钮是否需要隐藏
        if (homeListener != null) {
            // The group sticky button should show only when groupUrl is non-empty and whetherShow
            // is 1.
            boolean shouldShowGroup = !TextUtils.isEmpty(shopData.groupUrl) && shopData.whetherShow == 1;
            homeListener.onShowStickyChanged(shouldShowGroup);
        }

        if (homeListener != null) {
            // Passes true for any storeStatus other than 1.
            homeListener.onRefreshStateChanged(shopData.storeStatus != 1);
        }
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }

    }

    /**
     * Static helper that looks a view up through findView on the given fragment.
     */
    public static View getViewById(SelfShopNewHomeFragment context, int id) {
        return context.findView(id);
    }

    /**
     * 点击关注/取消关注店铺按钮 返回结果
     *
     * @param data
     */
    @Override
    public void showFavorite(FavoriteStoreBo data) {
        if (shopData == null) {
            return;
        }
        // A response without its data block is ignored entirely, so there is no toast.
        if (data.getData() == null) {
            return;
        }
        // The check reads the field before this result is applied, so the coupon popups only
        // appear while the stored status is 1; isSendCoupon 0 shows the no-coupon popup, 1 shows
        // the coupon popup, and any other value shows none.
        if (favoriteStatus == 1) {
            if (data.getData().getIsSendCoupon() == 0) {
                new NoCouponPopupWindow(getActivity(), storeCode).showNoCoupon(shopData.storeLogo);
            } else if (data.getData().getIsSendCoupon() == 1) {
                new CouponPopupWindow(getActivity(), storeCode).showCoupon(shopData.storeLogo, data);
            }
        }

        if (activity == null) return;
        //(0:操作失败，3：关注成功，其他：取消关注成功)
        int favoriteStatus = data.getData().getFavoriteStoreStatus();
        ViewModelProviders.of(getActivity()).get(SelfShopViewModel.class).setSelectedIndex(favoriteStatus);

        // Example: status 0 picks the failure text, 3 the follow success text, and any other value
        // such as 2 the unfollow success text.
        String notice = favoriteStatus == 0
                ? Cxt.getStr(R.string.yj_item_self_shop_operation_failed)
                : favoriteStatus == 3
                ? Cxt.getStr(R.string.yj_item_self_shop_focus_on_success)
                : Cxt.getStr(R.string.yj_item_self_shop_cancel_focus_on_success);
        if (favoriteStatus != 0) {
            //通知其他页面刷新关注状态
            EventBus.getDefault().post(new ItemEventBusBo(favoriteStatus, true, 0));
            updateFavoriteStatus(favoriteStatus);
        }
        CommonTools.showToastNow(activity, notice);

    }

    /**
     * 状态：3-已关注，0-操作失败，其他-已取消关注
     *
     * @param favoriteStatus
     */
    public final void updateFavoriteStatus(final int favoriteStatus) {
        // Nothing changes when shopInfoAuxiliary is null. Otherwise status 3 adds one fan, any
        // non-zero status other than 3 removes one, and 0 leaves the count unchanged.
        if (shopInfoAuxiliary != null) {
            if (favoriteStatus == 3) {
                //关注成功，关注人数加1
                shopData.fansNum = shopData.fansNum + 1;
            } else if (favoriteStatus != 0) {
                //取消关注，关注人数减1
                shopData.fansNum = shopData.fansNum - 1;
            }
            // The stored state and the attention button are only updated when the status actually
            // differs from the current one.
            if (this.favoriteStatus != favoriteStatus) {
                this.favoriteStatus = favoriteStatus;
                shopInfoAuxiliary.setAttentionState(favoriteStatus);
            }
        }
    }

    public void setHomeListener(ISelfShopHomeListener l) {
        homeListener = l;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFavoriteStatus(ItemEventBusBo bo) {
        // Events are ignored when null, when not flagged for refresh, when they match the current
        // status, or when their type is 0.
        if (bo == null) {
            return;
        }
        if (!bo.isRefreshFavoriteStatus()) {
            return;
        }
        if (favoriteStatus == bo.getFavoriteStatus()) {
            return;
        }
        if (bo.getType() == 0) {
            return;
        }
        updateFavoriteStatus(bo.getFavoriteStatus());
    }


    /**
     * 当前页面的吸附按钮
     *
     * @param show
     */
    @Override
    public void hideStickyAction(boolean show) {
        // true makes the sticky button visible and false hides it (GONE).
        UIUtils.setVisibleOrGone(mBtnSticky, show);
    }
}
