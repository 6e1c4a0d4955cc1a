/*
 * Collects a real name and an ID-card number and submits them through SecurityCentrePresenter, one
 * step before ChangePhoneFragment. The next button is enabled only when the name is non-empty and
 * the ID number, with whitespace removed, has at least 15 characters; both text watchers recompute
 * this on every edit. onIdentityCardUpdated sets the button state, called both here and by the
 * presenter, and onIdentityCardUpdateFailed moves on by finishing the host activity or by opening
 * ChangePhoneFragment.
 */
package com.obleto.prirarix.user.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.utils.IMEUtils;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.base.BaseFragment;
import com.obleto.prirarix.personalized.impl.TextWatcherImpl;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.setting.contract.SecurityCentreContract;
import com.obleto.prirarix.user.activity.setting.presenter.SecurityCentrePresenter;
import com.obleto.prirarix.user.activity.view.FormatTextWatcher;
import com.obleto.prirarix.user.activity.view.FragTitleBar;

import org.jetbrains.annotations.NotNull;

public class VerifyIDCardFragment extends BaseFragment implements SecurityCentreContract.UpdateIdentityCardView {

    @BindView(R.id.real_edt)
    EditText realEdt;
    @BindView(R.id.ivRealNameDel)
    ImageView nameDel;
    @BindView(R.id.idcard_del_et)
    EditText userIdCardEdit;
    @BindView(R.id.idcard_next_tv)
    Button nextBtn;
    @BindView(R.id.idcard_del)
    ImageView idCardDel;

    public SecurityCentrePresenter presenter;

    /**
     * 已有身份证信息时直接进入更换手机号页面
     */
    public static BaseFragment newStepFragment() {
        // Skips this screen when the cached shop summary already reports an identity card.
        if(BoHelp.getInstance().getShopSummaryBo().hasIdentityCard()) {
            return new ChangePhoneFragment();
        } else {
            return new VerifyIDCardFragment();
        }
    }
    public static VerifyIDCardFragment newInstance() {
        return new VerifyIDCardFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_user_fragment_verify_idcard;
    }

    @Override
    public void initView2() {
        // Runs first so presenter exists before any click can reach onViewClicked.
        initPresenter();
        new FragTitleBar(rootView, R.string.yj_user_verify_identry, new FragTitleBar.BackInterface() {
            @Override
            public void onBack() {
                popFragment();
            }
        });

        // setSpaceType selects the ID-card format, so the text may hold spaces, which are stripped
        // before the length check.
        new FormatTextWatcher(userIdCardEdit,21) {
            @Override
            public void afterTextFormatted(Editable s) {
                String content = s.toString();
                try {
                    // "\\s*" removes every whitespace character; on an exception the untrimmed
                    // text is used.
                    content = content.trim().replaceAll("\\s*", "");
                }catch (Exception e){
                    // 出错时沿用原始内容
                }
                updateNextButtonState(realEdt.getText().toString().trim(), content);
                // Visibility uses the raw text length, so text holding only spaces still shows the
                // delete icon.
                idCardDel.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        }.setSpaceType(FormatTextWatcher.SpaceType.IDCardNumberType);

        realEdt.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(@NotNull CharSequence s, int start, int before, int count) {
                // Re-reads the ID field with its spaces stripped so both watchers judge the same
                // value.
                updateNextButtonState(s.toString().trim(), userIdCardEdit.getText().toString().trim().replaceAll("\\s*", ""));
                nameDel.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Example: name "Li" with a 15-character ID enables the button, while a 14-character ID or an
     * empty name disables it.
     */
    public final void updateNextButtonState(String name, String IDcard) {
        if (TextUtils.isEmpty(name) || IDcard.length() < 15) {
            onIdentityCardUpdated(false);
        } else {
            onIdentityCardUpdated(true);
        }
    }

    public final void initPresenter() {
        // Key 1002 ties together the registered presenter, its lookup and the view attached to it.
        putPresenter(1002, new SecurityCentrePresenter(context, 1002));

        presenter = getPresenter13(1002, SecurityCentrePresenter.class);
        presenter.putView(1002, this);
    }

    @Override
    public void onIdentityCardUpdated(boolean success) {
        nextBtn.setEnabled(success);
    }

    /**
     * When the arguments carry fromWithdraw=true, the host activity finishes with RESULT_OK;
     * otherwise ChangePhoneFragment is pushed.
     */
    @Override
    public void onIdentityCardUpdateFailed() {
        Bundle bundle = getArguments();
        if (activity2 != null &&bundle!=null&&bundle.getBoolean("fromWithdraw",false)) {
            Intent intent =new Intent();
            activity2.setResult(Activity.RESULT_OK,intent);
            activity2.finish();
        }else {
            addFragment(ChangePhoneFragment.newInstance());
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Opens the keyboard on the name field each time the fragment resumes.
        IMEUtils.showInput(realEdt);
    }

    @OnClick({R.id.idcard_next_tv, R.id.idcard_del, R.id.ivRealNameDel})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.idcard_del) {
            userIdCardEdit.getText().clear();

        } else if (viewId == R.id.idcard_next_tv) {
            try {
                String idcard = userIdCardEdit.getText().toString().trim().replaceAll("\\s*", "");
                if (TextUtils.isEmpty(idcard)) return;
                String name = realEdt.getText().toString().trim();
                if (TextUtils.isEmpty(name)) return;
                // Uppercased so a lowercase letter such as 'x' is submitted as 'X'.
                idcard = idcard.toUpperCase();
                // Disables the button before the request; it stays disabled until
                // onIdentityCardUpdated(true) runs again, from a text change or from the
                // presenter.
                onIdentityCardUpdated(false);
                presenter.updateIdentityCard(name, idcard);

            }catch (Exception e){
                // Any exception here is only logged, and the button keeps whatever state it had.
                e.printStackTrace();
            }

        } else if (viewId == R.id.ivRealNameDel) {
            realEdt.getText().clear();
        }
    }
}
