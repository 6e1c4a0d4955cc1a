/*
 * Shows delivery tracking for one order, whose id comes from the "orderId" intent extra. initView
 * registers three presenters under fixed request codes, and each one starts its load at once.
 * Results come back through the view callbacks, chiefly showLogistics(LogisticsDetailBo), which
 * stores the package data and builds one pager page and one tab per shipped package. Selecting a
 * page binds that fragment to the package and tracking list at the same index and records the
 * package as currentPackageInfo, which the rating dialog uses when it submits. A popup anchored
 * under the tab bar lists items still waiting to ship. The rating flow stores firstChoice and
 * secondChoice before submitting, and both rating-result callbacks branch on those fields.
 */
package com.obleto.prirarix.order.activity.logistics;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.utils.AnimalsTools;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.ScrollingTabsAdapter;
import com.prirarix.yunjicore.view.ScrollingTabsView;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.activity.logistics.eventbus.LogisticsComdialogEventBo;
import com.obleto.prirarix.order.activity.logistics.listener.OnLogisticsComClickListener;
import com.obleto.prirarix.order.activity.logistics.net.LogisticsContract;
import com.obleto.prirarix.order.activity.logistics.net.LogisticsPersenter;
import com.obleto.prirarix.order.activity.logistics.view.LogisticsCommentDialog;
import com.obleto.prirarix.order.activity.logistics.view.WaitPackagePopuWindow;
import com.obleto.prirarix.order.activity.orders.contract.OrderContract;
import com.obleto.prirarix.order.activity.orders.presenter.OrderPresenter;
import com.obleto.prirarix.order.activity.orders.presenter.TimePresenter;
import com.obleto.prirarix.order.entity.LogistcsOrderBo;
import com.obleto.prirarix.order.entity.LogisticsDetailBo;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.LogisticsBo;
import com.obleto.prirarix.personalized.comm.ACTOrderServiceLaunch;
import com.obleto.prirarix.market.activity.taskcenter.view.MarketSwindleItemView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述 物流跟踪
 */
@Route(path = "/order/orderlogistics")
public class OrderLogisticsActivity extends YJSwipeBackActivity implements LogisticsContract.LogisticsView,
        LogisticsContract.LogisticsComPhoneView, OrderContract.ISwindleView, OrderContract.IServiceTimeView,
        OrderContract.LogisticsComView, View.OnClickListener {
    @BindView(R2.id.tv_bg)
    TextView popuBg;
    @BindView(R2.id.public_topnav_back)
    TextView publicTopnavBack;
    @BindView(R2.id.public_topnav_title)
    TextView publicTopnavTitle;
    @BindView(10041)
    View topnavLine;
    @BindView(R2.id.root_view)
    LinearLayout root_view;
    @BindView(R2.id.logistics_awaiting_package_ly_follow)
    RelativeLayout awaitingPackageFollowLy;
    @BindView(R2.id.logistics_awaiting_package_ly_right)
    RelativeLayout awaitingPackageRightLy;
    @BindView(R2.id.logistics_awaiting_package_tv_follow)
    TextView awaitingPackageFollowTv;
    @BindView(R2.id.logistics_awaiting_package_tv_right)
    TextView awaitingPackageRightTv;
    @BindView(10628)
    RelativeLayout tabsLy;
    @BindView(R2.id.scrolling_tabs)
    ScrollingTabsView scrollingTabs;
    @BindView(R2.id.logistics_loading_ll)
    LinearLayout logistics_loading_ll;
    @BindView(8159)
    LottieAnimationView lottieAnimationView;
    @BindView(11343)
    ViewStub viewstubSwindle;

    /**
     * Stays -1 until setupPager sets it to 0; onPageSelected then keeps it equal to the shown
     * page.
     */
    private int selectedPosition = -1;
    private List<LogistcsOrderBo.OrderPackageInfo> orderPackageInfoList;
    /**
     * Items not yet shipped. When its item list is non-empty, the popup, a header label and the
     * tab bar are shown.
     */
    private LogistcsOrderBo.OrderPackageInfo waitSendPackageInfo;
    /**
     * Indexed in parallel with orderPackageInfoList: entry i holds the tracking records for
     * package i.
     */
    private List<List<LogisticsBo>> logisticsList;
    private ViewPager viewPager;
    private String orderId;
    private List<LogisticsInfoFragment> fragments;
    private List<String> tabTitles;
    private LogisticsInfoAdapter pagerAdapter;
    private TextView weatherVaneTv;
    private WaitPackagePopuWindow packagePopup;
    private ScrollingTabsAdapter tabsAdapter;
    /**
     * Measured once, on the tab bar's first layout pass; its negative is the start or end offset
     * of the popup slide animations.
     */
    private int popupHeight;
    private LoadViewHelper loadViewHelper;
    /**
     * Becomes 0 only when showSwindleInfo receives a notice; showSwindle checks it.
     */
    private int swindleStatus = -1;
    private MarketSwindleItemView swindleItemView;
    private String swindleText;
    private LogisticsPersenter logisticsPresenter;
    /**
     * Keeps "" unless showPhone receives non-empty data, and the phone is only requested for VIP
     * users.
     */
    private String contactPhone = "";
    private LogisticsCommentDialog commentDialog;
    /**
     * Both choices default to 2. With 2 and 2, neither rating-result callback takes any branch
     * that reacts to them.
     */
    private int secondChoice = 2;
    private int firstChoice = 2;
    /**
     * Stays 0 until a status-0 service-time response arrives; rating submissions are skipped while
     * it is not positive.
     */
    private long serviceTime;
    /**
     * The package on the selected page; the rating dialog reads its invoice number and delivery
     * company.
     */
    private LogistcsOrderBo.OrderPackageInfo currentPackageInfo;
    private TimePresenter timePresenter;
    private OrderPresenter orderPresenter;
    /**
     * Passed unchanged into every fragment bind.
     */
    private String existingCaiNiao = "";

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_orderlogistics;
    }

    @OnClick({R2.id.public_topnav_back})
    public void onViewClicked() {
        finish();
    }

    /**
     * fragments and tabTitles are created before initLogisticsPresenter starts the detail load,
     * because buildFragments appends to both lists. The looping animation runs until a logistics
     * callback hides logistics_loading_ll.
     */
    @Override
    public void initView() {
        orderId = getIntent().getStringExtra("orderId");
        fragments = new ArrayList<>();
        loadViewHelper = new LoadViewHelper(root_view);
        lottieAnimationView.setAnimation("datas.json");
        lottieAnimationView.loop(true);
        lottieAnimationView.playAnimation();
        tabTitles = new ArrayList<>();
        bindViews();
        initLogisticsPresenter(6001);
        initOrderPresenter(1006);
        initTimePresenter();
    }

    /**
     * Given to each fragment as a callback so the fragment can refresh serviceTime.
     */
    private void reloadServiceTime() {
        timePresenter.loadServiceTime();
    }

    @Override
    public void showServiceTime(int status, long serviceTime) {
        // Only a status-0 response updates the time; any other status keeps the previous value,
        // which may still be 0.
        if (status == 0) {
            this.serviceTime = serviceTime;
        }
    }

    @Override
    public void showPhone(BaseDataBo bo) {
        // Null or empty data leaves contactPhone at its previous value.
        if (bo != null && bo.getData() != null && !StringUtils.isNullOrEmpty(bo.getData())) {
            contactPhone = bo.getData();
        }
    }

    @Override
    public void showPhoneFailed() {

    }

    /**
     * The presenter is registered, fetched back, given this view and only then asked to load, so
     * the result has a view to be delivered to.
     */
    private void initTimePresenter() {
        addPresenter(1002, new TimePresenter(context, 1002));
        timePresenter = getPresenter(1002, TimePresenter.class);
        timePresenter.putView(1002, this);
        timePresenter.loadServiceTime();
    }

    private void initOrderPresenter(int requestCode) {
        addPresenter(requestCode, new OrderPresenter(context, requestCode));
        orderPresenter = getPresenter(requestCode, OrderPresenter.class);
        orderPresenter.putView(requestCode, this);
        orderPresenter.loadSwindleInfo();
    }

    private void bindViews() {
        viewPager = findViewById(R.id.logistcs_info_viewpager);
        weatherVaneTv = findViewById(R.id.tv_weather_vane);
        publicTopnavTitle.setText(R.string.yj_order_orderdetail_logistics_info);
    }

    /**
     * 初始化等待发货popup
     */
    private void initPackagePopup() {
        // The popup gets a null list when there is no waiting package info. The labels keep their
        // layout text unless items are waiting: with 3 items both read "待发货 3款".
        packagePopup = new WaitPackagePopuWindow(this, waitSendPackageInfo != null ? waitSendPackageInfo.getOrderItemBoList() : null);
        // This covers every dismissal, including outside taps: it hides the dim background and
        // resets the arrows on both labels.
        packagePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popuBg.setVisibility(View.GONE);
                awaitingPackageFollowTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                        .getDrawable(R.drawable.yj_orderid_expand_down), null);
                awaitingPackageRightTv.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                        .getDrawable(R.drawable.yj_orderid_expand_down), null);
            }
        });
        // Both labels get the same text because initTabs makes at most one of them visible.
        if (waitSendPackageInfo != null && waitSendPackageInfo.getOrderItemBoList() != null && waitSendPackageInfo.getOrderItemBoList().size() > 0) {
            awaitingPackageFollowTv.setText("待发货 " + waitSendPackageInfo.getOrderItemBoList().size() + "款");
            awaitingPackageRightTv.setText("待发货 " + waitSendPackageInfo.getOrderItemBoList().size() + "款");
        }
    }


    /**
     * The logistics detail is always requested, while the contact phone is requested only for VIP
     * users.
     */
    private void initLogisticsPresenter(int requestCode) {
        addPresenter(requestCode, new LogisticsPersenter(context, requestCode));
        logisticsPresenter = getPresenter(requestCode, LogisticsPersenter.class);
        logisticsPresenter.putView(requestCode, this);
        logisticsPresenter.loadLogisticsDetail(orderId);
        if (Authentication.getInstance().isVip()){
            logisticsPresenter.loadComPhone(orderId);
        }
    }

    /**
     * Must run after initPackagePopup, because the layout listener measures the popup's content
     * view.
     */
    private void initTabs() {
        scrollingTabs.setTabClickListener(new ScrollingTabsView.TabClickListener() {
            @Override
            public void onClick(int position) {
                if (position <= fragments.size()) {
                    viewPager.setCurrentItem(position);
                }
            }
        });

        // The adapter is built on the shared tabTitles list, so the titles added by buildFragments
        // become the tab labels.
        tabsAdapter = new ScrollingTabsAdapter<String>(this, tabTitles) {
            @Override
            public void bindItem(TextView view, String item) {
                view.setTextColor(0xff666666);
                view.setTextSize(14);
                view.setText(item);
            }
        };
        scrollingTabs.setAdapter(tabsAdapter);
        scrollingTabs.setViewPager(viewPager);
        scrollingTabs.setOnPageChangeListener(new LogisticsInfoOnPageChange());
        // The listener removes itself at once, so the measurement and label choice run only on the
        // first layout pass, when the tab width is known.
        scrollingTabs.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                scrollingTabs.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                popupHeight = PhoneUtils.getMeasuredViewHeight(packagePopup.getContentView());
                int tabsWidth = scrollingTabs.getWidth();
                if (waitSendPackageInfo != null && waitSendPackageInfo.getOrderItemBoList() != null && waitSendPackageInfo.getOrderItemBoList().size() > 0) {
                    // If the tabs are wider than the screen minus 139dp, the right-hand label is
                    // shown and 122dp is reserved in the tab style. For example, with a 1080px
                    // screen at density 3 the limit is 1080 − 417 = 663px, so 700px of tabs picks
                    // the right label.
                    if (tabsWidth > (PhoneUtils.getScreenWidth(activity) - PhoneUtils.dpToPx(activity, 139))) {
                        awaitingPackageFollowLy.setVisibility(View.GONE);
                        awaitingPackageRightLy.setVisibility(View.VISIBLE);
                        scrollingTabs.setClassTableStyle(PhoneUtils.dpToPx(activity, 122));
                    } else {
                        awaitingPackageFollowLy.setVisibility(View.VISIBLE);
                        awaitingPackageRightLy.setVisibility(View.GONE);
                        scrollingTabs.setClassTableStyle(0);
                    }
                } else {
                    // With nothing waiting to ship, both labels are hidden and no tab space is
                    // reserved.
                    awaitingPackageFollowLy.setVisibility(View.GONE);
                    awaitingPackageRightLy.setVisibility(View.GONE);
                    scrollingTabs.setClassTableStyle(0);
                }
            }
        });
    }

    /**
     * Shows the notice only after showSwindleInfo has set status 0 and the text is non-empty; each
     * call wraps the view stub in a new item view.
     */
    protected void showSwindle() {
        if (swindleStatus == 0 && !TextUtils.isEmpty(swindleText)) {
            swindleItemView = new MarketSwindleItemView(viewstubSwindle);
            swindleItemView.show(swindleText);
        }
    }

    @Override
    public void showSwindleInfo(String notice) {
        swindleText = notice;
        swindleStatus = 0;
        showSwindle();
    }

    /**
     * The package fields are replaced only when the whole chain down to the order object is
     * non-null. The loading view is hidden and the content shown in every case, even when nothing
     * was built.
     */
    @Override
    public void showLogistics(LogisticsDetailBo results) {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
        }
        if (results != null && results.getData() != null && results.getData().getLogistcsOrderBo() != null) {
            orderPackageInfoList = results.getData().getLogistcsOrderBo().getOrderPackageInfoList();
            waitSendPackageInfo = results.getData().getLogistcsOrderBo().getWaitSendPackageInfo();
            logisticsList = results.getData().getLogisticsList();
            existingCaiNiao = results.getData().getExistingCaiNiao();
            buildFragments();
        }
        logistics_loading_ll.setVisibility(View.GONE);
        root_view.setVisibility(View.VISIBLE);
    }

    /**
     * Restores the load view. For one specific error code it shows a limit message whose action
     * shows the loading text again and repeats the detail request; other codes get no retry view.
     */
    @Override
    public void showLogisticsError(int code, String message) {
        if (loadViewHelper != null) {
            loadViewHelper.restore();
            if (code == 10000) {
                loadViewHelper.showLimitError(message, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        loadViewHelper.showLoadingByResId(R.string.loading);
                        logisticsPresenter.loadLogisticsDetail(orderId);
                    }
                });
            }
        }
        logistics_loading_ll.setVisibility(View.GONE);
        root_view.setVisibility(View.VISIBLE);
    }

    /**
     * Rating-submit failure. A failure toast is shown when secondChoice is 1, or when it is 2 and
     * firstChoice is not 2. secondChoice 3 only closes the dialog, and any other combination does
     * nothing.
     */
    @Override
    public void showLogisticsEmpty() {
//评价物流提交
        if (secondChoice == 1
                || (firstChoice != 2 && secondChoice == 2)
        ) {
            CommonTools.showToastNow(activity, "提交失败，请重试");
        } else if (secondChoice == 3) {
            commentDialog.dismiss();
        }
    }

    /**
     * Rating-submit result. A null result or non-zero error code returns without feedback. On
     * success, secondChoice 1, or 2 with firstChoice not 2, closes the dialog with a thank-you
     * toast. secondChoice 0 posts the choice on the default EventBus, and 3 only closes the
     * dialog.
     */
    @Override
    public void showLogistics(BaseYJBo resultBo) {
//评价物流提交
        if (resultBo == null || resultBo.getErrorCode() != 0) {
            return;
        }
        if (secondChoice == 1
                || (firstChoice != 2 && secondChoice == 2)
        ) {
            commentDialog.dismiss();
            CommonTools.showToastNow(activity, "提交成功，感谢您的反馈");
        } else if (secondChoice == 0) {
            EventBus.getDefault().post(new LogisticsComdialogEventBo(secondChoice));
        } else if (secondChoice == 3) {
            commentDialog.dismiss();
        }
    }

    /**
     * Flips the clicked label's arrow up, anchors the popup under the tab bar, slides it in from
     * −popupHeight and shows the dim background.
     */
    private void showPopup(TextView textView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                .getDrawable(R.drawable.yj_orderid_expand_up), null);
        int offset = -popupHeight;
        packagePopup.showPopup(tabsLy);
        packagePopup.getContentView().startAnimation(AnimalsTools.createSlideInAnimation(this, offset));
        popuBg.setVisibility(View.VISIBLE);
    }

    /**
     * The popup is dismissed 150 ms after the slide-out starts so the animation can play. The null
     * check covers onDestroy clearing packagePopup before the delayed runnable runs.
     */
    private void hidePopup(TextView textView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources()
                .getDrawable(R.drawable.yj_orderid_expand_down), null);
        int offset = -popupHeight;
        packagePopup.getContentView().startAnimation(AnimalsTools.createSlideOutAnimation(this, offset));
        packagePopup.getContentView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (packagePopup == null) {
                    return;
                }
                packagePopup.dismiss();
                popuBg.setVisibility(View.GONE);
            }
        }, 150);
    }

    /**
     * Adds one fragment and one tab title per shipped package, with titles numbered from 1. Each
     * new fragment is inserted at index 0 of the list, while titles are appended at the end.
     */
    private void buildFragments() {
        if (orderPackageInfoList != null && orderPackageInfoList.size() > 0) {
            for (int i = 0; i < orderPackageInfoList.size(); i++) {
                LogisticsInfoFragment orderItemFragment = new LogisticsInfoFragment();
                fragments.add(0, orderItemFragment);
                tabTitles.add(String.format(getString(R.string.yj_order_orderdetail_logistics_num), "" + (i + 1)));
            }
        }
        setupPager();
    }

    /**
     * The tab bar rule: with zero or one package it is shown only if items are waiting to ship;
     * with more than one package it is always shown; with a null list it is hidden.
     */
    private void setupPager() {
        if (selectedPosition == -1) {
            selectedPosition = 0;
        }
        if (orderPackageInfoList != null && orderPackageInfoList.size() <= 1) {
            if (waitSendPackageInfo != null && waitSendPackageInfo.getOrderItemBoList() != null && waitSendPackageInfo.getOrderItemBoList().size() > 0) {
                tabsLy.setVisibility(View.VISIBLE);
                topnavLine.setVisibility(View.GONE);
            } else {
                tabsLy.setVisibility(View.GONE);//只有一个包裹时不显示tab
                topnavLine.setVisibility(View.VISIBLE);
            }

        } else if (orderPackageInfoList != null && orderPackageInfoList.size() > 1) {
            tabsLy.setVisibility(View.VISIBLE);
            topnavLine.setVisibility(View.GONE);
        } else {
            tabsLy.setVisibility(View.GONE);
        }
        pagerAdapter = new LogisticsInfoAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so every page stays alive after its first
        // bind.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setCurrentItem(0);
        // The first page is bound here because no page-selected event is sent for the starting
        // item. This needs both lists to be non-empty, and it uses package 0 as the first package.
        if (fragments != null && logisticsList != null && fragments.size() > 0 && logisticsList.size() > 0) {
            fragments.get(0).bindPackageInfo(orderPackageInfoList.get(0), logisticsList.get(0), existingCaiNiao, orderPackageInfoList.get(0).getOrderItemBoList(), orderId, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    reloadServiceTime();
                }
            });
            currentPackageInfo = orderPackageInfoList.get(0);
        }
        // The pager gets its own LogisticsInfoOnPageChange in addition to the one given to
        // scrollingTabs in initTabs.
        viewPager.addOnPageChangeListener(new LogisticsInfoOnPageChange());
        initPackagePopup();
        initTabs();
    }


    // ViewPager page change监听
    public class LogisticsInfoOnPageChange implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            viewPager.setCurrentItem(position);
            LogisticsInfoFragment fragment = fragments.get(position);
            fragment.bindPackageInfo(orderPackageInfoList.get(position), logisticsList.get(position), existingCaiNiao, orderPackageInfoList.get(position).getOrderItemBoList(), orderId, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    reloadServiceTime();
                }
            });
            currentPackageInfo = orderPackageInfoList.get(position);
            scrollingTabs.updateTabStyles(position);
            selectedPosition = position;
        }

    }

    /**
     * Pages come straight from the activity's fragments list, so getCount reflects whatever that
     * list holds when the pager asks for it.
     */
    public class LogisticsInfoAdapter extends FragmentPagerAdapter {
        private List<LogisticsInfoFragment> list;

        public LogisticsInfoAdapter(FragmentManager fm, List<LogisticsInfoFragment> list) {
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

    /**
     * Each label toggles the popup open or closed, while a tap on the dim background only closes
     * it. The background branch leaves the arrows alone; the popup's dismiss listener resets both
     * of them.
     */
    @OnClick({R2.id.logistics_awaiting_package_ly_follow, R2.id.logistics_awaiting_package_ly_right, R2.id.tv_bg})
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.logistics_awaiting_package_ly_follow) {
            if (!packagePopup.isShowing()) {
                showPopup(awaitingPackageFollowTv);
            } else {
                hidePopup(awaitingPackageFollowTv);
            }
        } else if (id == R.id.logistics_awaiting_package_ly_right) {
            if (!packagePopup.isShowing()) {
                showPopup(awaitingPackageRightTv);
            } else {
                hidePopup(awaitingPackageRightTv);
            }
        } else if (id == R.id.tv_bg) {
            if (packagePopup.isShowing()) {
                int offset = -popupHeight;
                packagePopup.getContentView().startAnimation(AnimalsTools.createSlideOutAnimation(this, offset));
                packagePopup.getContentView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (packagePopup == null) {
                            return;
                        }
                        packagePopup.dismiss();
                        popuBg.setVisibility(View.GONE);
                    }
                }, 150);
            }
        }
    }

    /**
     * Builds the rating dialog. Both item listeners store the two choices before submitting so the
     * result callbacks can branch on them, and both skip the submit when there is no current
     * package or serviceTime is not positive.
     */
    private void showCommentDialog() {

        LogisticsCommentDialog.Builder builder = new LogisticsCommentDialog.Builder(this);
        builder.setListener(new OnLogisticsComClickListener() {

            @Override
            public void onItemClick(int firstChoiceStatus, int secondChoiceStatus) {
                // A plain click closes the dialog first and submits fixed choices 2 and 2 with
                // false; a long click keeps it open and submits the user's choices with true.
                commentDialog.dismiss();
                if (currentPackageInfo != null) {
                    secondChoice = secondChoiceStatus;
                    firstChoice = firstChoiceStatus;
                    if (serviceTime > 0) {
                        orderPresenter.showSearchOrder(orderId, (currentPackageInfo.getLogisticsBo().getInvoiceNum()) + "", currentPackageInfo.getLogisticsBo().getDeliverCompany() + "", serviceTime, 2, 2, false);
                    }
                }
            }

            @Override
            public void onItemLongClick(int firstChoiceStatus, int secondChoiceStatus) {
                if (currentPackageInfo != null) {
                    secondChoice = secondChoiceStatus;
                    firstChoice = firstChoiceStatus;
                    if (serviceTime > 0) {
                        orderPresenter.showSearchOrder(orderId, (currentPackageInfo.getLogisticsBo().getInvoiceNum()) + "", currentPackageInfo.getLogisticsBo().getDeliverCompany() + "", serviceTime, firstChoice, secondChoice, true);
                    }
                }
            }

            @Override
            public void onViewClick(View view) {
                ACTOrderServiceLaunch.getInstance().openServiceDefault(activity);
            }
        });
        builder.setCloseListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                commentDialog.dismiss();
            }
        });
        commentDialog = builder.create();
        // The dialog cannot be cancelled with back or an outside tap, so it closes only through
        // these listeners or the result callbacks.
        commentDialog.setCancelable(false);
        // The window width is set to the display's full pixel width, as read from the default
        // display metrics.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        if (commentDialog.getWindow() != null) {
            WindowManager.LayoutParams p = commentDialog.getWindow().getAttributes();  //获取对话框当前的参数值
            p.width = screenWidth; //宽度设置为全屏
            commentDialog.getWindow().setAttributes(p);
        }
        commentDialog.show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1003 with returned data: when "delayShow" is true, the dialog opens only if
        // "onlineTime" is at least 120, so 90 shows nothing. When it is false or absent, the
        // dialog always opens.
        if (requestCode == 1003 && data != null) {
            int time = data.getIntExtra("onlineTime", 0);
            boolean isShowComment = data.getBooleanExtra("delayShow", false);
            if (isShowComment) {
                if (time >= 120) {
                    showCommentDialog();
                }
            } else {
                showCommentDialog();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Open windows are dismissed before their fields are cleared, and the cleared popup lets any
     * pending 150 ms hide runnable return early.
     */
    @Override
    public void onDestroy() {
        if (commentDialog != null && commentDialog.isShowing()) {
            commentDialog.dismiss();
        }
        if (packagePopup != null && packagePopup.isShowing()) {
            packagePopup.dismiss();
        }
        commentDialog = null;
        packagePopup = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
