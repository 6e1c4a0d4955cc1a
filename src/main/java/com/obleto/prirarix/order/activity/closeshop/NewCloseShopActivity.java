/*
 * Shows an order's close-shop details and submits the text the user types. On start it sets up the
 * title bar, attaches a counter to the text field and requests order info over the network,
 * filling a notice, the first item of the order and one of two button areas from the JSON reply.
 * Pressing the confirm button checks that the text has at least 10 characters and then sends it
 * with the order id. A reply with error code 0 returns a result to the caller and closes the
 * screen. Both requests run on an I/O thread and deliver their results on the main thread, where
 * the views are touched.
 */
package com.obleto.prirarix.order.activity.closeshop;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.base.rxutil.BaseJsonSubscriber;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.bsnet.YJApiNetTools;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.R2;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 关闭店铺理由
 */
@Route(path = "/order/after/newcloseshop")
public class NewCloseShopActivity extends YJSwipeBackActivity{
    /**
     * The generated binding class fills these fields and its unbind sets them back to null, so the
     * views can only be used between those two points.
     */
    @BindView(R2.id.close_goods_img)
    ImageView closeGoodsImg;
    @BindView(R2.id.close_goods_name)
    TextView closeGoodsName;
    @BindView(R2.id.close_goods_content)
    TextView closeGoodsContent;
    @BindView(R2.id.close_goods_content_count)
    TextView closeGoodsContentCount;
    @BindView(R2.id.close_goods_content_price)
    TextView closeGoodsPrice;
    /**
     * Holds the typed text. Its length drives the counter and the minimum-length check, and its
     * content is the value that submitCloseShop sends.
     */
    @BindView(R2.id.deliverCompany)
    EditText deliverCompany;
    @BindView(R2.id.tv_word_count)
    TextView tvWordCout;
    @BindView(R2.id.close_shop_notice)
    TextView closeShopNotice;
    @BindView(R2.id.layout_no_close)
    LinearLayout notCloseLayout;
    @BindView(R2.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R2.id.no_close_btn)
    TextView noCloseBtn;
    @BindView(R2.id.no_close_btn_content)
    TextView noCloseBtnContent;
    @BindView(R2.id.totalPrice)
    TextView totalPrice;

    @Override
    public void initView() {
        // Back in the title bar only finishes the activity without calling setResult, so the
        // caller receives a canceled result.
        new NewTitleView(this, getString(R.string.yj_order_sales_service6), new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        addDeliverCompanyWatcher();

        // Loading starts last, once the title and watcher are in place; its reply arrives later on
        // the main thread and fills views that are already bound.
        loadCloseShopInfo();
    }

    public final void addDeliverCompanyWatcher() {
        deliverCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit and shows the current length over a fixed 80; for example,
                // 25 typed characters show 25/80. The counter only displays the count.
                tvWordCout.setText(deliverCompany.getText().length() + "/" + 80);
            }
        });
    }

    public final void loadCloseShopInfo() {
        // The order id comes from the launching intent's orderId extra; if that extra is absent,
        // getStringExtra yields null and null is passed to the URL builder.
        String url = Constants.buildReceivingInfoUrl(getIntent().getStringExtra("orderId"), "1");
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                // The network helper is handed the emitter and pushes the response string into the
                // stream itself; subscribeOn below runs this call on an I/O thread.
                YJApiNetTools.getInstance().getStringAsync(url, emitter);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseJsonSubscriber<String>(){
                    @Override
                    public void doNext(JSONObject data) {
                        try {
                            // Html.fromHtml renders the markup in considerations as styled text.
                            // optString returns an empty string for a missing key, so absent
                            // fields give blank text instead of failing.
                            closeShopNotice.setText(Html.fromHtml(data.optString("considerations")));
                            noCloseBtnContent.setText(data.optString("refundRemark"));
                            // A value of 0, which optInt also returns when the key is missing,
                            // reveals the confirm button; any other value reveals the not-close
                            // area instead. Both take their label from the same button key.
                            boolean canCloseShop = data.optInt("isCanRefund") == 0;
                            if (canCloseShop) {
                                btnConfirm.setVisibility(View.VISIBLE);
                                btnConfirm.setText(data.optString("button"));
                            } else {
                                notCloseLayout.setVisibility(View.VISIBLE);
                                noCloseBtn.setText(data.optString("button"));
                            }

                            // orderBo and its itemList are optional; without them the total price
                            // and item views are left untouched.
                            JSONObject orderBo = data.optJSONObject("orderBo");
                            if (orderBo != null) {
                                // Prices are shown as the raw string after a yuan sign; for
                                // example, itemPrice 12.50 becomes ￥12.50.
                                totalPrice.setText("￥" + orderBo.optString("itemPrice"));
                                JSONArray itemList = orderBo.optJSONArray("itemList");
                                // Only the first item is shown. An empty array makes
                                // optJSONObject(0) return null, so no item views are filled.
                                if (itemList != null && itemList.optJSONObject(0) != null) {
                                    JSONObject object = itemList.optJSONObject(0);
                                    ImageLoaderUtils.loadImg(object.optString("itemImg"), closeGoodsImg);
                                    closeGoodsName.setText(object.optString("itemName"));
                                    closeGoodsPrice.setText("￥" + object.optString("itemPrice"));
                                    closeGoodsContentCount.setText(object.optString("buyCount"));
                                    closeGoodsContent.setText(object.optString("itemModel"));
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                    @Override
                    public void doNextError(int codeNo, String message) {

                    }
                });
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_order_new_close_shop;
    }

    @OnClick(R2.id.btn_confirm)
    public void onClick(View v) {
        // The binding class wires only the confirm button to this method, so this check passes for
        // its clicks.
        if (v.getId() == R.id.btn_confirm) {
            validateAndSubmit();
        }
    }

    public final void validateAndSubmit() {
        // Fewer than 10 characters shows a toast and sends nothing; for example, 9 characters are
        // rejected and 10 go through.
        if (deliverCompany.getText().length() < 10) {
            CommonTools.showToastNow(getApplicationContext(), getResources().getString(R.string.yj_order_desc_check));
        } else {
            submitCloseShop();
        }
    }

    public final void submitCloseShop() {
        // The dialog is shown before the request starts. It is dismissed on error code 0, on a
        // coded error callback and on a stream error.
        final LoadingDialog loadingDialog = new LoadingDialog(this);
        loadingDialog.show();
        // The two empty strings fill the middle parameters of the URL and the typed text goes
        // last; appending an empty string turns the Editable into a String.
        final String url = Constants.buildApplyAfterServiceUrl(getIntent().getStringExtra("orderId"),
                "", "", deliverCompany.getText() + "");

        Observable.create(new ObservableOnSubscribe<BaseYJBo>() {
            @Override
            public void subscribe(ObservableEmitter<BaseYJBo> emitter) {
                YJApiNetTools.getInstance().getAsync(url, emitter, BaseYJBo.class);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseYJSubscriber<BaseYJBo>(){

                    @Override
                    public void doNext(BaseYJBo data) {
                        try {
                            // Any error message from the server is toasted first, even when the
                            // error code also marks success.
                            if (!TextUtils.isEmpty(data.getErrorMessage())) {
                                CommonTools.showToastMessage(NewCloseShopActivity.this.activity, data.getErrorMessage());

                            }
                            // Only error code 0 counts as success: it closes the dialog, returns
                            // result -1 (Activity.RESULT_OK) with an empty intent and finishes.
                            // Any other code leaves the screen open.
                            if (data.getErrorCode() == 0) {
                                loadingDialog.dismiss();
                                Intent intent = new Intent();
                                setResult(-1, intent);
                                finish();
                            }
                        } catch (Exception e) { e.printStackTrace(); }
                    }
                    // A coded failure closes the dialog and shows its message when one is present.
                    @Override
                    public void doNextError(int code, String message) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (!TextUtils.isEmpty(message)) {
                            CommonTools.showToastMessage(NewCloseShopActivity.this.activity, message);
                        }
                    }

                    // A stream-level failure only closes the dialog; no message is shown.
                    @Override
                    public void onError(Throwable t) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }
                });
    }
}
