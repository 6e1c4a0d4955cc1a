/*
 * Provides a coupon-code input that redeems the code and shows the coupons it yields. Typing
 * switches between the scan and clear icons and turns the exchange button's color and clickability
 * on or off. The button or an IME_NULL editor action calls `submitCode`, which hides the keyboard,
 * asks CouponPresenter to exchange the code and records a tracking event. The presenter answers
 * through `showShareCouponInfo`, which posts refresh events and opens CouponChangeDailog, or
 * through `showCouponResult`, which shows a toast. `setScanCode` fills the field from an outside
 * scan result.
 */
package com.obleto.prirarix.market.activity.coupon.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CameraCheckUtil;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.GenericViewHolder;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.YJBaseItemView;
import com.obleto.prirarix.base.activity.BaseYJActivity;
import com.obleto.prirarix.base.permission.PermissionConstant;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.coupon.contract.CouponContract;
import com.obleto.prirarix.market.activity.coupon.presenter.CouponPresenter;
import com.obleto.prirarix.market.entitys.ShareMixCouponInfoBo;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ExchangeRefreshBo;
import com.obleto.prirarix.personalized.bo.RefreshTabBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YJReportTrack;

import org.greenrobot.eventbus.EventBus;

/**
 * 兑换优惠券的输入框（已废弃）
 */
@Deprecated
public class CouponExchangeView extends YJBaseItemView implements TextWatcher, View.OnClickListener, CouponContract.CouponView {

    public EditText codeEditText;
    public ImageView clearIcon;
    public ImageView scanIcon;
    public TextView changeView;
    public String scanCode;
    public CouponPresenter presenter;

    public CouponExchangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponExchangeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CouponExchangeView(@NonNull Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(GenericViewHolder holder) {
        RelativeLayout changeEdit = (RelativeLayout) holder.findRawView(R.id.rl_change_edit);
        changeEdit.setBackground(new ShapeBuilder().setSolidColorRes(R.color.bg_f5f5f5).setCornerRadii(8,8,8,8).build());
        clearIcon = holder.findImageView(R.id.iv_clean);
        scanIcon = holder.findImageView(R.id.iv_scan_qrcode);
        changeView = holder.findLabel(R.id.tv_change);
        codeEditText = (EditText) holder.findRawView(R.id.et_change);
        codeEditText.addTextChangedListener(this);
        changeView.setOnClickListener(this);
        clearIcon.setOnClickListener(this);
        scanIcon.setOnClickListener(this);
        codeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only IME_NULL, the action id Android reports for an Enter key, submits the code.
                // Returning false lets the default editor handling continue.
                if (actionId == EditorInfo.IME_NULL) {
                    submitCode();
                }
                return false;
            }
        });
        // The initial state is set here because no text-change callback has fired yet.
        refreshButtonState();
        // The presenter is created with key 1001, and this view is registered under that same key.
        presenter = new CouponPresenter(context, 1001);
        presenter.putView(1001, this);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.yj_market_item_exchange_coupon;
    }

    public final void refreshButtonState() {
        // When there is text, the clear icon replaces the scan icon and the button turns red and
        // clickable. When the field is empty, the reverse applies.
        if (!TextUtils.isEmpty(codeEditText.getText().toString())) {
            scanIcon.setVisibility(View.GONE);
            clearIcon.setVisibility(View.VISIBLE);
            changeView.setTextColor(Cxt.getColor(R.color.text_F10D3B));
            changeView.setClickable(true);
        } else {
            scanIcon.setVisibility(View.VISIBLE);
            clearIcon.setVisibility(View.GONE);
            changeView.setTextColor(Cxt.getColor(R.color.text_8C8C8C));
            changeView.setClickable(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every edit, including the `setText` calls from clear and `setScanCode`,
        // so the icons and the button always match the current text.
        refreshButtonState();
    }

    @Override
    public void onClick(View v) {
        if (v == changeView) { // 兑换
            submitCode();
        } else if (v == clearIcon) { // 清除文本
            // Clearing triggers `afterTextChanged`, which switches back to the scan icon and
            // disables the button. The cursor is then reset to the start.
            codeEditText.setText("");
            codeEditText.setSelection(0);
         } else if (v == scanIcon ) { // 扫一扫
             // The camera-permission check needs a BaseYJActivity context; with any other context
             // the scan tap does nothing.
             if (context != null && context instanceof BaseYJActivity) {
                 ((BaseYJActivity)context).checkPermission(new BaseYJActivity.CheckPermListener() {
                     @Override
                     public void superPermission(boolean byForce) {
                         // The scanner opens only when `byForce` is true and the device reports a
                         // camera.
                         if (byForce) {
                             if (CameraCheckUtil.hasCamera()) {
                                 ACTLaunch.getInstance().openScan();
                             }
                         }
                     }
                 }, 17, "摄像头", PermissionConstant.PermissionGroup.cameraPermissions);
             }
        }
    }

    public final void submitCode() {
        // This guard also protects the IME path, which does not go through the button's clickable
        // state.
        if (StringUtils.isNullOrEmpty(codeEditText.getText().toString())) {
            return;
        }
        hideKeyboard();
        presenter.exchangeCoupon(codeEditText.getText().toString());
        String pageId;
        String elementId;
        // The tracking page id and element id depend on whether the signed-in user is a seller.
        if (Authentication.getInstance().isSeller()) {
            pageId = "10029";
            elementId = "21997";
        } else {
            pageId = "20020";
            elementId = "22858";
        }

        YJReportTrack.trackPageEvent(pageId, "", elementId, "", "", null);

    }

    /**
     * 设置扫码的内容
     * @param code 扫码的内容
     */
    public void setScanCode(String code) {
        this.scanCode = code;
        // The code is always stored. The field is filled only for a non-empty code and only after
        // `bindViewHolder` has created it.
        if (!TextUtils.isEmpty(code) && codeEditText != null) {
            codeEditText.setText(code);
            // The cursor goes to the end of the filled-in code.
            codeEditText.setSelection(codeEditText.getText().length());
        }
    }

    public void hideKeyboard() {
        CommonTools.hideKeyboard(context, codeEditText);
    }

    @Override
    public void showShareCouponInfo(ShareMixCouponInfoBo data) {
        // A response with no data, or with an empty coupon list, does nothing.
        if (data != null && data.getData() != null && !CollectionUtils.isEmpty(data.getData())) {
            CouponChangeDailog dailog = new CouponChangeDailog(context);
            // Refresh events go out before `updateCoupons`, which both fills the new dialog and
            // shows it.
            EventBus.getDefault().post(new ExchangeRefreshBo(data.getKey()));
            EventBus.getDefault().post(new RefreshTabBo(true));
            dailog.updateCoupons(data.covertDataToCouponList());
        }
    }

    @Override
    public void showCouponResult(int errorCode, String errorMsg) {
        // Only errorMsg is shown, as a global toast.
        CommonTools.showGlobalToastMessage(errorMsg);
    }
}
