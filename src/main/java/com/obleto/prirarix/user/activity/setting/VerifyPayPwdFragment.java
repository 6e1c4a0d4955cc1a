/*
 * Shows a screen where the user types their payment password to verify it. It registers itself
 * with a SecurityCentrePresenter under request code 1001 and gets results back through the
 * CheckPayWDView and ChooseVerifyView callbacks. Typing enables the next button and the clear icon
 * through onPayWdChecked, and pressing next sends the trimmed text to the presenter. A failed
 * check pushes the ID-card step. The "change verify way" link shows a loading dialog and requests
 * official-recruit data, then either swaps to the assistance screen or offers a customer-service
 * dialog.
 */
package com.obleto.prirarix.user.activity.setting;

import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.dialog.YJLoadingDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.base.BaseFragment;
import com.obleto.prirarix.personalized.bo.OfficialRecruitBo;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderServiceLaunch;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.R2;
import com.obleto.prirarix.user.activity.setting.contract.SecurityCentreContract;
import com.obleto.prirarix.user.activity.setting.presenter.SecurityCentrePresenter;
import com.obleto.prirarix.user.activity.view.FragTitleBar;

/**
 * 验证支付密码
 */
public class VerifyPayPwdFragment extends BaseFragment implements SecurityCentreContract.CheckPayWDView, SecurityCentreContract.ChooseVerifyView {

    /**
     * Set by initPresenter from initView2; the link click and the next button both use it, so they
     * depend on initView2 having run first.
     */
    public SecurityCentrePresenter presenter;
    /**
     * These view fields are filled in by VerifyPayPwdFragment_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R2.id.paypwd_name_tv)
    TextView mPaypwdNameTv;
    @BindView(R2.id.ver_pwd_edit)
    EditText mVerPwdEdit;
    @BindView(R2.id.ver_pwd_del_img)
    ImageView mVerPwdDelImg;
    @BindView(R2.id.paypwd_next_btn)
    Button nextBtn;
    @BindView(R2.id.tv_tip)
    TextView tvTip;

    public static VerifyPayPwdFragment newInstance() {
        return new VerifyPayPwdFragment();
    }

    /**
     * A wrong password does not keep the user here; it pushes the ID-card verification step on
     * top.
     */
    @Override
    public void onPayWdCheckFailed() {
        addFragment(VerifyIDCardFragment.newStepFragment());
    }

    @Override
    public void initView2() {
        // Runs first because later handlers call presenter; 1001 is the key for both storing the
        // presenter and registering this view.
        initPresenter(1001);

        FragTitleBar titleBar = new FragTitleBar(rootView, R.string.yj_user_ver_paypwd, this::popFragment);
        titleBar.setRightIcon(R.drawable.shop_consult_black);
        titleBar.setActionListener(view -> ACTOrderServiceLaunch.getInstance().openServiceDefault(activity2));

        mVerPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                // Empty text disables next and hides the clear icon, and any character enables
                // both; the first non-empty text may also switch to full screen.
                onPayWdChecked(s.length() > 0);
                mVerPwdDelImg.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        String name = AppPreference.getInstance().getWeiXinResult().getUserName();
        // Inserts the stored user name into the greeting string.
        mPaypwdNameTv.setText(getString(R.string.yj_user_vp_user, name));

        // Builds the tip text followed by a clickable link; updateDrawState draws the link in the
        // blue text colour with an underline.
        SpannableStringBuilder tip = new SpanUtils().append(getString(R.string.yj_user_paypwd_tip))
                .append(getString(R.string.yj_user_change_verify_way))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        showLoading();
                        presenter.loadOfficialRecruit();
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Cxt.getColor(R.color.text_3B71D4));
                        ds.setUnderlineText(true);
                        ds.clearShadowLayer();
                    }
                })
                .append(" >")
                .setForegroundColor(Cxt.getColor(R.color.text_3B71D4))
                .create();
        // LinkMovementMethod is needed for the ClickableSpan to receive taps; the transparent
        // highlight stops a background flash on the link when tapped.
        tvTip.setHighlightColor(Color.TRANSPARENT);
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
        tvTip.setText(tip);
    }

    @Override
    public void onDestroyView() {
        // The null check guards the case where the bound field was already cleared; full screen is
        // turned off to undo onPayWdChecked.
        if (mVerPwdEdit != null) CommonTools.hideKeyboard(activity2, mVerPwdEdit);
        PhoneUtils.setFullScreen(activity2, false);
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_user_frag_verify_paypwd;
    }

    @Override
    public void onChooseVerifyError(String msg) {
        dismissLoading();
        // An empty message falls back to the generic operation-error text.
        if (msg.isEmpty()) {
            CommonTools.showGlobalToastMessage(getString(R.string.yj_user_operate_error));
        } else {
            CommonTools.showGlobalToastMessage(msg);
        }
    }

    public YJLoadingDialog loadingDialog;

    /**
     * The dialog is created on first use and reused on later calls.
     */
    public final void showLoading() {
        if (loadingDialog == null) loadingDialog = new YJLoadingDialog(activity2);
        loadingDialog.showWithTitleRes(R.string.loading);
    }

    public final void dismissLoading() {
        if (loadingDialog != null) loadingDialog.dismiss();
    }

    /**
     * A one-shot flag: full screen is switched on the first time the input becomes non-empty, and
     * later edits leave it alone.
     */
    public boolean needsPhoneHint = true;

    @Override
    public void onPayWdChecked(boolean pass) {
        nextBtn.setEnabled(pass);
        if (pass && needsPhoneHint) {
            PhoneUtils.setFullScreen(activity2, true);
            needsPhoneHint = false;
        }
    }

    /**
     * Stores a new presenter under the code, reads it back by the same code, and attaches this
     * fragment as its view.
     */
    public final void initPresenter(int requestCode) {
        putPresenter(requestCode, new SecurityCentrePresenter(context, requestCode));
        presenter = getPresenter13(requestCode, SecurityCentrePresenter.class);
        presenter.putView(requestCode, this);
    }

    @Override
    public void onOfficialRecruitLoaded(OfficialRecruitBo bo) {
        dismissLoading();
        // Only an isOfficialRecruit of 0 closes this screen and opens the assistance screen; a
        // null response, null data or any other value such as 1 shows the contact dialog.
        if (bo != null && bo.getData() != null && bo.getData().getIsOfficialRecruit() == 0) {
            popFragment();
            addFragment(ApplicationAssistanceFragment.newInstance());
        } else {
            showContactServiceDialog();
        }
    }

    public final void showContactServiceDialog() {
        new YJDialog(activity2).setContentText(R.string.yj_user_is_official_and_contact_with_custom_service)
                .setConfirmText(R.string.yj_user_contact_with_custom_service)
                .setCancelText(R.string.rec_pop_cancel)
                .setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onCancelClick() { }

                    @Override
                    public void onConfirmClick() {
                        // Cancel does nothing; confirm opens online service with all parameters
                        // empty.
                        ACTOrderLaunch.getInstance().openOnlineServiceWithParams(null, null, null, 0);
                    }
                }).showWithStyle(YJDialog.Style.Style2);
    }

    @OnClick({R2.id.ver_pwd_del_img, R2.id.paypwd_next_btn})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ver_pwd_del_img) {
            // Clearing fires afterTextChanged, which disables next and hides this icon.
            mVerPwdEdit.getText().clear();
        } else if (id == R.id.paypwd_next_btn) {
            String wd = mVerPwdEdit.getText().toString().trim();
            // Next stays disabled until the text changes again; input made only of whitespace
            // trims to empty and sends nothing.
            onPayWdChecked(false);
            if (TextUtils.isEmpty(wd)) return;
            presenter.checkPayPassword(wd);
        }
    }
}
