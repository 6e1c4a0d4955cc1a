/*
 * First page of changing the bound phone number. It shows the log-in phone in masked form and
 * branches into one of two verification flows, each added as a new fragment over this one. The
 * title bar's back arrow pops this fragment.
 */
package com.obleto.prirarix.user.activity.setting;

import android.view.View;
import android.widget.TextView;

import com.obleto.prirarix.personalized.AppPreference;
import com.obleto.prirarix.personalized.base.BaseFragment;
import com.obleto.prirarix.personalized.utils.PhoneNumUtils;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.view.FragTitleBar;

/**
 * <p>修改手机号的首页：显示当前绑定的手机号，原手机号能收短信时用短信验证，否则选择其他验证方式</p>
 */
public class ModPhoneFragment extends BaseFragment {

  public static ModPhoneFragment newInstance() {
    return new ModPhoneFragment();
  }

  @Override
  public int getLayoutId() {
    return R.layout.yj_user_frag_mod_phone;
  }

  @Override
  public void initView2() {
    new FragTitleBar(rootView, R.string.yj_user_mod_phone_title, new FragTitleBar.BackInterface() {
      @Override
      public void onBack() {
        popFragment();
      }
    });

    TextView phoneTv = rootView.findViewById(R.id.mod_phone_tv);
    // The stored log-in phone goes through PhoneNumUtils.maskPhoneNumberWithCode before it fills
    // the yj_user_mod_phone_current format string, so this label shows the masked form rather than
    // the raw stored value.
    phoneTv.setText(getString(R.string.yj_user_mod_phone_current,
            PhoneNumUtils.maskPhoneNumberWithCode(AppPreference.getInstance().getLoginPhone(), false)));

    // 原手机号可收短信：短信验证后进入身份证验证与新手机号
    rootView.findViewById(R.id.mod_phone_sms_btn).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        addFragment(VerifyPhoneFragment.newInstance());
      }
    });
    // 原手机号不可用：支付密码或邀请人协助
    rootView.findViewById(R.id.mod_phone_other_tv).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        addFragment(ChooseVerifyFragment.newInstance());
      }
    });
  }
}
