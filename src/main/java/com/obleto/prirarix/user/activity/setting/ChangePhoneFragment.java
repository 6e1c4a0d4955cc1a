/*
 * Runs the screen where a logged-in user enters a new phone number, requests an SMS or voice code
 * and confirms the change through SecurityCentrePresenter, which answers through the view
 * callbacks below. The presenter is set up in initView2 (id 1003); it loads the phone info and the
 * first image code. Send-code success starts a one-second countdown posted on handler4. Image-code
 * state lives in captchaToken and imageCodeRequired. The activity-wide SecurityViewModel verified
 * flag is read when submitting and cleared when verification has expired.
 */
package com.obleto.prirarix.user.activity.setting;

import android.graphics.Bitmap;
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

import androidx.fragment.app.Fragment;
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
import com.prirarix.yunjicore.utils.WeakReferenceHandler;
import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.base.BaseFragment;
import com.obleto.prirarix.personalized.comm.login.VoiceCaptchaDialog;
import com.obleto.prirarix.personalized.utils.PhoneNumUtils;
import com.obleto.prirarix.personalized.verifycode.VerifyCodeTools;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.R2;
import com.obleto.prirarix.user.activity.setting.contract.SecurityCentreContract;
import com.obleto.prirarix.user.activity.setting.presenter.SecurityCentrePresenter;
import com.obleto.prirarix.user.activity.setting.viewModel.SecurityViewModel;
import com.obleto.prirarix.user.activity.view.FragTitleBar;
import com.obleto.prirarix.user.comm.LogoutUtil;

/**
 * <p>输入新手机号码的修改手机号Fragment</p>
 */
public class ChangePhoneFragment extends BaseFragment
        implements SecurityCentreContract.ChangePhoneCardView, SecurityCentreContract.UpdatePhoneInfoView {

  @BindView(R2.id.change_phonetip_tv)
  TextView mChangePhonetipTv;
  @BindView(R2.id.send_code_tv)
  TextView sendCodeTv;
  @BindView(R2.id.change_no_captcha)
  TextView noReceiveTv;
  @BindView(R2.id.change_phone_et)
  EditText mChangePhoneEt;
  @BindView(R2.id.change_phone_del)
  ImageView mChangePhoneDel;
  @BindView(R2.id.change_captcha_et)
  EditText mChangeCaptchaEt;
  @BindView(R2.id.u_phone_et)
  EditText mUphone;
  @BindView(R2.id.change_captcha_del)
  ImageView mChangeCaptchaDel;
  @BindView(R2.id.frag_commit_btn)
  Button mFragCommitBtn;
  @BindView(R2.id.rlImgCodeLayout)
  LinearLayout imgCodeLayout;
  @BindView(R2.id.et_login_input_imgcode)
  EditText mEtImageCode;
  @BindView(R2.id.iv_login_img_delete_code)
  ImageView imageCodedele;
  @BindView(R2.id.iv_img_code_verify)
  ImageView imageCodeVerify;


  /**
   * 验证码倒计时，默认60秒
   */
  public int countdown = 60;
  /**
   * Registered under id 1003 by initPresenter; every request on this screen goes through it.
   */
  public SecurityCentrePresenter presenter;
  /**
   * Text for the submit confirmation dialog, filled by onPhoneInfoUpdated; while empty the dialog
   * falls back to a string resource.
   */
  public String confirmText;
  /**
   * Empty until the first image-code check returns a token; fetchImageCode uses its emptiness to
   * choose between starting a new check and refreshing the image for this token.
   */
  public String captchaToken;
  /**
   * Set from the verify check; when true, sending a code is refused while the image-code field is
   * empty.
   */
  public boolean imageCodeRequired = false;
  /**
   * Created on the first voice-code tap and reused afterwards, with the mobile number reset each
   * time.
   */
  public VoiceCaptchaDialog voiceCaptchaDialog;

  /**
   * 初始化Fragment
   */
  public static ChangePhoneFragment newInstance() {
    return new ChangePhoneFragment();
  }

  /**
   * 手机号与验证码输入监听
   */
  public TextWatcher phoneTextWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      updateNextBtnState();
    }
  };

  @Override
  public void onDestroyView() {
    // Drops the pending countdown tick so it cannot run against views that are being released.
    if (handler4 != null) handler4.removeCallbacks(countdownRunnable);
    if (mChangePhoneEt != null) {
      mChangePhoneEt.removeTextChangedListener(phoneTextWatcher);
      CommonTools.hideKeyboard(activity2, mChangePhoneEt);
    }

    if (mChangeCaptchaEt != null) mChangeCaptchaEt.removeTextChangedListener(phoneTextWatcher);
    super.onDestroyView();
  }

  @Override
  public void onResume() {
    super.onResume();
    IMEUtils.showInput(mChangePhoneEt);
  }

  @Override
  public void onChangePhoneCardResult(boolean result) {
    sendCodeTv.setEnabled(result);
    // A token exists only after an image code was shown, so a new image is fetched for it after
    // each send attempt.
    if (StringUtils.isNotEmptyObject(captchaToken)) fetchImageCode();
  }

  @Override
  public void onChangePhoneCardChecked(boolean isChecked) {
    mFragCommitBtn.setEnabled(isChecked);
  }

  @Override
  public void onChangePhoneCardNext() {
    showMessage(R.string.yj_user_captcha_sent);
    mChangeCaptchaEt.setEnabled(true);
    //倒计时开始
    handler4.postDelayed(countdownRunnable, 1000);
  }

  @Override
  public void onChangePhoneCardSuccess() {
    // 显示没接到验证码的文字
    noReceiveTv.setVisibility(View.VISIBLE);
    sendCodeTv.setEnabled(false);
  }

  @Override
  public void checkChangePhoneCard(String infoStr) {
    // The dialog needs a live activity, so nothing is shown once the fragment is detached or the
    // activity is closing.
    if (!isAdded() || activity2.isFinishing()) return;

    String info = TextUtils.isEmpty(infoStr) ? "验证已失效，请重新开始验证" : infoStr;

    YJDialog yjDialog = new YJDialog(activity2).setContentText(info)
            .setConfirmText("我知道了").setClickListener(new YJDialog.OnDialagClickListener() {
              @Override
              public void onCancelClick() {

              }

              @Override
              public void onConfirmClick() {
                // Clears the activity-scoped verified flag so the identity check must be done
                // again.
                ViewModelProviders.of(activity2).get(SecurityViewModel.class).setVerified(false);

                boolean isPopBack = false;
                FragmentManager manager = activity2.getSupportFragmentManager();
                // Looks for a back-stack entry named after ModPhoneFragment; only the first match
                // matters.
                for (int i = 0; i < activity2.getSupportFragmentManager().getBackStackEntryCount(); i++) {
                  if (ModPhoneFragment.class.getSimpleName().equals(manager.getBackStackEntryAt(i).getName())) {
                    isPopBack = true;
                    break;
                  }
                }

                if (isPopBack) {
                  // Flag 0 pops everything above that entry but keeps the entry itself on screen.
                  activity2.getSupportFragmentManager()
                          .popBackStack(ModPhoneFragment.class.getSimpleName(), 0);
                } else {
                  // Without that entry to return to, the security centre is relaunched and this
                  // activity is closed.
                  ACT_SecurityCentre.launch(activity2);
                  activity2.finish();
                }
              }
            });
    yjDialog.setCancelable(false);
    yjDialog.showWithStyle(YJDialog.Style.Style1);
  }

  @Override
  public void onChangePhoneCardError() {
    // Shows ChangePhoneSuccessFragment for the stored login phone and then logs out without
    // waiting for a callback.
    addFragment(ChangePhoneSuccessFragment.newInstance(AppPreference.getInstance().getLoginPhone()));
    LogoutUtil.logoutWithoutCallback(activity2);
  }

  @Override
  public void initView2() {
    initPresenter(1003);

    new FragTitleBar(rootView, R.string.yj_user_change_phone_title,
            new FragTitleBar.BackInterface() {
              @Override
              public void onBack() {
                cancelDialog();
              }
            });

    // The current login number is shown formatted without the country code.
    mUphone.setText(PhoneNumUtils.formatWithCountryCode(AppPreference.getInstance().getLoginPhone(), false));
    mChangePhoneEt.addTextChangedListener(phoneTextWatcher);
    mChangeCaptchaEt.addTextChangedListener(phoneTextWatcher);
    mChangePhoneEt.setFocusable(true);
    mChangePhoneEt.requestFocus();
    // The voice-code link is visible from the start, not only after a code was sent.
    noReceiveTv.setVisibility(View.VISIBLE);
  }

  @Override
  public int getLayoutId() {
    return R.layout.yj_user_frag_change_phone;
  }

  /**
   * Asks before leaving the new-phone step; confirming closes it.
   */
  public final void cancelDialog() {
    new YJDialog(activity2).setContentText(getString(R.string.yj_user_change_phone_cancel_tip))
            .setCancelText("取消").setConfirmText("确定")
            .setClickListener(new YJDialog.OnDialagClickListener() {
              @Override
              public void onCancelClick() {

              }

              @Override
              public void onConfirmClick() {
                CommonTools.hideKeyboard(activity2, mChangePhoneEt);
                popFragment();
              }
            }).showWithStyle(YJDialog.Style.Style2);
  }


  /**
   * 倒计时用Handler
   */
  public Handler handler4 = new WeakReferenceHandler<Fragment>(this) {
    @Override
    public void onReferencedMessage(Fragment reference, Message msg) {
    }
  };
  /**
   * 验证码倒计时Runnable
   */
  public Runnable countdownRunnable = new Runnable() {
    @Override
    public void run() {
      // Stops the tick chain once the fragment is detached.
      if (isDetached()) {
        return;
      }
      countdown--;
      // From 60 the tick runs 59, 58 … 1 as "Ns" with the button disabled; at 0 it shows the
      // resend text, re-enables the button and resets to 60 without reposting.
      if (countdown == 0) {
        if (sendCodeTv != null) {
          sendCodeTv.setText(getString(R.string.yj_user_send_again_code));
          sendCodeTv.setEnabled(true);
        }
        countdown = 60;
      } else {
        if (sendCodeTv != null) {
          sendCodeTv.setText(countdown + "s");
          sendCodeTv.setEnabled(false);
          handler4.postDelayed(this, 1000);
        }
      }
    }
  };

  @OnClick({ R2.id.change_phone_del, R2.id.change_captcha_del })
  public void clear(View view) {
    int i = view.getId();
    if (i == R.id.change_phone_del) {
      mChangePhoneEt.getText().clear();
    } else if (i == R.id.change_captcha_del) {
      mChangeCaptchaEt.getText().clear();
    }
  }

  /**
   * Each delete icon shows only while its field has text; submit is enabled only when both the new
   * number and the code are non-empty.
   */
  private void updateNextBtnState() {
    CharSequence phone = mChangePhoneEt.getText().toString();
    CharSequence captcha = mChangeCaptchaEt.getText().toString();
    boolean isPhoneEmpty = TextUtils.isEmpty(phone);
    boolean isCodeEmpty = TextUtils.isEmpty(captcha);
    mChangePhoneDel.setVisibility(isPhoneEmpty ? View.GONE : View.VISIBLE);
    mChangeCaptchaDel.setVisibility(isCodeEmpty ? View.GONE : View.VISIBLE);
    mFragCommitBtn.setEnabled(!isPhoneEmpty && !isCodeEmpty);
  }

  /**
   * The presenter is stored under the given id and fetched back, then this fragment is attached as
   * its view before any request starts, so results can reach the callbacks here.
   */
  public final void initPresenter(int presenterId) {
    putPresenter(presenterId, new SecurityCentrePresenter(context, presenterId));
    presenter = getPresenter13(presenterId, SecurityCentrePresenter.class);
    presenter.putView(presenterId, this);
    presenter.loadPhoneInfo();
    fetchImageCode();
  }

  @OnClick({ R2.id.frag_commit_btn, R2.id.send_code_tv, R2.id.change_no_captcha, R2.id.iv_img_code_verify })
  public void onViewClicked(View view) {
    final String phone = mChangePhoneEt.getText().toString().trim();
    // Runs before any button is handled: while the field holds the current login number (compared
    // after adding the country code), every tap here, including refreshing the image code, only
    // shows a message.
    if (PhoneNumUtils.formatWithCountryCode(phone, true).equals(AppPreference.getInstance().getLoginPhone())) {
      showMessage(R.string.yj_user_change_godie);
      return;
    }
    int id = view.getId();
    if (id == R.id.send_code_tv) {
      String imgCode = mEtImageCode.getText().toString();
      // An empty image code is allowed when the last check said none is needed.
      if (StringUtils.isNullOrEmpty(imgCode) && imageCodeRequired) {
        CommonTools.showGlobalToastFromResourceId(R.string.img_code_empty_toast);
        return;
      }
      presenter.unbindPhone(phone, captchaToken, imgCode);
    } else if (id == R.id.change_no_captcha) {

      if (voiceCaptchaDialog == null) voiceCaptchaDialog = new VoiceCaptchaDialog(activity2);
      voiceCaptchaDialog.setMobile(phone);
      voiceCaptchaDialog.showDialog();

    } else if (id == R.id.frag_commit_btn) {

      // The presenter-supplied text is preferred; an empty one falls back to the default
      // confirmation string.
      String infoText =
              TextUtils.isEmpty(confirmText) ? getString(R.string.yj_user_confirm_change_phone) : confirmText;

      YJDialog yjDialog = new YJDialog(activity2).setContentText(infoText)
              .setCancelText("取消").setConfirmText("确定")
              .setClickListener(new YJDialog.OnDialagClickListener() {
                @Override
                public void onCancelClick() {

                }

                @Override
                public void onConfirmClick() {
                  changePhone(phone);
                }
              });
      yjDialog.showWithStyle(YJDialog.Style.Style2);
    } else if (id == R.id.iv_img_code_verify) {
      fetchImageCode();
    }
  }

  public final void changePhone(String phone) {
    String captcha = mChangeCaptchaEt.getText().toString().trim();
    // Disabled before the request so the same change cannot be submitted twice from this button.
    mFragCommitBtn.setEnabled(false);
    SecurityViewModel viewModel = ViewModelProviders.of(activity2).get(SecurityViewModel.class);
    // Passes the verified flag shared through the activity-scoped view model, so the presenter
    // knows whether the earlier identity step passed.
    presenter.changePhoneNumber(phone, captcha, viewModel.getVerified());
  }

  @Override
  public void onPhoneInfoUpdated(String content) {
    confirmText = content;
  }

  public final void fetchImageCode() {
    if (StringUtils.isNullOrEmpty(captchaToken)) {
      // With no token yet, the check decides whether an image code is needed and supplies the
      // token and first image; the layout is shown or hidden to match.
      VerifyCodeTools.checkPopupVerify("inviterAssist", new OnCommonCallback3<Boolean, String, String>() {
        @Override
        public void onResult(Boolean isNeedImgVerifyCode, String token, String imgStr) {
          loadImageCode(imgStr);
          captchaToken = token;
          imageCodeRequired = isNeedImgVerifyCode;
          imgCodeLayout.setVisibility(isNeedImgVerifyCode ? View.VISIBLE : View.GONE);
        }
      });
    } else {
      // With a token already held, only a new image is requested and the required flag stays as it
      // was.
      VerifyCodeTools.fetchCaptchaBase64(captchaToken, new OnCommonCallback<String>() {
        @Override
        public void onResult(String imgStr) {
          loadImageCode(imgStr);
        }
      });
    }
  }

  public final void loadImageCode(String imgStr) {
    // An empty string leaves the previous image in place.
    if (!TextUtils.isEmpty(imgStr)) {
      Bitmap bitmap = CommonTools.decodeBase64Bitmap(imgStr);
      ImageLoaderUtils.loadBitmapInto(activity2, bitmap, imageCodeVerify);
    }
  }
}
