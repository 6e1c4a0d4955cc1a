/*
 * Hosts a store's home page: a collapsible app-bar header with toolbar, shop info and background,
 * above a view pager holding one routed child fragment. initView2 reads the store code, then
 * builds the helper objects, the pager, the app-bar listener and the presenter, in that order.
 * lazyLoad asks the presenter for shop data, favorite state and brand items, or reuses values
 * cached in an activity-scoped SelfShopViewModel. Presenter results come back through the show
 * callbacks, which push data into the helpers and clear the loading view. Favorite state is held
 * in favoriteStatus and kept in step with other screens through EventBus.
 */
package com.obleto.prirarix.item.view.selfstore.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.base.FragmentAdapter;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.SmartStatusBarUtil;
import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.base.fragment.BaseYJFragment;
import com.obleto.prirarix.base.util.EventBusObserver;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.BrandItemBo;
import com.obleto.prirarix.item.bo.ShopsBo;
import com.obleto.prirarix.item.bo.selfshop.FavoriteStoreBo;
import com.obleto.prirarix.item.view.selfstore.SelfShopDetailActivity;
import com.obleto.prirarix.item.view.selfstore.ShopInfoActivity;
import com.obleto.prirarix.item.view.selfstore.auxiliarys.BackgroundAuxiliary;
import com.obleto.prirarix.item.view.selfstore.auxiliarys.NavigationAuxiliary;
import com.obleto.prirarix.item.view.selfstore.auxiliarys.ShopInfoAuxiliary;
import com.obleto.prirarix.item.view.selfstore.contract.SelfShopContract;
import com.obleto.prirarix.item.view.selfstore.fragment.viewmodel.SelfShopViewModel;
import com.obleto.prirarix.item.view.selfstore.popup.CouponPopupWindow;
import com.obleto.prirarix.item.view.selfstore.popup.NoCouponPopupWindow;
import com.obleto.prirarix.item.view.selfstore.presenter.SelfShopNewHomePresenter;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.shop.BaseShopFragment;
import com.obleto.prirarix.personalized.bo.shop.ItemEventBusBo;
import com.obleto.prirarix.personalized.listener.shop.OnGotoHomeListener;
import com.obleto.prirarix.personalized.listener.shop.OnHideStickyActionListener;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the view contracts the presenter calls back into, and the listener interfaces that
 * the shop-info helper and the child fragment call.
 */
public class SelfShopEndorsementFragment extends BaseYJFragment implements SelfShopContract.INowHomeView, ShopInfoAuxiliary.OnClickListener, OnHideStickyActionListener, SelfShopContract.IBaseView, OnGotoHomeListener {
    @BindView(12432)
    RelativeLayout mRlHeadImg;
    @BindView(9692)
    ConstraintLayout mClToolbar;
    @BindView(14355)
    NoScrollViewPager mVpContent;
    @BindView(9682)
    CoordinatorLayout mClShopContent;
    @BindView(9164)
    AppBarLayout mAblHadLayout;
    @BindView(12506)
    RelativeLayout mRlShareLayout;
    @BindView(9535)
    ImageView mBtnSticky;
    public List<BaseShopFragment> fragments;
    public BaseShopFragment childFragment;
    public NavigationAuxiliary navigationAuxiliary;
    public ShopInfoAuxiliary shopInfoAuxiliary;
    public CoordinatorLayout.Behavior appBarBehavior;
    public BackgroundAuxiliary backgroundAuxiliary;
    /**
     * Empty until initStoreAndLoading reads the "storeCode" argument; it is passed to every
     * presenter request and report event.
     */
    public String storeCode = "";
    /**
     * Only page 0 exists because the pager holds one fragment; collapseHeader uses this index to
     * pick the visible child.
     */
    public int currentPageIndex = 0;
    public SelfShopNewHomePresenter presenter;
    public LoadViewHelper loadViewHelper;
    public ShopsBo.DataBean shopData;
    public int authStatus;
    /**
     * Last known favorite status. showFavorite reads it before it is updated, and onAttentionClick
     * derives the request type from it.
     */
    public int favoriteStatus;
    public OnGotoHomeListener gotoHomeListener;

    /**
     * The shop code is stored under "storeCode", the key that initStoreAndLoading reads back.
     */
    public static SelfShopEndorsementFragment newInstance(String shopCode) {
        SelfShopEndorsementFragment fragment = new SelfShopEndorsementFragment();
        Bundle bundle = new Bundle();
        bundle.putString("storeCode", shopCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView2() {
        // The order below matters: the store code is read before the helpers and the child
        // fragment use it, the background helper exists before the child is given it, and the
        // presenter must be set before lazyLoad requests anything.
        addLifecycleObserver(new EventBusObserver(this));
        initStoreAndLoading();
        initAuxiliaries();
        initViewPager();
        initAppBarListener();
        initPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_item_fragment_self_shop_endorsement;
    }

    @Override
    public void showFailure(int type, int code, String errorMsg) {
        // Only type 0 failures get a retry screen; the retry shows loading again and reruns
        // lazyLoad, which repeats every request.
        if (type == 0 && null != loadViewHelper) {
            loadViewHelper.showErrorSimple(Cxt.getStr(R.string.load_error_retry), R.drawable.common_empty_icon, 8,
                    new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            loadViewHelper.showLoadingFromContext(activity, R.string.loading);
                            lazyLoad();
                        }
                    });
        }
    }

    @Override
    public void showNowHomeShops(ShopsBo.DataBean dataBean) {
        // A null bean keeps the previous shopData, but the loading view is still restored below.
        if (dataBean != null) {
            shopData = dataBean;
            if (null != navigationAuxiliary) {
                navigationAuxiliary.bindShopData(shopData);
            }
            if (null != shopInfoAuxiliary) {
                shopInfoAuxiliary.setShopData(shopData);
            }
            if (null != backgroundAuxiliary) {
                backgroundAuxiliary.loadBackgroundImage(shopData.storeRecruitmentImg);
            }
        }
        if (null != loadViewHelper) {
            loadViewHelper.restore();
        }
    }

    @Override
    public void showBrandItem(BrandItemBo bo) {
        // bo itself must be non-null; only a null data body is skipped.
        if (null != navigationAuxiliary && bo.getData() != null) {
            navigationAuxiliary.onShareDataLoaded(bo.getData().getList());
        }
    }

    @Override
    public void showCount(int count) {
        // The count is treated as the favorite status and shown on the shop-info header.
        favoriteStatus = count;
        if (null != shopInfoAuxiliary) {
            shopInfoAuxiliary.setAttentionState(count);
        }
    }

    @Override
    public void showFavorite(FavoriteStoreBo data) {
        if (shopData != null && data.getData() != null) {
            // The popup depends on the status held before this response, because
            // updateFavoriteStatus runs later. isSendCoupon 0 shows the no-coupon popup, 1 shows
            // the coupon popup, and any other value shows neither.
            if (favoriteStatus == 1) {
                if (data.getData().getIsSendCoupon() == 0) {
                    new NoCouponPopupWindow(getActivity(), storeCode).showNoCoupon(shopData.storeLogo);
                } else if (data.getData().getIsSendCoupon() == 1) {
                    new CouponPopupWindow(getActivity(), storeCode).showCoupon(shopData.storeLogo, data);
                }
            }
            if (activity != null) {
                int favoriteStoreStatus = data.getData().getFavoriteStoreStatus();
                // Caching the status in the activity-scoped view model lets a later lazyLoad call
                // showCount instead of reloading it.
                SelfShopViewModel viewModel = ViewModelProviders.of(getActivity()).get(SelfShopViewModel.class);
                viewModel.setSelectedIndex(favoriteStoreStatus);
                // Status 0 picks the operation-failed text, 3 picks the focus-on success text, and
                // any other value picks the cancel success text.
                String msg = (data.getData().getFavoriteStoreStatus() == 0) ? Cxt.getStr(R.string.yj_item_self_shop_operation_failed) :
                        (data.getData().getFavoriteStoreStatus() == 3 ? Cxt.getStr(R.string.yj_item_self_shop_focus_on_success)
                                : Cxt.getStr(R.string.yj_item_self_shop_cancel_focus_on_success));
                // Status 0 changes nothing but the toast. Otherwise the change is broadcast with
                // type 2, which this fragment's own subscriber ignores, and then applied locally.
                if (data.getData().getFavoriteStoreStatus() != 0) {
                    EventBus.getDefault().post(new ItemEventBusBo(favoriteStoreStatus, true, 2));
                    updateFavoriteStatus(data.getData().getFavoriteStoreStatus());
                }
                CommonTools.showToastNow(activity, msg);
            }
        }
    }

    public final void initAuxiliaries() {
        // Needs storeCode and the bound views, so it runs after initStoreAndLoading.
        navigationAuxiliary = new NavigationAuxiliary(mClToolbar, storeCode);
        navigationAuxiliary.initShareManager(mRlShareLayout);
        shopInfoAuxiliary = new ShopInfoAuxiliary(mAblHadLayout);
        shopInfoAuxiliary.setOnClickListener(this);
        backgroundAuxiliary = new BackgroundAuxiliary(mRlHeadImg, mAblHadLayout, activity);
    }

    public final void initAppBarListener() {
        // The app bar's behavior is re-read on every offset change. Until the first change,
        // appBarBehavior stays null and collapseHeader skips the offset step.
        mAblHadLayout.addOnOffsetChangedListener((appBarLayout, offset) -> {
            YjLog.appInfoLog("SelfShopEndorsement", "offset:" + offset);
            appBarBehavior = ((CoordinatorLayout.LayoutParams) mAblHadLayout.getLayoutParams()).getBehavior();
            if (null != navigationAuxiliary) {
                navigationAuxiliary.applyScrollOffset(offset, false);
            }
            if (null != backgroundAuxiliary) {
                backgroundAuxiliary.setContainerOffset(offset);
            }
        });
    }

    public final void initStoreAndLoading() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            storeCode = bundle.getString("storeCode");
        }
        authStatus = Authentication.getInstance().getShopId();
        // Starting with an empty bean keeps shopData non-null before the first load, which
        // updateFavoriteStatus relies on because it dereferences it without a check.
        shopData = new ShopsBo.DataBean();
        ((ConstraintLayout.LayoutParams) mClShopContent.getLayoutParams()).topMargin = SmartStatusBarUtil.getStatusBarHeight(activity);
        loadViewHelper = new LoadViewHelper(mClShopContent);
        loadViewHelper.showLoadingFromContext(activity, R.string.loading);
    }

    public final void initPresenter() {
        // The presenter is registered under key 34, read back with the same key, and given this
        // fragment as its view under that key too.
        putPresenter(34, new SelfShopNewHomePresenter(context, 34));
        presenter = getPresenter13(34, SelfShopNewHomePresenter.class);
        presenter.putView(34, this);
    }

    public final void initViewPager() {
        fragments = new ArrayList<>();
        // The single child comes from the router path with the shop code passed as "shopCode", and
        // is cast to BaseShopFragment.
        childFragment = (BaseShopFragment) ARouter.getInstance().build("/found/selfshop_child_endorsement_fragment")
                .withString("shopCode", storeCode)
                .navigation();
        // The child reports to the background helper and calls back here for go-home and
        // sticky-button events.
        childFragment.setShopPurposeListener(backgroundAuxiliary);
        childFragment.setOnGotoHomeListener(this);
        childFragment.setOnHideStickyActionListener(this);
        fragments.add(childFragment);
        FragmentAdapter fragmentAdapter = new FragmentAdapter<>(getChildFragmentManager(), fragments);
        mVpContent.setAdapter(fragmentAdapter);
        // The offscreen limit equals the page count, so every page stays loaded.
        mVpContent.setOffscreenPageLimit(fragments.size());
        mVpContent.setNoScroll(false);
        mVpContent.setCurrentItem(0, false);
    }

    @Override
    public void lazyLoad() {
        // Without an attached activity or a presenter, nothing is requested.
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            if (presenter != null) {
                SelfShopViewModel viewModel = ViewModelProviders.of(fragmentActivity).get(SelfShopViewModel.class);
                ShopsBo.DataBean localData = viewModel.getSelectedShop();
                // A shop cached in the activity-scoped view model is shown directly; only when
                // none is cached does the presenter fetch it.
                if (localData == null) {
                    presenter.loadShops(storeCode);
                } else {
                    showNowHomeShops(localData);
                }
                int mLocalIndex = viewModel.getSelectedIndex();
                // A selected index of -1 means no cached favorite status, so the status is fetched
                // instead of shown.
                if (mLocalIndex == -1) {
                    presenter.loadFavoriteStatus(storeCode);
                } else {
                    showCount(mLocalIndex);
                }
                // Brand items are fetched on every call, with no cache, an empty second argument
                // and 0.
                presenter.loadBrandItems(storeCode, "", 0);
            }
        }
    }

    public final void collapseHeader() {
        // With the single page and index 0, the child is told it is visible.
        if (fragments.size() > currentPageIndex) {
            fragments.get(currentPageIndex).onShopVisible();
        }
        // The offset is applied only when the offset listener has already captured an
        // AppBarLayout.Behavior and the navigation helper reports a collapsed state.
        if (appBarBehavior instanceof AppBarLayout.Behavior) {
            if (null != navigationAuxiliary && navigationAuxiliary.isCollapsed()) {
                // The offset is negated so the app bar moves up by UIUtils.scaleDp(activity, 84F), cast
                // to int.
                int topBottomOffSetForScrollingSibling = (int) -UIUtils.scaleDp(activity, 84F);
                ((AppBarLayout.Behavior) appBarBehavior).setTopAndBottomOffset(topBottomOffSetForScrollingSibling);
            }
        }
    }

    @Override
    public void onAttentionClick() {
        if (presenter != null) {
            // Status 3 sends type 3 and any other status sends type 2. For example, favoriteStatus
            // 1 gives type 2 and point id "22221".
            int type = favoriteStatus == 3 ? 3 : 2;
            presenter.loadFavoriteStore(storeCode, type);
            String btnName = type == 3 ? "22228" : "22221";
            YjReportEvent.others().withPageId("80238").withPointId(btnName).withStoreId(storeCode).send();
        }
    }

    public final void updateFavoriteStatus(int status) {
        if (null != shopInfoAuxiliary) {
            // The fan count changes before the status comparison. Status 3 adds one, 0 leaves it,
            // and any other value subtracts one; for example, fansNum 10 with status 2 becomes 9.
            // Nothing changes when shopInfoAuxiliary is null.
            if (status == 3) {
                shopData.fansNum += 1;
            } else if (status != 0) {
                shopData.fansNum -= 1;
            }
            // The header is redrawn only when the status differs from the stored one.
            if (favoriteStatus != status) {
                favoriteStatus = status;
                shopInfoAuxiliary.setAttentionState(status);
            }
        }
    }

    @Override
    public void onRootClick() {
        if (null != shopData) {
            // Only storeSort 0 together with zyStoreType 0 opens SelfShopDetailActivity; any other
            // combination opens ShopInfoActivity, and the click is reported either way.
            boolean isSelfShop = shopData.storeSort == 0 && shopData.getZyStoreType() == 0;
            if (isSelfShop) {
                SelfShopDetailActivity.launch(activity, storeCode);
            } else {
                ShopInfoActivity.launch(activity, storeCode);
            }
            YjReportEvent.others().withPageId("80238").withPointId("22332").withStoreId(storeCode).send();
        }
    }

    @OnClick(9535)
    public void onStickyClick(View view) {
        // The sticky button hides itself before the header collapse runs.
        UIUtils.setVisibleOrGone(mBtnSticky, false);
        collapseHeader();
    }

    @Override
    public void onGotoHome() {
        // Forwards to the listener set through setOnGotoHomeListener, or does nothing if none was
        // set.
        if (gotoHomeListener != null) {
            gotoHomeListener.onGotoHome();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveFavoriteStatus(ItemEventBusBo event) {
        // Events of type 2 are the ones showFavorite posts, so skipping them stops this fragment
        // from reapplying its own change. Events whose status already matches are also ignored.
        if (event != null && event.isRefreshFavoriteStatus() && favoriteStatus != event.getFavoriteStatus() && event.getType() != 2) {
            updateFavoriteStatus(event.getFavoriteStatus());
        }
    }

    @Override
    public void hideStickyAction(boolean hide) {
        // The child fragment drives the sticky button through this callback; its flag is passed
        // straight through as the visibility argument.
        UIUtils.setVisibleOrGone(mBtnSticky, hide);
    }

    public void setOnGotoHomeListener(OnGotoHomeListener onStickyListener) {
        gotoHomeListener = onStickyListener;
    }
}
