/*
 * Shows the logistics for one order. The order id comes from the launching intent and is passed to
 * a presenter. When the detail arrives, one fragment and one tab are built for each shipped
 * package in a pager that cannot be swiped. A header and a trace web page are shown for the
 * selected package, and the main panel is a bottom sheet. A goods panel above it opens and closes
 * with a height animation. The field currentPosition picks the package for every callback, and the
 * cached tracks, main-line data, tracking number, address and status are passed to the fragment
 * again whenever any of them changes. The presenters are created before the detail request is
 * sent, and their replies can come back in any order.
 */
package com.obleto.prirarix.order.activity.logistics;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.gyf.immersionbar.ImmersionBar;
import com.prirarix.core.agentweb.BaseWebView;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.RecyclerViewUtil;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NoScrollViewPager;
import com.prirarix.yunjicore.view.ScrollingTabsAdapter;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.order.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.obleto.prirarix.order.activity.logistics.listener.OnLogisticsComClickListener;
import com.obleto.prirarix.order.activity.logistics.net.LogisticsContract;
import com.obleto.prirarix.order.activity.logistics.net.LogisticsPersenter;
import com.obleto.prirarix.order.activity.logistics.view.LogisticsCommentPopuWindow;
import com.obleto.prirarix.order.activity.logistics.view.LogisticsScrollingTabView;
import com.obleto.prirarix.order.activity.logistics.view.PendingReceiptDialog;
import com.obleto.prirarix.order.activity.orders.contract.OrderContract;
import com.obleto.prirarix.order.activity.orders.presenter.OrderPresenter;
import com.obleto.prirarix.order.activity.orders.presenter.TimePresenter;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.order.entity.LogistcsOrderBo;
import com.obleto.prirarix.order.entity.LogisticsDetailBo;
import com.obleto.prirarix.order.entity.MainLogisticsBo;
import com.obleto.prirarix.order.utils.ArrayUtils;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.LogisticsBo;
import com.obleto.prirarix.personalized.bo.OrderItemBo;
import com.obleto.prirarix.personalized.comm.ACTOrderServiceLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJWebViewUtils;
import com.obleto.prirarix.personalized.utils.WebViewUtils;
import com.obleto.prirarix.personalized.web.CacheWebViewClient;
import com.obleto.prirarix.personalized.web.YJWebChromeClient;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * The router path opens this screen, and the five view contracts let the logistics, order and time
 * presenters call back into this activity.
 */
@Route(path = "/order/logisticsdetail")
public class LogisticsDetailActivity extends YJSwipeBackActivity implements LogisticsContract.LogisticsView, LogisticsContract.MainLineTracksView, OrderContract.ISwindleView, OrderContract.LogisticsComView, OrderContract.IServiceTimeView {
    /**
     * Holds one title per shipped package, added in showLogistics, and is given to the tab adapter
     * as the same list.
     */
    private List<String> tabTitles = new ArrayList<>();

    @BindView(R.id.containerView)
    FrameLayout containerView;
    @BindView(R.id.mWebView)
    WebView mWebView;
    /**
     * Holds the web view created when the page asks for a new window; it is replaced on each
     * request and released in onDestroy.
     */
    private WebView popupWebView;
    @BindView(R.id.coordinatorLayout)
    FrameLayout coordinatorLayout;
    @BindView(R.id.root_layout)
    LinearLayout rootLayout;
    @BindView(R.id.rl)
    RelativeLayout rl;
    @BindView(R.id.logistics_status_tv)
    TextView logisticsStatusTv;
    @BindView(R.id.logistics_goods_img)
    ImageView logisticsGoodsImg;
    @BindView(R.id.goods_ll)
    LinearLayout goodsLL;
    @BindView(R.id.goods_recycle_view)
    RecyclerView goodsRecycleView;
    @BindView(R.id.goods_shrink_layout)
    LinearLayout gooodsShrinkLayout;
    @BindView(R.id.scrollingTabs)
    LogisticsScrollingTabView scrollingTabs;
    @BindView(R.id.scrollViewPager)
    NoScrollViewPager scrollViewPager;
    @BindView(R.id.goodsListLayout)
    RelativeLayout goodsListLayout;
    @BindView(R.id.customerServiceLayout)
    LinearLayout customerServiceLayout;


    private LogisticsDetailInfoAdapter detailInfoAdapter;
    private LoadViewHelper loadViewHelper;
    private ScrollingTabsAdapter scrollingTabsAdapter;
    /**
     * Index i matches index i of orderPackageInfos and of logisticsList, because showLogistics
     * builds them in the same loop.
     */
    private List<LogisticsFragment> logisticsFragments;
    private PendingReceiptDialog pendingReceiptDialog;
    private List<OrderItemBo> goodsList = new ArrayList<>();
    private CommonAdapter<OrderItemBo> goodsAdapter;
    private LogisticsPersenter logisticsPresenter;
    private OrderPresenter orderPresenter;
    private LogisticsCommentPopuWindow commentPopup;
    private TimePresenter timePresenter;

    private String logisticsUrl = "";//物流URL
    private List<LogistcsOrderBo.OrderPackageInfo> orderPackageInfos;
    private LogistcsOrderBo.OrderPackageInfo waitSendPackageInfo;
    private List<List<LogisticsBo>> logisticsList;
    private MainLogisticsBo.DataBean mainLogisticsData;
    private String logisticsAddress;//物流地址
    private String caiNiaoStatus;//菜鸟状态
    private String trackingNumber;
    private LogisticsBo logisticsBo;
    private boolean hasGoodsItems;
    /**
     * Holds -1 until the pager is built. initViewPager sets it to 0, and onPageSelected moves it
     * to the chosen page.
     */
    private int currentPosition = -1;
    /**
     * Is the end height of the show animation and the start height of the hide animation, and is
     * set in refreshGoodsList for the current item count.
     */
    private int goodsExpandedHeight;
    /**
     * Each of the two flags becomes false when its animation starts and true when it ends, and
     * callers check it so that a second show or hide does not start while one is running.
     */
    private boolean canShowGoods = true;
    private boolean canHideGoods = true;
    private BottomSheetBehavior bottomSheetBehavior;
    private String orderId;
    /**
     * Hold the score and type from the last long click in the comment popup. The submission result
     * reads them to choose between closing the popup and changing its style.
     */
    private int commentScore = 2;
    private int commentStatus = 2;
    /**
     * Stays 0 until showServiceTime reports shipment status 0, and a comment is only submitted
     * while it is above 0.
     */
    private long serviceTime;

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_wuliudetail;
    }

    @Override
    public boolean isSetStatusBar() {
        return true;
    }

    @Override
    public String getPageId() {
        return "page-80084";
    }

    @Override
    public void initView() {
        // A missing extra gives null, which is passed unchanged to the detail request and its
        // retry.
        orderId = getIntent().getStringExtra("orderId");
        logisticsFragments = new ArrayList<>();
        loadViewHelper = new LoadViewHelper(containerView);
        // The presenters have to exist before the detail request at the end of this method and
        // before the web view and sheet callbacks can use them.
        initPresenters();
        initWebView();
        initGoodsRecycler();
        initBottomSheet();
        ((ViewGroup.MarginLayoutParams) rl.getLayoutParams()).topMargin += CommonTools.getStatusBarHeight(this);
        rl.requestLayout();
        ((ViewGroup.MarginLayoutParams) goodsLL.getLayoutParams()).topMargin += CommonTools.getStatusBarHeight(this);
        goodsLL.requestLayout();
        // Tapping the header opens the goods panel only when updateLogisticsInfo found items in
        // the current package.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasGoodsItems) {
                    refreshGoodsList();
                }
            }
        });

        logisticsPresenter.loadLogisticsDetail(orderId);
    }

    @Override
    public ImmersionBar getImmersionBar() {
        return ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f);
    }

    @OnClick({R.id.logistics_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.logistics_back:
                onBackPressed();
                break;

            default:
                break;
        }

    }

    @Override
    public void showLogistics(LogisticsDetailBo logisticsDetailBo) {
        // When any level of the reply is missing, the method returns and leaves the loading view
        // as it is.
        if (logisticsDetailBo == null || logisticsDetailBo.getData() == null || logisticsDetailBo.getData().getLogistcsOrderBo() == null)
            return;

        if (loadViewHelper != null)
            loadViewHelper.restore();

        LogistcsOrderBo logistcsOrderBo = logisticsDetailBo.getData().getLogistcsOrderBo();
        // The shipped packages get tabs, and the package still waiting to ship gets only an extra
        // tab and a dialog.
        orderPackageInfos = logistcsOrderBo.getOrderPackageInfoList();//已发货
        waitSendPackageInfo = logistcsOrderBo.getWaitSendPackageInfo();//待发货

        logisticsList = logisticsDetailBo.getData().getLogisticsList();
        caiNiaoStatus = logisticsDetailBo.getData().getExistingCaiNiao();
        logisticsAddress = logisticsDetailBo.getData().getLogisticsAddress();
        // Package i gets a fragment with index i and its joined item ids, and a title made from i
        // + 1, so the third package is numbered 3. The fragments and titles are added to the
        // existing lists.
        if (orderPackageInfos != null && orderPackageInfos.size() > 0) {
            for (int i = 0; i < orderPackageInfos.size(); i++) {
                LogisticsFragment logisticsFragment = LogisticsFragment.newInstance(i, ArrayUtils.joinItemIds(orderPackageInfos.get(i).getOrderItemBoList()));
                logisticsFragments.add(logisticsFragment);
                tabTitles.add(String.format(getString(R.string.yj_order_orderdetail_logistics_num), (i + 1) + ""));

            }
            // initViewPager moves currentPosition from -1 to 0. showMainLine indexes with
            // currentPosition, so this has to happen before its result arrives.
            initViewPager();

            // The first package's tracks are entry 0 of logisticsList, or null when that list is
            // missing or empty.
            List<LogisticsBo> logisticsBos = null;
            if (logisticsList != null && logisticsList.size() > 0) {
                logisticsBos = logisticsList.get(0);
            }

            // The first fill has no main-line data (null), and showMainLine fills the fragment
            // again when that data arrives.
            logisticsFragments.get(0).setLogisticsAdapters(orderPackageInfos.get(0), logisticsBos, null, logisticsAddress, caiNiaoStatus, trackingNumber);

            updateLogisticsInfo(orderPackageInfos.get(0), logisticsBos);

            List<OrderItemBo> orderItemBos = orderPackageInfos.get(0).getOrderItemBoList();
            if (orderItemBos != null && orderItemBos.size() > 0) {
                // The main line is requested with the channel of the first item in the first
                // package, turned into a string.
                logisticsPresenter.loadMainLine(orderItemBos.get(0).getItemChannel() + "");
            }

        }

        // The extra tab appears only when the waiting package has at least one item.
        if (waitSendPackageInfo != null && waitSendPackageInfo.getOrderItemBoList().size() > 0) {
            scrollingTabs.addTab();
        }
        // The tab strip is shown when there are two or more shipped packages or a waiting package
        // exists. For example, one shipped package and no waiting package hides it.
        scrollingTabs.setVisibility(((orderPackageInfos != null && orderPackageInfos.size() > 1) || waitSendPackageInfo != null) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMainLine(MainLogisticsBo mainLogisticsBo) {//主线
        // The data is cached so that later page changes and tracking-number updates pass it to
        // their fragment as well.
        if (mainLogisticsBo != null && mainLogisticsBo.getData() != null) {
            mainLogisticsData = mainLogisticsBo.getData();
            List<LogisticsBo> logisticsBos = null;
            if (logisticsList != null && logisticsList.size() > 0) {
                logisticsBos = logisticsList.get(currentPosition);
            }
            logisticsFragments.get(currentPosition).setLogisticsAdapters(orderPackageInfos.get(currentPosition), logisticsBos, mainLogisticsBo.getData(), logisticsAddress, caiNiaoStatus, trackingNumber);
        }
    }

    @Override
    public void showMainLineError(int i, String s) {

    }

    /**
     * Every error code restores the view, but only code 10000 shows a retry view; its callback
     * shows the loading text and requests the same orderId again.
     */
    @Override
    public void showLogisticsError(int code, String msg) {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
            if (code == 10000) {
                loadViewHelper.showLimitError(msg, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        loadViewHelper.showLoadingByResId(R.string.loading);
                        logisticsPresenter.loadLogisticsDetail(orderId);
                    }
                });
            }
        }
    }

    @Override
    public void showLogisticsEmpty() {
        CommonTools.showToastNow(activity, "提交失败，请重试");
    }

    @Override
    public void showSwindleInfo(String trackingNumber) {
        // The tracking number is stored before the position check, so if it arrives before the
        // pager exists, showLogistics still passes it to the first fragment.
        if (StringUtils.isNullOrEmpty(trackingNumber))
            return;

        this.trackingNumber = trackingNumber;
        if (currentPosition < 0 || currentPosition >= logisticsFragments.size())
            return;
        List<LogisticsBo> logisticsBos = null;
        if (logisticsList != null && logisticsList.size() > 0) {
            logisticsBos = logisticsList.get(currentPosition);
        }
        logisticsFragments.get(currentPosition).setLogisticsAdapters(orderPackageInfos.get(currentPosition), logisticsBos, mainLogisticsData, logisticsAddress, caiNiaoStatus, this.trackingNumber);

    }

    /**
     * Handles the reply to a comment submission. On error code 0, status 1 with score 1 or 0
     * closes the popup with a toast. Any other pair changes the popup style by the status; for
     * example, score 2 with status 0 calls showStyle(0).
     */
    @Override
    public void showLogistics(BaseYJBo logisticsBo) {

        if (logisticsBo != null && logisticsBo.getErrorCode() == 0) {
            if ((commentScore == 1 && commentStatus == 1) || (commentScore == 0 && commentStatus == 1)) {
                commentPopup.dismiss();
                CommonTools.showToastNow(activity, "提交成功，感谢您的反馈");
            } else {
                commentPopup.showStyle(commentStatus);
            }


        }

    }

    @Override
    public void showServiceTime(int shipmentStatus, long serviceTime) {
        // Other shipment statuses leave the stored time unchanged, so comment submission stays
        // blocked while it is still 0.
        if (shipmentStatus == 0)
            this.serviceTime = serviceTime;


    }

    //更改view高度动画
    @SuppressLint("NewApi")
    private ValueAnimator createHeightAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (int) valueAnimator.getAnimatedValue();

                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });

        return animator;
    }

    @SuppressLint("NewApi")
    private void hideGoodsLayout(final View view) {
        // Shrinks the panel from goodsExpandedHeight to 0, and only sets it to GONE at the end so
        // the shrink stays visible. canHideGoods is false for the whole run.
        ValueAnimator valueAnimator = createHeightAnimator(view, goodsExpandedHeight, 0);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                canHideGoods = true;
            }
        });
        if (!valueAnimator.isRunning()) {
            canHideGoods = false;
            valueAnimator.start();
        }
    }

    @SuppressLint("NewApi")
    private void showGoodsLayout(final View view) {
        // The view is made visible when the animation starts, so the growth from height 0 can be
        // seen.
        ValueAnimator valueAnimator = createHeightAnimator(view, 0, goodsExpandedHeight);

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                canShowGoods = true;
            }
        });
        if (!valueAnimator.isRunning()) {
            canShowGoods = false;
            valueAnimator.start();
        }
    }

    /**
     * Reports the leave exposure of the recommendations in the fragment at the given index. It
     * runs only when the switch is on and both id strings are non-empty. A position of -1 only
     * occurs while the fragment list is still empty, so the emptiness check stops that case.
     */
    private void trackRecommendExposure(int currentPosition) {
        if (YJPersonalizedPreference.getInstance().getCustomRecommendSwitcher() &&
                !CollectionUtils.isEmpty(logisticsFragments) &&
                currentPosition < logisticsFragments.size()) {
            LogisticsFragment fragment = logisticsFragments.get(currentPosition);
            String recommendTrackIds = fragment.getRecommendTrackIds();
            String recommendIds = fragment.getRecommendIds();
            if (!TextUtils.isEmpty(recommendIds) && !TextUtils.isEmpty(recommendTrackIds)) {
                YJReportTrack.trackEventWithCode("推荐商品离开曝光", "21269", "为你推荐", recommendTrackIds, recommendIds);
            }
        }
    }

    private void initGoodsRecycler() {
        goodsRecycleView.setLayoutManager(new LinearLayoutManager(activity));
        RecyclerViewUtil.disableItemAnimations(goodsRecycleView);
        // The adapter wraps goodsList itself, so refreshGoodsList changes that list in place and
        // then notifies the adapter.
        goodsAdapter = new CommonAdapter<OrderItemBo>(activity, R.layout.yj_order_logistics_goods, goodsList) {
            @Override
            public void convert(ViewHolder holder, OrderItemBo orderItemBo, int position) {
                ImageView goodsIcon = (ImageView) holder.getView(R.id.goods_icon);
                TextView goodsName = holder.getView(R.id.goods_name);
                TextView goodsContent = holder.getView(R.id.goods_content);
                // Each row shows the item image with a corner radius of 2 and a square
                // placeholder, the item name and the item model.
                ImageLoaderUtils.setImageRound(2, orderItemBo.getItemImg(), goodsIcon, R.drawable.placeholde_square);
                goodsName.setText(orderItemBo.getItemName());
                goodsContent.setText(orderItemBo.getItemModel());
            }
        };
        goodsRecycleView.setAdapter(goodsAdapter);
    }

    private void initBottomSheet() {
        // Together with the screen height, this sets the tallest the sheet may be: the screen
        // height minus the status bar and 14dp.
        final int topOffset = CommonTools.getStatusBarHeight(this) + PhoneUtils.dpToPx(activity, 14);
        final int screenHeight = PhoneUtils.getScreenHeight(activity);
        bottomSheetBehavior = BottomSheetBehavior.from(rootLayout);
        bottomSheetBehavior.setHideable(false);
        // The sheet cannot be hidden and rests at 260dp when collapsed.
        bottomSheetBehavior.setPeekHeight(PhoneUtils.dpToPx(activity, 260));
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
                // Caps the sheet height. For example, with a 2000px screen, a 60px status bar and
                // 14dp equal to 42px, a taller sheet is cut to 1898px.
                if (bottomSheet.getHeight() > screenHeight - topOffset) {
                    layoutParams.height = screenHeight - topOffset;
                    bottomSheet.setLayoutParams(layoutParams);
                }
                // Any change of sheet state closes an open goods panel, unless a hide is already
                // running.
                if (goodsLL.getVisibility() == View.VISIBLE) {
                    if (canHideGoods)
                        hideGoodsLayout(goodsLL);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                // From a slide offset of 0.6 up, the area behind gets a grey background with alpha
                // equal to the offset, so 0.8 gives alpha 0.8. Below 0.6 the background is cleared
                // and fully opaque.
                if (slideOffset >= 0.6) {
                    coordinatorLayout.setBackgroundColor(activity.getResources().getColor(R.color.bg_f2f2f2));
                    coordinatorLayout.setAlpha(slideOffset);
                } else {
                    coordinatorLayout.setBackground(null);
                    coordinatorLayout.setAlpha(1.0f);
                }
            }
        });
        // The shrink strip closes the goods panel on a tap, with the same running-hide check as
        // the sheet callback.
        gooodsShrinkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsLL.getVisibility() == View.VISIBLE) {
                    if (canHideGoods)
                        hideGoodsLayout(goodsLL);
                }
            }
        });
    }

    private void initWebView() {
        WebViewUtils.setupWebView(mWebView, activity);
        mWebView.setVerticalScrollbarOverlay(true);
        mWebView.setWebChromeClient(new MyWebChromeClient());
        // The client gets the same view so that it can work on it, and new windows requested by
        // the page are handled in MyWebChromeClient.
        mWebView.setWebViewClient(new MyWebViewClient(mWebView));
        // The web view is drawn with the software layer type, not hardware acceleration.
        mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private void initViewPager() {
        // Keeps a position that is already set and moves -1 to the first page.
        if (currentPosition == -1)
            currentPosition = 0;
        detailInfoAdapter = new LogisticsDetailInfoAdapter(getSupportFragmentManager(), logisticsFragments);
        // Swiping is turned off, so pages change only through the tabs. The offscreen limit equals
        // the package count, so every fragment is kept in memory.
        scrollViewPager.setNoScroll(true);
        scrollViewPager.setAdapter(detailInfoAdapter);
        scrollViewPager.setOffscreenPageLimit(logisticsFragments.size());
        scrollViewPager.setCurrentItem(currentPosition);
        // The listener is attached after the first item is set, so setting that first item does
        // not run onPageSelected.
        scrollViewPager.setOnPageChangeListener(new LogisticsOnPageChange());
        initScrollingTabs();
    }

    private void refreshGoodsList() {
        // Returns when there are no packages, or when the current package has no items. In that
        // case the list and the heights keep their last values.
        if (orderPackageInfos == null || orderPackageInfos.size() == 0 || orderPackageInfos.get(currentPosition).getOrderItemBoList() == null || orderPackageInfos.get(currentPosition).getOrderItemBoList().size() == 0) {
            return;
        }
        if (goodsList.size() > 0) {
            goodsList.clear();
        }

        goodsList.addAll(orderPackageInfos.get(currentPosition).getOrderItemBoList());
        // More than two items fixes the list at 230dp and the panel at 244dp. Otherwise the list
        // is 52 + 72n dp and the panel is 66 + 72n dp, so two items give 196dp and 210dp. The
        // panel is always 14dp taller than the list.
        if (goodsList.size() > 2) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) goodsListLayout.getLayoutParams();
            layoutParams.height = PhoneUtils.dpToPx(activity, 230);
            goodsExpandedHeight = PhoneUtils.dpToPx(activity, 244);
            goodsListLayout.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) goodsListLayout.getLayoutParams();
            layoutParams.height = PhoneUtils.dpToPx(activity, 52 + 72 * goodsList.size());
            goodsExpandedHeight = PhoneUtils.dpToPx(activity, 66 + 72 * goodsList.size());
            goodsListLayout.setLayoutParams(layoutParams);
        }
        goodsAdapter.notifyDataSetChanged();

        // The show is posted, not run directly. When it runs it checks visibility and the flag
        // again, so a panel that is already open or opening is left alone.
        GoHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (goodsLL.getVisibility() == View.GONE) {
                    if (canShowGoods)
                        showGoodsLayout(goodsLL);
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 1003 that carry data count. With delayShow set, the popup needs
        // onlineTime of 120 or more, so 90 shows nothing. Without delayShow, it always shows.
        if (requestCode == 1003 && data != null) {
            int onlineTime = data.getIntExtra("onlineTime", 0);
            boolean delayShow = data.getBooleanExtra("delayShow", false);
            if (delayShow) {
                if (onlineTime >= 120) {
                    showCommentPopup();
                }
            } else {
                showCommentPopup();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Exposure is reported for the page on screen before the activity closes.
        trackRecommendExposure(currentPosition);
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both web views are released here. popupWebView stays null if the page never opened a
        // window.
        WebViewUtils.deleteWebView(mWebView);
        WebViewUtils.deleteWebView(popupWebView);
    }

    /**
     * 更新湾物流基础信息
     */
    private void updateLogisticsInfo(LogistcsOrderBo.OrderPackageInfo orderPackageInfo, List<LogisticsBo> logisticsBos) {
        if (orderPackageInfo == null || orderPackageInfo.getLogisticsBo() == null)
            return;
        logisticsBo = orderPackageInfo.getLogisticsBo();
        CommonTools.showView(logisticsStatusTv);
        logisticsStatusTv.setText(logisticsBo.getStateContent());
        String imgUrl = "";
        if (orderPackageInfo.getOrderItemBoList() != null && orderPackageInfo.getOrderItemBoList().size() > 0) {
            hasGoodsItems = true;
            imgUrl = orderPackageInfo.getOrderItemBoList().get(0).getItemImg();
        } else {
            hasGoodsItems = false;
        }
        if (hasGoodsItems && StringUtils.isNotEmptyObject(imgUrl))
            ImageLoaderUtils.setImageRound(2, imgUrl, logisticsGoodsImg, R.drawable.placeholde_square);//物流信息页默认方图

        // The service time is loaded again only when the package has the service switch on.
        if (orderPackageInfo.isKfSwitch())
            refreshServiceTime();

        logisticsUrl = Constants.buildLogisticsTracePageUrl(logisticsBo.getDeliverCompany(), logisticsBo.getInvoiceNum(), logisticsAddress);
        BaseYJWebViewUtils.writeCookies(logisticsUrl);
        mWebView.loadUrl(logisticsUrl);
        showLogisticsTips(imgUrl);
    }

    private void refreshServiceTime() {
        timePresenter.loadServiceTime();
    }

    /**
     * 物流引导提示，仅展示一次
     */
    private void showLogisticsTips(String imgUrl) {
        if (currentPosition != 0) {
            return;
        }
        if (YJPersonalizedPreference.getInstance().getLogisticsTips() == 0) {
            View logisticsTips = LayoutInflater.from(activity).inflate(R.layout.yj_order_logisct_tips, null);
            ImageView imgView = logisticsTips.findViewById(R.id.goods_img);
            View tipsView = logisticsTips.findViewById(R.id.goods_img_rl);
            ImageLoaderUtils.setImageRound(2, imgUrl, imgView, R.drawable.placeholde_square);//订单物流提示,圆角默认正方图
            containerView.addView(logisticsTips);

            ((ViewGroup.MarginLayoutParams) tipsView.getLayoutParams()).topMargin += CommonTools.getStatusBarHeight(this);
            tipsView.requestLayout();

            YJPersonalizedPreference.getInstance().saveLogisticsTips(1);
            logisticsTips.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    containerView.removeView(logisticsTips);
                }
            });
        }

    }

    /**
     * 顶部滑动tab
     */
    private void initScrollingTabs() {
        // The extra tab opens the waiting-package dialog, and a regular tab moves the pager to its
        // position.
        scrollingTabs.setTabClickListener(new LogisticsScrollingTabView.TabClickListener() {
            @Override
            public void onExtraTabClick(int count) {
                showPendingReceiptDialog();
            }

            @Override
            public void onClick(int position) {
                if (position <= logisticsFragments.size()) {
                    scrollViewPager.setCurrentItem(position);
                }
            }
        });
        // The tab adapter shares tabTitles and shows each title at text size 14.
        scrollingTabsAdapter = new ScrollingTabsAdapter<String>(this, tabTitles) {
            @Override
            public void bindItem(TextView itemView, String item) {
                itemView.setTextSize(14);
                itemView.setText(item);
            }
        };
        scrollingTabs.setAdapter(scrollingTabsAdapter);
        scrollingTabs.setViewPager(scrollViewPager);
        // The tab strip gets its own LogisticsOnPageChange instance, in addition to the one set on
        // the pager.
        scrollingTabs.setOnPageChangeListener(new LogisticsOnPageChange());
    }

    /**
     * 待发货弹窗
     */
    private void showPendingReceiptDialog() {
        // The dialog is built on the first call with the waiting items and reused after that. Its
        // confirm button selects the current tab again.
        if (waitSendPackageInfo != null && !CollectionUtils.isEmpty(waitSendPackageInfo.getOrderItemBoList())) {
            if (pendingReceiptDialog == null) {
                pendingReceiptDialog = new PendingReceiptDialog(activity, waitSendPackageInfo.getOrderItemBoList(), new PendingReceiptDialog.ClickListener() {
                    @Override
                    public void onConfirm() {
                        scrollingTabs.reselectCurrentTab();
                    }
                });
            }
            pendingReceiptDialog.show();
        }

    }

    /**
     * Builds a new popup on each call and replaces the commentPopup reference that
     * showLogistics(BaseYJBo) uses later.
     */
    private void showCommentPopup() {
        commentPopup = new LogisticsCommentPopuWindow(activity);
        commentPopup.setCommitBtn(new OnLogisticsComClickListener() {
            @Override
            public void onItemClick(int score, int type) {
                commentPopup.dismiss();
            }

            // Stores the score and type, then submits only when the logistics info and the service
            // time are known. Without them nothing is sent and the popup stays open.
            @Override
            public void onItemLongClick(int score, int type) {
                commentScore = score;
                commentStatus = type;
                if (logisticsBo != null && serviceTime > 0) {
                    orderPresenter.showSearchOrder(orderId, logisticsBo.getInvoiceNum() + "", logisticsBo.getDeliverCompany() + "", serviceTime, commentScore, commentStatus, true);
                }
            }

            // Opens the default customer service and closes the popup.
            @Override
            public void onViewClick(View view) {
                ACTOrderServiceLaunch.getInstance().openServiceDefault(activity);
                commentPopup.dismiss();
            }
        });

        commentPopup.show(customerServiceLayout);
    }

    private void initPresenters() {
        // Each presenter is registered under its own request code (6001, 1006 or 1002), and this
        // activity becomes its view under that code.
        addPresenter(6001, new LogisticsPersenter(context, 6001));
        logisticsPresenter = getPresenter(6001, LogisticsPersenter.class);
        logisticsPresenter.putView(6001, this);

        initOrderPresenter(1006);

        addPresenter(1002, new TimePresenter(context, 1002));
        timePresenter = getPresenter(1002, TimePresenter.class);
        timePresenter.putView(1002, this);
        // The service time is requested here, at the same time as the detail request, so its reply
        // can come before or after the packages exist.
        timePresenter.loadServiceTime();
    }

    private void initOrderPresenter(int requestCode) {
        addPresenter(requestCode, new OrderPresenter(context, requestCode));
        orderPresenter = getPresenter(requestCode, OrderPresenter.class);
        orderPresenter.putView(requestCode, this);
        // The tracking-number request starts here, so showSwindleInfo may run before the pager is
        // built.
        orderPresenter.loadSwindleInfo();
    }

    /**
     * Serves pages from the list of fragments it shares with the activity, and reports a count of
     * 0 when that list is null.
     */
    public class LogisticsDetailInfoAdapter extends FragmentPagerAdapter {
        private List<LogisticsFragment> list;

        public LogisticsDetailInfoAdapter(FragmentManager fm, List<LogisticsFragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }
    }

    public class LogisticsOnPageChange implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Also sets the pager item when the tab strip's listener gets the change, which keeps
            // the pager and the strip on the same page.
            scrollViewPager.setCurrentItem(arg0);
            List<LogisticsBo> logisticsBos = null;
            if (logisticsList != null && logisticsList.size() > 0) {
                logisticsBos = logisticsList.get(arg0);
            }

            // The chosen fragment is filled again with all the cached data, so data that arrived
            // while another page was selected also reaches it.
            logisticsFragments.get(arg0).setLogisticsAdapters(orderPackageInfos.get(arg0), logisticsBos, mainLogisticsData, logisticsAddress, caiNiaoStatus, trackingNumber);//更新适配器数据
            scrollingTabs.updateTabStyles(arg0);
            // The exposure is reported for the page being left, so this must run before
            // currentPosition moves to the new page.
            trackRecommendExposure(currentPosition);
            currentPosition = arg0;
            // The header, the goods flag and the trace page switch to the new package.
            updateLogisticsInfo(orderPackageInfos.get(arg0), logisticsBos);


            // Changing the package closes the goods panel, because its rows still belong to the
            // previous package.
            if (goodsLL.getVisibility() == View.VISIBLE) {
                if (canHideGoods)
                    hideGoodsLayout(goodsLL);
            }
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    }

    public class MyWebViewClient extends CacheWebViewClient {

        public MyWebViewClient(WebView mWebView) {
            super(mWebView, LogisticsDetailActivity.this);
        }

        /**
         * Returns false for every URL, so this client adds no URL handling of its own.
         */
        @Override
        public boolean shouldInterceptUrl(WebView webView, String url) {
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
    }

    public class MyWebChromeClient extends YJWebChromeClient {

        @Override
        public boolean onCreateWindow(WebView webView, boolean isDialog,
                                      boolean isUserGesture, Message resultMsg) {
            // Releases the previous popup web view before making a new one. Any URL the new window
            // tries to load is sent to mWebView and cancelled in the popup. Returning true, after
            // the transport has been sent, accepts the window.
            WebViewUtils.deleteWebView(popupWebView);
            WebView newWebView = new BaseWebView(context);
            popupWebView = newWebView;
            WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view,
                                                        String url) {
                    mWebView.loadUrl(url);
                    return true;
                }
            });
            transport.setWebView(newWebView);
            resultMsg.sendToTarget();
            return true;
        }

        /**
         * Page titles are ignored, and the screen keeps its own header.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }


}
