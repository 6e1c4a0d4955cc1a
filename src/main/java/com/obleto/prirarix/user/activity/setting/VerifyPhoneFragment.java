/*
 * Runs an SMS phone-verification screen that gates a follow-up step: changing the login phone
 * (type 1), setting a pay password (type 2), or a third flow (type 3). initView2 reads the mobile
 * number from preferences and fills the texts for the chosen type. For types 1 and 2 it also loads
 * an image captcha. sendCode and the next button go through SecurityCentrePresenter, which reports
 * back through the VerifyPhoneView callbacks here. onVerifyCodeSent then pushes either the ID-card
 * step or the pay-password fragment. captchaToken, imageCodeRequired, codeSent and countdown are
 * shared between those callbacks, the click handler, onResume and countdownHandler.
 */
package com.obleto.prirarix.user.activity.setting;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.utils.IMEUtils;
import com.prirarix.yunjicore.callback.OnCommonCallback;
import com.prirarix.yunjicore.callback.OnCommonCallback3;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.BaseFragment;
import com.obleto.prirarix.personalized.bo.WeiXinResultBo;
import com.obleto.prirarix.personalized.comm.login.VoiceCaptchaDialog;
import com.obleto.prirarix.personalized.utils.PhoneNumUtils;
import com.obleto.prirarix.personalized.verifycode.VerifyCodeTools;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.setting.contract.SecurityCentreContract;
import com.obleto.prirarix.user.activity.setting.presenter.SecurityCentrePresenter;
import com.obleto.prirarix.user.activity.setting.viewModel.SecurityViewModel;
import com.obleto.prirarix.user.activity.view.FragTitleBar;

public class VerifyPhoneFragment extends BaseFragment implements SecurityCentreContract.VerifyPhoneView {

    /**
     * Null until initView2 calls initPresenter, so the click actions that use it depend on
     * initView2 having run first.
     */
    public SecurityCentrePresenter presenter;
    /**
     * Read from the "TYPE" argument in initView2; if there are no arguments it stays 0, and any
     * value outside 1..3 makes initView2 pop the fragment.
     */
    public int type;
    @BindView(9873)
    TextView sendCodeTv;
    @BindView(9417)
    TextView noReceiveTv;
    @BindView(10865)
    TextView nameTv;
    @BindView(10866)
    TextView phoneTipTv;
    @BindView(10816)
    EditText captchaEdit;
    @BindView(10815)
    ImageView delIv;
    @BindView(10820)
    Button nextBtn;
    /**
     * Created on the first tap of the "not received" text and reused afterwards; its mobile is set
     * again on every tap.
     */
    public VoiceCaptchaDialog voiceCaptchaDialog;
    /**
     * Seconds left before resend is allowed; countdownHandler decrements it, and it goes back to
     * 60 when it reaches zero or when onResume runs after a code was sent.
     */
    public int countdown = 60;
    @BindView(9722)
    LinearLayout imgCodeLayout;
    @BindView(8464)
    EditText mEtImageCode;
    @BindView(8993)
    ImageView imageCodedele;
    @BindView(8971)
    ImageView imageCodeVerify;

    /**
     * Empty or null makes refreshImageCode ask VerifyCodeTools.checkPopupVerify for a new token; a
     * non-empty token only reloads its image. onVerifyCodeSent clears it for type 1.
     */
    public String captchaToken;
    /**
     * Set from the checkPopupVerify result; while true, sendCode refuses an empty image code.
     */
    public boolean imageCodeRequired = false;
    /**
     * Starts empty so that sendCode's empty check shows the toast if initView2 has not filled it.
     */
    public String mobile = "";

    /**
     * 是否已经将验证码发送到用户手机
     */
    public boolean codeSent = false;
    /**
     * Set in onAttach; initView2 clears it again only for type 1 while the fragment is added.
     */
    public boolean attached = false;

    /**
     * Dispatches on the clicked view's id; the Butter Knife binding class routes all five
     * clickable views here.
     */
    @OnClick({9417, 10820, 10815, 9873, 8971})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.no_receive_tv) {
            if (voiceCaptchaDialog == null) {
                voiceCaptchaDialog = new VoiceCaptchaDialog(activity2);
            }
            voiceCaptchaDialog.setMobile(mobile);
            voiceCaptchaDialog.showDialog();
        } else if (id == R.id.verify_next_btn) {
            String code = captchaEdit.getText().toString().trim();
            // The button stays disabled after submitting until onPhoneVerifyChecked or the captcha
            // watcher enables it again.
            nextBtn.setEnabled(false);
            presenter.verifyPhoneCode(mobile, code);
        } else if (id == R.id.ver_code_del_img) {
            captchaEdit.getText().clear();
        } else if (id == R.id.send_code_tv) {
            sendCode();
        } else if (id == R.id.iv_img_code_verify) {
            refreshImageCode();
        }
    }

    public static VerifyPhoneFragment newInstance() {
        return newInstanceOfType(1);
    }

    public static VerifyPhoneFragment newInstanceOfType(@IntRange(from = 1L, to = 3L) int type) {
        VerifyPhoneFragment fragment = new VerifyPhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_user_fragment_verify;
    }

    @Override
    public void initView2() {
        if (getArguments() != null) {
            type = getArguments().getInt("TYPE", 1);
        }
        // The presenter has to exist before any view callback or click reaches it.
        initPresenter(1005);
        nextBtn.setEnabled(false);
        captchaEdit.addTextChangedListener(captchaWatcher);
        String name = "";
        // On the VIP path the number comes from the "vip_phone" preference and name stays "", so
        // nameTv shows an empty name.
        if (Authentication.getInstance().isVip()) {
            mobile = AppPreference.getInstance().get("vip_phone", "");
        } else {
            WeiXinResultBo userInfo = AppPreference.getInstance().getWeiXinResult();
            mobile = userInfo.getMobile();
            name = userInfo.getUserName();
        }
        noReceiveTv.setVisibility(View.VISIBLE);
        if (type == 1) { // 设置登录手机
            initTitleBar(R.string.yj_user_verify_phone);
            nameTv.setText(getString(R.string.yj_user_vp_user, name));
            phoneTipTv.setText(getString(R.string.yj_user_vp_phone, PhoneNumUtils.maskPhoneNumberWithCode(mobile, false)));
            captchaEdit.setFocusable(true);
            captchaEdit.requestFocus();
            IMEUtils.showInput(captchaEdit);
            if (attached && isAdded()) {
                attached = false;
            }
        } else if (type == 2) {// 设置支付密码
            initTitleBar(R.string.yj_user_setting_paypwd);
            // Type 2 prefers a stored masked phone when one is present; otherwise it masks mobile
            // locally with a different format string.
            String maskPhone = AppPreference.getInstance().getmaskPhone();
            if (StringUtils.isNullOrEmpty(maskPhone)) {
                phoneTipTv.setText(getString(R.string.yj_user_format_phone, PhoneNumUtils.maskPhoneNumber(mobile)));
            } else {
                phoneTipTv.setText(getString(R.string.yj_user_format_foreign_phone, maskPhone));
            }
            nameTv.setVisibility(View.GONE);
        } else if (type == 3) {// 微信换绑
            initTitleBar(R.string.yj_user_set_brand_wx);
            nameTv.setText(getString(R.string.yj_user_vp_user, name));
            phoneTipTv.setText(getString(R.string.yj_user_vp_brand_wx, PhoneNumUtils.maskPhoneNumberWithCode(mobile, true)));
            nextBtn.setText(R.string.yj_user_unbind_wx);
        } else {
            // After popFragment, refreshImageCode below still runs, but it returns at once because
            // no scene matches.
            popFragment();
        }
        // Type 3 maps to no captcha scene, so the image-code row is never configured for it.
        refreshImageCode();
    }

    /**
     * Re-enables input and restarts the resend countdown. Removing any pending message 2 first
     * keeps a single one-second tick chain running.
     */
    @Override
    public void onPhoneVerifyFailed(int apiTag) {
        captchaEdit.setEnabled(true);
        countdownHandler.removeMessages(2);
        countdownHandler.sendEmptyMessageDelayed(2, 1000);
    }

    @Override
    public void onPhoneVerifyResult(boolean passed) {
        // The resend link's enabled state follows the verification result; sendCode disabled it
        // before the request.
        sendCodeTv.setEnabled(passed);
        // When a token already exists, a fresh image for that same token is fetched rather than a
        // new token.
        if (StringUtils.isNotEmptyObject(captchaToken)) {
            refreshImageCode();
        }
    }

    @Override
    public void onPhoneVerifyChecked(boolean enable) {
        nextBtn.setEnabled(enable);
    }

    /**
     * Type 1 clears the captcha token, flag and input, so the next refreshImageCode asks
     * checkPopupVerify again. Every other type goes to SetUpPayPwdFragment with the cache key and
     * phone.
     */
    @Override
    public void onVerifyCodeSent(String phone, String cacheKey) {
        codeSent = true;
        if (type == 1) {
            this.captchaToken = "";
            this.imageCodeRequired = false;
            mEtImageCode.getText().clear();
            addFragment(VerifyIDCardFragment.newStepFragment());
        } else {
            addFragment(SetUpPayPwdFragment.newInstance(cacheKey, phone));
        }
    }

    /**
     * Returns false without doing anything for types other than 1. For type 1 it shows a
     * non-cancelable dialog whose message is the given text (or a fixed message when that is
     * empty) and returns true.
     */
    @Override
    public boolean checkPhoneNumber(String phone) {
        if (type != 1) {
            return false;
        }
        if (TextUtils.isEmpty(phone)) {
            phone = "验证已失效，请重新开始验证";
        }
        YJDialog yjDialog = new YJDialog(activity2).setContentText(phone).setConfirmText("我知道了").setClickListener(new YJDialog.OnDialagClickListener() {
            @Override
            public void onCancelClick() { }

            @Override
            public void onConfirmClick() {
                // Confirming clears the verified flag in the activity-scoped SecurityViewModel
                // before navigating away.
                ViewModelProviders.of(activity2).get(SecurityViewModel.class).setVerified(false);
                boolean phoneFragmentExists = false;
                FragmentManager fragmentManager = activity2.getSupportFragmentManager();
                // Back-stack entries are matched by name against ModPhoneFragment's simple name.
                for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                    FragmentManager.BackStackEntry name = fragmentManager.getBackStackEntryAt(i);
                    if (ModPhoneFragment.class.getSimpleName().equals(name.getName())) {
                        phoneFragmentExists = true;
                        break;
                    }
                }
                if (phoneFragmentExists) {
                    // With flags 0, popBackStack removes the entries above the named one and
                    // leaves ModPhoneFragment itself on top.
                    activity2.getSupportFragmentManager().popBackStack(ModPhoneFragment.class.getSimpleName(), 0);
                } else {
                    // If there is no such entry, the security-centre activity is relaunched and
                    // this activity is finished.
                    ACT_SecurityCentre.launch(activity2);
                    activity2.finish();
                }
            }
        });
        yjDialog.setCancelable(false);
        yjDialog.showWithStyle(YJDialog.Style.Style1);
        return true;
    }

    /**
     * Registers the presenter under apiTag, reads it back from the same registry, and attaches
     * this view under that tag.
     */
    public final void initPresenter(int apiTag) {
        putPresenter(apiTag, new SecurityCentrePresenter(context, apiTag));
        presenter = getPresenter13(apiTag, SecurityCentrePresenter.class);
        presenter.putView(apiTag, this);
    }

    public final void initTitleBar(int id) {
        new FragTitleBar(rootView, id, new FragTitleBar.BackInterface() {
            @Override
            public void onBack() {
                popFragment();
            }
        });
    }

    /**
     * Maps type 1 and type 2 to a captcha scene; every other type returns without changing the
     * image-code row.
     */
    public final void refreshImageCode() {
        String scene = "";
        switch (type) {
            case 1:
                scene = "changeLoginPhone";
                break;
            case 2:
                scene = "setPayPassword";
                break;
        }
        if (StringUtils.isNullOrEmpty(scene)) {
            return;
        }

        if (StringUtils.isNullOrEmpty(captchaToken)) {
            VerifyCodeTools.checkPopupVerify(scene, new OnCommonCallback3<Boolean, String, String>() {
                @Override
                public void onResult(Boolean aBoolean, String captchaToken, String captchaBase64) {
                    // The callback parameter shadows the field, so the field is assigned through
                    // VerifyPhoneFragment.this.
                    loadImageCode(captchaBase64);
                    VerifyPhoneFragment.this.captchaToken = captchaToken;
                    imageCodeRequired = aBoolean;
                    // The image-code row is shown only when the server says a captcha is required.
                    imgCodeLayout.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            VerifyCodeTools.fetchCaptchaBase64(captchaToken, new OnCommonCallback<String>() {
                @Override
                public void onResult(String captchaBase64) {
                    loadImageCode(captchaBase64);
                }
            });
        }
    }

    /**
     * Stops with a toast if mobile is empty, or if an image code is required but blank. Otherwise
     * it disables the resend link and sends the request; the image code is sent even when it is
     * empty and not required.
     */
    public final void sendCode() {
        if (StringUtils.isNullOrEmpty(mobile)) {
            CommonTools.showGlobalToastMessage("手机号为空，请退出当前账号，重新登录恢复");
            return;
        }
        String imageCode = mEtImageCode.getText().toString();
        if (StringUtils.isNullOrEmpty(imageCode) && imageCodeRequired) {
            CommonTools.showGlobalToastFromResourceId(R.string.img_code_empty_toast);
            return;
        }
        sendCodeTv.setEnabled(false);
        presenter.sendPhoneCaptcha(getBaseActivity(), null, mobile, false, captchaToken, imageCode);
    }

    /**
     * A null or empty payload leaves the previous captcha image in place.
     */
    public final void loadImageCode(String base64) {
        if (!TextUtils.isEmpty(base64)) {
            Bitmap bimtap = CommonTools.decodeBase64Bitmap(base64);
            ImageLoaderUtils.loadBitmapInto(activity2, bimtap, imageCodeVerify);
        }
    }

    /**
     * Keeps the delete icon and next button tied to whether the code field has text: typing "1"
     * shows the icon and enables next, and clearing the field hides and disables them again.
     */
    public TextWatcher captchaWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int length = s.length();
            if (length > 0) {
                delIv.setVisibility(View.VISIBLE);
                nextBtn.setEnabled(true);
            } else {
                delIv.setVisibility(View.GONE);
                nextBtn.setEnabled(false);
            }
        }
    };

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        attached = true;
    }

    /**
     * Drops every pending countdown tick so that none runs after the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDestroyView() {
        // The null check covers the case where the views are already gone; the watcher is removed
        // before super.onDestroyView.
        if (captchaEdit != null) {
            captchaEdit.removeTextChangedListener(captchaWatcher);
            CommonTools.hideKeyboard(activity2, captchaEdit);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once a code has been sent, returning to this screen cancels any running countdown and
        // offers resend immediately.
        if (sendCodeTv != null && codeSent) {
            countdownHandler.removeCallbacksAndMessages(null);
            countdown = 60;
            sendCodeTv.setText(getString(R.string.yj_user_send_again_code));
            sendCodeTv.setEnabled(true);
        }
    }

    // Message 2 ticks the resend countdown once per second
    public Handler countdownHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 2) {
                // Starting from 60, the ticks show "59s" down to "1s", and the 60th tick reaches
                // 0. That tick re-enables resend, resets the counter to 60 and does not schedule
                // another tick.
                countdown--;
                if (countdown == 0) {
                    if (sendCodeTv != null) {
                        sendCodeTv.setText(getString(R.string.yj_user_send_again_code));
                        sendCodeTv.setEnabled(true);
                    }
                    countdown = 60;
                    countdownHandler.removeCallbacksAndMessages(null);
                } else {
                    if (sendCodeTv != null) {
                        sendCodeTv.setText(countdown + "s");
                        sendCodeTv.setEnabled(false);
                    }
                    countdownHandler.sendEmptyMessageDelayed(2, 1000);
                }
            }
            // Returning false lets Handler also run its own handleMessage, which does nothing for
            // this handler.
            return false;
        }
    });

}
