/*
 * Bottom popup with one message line and two buttons, set up either as a receipt confirmation or
 * as a call-and-remind prompt for an order. initView binds the three text views from the layout.
 * One of showReceiveConfirm or showCallPrompt must then fill the text and attach click handlers
 * before show is used. Each prompt's action button starts a background GET request built from the
 * stored order id, and on a response with error code 0 the listener learns which request
 * succeeded. The popup is dismissed as soon as the request starts, so the request outlives it.
 */
package com.obleto.prirarix.order.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.widget.BasePopupWindow;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.config.OrderHelper;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.report.behavior.news.YJReportTrack;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class PhoneWindow extends BasePopupWindow {
    public TextView cancelButton;
    public OnViewClickListener listener;
    /**
     * Set by either show method and read by confirmReceive and notifyPhoneCall to build their
     * request URLs, so a later show call replaces the id an earlier prompt set.
     */
    public String orderId;
    /**
     * Never null after showCallPrompt, which turns a null number into an empty string.
     */
    public String phoneNumber;
    public Activity activity;
    public TextView callButton;
    public TextView messageText;

    public PhoneWindow(Activity activity, OnViewClickListener onViewClickListener) {
        super(activity);
        this.activity = activity;
        this.listener = onViewClickListener;
    }

    /**
     * Shows a loading indicator, fetches the confirm-receipt URL on the io scheduler and handles
     * the result on the main thread. Each callback below dismisses the indicator first, so it does
     * not stay up whatever the outcome.
     */
    public void confirmReceive() {
        OrderHelper.showLoading(activity);
        final String url = Constants.buildConfirmReceiptUrl(orderId);
        Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class);
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo bo) {
                OrderHelper.dismissLoading(activity);
                // A null body or a non-zero error code ends silently; only error code 0 reaches
                // the listener, with result 1.
                if (bo == null) {
                    return;
                }
                if (bo.getErrorCode() != 0) {
                    return;
                }
                if (listener != null) {
                    listener.onResult(1);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                OrderHelper.dismissLoading(activity);
                CommonTools.showGlobalToastFromResourceIdAlt(R.string.network_failure);
            }

            @Override
            public void doNextError(int code, String errorMsg) {
                OrderHelper.dismissLoading(activity);
                // Code -1 gets a fixed retry message; any other code shows the server's message,
                // or nothing when that message is empty.
                if (code == -1) {
                    CommonTools.showGlobalToastMessage("确认收货失败, 请再次尝试");
                } else if (StringUtils.isNotEmptyObject(errorMsg)) {
                    CommonTools.showGlobalToastMessage(errorMsg);
                }
            }
        });
    }

    @Override
    public void initView(GenericViewHolder genericViewHolder) {
        messageText = genericViewHolder.findTextView(R.id.phone_num);
        callButton = genericViewHolder.findTextView(R.id.phone_call);
        cancelButton = genericViewHolder.findTextView(R.id.phone_cancle);
    }

    /**
     * Same request pipeline as confirmReceive but with no loading indicator and no failure
     * message; only a response with error code 0 is reported, as result 0.
     */
    public void notifyPhoneCall() {
        final String url = Constants.buildPhoneToRemindUrl(orderId);
        Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) throws Throwable {
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class);
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseYJSubscriber<BaseYJBo>() {
            @Override
            public void doNext(BaseYJBo bo) {
                if (bo == null) {
                    return;
                }
                if (bo.getErrorCode() != 0) {
                    return;
                }
                if (listener != null) {
                    listener.onResult(0);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Failures of the reminder request are ignored
            }

            @Override
            public void doNextError(int code, String errorMsg) {
                // Failures of the reminder request are ignored
            }
        });
    }

    /**
     * itemsAmount only changes the message: with 2 it says 2 parcels are still unsigned before
     * asking, and with 0 or less it asks a plain confirmation question.
     */
    public void showReceiveConfirm(String orderId, int itemsAmount) {
        this.orderId = orderId;
        this.callButton.setText("确认收货");
        if (itemsAmount > 0) {
            this.messageText.setText("您还有 " + itemsAmount + " 个包裹未签收，确认进行收货操作吗？");
        } else {
            this.messageText.setText("是否要确认收货？");
        }
        this.callButton.setTextColor(activity.getResources().getColor(R.color.F10D3B));
        this.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YJReportTrack.trackOperation("btn_确认收货", null);
                // This check reads the parameter captured at setup, while confirmReceive builds
                // its URL from the field assigned above.
                if (StringUtils.isNotEmptyObject(orderId)) {
                    confirmReceive();
                }
                // The popup closes at once; the request keeps running and reports through the
                // listener and toasts.
                dismiss();
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YJReportTrack.trackOperation("btn_取消确认收货", null);
                dismiss();
            }
        });
    }

    public void showCallPrompt(String phoneNumber, String orderId) {
        this.orderId = orderId;
        // Replacing null keeps the text "null" out of the message and lets the click handler test
        // for emptiness alone.
        this.phoneNumber = phoneNumber != null ? phoneNumber : "";
        this.messageText.setText("拨打" + this.phoneNumber + "电话，提醒TA支付到手价");
        this.callButton.setText("呼叫");
        this.callButton.setTextColor(activity.getResources().getColor(R.color.text_212121));
        this.callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialing and the reminder are independent: an empty number still sends the
                // reminder, and an empty order id still dials.
                if (!StringUtils.isNullOrEmpty(PhoneWindow.this.phoneNumber)) {
                    PhoneUtils.dialPhone(activity, PhoneWindow.this.phoneNumber);
                }
                if (!StringUtils.isNullOrEmpty(PhoneWindow.this.orderId)) {
                    notifyPhoneCall();
                }
                dismiss();
            }
        });
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_phone_window;
    }

    /**
     * Acts as a toggle: a call while the popup is showing closes it instead.
     */
    public void show(View view) {
        if (!isShowing()) {
            showAtLocation(view, 80, 0, 0);
        } else {
            dismiss();
        }
    }

    /**
     * Receives 1 after a confirmed receipt and 0 after a successful reminder; it is not called on
     * failure.
     */
    public interface OnViewClickListener {
        void onResult(int msg);
    }
}
