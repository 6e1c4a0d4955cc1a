/*
 * Store entry page that picks one of two home layouts and places it, with the other tabs, in a
 * pager that cannot be swiped. initView registers for EventBus events, shows a loading state and
 * starts the presenter. The presenter answers with showNowHomeShops or showFailure.
 * showNowHomeShops stores the shop in a shared ViewModel, sets isH5Home from getUseLegao() and
 * calls initFragments; showFailure shows a retry screen. The bottom-bar text views switch pages
 * through setCurrentTab, whose index meaning depends on isH5Home, and each click reports a
 * tracking point.
 */
package com.obleto.prirarix.item.view.selfstore;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.base.FragmentAdapter;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.ShopsBo;
import com.obleto.prirarix.item.view.search.activity.ShopSearchActivity;
import com.obleto.prirarix.item.view.selfstore.contract.ISelfShopHomeListener;
import com.obleto.prirarix.item.view.selfstore.contract.SelfShopContract;
import com.obleto.prirarix.item.view.selfstore.fragment.SelfShopClassifyFragment;
import com.obleto.prirarix.item.view.selfstore.fragment.SelfShopEndorsementFragment;
import com.obleto.prirarix.item.view.selfstore.fragment.SelfShopH5HomeFragment;
import com.obleto.prirarix.item.view.selfstore.fragment.SelfShopNewHomeFragment;
import com.obleto.prirarix.item.view.selfstore.fragment.viewmodel.SelfShopViewModel;
import com.obleto.prirarix.item.view.selfstore.presenter.SelfShopNewHomePresenter;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.shop.GoSearchEvent;
import com.obleto.prirarix.personalized.bo.shop.ItemEventBusBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.prirarix.personalized.listener.shop.OnGotoHomeListener;
import com.obleto.prirarix.personalized.utils.TouchpointUtils;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc 自建店入口页面
 */
@Route(path = "/item/stores")
public class SelfShopMainActivity extends YJSwipeBackActivity implements ISelfShopHomeListener, SelfShopContract.INowHomeView {

    @BindView(R.id.root_view)
    View mRootView;
    @BindView(R.id.tv_self_shop_home)
    TextView mTvSelfShopHome;
    @BindView(R.id.tv_self_shop_endorsement)
    TextView mTvSelfShopEndorsement;
    @BindView(R.id.tv_self_shop_all_classify)
    TextView mTvSelfShopAllClassify;
    @BindView(R.id.tv_self_shop_customer_service)
    TextView mTvSelfShopCustomerService;
    @BindView(R.id.vp_page_layout)
    NoScrollViewPager mVpPageLayout;
    @BindView(R.id.ll_bottom_bar)
    LinearLayout mLlBottomBar;

    @BindView(R.id.v_self_shop_live)
    View mVSelfShopLive;

    /**
     * Holds the last shop data from the presenter. goSearch, and openGroupLink in H5 mode, need it
     * and do nothing while it is null.
     */
    public ShopsBo.DataBean shopData;
    public LoadViewHelper loadViewHelper;
    public List<BaseYJFragment> fragments;
    public SelfShopH5HomeFragment h5HomeFragment;
    public SelfShopNewHomeFragment newHomeFragment;
    public SelfShopClassifyFragment classifyFragment;
    public NewTitleView titleView;
    public SelfShopNewHomePresenter presenter;
    public String storeCode;
    public String subjectId;
    /**
     * Decides the page set. When true, the pages are the home web page, endorsement and classify
     * at indexes 0, 1 and 2. When false, they are the native home and classify at indexes 0 and 1.
     */
    public boolean isH5Home;

    @Override
    public int setLayoutId() {
        return R.layout.yj_item_act_self_shop_main;
    }

    @Override
    public void initView() {
        // Registers this activity so the @Subscribe methods below receive events.
        registerEventObserver(this);
        storeCode = getIntent().getStringExtra("storeCode");
        SmartStatusBarUtil.setStatusBarTransparent(this);
        loadViewHelper = new LoadViewHelper(mRootView);
        // The loading state stays until initFragments restores the view or showLoadError replaces
        // it with the error screen.
        loadViewHelper.showLoadingFromContext(activity, R.string.loading);
        initPresenter();
    }

    @Override
    public void onPullStateChanged(boolean startLoading) {
    }

    @Override
    public void onRefreshStateChanged(boolean refreshComplete) {
        // The bottom bar is visible while refreshComplete is false and gone once it is true.
        UIUtils.setVisibleOrGone(mLlBottomBar, !refreshComplete);
    }

    public final void openGroupLink() {
        // With the -1 and empty-URL defaults, nothing opens when neither source has been set.
        int groupType = -1;
        String groupUrl = "";

        // The H5 home reads the group info from the shop data, while the native home fragment
        // supplies its own.
        if (isH5Home) {
            if (null != shopData) {
                groupType = shopData.groupType;
                groupUrl = shopData.groupUrl;
            }
        } else {
            if (null != newHomeFragment) {
                groupType = newHomeFragment.getGroupType();
                groupUrl = newHomeFragment.getGroupUrl();
            }
        }

        if (TextUtils.isEmpty(groupUrl)) return;

        // Type 3 needs a logged-in user, so a guest is sent to the login page instead. Every other
        // type opens the URL directly.
        if (groupType == 3) {
            if (Authentication.getInstance().isGuest()) {
                ACTLaunch.getInstance().openLoginPage();
            } else {
                ACTOrderLaunch.getInstance().openOnlineService(groupUrl);
            }
        } else {
            ACTOrderLaunch.getInstance().openOnlineService(groupUrl);
        }
    }

    @Override
    public void onShowStickyChanged(boolean show) {
        // The customer-service entry follows the sticky state; showNowHomeShops also sets it from
        // the shop data.
        UIUtils.setVisibleOrGone(mTvSelfShopCustomerService, show);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void goSearch(GoSearchEvent goSearchEvent) {
        // The search needs the shop data for the store sort, so searches made before the shop
        // loads are ignored.
        if (null != activity && !TextUtils.isEmpty(storeCode) && null != shopData && null != goSearchEvent) {
            ShopSearchActivity.start(activity, storeCode, shopData.storeSort, goSearchEvent.getContent());
        }
    }

    @Override
    public void showFailure(int msgWhat, int type, String resultMsg) {
        // Resetting isH5Home keeps setCurrentTab and openGroupLink on the native index mapping.
        isH5Home = false;
        showLoadError();
    }

    public final void showLoadError() {
        // The title bar is shown so the user can leave the error screen; initFragments hides it
        // again.
        getTitleView().showBar();
        loadViewHelper.showErrorSimple(Cxt.getStr(R.string.load_error_agin), R.drawable.common_empty_icon, 8, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                loadViewHelper.showLoadingFromContext(activity, R.string.loading);
                // A retry repeats the request with the same store code, and the answer comes back
                // through showNowHomeShops or showFailure again.
                presenter.loadShops(storeCode);
            }
        });
    }

    @Override
    public void showNowHomeShops(ShopsBo.DataBean shopData) {

        if (null != shopData) {
            this.shopData = shopData;
            //设置店铺数据，给子页面使用
            SelfShopViewModel viewModel = ViewModelProviders.of(this).get(SelfShopViewModel.class);
            viewModel.setSelectedShop(this.shopData);
            // For example, getUseLegao() of 1 gives the three-page H5 set, and any other value
            // gives the two-page native set.
            isH5Home = shopData.getUseLegao() == 1;
            subjectId = Integer.toString(shopData.getSubjectId());

            if (isH5Home) {
                UIUtils.setTextOrEmpty(mTvSelfShopHome, Cxt.getStr(R.string.yj_item_self_shop_home));
                //商品背书入口

                UIUtils.setVisibleOrGone(mTvSelfShopEndorsement, this.shopData.endorse == 1);
                // The live view and the bottom bar show only for storeStatus 1, and native mode
                // leaves them untouched here.
                UIUtils.setVisibleOrGone(mVSelfShopLive, shopData.storeStatus == 1);
                UIUtils.setVisibleOrGone(mLlBottomBar, shopData.storeStatus == 1);
            }
            // Customer service shows only when the group URL is non-empty and whetherShow is 1.
            onShowStickyChanged(!TextUtils.isEmpty(this.shopData.groupUrl) && this.shopData.whetherShow == 1);
        } else {
            // Null data still builds the native pages.
            isH5Home = false;
        }

        //加载页面
        initFragments();
    }

    //初始化fragements
    public final void initFragments() {
        // Returns before touching anything if the pager was not bound.
        if (null == mVpPageLayout) return;
        //隐藏title
        getTitleView().hideBar();
        if (null != loadViewHelper)
            loadViewHelper.restore();
        // Each call builds a fresh list and adapter, so calling again replaces all pages.
        fragments = new ArrayList<>();
        if (!isH5Home) {
            //新版首页
            newHomeFragment = SelfShopNewHomeFragment.newInstance(storeCode);
            newHomeFragment.setHomeListener(this);
            fragments.add(newHomeFragment);
        } else {
            //H5首页
            h5HomeFragment = SelfShopH5HomeFragment.create(storeCode, subjectId, "ShopHomeFragment", TouchpointUtils.getConsumerIdFromIntent(this));
            // The pager holds the inner web fragment rather than the wrapper;
            // receiveFavoriteStatus talks to the same web fragment.
            fragments.add(h5HomeFragment.getWebFragment());

            SelfShopEndorsementFragment endorsementFragment = SelfShopEndorsementFragment.newInstance(storeCode);
            endorsementFragment.setOnGotoHomeListener(new OnGotoHomeListener() {
                @Override
                public void onGotoHome() {
                    // Lets the endorsement page send the user back to the home tab.
                    setCurrentTab(0);
                }
            });

            fragments.add(endorsementFragment);
        }

        classifyFragment = SelfShopClassifyFragment.newInstance(storeCode);
        fragments.add(classifyFragment);

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        mVpPageLayout.setAdapter(adapter);
        // A limit equal to the page count keeps every page alive while switching tabs.
        mVpPageLayout.setOffscreenPageLimit(fragments.size());
        // Swiping is disabled, so pages change only through setCurrentTab.
        mVpPageLayout.setNoScroll(true);
        setCurrentTab(0);
    }

    public final void setCurrentTab(int index) {
        // Highlights the tab text for the index. Index 1 means endorsement in H5 mode but classify
        // otherwise, so callers must map by isH5Home, as onViewClicked does.
        mTvSelfShopHome.setSelected(index == 0);
        if (isH5Home) {
            mTvSelfShopEndorsement.setSelected(index == 1);
            mTvSelfShopAllClassify.setSelected(index == 2);
        } else {
            mTvSelfShopAllClassify.setSelected(index == 1);
        }

        // Skips the page switch for an index beyond the built pages, such as 2 in native mode, or
        // before the pages exist; the highlighting above still changes.
        if (null != fragments && fragments.size() > index)
            mVpPageLayout.setCurrentItem(index, false);

    }

    public final NewTitleView getTitleView() {
        // Created once, lazily, and reused. Its top layout is pushed below the transparent status
        // bar by the status bar's height.
        if (null == titleView) {
            String titleStr = "店铺";
            titleView = new NewTitleView(this, titleStr, new NewTitleView.BackInterface() {
                @Override
                public void onBack() {
                    onBackPressed();
                }
            });

            View view = titleView.getTopLayout();
            ViewGroup.MarginLayoutParams marginLayoutParams=(ViewGroup.MarginLayoutParams)view.getLayoutParams();
            marginLayoutParams.topMargin = SmartStatusBarUtil.getStatusBarHeight(this);
            view.setLayoutParams(marginLayoutParams);
        }
        return titleView;
    }

    public final void initPresenter() {

        // The same key 257 registers the presenter, fetches it back and binds this view, so all
        // three calls must use one value.
        addPresenter(257, new SelfShopNewHomePresenter(context, 257) );
        presenter = getPresenter(257, SelfShopNewHomePresenter.class);
        presenter.putView(257, this);
        // Results arrive through showNowHomeShops or showFailure.
        presenter.loadShops(storeCode);
    }

    @OnClick({R.id.tv_self_shop_home, R.id.tv_self_shop_endorsement, R.id.tv_self_shop_all_classify, R.id.tv_self_shop_customer_service})
    public void onViewClicked(View view) {
        // An unknown view id leaves the point id empty, and the report is still sent.
        String pointId = "";
        if (view.getId() == R.id.tv_self_shop_home) {
            setCurrentTab(0);
            pointId = "22224";
        } else if (view.getId() == R.id.tv_self_shop_endorsement) {
            setCurrentTab(1);
            pointId = "25658";
        } else if (view.getId() == R.id.tv_self_shop_all_classify) {
            // The classify tab's index depends on the page set: 2 in H5 mode, 1 otherwise.
            pointId = "22225";
            if (isH5Home) {
                setCurrentTab(2);
            } else {
                setCurrentTab(1);
            }
        } else if (view.getId() == R.id.tv_self_shop_customer_service) {
            openGroupLink();
            pointId = "22226";
        }

        //上报埋点
        YjReportEvent.others().withPageId("80238").withPointId(pointId).withStoreId(storeCode).send();
    }

    @Override
    public void pageLoad(String pagecode, String eventType, Map<String, Object> otherMaps) {
        // A fixed page code and event type replace whatever the caller passed. The map must be
        // non-null and mutable.
        otherMaps.put("store_id", storeCode);
        super.pageLoad("80238", "22220", otherMaps);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFavoriteStatus(ItemEventBusBo bus) {
        // Acts only in H5 mode with a live web fragment, and skips type 9 events. It forwards the
        // favorite status as a string to the page's "shopAttention" JavaScript function.
        if (isH5Home && null != h5HomeFragment && null != h5HomeFragment.getWebFragment() && bus.getType() != 9) {
            h5HomeFragment.getWebFragment().callJavaScript("shopAttention", bus.getFavoriteStatus() + "");
        }
    }
}
