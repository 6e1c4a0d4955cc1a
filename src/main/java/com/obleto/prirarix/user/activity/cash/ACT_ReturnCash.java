/*
 * Loads the refund details through CashPresenter, then lets the user switch between the Alipay and
 * bank-card forms, pick a bank on ACT_SelectBank, tick the agreement and submit. The confirm
 * button's enabled state is recomputed by refreshSureButton after every change that feeds it:
 * mode, bank, account text, agreement or loaded info. When no real name is present, the content is
 * disabled and the warning leads to the security centre. On return from it, the details are loaded
 * again.
 */
package com.obleto.prirarix.user.activity.cash;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.ResizeLinearLayout;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.BankMathBo;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.cash.contract.CashContract;
import com.obleto.prirarix.user.activity.cash.presenter.CashPresenter;
import com.obleto.prirarix.user.activity.entitys.ApplyInfo;
import com.obleto.prirarix.user.activity.setting.ACT_SecurityCentre;

/**
 * 退货返现: the refund of a returned order paid out to an Alipay account or a bank card. The
 * server names the payee (real name), the amount and the expected payout day; the user picks
 * where the money goes and confirms.
 */
@Route(path = "/yjuser/returncash")
public class ACT_ReturnCash extends YJSwipeBackActivity implements CashContract.IReturnApplyInfoView, CashContract.ISubmitReturnCashView {

    /** Refund channels of the apply request: Alipay, bank card. */
    public static final int CHANNEL_ALIPAY = 1;
    /**
     * Passed to presenter.checkWithdraw to say which account field is submitted.
     */
    public static final int CHANNEL_BANK = 2;

    /**
     * Request codes that onActivityResult uses to tell the bank picker's result from the real-name
     * check's.
     */
    public static final int REQUEST_SELECT_BANK = 1000;
    public static final int REQUEST_REAL_NAME = 1001;

    @BindView(R.id.warning_layout)
    LinearLayout mWarningLayout;
    @BindView(R.id.applycash_name)
    TextView mApplyCashName;
    @BindView(R.id.applycash_name_warning)
    TextView mApplyCashNameWarning;
    @BindView(R.id.applycash_card_ali_number)
    EditText mApplyCashCardAliNumber;
    @BindView(R.id.applycash_card_bank_number)
    EditText mApplyCashCardBankNumber;
    @BindView(R.id.applycash_select_bank)
    TextView mApplyCashSelectBank;
    @BindView(R.id.applycash_bank_layout)
    LinearLayout mApplyCashBankLayout;
    @BindView(R.id.applycash_sure)
    TextView mApplyCashSure;
    @BindView(R.id.content_container)
    LinearLayout contentContainer;
    @BindView(R.id.applycash_iv_bank)
    ImageView mApplyCashIvBank;
    @BindView(R.id.applycash_iv_ali)
    ImageView mApplyCashIvAli;
    @BindView(R.id.applycash_tv_bank)
    TextView mApplyCashTvBank;
    @BindView(R.id.applycash_tv_ali)
    TextView mApplyCashTvAli;
    @BindView(R.id.applycash_auto_money)
    TextView mApplyCashAutoMoney;
    @BindView(R.id.iv_bankIcon)
    ImageView mIvBankIcon;
    @BindView(R.id.applycash_card_ali_number_clean)
    ImageView mApplyCashCardAliNumberClean;
    @BindView(R.id.applycash_card_bank_number_clean)
    ImageView mApplyCashCardBankNumberClean;
    @BindView(R.id.applycash_ali_layout)
    RelativeLayout mApplyCashAliLayout;
    @BindView(R.id.srollview_layout)
    NestedScrollView mScrollViewLayout;
    @BindView(R.id.root_layout)
    ResizeLinearLayout mRootLayout;
    @BindView(R.id.applycash_predict)
    TextView mPredictTv;
    @BindView(R.id.tvAgreement)
    TextView mTvAgreement;

    public CashPresenter presenter;
    /**
     * True while the bank-card form is shown. It decides which field refreshSureButton and the
     * confirm click read.
     */
    public boolean isBankMode;
    /** Bank chosen on the bank list; empty until one is picked. */
    public String bankName = "";
    public boolean isAgreementAccepted;

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_return_cash;
    }

    @Override
    public void initView() {
        new NewTitleView(this, R.string.yj_user_return_cash_title, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        // The presenter is added, fetched and given this view under the same key 1000. This must
        // happen before loadApplyInfo, so the result has a view to reach.
        addPresenter(1000, new CashPresenter(this, 1000));
        presenter = getPresenter(1000, CashPresenter.class);
        presenter.putView(1000, this);

        mApplyCashCardAliNumber.addTextChangedListener(new AccountWatcher(mApplyCashCardAliNumberClean));
        mApplyCashCardBankNumber.addTextChangedListener(new AccountWatcher(mApplyCashCardBankNumberClean));
        // The form opens in Alipay mode, before any info has arrived.
        switchWithdrawType(false);
        presenter.loadApplyInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen changes nothing, whatever the request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_SELECT_BANK && data != null) {
            // The bank picker returns a BankMathBo under the extra "data"; a missing one leaves
            // the current bank in place.
            BankMathBo bank = (BankMathBo) data.getSerializableExtra("data");
            if (bank != null) {
                updateBankView(bank.getTitle(), bank.getImg());
            }
        } else if (requestCode == REQUEST_REAL_NAME) {
            // Back from the real-name check: the payee's name may be there now.
            presenter.loadApplyInfo();
        }
    }

    /**
     * Without a real name on the account nothing can be paid out: the form is locked and the
     * warning offers the real-name check.
     */
    @Override
    public void showReturnApplyInfo(ApplyInfo response) {
        ApplyInfo.ApplyInfoBean info = response.getData();
        // A response with no data leaves whatever was shown before.
        if (info == null) {
            return;
        }
        // An empty refund amount shows as ￥0.
        mApplyCashAutoMoney.setText(String.format("￥%s", TextUtils.isEmpty(info.getRefundMoney()) ? "0" : info.getRefundMoney()));
        mPredictTv.setText(info.getApplyDay());
        boolean hasName = !TextUtils.isEmpty(info.getRealName());
        mApplyCashName.setText(hasName ? info.getRealName() : "");
        mWarningLayout.setVisibility(hasName ? View.GONE : View.VISIBLE);
        // Disables the whole form when the name is missing. setChildrenEnabled skips
        // warning_layout, so the warning itself is left as it is.
        setChildrenEnabled(contentContainer, hasName);
        // Runs after the warning's visibility is set, because readiness reads that visibility.
        refreshSureButton();
    }

    @Override
    public void onSubmitReturnSuccess() {
        CommonTools.showToastMessage(this, getString(R.string.yj_user_return_cash_submitted));
        // Tells the caller the refund was submitted.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @OnClick({R.id.next, R.id.applycash_to_bank, R.id.applycash_to_ali, R.id.applycash_select_bank, R.id.applycash_sure,
            R.id.tvAgreement, R.id.applycash_card_ali_number_clean, R.id.applycash_card_bank_number_clean})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.next) {
            // Opens the security centre for a withdrawal, and the result comes back as
            // REQUEST_REAL_NAME.
            ACT_SecurityCentre.launchForWithdraw(this, true, REQUEST_REAL_NAME);
        } else if (i == R.id.applycash_to_bank) {
            switchWithdrawType(true);
        } else if (i == R.id.applycash_to_ali) {
            switchWithdrawType(false);
        } else if (i == R.id.applycash_select_bank) {
            ACT_SelectBank.startForResult(this, REQUEST_SELECT_BANK);
        } else if (i == R.id.tvAgreement) {
            // Each click flips the agreement state, and the selected state shows it.
            isAgreementAccepted = !isAgreementAccepted;
            mTvAgreement.setSelected(isAgreementAccepted);
            refreshSureButton();
        } else if (i == R.id.applycash_card_ali_number_clean) {
            // Clearing the text fires AccountWatcher, which hides the clear button and rechecks
            // confirm.
            mApplyCashCardAliNumber.setText("");
        } else if (i == R.id.applycash_card_bank_number_clean) {
            mApplyCashCardBankNumber.setText("");
        } else if (i == R.id.applycash_sure) {
            // The account number is trimmed. Bank mode also sends the chosen bank's name, while
            // Alipay sends an empty bank name.
            if (isBankMode) {
                presenter.checkWithdraw(CHANNEL_BANK, mApplyCashCardBankNumber.getText().toString().trim(), bankName);
            } else {
                presenter.checkWithdraw(CHANNEL_ALIPAY, mApplyCashCardAliNumber.getText().toString().trim(), "");
            }
        }
    }

    /**
     * Switching keeps both fields' text; only which form is visible and selected changes.
     */
    public final void switchWithdrawType(boolean isToBank) {
        isBankMode = isToBank;
        mApplyCashIvBank.setSelected(isToBank);
        mApplyCashTvBank.setSelected(isToBank);
        mApplyCashIvAli.setSelected(!isToBank);
        mApplyCashTvAli.setSelected(!isToBank);
        mApplyCashBankLayout.setVisibility(isToBank ? View.VISIBLE : View.GONE);
        mApplyCashAliLayout.setVisibility(isToBank ? View.GONE : View.VISIBLE);
        mApplyCashNameWarning.setText(isToBank ? R.string.yj_user_return_cash_warning_bank : R.string.yj_user_return_cash_warning_ali);
        refreshSureButton();
    }

    public final void updateBankView(String name, String logoUrl) {
        // An empty name is ignored, so the previous bank and its icon stay.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        bankName = name;
        mApplyCashSelectBank.setText(name);
        mIvBankIcon.setVisibility(View.VISIBLE);
        // Loads the bank logo, falling back to icon_bank.
        ImageLoaderUtils.setImageDefault(logoUrl, mIvBankIcon, R.drawable.icon_bank);
        refreshSureButton();
    }

    /**
     * Confirm needs the payee's name, the agreement ticked, an account number and, for a bank
     * card, the bank.
     */
    public final void refreshSureButton() {
        // A visible warning layout stands for a missing real name, so it blocks confirm.
        boolean ready = isAgreementAccepted && mWarningLayout.getVisibility() != View.VISIBLE;
        if (isBankMode) {
            ready = ready && !TextUtils.isEmpty(bankName) && mApplyCashCardBankNumber.getText().toString().trim().length() > 0;
        } else {
            ready = ready && mApplyCashCardAliNumber.getText().toString().trim().length() > 0;
        }
        mApplyCashSure.setEnabled(ready);
    }

    /**
     * Recurses into nested groups. A skipped warning_layout is not descended into, so its children
     * keep their state too.
     */
    public final void setChildrenEnabled(ViewGroup viewGroup, boolean isEnable) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View view = viewGroup.getChildAt(i);
            if (view.getId() == R.id.warning_layout) {
                continue;
            }
            view.setEnabled(isEnable);
            if (view instanceof ViewGroup) {
                setChildrenEnabled((ViewGroup) view, isEnable);
            }
        }
    }

    /** Shows an account field's clear button while it holds text, and rechecks the confirm button. */
    public class AccountWatcher implements TextWatcher {
        public final View cleanView;

        public AccountWatcher(View cleanView) {
            this.cleanView = cleanView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // INVISIBLE rather than GONE keeps the clear button's space, so the field's layout
            // does not shift.
            cleanView.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            refreshSureButton();
        }
    }
}
