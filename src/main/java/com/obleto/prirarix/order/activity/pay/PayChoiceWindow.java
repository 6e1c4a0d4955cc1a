/*
 * A bottom popup that shows the pay options for one order, counts down the time left to pay, and
 * starts whichever payment the user confirms. bindParams must run after initView, because it fills
 * the views that initView looks up; it stores the order fields, builds the option list, starts the
 * countdown and, for bizType 35, adds a lifecycle hook that re-reads the order when the host
 * resumes and resets the countdown from the server clock. The confirm button calls doPay, which
 * picks a PayTools route by pay code, and each payment result comes back as an EventBus event that
 * opens a result page and calls realDismiss. Picking installments swaps the option list for the
 * hbe or yxh fee list, tracked by the static hbeMode and by backMode. dismiss shows a confirm
 * dialog unless windowClosed is set, and realDismiss posts cleanDestroy, which resets the order
 * state and unregisters the handler, listeners and EventBus.
 */
package com.obleto.prirarix.order.activity.pay;

import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GoHandler;
import com.prirarix.utils.secure.MD5Util;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.listener.ScreenListener;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.base.util.ActivityManagers;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.orders.OrderListWebVip;
import com.obleto.prirarix.order.activity.orders.orderdetail.activity.OrderDetailActivity;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.order.dialog.YxhPayDoneDialog;
import com.obleto.prirarix.order.dialog.YxhSetPayPwdDialog;
import com.obleto.prirarix.order.entity.AliCheckLaterFeeResponse;
import com.obleto.prirarix.order.entity.AliCheckLaterFeeResponse.LaterFee;
import com.obleto.prirarix.order.entity.JDwhiteBo;
import com.obleto.prirarix.order.entity.PayChoiceResponse;
import com.obleto.prirarix.order.entity.PayInfo;
import com.obleto.prirarix.order.utils.OrderPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.BaseDataBo;
import com.obleto.prirarix.personalized.bo.CashBalanceInfo;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.obleto.prirarix.personalized.bo.OrderDetailResponse;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.IBaseUrl;
import com.obleto.prirarix.personalized.comm.IDataGetter;
import com.obleto.prirarix.personalized.comm.param.PayChoiceParam;
import com.obleto.prirarix.personalized.eventbusbo.H5WebRefresh;
import com.obleto.prirarix.personalized.eventbusbo.JdAliPayEventBo;
import com.obleto.prirarix.personalized.eventbusbo.JdPayEventBo;
import com.obleto.prirarix.personalized.eventbusbo.OrderEventBo;
import com.obleto.prirarix.personalized.eventbusbo.PayChoiceEventBo;
import com.obleto.prirarix.personalized.eventbusbo.UnionPayEventBo;
import com.obleto.prirarix.personalized.eventbusbo.WXPayPWEventBo;
import com.obleto.prirarix.personalized.utils.PayTools;
import com.obleto.paylib.PayAction;
import com.obleto.paylib.PayAction2;
import com.obleto.paylib.PayParam;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单支付选择弹窗
 */
public class PayChoiceWindow extends BasePopupWindow implements View.OnClickListener {

    //是否处于分期列表页
    public static boolean hbeMode = false;
    /**
     * Static, so every instance shares it. When true, dismiss closes at once with no leave dialog.
     * The countdown reaching zero, failed-payment events, popuwindowDismiss and initCountdown with
     * no time left set it; cleanDestroy clears it, and resetCountdownTimer clears it when it gets
     * a positive time.
     */
    public static boolean windowClosed = false;

    public Activity activity;
    public RecyclerView payRecyclerView;
    public RecyclerView hbeRecyclerView;
    public RecyclerView yxhRecyclerView;
    public RelativeLayout hbeLayout;
    public RelativeLayout yxhLayout;
    public RelativeLayout listLayout;
    public LinearLayout timeHintLayout;
    public TextView timeView, timeEndView, titleView, yxhHtmlView;
    public ImageView closeView, backView;
    public PayChoiceAdapter payAdapter;
    public String orderId; //订单号
    public int bizType;//订单类型
    /**
     * Set to true on a confirm click only when bizType is 35. It gates the lifecycle-driven order
     * refresh, the failure handling in the pay event handlers, and the order-detail refresh in
     * realDismiss.
     */
    public boolean paid; //是否支付中
    /**
     * Stops queryOrderDetail from running twice at once. Every failure path of the detail and
     * clock requests sets it back to false, but a successful countdown sync leaves it true until
     * the next confirm click or cleanDestroy.
     */
    public boolean orderQueried; //是否正在查询订单详情
    /**
     * Set when the host activity pauses after a bizType 35 payment starts. onActivityResumed
     * clears it once and triggers queryOrderDetail.
     */
    public boolean pendingResume; //是否待返回详情
    /**
     * Copied from params.getPeriodCount. Any value above zero turns on the time-limited paths:
     * pendingFinish in timeEndRunnable, the close-button copy into windowClosed, and the timeout
     * dialog when the host is PayBuyActivity.
     */
    public int limitValue = 0;
    /**
     * Seconds left to pay, shared with TextViewTimer. Each tick lowers it by one, resume lowers it
     * by the whole seconds the screen was off, and updateText clamps it at zero before display.
     */
    public long countdownSeconds = 0L;
    /**
     * Zero means no screen-off moment is recorded. Otherwise it holds the System.currentTimeMillis
     * value taken when the screen went off, and onUserPresent turns it into an elapsed time.
     */
    public long screenOffTime = 0L;

    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    public TextView confirmView;
    public CommonAdapter hbeAdapter;
    public CommonAdapter yxhAdapter;
    public Handler handler;
    public TextViewTimer countdownTimer = null;

    public List<LaterFee> hbeList;
    public List<LaterFee> yxhList;

    public boolean fromBuyPage; //是否购买页
    /**
     * While true, dismiss returns right after the hbe-mode check and the window stays open.
     */
    public boolean dismissLocked = false;

    public ScreenListener screenListener;

    /**
     * Index into the fee list, held as text, taken from params.getSubtitle. queryLaterFees parses
     * it with Integer.parseInt, so it must be a base-10 number to have any effect.
     */
    public String selectedIndex; //默认选中的分期序号
    public String productType; //产品类型
    public String iconUrl;
    public String amount; //支付金额
    public String channelName;
    /**
     * Set when the countdown ends on a time-limited order (limitValue > 0); the close button then
     * copies it into windowClosed, so the window closes without a dialog.
     */
    public boolean pendingFinish = false;
    /**
     * Set by pay codes 26 and 27 in doPay; the WXPayPWEventBo handler reads it once to pick the
     * result URL and resets it.
     */
    public boolean wxCrossBorder = false;
    public String label; //附加参数

    public YxhSetPayPwdDialog payPwdDialog;
    /**
     * Records which fee list the back arrow returns from: 1 for hbe, 2 for yxh, 0 after
     * cleanDestroy.
     */
    public int backMode;

    public Typeface typeface;

    /**
     * Posted by TextViewTimer when the count reaches zero. A time-limited order only gets
     * pendingFinish marked, so the next close skips the dialog; any other order swaps the time
     * hint for the time-end text.
     */
    public Runnable timeEndRunnable = new Runnable() {
        @Override
        public void run() {
            if (limitValue > 0) {
                pendingFinish = true;
            } else {
                timeHintLayout.setVisibility(View.GONE);
                timeEndView.setVisibility(View.VISIBLE);
                timeEndView.setText(activity.getString(R.string.yj_order_paychoice_pw_time_end));
            }
        }
    };
    /**
     * Pay code of the last confirmed option. The WXPayPWEventBo handler branches on it (51), and
     * it becomes the payType query value in the yiyuanCoupon result URL.
     */
    public int payCode;
    /**
     * Pay codes the server lists as hidden. doPay stores -1 as the remembered pay method for these
     * codes, not the code itself.
     */
    public List<Integer> hiddenPayCodes = new ArrayList<>();

    /**
     * The height is 8/10 of the screen in integer pixels, multiplied before dividing: a 2000 px
     * screen gives 16000 / 10 = 1600 px.
     */
    public PayChoiceWindow(Activity activity) {
        super(activity, false);
        this.activity = activity;
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(CommonTools.getScreenHeight(this.activity) * 8 / 10);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_paychoice_popuwindow;
    }

    /**
     * The PayChoiceParam getters do not match the fields they fill: orderId comes from getTitle,
     * bizType from getPayType, amount from getPayMethod, selectedIndex from getSubtitle and the
     * countdown from getAmount. Keep these pairings when either side changes.
     */
    public void bindParams(PayChoiceParam params, PayChoiceResponse payChoiceResponse) {
        orderId = params.getTitle();
        bizType = params.getPayType();
        limitValue = params.getPeriodCount();
        productType = params.getTag();
        iconUrl = params.getIconUrl();
        channelName = params.getChannelName();
        label = params.getLabel();
        amount = params.getPayMethod();
        selectedIndex = params.getSubtitle();
        // The countdown is in milliseconds; initCountdown divides it by 1000.
        long countdownTime = params.getAmount();

        // PayBuyActivity always counts as the buy page and OrderListWebVip never does; any other
        // host uses params.isSelected. fromBuyPage controls tracking, the order-list navigation
        // and finishing the buy page after payment.
        if (activity instanceof PayBuyActivity) {
            fromBuyPage = true;
        }else if (activity instanceof OrderListWebVip) {
            fromBuyPage = false;
        }else{
            fromBuyPage = params.isSelected();
        }

        // submitYxhPassword disables the confirm button and re-enables it only on errors, so a
        // reused window starts here with it enabled again.
        if (confirmView != null) {
            confirmView.setEnabled(true);
        }

        // cleanDestroy unregisters from EventBus, so a window that is bound again must register
        // again; the isRegistered check avoids a second registration after initView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (fromBuyPage) {
            YJReportTrack.setPageId("10034");
        }

        // The hidden codes are rebuilt from scratch on each bind, so codes from an earlier order
        // do not carry over.
        this.hiddenPayCodes.clear();
        for (PayInfo info : payChoiceResponse.getData().getHideItems()) {
            this.hiddenPayCodes.add(info.getPayCode());
        }
        OrderPreference.getUserInstance().savePayResultStatus("");

        //支付选择
        payRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        payRecyclerView.setNestedScrollingEnabled(false);
        // A new adapter is made on every bind; the hbe and yxh click listeners below and the
        // fee-selection code all read pay infos through this instance.
        payAdapter = new PayChoiceAdapter(activity);
        payAdapter.setTag(orderId);
        payAdapter.setScene(selectedIndex);
        payAdapter.refreshData(payChoiceResponse, channelName);

        // Opens the hbe fee list for the selected pay info. Nothing happens if no option is
        // selected.
        payAdapter.setHbeListener(new PayChoiceAdapter.OnViewClickListener() {

            @Override
            public void onViewClick() {
                if (payAdapter != null) {
                    PayInfo payInfo =  payAdapter.getSelectedPayInfo();
                    if (payInfo != null) {
                        queryHbeFees(payInfo);
                    }

                }

            }
        });
        payAdapter.setYxhListener(new PayChoiceAdapter.OnViewClickListener() {

            @Override
            public void onViewClick() {
                //分期费用查询
                if (payAdapter != null) {
                    PayInfo payInfo =  payAdapter.getSelectedPayInfo();
                    if (payInfo != null) {
                        queryYxhFees(payInfo);
                    }
                }
            }
        });

        payRecyclerView.setAdapter(payAdapter);
        confirmView.setText(Cxt.getStr(R.string.yj_order_pay_now));
        // The title shows amount exactly as received, while switchToHbe(false) and
        // switchToYxh(false) reformat it through Double.parseDouble and formatDecimal. Both forms
        // need amount to be numeric text.
        titleView.setText(String.format("¥%s", amount));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);

        // Default installment fees load only when productType is empty; orders with a product type
        // skip the preselection.
        if (StringUtils.isNullOrEmpty(productType)) {
            queryLaterFees();
        }

        // The countdown starts before registerLifecycle, so the hook that later resets it always
        // finds a live handler and timer.
        initCountdown(countdownTime);
        registerLifecycle();
    }

    @Override
    public void initView(GenericViewHolder holder) {
        // initTypeface must run before titleView.setTypeface at the end of this method, because
        // the typeface is loaded lazily there.
        EventBus.getDefault().register(this);
        initTypeface();

        listLayout = (RelativeLayout) holder.findRawView(R.id.paychoice_list_layout);
        payRecyclerView = (RecyclerView) holder.findRawView(R.id.paychoice_pw_recyleview);
        closeView = holder.findImageView(R.id.paychoice_pw_close);
        backView = holder.findImageView(R.id.paychoice_pw_back);
        timeView = (TextView) holder.findRawView(R.id.paychoice_pw_time);

        confirmView = (TextView) holder.findRawView(R.id.pay_choice_new_tv);
        // Before paying, the selected option is reported for tracking with the current shop id. A
        // tap with no selected option does nothing.
        CommonTools.setClickListenerWithId(confirmView, 3, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                if (payAdapter != null) {
                    PayInfo payInfo =  payAdapter.getSelectedPayInfo();
                    if (payInfo != null) {
                        String shopId = "" + Authentication.getInstance().getShopId();
                        // 点击支付事件统计
                        YJReportTrack.trackOrderCompletedWithPage("", orderId, amount, payInfo.getName(), shopId, "", label);
                        // paid reflects only bizType 35 orders, and orderQueried is reset so that
                        // returning from the payment app can start a fresh order-detail query.
                        paid = bizType == 35;
                        orderQueried = false;
                        doPay(payInfo);
                    }
                }

            }
        });

        titleView = (TextView) holder.findRawView(R.id.paychoice_pw_title);
        hbeLayout = (RelativeLayout) holder.findRawView(R.id.paychoice_hbe_layout);
        hbeRecyclerView = (RecyclerView) holder.findRawView(R.id.paychoice_pw_hbe_recyclerview);
        yxhLayout = (RelativeLayout) holder.findRawView(R.id.paychoice_yxh_layout);
        yxhRecyclerView = (RecyclerView) holder.findRawView(R.id.paychoice_pw_yxh_recyclerview);
        yxhHtmlView = (TextView) holder.findRawView(R.id.yxh_html_tv);
        timeHintLayout = (LinearLayout) holder.findRawView(R.id.paychoice_pw_time_hint1_ly);
        timeEndView = (TextView) holder.findRawView(R.id.paychoice_pw_time_hint2);

        closeView.setOnClickListener(this);
        backView.setOnClickListener(this);


        hbeList = new ArrayList<>();
        yxhList = new ArrayList<>();

        titleView.setTypeface(typeface);
    }

    @Override
    public void onClick(View view) {
        // The close button asks to dismiss, possibly through a dialog; the back arrow, shown only
        // inside a fee list, returns to the option list.
        int viewId = view.getId();
        if (viewId == R.id.paychoice_pw_close) {
            if (fromBuyPage) {
                YJReportTrack.trackPayOtherDefault("btn_订单支付关闭");
            }
            // On time-limited orders the close button copies pendingFinish into windowClosed: if
            // the countdown has already expired the window closes directly, otherwise dismiss
            // shows its confirm dialog.
            if (limitValue > 0) {
                windowClosed = pendingFinish;
            }
            dismiss();
        } else if (viewId == R.id.paychoice_pw_back) {
            // backMode remembers which fee list is open, so the back arrow returns from the
            // matching one.
            if (backMode == 1) {
                switchToHbe(false);
            } else if (backMode == 2){
                switchToYxh(false);
            }
        }
    }

    /*
     * 页面关闭
     * */
    @Override
    @CatchException
    public void dismiss() {
        // Because hbeMode is also set by switchToYxh, dismissing from either fee list returns to
        // the option list. switchToHbe(false) hides the yxh layout as well.
        if (hbeMode) {
            //分期列表
            switchToHbe(false);
            return;
        }
        if (dismissLocked) return;
        // Checks run in this order: windowClosed closes directly, then the timeout dialog for
        // time-limited buys, then the leave dialog when the host supplies text, then the generic
        // back-confirm dialog.
        if(activity != null){
            final String activityData = getActivityData(activity);
            if(windowClosed){
                realDismiss();
            }else if (isTimeLimitedBuy()){
                showTimeoutDialog();
            }else if (!StringUtils.isNullOrEmpty(activityData)){
               showLeaveDialog();
            }else{
                showBackConfirmDialog();
            }
        }
    }



    /**
     * Returns null when the activity is missing, finishing, or not an IDataGetter; otherwise it
     * returns the String.valueOf form of the host's value for key 2.
     */
    public final String getActivityData(Activity activity){
        if(activity == null || activity.isFinishing()){
            return null;
        }else if(activity instanceof IDataGetter){
            IDataGetter dataGetter = (IDataGetter) activity;
            return String.valueOf(dataGetter.get(Integer.valueOf(2)));
        }
        return null;
    }

    public final boolean isTimeLimitedBuy(){
        return limitValue > 0 && activity instanceof PayBuyActivity;
    }

    /**
     * Closes the three order-list style screens, opens the order list after 200 ms and finishes
     * the buy page after 300 ms, so the list opens before the buy page goes. realDismiss runs at
     * once and does not wait for these posts.
     */
    public final void onNavigateOrderList(){
        if(fromBuyPage) {
            ACTLaunch.getInstance().finishActivityByName("com.obleto.prirarix.order.activity.orders.OrderListActivity");
            ACTLaunch.getInstance().finishActivityByName("com.obleto.prirarix.order.activity.orders.EarnestManagementActivity");
            ACTLaunch.getInstance().finishActivityByName("com.obleto.prirarix.order.activity.orders.OrderSearchResultActivity");

            GoHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                   ACTLaunch.getInstance().openOrderListDefault(0);
                }
            }, 200);

            GoHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ACTLaunch.getInstance().finishPayBuyActivity();
                }
            }, 300);
        }
        realDismiss();
    }


    /*
     * 关闭收银台的提示框
     * */
    public final void showLeaveDialog(){
        // The host data is read again because it may have changed since dismiss checked it; if it
        // is now empty the window closes without a dialog.
        if(activity == null || activity.isFinishing()){
            return;
        }

        String activityData = getActivityData(activity);
        if(StringUtils.isNullOrEmpty(activityData)){
            realDismiss();
            return;
        }

        // The confirm button only closes the dialog, leaving the pay window open; the cancel
        // button leaves through onNavigateOrderList.
        new YJDialog(activity,activityData,
                activity.getString(R.string.yj_order_buynowpage_title),
                activity.getString(R.string.yj_order_buynowpage_gobuy),
                activity.getString(R.string.yj_order_buynowpage_sure))
                .setStyle(YJDialog.Style.Style4)
                .setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onConfirmClick() {
                    }

                    @Override
                    public void onCancelClick() {
                        onNavigateOrderList();
                    }
                }).show();
    }

    /*
     * 关闭收银台的提示框
     * */
    public final void showBackConfirmDialog(){
        // Same button layout as showLeaveDialog, but with fixed text, and each button is reported
        // for tracking.
        String desc = activity.getString(R.string.yj_order_paychoice_pw_back_des);
        String title = activity.getString(R.string.yj_order_paychoice_pw_title);
        new YJDialog(activity,desc,
                title,
                activity.getString(R.string.yj_order_buynowpage_gobuy),
                activity.getString(R.string.yj_order_buynowpage_sure))
                .setStyle(YJDialog.Style.Style4)
                .setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onConfirmClick() {
                        //点击按钮-继续支付
                        YJReportTrack.trackOperationDetail("10034","","btn_继续支付","");
                    }

                    @Override
                    public void onCancelClick() {
                        //点击按钮-确定离开
                        YJReportTrack.trackOperationDetail("10034","","btn_确定离开","");
                        onNavigateOrderList();
                    }
                }).show();
    }

    /**
     * An order with no seconds left closes straight away, since warning about the deadline would
     * be pointless.
     */
    public final void showTimeoutDialog(){
        if(activity == null || activity.isFinishing()){
            return;
        }
        if(0l == countdownSeconds){
            realDismiss();
            return;
        }

        // This dialog has no title, unlike the two leave dialogs above.
        new YJDialog(activity,"限时活动特价，时不再来，订单超过支付时效后会被取消，再考虑下吧",
                activity.getString(R.string.yj_order_buynowpage_gobuy),
                activity.getString(R.string.yj_order_buynowpage_sure))
                .setStyle(YJDialog.Style.Style2)
                .setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onConfirmClick() {
                    }

                    @Override
                    public void onCancelClick() {
                        onNavigateOrderList();
                    }
                }).show();

    }


    @CatchException
    private void realDismiss(){
        if (activity == null || activity.isFinishing()) {
            // Posted like the reset below, so callers can still read this order's fields.
            GoHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    cleanDestroy();
                }
            });
            return;
        }
        // After a bizType 35 payment, an order event is posted and an OrderDetailActivity host is
        // reloaded directly.
        if (paid && bizType == 35) {
            //支付成功,去刷新订单详情页
            EventBus.getDefault().post(new OrderEventBo(3, null));
            if (activity instanceof OrderDetailActivity) {
                ((OrderDetailActivity) activity).loadOrderDetail();
            }
        }

        // Posted on every close that reaches this point, that is, whenever the host activity is
        // still alive.
        EventBus.getDefault().post(new PayChoiceEventBo(true));

        // Posting the reset lets code after realDismiss still use this order's fields: the
        // WXPayPWEventBo handler calls realDismiss and then passes orderId to openOrderDetails.
        GoHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                cleanDestroy();
            }
        });

        // super.dismiss is reached only when the host is alive; on a finishing host only the reset
        // is posted.
        super.dismiss();
    }

    /**
     * Six product types have their own routing and anything else opens the default pay-done page.
     * For example, phoneFee opens openPayDoneType, carriage opens a web URL and finishes
     * PayDoneActivity, and onlineCm opens nothing and only closes the window.
     */
    public final void openPayResultPage(String payResultUrl) {
        if (StringUtils.isNotEmptyObject(productType)
                && (productType.equals("phoneFee") || productType.equals("recruitB") || productType.equals("other") || productType.equals("carriage") || productType.equals("onlineCm") || productType.equals("yiyuanCoupon"))) {
            if (productType.equals("phoneFee") || productType.equals("other") || productType.equals("yiyuanCoupon")) {
                ACTLaunch.getInstance().openPayDoneType(payResultUrl, productType);
            } else if (productType.equals("recruitB") || productType.equals("carriage")) {
                ACTLaunch.getInstance().openWebUrl(payResultUrl);
                try {
                    // Any exception from finishing PayDoneActivity is printed, and the flow
                    // continues to realDismiss.
                    ActivityManagers.getInstance().finishActivity(PayDoneActivity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (productType.equals("onlineCm")) {
                // onlineCm returns here, so it skips the delayed finish of the buy page that the
                // other types get.
                realDismiss();
                return;
            }
        } else {
            ACTLaunch.getInstance().openPayDone(payResultUrl);
        }

        realDismiss();
        if (fromBuyPage) {
            GoHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ACTLaunch.getInstance().finishPayBuyActivity();
                }
            }, 300);
        }
    }


    @CatchException
    private void cleanDestroy(){
        // Restores every per-order field, so a window that is bound again starts clean;
        // fromBuyPage, productType and amount are not reset here and are overwritten by the next
        // bindParams.
        windowClosed = false;
        orderId = null;
        bizType = 0;
        paid = false;
        orderQueried = false;
        pendingResume = false;
        limitValue = 0;
        pendingFinish = false;
        wxCrossBorder = false;
        backMode =0;
        if (confirmView != null) {
            confirmView.setEnabled(true);
        }
        // Removing all callbacks stops a pending countdown tick or timeEndRunnable before the
        // handler is dropped.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        countdownTimer = null;

        if(screenListener != null){
            screenListener.unregister();
            screenListener = null;
        }

        // Removes the application-wide bizType 35 hook, so a later bind can register a new one.
        if (lifecycleCallbacks != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }

        // After this call, pay events reach this window only if bindParams registers it again.
        EventBus.getDefault().unregister(this);
    }


    public void show(View view) {
        // Calling show while the window is already visible dismisses it, which goes through the
        // dialogs in dismiss.
        if (!isShowing()) {
            this.showAtLocation(view, 80, 0, 0);
        } else {
            this.dismiss();
        }
    }

    @Override
    public void popuwindowDismiss() {
        // windowClosed is set before handing off to the base class, so any dismiss reached from
        // there closes without a dialog.
        windowClosed = true;
        super.popuwindowDismiss();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReviced(UnionPayEventBo eventBo) {

        // An empty orderId means cleanDestroy has already run, so late events for a closed window
        // are ignored.
        if (eventBo == null || StringUtils.isNullOrEmpty(orderId)) {
            return;
        }

        // A failure closes the window only when paid is set, which is bizType 35 only; other
        // orders stay open so the user can pick another method.
        if (!eventBo.isUnionPaySuccess() && paid) {
            //支付失败
            windowClosed = true;
            dismiss();
        } else if (eventBo.isUnionPaySuccess()) {
            //支付完成页面跳转
            String payResponseUrl = YJPersonalizedPreference.getInstance().get("returnUrl", "");

            // A saved returnUrl gets orderId and appCont appended, except for yiyuanCoupon. The
            // separator depends on the URL: "a/done" becomes "a/done?orderId=…" and "a/done?k=1"
            // becomes "a/done?k=1&orderId=…".
            if (!StringUtils.isNullOrEmpty(payResponseUrl)) {
                if (!"yiyuanCoupon".equals(productType)) {
                    payResponseUrl = payResponseUrl + (payResponseUrl.contains("?") ? "&" : "?") + "orderId=" + orderId + "&appCont=" + Authentication.getInstance().getVipAppCont();
                }

                openPayResultPage(payResponseUrl);
            } else {
                // With no saved URL, the result page depends on the selected option: code 16
                // builds a seller or vip page, code 18 uses PayTools.buildPayDoneUrl, and any
                // other code opens nothing.
                PayInfo payInfo = payAdapter.getSelectedPayInfo();
                if (payInfo != null) {
                    if (payInfo.getPayCode() == 16) {
                        String url = "";
                        if (Authentication.getInstance().isSeller()) {
                            url = IBaseUrl.OTHER_PAY_DOMAIN + "yunshanfu/payDoneForApp.xhtml" + "?orderId=" + orderId + "&appCont=" + Authentication.getInstance().getVipAppCont();
                        } else if (Authentication.getInstance().isVip()) {
                            url = IBaseUrl.OTHER_PAY_DOMAIN + "yunshanfu/payDoneForApp4Buyer.xhtml" + "?orderId=" + orderId + "&appCont=" + Authentication.getInstance().getVipAppCont();
                        }
                        openPayResultPage(url);
                    } else if (payInfo.getPayCode() == 18) {
                        openPayResultPage(PayTools.buildPayDoneUrl(orderId));
                    }
                }
            }

            //清空
            YJPersonalizedPreference.getInstance().save("returnUrl","");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReviced(WXPayPWEventBo eventBo) {
        if (eventBo == null || StringUtils.isNullOrEmpty(orderId)) return;

        // Same failure rule as the UnionPayEventBo handler: the window closes only when paid is
        // set.
        if(!eventBo.isWxPaySuccess() && paid){
            windowClosed = true;
            dismiss();
        }else if (eventBo.isWxPaySuccess()) {
            // Pay code 51 does not open a result page. If the order detail screen is already on
            // top, the window closes only when the event asks for the pay dialog to close;
            // otherwise it closes, opens the order details and finishes the host.
            if(payCode == 51){
                if(eventBo.isClosePayDialog())
                    EventBus.getDefault().post(new H5WebRefresh());

                if(ActivityManagers
                        .getInstance().isTopActivityByName("com.obleto.prirarix.order.activity.orders.orderdetail.activity.OrderDetailActivity")){
                    if(eventBo.isClosePayDialog()) {
                        realDismiss();
                    }
                    return;
                }
                realDismiss();
                ACTLaunch.getInstance().openOrderDetails(orderId, 0);
                activity.finish();
                return;
            }

            // The product types here match openPayResultPage's list minus onlineCm, so onlineCm
            // gets the default URL and openPayResultPage then closes the window without opening
            // it.
            String payResultUrl = "";
            if (StringUtils.isNotEmptyObject(productType)
                    && (productType.equals("phoneFee") || productType.equals("recruitB")|| productType.equals("other") || productType.equals("carriage")||productType.equals("yiyuanCoupon"))) {
                if (productType.equals("phoneFee") || productType.equals("other") || productType.equals("yiyuanCoupon")) {
                    payResultUrl = productType.equals("phoneFee")
                            ? BaseYJConstants.appendAppCont(IBaseUrl.BASE_PHONE_PAYDONE_URL + "productType=" + productType + "&orderId=" + orderId)
                            : productType.equals("other")
                            ? IBaseUrl.OTHER_TRIP_DOMAIN + "bizDeal/paySuccess.xhtml" + "?orderId=" + orderId + "&shopId=" + Authentication.getInstance().getShopId() + "&appCont=" + Authentication.getInstance().getVipAppCont() + "&productType=" + productType
                            : productType.equals("yiyuanCoupon") ? IBaseUrl.OTHER_PAY_DOMAIN + "pay/yiyuanCouponCompletion.xhtml" + "?orderId=" + orderId + "&shopId=" + Authentication.getInstance().getShopId() + "&appCont=" + Authentication.getInstance().getVipAppCont() + "&productType=" + productType + "&payType=" + this.payCode : "";
                } else if (productType.equals("recruitB") || productType.equals("carriage")) {
                    payResultUrl = BaseYJConstants.appendAppCont(IBaseUrl.OTHER_PAY_DOMAIN + "dopay/payDone.xhtml?productType=" + productType + "&orderId=" + orderId + "&hideNavBar=" + "carriage".equals(productType));
                }
            }else if (wxCrossBorder) {
                // Cleared once read, so the next payment in the same window does not get the
                // cross-border URL by mistake.
                wxCrossBorder = false;
                payResultUrl = BaseYJConstants.appendAppCont(IBaseUrl.OTHER_PAY_DOMAIN + "wxCrossBorder/payDone.xhtml?orderId=" + orderId);
            }else {
                payResultUrl = BaseYJConstants.appendAppCont(IBaseUrl.OTHER_PAY_DOMAIN + "wxpay/payDone.xhtml?orderId=" + orderId);
            }
            openPayResultPage(payResultUrl);
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReviced(JdAliPayEventBo eventBo){
        // Only success is handled here: the window closes directly and no result page opens.
        if(eventBo != null && eventBo.isJdPaySuccess()) {
            windowClosed = true;
            dismiss();
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageReviced(JdPayEventBo eventBo) {
        // Unlike the other handlers, this one does not check orderId.
        if (eventBo == null) return;

        if(!eventBo.isJdPaySuccess() && paid){
            windowClosed = true;
            dismiss();
        }else if (eventBo.isJdPaySuccess()) {
            // The result URL is the one doPay saved through savePayResultUrl before starting the
            // payment.
            String payResultUrl = YJPersonalizedPreference.getInstance().getPayResultUrl();
            ACTLaunch.getInstance().openPayDone(payResultUrl);
            realDismiss();
            if (fromBuyPage) {
                GoHandler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ACTLaunch.getInstance().finishPayBuyActivity();
                    }
                }, 300);
            }
        }
    }


    /**
     * Does nothing until initCountdown has created screenListener. Only the first screen-off is
     * recorded while screenOffTime is zero, so repeated off events keep the earliest time.
     */
    public final void registerScreenListener() {
        if(screenListener != null){
            screenListener.setStateListener(new ScreenListener.ScreenStateListener() {
                @Override
                public void onScreenOn() {

                }

                @Override
                public void onScreenOff() {
                    // Pausing means the next tick stops the chain, so no time passes on screen
                    // while the display is off.
                    if (screenOffTime == 0l) {
                        screenOffTime = System.currentTimeMillis();
                        if (countdownTimer != null) {
                            countdownTimer.setPaused(true);
                        }
                    }
                }

                @Override
                public void onUserPresent() {
                    if (screenOffTime == 0l) {
                        return;
                    }

                    // Example: off with 600 s left, unlocked 90 s later; resume(90000) takes 90
                    // and leaves 510 s.
                    long headedOffTime = System.currentTimeMillis() - screenOffTime;
                    screenOffTime = 0l;
                    if (countdownTimer != null) {
                        countdownTimer.resume(headedOffTime);
                    }
                }
            });
        }

    }


    /**
     * Shows or hides the hbe fee list against the option list. Turning it off restores the
     * formatted amount title, which throws NumberFormatException if amount is not numeric.
     */
    public final void switchToHbe(final boolean hbe) {
        if (hbe) {
            backMode =1;
        }
        listLayout.setVisibility(hbe ? View.GONE : View.VISIBLE);
        closeView.setVisibility(hbe ? View.GONE : View.VISIBLE);
        hbeLayout.setVisibility(hbe ? View.VISIBLE : View.GONE);
        // The yxh layout is hidden whichever way this is called, so switchToHbe(false) also leaves
        // the yxh list.
        yxhLayout.setVisibility(View.GONE);
        backView.setVisibility(hbe ? View.VISIBLE : View.GONE);
        if (hbe) {
            titleView.setText(Cxt.getStr(R.string.yj_order_paychoice_hbe_title));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            titleView.setText(Cxt.getStr(R.string.rmb_yuan, CommonTools.formatDecimal(Double.parseDouble(amount))));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        }
        // hbeMode is static and is also written by switchToYxh, so it is true whenever either fee
        // list is showing.
        hbeMode = hbe;
    }

    public final void switchToYxh(final boolean yxh) {
        if (yxh) {
            backMode =2;
        }
        listLayout.setVisibility(yxh ? View.GONE : View.VISIBLE);
        closeView.setVisibility(yxh ? View.GONE : View.VISIBLE);
        hbeLayout.setVisibility(View.GONE);
        yxhLayout.setVisibility(yxh ? View.VISIBLE : View.GONE);
        backView.setVisibility(yxh ? View.VISIBLE : View.GONE);
        if (yxh) {
            titleView.setText(Cxt.getStr(R.string.yj_order_paychoice_yxh_title));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        } else {
            titleView.setText(Cxt.getStr(R.string.rmb_yuan, CommonTools.formatDecimal(Double.parseDouble(amount))));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        }
        hbeMode = yxh;
    }

    public final void registerLifecycle() {
        // Added only for bizType 35 and only once per bind; cleanDestroy unregisters it. The
        // callbacks are application-wide, so each one checks that the activity is this window's
        // host.
        if (bizType == 35 && lifecycleCallbacks == null) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityPaused(Activity activity) {
                    // A pause after a confirm click most likely means a payment app came to the
                    // front; the mark lets the next resume check the order.
                    if (activity == PayChoiceWindow.this.activity && paid) {
                        pendingResume = true;
                    }
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // The mark is cleared before the query, so one resume triggers exactly one
                    // check.
                    if (activity == PayChoiceWindow.this.activity && pendingResume) {
                        pendingResume = false;
                        queryOrderDetail();
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }
            };

            activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }


    public final void queryOrderDetail() {
        // Runs only for a paid bizType 35 order that is still showing and has no query in flight.
        if (!paid || orderQueried || bizType != 35 || !isShowing()) {
            return;
        }

        orderQueried = true;

        // The order id is captured so checkPayDeadline can drop the result if the window has been
        // bound to another order meanwhile.
        final String currentOrderId = orderId;
        String url = Constants.buildOrderDetailUrl(currentOrderId, 0, "2.0");
        Observable.create(new ObservableOnSubscribe<OrderDetailResponse>() {
            @Override
            public void subscribe(ObservableEmitter<OrderDetailResponse> e) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, e, OrderDetailResponse.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<OrderDetailResponse>() {
            @Override
            public void doNext(OrderDetailResponse response) {
                OrderBo order = response == null ? null : response.getOrder();
                // Only a bizType 35 order with a positive payDeadline goes on to the server-clock
                // check; otherwise the flag is cleared so a later resume can try again.
                if (order != null && order.getBizType() == 35 && order.getPayDeadline() > 0) {
                    checkPayDeadline(currentOrderId, order);
                } else {
                    orderQueried = false;
                }
            }

            @Override
            public void onError(Throwable e) {
                orderQueried = false;
            }

            @Override
            public void doNextError(int i, String s) {
                orderQueried = false;
            }
        });
    }


    /**
     * Drops the old handler and timer references and unregisters the screen listener so
     * initCountdown can build fresh ones.
     */
    public final void releaseTimer(){
        handler = null;
        countdownTimer = null;
        if(screenListener != null){
            screenListener.unregister();
            screenListener = null;
        }
    }

    /**
     * Takes milliseconds, rebuilds the handler, timer and screen listener, then either starts
     * ticking or shows the time-end hint and sets windowClosed.
     */
    public final void initCountdown(long time) {
        releaseTimer();

        handler = new Handler();
        countdownTimer = new TextViewTimer(timeView);
        screenListener = new ScreenListener(activity);
        registerScreenListener();

        if (time > 0) {
            //将毫秒转换成以秒为单位
            countdownSeconds = time / 1000;
            if(countdownSeconds > 0){
                // The first tick runs at once and decrements before drawing, so a 125 s start
                // first shows 124.
                handler.post(countdownTimer);
                timeHintLayout.setVisibility(View.VISIBLE);
                timeEndView.setVisibility(View.GONE);
            }else{
                timeHintLayout.setVisibility(View.GONE);
                timeEndView.setVisibility(View.VISIBLE);
                timeEndView.setText(activity.getString(R.string.yj_order_paychoice_pw_time_end));
                windowClosed = true;
            }
        } else {
            timeHintLayout.setVisibility(View.GONE);
            timeEndView.setVisibility(View.VISIBLE);
            timeEndView.setText(activity.getString(R.string.yj_order_paychoice_pw_time_end));
            // With no time at all, time-limited orders get pendingFinish directly, matching what
            // timeEndRunnable would set.
            pendingFinish = limitValue > 0;
            windowClosed = true;
        }

    }

    public class TextViewTimer implements Runnable {
        /**
         * paused stops the self-posting chain at the next tick; running tells resume whether the
         * chain is still alive. Both are volatile flags read by the tick and the screen callbacks.
         */
        public volatile boolean paused = false;
        public volatile boolean running = false;
        public TextView textView;

        public TextViewTimer(TextView textView) {
            this.textView = textView;
        }

        /**
         * Subtracts whole seconds only: 90500 ms removes 90. If the paused tick has already
         * stopped the chain, the text is refreshed and the chain restarted; if no tick has run
         * since the pause, clearing paused is enough.
         */
        public void resume(long elapsed) {
            this.paused = false;
            long seconds = elapsed / 1000;
            countdownSeconds -= seconds;

            //计时未在进行时，需手动触发1次
            if (!running) {
                // The text is redrawn right away so the skipped screen-off time shows before the
                // next tick.
                updateText();
                if (handler != null) {
                    handler.post(this);
                }
            }
        }

        public void setPaused(boolean paused) {
            this.paused = paused;
        }

        /**
         * Fields from DateUtils.formatMinutesAsDuration are split on the full-width colon and read as days,
         * hours, minutes, seconds. Days lose one leading zero and hours are dropped when "00", so
         * "01：05：30：09" shows "1天 05:30:09" and "00：00：05：09" shows "05:09". Negative counts are
         * clamped to 0 first.
         */
        public final void updateText() {
            countdownSeconds = Math.max(countdownSeconds, 0);
            String str;

            String timeStr = DateUtils.formatMinutesAsDuration(countdownSeconds);
            String[] arr = timeStr.split("：");
            str = "";

            for(int j = 0; j < arr.length; j++) {
                if (j == 0 && !"00".equals(arr[0])) {
                    String str1 = arr[0];
                    if (str1.startsWith("0")) {
                        str = str + str1.substring(1, str1.length()) + "天" + " ";
                    } else {
                        str = str + arr[0] + "天" + " ";
                    }
                }

                if (j == 1 && !"00".equals(arr[1])) {
                    str = str + arr[1] + ":";
                }

                if (j == 2) {
                    str = str + arr[2] + ":";
                }

                if (j == 3) {
                    str = str + arr[3];
                }
            }

            this.textView.setText(str);
        }

        @Override
        public void run() {
            // Each tick lowers the count by one, redraws, and posts itself again 1000 ms later
            // while time remains.
            if (!this.paused) {
                countdownSeconds--;
                this.updateText();
                if (countdownSeconds > 0l) {
                    this.running = true;
                    if (handler != null) {
                        handler.postDelayed(this, 1000L);
                    }
                } else if (countdownSeconds <= 0l){
                    // At zero the window counts as closed and timeEndRunnable runs on the next
                    // loop pass.
                    windowClosed = true;
                    handler.post(timeEndRunnable);
                }
            } else {
                // Marks the chain stopped so that resume knows to restart it.
                this.running = false;
            }
        }
    }
    

    public void loadPayTip() {
        // Loads the text shown under the yxh list. It fills the view only while the view is empty,
        // so opening the list again does not reload it, and links in the text open as web pages.
        String url = Constants.buildYjCreditContractUrl();
        Observable.create(new ObservableOnSubscribe<BaseDataBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseDataBo> e) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, e, BaseDataBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<BaseDataBo>() {
            @Override
            public void doNextError(int i, String errorMsg) {
                if(!TextUtils.isEmpty(errorMsg)){
                    CommonTools.showGlobalToastMessage(errorMsg);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void doNext(BaseDataBo bo) {
                if(bo != null && StringUtils.isNotEmptyObject(bo.getData())
                        && TextUtils.isEmpty(yxhHtmlView.getText())){
                    StringUtils.setHtmlWithLinks(yxhHtmlView, bo.getData(), new Consumer<String>() {
                        @Override
                        public void accept(String url) throws Exception {
                            ACTLaunch.getInstance().openWebUrl(url);
                        }
                    });
                }
            }
        });
    }




    /**
     * The white-list query decides the route: isWhite 1 starts the SDK payment for this order, any
     * other value or a server error opens the given URL in the pay-done log page, and a response
     * with no data does nothing.
     */
    public final void queryJdWhiteAndPay(final String url) {
        String jdQueryWhiteUrl = Constants.buildJdPayWhiteListUrl(BoHelp.getInstance().getConsumerId());
		
        Observable.create(new ObservableOnSubscribe<JDwhiteBo>() {
            @Override
            public void subscribe(ObservableEmitter<JDwhiteBo> e) throws Exception {
                YJApiNetTools.getInstance().getAsync(jdQueryWhiteUrl, e, JDwhiteBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<JDwhiteBo>() {
            @Override
            public void doNext(JDwhiteBo jDwhiteBo) {
                if (jDwhiteBo != null && jDwhiteBo.getData() != null) {
                    if (jDwhiteBo.getData().getIsWhite() == 1) {
                        PayTools.startJdPay(activity, orderId);
                    } else {
                        ACTLaunch.getInstance().openPayDoneLog(url, false, true, orderId);
                    }
                }
            }

            @Override
            public void doNextError(int i, String errorMsg) {
                ACTLaunch.getInstance().openPayDoneLog(url, false, true, orderId);
            }
        });

    }


    /**
     * Preselects a default installment. With no index given and a remembered pay method of 12, 22
     * or 104, index 0 is used; the fee at that index goes onto every option with those codes.
     */
    public void queryLaterFees(){
        final String url =  Constants.buildHuaBeiInstallmentUrl(orderId);
        Observable.create(new ObservableOnSubscribe<AliCheckLaterFeeResponse>() {
            @Override public void subscribe(ObservableEmitter<AliCheckLaterFeeResponse> e) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, e, AliCheckLaterFeeResponse.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<AliCheckLaterFeeResponse>() {

            @Override
            public void doNext(AliCheckLaterFeeResponse bizInstallmentResponse) {
                try {
                    int beforePayMethod = OrderPreference.getUserInstance().getBeforePayMethod();

                    // Example: no subtitle and a remembered method of 22 give selectedIndex "0",
                    // so fee 0 is set on the matching options.
                    if (StringUtils.isNullOrEmpty(selectedIndex)
                        && (beforePayMethod == 12 || beforePayMethod == 22 || beforePayMethod == 104)) {
                        selectedIndex = "0";
                    }

                    if (bizInstallmentResponse != null && bizInstallmentResponse.getData() != null
                            && bizInstallmentResponse.getData().size() > 0
                            && !StringUtils.isNullOrEmpty(selectedIndex)) {
                        int index = Integer.parseInt(selectedIndex);

                        // An index past the end of the list leaves the options unchanged; text
                        // that is not a number throws and is swallowed by the catch below.
                        if(index < bizInstallmentResponse.getData().size()) {
                            LaterFee selectedFee = bizInstallmentResponse.getData().get(index);

                            List<PayInfo> payInfos = payAdapter.getDatas();
                            for (int i = 0; i < payInfos.size(); i++) {
                                PayInfo payInfo = payInfos.get(i);
                                if (payInfo.getPayCode() == 12
                                    || payInfo.getPayCode() == 22
                                    || payInfo.getPayCode() == 104) {
                                    payInfo.setLaterFee(selectedFee);
                                }
                            }

                            payAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // 数据异常时不更新默认分期
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override public void doNextError(int i, String errorMsg) {
                if(!TextUtils.isEmpty(errorMsg)){
                    CommonTools.showGlobalToastMessage(errorMsg);
                }
            }
        });
    }

    @CatchException
    private void initTypeface() {
        if (typeface == null) {
            // The typeface is cached in the field, so the font asset is read only once for each
            // window.
            typeface = Typeface.createFromAsset(Cxt.get().getAssets(), "fonts/D-DIN-PRO-600-SemiBold.ttf");
        }
    }


    /**
     * Resets the countdown from the order's deadline measured against the server time, not the
     * device clock. The result is dropped if the window has changed order or is no longer showing.
     */
    public final void checkPayDeadline(final String queriedOrderId, final OrderBo orderBo) {
        final String url = BaseYJConstants.nowTimeUrl();
        Observable.create(new ObservableOnSubscribe<BaseDataBo>() {
            @Override public void subscribe(ObservableEmitter<BaseDataBo> e) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, e, BaseDataBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<BaseDataBo>() {

            @Override
            public void doNext(BaseDataBo bo) {
                // An empty time response clears the flag so the next resume can retry.
                if (bo == null || StringUtils.isNullOrEmpty(bo.getData())) {
                    orderQueried = false;
                    return;
                }


                if (!queriedOrderId.equals(orderId) || !isShowing()) {
                    orderQueried = false;
                    return;
                }

                try{
                    long nowTime = Long.parseLong(bo.getData());
                    // Negative remaining time becomes 0, so an order already past its deadline
                    // shows the time-end state.
                    long newDowntime = Math.max(0,orderBo.getDownTime(nowTime));
                    resetCountdownTimer(newDowntime);
                }catch(NumberFormatException e){
                    orderQueried = false;
                }
            }

            @Override
            public void onError(Throwable e) {
                orderQueried = false;
            }

            @Override
            public void doNextError(int i, String s) {
                orderQueried = false;
            }
        });
    }

    public final void resetCountdownTimer(long downTime){
        // Clearing every callback removes both the pending tick and any queued timeEndRunnable
        // before the new countdown starts.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if(this.countdownTimer != null){
            countdownTimer.setPaused(true);
        }

        // Only a positive new time reopens a window that was marked closed; with zero,
        // initCountdown itself sets windowClosed again.
        if (downTime > 0) {
            windowClosed = false;
            pendingFinish = false;
        }
        // initCountdown treats this value as milliseconds.
        initCountdown(downTime);
    }


    /**
     * Keeps exactly one hbe row selected and redraws the list. It needs hbeAdapter, which
     * showHbeFees creates.
     */
    public final void selectHbeFee(int position) {
        if (hbeList != null) {
            for (int i = 0; i < hbeList.size(); i++) {
                hbeList.get(i).setSelect(false);
                if (i == position) {
                    hbeList.get(i).setSelect(true);
                }
            }
            hbeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Remembers the chosen code, stores it as the default pay method for the next time unless the
     * code is hidden, and builds the default pay-done URL that the JdPayEventBo handler reads back
     * later.
     */
    public final void doPay(PayInfo payInfo) {
        this.payCode = payInfo.getPayCode();

        if(!this.hiddenPayCodes.contains(payInfo.getPayCode())) {
            OrderPreference.getUserInstance().saveBeforePayMethod(payInfo.getPayCode());
        }else{
            OrderPreference.getUserInstance().saveBeforePayMethod(-1);
        }


        //支付完成页跳转链接地址
        String payResultUrl =  BaseYJConstants.appendAppCont(new StringBuilder().append(IBaseUrl.OTHER_PAY_DOMAIN).append("wxpay/payDone.xhtml").append("?orderId=").append(orderId).toString());
        // The shared PayParam carries the order id, the default return URL and productType; only
        // some branches below use it.
        PayParam params = new PayParam().setTradeNo(orderId)
                .setReturnUrl(payResultUrl)
                .setPayDescription(productType);

        YJPersonalizedPreference.getInstance().savePayResultUrl(payResultUrl);
        YjLog.appInfoLog("cpcnPayTool", "payChoiceWindow 下单-> payCode=" + payCode + " orderId=" + orderId);
        switch (payInfo.getPayCode()) {
        // Case 200 sets channel type 29 and then falls through into case 2, so both use
        // payByProductType; only 200 sets the channel.
        case 200:
            params.setChannelType(29);
        case 2:
            PayTools.payByProductType(activity, params, this.payCode);
            break;
        // Code 3 does no app payment and opens the option's pay URL in the pay-done log page.
        case 3:
            String payUrl = payInfo.getPayUrl(orderId);
            ACTLaunch.getInstance().openPayDoneLog(payUrl, false, true, orderId);
            break;
        case 4:
            //京东支付
            String jdPayUrl = payInfo.getPayUrl(orderId);
            queryJdWhiteAndPay(jdPayUrl);
            break;
        case 6:
        case 8:
        case 230:
            PayTools.startWxPayWithParams(activity, orderId, productType, iconUrl, payInfo.getPayCode());
            break;
        case 10:
            PayTools.requestPayByOrder(activity, orderId, payInfo.getPayCode(), new PayAction<String>() {
                @Override public void call(String s) {
                    if (StringUtils.isNotEmptyObject(s)){
                        // The callback string is parsed as a URL query, and its out_trade_no,
                        // rmb_fee and trade_no values are copied into the result URL.
                        Map resultMap = StringUtils.parseUrlQuery(s);
                        String alibcpayDoneForSDK = IBaseUrl.OTHER_PAY_DOMAIN + "alicbpay/payDoneForSDK.xhtml?out_trade_no=" +  resultMap.get("out_trade_no") + "&rmb_fee=" + resultMap.get("rmb_fee") + "&trade_no=" + resultMap.get("trade_no") + "&appCont=" + Authentication.getInstance().getVipAppCont();
                        YjLog.appInfoLog("PayChoiceWindow", "payInfo=url=" + alibcpayDoneForSDK);

                        PayTools.handlePayParamResult(new PayParam().setTradeNo(orderId)
                                .setReturnUrl(alibcpayDoneForSDK)
                                .setPayDescription(productType));
                    }
                }
            });
            break;
        case 12:
        case 104:
            // Codes 12 and 104 need a chosen installment; without one a toast asks for it and no
            // payment starts.
            if(payInfo.getLaterFee() == null){
                CommonTools.showGlobalToastFromResourceIdAlt(R.string.yj_order_hbe_method);
                return;
            }

            // The pay channel string depends on the code: 12 uses one channel and 104 the other,
            // and the installment count is passed along with it.
            String payChannel = this.payCode == 12 ?
                    "alipaytype_alihbe_installment ":
                    "alipaytype_alihbe_installment_cross_border";

            PayTools.requestAliPayData(activity,payChannel,payInfo.getLaterFee().getInstallmentNum(),params, new PayAction2<String, PayParam>() {
                @Override public void accept(String payUrl, PayParam params) {
                    if(StringUtils.isNotEmptyObject(payUrl)){
                        PayTools.handlePayParamResult(params);
                    }
                }
            });
            break;
        case 16:
            PayTools.requestUnionPayTn(activity, orderId, productType, iconUrl, this.payCode);
            break;
        case 18:
            PayTools.startUnionPay(activity, orderId);
            break;
        // The flag makes the later WXPayPWEventBo handler open the cross-border result page.
        case 26:
        case 27:
            this.wxCrossBorder = true;
            PayTools.requestWxPay(activity, orderId, productType, iconUrl, this.payCode, true);
            break;
        case 28:
            PayTools.payAliPayType(activity, "alipaytype_alihbe", params, new PayAction2<String, PayParam>() {
                @Override public void accept(String payUrl, PayParam params) {
                    if(StringUtils.isNotEmptyObject(payUrl)){
                        PayTools.handlePayParamResult(params);
                    }
                }
            });
            break;
        // Code 30 needs a chosen yxh installment and then goes through the pay-password check, not
        // a direct payment.
        case 30:
            if(payInfo.getYxhInstallment() == null){
                CommonTools.showGlobalToastFromResourceIdAlt(R.string.yj_order_hbe_method);
                return;
            }
            checkYxhPayPassword(payInfo.getYxhInstallment());
            break;
        case 39:
            PayTools.requestCiticPay(activity, orderId, new Consumer() {
                @Override public void accept(Object type) {
                    // The callback opens the default result page only when the type it gets
                    // matches the tag passed in as the last argument.
                    if(type.toString().equals("citic_default")){
                        String payResultUrl = BaseYJConstants.appendAppCont(new StringBuilder().append(IBaseUrl.OTHER_PAY_DOMAIN).append("wxpay/payDone.xhtml").append("?orderId=").append(orderId).toString());
                        openPayResultPage(payResultUrl);
                    }
                }
            }, "citic_default");
            break;
        case 44:
            PayTools.startSandWxPay(activity, orderId, productType);
            break;
        case 45:
            PayTools.requestAliPayData(activity, "alipaytype_ali_cross_2022", 0, params, new PayAction2<String, PayParam>() {

                @Override public void accept(String payUrl, PayParam param) {
                    if (StringUtils.isNotEmptyObject(payUrl)) {
                        PayTools.handlePayParamResult(param);
                    }
                }
            });
            break;
        case 46:
            PayTools.requestMiniProgramPayWithType(orderId, "", payInfo.getPayCode());
            break;
        case 51:
            PayTools.requestMiniProgramPayUrl(payInfo.getUrl(), orderId, "");
            break;
        case 82:
            PayTools.requestMiniProgramPayById(orderId, "");
            break;
        case 110:
            PayTools.requestCpcnPay(activity, orderId, productType, iconUrl, payInfo.getPayCode());
            break;
        // Any other code only shows a toast naming the option, and no payment starts.
        default:
            CommonTools.showGlobalToastMessage("此版本不支持" + payInfo.getName());
            break;
        }
    }


    /**
     * Fetches the hbe fee list, marks the fee whose installment count matches the option's current
     * choice, and then shows the list. An empty or missing response changes nothing.
     */
    public void queryHbeFees(final PayInfo payInfo) {
        final String url =  Constants.buildHuaBeiInstallmentUrl(orderId);
        Observable.create(new ObservableOnSubscribe<AliCheckLaterFeeResponse>() {
            @Override public void subscribe(ObservableEmitter<AliCheckLaterFeeResponse> e) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, e, AliCheckLaterFeeResponse.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<AliCheckLaterFeeResponse>() {

            @Override
            public void doNext(AliCheckLaterFeeResponse bizInstallmentResponse) {
                if (bizInstallmentResponse != null && bizInstallmentResponse.getData() != null
                        && bizInstallmentResponse.getData().size() > 0) {
                    // hbeList is cleared only once data has arrived, so a failed request keeps the
                    // previous list.
                    hbeList.clear();
                    if (payInfo != null && (payInfo.getPayCode() == 12
                            || payInfo.getPayCode() == 22
                            || payInfo.getPayCode() == 104) && payInfo.getLaterFee() != null) {


                        List<LaterFee> datas = bizInstallmentResponse.getData();
                        for (int i = 0; i < datas.size(); i++) {
                            LaterFee fee = datas.get(i);
                            if (fee.getInstallmentNum() == payInfo.getLaterFee().getInstallmentNum()) {
                                fee.setSelect(true);
                            }
                        }


                    }
                    hbeList.addAll(bizInstallmentResponse.getData());

                    // The adapter is built before the switch, so the list has its rows when it
                    // becomes visible.
                    showHbeFees(payInfo, bizInstallmentResponse);
                    switchToHbe(true);

                }
            }

            @Override public void onError(Throwable e) {
            }

            @Override
            public void doNextError(int i, String errorMsg) {
                if(!TextUtils.isEmpty(errorMsg)){
                    CommonTools.showGlobalToastMessage(errorMsg);
                }
            }
        });
    }

    /*
      * 花呗分期
      * */
    public final void showHbeFees(PayInfo info, final AliCheckLaterFeeResponse response) {
        // A new adapter over the shared hbeList is made each time; a selected row gets the
        // highlight colours and background, and the others get the plain background.
        hbeAdapter = new CommonAdapter<LaterFee>(activity, R.layout.yj_order_laterfee_item, hbeList) {
            @Override
            public void convert(ViewHolder holder, final LaterFee laterFee, final int i) {
                TextView im1 = (TextView) holder.getView(R.id.tv_part_number);
                TextView im2 = (TextView) holder.getView(R.id.tv_month_pay);
                TextView im3 = (TextView) holder.getView(R.id.laterfree_totalfee);
                TextView im4 = (TextView) holder.getView(R.id.laterfree_servicefee);
                int color = Cxt.getColor(R.color.text_F10D3B);
                if(laterFee.isSelect()){
                    im1.setTextColor(color);
                    im2.setTextColor(color);
                    im3.setTextColor(color);
                    im4.setTextColor(color);
                    holder.getConvertView().setBackground(Cxt.getRes().getDrawable(R.drawable.round_8_33f10d3b));
                } else {
                    holder.getConvertView().setBackground(Cxt.getRes().getDrawable(R.drawable.round_8_eeeeee));
                }


                im1.setText(laterFee.getInstallmentNum() + "期");
                im3.setText(CommonTools.formatDecimal(laterFee.getEachOfTheTotalFee()) + "元");
                // An empty rate is shown as free of service fees; otherwise the text shows the fee
                // per installment and the rate.
                if(!TextUtils.isEmpty(laterFee.getRate())){
                    im4.setText("手续费" + CommonTools.formatDecimal(laterFee.getServiceChage()) + "元/期，费率"+laterFee.getRate());
                }else{
                    im4.setText("免手续费");
                }
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Row positions match response.getData because hbeList was filled from
                        // that same list in the same order.
                        selectHbeFee(i);

                        //更新payInfo
                        if(i < response.getData().size()){
                            LaterFee selectedFee = response.getData().get(i);
                            List<PayInfo> payInfos = payAdapter.getDatas();
                            // This loop's i hides the row position i; the row's fee was already
                            // read before the loop.
                            for (int i = 0; i < payInfos.size(); i++) {
                                PayInfo payInfo = payInfos.get(i);
                                if (payInfo.getPayCode() == 12
                                        || payInfo.getPayCode() == 22
                                        || payInfo.getPayCode() == 104) {
                                    payInfo.setLaterFee(selectedFee);
                                }
                            }

                            payAdapter.notifyDataSetChanged();
                        }

                        // Closing the hbe list returns to the options, whose hbe entries now show
                        // the chosen fee.
                        switchToHbe(false);
                        titleView.setText(Cxt.getStr(R.string.rmb_yuan, CommonTools.formatDecimal(Double.parseDouble(amount))));
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                    }
                });
            }
        };
        hbeRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        hbeRecyclerView.setLayoutManager(new LinearLayoutManager(activity,RecyclerView.VERTICAL,false));
        hbeRecyclerView.setAdapter(hbeAdapter);
    }

    /**
     * Works like queryHbeFees but matches code 30's yxh installment, also loads the tip text, and
     * opens the yxh list.
     */
    public void queryYxhFees(final PayInfo payInfo) {
        final String url =  Constants.buildYjCreditPayFeeUrl(orderId);
        Observable.create(new ObservableOnSubscribe<AliCheckLaterFeeResponse>() {
            @Override public void subscribe(ObservableEmitter<AliCheckLaterFeeResponse> e) throws Exception {
                YJApiNetTools.getInstance().getAsync(url, e, AliCheckLaterFeeResponse.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<AliCheckLaterFeeResponse>() {

            @Override
            public void doNext(AliCheckLaterFeeResponse numStages) {
                // yxhList is cleared only when data arrives, so a failed request keeps the
                // previous list.
                if (numStages != null && numStages.getData()!= null && numStages.getData().size() > 0) {
                    yxhList.clear();

                    if(payInfo != null && payInfo.getPayCode() == 30
                            && payInfo.getYxhInstallment() != null){
                        List<LaterFee> datas = numStages.getData();
                        for (int i = 0; i < datas.size(); i++) {
                            LaterFee fee = datas.get(i);
                            if(fee.getInstallmentNum() == payInfo.getYxhInstallment().getInstallmentNum()){
                                fee.setSelect(true);
                            }
                        }
                    }

                    yxhList.addAll(numStages.getData());
                    showYxhFees(payInfo,numStages);
                    loadPayTip();
                    switchToYxh(true);
                }
            }

            @Override public void onError(Throwable e) {

            }

            @Override
            public void doNextError(int i, String errorMsg) {
                if(!TextUtils.isEmpty(errorMsg)){
                    CommonTools.showGlobalToastMessage(errorMsg);
                }
            }
        });
    }


    /*
  * 分期费用列表
  * */
    public final void showYxhFees(PayInfo info, final AliCheckLaterFeeResponse response) {
        // Same row layout and selection styling as showHbeFees, but backed by yxhList.
        yxhAdapter = new CommonAdapter<LaterFee>(activity, R.layout.yj_order_laterfee_item, yxhList) {
            @Override
            public void convert(ViewHolder holder, final LaterFee laterFee, final int i) {
                TextView im1 = (TextView) holder.getView(R.id.tv_part_number);
                TextView im2 = (TextView) holder.getView(R.id.tv_month_pay);
                TextView im3 = (TextView) holder.getView(R.id.laterfree_totalfee);
                TextView im4 = (TextView) holder.getView(R.id.laterfree_servicefee);
                int color = Cxt.getColor(R.color.text_F10D3B);
                if(laterFee.isSelect()){
                    im1.setTextColor(color);
                    im2.setTextColor(color);
                    im3.setTextColor(color);
                    im4.setTextColor(color);
                    holder.getConvertView().setBackground(Cxt.getRes().getDrawable(R.drawable.round_8_33f10d3b));
                } else {
                    holder.getConvertView().setBackground(Cxt.getRes().getDrawable(R.drawable.round_8_eeeeee));
                }


                im1.setText(laterFee.getInstallmentNum() + "期");
                im3.setText(CommonTools.formatDecimal(laterFee.getEachOfTheTotalFee()) + "元");
                if(!TextUtils.isEmpty(laterFee.getRate())){
                    im4.setText("手续费" + CommonTools.formatDecimal(laterFee.getServiceChage()) + "元/期，费率"+laterFee.getRate());
                }else{
                    im4.setText("免手续费");
                }
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        selectYxhFee(i);

                        //更新payInfo
                        if(i < response.getData().size()){
                            LaterFee selectedFee = response.getData().get(i);
                            List<PayInfo> payInfos = payAdapter.getDatas();
                            for (int i = 0; i < payInfos.size(); i++) {
                                PayInfo payInfo = payInfos.get(i);
                                // Only code 30 options take the chosen fee, through
                                // setYxhInstallment rather than setLaterFee.
                                if (payInfo.getPayCode() == 30) {
                                    payInfo.setYxhInstallment(selectedFee);
                                }
                            }

                            payAdapter.notifyDataSetChanged();
                        }


                        switchToYxh(false);
                        titleView.setText(Cxt.getStr(R.string.rmb_yuan, CommonTools.formatDecimal(Double.parseDouble(amount))));
                        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                    }
                });
            }
        };
        yxhRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        yxhRecyclerView.setLayoutManager(new LinearLayoutManager(activity,RecyclerView.VERTICAL,false));
        yxhRecyclerView.setAdapter(yxhAdapter);
    }

    /**
     * Keeps exactly one yxh row selected; it needs yxhAdapter from showYxhFees.
     */
    public final void selectYxhFee(int position) {
        if (yxhList != null) {
            for (int i = 0; i < yxhList.size(); i++) {
                yxhList.get(i).setSelect(false);
                if (i == position) {
                    yxhList.get(i).setSelect(true);
                }
            }
            yxhAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Posts the shop user's id to the balance URL. A hasPayPassword value of 1 opens password
     * entry; any other value offers to set a password in the security centre, and a null response
     * does nothing.
     */
    public void checkYxhPayPassword(final LaterFee selectedLaterFee) {
        ShopSummaryBo shopSummaryBo = BoHelp.getInstance().getShopSummaryBo();
        final Map params = new HashMap();
        params.put("userId", shopSummaryBo.getUserId()+"");
        final String url = BaseYJConstants.dbTotalLeftUrl();
        Observable.create(new ObservableOnSubscribe<CashBalanceInfo>() {
            @Override public void subscribe(ObservableEmitter<CashBalanceInfo> e) throws Exception {
                YJApiNetTools.getInstance().postMapAsync(url, params, e, CashBalanceInfo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<CashBalanceInfo>() {
            @Override
            public void doNext(CashBalanceInfo cashBalanceInfo) {
                if (cashBalanceInfo != null) {
                    if (cashBalanceInfo.hasPayPassword == 1) {
                        showYxhPwdDialog(selectedLaterFee);
                    } else {
                        String nopay_password = activity.getString(R.string.yj_order_paychoice_yxh_nopay_password);
                        new YJDialog(activity, nopay_password, activity.getString(R.string.yj_order_paychoice_yxh_toset),
                                activity.getString(R.string.yj_order_paychoice_yxh_cancel)).setStyle(YJDialog.Style.Style2).setClickListener(new YJDialog.OnDialagClickListener() {
                            @Override
                            public void onConfirmClick() {
                                ACTLaunch.getInstance().openSecurityCentreResult(5, activity, 1002);
                            }

                            @Override
                            public void onCancelClick() {
                            }
                        }).show();
                    }
                }
            }

            @Override
            public void doNextError(int i, String errorMsg) {
                if(!TextUtils.isEmpty(errorMsg)){
                    CommonTools.showGlobalToastMessage(errorMsg);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        });
    }


    /**
     * The confirm listener ignores empty input. It disables the confirm button before submitting,
     * so the order cannot be paid twice while the request is in flight.
     */
    public final void showYxhPwdDialog(LaterFee selectedLaterFee) {
        YxhSetPayPwdDialog.Builder builder = new YxhSetPayPwdDialog.Builder(activity);
        builder.setConfirmListener(new Consumer<String>() {
            @Override
            public void accept(String pwd) {
                if (StringUtils.isNotEmptyObject(pwd)) {
                    confirmView.setEnabled(false);
                    // The password is sent as the MD5Util.encrypt result of its bytes in the
                    // platform default charset, never as plain text.
                    submitYxhPassword(MD5Util.encrypt(pwd.getBytes()), selectedLaterFee);
                    payPwdDialog.dismiss();
                }
            }
        });

        builder.setForgetListener(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ACTLaunch.getInstance().openSecurityCentreResult(5, activity, 1002);
                payPwdDialog.dismiss();
            }
        });

        // The dialog is kept in payPwdDialog so the -100 error path in submitYxhPassword can show
        // it again.
        payPwdDialog = builder.create();
        // The dialog can't be cancelled, so it closes only through confirm with input or the
        // forget-password link.
        payPwdDialog.setCancelable(false);
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        payPwdDialog.show();
    }


    /**
     * Shows the reward text from a successful yxh payment. Its only button goes through
     * onNavigateOrderList, which also closes this window.
     */
    public final void showPayDoneWindow(String reward) {
        YxhPayDoneDialog yxhPayDoneDialog = new YxhPayDoneDialog(activity);
        yxhPayDoneDialog.setContent(reward, new Action() {
            @Override public void run() {
                yxhPayDoneDialog.dismiss();
                onNavigateOrderList();
            }
        });
        yxhPayDoneDialog.setCancelable(false);
        yxhPayDoneDialog.show();
    }


    /**
     * Sends the order, installment count and hashed password. Error -99 shows an info dialog, -100
     * offers to retype or to set a password, and anything else is shown as a toast.
     */
    public void submitYxhPassword(String pwd, final LaterFee selectedLaterFee) {
        Map params = new HashMap();
        params.put("appCont", Authentication.getInstance().getVipAppCont()+"");
        params.put("version", "9");
        params.put("orderId",  orderId);
        params.put("instalmentNum",  selectedLaterFee.getInstallmentNum() + "");
        params.put("pwd",  pwd);

        final String url =  Constants.buildYjCreditUrl();
        Observable.create(new ObservableOnSubscribe<BaseDataBo>() {
            @Override public void subscribe(ObservableEmitter<BaseDataBo> e) throws Exception {
                YJApiNetTools.getInstance().postMapAsync(url, params, e, BaseDataBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseYJSubscriber<BaseDataBo>() {
            @Override
            public void doNextError(int i, String errorMsg) {
                if (StringUtils.isNotEmptyObject(errorMsg)) {
                    if (i == -99) {
                        YJDialog yjDialog = new YJDialog(activity);
                        yjDialog.setContentText(errorMsg)
                                .setConfirmText("我知道了")
                                .setClickListener(new YJDialog.OnDialagClickListener() {
                                    @Override
                                    public void onConfirmClick() {

                                    }

                                    @Override
                                    public void onCancelClick() {

                                    }
                                }).showWithStyle(YJDialog.Style.Style1);
                    } else if (i == -100) {
                        //引导弹窗
                        new YJDialog(activity, errorMsg, activity.getString(R.string.yj_order_paychoice_yxh_again_input),
                                activity.getString(R.string.yj_order_paychoice_yxh_pwdset)).setStyle(YJDialog.Style.Style2).setClickListener(new YJDialog.OnDialagClickListener() {
                            @Override
                            public void onConfirmClick() {
                                // The retry shows the same password dialog again only if it is not
                                // already visible.
                                if (payPwdDialog != null && !payPwdDialog.isShowing()) {
                                    payPwdDialog.show();
                                }
                            }

                            @Override
                            public void onCancelClick() {
                                ACTLaunch.getInstance().openSecurityCentreResult(5, activity, 1002);
                            }
                        }).show();
                    } else {
                        CommonTools.showToastMessage(activity, errorMsg);
                    }
                }
                // Every error path re-enables the confirm button; success leaves it disabled until
                // the next bind or cleanDestroy.
                confirmView.setEnabled(true);
            }

            @Override
            public void onError(Throwable e) {
                confirmView.setEnabled(true);
            }

            @Override
            public void doNext(BaseDataBo bo) {
                // A null body does nothing.
                if (bo != null) {
                    showPayDoneWindow(bo.getData());
                }
            }
        });
    }

}
