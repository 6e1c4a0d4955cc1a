/*
 * Shows the user's coupons as a tabbed pager with one CouponFragment per tab, along with a top
 * bar, a one-time exchange guide, an optional coupon-center entry and an order-rewards dialog.
 * initView builds the top bar and load helper, creates a CouponPresenter that loads tabs and
 * coupons, and reads the scan code and order id from the launch intent. The presenter calls back
 * into showTabs. On the first result showTabs builds the pager; after an EventBus RefreshTabBo has
 * set refreshing, it only retitles the tabs. A scan code from a later intent is pushed into the
 * existing fragments, and the EventBus subscription lasts from initView to onDestroy.
 */
package com.obleto.prirarix.market.activity.coupon;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.SlidingTabLayout;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.R2;
import com.obleto.prirarix.market.activity.coupon.contract.CouponContract;
import com.obleto.prirarix.market.activity.coupon.fragment.CouponFragment;
import com.obleto.prirarix.market.activity.coupon.presenter.CouponPresenter;
import com.obleto.prirarix.market.activity.coupon.view.CouponListMorePopWindow;
import com.obleto.prirarix.market.activity.coupon.view.CouponOrderDialog;
import com.obleto.prirarix.market.entitys.CouponTabBo;
import com.obleto.prirarix.market.entitys.RetrieveTabsBo;
import com.obleto.prirarix.market.utils.ExchangeCenterUtil;
import com.obleto.prirarix.market.utils.MarketPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.BaseActivity;
import com.obleto.prirarix.personalized.bo.RefreshTabBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ActMarketLaunch;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的优惠券列表
 */
@Route(path = "/market/coupon_list")
public class ACT_CouponList extends BaseActivity implements CouponContract.ICouponTabsView {
    @BindView(R2.id.coupon_scrolling_tabs)
    SlidingTabLayout mScrollingTabs;
    @BindView(R2.id.coupon_scroll_viewpager)
    ViewPager mViewPager;
    @BindView(R2.id.ll_content)
    LinearLayout mContentLayout;

    @BindView(R2.id.new_topnav_back)
    ImageView mIvBack;
    @BindView(R2.id.new_topnav_title)
    TextView mTvNavTitle;
    @BindView(R2.id.new_topnav_ivright_layout)
    LinearLayout mRightLayout;
    @BindView(R2.id.new_topnav_ivright)
    ImageView mIvRight;
    @BindView(R2.id.ll_coupon_center)
    LinearLayout mLlReceiveCouponCenter;
    @BindView(R2.id.iv_get_coupon)
    ImageView mIvGetCouponGif;
    @BindView(R2.id.flExchangeGuide)
    FrameLayout mExchangeGuide;
    @BindView(R2.id.new_topnav_layout)
    RelativeLayout mNewTopnavLayout;

    /**
     * Created on the first tap of the top-right button and reused afterwards.
     */
    public CouponListMorePopWindow morePopWindow;

    /**
     * Holds the tabs from the latest showTabs result; onPageSelected reads it to name the page it
     * reports.
     */
    public List<CouponTabBo> tabs;
    /**
     * Filled only on the first non-refresh showTabs, in the same order as the non-null tabs, so
     * pager positions match the titles.
     */
    public ArrayList<Fragment> fragments;
    public CouponPresenter presenter;
    public LoadViewHelper loadViewHelper;
    /**
     * Set by refreshDismiss so the next showTabs updates titles instead of adding fragments;
     * cleared after such an update with a non-empty tab list.
     */
    public boolean refreshing;
    /**
     * Handed to every fragment created in showTabs; when non-empty it also forces the first tab to
     * be selected.
     */
    public String scanQrcode;
    /**
     * A non-empty value makes showOrderDialog request rewards for this order; the value is cleared
     * once that callback runs.
     */
    public String orderId;

    public boolean receiveCouponCenterSwitch = false;
    /**
     * Stays empty until showTabs supplies a URL, and while it is empty a coupon-center tap does
     * nothing.
     */
    public String receiveCouponCenterUrl = "";

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a non-empty scan code is forwarded; while fragments is still null the code is only
        // stored.
        if (null != intent) {
            scanQrcode = intent.getStringExtra("scan_qrcode");
            if (!TextUtils.isEmpty(scanQrcode)) {
                if (fragments != null) {
                    for (Fragment fragment : fragments) {
                        if (fragment != null && fragment instanceof CouponFragment) {
                            ((CouponFragment) fragment).setScanQrcode(scanQrcode);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void selectTab(int selectIndex) {
        // Clears any earlier loading or empty state before showing the error view; the message
        // ends with the index in parentheses, so index 2 gives "...(2)".
        loadViewHelper.restore();
        loadViewHelper.showNetworkError(Cxt.getStr(R.string.network_error_load_again) + "(" + selectIndex + ")", R.drawable.common_empty_icon, 10, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                // Retry shows the loading state and asks the presenter for the tabs again.
                loadViewHelper.showLoadingByResId(R.string.new_loading);
                presenter.loadTabs();
            }
        });
    }

    /**
     * Registers the presenter under loaderId, reads it back and attaches this activity as its view
     * before starting both loads, so the results have a view to reach.
     */
    public final void initPresenter(int loaderId) {
        addPresenter(loaderId, new CouponPresenter(context, loaderId));
        presenter = getPresenter(loaderId, CouponPresenter.class);
        presenter.putView(loaderId, this);

        presenter.loadTabs();
        presenter.loadCoupon();
    }

    public final void initTopNav() {
        mRightLayout.setVisibility(View.VISIBLE);
        mIvRight.setVisibility(View.VISIBLE);
        // loadViewHelper must exist before any presenter callback uses it, which is why initView
        // calls initTopNav before initPresenter.
        loadViewHelper = new LoadViewHelper(mContentLayout);
        mTvNavTitle.setText(getResources().getString(R.string.yj_market_mycoupon));
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YJReportTrack.trackOperation("btn_点击返回");
                ACT_CouponList.this.finish();
            }
        });
        mIvRight.setBackgroundResource(R.drawable.icon_yunbi_list_more_dot);
        mRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (morePopWindow == null) {
                    morePopWindow = new CouponListMorePopWindow(activity);
                }
                if (!morePopWindow.isShowing()) {
                    // Anchors the popup below the top bar, shifted right by the screen width minus
                    // 118 dp; a 1080 px screen at 3x density gives 1080 - 354 = 726 px.
                    morePopWindow.showAsDropDown(mNewTopnavLayout, PhoneUtils.getScreenWidth(activity) - PhoneUtils.dpToPx(context, 118.0F), 0);
                }
            }
        });
    }

    @Override
    public void initView() {
        initTopNav();
        initPresenter(1000);

        scanQrcode = getIntent().getStringExtra("scan_qrcode");
        orderId = getIntent().getStringExtra("orderId");
        fragments = new ArrayList<>();
        // Pairs with the unregister in onDestroy, so refreshDismiss receives events only between
        // the two calls.
        EventBus.getDefault().register(this);

        ImageLoaderUtils.loadImgAsGif(R.drawable.icon_coupon_get_new, mIvGetCouponGif);

        ExchangeCenterUtil.requestExchangeUrl(this);

        // An empty stored value means the guide was never dismissed; tapping it saves "1", so
        // later visits keep it hidden.
        String isGuideExchange = MarketPreference.getInstance8().get("key_coupon_exchange_guide", "");
        if (TextUtils.isEmpty(isGuideExchange)) {
            mExchangeGuide.setVisibility(View.VISIBLE);
            mExchangeGuide.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mExchangeGuide.setVisibility(View.GONE);
                    MarketPreference.getInstance8().save("key_coupon_exchange_guide", "1");
                }
            });
        }
        showOrderDialog();
    }

    public final void showOrderDialog() {
        // Without an order id no dialog is built.
        if (!StringUtils.isNotEmptyObject(orderId)) return;
        CouponOrderDialog dialog = new CouponOrderDialog(activity);
        dialog.setCancelable(false);
        dialog.showRewards(orderId, new Function1<Integer, Integer>() {
            @Override
            public Integer invoke(Integer i) {
                // The dialog is shown and reported only when the callback passes 0; with any other
                // value the order id is still cleared.
                if (i != -1 && i == 0) {
                    dialog.show();
                    YjReportEvent.others().
                            withPageId("10265").withPointId("27499").send();
                }
                orderId = null;
                return null;
            }
        });


    }

    @OnClick({R2.id.fl_coupon_history, R2.id.ll_coupon_center})
    public void onViewClicked(View view) {
        // The history tap is reported under a different page and point depending on whether the
        // user is a seller, and then opens the history list.
        if (view.getId() == R.id.fl_coupon_history) {
            if (Authentication.getInstance().isSeller()) {
                YjReportEvent.others().
                        withPageId("10029").withPointId("22872").send();
            } else {
                YjReportEvent.others().
                        withPageId("20020").withPointId("22870").send();
            }
            YJReportTrack.trackOperation("btn_查看历史优惠券");
            ActMarketLaunch.getInstance().openHistoryCoupon();
        } else if (view.getId() == R.id.ll_coupon_center) {
            if (StringUtils.hasLength(receiveCouponCenterUrl)) {
                ACTLaunch.getInstance().openUrlOrSubject(receiveCouponCenterUrl);
            }
        }
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_coupon_list;
    }

    @Override
    public String getPageId() {
        return "page-10265";
    }

    @Override
    public void showTabs(RetrieveTabsBo tabsBo) {
        loadViewHelper.restore();
        // Expects tabsBo.getData() to be non-null; the same data also supplies the select index
        // and the coupon-center settings.
        tabs = tabsBo.getData().getTabs();
        List<String> titles = new ArrayList<>();
        boolean isTabsEmpty = CollectionUtils.isEmpty(tabs);
        if (!isTabsEmpty) {
            int tabSize = tabs.size();
            for (int i = 0; i < tabSize; i++) {
                CouponTabBo tab = tabs.get(i);
                // Null tabs are skipped for both titles and fragments, which keeps the two lists
                // aligned; a tab named "Valid" with count 3 gets the title "Valid(3)".
                if (tab != null) {
                    titles.add(tab.getName() + "(" + tab.getCount() + ")");
                    if (!refreshing) {
                        fragments.add(CouponFragment.newInstanceWithScan(0, tab.getKey(), scanQrcode));
                    }
                }
            }
            if (!refreshing) {
                // Setting the limit to the page count keeps every fragment alive while the user
                // switches tabs.
                mViewPager.setOffscreenPageLimit(fragments.size());
                mScrollingTabs.setEnableFlexibleTab(true);
                mScrollingTabs.setViewPager(mViewPager, titles, this, fragments);
                mViewPager.addOnPageChangeListener(new CategoryOnPageChangeListener());
                int currentIndex;
                // A scan code forces the first tab; otherwise the index chosen by the server data
                // is used.
                if (!TextUtils.isEmpty(scanQrcode)) {
                    currentIndex = 0;
                } else {
                    currentIndex = tabsBo.getData().getSelectIndex();
                }
                mScrollingTabs.setCurrentTab(currentIndex);
            } else {
                // On a refresh the existing fragments stay, and only the counts in the titles
                // change.
                mScrollingTabs.updateTabTitles(titles);
                refreshing = false;
            }
        } else {
            // With no tabs the empty view is shown, and refreshing is not cleared on this path.
            loadViewHelper.showEmptyNoListener(activity.getResources().getString(R.string.load_data_empty), R.drawable.common_empty_list, 0);
        }

        // The coupon-center settings are applied on every result, whether the tab list is empty or
        // not.
        this.receiveCouponCenterSwitch = tabsBo.getData().isReceiveCouponCenterSwitch();
        this.receiveCouponCenterUrl = tabsBo.getData().getReceiveCouponCenterV1Url();
        mLlReceiveCouponCenter.setVisibility(receiveCouponCenterSwitch ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshDismiss(RefreshTabBo bo) {
        // Delivered on the main thread. Only an event whose isRefresh() is true triggers a reload,
        // and that reload takes the titles-only path in showTabs.
        if (bo != null && bo.isRefresh()) {
            refreshing = true;
            presenter.loadTabs();
        }
    }

    /**
     * 优惠券分类
     */
    public class CategoryOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // Ignores a page index past the current tab list; the report uses a 1-based position,
            // so page 0 is sent as "1".
            if (!CollectionUtils.isEmpty(tabs) && i <= tabs.size() - 1) {
                CouponTabBo tabBo = tabs.get(i);
                if (tabBo != null && !TextUtils.isEmpty(tabBo.getName())) {
                    YJReportTrack.trackPayOtherWithOp(i + 1 + "", tabBo.getName());
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    }
}
