/*
 * Shows one after-sales return request and lets the user act on it. initView shows a loading state
 * and calls initData, which reads the intent extras and starts loadDetail. loadDetail fetches the
 * record on an IO thread and passes it to bindDetail on the main thread; bindDetail fills the
 * views, sets the local state flags and calls updateButtonState to pick which action buttons show.
 * Each action button opens a confirmation dialog that calls confirmAfterSales, cancelAfterSales or
 * rejectAfterSales, and each success reloads the detail so the screen is rebuilt from the server's
 * answer. For pending requests a CountDownTimer confirms on its own when it runs out, and
 * onDestroy cancels it.
 */
package com.obleto.prirarix.order.activity.closeshop;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.ContentFullListView;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.widget.loadview.LoadViewHelper;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.order.entity.AfterDetailBo;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.CustomerServiceGroupBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderServiceLaunch;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 营业员 售后管理详情
 */
@Route(path = "/order/afterdetail")
public class AfterDetailActivity extends YJSwipeBackActivity implements View.OnClickListener {
    /**
     * Swaps the scroll view for a loading or error view. It is created in initView and restored as
     * soon as a detail response arrives.
     */
    public LoadViewHelper loadViewHelper;
    /**
     * Backing list for statusAdapter. bindDetail builds a new list and adapter on every load, so a
     * reload replaces the old log entries instead of adding to them.
     */
    public List<AfterDetailBo.DataBean.RefundLogListBean> refundLogs;
    public ApplicationStatusAdapter statusAdapter;
    /**
     * Return id kept as a string. It starts from the intent's int extra, where a missing extra
     * becomes "0", and bindDetail then overwrites it with the server value. Every action URL is
     * built from it.
     */
    public String returnId;
    public String orderId;
    public boolean isShopkeeper = false;//是否是营业员角色
    public boolean isCounter;
    /**
     * Item id from the detail, used to open the item page when the item row is tapped. It is 0
     * until the first load binds.
     */
    public int itemId;
    /**
     * closeShopState and countDownState are set to 1 only in bindDetail's shopkeeper branch, when
     * the return state is 1; otherwise they are 0. updateButtonState reads them, closeShopState in
     * shop mode and countDownState in counter mode.
     */
    public int closeShopState;
    /**
     * cancelState and rejectState are 1 only when the matching server block has type 300 and a
     * non-empty typeValue. They choose whether the cancel and reject buttons appear.
     */
    public int cancelState;
    public int rejectState;
    public int countDownState;
    /**
     * cancelMsg and rejectMsg are the dialog bodies for the cancel and reject actions, taken from
     * typeMsg. They stay empty until a type 300 block arrives, and keep their last value on later
     * loads that lack one.
     */
    public String cancelMsg = "";
    public String rejectMsg = "";
    /**
     * At most one live timer: startCountDown cancels the previous one before creating another,
     * bindDetail cancels it when the request is no longer pending, and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;

    @BindView(9520)
    ContentFullListView lvApplicationStatus;
    @BindView(8973)
    ImageView img;
    @BindView(9614)
    TextView name;
    @BindView(8273)
    TextView buycount;
    @BindView(8240)
    TextView brandPrice;
    @BindView(9862)
    TextView orderdetailSpecifications;
    @BindView(11140)
    TextView rejectAfterCounterTv;//拒绝取消退货
    @BindView(10900)
    TextView tvAgreedCloseShop;//同意关店
    @BindView(11215)
    TextView tvTel;
    @BindView(9397)
    LinearLayout llOrderdetailItem;
    @BindView(10953)
    TextView tvContactOwner;//联系
    @BindView(10262)
    RelativeLayout rlContactOwner;

    @BindView(10961)
    TextView tvCountDown;
    @BindView(9366)
    LinearLayout llCountDown;
    @BindView(11095)
    TextView tvOrderdetailService;
    @BindView(10281)
    RelativeLayout rlOrderdetailService;
    @BindView(10902)
    TextView tvApplicationId;//退货申请单号
    @BindView(10903)
    TextView tvApplicationStatus;//申请状态
    @BindView(10921)
    TextView tvCancleAfterApply;//取消售后申请

    @BindView(10940)
    TextView tvCloseshopReason;//退货原因

    /**
     * Container shared by the close-counter and close-shop button rows. updateButtonState hides it
     * entirely when no action applies.
     */
    @BindView(8097)
    LinearLayout afterCloseModifyLy;
    /**
     * Divider between the two close-shop buttons. It is shown only when both the agree and cancel
     * buttons are visible.
     */
    @BindView(8096)
    View afterCloseModifyLine;
    @BindView(10899)
    TextView agreedCloseCounterTv;
    //闭柜
    @BindView(8095)
    LinearLayout closeCounterLL;
    //关店
    @BindView(8098)
    LinearLayout closeShopLL;
    @BindView(8406)
    TextView closeshopReason;
    @BindView(9863)
    TextView orderdetail_time;
    @BindView(10393)
    ScrollView scrollView;

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_after_detail;
    }

    @Override
    public void initView() {
        // The helper must exist and show loading before initData starts the request, because the
        // response handlers restore it or switch it to an error view.
        loadViewHelper = new LoadViewHelper(scrollView);
        loadViewHelper.showLoadingByResId(R.string.loading);
        // Reads the extra directly because the isShopkeeper field is only set later, in initData.
        if (getIntent().getBooleanExtra("isShopkeeper", false)) {
            orderdetail_time.setVisibility(View.GONE);
        }
        initData();
        initClickListeners();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Sets RESULT_OK with an empty intent before the default back handling, so the launching
        // screen gets OK on a system back. The title bar's back callback in initData calls finish
        // without setting this result.
        setResult(RESULT_OK, intent);
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        // Cancelling stops a pending timer from firing onFinish, and with it an automatic confirm
        // request, after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    public final void initData() {
        isShopkeeper = getIntent().getBooleanExtra("isShopkeeper", false);
        isCounter = getIntent().getBooleanExtra("isCounter", false);
        // The title depends on the role. The back arrow only finishes, with no result set.
        new NewTitleView(this, getString(isShopkeeper ? R.string.yj_order_application_details : R.string.yj_order_after_details), new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        // The reason label text is chosen by isCounter, which also selects the button row in
        // updateButtonState.
        closeshopReason.setText(getString(isCounter ? R.string.yj_order_closecounter_reason2 : R.string.yj_order_closeshop_reason2));
        orderId = getIntent().getStringExtra("orderId");
        // Concatenating with "" turns the int extra into a string. A missing extra gives "0".
        returnId = "" + getIntent().getIntExtra("returnId", 0);
        loadDetail(orderId, returnId);

    }

    public final void initClickListeners() {
        tvAgreedCloseShop.setOnClickListener(this);
        rlContactOwner.setOnClickListener(this);
        llOrderdetailItem.setOnClickListener(this);
        tvCancleAfterApply.setOnClickListener(this);
        rejectAfterCounterTv.setOnClickListener(this);
        agreedCloseCounterTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Both agree buttons send confirmState 1 and differ only in their
        // dialog text. The cancel and reject dialogs use the server's typeMsg text.
        int id = v.getId();
        if (id == R.id.tv_agreed_close_shop) {
            // Only the dialog's confirm button sends the request. Cancelling does nothing.
            final YJDialog yjDialog = new YJDialog(activity, getString(R.string.yj_order_agree_apply), getString(R.string.yj_order_agree), getString(R.string.yj_order_just_think_again));
            yjDialog.setStyle(YJDialog.Style.Style2).setClickListener(new YJDialog.OnDialagClickListener() {
                @Override
                public void onConfirmClick() {
                    confirmAfterSales(1);
                }

                @Override
                public void onCancelClick() {
                }
            }).show();

        } else if (id == R.id.tv_agreed_close_counter) {
            final YJDialog yjDialog = new YJDialog(activity, getString(R.string.yj_order_agree_close_counter_apply), getString(R.string.yj_order_agree), getString(R.string.yj_order_just_think_again));
            yjDialog.setStyle(YJDialog.Style.Style2).setClickListener(new YJDialog.OnDialagClickListener() {
                @Override
                public void onConfirmClick() {
                    confirmAfterSales(1);
                }

                @Override
                public void onCancelClick() {
                }
            }).show();
        } else if (id == R.id.rl_contact_owner) {
            // Dials whatever text tvTel shows, which bindDetail sets to the buyer's phone. Before
            // the first load it is the layout's default text.
            PhoneUtils.dialPhone(this, String.valueOf(tvTel.getText()));

        } else if (id == R.id.ll_orderdetail_item) {
            // Counter requests have no item page to open, so tapping the row does nothing for
            // them.
            if (!isCounter)
                ACTLaunch.getInstance().openItemDetailById(itemId);

        } else if (id == R.id.tv_cancle_after_apply) {
            // cancelMsg is empty until bindDetail sees a type 300 cancel block. The button is only
            // visible when cancelState is 1, so the message is filled by then.
            final YJDialog yjDialog = new YJDialog(activity, cancelMsg, getString(R.string.yj_order_cancel_apply_str), getString(R.string.yj_order_close_str));
            yjDialog.setStyle(YJDialog.Style.Style2).setClickListener(new YJDialog.OnDialagClickListener() {
                @Override
                public void onConfirmClick() {
                    cancelAfterSales();//取消售后申请
                }

                @Override
                public void onCancelClick() {
                }
            }).show();

        } else if (id == R.id.tv_reject_after_counter) {
            // Mirrors the cancel dialog, using rejectMsg and the reject endpoint.
            final YJDialog yjDialog = new YJDialog(activity, rejectMsg, getString(R.string.yj_order_cancel_after_counter), getString(R.string.yj_order_close_str));
            yjDialog.setStyle(YJDialog.Style.Style2).setClickListener(new YJDialog.OnDialagClickListener() {
                @Override
                public void onConfirmClick() {
                    rejectAfterSales();//拒绝取消申请
                }

                @Override
                public void onCancelClick() {
                }
            }).show();
        }
    }

    public void startCountDown(long endTime, long currentTime) {
        // The deadline is the apply time plus 172800000 ms, which is 48 hours.
        endTime += 172800000; //退款申请到期时间
        // Uses the server's current time when it is non-zero, so the remaining time is measured on
        // the server's clock. It falls back to the device clock only when the field is 0.
        final long nowTime = currentTime == 0 ? System.currentTimeMillis() : currentTime;
        // Example: apply time T and server time T + 3,600,000 give 172,800,000 − 3,600,000 =
        // 169,200,000 ms, shown as 47 hours. A deadline already past gives a non-positive
        // duration, which CountDownTimer finishes at start, so the automatic confirm is sent right
        // away.
        final long timeDiff = endTime - nowTime;
        // Each reload of a pending request calls this again, so the old timer is cancelled to
        // avoid two timers both auto-confirming.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(timeDiff, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks once a second, rewriting the label with the remaining days, hours, minutes
                // and seconds.
                tvCountDown.setText(String.format(getString(R.string.yj_order_count_down), DateUtils.formatDurationDayHms(millisUntilFinished)));
            }

            @Override
            public void onFinish() {
                // Hides the countdown, agree button and contact row before the request goes out,
                // then sends confirmState 2. On success the detail reload rebuilds the screen.
                llCountDown.setVisibility(View.GONE);
                tvAgreedCloseShop.setVisibility(View.GONE);
                rlContactOwner.setVisibility(View.GONE);
                confirmAfterSales(2);// 自动同意则为2
            }
        }.start();
    }

    public final void loadDetail(final String orderId, final String returnId) {
        // Fetches on an IO thread and delivers on the main thread, because bindDetail touches
        // views.
        final String url = Constants.buildAfterSalesDetailUrl(orderId, returnId);
        Observable.create(new ObservableOnSubscribe<AfterDetailBo>() {
            @Override
            public void subscribe(ObservableEmitter<AfterDetailBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, AfterDetailBo.class);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<AfterDetailBo>() {
                    @Override
                    public void doNext(AfterDetailBo bo) {
                        if (loadViewHelper != null) {
                            // Restores the content view before binding, so the loading view is
                            // gone even when bindDetail returns early on empty data.
                            loadViewHelper.restore();
                        }
                        bindDetail(bo);
                    }

                    @Override
                    public void doNextError(int code, String msg) {
                        // A failed load shows the server message as a toast and a tap-to-retry
                        // view.
                        CommonTools.showToastMessage(context, msg);
                        if (loadViewHelper != null) {
                            loadViewHelper.showErrorSimple("网络异常，单击重试", R.drawable.common_empty_icon, 8, new Consumer() {
                                @Override
                                public void accept(Object o) throws Exception {
                                    // Retrying shows loading again and calls loadDetail with the
                                    // same captured ids. Each failure sets up a new retry, so the
                                    // user can try again any number of times.
                                    loadViewHelper.showLoadingFromContext(context, R.string.loading);
                                    loadDetail(orderId, returnId);
                                }
                            });
                        }
                    }
                });
    }


    public final void bindDetail(AfterDetailBo bo) {
        // A null response or null data binds nothing. The content view is already restored, so the
        // layout defaults stay on screen.
        if (bo == null || bo.getData() == null) return;
        refundLogs = new ArrayList<>();
        // A fresh list and adapter are made on every call, so status logs from an earlier load are
        // dropped.
        statusAdapter = new ApplicationStatusAdapter(refundLogs, this);
        lvApplicationStatus.setAdapter(statusAdapter);
        List<AfterDetailBo.DataBean.RefundLogListBean> dataList = bo.getData().getRefundLogList();
        // Replaces the intent-derived id with the server's, which later action URLs use.
        returnId = String.valueOf(bo.getData().getReturnId());
        itemId = bo.getData().getItemId();
        refundLogs.clear();
        refundLogs.addAll(dataList);
        statusAdapter.notifyDataSetChanged();
        ImageLoaderUtils.setImage(bo.getData().getItemImg(), img);
        name.setText(bo.getData().getReturnItemName());
        orderdetailSpecifications.setText(bo.getData().getItemModel());
        // The price is formatted to two decimal places and inserted into the show_money format.
        brandPrice.setText(String.format(activity.getString(R.string.show_money), CommonTools.formatWithScale(2, bo.getData().getItemPrice())));
        buycount.setText(String.format(activity.getString(R.string.show_buyCount), String.valueOf(bo.getData().getBuyCount())));

        tvContactOwner.setText(bo.getData().getBuyerName());
        tvTel.setText(bo.getData().getBuyerPhone());
        final CustomerServiceGroupBo csgBo = bo.getData().getBrandCustomerServiceGroup();

        // The service row appears only when a group exists and its display flag is 1. Tapping it
        // opens the default service screen.
        if (csgBo != null && csgBo.getDisplay() == 1) {
            rlOrderdetailService.setVisibility(View.VISIBLE);
            tvOrderdetailService.setText(csgBo.getDisplayName());
            tvOrderdetailService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ACTOrderServiceLaunch.getInstance().openServiceDefault(activity);
                }
            });
        } else {
            rlOrderdetailService.setVisibility(View.GONE);
        }
        // isShopkeeper is fixed from the intent. For other roles closeShopState and countDownState
        // stay 0 and no timer starts, so only cancel or reject actions can show.
        if (isShopkeeper) {
            rlContactOwner.setVisibility(View.VISIBLE);
            findViewById(R.id.line_view).setVisibility(View.VISIBLE);
            // Only state 1 starts the countdown. Any other state cancels a running timer, so a
            // timer left over from an earlier load cannot auto-confirm a request that has already
            // moved on.
            if (bo.getData().getReturnState() == 1) {//退货申请中
                llCountDown.setVisibility(View.VISIBLE);
                closeShopState = 1;
                countDownState = 1;
                startCountDown(bo.getData().getReturnApplyTime(), bo.getData().getCurrentTime());

            } else {
                llCountDown.setVisibility(View.GONE);
                closeShopState = 0;
                countDownState = 0;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        } else {
            rlContactOwner.setVisibility(View.GONE);
            findViewById(R.id.line_view).setVisibility(View.GONE);
        }
        // 申请状态，状态 4 使用另一套颜色和图标
        try {
            String applicationStatusStr = bo.getData().getReturnStateDes();
            if (bo.getData().getReturnState() == 4) {
                tvApplicationStatus.setTextColor(activity.getResources().getColor(R.color.invalid_yunbi_textcolor01));
                Drawable drawable = getResources().getDrawable(R.drawable.img_application_status02);
                // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to
                // its minimum size first.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvApplicationStatus.setCompoundDrawables(null, drawable, null, null);
            } else {
                tvApplicationStatus.setTextColor(activity.getResources().getColor(R.color.text_F10D3B));
                Drawable drawable = getResources().getDrawable(R.drawable.img_application_status01);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvApplicationStatus.setCompoundDrawables(null, drawable, null, null);
            }
            tvApplicationStatus.setText(applicationStatusStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvApplicationId.setText(String.valueOf(bo.getData().getReturnId()));
        tvCloseshopReason.setText(String.valueOf(bo.getData().getReturnDes()));
        // cancelMsg is taken whenever the type is 300. The button label and cancelState = 1 also
        // need a non-empty typeValue, and every other case resets cancelState to 0.
        if (bo.getData().getRefundCancelBo() != null) {
            if (bo.getData().getRefundCancelBo().getType() == 300) {//300 时页面显示
                cancelMsg = bo.getData().getRefundCancelBo().getTypeMsg();
                if (!StringUtils.isNullOrEmpty(bo.getData().getRefundCancelBo().getTypeValue())) {
                    tvCancleAfterApply.setText(bo.getData().getRefundCancelBo().getTypeValue());
                    cancelState = 1;//本地记录，为了决定按钮显示状态，根据本地记录判断
                } else {
                    cancelState = 0;
                }
            } else {
                cancelState = 0;
            }
        } else {
            cancelState = 0;
        }
        // Same rules as the cancel block, applied to the reject button, rejectMsg and rejectState.
        if (bo.getData().getReturnRejectBo() != null) {
            if (bo.getData().getReturnRejectBo().getType() == 300) {//300 时页面显示
                rejectMsg = bo.getData().getReturnRejectBo().getTypeMsg();
                if (!StringUtils.isNullOrEmpty(bo.getData().getReturnRejectBo().getTypeValue())) {
                    rejectAfterCounterTv.setText(bo.getData().getReturnRejectBo().getTypeValue());
                    rejectState = 1;//本地记录，为了决定按钮显示状态
                } else {
                    rejectState = 0;
                }
            } else {
                rejectState = 0;
            }
        } else {
            rejectState = 0;
        }
        // Runs after every flag is set, so the buttons match this response rather than a mix of
        // old and new state.
        updateButtonState();
    }

    public final void updateButtonState() {
        // Counter mode reads countDownState and rejectState and shows only the counter row. Shop
        // mode reads closeShopState and cancelState and shows only the close-shop row.
        if (isCounter) {
            // With both actions available, agree is filled red and reject is transparent with dark
            // text. With one, only that button shows, filled red. With neither, the whole
            // container is hidden.
            if (countDownState == 1 && rejectState == 1) {
                agreedCloseCounterTv.setBackgroundColor(context.getResources().getColor(R.color.text_F10D3B));
                agreedCloseCounterTv.setTextColor(context.getResources().getColor(R.color.white));
                rejectAfterCounterTv.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                rejectAfterCounterTv.setTextColor(context.getResources().getColor(R.color.text_212121));
                agreedCloseCounterTv.setVisibility(View.VISIBLE);
                rejectAfterCounterTv.setVisibility(View.VISIBLE);
                closeCounterLL.setVisibility(View.VISIBLE);
                closeShopLL.setVisibility(View.GONE);
                afterCloseModifyLy.setVisibility(View.VISIBLE);
            } else if (countDownState == 1) {
                agreedCloseCounterTv.setBackgroundColor(context.getResources().getColor(R.color.text_F10D3B));
                agreedCloseCounterTv.setTextColor(context.getResources().getColor(R.color.white));
                agreedCloseCounterTv.setVisibility(View.VISIBLE);
                rejectAfterCounterTv.setVisibility(View.GONE);
                closeCounterLL.setVisibility(View.VISIBLE);
                closeShopLL.setVisibility(View.GONE);
                afterCloseModifyLy.setVisibility(View.VISIBLE);
            } else if (rejectState == 1) {
                // When reject is the only counter button, its width is set to the screen width.
                // This assumes its layout params are LinearLayout params.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rejectAfterCounterTv.getLayoutParams();
                layoutParams.width = PhoneUtils.getScreenWidth(activity);
                rejectAfterCounterTv.setLayoutParams(layoutParams);
                rejectAfterCounterTv.setBackgroundColor(context.getResources().getColor(R.color.text_F10D3B));
                rejectAfterCounterTv.setTextColor(context.getResources().getColor(R.color.white));
                rejectAfterCounterTv.setVisibility(View.VISIBLE);
                agreedCloseCounterTv.setVisibility(View.GONE);
                closeCounterLL.setVisibility(View.VISIBLE);
                closeShopLL.setVisibility(View.GONE);
                afterCloseModifyLy.setVisibility(View.VISIBLE);
            } else {
                closeCounterLL.setVisibility(View.GONE);
                closeShopLL.setVisibility(View.GONE);
                afterCloseModifyLy.setVisibility(View.GONE);
            }
        } else {
            // Example: isCounter false, closeShopState 1, cancelState 1 shows both buttons with
            // transparent backgrounds and the divider. closeShopState 1 and cancelState 0 shows
            // only agree, filled red, with the divider hidden.
            if (closeShopState == 1 && cancelState == 1) {
                tvAgreedCloseShop.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                tvAgreedCloseShop.setTextColor(context.getResources().getColor(R.color.text_F10D3B));
                tvCancleAfterApply.setBackgroundColor(context.getResources().getColor(R.color.transparent));
                tvCancleAfterApply.setTextColor(context.getResources().getColor(R.color.text_212121));
                tvAgreedCloseShop.setVisibility(View.VISIBLE);
                tvCancleAfterApply.setVisibility(View.VISIBLE);
                afterCloseModifyLine.setVisibility(View.VISIBLE);
                closeCounterLL.setVisibility(View.GONE);
                closeShopLL.setVisibility(View.VISIBLE);
                afterCloseModifyLy.setVisibility(View.VISIBLE);
            } else {
                if (closeShopState == 1) {
                    tvAgreedCloseShop.setBackgroundColor(context.getResources().getColor(R.color.text_F10D3B));
                    tvAgreedCloseShop.setTextColor(context.getResources().getColor(R.color.white));
                    tvAgreedCloseShop.setVisibility(View.VISIBLE);
                    tvCancleAfterApply.setVisibility(View.GONE);
                    closeCounterLL.setVisibility(View.GONE);
                    closeShopLL.setVisibility(View.VISIBLE);
                    afterCloseModifyLy.setVisibility(View.VISIBLE);
                } else if (cancelState == 1) {
                    tvCancleAfterApply.setBackgroundColor(context.getResources().getColor(R.color.text_F10D3B));
                    tvCancleAfterApply.setTextColor(context.getResources().getColor(R.color.white));
                    tvCancleAfterApply.setVisibility(View.VISIBLE);
                    tvAgreedCloseShop.setVisibility(View.GONE);
                    closeCounterLL.setVisibility(View.GONE);
                    closeShopLL.setVisibility(View.VISIBLE);
                    afterCloseModifyLy.setVisibility(View.VISIBLE);
                } else {
                    closeCounterLL.setVisibility(View.GONE);
                    closeShopLL.setVisibility(View.GONE);
                    afterCloseModifyLy.setVisibility(View.GONE);
                }
                // Whenever fewer than two close-shop buttons show, the divider is hidden.
                afterCloseModifyLine.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 售后处理  confirmState : 1 同意；2 倒计时结束后自动同意
     */
    public final void confirmAfterSales(int confirmState) {
        // The loading dialog is dismissed on every answer, success or error.
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        // The dialog blocks the screen while the request runs.
        loadingDialog.show();
        // The URL carries returnId and confirmState: 1 for a manual agree, 2 for the timer's
        // automatic confirm.
        final String url = Constants.buildConfirmAfterSalesUrl(returnId, confirmState);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                YJApiNetTools.getInstance().getStringAsync(url, emitter);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject object) {
                        try {
                            loadingDialog.dismiss();
                            // errorCode 0 is success. Any other code closes the dialog and shows
                            // nothing, leaving the screen as it was.
                            if (object.getInt("errorCode") == 0) {
                                try {
                                    CommonTools.showToastMessage(activity, object.getString("errorMessage"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Hides the countdown and agree button and clears closeShopState
                                // at once. The timer keeps running until the reload reaches
                                // bindDetail, which cancels it when the return state is no longer
                                // 1.
                                llCountDown.setVisibility(View.GONE);
                                tvAgreedCloseShop.setVisibility(View.GONE);
                                closeShopState = 0;
                                // The reload rebuilds every flag and button from the server's new
                                // state.
                                loadDetail(orderId, returnId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMessage) {
                        // On a failed request the screen is unchanged, so the user can try the
                        // action again.
                        loadingDialog.dismiss();
                        CommonTools.showToastMessage(context, errorMessage);
                    }
                });
    }

    /**
     * 取消售后申请通知服务器
     */
    public final void cancelAfterSales() {
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        // The URL carries only returnId.
        final String url = Constants.buildCancelAfterSalesUrl(returnId);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                YJApiNetTools.getInstance().getStringAsync(url, emitter);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject object) {
                        try {
                            loadingDialog.dismiss();
                            // Same success rule as confirmAfterSales: only errorCode 0 updates the
                            // screen.
                            if (object.getInt("errorCode") == 0) {
                                try {
                                    CommonTools.showToastMessage(activity, object.getString("errorMessage"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Hides the cancel button and clears cancelState before reloading.
                                // bindDetail shows it again only if the server still sends a
                                // usable type 300 cancel block.
                                tvCancleAfterApply.setVisibility(View.GONE);
                                cancelState = 0;
                                loadDetail(orderId, returnId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMessage) {
                        loadingDialog.dismiss();
                        CommonTools.showToastMessage(context, errorMessage);
                    }
                });
    }

    /**
     * 拒绝取消售后申请通知服务器
     */
    public final void rejectAfterSales() {
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();
        // Mirrors cancelAfterSales, using the reject endpoint.
        final String url = Constants.buildRejectAfterSalesUrl(returnId);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                YJApiNetTools.getInstance().getStringAsync(url, emitter);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {
                    @Override
                    public void doNext(JSONObject object) {
                        try {
                            loadingDialog.dismiss();
                            if (object.getInt("errorCode") == 0) {
                                try {
                                    CommonTools.showToastMessage(activity, object.getString("errorMessage"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Hides the reject button and clears rejectState before the
                                // reload, which sets them again from the server's reject block.
                                rejectAfterCounterTv.setVisibility(View.GONE);
                                rejectState = 0;
                                loadDetail(orderId, returnId);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void doNextError(int errorCode, String errorMessage) {
                        loadingDialog.dismiss();
                        CommonTools.showToastMessage(context, errorMessage);
                    }
                });
    }
}
