/*
 * Collects a reason and, when the order status needs it, a carrier name and tracking number, then
 * submits them as an after-service application for the orderId intent extra. initView sets titles
 * and hints from the isCounter extra, loads receiving info for the order, then attaches listeners.
 * The orderStatus from that load decides later whether the logistics fields are required. On a
 * zero error code the screen returns RESULT_OK and closes. Catch blocks and onDestroy go through
 * aspect join points built in a static block.
 */
package com.obleto.prirarix.order.activity.closeshop;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.obleto.aop.TryCatchAspect;
import com.prirarix.obleto.monitor.RenderAspect;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 申请关店
 */
@Route(path = "/order/after/closeshop")
public class CloseShopActivity extends YJSwipeBackActivity implements View.OnClickListener, TextWatcher {

    /**
     * Static join point data built once in initJoinPoints; onDestroy and the two catch blocks pass
     * these to the aspects.
     */
    public static JoinPoint.StaticPart onDestroyPoint;
    public static JoinPoint.StaticPart orderInfoCatchPoint;
    public static JoinPoint.StaticPart submitCatchPoint;

    @BindView(R2.id.er_view)
    EditText etDesc;
    @BindView(R2.id.tv_word_cout)
    TextView tvWordCout;
    @BindView(R2.id.btn_confirm)
    TextView confirmBtn;

    @BindView(R2.id.deliver_company)
    EditText deliverCompany;

    @BindView(R2.id.wuliuid)
    EditText wuliuid;

    @BindView(R2.id.et_desc_title)
    TextView etDescTitle;

    @BindView(R2.id.name)
    TextView name;

    @BindView(R2.id.address)
    TextView address;

    @BindView(R2.id.tel)
    TextView tel;

    @BindView(R2.id.tv_explain)
    TextView tvExplain;

    /**
     * Set to this in initTitle so the anonymous subscribers can show toasts with the activity as
     * context.
     */
    public Activity activity;
    /**
     * Filled from the receiving-info response. It stays 0 if that load fails or has not finished,
     * and then the logistics fields are not required.
     */
    public int orderStatus;
    /**
     * Read from the isCounter extra; it switches titles and texts and, on success, also opens the
     * pay result screen.
     */
    public boolean counterMode;

    static {
        // Runs once at class load so the join point fields are set before any instance uses them.
        initJoinPoints();
    }

    // Static join point info used by the woven aspects
    public static void initJoinPoints() {
        // Each Factory records the file name and class; the signature strings and trailing numbers
        // go to the aspect runtime as given.
        Factory factory = new Factory("CloseShopActivity.java", CloseShopActivity.class);
        onDestroyPoint = factory.makeSJP("method-execution",factory.makeMethodSig("4", "onDestroy", "com.obleto.prirarix.order.activity.closeshop.CloseShopActivity", "", "", "", "void"), 146);

        Factory orderInfoFactory = new Factory("CloseShopActivity.java", CloseShopActivity.class);
        // Describes the JSONException catch block whose join point goes to TryCatchAspect in
        // loadOrderInfo.
        orderInfoCatchPoint = orderInfoFactory.makeSJP("exception-handler", orderInfoFactory.makeCatchClauseSig("com.obleto.prirarix.order.activity.closeshop.CloseShopActivity$2", "org.json.JSONException", "e"), 129);

        Factory submitFactory = new Factory("CloseShopActivity.java", CloseShopActivity.class);
        // Describes the catch of any Exception in the submit response handler.
        submitCatchPoint = submitFactory.makeSJP("exception-handler", submitFactory.makeCatchClauseSig("com.obleto.prirarix.order.activity.closeshop.CloseShopActivity$4", "java.lang.Exception", "e"), 232);
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_act_close_shop;
    }

    @Override
    public void initView() {
        // initTitle runs first so that activity and counterMode are set before any listener can
        // start a submit that reads them.
        initTitle();
        loadOrderInfo();
        bindListeners();
    }


    public final void initTitle() {
        activity = this;
        // Defaults to false when the extra is absent, so the non-counter strings are used.
        counterMode = getIntent().getBooleanExtra("isCounter", false);
        new NewTitleView(this, counterMode ? "申请售后" : getString(R.string.yj_order_sales_service6), new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });

        etDescTitle.setText(getString(counterMode ? R.string.yj_order_closecounter_reason : R.string.yj_order_closeshop_reason));
        confirmBtn.setText(getString(counterMode ? R.string.yj_order_closecounter_confim : R.string.yj_order_confirm));
        etDesc.setHint(getString(counterMode ? R.string.yj_order_pls_input_counter_reason : R.string.yj_order_pls_input_reason));

    }

    public final void loadOrderInfo() {
        String orderId = getIntent().getStringExtra("orderId");
        String url = Constants.buildReceivingInfoUrl(orderId, "");

        // The request runs on the io scheduler and results arrive on the main thread, so doNext
        // may update views directly.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                YJApiNetTools.getInstance().getStringAsync(url, emitter);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>() {

                    @Override
                    public void doNext(JSONObject object) {
                        try {
                            // Any missing key throws JSONException and stops the remaining
                            // assignments. For example, without a considerations key orderStatus
                            // keeps its previous value.
                            name.setText("收件人：" + object.getString("consigneeName"));
                            tel.setText(object.getString("consigneePhone"));
                            address.setText(object.getString("returnAddress"));
                            // considerations is parsed as HTML, so tags in it become styled text.
                            tvExplain.setText(Html.fromHtml(object.getString("considerations")));
                            orderStatus = object.getInt("orderStatus");
                        } catch (JSONException e) {
                            TryCatchAspect.aspectOf().handleException(Factory.makeJP(orderInfoCatchPoint, this, null, e));
                            e.printStackTrace();
                        }
                    }

                    // Load errors are ignored, which leaves the fields empty and orderStatus
                    // unchanged.
                    @Override
                    public void doNextError(int code, String message) {

                    }
                });
    }

    /**
     * @return void
     * @Description 校验参数并提交
     */
    public final void validateAndSubmit() {
        // Carrier and tracking number are required only for order status 3 or 4; for other
        // statuses they may be blank and are sent as entered.
        if ((orderStatus == 3 || orderStatus == 4) && (TextUtils.isEmpty(deliverCompany.getText()) || TextUtils.isEmpty(wuliuid.getText()))) {
            CommonTools.showToastNow(getApplicationContext(), getResources().getString(R.string.yj_order_ogistics_check));
            return;
        }
        // The reason needs at least 10 characters; with 9, a toast is shown and nothing is sent.
        if (etDesc.getText().length() < 10) {
            CommonTools.showToastNow(getApplicationContext(), getResources().getString(R.string.yj_order_desc_check));
            return;
        }
        submitCloseRequest();
    }

    /**
     * @return void
     * @Description 提交申请
     */
    public final void submitCloseRequest() {

        // Shown before the request starts; dismissed on a zero error code, in doNextError, or in
        // onError.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();

        String orderId = getIntent().getStringExtra("orderId");
        // Reads the three text fields at this moment; String.valueOf turns their Editable contents
        // into plain strings for the request.
        String postData = Constants.buildApplyAfterServiceUrl(orderId, String.valueOf(wuliuid.getText()), String.valueOf(deliverCompany.getText()), String.valueOf(etDesc.getText()));

        Observable.create (new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(@io.reactivex.rxjava3.annotations.NonNull ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().getAsync(postData, emitter, BaseYJBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<BaseYJBo>() {

                    @Override
                    public void doNext(BaseYJBo baseYJBo) {
                        try {
                            // Any error message in the response is shown, even when the error code
                            // is 0.
                            if (!TextUtils.isEmpty(baseYJBo.getErrorMessage()))
                                CommonTools.showToastMessage(activity, baseYJBo.getErrorMessage());
                            // Only error code 0 dismisses the dialog and finishes with RESULT_OK;
                            // in counter mode the pay result screen is opened first.
                            if (baseYJBo.getErrorCode() == 0) {
                                loadingDialog.dismiss();
                                if (counterMode) {
                                    ACTLaunch.getInstance().openPayResult(0, 0);
                                }
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                             finish();
                            }
                        } catch (Exception e) {
                            TryCatchAspect.aspectOf().handleException(Factory.makeJP(submitCatchPoint, this, null,e));
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void doNextError(int code, String message) {
                        // Dismisses the dialog and shows the server message when one is present.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (!TextUtils.isEmpty(message))
                            CommonTools.showToastMessage(activity, message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });


    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The phone text view also works as a dial button, using the number it displays.
        if (id == R.id.btn_confirm) { // 发送按钮
            validateAndSubmit();

        } else if (id == R.id.tel) {// 商家

            PhoneUtils.dialPhone(this, String.valueOf(tel.getText()));
        }
    }

    /**
     * Called from the destroy closure to finish the real destroy through superOnDestroy.
     */
    public static final void runOnDestroy(CloseShopActivity closeShopActivity, JoinPoint joinPoint) {
        closeShopActivity.superOnDestroy();
    }

    @Override
    public void onDestroy() {
        // The superclass onDestroy is not called directly here. It is wrapped in a closure handed
        // to RenderAspect, so it runs only when the aspect invokes that closure.
        JoinPoint joinPoint = Factory.makeJP(onDestroyPoint, this, this);
        RenderAspect.aspectOf().aspectOnDestroy(new CloseShopActivityDestroyClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the current length against 80 on every change; 12 characters display as 12/80.
        tvWordCout.setText(etDesc.getText().length() + "/80");
    }

    public final void bindListeners() {
        // Confirm clicks and phone clicks both go to onClick, and text changes update the counter.
        findViewById(R.id.btn_confirm).setOnClickListener(this);
        etDesc.addTextChangedListener(this);
        tel.setOnClickListener(this);
    }

    /**
     * Lets the static runOnDestroy reach the superclass onDestroy, which can only be called as
     * super from inside the instance.
     */
    private void superOnDestroy() {
        super.onDestroy();
    }
}
