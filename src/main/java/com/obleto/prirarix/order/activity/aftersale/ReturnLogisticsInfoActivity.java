/*
 * Shows the logistics details for an after-sale return shipment. It reads a return id from the
 * launching intent, asks the after-sale presenter to load the return logistics, and fills the
 * tracking, pickup-action and package sections from the presenter callbacks. MoreListViewHelper
 * draws the tracking timeline by calling getCount, createItemView and bindItem, and these read the
 * logisticsInfo field, so that field is assigned before each refresh. Server-supplied action
 * buttons are dispatched by code in onButtonClick. A button with code 350 starts a once-per-second
 * countdown thread that advances its ButtonData sysTime, and a screen listener adds time spent
 * with the screen off back in on unlock. RESULT_OK is returned when pickup info was edited, when a
 * logistics action succeeded, or when a closing payment-choice event arrives.
 */
package com.obleto.prirarix.order.activity.aftersale;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.ClicksUtils;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.listener.ScreenListener;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.aftersale.contract.AfterContract;
import com.obleto.prirarix.order.activity.aftersale.presenter.AfterSalePresenterImpl;
import com.obleto.prirarix.order.dialog.InputReasonDialog;
import com.obleto.prirarix.order.entity.ApplyPickupOrderBody;
import com.obleto.prirarix.order.entity.BaseResponse;
import com.obleto.prirarix.order.entity.ReturnLogisticsBo;
import com.obleto.prirarix.order.views.ButtonGroup;
import com.obleto.prirarix.order.views.CopyButton;
import com.obleto.prirarix.order.views.MoreListViewHelper;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.param.PayChoiceParam;
import com.obleto.prirarix.personalized.eventbusbo.PayChoiceEventBo;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Besides launch(), the screen can be opened through this route path; either way returnId is read
 * from the "returnId" int extra in initView.
 */
@Route(path = "/order/logisticsinfo")
public class ReturnLogisticsInfoActivity extends YJSwipeBackActivity implements MoreListViewHelper.AdapterDelegate, ButtonGroup.OnButtonClickListener
                                                    , AfterContract.LogisticsDetailsView, AfterContract.ContactUrlView {

    /**
     * Defaults to 0 when the extra is missing. It is passed to every presenter load call and is
     * replaced in onNewIntent when a positive id arrives.
     */
    public int returnId;// 售后退货单主键Id

    /**
     * Set only in bindPackageInfo from the package info, so it stays null until package info has
     * been loaded; button code 310 sends it with the dialog reason.
     */
    public String orderId;// 果果订单号
    /**
     * Set in bindLogisticsAction; button code 321 does nothing while it is null or empty.
     */
    public String appointmentOrderId;// 物流主发返回的预约订单ID

    /**
     * Volatile because the main thread writes it (startCountDown, onScreenOff, onDestroy) while
     * TimerThread reads it as its loop condition; setting it false ends the loop after the current
     * sleep.
     */
    public volatile boolean timerRunning = false;// 是否开启倒计时
    /**
     * Only the latest countdown thread is kept here; startCountDown interrupts the previous one
     * before replacing it.
     */
    private TimerThread timerThread;
    /**
     * Set when the pickup edit screen returns RESULT_OK; finish() then reports RESULT_OK to the
     * caller.
     */
    public boolean pickupUpdated = false;// 是否修改过上门取件信息

    /**
     * Created once in initView over mScrollView; shows loading until the first load restores it,
     * or a retry view on error.
     */
    public LoadViewHelper loadViewHelper;
    /**
     * Feeds the tracking timeline through this activity's AdapterDelegate methods.
     */
    public MoreListViewHelper moreListViewHelper;

    /**
     * Obtained from the presenter registry under the same key used in addPresenter.
     */
    public AfterSalePresenterImpl afterSalePresenter;

    /**
     * Rebuilt from the server's action list in bindLogisticsAction; TimerThread looks up the view
     * stored under key 350 to update the countdown text.
     */
    @BindView(8268)
    ButtonGroup mButtonGroup;
    @BindView(9853)
    TextView mOrderTimeTv;
    @BindView(8411)
    TextView mCollectNumberTv;
    @BindView(8510)
    CopyButton mCopyCollectNumberTv;
    @BindView(9938)
    TextView mPayTimeTv;
    @BindView(9937)
    TextView mPayTimeLabelTv;
    @BindView(9931)
    TextView mPayNumberLabelTv;
    @BindView(9932)
    TextView mPayNumberTv;
    @BindView(9493)
    ViewGroup mLogisticsInfoLayout;
    @BindView(9487)
    TextView mLogisticsCompanyTv;
    @BindView(9500)
    TextView mLogisticsNumberTv;
    @BindView(8511)
    CopyButton mCopyLogisticsNumberTv;
    @BindView(9494)
    RecyclerView mLogisticsInfoRv;
    @BindView(9478)
    View mLogisticsActionLayout;
    @BindView(9504)
    TextView mLogisticsStatusTv;
    @BindView(10590)
    TextView mStatusContentTv;
    @BindView(8519)
    TextView mCourierNameLabelTv;
    @BindView(8520)
    TextView mCourierNameTv;
    @BindView(9968)
    TextView mPickupCodeLabelTv;
    @BindView(9969)
    TextView mPickupCodeTv;
    @BindView(8806)
    TextView mFreightLabelTv;
    @BindView(8807)
    TextView mFreightTv;
    @BindView(10173)
    TextView mRefreshLogisticsTv;
    @BindView(10397)
    View mScrollView;
    View mContentLayout;
    @BindView(9909)
    View mPackageInfoLayout;
    @BindView(9910)
    View mPackageLayout;
    @BindView(10441)
    TextView mSendOutTagTv;// 发货标签view
    @BindView(10446)
    TextView mSenderNameTv;// 发货人姓名
    @BindView(10445)
    TextView mSenderMobileTv;// 发货人电话
    @BindView(10444)
    TextView mSenderAddressTv;// 发货人地址
    @BindView(10158)
    TextView mReceivingTagTv;// 收货标签
    @BindView(10156)
    TextView mReceiverNameTv;// 收货人姓名
    @BindView(10155)
    TextView mReceiverMobileTv;// 收货人电话
    @BindView(10154)
    TextView mReceiverAddressTv;// 收货人地址

    /**
     * Source of the timeline rows; replaced by both onReturnLogisticsLoaded and
     * onLogisticsInfoLoaded.
     */
    public ReturnLogisticsBo.LogisticsInfo logisticsInfo;
    public ReturnLogisticsBo.PackageInfo packageInfo;

    /**
     * 0 means no screen-off is pending; set on screen-off and cleared on unlock or destroy.
     */
    public long screenOffTimeMillis;// 黑屏的时间戳记录
    public ScreenListener screenListener;

    /**
     * 退货物流详情页面
     *
     * @param activity activity
     * @param returnId 售后退货单主键Id
     * @param requestCode 请求码
     */
    public static void launch(Activity activity, int returnId, int requestCode) {
        // Started for a result so the caller receives the RESULT_OK set in finish() or after a
        // successful action.
        Intent intent = new Intent(activity, ReturnLogisticsInfoActivity.class);
        intent.putExtra("returnId", returnId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_return_logistics_info;
    }

    @Override
    public void initView() {
        // The title bar back action calls the overridden finish(), so the pickup-updated result is
        // still delivered.
        new NewTitleView(this, R.string.yj_order_orderdetail_backshop, () -> ReturnLogisticsInfoActivity.this.finish()).setBarBackgroundRes(R.color.transparent);
        // Needed so onMessageReviced receives PayChoiceEventBo; paired with the unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        returnId = getIntent().getIntExtra("returnId", 0);

        // Loading shows until onReturnLogisticsLoaded calls restore or onLogisticsTrackError swaps
        // in the retry view.
        if (loadViewHelper == null) {
            loadViewHelper = new LoadViewHelper(mScrollView);
            loadViewHelper.showLoadingByResId(R.string.new_loading);
        }

        // Views and the timeline helper are built before initPresenter starts the load, so the
        // load callback finds moreListViewHelper ready.
        setupViews();

        initPresenter();
    }

    public final void setupViews() {
        // 刷新图标
        CommonTools.setLeftDrawableSized(mRefreshLogisticsTv, R.drawable.yj_order_ic_refresh, 11, 11);
        // Reloads only the tracking list through loadLogisticsInfo, whose result arrives in
        // onLogisticsInfoLoaded rather than redrawing the whole page.
        ClicksUtils.setOnclickListener(mRefreshLogisticsTv, 2, obj -> afterSalePresenter.loadLogisticsInfo(returnId));

        // 物流踪迹列表布局
        moreListViewHelper = new MoreListViewHelper(this, mLogisticsInfoRv, this);
        // The helper gets a limit of 2 and the footer built below, which carries the more-details
        // text and an expand icon.
        moreListViewHelper.setLimit(2);

        FrameLayout frameLayout = new FrameLayout(this);
        // The footer container matches the parent width so the centred text sits in the middle of
        // the list.
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView textView = new TextView(this);
        textView.setPadding(0, CommonTools.dpToPxWithContext(this, 2), 0, CommonTools.dpToPxWithContext(this, 2));
        textView.setText(getString(R.string.yj_order_more_logistics_detail));
        textView.setTextColor(Cxt.getColor(R.color.text_9a9a9a));
        textView.setTextSize(10);
        textView.setGravity(Gravity.CENTER);
        textView.setCompoundDrawablePadding(CommonTools.dpToPxWithContext(this, 3));
        CommonTools.setRightDrawableSized(textView, R.drawable.yj_order_ic_expand_list, 12, 12);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        frameLayout.addView(textView, params);

        moreListViewHelper.setFooterView(frameLayout);
    }

    public final void initPresenter() {
        // The same presenter instance is registered once and then given this activity as two
        // views, because the activity implements both the logistics-details and contact-url
        // contracts.
        addPresenter(10011, new AfterSalePresenterImpl(context, 10011));
        afterSalePresenter = getPresenter(10011, AfterSalePresenterImpl.class);
        afterSalePresenter.putView(10011, this);
        afterSalePresenter.putView(10012, this);

        // 加载物流信息
        afterSalePresenter.loadReturnLogistics(returnId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            // 1000 is the request code passed to CreateCourierPickupActivity.start for button code
            // 321.
            if (requestCode == 1000) {
                // 修改上门取件后刷新数据
                afterSalePresenter.loadReturnLogistics(returnId);
                // Flagged so that leaving later still tells the caller to refresh.
                pickupUpdated = true;
            }
        }
    }

    @Override
    public void finish() {
        // 修改过上门取件信息时需要返回之前的刷新页面
        if (pickupUpdated) {
            // Only set when pickup info changed; otherwise the result is left at its default.
            setResult(RESULT_OK);
        }

        super.finish();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Clearing these stops the countdown thread at its next loop check and drops any pending
        // screen-off time.
        screenOffTimeMillis = 0;
        timerRunning = false;

        if (screenListener != null) {
            screenListener.unregister();
        }

        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new extras.
        setIntent(intent);

        // 处理页面跳转
        if (afterSalePresenter != null) {
            // A missing or non-positive extra falls back to the current returnId. The field is
            // updated, so later refreshes and retries use the new id.
            int intExtra = intent.getIntExtra("returnId", 0);
            if (intExtra <= 0) {
                intExtra = returnId;
            }
            returnId = intExtra;
            afterSalePresenter.loadReturnLogistics(intExtra);
        }
    }

    @Override
    public int getCount() {
        // Returns 0 when the info or its list is missing, so refresh draws no rows.
        return (logisticsInfo != null && !CollectionUtils.isEmpty(logisticsInfo.getLogistics())) ? logisticsInfo.getLogistics().size() : 0;
    }

    @Override
    public View createItemView(ViewGroup parent) {
        // Inflated with attachToRoot false; attaching to the list is left to the helper.
        return LayoutInflater.from(context).inflate(R.layout.yj_order_item_logistics_timeline, parent, false);
    }

    @Override
    public void bindItem(@NonNull BaseViewHolder holder, int position, boolean isSelected) {
        ImageView dotView = holder.getView(R.id.dot_iv);
        View lineView = holder.getView(R.id.line);
        TextView descTv = holder.getView(R.id.timeline_desc_tv);
        TextView timeTv = holder.getView(R.id.timeline_time_tv);

        // Row 0 gets a red dot, dark text, a visible line and 10dp bottom padding. Other rows are
        // grey, and when isSelected is true the connecting line is hidden and padding drops to
        // 6dp.
        if (position == 0) {
            dotView.setImageResource(R.drawable.shape_red_circle);
            lineView.setVisibility(View.VISIBLE);
            descTv.setTextColor(Cxt.getColor(R.color.text_212121));
            timeTv.setTextColor(Cxt.getColor(R.color.text_212121));
            timeTv.setPadding(0, 0, 0, CommonTools.dpToPxWithContext(context, 10));
        }else {
            dotView.setImageResource(R.drawable.shape_gray_circle);
            descTv.setTextColor(Cxt.getColor(R.color.text_808080));
            timeTv.setTextColor(Cxt.getColor(R.color.text_808080));
            if (isSelected) {
                lineView.setVisibility(View.GONE);
                timeTv.setPadding(0, 0, 0, CommonTools.dpToPxWithContext(context, 6));
            }else {
                lineView.setVisibility(View.VISIBLE);
                timeTv.setPadding(0, 0, 0, CommonTools.dpToPxWithContext(context, 10));
            }
        }

        // Indexes the current logisticsInfo list, which getCount used to size the list;
        // Html.fromHtml turns the description markup into plain text.
        ReturnLogisticsBo.LogisticsInfo.TrackItem item = logisticsInfo.getLogistics().get(position);
        descTv.setText(Html.fromHtml(item.getDesc()).toString());
        holder.setText(R.id.timeline_time_tv, item.getTime());
    }

    @Override
    public void onButtonClick(View view, int code, String errorMsg, Object data, String redirectUrl) {
        // Each branch handles the data that bindLogisticsAction attached for that code.
        if (code == 310) {
            // The entered reason is sent with orderId and returnId as a string; the call is
            // skipped if the presenter is absent.
            new InputReasonDialog(this, reason -> {
                if (afterSalePresenter != null) {
                    afterSalePresenter.queryLogisticsDetails(orderId, reason,returnId + "");
                }
            }).show();
        }else if (code == 290) {
            // 联系客服
            afterSalePresenter.loadContactUrl();
        }else if (code == 300) {
            // 拨打电话
            if (data == null) {
                // For code 300 the data is the courier telephone attached in bindLogisticsAction.
                return;
            }

            String phone = String.valueOf(data);
            if (!StringUtils.isNullOrEmpty(phone)) {
                PhoneUtils.dialPhone(activity, phone);
            }
        } else if (code == 350) {
            if (data instanceof ReturnLogisticsBo.ButtonData) {
                ReturnLogisticsBo.ButtonData buttonData = (ReturnLogisticsBo.ButtonData) data;
                // Remaining time is countDownTime minus the current sysTime, which TimerThread and
                // updateSysTimeBy keep advancing; e.g. countDownTime 1,600,000 and sysTime
                // 1,000,000 give 600,000.
                long timeMilli = DateUtils.subtractNonNegative(buttonData.getCountDownTime(), buttonData.getSysTime());
                // Without an appointment refund number the tap does nothing.
                if (!TextUtils.isEmpty(buttonData.getAppointmentRefundNo())) {
                    // The param fields carry the remaining milliseconds as amount, the total price
                    // as text in payMethod, the refund number as title, and the tag "carriage".
                    PayChoiceParam param = new PayChoiceParam();
                    param.setAmount(timeMilli);
                    param.setPayMethod(buttonData.getTotalPrice() + "");
                    param.setTitle(buttonData.getAppointmentRefundNo());
                    param.setPayType(0);
                    param.setSelected(false);
                    param.setSubtitle("");
                    param.setTag("carriage");
                    param.setIconUrl("18");
                    param.setChannelName("0");
                    param.setLabel("");
                    // The opened page posts a PayChoiceEventBo; a closing event makes this screen
                    // finish with RESULT_OK.
                    ACTLaunch.getInstance().openV2PayChoice(activity, mScrollView, param);
                }
            }
        } else if (code == 321) {
            // 修改上门取件
            if (StringUtils.isNotEmptyObject(appointmentOrderId)) {
                // Request code 1000 makes onActivityResult reload the logistics and set
                // pickupUpdated when this screen returns OK.
                ApplyPickupOrderBody body = new ApplyPickupOrderBody();
                body.setAppointmentOrderId(appointmentOrderId);
                body.setReturnId(returnId + "");
                CreateCourierPickupActivity.start(activity, body, 1000);
                YjReportEvent.others().withPageId("81624").withPointId("33080").withPointName("修改上门取件").send();
            }
        } else {
            // Any code without its own branch shows the errorMsg passed by the button group as a
            // toast.
            CommonTools.showToastMessage(activity, errorMsg);
        }
    }

    @Override
    public void onReturnLogisticsLoaded(ReturnLogisticsBo entity) {
        if (loadViewHelper != null) {
            // Hides the loading overlay shown in initView or by the retry action.
            loadViewHelper.restore();
        }

        packageInfo = entity.getGuoguoPackageInfoVO();
        logisticsInfo = entity.getLogisticsInfo();
        // The whole tracking block is hidden when there is no logistics code, even if track
        // entries exist.
        if (logisticsInfo == null || StringUtils.isNullOrEmpty(logisticsInfo.getLogisticsCode())) {
            // 物流信息
            mLogisticsInfoLayout.setVisibility(View.GONE);
        }else {
            mLogisticsInfoLayout.setVisibility(View.VISIBLE);
            if (CollectionUtils.isEmpty(logisticsInfo.getLogistics())) {
                // 物流踪迹列表
                mLogisticsInfoRv.setVisibility(View.GONE);
            }else {
                mLogisticsInfoRv.setVisibility(View.VISIBLE);
                // Refreshed after logisticsInfo is assigned, because the delegate methods read
                // that field.
                moreListViewHelper.refresh();
            }

            mLogisticsCompanyTv.setText(logisticsInfo.getLogisticsCompany());
            mLogisticsNumberTv.setText(logisticsInfo.getLogisticsCode());
            mCopyLogisticsNumberTv.setCopyText(logisticsInfo.getLogisticsCode());
        }

        ReturnLogisticsBo.LogisticsAction logisticsAction = entity.getCainiaoSubscribeInfo();
        // Also records appointmentOrderId and may start the payment countdown.
        bindLogisticsAction(logisticsAction);

        // 包裹信息
        bindPackageInfo(entity.getGuoguoPackageInfoVO());
    }

    @Override
    public void onLogisticsInfoLoaded(ReturnLogisticsBo.LogisticsInfo entity) {
        // Only the list contents are redrawn; the company, number and visibility set by the full
        // load stay as they were.
        logisticsInfo = entity;
        // 刷新物流踪迹列表
        if (moreListViewHelper != null) {
            moreListViewHelper.refresh();
        }
    }

    @Override
    public void onLogisticsDetailsFailed(int code, String msg) {
        CommonTools.showGlobalToastMessage(msg);
    }

    @Override
    public void onLogisticsActionSucceeded(BaseResponse entity) {
        // 操作成功后返回上一页面
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onLogisticsTrackError(int code, String msg) {
        if (loadViewHelper != null) {
            // Retry shows loading again and reloads the whole page for the current returnId.
            loadViewHelper.showErrorRetry(o -> {
                loadViewHelper.showLoadingByResId(R.string.new_loading);
                if (afterSalePresenter != null) {
                    afterSalePresenter.loadReturnLogistics(returnId);
                }
            });
        }
    }

    @Override
    public void onLogisticsInfoError(int code, String msg) {
        CommonTools.showGlobalToastMessage(msg);
    }

    @Override
    public void onContactUrlLoaded(String url) {
        // Opens the URL that the presenter returned for code 290.
        ACTLaunch.getInstance().openWebUrl(url);
    }

    /**
     * Delivered on the main thread, so the view and result calls below run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReviced(PayChoiceEventBo bo) {
        if (bo != null) {
            if (bo.isClose()) {
                // Waits one second before returning RESULT_OK and closing.
                GoHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_OK);
                        finish();
                    }
                }, 1000);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends the page-load report on every resume, not just the first.
        YjReportEvent.pageLoad().withPageId("81624").withPointId("33079").withPointName( "上门取件详情页加载").send();
    }

    public final void bindLogisticsAction(ReturnLogisticsBo.LogisticsAction logisticsAction) {
        // A null action hides the whole action area and leaves appointmentOrderId at its previous
        // value.
        if (logisticsAction == null) {
            mLogisticsActionLayout.setVisibility(View.GONE);
            return;
        }

        appointmentOrderId = logisticsAction.getAppointmentOrderId();
        mLogisticsActionLayout.setVisibility(View.VISIBLE);

        if (!StringUtils.isNullOrEmpty(logisticsAction.getOrderStatusDesc())) {
            mLogisticsStatusTv.setVisibility(View.VISIBLE);
            mLogisticsStatusTv.setText(logisticsAction.getOrderStatusDesc());
        }else {
            mLogisticsStatusTv.setVisibility(View.GONE);
        }

        if (!StringUtils.isNullOrEmpty(logisticsAction.getCourierName())) {
            mCourierNameLabelTv.setVisibility(View.VISIBLE);
            mCourierNameTv.setVisibility(View.VISIBLE);
            mCourierNameTv.setText(logisticsAction.getCourierName());
        }else {
            mCourierNameLabelTv.setVisibility(View.GONE);
            mCourierNameTv.setVisibility(View.GONE);
        }

        if (!StringUtils.isNullOrEmpty(logisticsAction.getGotCode())) {
            mPickupCodeLabelTv.setVisibility(View.VISIBLE);
            mPickupCodeTv.setVisibility(View.VISIBLE);
            mPickupCodeTv.setText(logisticsAction.getGotCode());
        }else {
            mPickupCodeLabelTv.setVisibility(View.GONE);
            mPickupCodeTv.setVisibility(View.GONE);
        }

        // The expected pickup date takes precedence; the cancel cause is shown only when the date
        // is empty.
        if (!StringUtils.isNullOrEmpty(logisticsAction.getExpectGotDate())) {
            mStatusContentTv.setVisibility(View.VISIBLE);
            mStatusContentTv.setText(logisticsAction.getExpectGotDate());
        }else if (!StringUtils.isNullOrEmpty(logisticsAction.getCancelCause())) {
            mStatusContentTv.setVisibility(View.VISIBLE);
            mStatusContentTv.setText(logisticsAction.getCancelCause());
        }else {
            mStatusContentTv.setVisibility(View.GONE);
        }

        // Only an amount of exactly zero hides the freight row; otherwise it shows two decimals
        // plus the currency unit, e.g. 8.5 gives "8.50" followed by the unit.
        if (Double.compare(logisticsAction.getObletoPieceAmount(), 0) == 0) {
            mFreightLabelTv.setVisibility(View.GONE);
            mFreightTv.setVisibility(View.GONE);
        }else {
            mFreightLabelTv.setVisibility(View.VISIBLE);
            mFreightTv.setVisibility(View.VISIBLE);
            mFreightTv.setText(CommonTools.formatWithScale(2,logisticsAction.getObletoPieceAmount()) + getString(R.string.apply_cash_unit));
        }

        if (!CollectionUtils.isEmpty(logisticsAction.getActionLayouts())) {
            // Cleared before rebuilding so a reload does not add duplicate buttons.
            mButtonGroup.clearButtons();
            mButtonGroup.setVisibility(View.VISIBLE);

            // 设置按钮组点击监听
            mButtonGroup.setOnButtonClickListener(this);
            mButtonGroup.alignLeft();

            // 逆序遍历按钮列表
            for (int i = logisticsAction.getActionLayouts().size() - 1; i >= 0; i--) {
                // Each button is keyed by its code, which onButtonClick receives and TimerThread
                // searches for.
                ReturnLogisticsBo.ActionLayout actionLayout = logisticsAction.getActionLayouts().get(i);

                // 创建按钮
                ButtonGroup.Builder builder = new ButtonGroup.Builder(activity, actionLayout.getCode());
                // The layout's errorMsg is stored as the button value.
                builder.setText(actionLayout.getValue()).setTextSize(12).setStrokeWidth(0.5f).setCornerRadius(14).setPaddings(8, 6).setMargins(0, 5).setValue(actionLayout.getErrorMsg());
                builder.setStrokeColor(R.color.bg_cccccc).setTextColor(R.color.text_333333);
                // Applied after the grey default on the line above, so code 350 ends up with a red
                // fill and white text.
                if (actionLayout.getCode() == 350) {
                    builder.setBackgroundColor(R.color.F10D3B).setTextColor(R.color.bg_ffffff);
                }
                // The data attached here comes back as the data argument of onButtonClick for the
                // same code.
                if (290 == actionLayout.getCode()) {
                    builder.setData(actionLayout.getLogisticsServiceUrl());
                } else if (300 == actionLayout.getCode()) {
                    builder.setData(actionLayout.getCourierTel());
                } else if (350 == actionLayout.getCode()) {
                    builder.setData(actionLayout.getData());
                    // startCountDown does nothing while a timer is already running, so a reload
                    // does not start a second thread; the screen listener's callbacks are replaced
                    // with ones for this data.
                    registerScreenListener(actionLayout.getData());
                    startCountDown(actionLayout.getData());
                }else {
                    actionLayout.getCode();
                }

                // 添加按钮
                mButtonGroup.addButton(builder);
            }
        }else {
            mButtonGroup.setVisibility(View.GONE);
        }
    }

    public final void bindPackageInfo(ReturnLogisticsBo.PackageInfo entity) {
        // Without package info both package sections are hidden and orderId keeps its previous
        // value.
        if (entity == null) {
            // 包裹信息
            mPackageInfoLayout.setVisibility(View.GONE);
            mPackageLayout.setVisibility(View.GONE);
        }else {
            mPackageInfoLayout.setVisibility(View.VISIBLE);
            mPackageLayout.setVisibility(View.VISIBLE);

            // 发货标签view
            ShapeBuilder sendingBuilder = new ShapeBuilder();
            // Outlined tag backgrounds are built in code for the sender and receiver labels.
            sendingBuilder.stroke(R.color.color_e30032, 0.5f).radius(2);
            mSendOutTagTv.setBackground(sendingBuilder.build());

            // 发货人信息
            mSenderNameTv.setText(entity.getSenderName());
            mSenderMobileTv.setText(entity.getSenderMobile());
            mSenderAddressTv.setText(entity.getSenderAddress());

            // 收货标签
            ShapeBuilder receivingBuilder = new ShapeBuilder();
            receivingBuilder.stroke(R.color.text_3B71D4, 0.5f).radius(2);
            mReceivingTagTv.setBackground(receivingBuilder.build());

            // 收货人信息
            mReceiverNameTv.setText(entity.getReceiverName());
            mReceiverMobileTv.setText(entity.getReceiverMobile());
            mReceiverAddressTv.setText(entity.getReceiverAddress());

            // 包裹信息
            orderId = entity.getOrderId();
            // The same order id is shown, made copyable and kept in orderId for code 310.
            mCollectNumberTv.setText(entity.getOrderId());
            mCopyCollectNumberTv.setCopyText(entity.getOrderId());
            mOrderTimeTv.setText(entity.getAppointmentOrderTime());
            // A payTime of 0 hides the pay-time row; any other value is formatted as a date-time
            // with seconds.
            if (entity.getPayTime() == 0) {
                mPayTimeTv.setVisibility(View.GONE);
                mPayTimeLabelTv.setVisibility(View.GONE);
            }else {
                mPayTimeTv.setVisibility(View.VISIBLE);
                mPayTimeLabelTv.setVisibility(View.VISIBLE);
                mPayTimeTv.setText(DateUtils.formatDateTimeSecondRaw(entity.getPayTime()));
            }

            // 支付流水号
            if (StringUtils.isNullOrEmpty(entity.getTradeNo())) {
                mPayNumberLabelTv.setVisibility(View.GONE);
                mPayNumberTv.setVisibility(View.GONE);
            }else {
                mPayNumberLabelTv.setVisibility(View.VISIBLE);
                mPayNumberTv.setVisibility(View.VISIBLE);
                mPayNumberTv.setText(entity.getTradeNo());
            }
        }
    }

    /**
     * The listener is created once and reused; each call replaces its callbacks so they capture
     * the latest ButtonData.
     */
    public final void registerScreenListener(ReturnLogisticsBo.ButtonData data) {
        // 屏幕状态监听
        if (screenListener == null) {
            screenListener = new ScreenListener(this);
        }

        screenListener.setStateListener(new ScreenListener.ScreenStateListener() {
            @Override
            public void onUserPresent() {
                // 剩余秒钟数 = 支付截止时间戳-(黑屏解锁后的手机系统时间戳-黑屏的时间戳)
                if (screenOffTimeMillis != 0) {
                    // Screen off at 5,000 and unlock at 35,000 add 30,000 ms to sysTime, then the
                    // countdown that onScreenOff stopped is restarted.
                    long timeMillis = System.currentTimeMillis() - screenOffTimeMillis;
                    updateSysTimeBy(timeMillis,data);
                    startCountDown(data);
                    // Reset so a later unlock without a new screen-off adds nothing.
                    screenOffTimeMillis = 0L;
                }
            }

            @Override
            public void onScreenOn() {

            }

            @Override
            public void onScreenOff() {
                // Only the first screen-off is recorded until an unlock clears the timestamp.
                if (screenOffTimeMillis == 0) {
                    screenOffTimeMillis = System.currentTimeMillis();
                    // Stops the countdown loop while the screen is off; the elapsed time is added
                    // back on unlock.
                    timerRunning = false;
                }
            }
        });
    }

    /**
     * 上次黑屏到解锁时间间隔加到系统当前时间
     * @param timeMillis 上次黑屏到解锁时间间隔
     * @param buttonData 倒计时按钮数据
     */
    public final void updateSysTimeBy(long timeMillis,ReturnLogisticsBo.ButtonData buttonData) {
        // A null ButtonData or a sysTime of 0 is left untouched; e.g. 1,000,000 plus 30,000
        // becomes 1,030,000. The object is the one shared with the button data, so onButtonClick
        // sees the advanced time.
        if (buttonData != null && buttonData.getSysTime() != 0) {
            buttonData.setSysTime(buttonData.getSysTime() + timeMillis);
        }
    }

    public final void startCountDown(ReturnLogisticsBo.ButtonData data) {
        // Guards against two threads running the loop at once.
        if (!timerRunning) {
            timerRunning = true;
            if (timerThread != null) {
                // Interrupting wakes the old thread from its sleep, and its run method ends
                // through the catch.
                timerThread.interrupt();
            }
            timerThread = new TimerThread(data);
            timerThread.start();
        }
    }

    /**
     * Refreshes the countdown button text once per second and advances the data's sysTime by the
     * same step, so the shown remaining time shrinks in real time.
     */
    public class TimerThread extends Thread {

        public ReturnLogisticsBo.ButtonData buttonData;

        public TimerThread(ReturnLogisticsBo.ButtonData buttonData) {
            this.buttonData = buttonData;
        }

        @Override
        public void run() {
            try {
                while (timerRunning) {
                    // 设置当前显示的值
                    if (buttonData != null && mButtonGroup != null && mButtonGroup.getViews() != null) {
                        SparseArray<View> views = mButtonGroup.getViews();
                        for (int i = 0; i < views.size(); i++) {
                            final int key = views.keyAt(i);
                            // Only the button stored under key 350 shows the countdown.
                            if (key == 350) {
                                View view = views.get(key);
                                if (view instanceof  TextView) {
                                    TextView buttonView = (TextView) view;
                                    // The text change is posted to the UI thread because views may
                                    // not be touched from this thread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Uses countDownTime and sysTime as they are when the
                                            // posted runnable runs.
                                            buttonView.setText(DateUtils.buildPaymentCountdown(buttonData.getCountDownTime(), buttonData.getSysTime()));
                                        }
                                    });
                                }
                            }
                        }
                    }

                    Thread.sleep(1000L);
                    // Advancing sysTime by 1000 ms per tick cuts the remaining time by one second,
                    // e.g. 60,000 left becomes 59,000.
                    updateSysTimeBy(1000L,buttonData);
                }
            } catch (InterruptedException e) {
                // An interrupt during sleep ends the loop and the thread.
                e.printStackTrace();
            }
        }
    }
}
