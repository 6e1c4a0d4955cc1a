/*
 * Collects a bank card number, the card's reserved phone number and an SMS code, identifies the
 * card's bank and submits everything through an InstallmentPresenter registered under key 8001.
 * initView2 sets up that presenter and asks for the bank dictionary. Typed card numbers are
 * resolved by their first six digits, from bankInfoCache or through submitCardNo, and the answer
 * arrives in showBankInfo. updateBankDisplay then matches the bank name against bankDictList to
 * set bankCode and the unsupported-bank hint. The send-code click calls submitBankCard, and
 * onBindResult starts a countdown. The complete click validates the input and calls verifySmsCode.
 * The presenter answers through the view callbacks, which share loadingDialog and the
 * showPopOnLoad flag.
 */
package com.obleto.prirarix.user.activity.staging.cash;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.utils.DpUtil;
import com.prirarix.yunjicore.dialog.YJLoadingDialog;
import com.prirarix.yunjicore.drawables.ColorStateListBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.log.YjLog;
import com.obleto.prirarix.personalized.base.BaseFragment;
import com.obleto.prirarix.personalized.bo.AgreementTextBo;
import com.obleto.prirarix.personalized.bo.BindDetailBo;
import com.obleto.prirarix.personalized.bo.DataInfoBo;
import com.obleto.prirarix.personalized.bo.SelectByTypeBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.impl.ISelectType;
import com.obleto.prirarix.personalized.impl.TextWatcherImpl;
import com.obleto.prirarix.personalized.pay.TextWithBlankWatcher;
import com.obleto.prirarix.personalized.view.credit.CommonSelectPop;
import com.obleto.prirarix.personalized.view.credit.OnItemClickCallBack;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.R2;
import com.obleto.prirarix.user.activity.entitys.BankInfo;
import com.obleto.prirarix.user.activity.staging.CgPermissionTool;
import com.obleto.prirarix.user.activity.staging.data.CgCommonUtil;
import com.obleto.prirarix.user.activity.staging.data.CgViewModel;
import com.obleto.prirarix.user.activity.staging.data.ICashBankView;
import com.obleto.prirarix.user.activity.staging.data.ICommonBankView;
import com.obleto.prirarix.user.activity.staging.data.IInstallmentPresenter;
import com.obleto.prirarix.user.activity.staging.data.ISelectByTypeView;
import com.obleto.prirarix.user.activity.staging.data.InstallmentPresenter;
import com.obleto.prirarix.user.activity.staging.dialog.CgAgreementDialog;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * @desc 信息之银行卡信息
 */
public class CashBankFragment extends BaseFragment implements OnItemClickCallBack, ISelectByTypeView, ISelectType,
        ICashBankView, ICommonBankView {

    @BindView(R2.id.tvOwnerNameTitle)
    AppCompatTextView tvOwnerNameTitle;
    @BindView(R2.id.tvOwnerName)
    TextView mTvCardholder;
    @BindView(R2.id.etCardNum)
    EditText mEtBankNum;
    @BindView(R2.id.tvBankName)
    TextView mTvBankName;
    @BindView(R2.id.etPhoneNum)
    EditText mEtBankPhone;
    @BindView(R2.id.ivBankIcon)
    ImageView mIvBankIcon;
    @BindView(R2.id.etVerifyCode)
    EditText mEtSmsCode;
    @BindView(R2.id.tvSendCode)
    TextView mTvSendCode;
    @BindView(R2.id.pbTimeLoad)
    ProgressBar mPbTimeLoad;
    @BindView(R2.id.tvComplete)
    TextView mBankNext;
    @BindView(R2.id.ivPhoneClear)
    ImageView mIvPhoneClear;

    @BindView(R2.id.llProtocolLayout)
    LinearLayout mLlProtocolLayout;
    @BindView(R2.id.ivProtocolImg)
    ImageView mIvProtocolImg;
    @BindView(R2.id.tvProtocol)
    AppCompatTextView mTvProtocol;
    @BindView(R2.id.tvTip)
    AppCompatTextView mTvTip;

    @BindView(R2.id.tvSupportBank)
    AppCompatTextView mTvSupportBank;
    /**
     * Clicking it reopens the bank list; updateBankDisplay switches its height between 44 dp and
     * 60 dp.
     */
    @BindView(R2.id.clBankLayout)
    ConstraintLayout mClBankLayout;

    /**
     * Set by initPresenter, which initView2 calls before any request; every network call in this
     * fragment goes through it.
     */
    public IInstallmentPresenter installmentPresenter;//分期还款业务presenter
    /**
     * Replaced only by a non-empty list in showTypeOptions. While it is null, updateBankDisplay
     * finds no match and shows every bank name as unsupported.
     */
    public List<DataInfoBo> bankDictList; //银行列表
    /**
     * Empty whenever no bank is shown or the shown name has no match in bankDictList; sent with
     * submitBankCard.
     */
    public String bankCode;//银行Code
    /**
     * Created lazily on the first click that needs it and then reused; the error, detail and list
     * callbacks dismiss it.
     */
    public YJLoadingDialog loadingDialog;
    /**
     * Kept so startCountdown can cancel a running countdown before starting another, and so the
     * last tick can stop its own subscription.
     */
    public Disposable timerDisposable; //倒计时消息
    /**
     * Set true only by a click on the bank row, so list results for that request open the pop or
     * report errors. The initial load from initView2 leaves it false, so that result only fills
     * bankDictList.
     */
    public boolean showPopOnLoad;  //是否显示银行列表Pop
    /**
     * Keyed by the first six characters of the card number. A hit avoids another submitCardNo.
     * Entries are never removed in this class.
     */
    public Map<String, BankInfo> bankInfoCache = new HashMap<>(); //银行信息缓存
    /**
     * Toggled by the protocol icon; validateInput checks it only while the protocol row is
     * visible.
     */
    public boolean protocolChecked = false; //是否勾选协议状态
    /**
     * After one successful send, a later send failure shows the resend label instead of the
     * first-send label.
     */
    public boolean smsSent = false; //是否已发送过短信

    public static CashBankFragment newInstance() {
        return new CashBankFragment();
    }

    @Override
    public void showBankList() {
        // Clears the bank name, icon and bankCode and restores the 44 dp row.
        updateBankDisplay(null, null);
    }

    @Override
    public void initView2() {
        mTvSendCode.setTextColor(ColorStateListBuilder.normal(R.color.text_3B71D4)
                .disabled(R.color.text_cccccc).build());
        // Must run before the bank list request below and before the card watcher can fire, since
        // both use installmentPresenter.
        initPresenter(activity2);
        // Each field reports its own point id when it gains focus; the phone listener also drives
        // the clear icon.
        mEtBankNum.setOnFocusChangeListener(new CgCommonUtil.CgFocusChangeListener("21483"));
        mEtBankPhone.setOnFocusChangeListener(new OnBankFocusChangeListener(R.id.etPhoneNum, "21486"));
        mEtSmsCode.setOnFocusChangeListener(new CgCommonUtil.CgFocusChangeListener("21487"));
        // showPopOnLoad is still false here, so the reply only stores bankDictList and shows no
        // pop.
        installmentPresenter.submitBusinessInfo(1, 6006);  //加载银行列表

        //卡号通过6位卡bin 匹配银行信息
        mEtBankNum.addTextChangedListener(new TextWithBlankWatcher(mEtBankNum, TextWithBlankWatcher.getCardSpaceIndexes()) {
            @Override
            public void onTextUpdated(@NotNull String pText) {
                // Removes the spaces the formatter inserts, e.g. "6222 0212 3456" becomes
                // "622202123456" and bin6 is "622202".
                String trim = pText.replaceAll(" ", "");
                if (pText.isEmpty()) {
                    // Emptying the field resets the bank name, icon and code.
                    updateBankDisplay(null, null);
                    return;
                }
                // With one to five characters nothing changes, so any bank shown earlier stays on
                // screen.
                if (trim.length() >= 6) {
                    String bin6 = trim.substring(0, 6);
                    if (bankInfoCache.containsKey(bin6)) {
                        BankInfo bank = bankInfoCache.get(bin6);
                        if (bank != null) {
                            updateBankDisplay(bank.getBankName(), bank.getBankImg());
                        }
                    } else {
                        // Sends the whole stripped number. Every later keystroke with the same
                        // uncached prefix sends another request until showBankInfo caches it.
                        installmentPresenter.submitCardNo(trim);
                    }
                }
            }
        });

        //根据手机号内容显示清除按钮
        mEtBankPhone.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(@NotNull Editable pS) {
                // Follows the text only; the focus listener also updates this icon when focus
                // changes.
                mIvPhoneClear.setVisibility(pS.toString().isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_user_fragment_cash_bank;
    }

    @Override
    public void showBindError(@NotNull String error) {
        CgCommonUtil.showLoadError(activity2, error);
    }

    @Override
    public void onBindResult(boolean isSuccess, @NotNull String result) {
        // On success the server message is replaced by a fixed hint. The send button stays
        // disabled from the click until the countdown ends.
        if (isSuccess) {
            result = getString(R.string.cash_send_smscode_hint);
            smsSent = true;
            startCountdown();
        } else {
            // On failure the button is re-enabled at once, and its label depends on whether any
            // send has succeeded before.
            mTvSendCode.setEnabled(true);
            mTvSendCode.setText(smsSent ? R.string.login_again_send : R.string.cg_bank_send_smscode);
        }
        // Both paths hide the progress bar that the send click showed in place of the label.
        mPbTimeLoad.setVisibility(View.GONE);
        CommonTools.showGlobalToastMessage(result);
    }

    @Override
    public void showLoadError(@NotNull String error) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        CgCommonUtil.showLoadError(activity2, error);
    }

    @Override
    public void showTypeOptions(@NotNull SelectByTypeBo selectByTypeBo, int loanSchedule) {
        List<DataInfoBo> listData = selectByTypeBo.getData();
        // An empty or null list keeps the previous bankDictList; a pending pop request is ended.
        if (CollectionUtils.isNotEmpty(listData)) {
            bankDictList = listData;
            if (showPopOnLoad) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // The pop uses enter type 6006 with this fragment as callback, so a choice comes
                // back through onItemClick.
                CommonSelectPop selectPop = new CommonSelectPop(context, 6006);
                selectPop.setData(bankDictList);
                selectPop.show();
                selectPop.setOnItemClickCallBack(this);
                showPopOnLoad = false;
            }
        } else if (showPopOnLoad) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            showPopOnLoad = false;
        }
    }

    /**
     * 初始化presenter
     */
    public final void initPresenter(Context context) {
        // Registers the presenter under key 8001, reads it back as the interface type and attaches
        // this fragment as its view under the same key.
        putPresenter(8001, new InstallmentPresenter(context, 8001));
        installmentPresenter = getPresenter13(8001, InstallmentPresenter.class);
        ((InstallmentPresenter) installmentPresenter).putView(8001, this);
        installmentPresenter.cancelInstallment();
    }

    /**
     * 预校验数据输入合法性
     */
    public boolean validateInput() {
        // Trims and strips spaces before the length check, e.g. "6222 0212 3456 78" gives 14
        // digits and is rejected.
        String bankNum = mEtBankNum.getText().toString().trim().replaceAll(" ", "");
        //银行卡号不能为空
        if (TextUtils.isEmpty(bankNum) || bankNum.length() < 15) {
            CommonTools.showGlobalToastFromResourceId(R.string.bank_limit_info01);
            return false;
        }

        String bank = mTvBankName.getText().toString().trim();
        //银行不能为空
        if (TextUtils.isEmpty(bank)) {
            CommonTools.showGlobalToastFromResourceId(R.string.bank_limit_info02);
            return false;
        }
        //银行不支持
        if (mTvSupportBank.getVisibility() == View.VISIBLE) {
            CommonTools.showGlobalToastFromResourceId(R.string.bank_limit_info03);
            return false;
        }
        //手机号不能为空
        String phoneNum = mEtBankPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            CommonTools.showGlobalToastFromResourceId(R.string.bank_limit_info04);
            return false;
        }

        // Only the length is checked, so "1380013800" with 10 characters fails and any 11
        // characters pass.
        if (phoneNum.length() < 11) {
            CommonTools.showGlobalToastFromResourceId(R.string.cg_supp_info_hint10);
            return false;
        }
        //协议没勾选则不合法
        if (mLlProtocolLayout.getVisibility() == View.VISIBLE && !protocolChecked) {
            CommonTools.showGlobalToastFromResourceId(R.string.cash_bank_hint01);
            return false;
        }

        return true;
    }

    /**
     * 更新银行卡信息展示
     *
     * @param bankName 银行名称
     * @param bankImg  银行图片
     */
    public final void updateBankDisplay(String bankName, String bankImg) {
        if (TextUtils.isEmpty(bankName)) {
            mTvBankName.setText("");
            mIvBankIcon.setImageDrawable(null);
            bankCode = "";
            setBankLayoutHeight(44);
            mTvSupportBank.setVisibility(View.GONE);
        } else {
            DataInfoBo matchBank = null;
            if (bankDictList != null) {
                for (DataInfoBo bank : bankDictList) {
                    if (bankName.equals(bank.getDictName())) {
                        matchBank = bank;
                        break;
                    }
                }
            }
            int height;
            if (matchBank != null) {
                mTvSupportBank.setVisibility(View.GONE);
                bankCode = matchBank.getDictCode();
                height = 44;
            } else {
                mTvSupportBank.setVisibility(View.VISIBLE);
                bankCode = "";
                height = 60;
            }
            mTvBankName.setText(bankName);
            setBankLayoutHeight(height);
            ImageLoaderUtils.setImageDefault(bankImg, mIvBankIcon, R.drawable.icon_bank);
        }
    }

    @Override
    public void showBindDetail(@NotNull BindDetailBo pBindDetailBo) {
        // Dismissed whether or not a dialog follows, so an empty URL ends with nothing shown.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        //展示银行绑定详情
        if (!TextUtils.isEmpty(pBindDetailBo.getUrl())) {
            String url = pBindDetailBo.getUrl();
            String filename = pBindDetailBo.getFileName();
            CgAgreementDialog agreeDialog = new CgAgreementDialog(activity2, 1, filename, url);
            agreeDialog.setClickListener(new CgAgreementDialog.OnDialagClickListener() {
                @Override
                public void onConfirmClick() {
                    // Only a confirm in the agreement dialog moves on to loadPlan.
                    installmentPresenter.loadPlan();
                }
            });
            agreeDialog.show();
        }
    }

    /**
     * 设置银行布局高度
     *
     * @param height 高dp值
     */
    public final void setBankLayoutHeight(int height) {
        // Converts dp to pixels and sets the params again, so the new height is laid out.
        ViewGroup.LayoutParams layoutParams = mClBankLayout.getLayoutParams();
        layoutParams.height = DpUtil.dp2px(height);
        mClBankLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFragmentResume(boolean isFirstResume) {
        super.onFragmentResume(isFirstResume);
        // Only the first resume copies the cardholder name from the activity-scoped CgViewModel,
        // which the activity's other fragments also use.
        if (isFirstResume) {
            //填充持卡人名称
            CgViewModel cgViewModel = ViewModelProviders.of(activity2).get(CgViewModel.class);
            mTvCardholder.setText(cgViewModel.getKeyword());
        }
    }

    @OnClick({R2.id.ivCardScan, R2.id.tvComplete, R2.id.clBankLayout, R2.id.tvSendCode, R2.id.ivPhoneClear})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.ivCardScan) {//扫描卡号
            YjReportEvent.others().withPointId("21484").send();
            // Permission handling and the scan itself are left to CgPermissionTool with request
            // code 6004.
            CgPermissionTool.checkPermission(this, activity2, 6004);
        } else if (id == R.id.tvComplete) {//提交银行卡
            YjReportEvent.others().withPointId("21488").send();
            if (validateInput()) {
                String smsCode = mEtSmsCode.getText().toString().trim();
                if (TextUtils.isEmpty(smsCode)) {
                    CommonTools.showGlobalToastFromResourceId(R.string.smscode_input_remind);
                } else if (smsCode.length() < 4) {
                    CommonTools.showGlobalToastFromResourceId(R.string.smscode_limit_remind);
                } else {
                    if (loadingDialog == null) {
                        loadingDialog = new YJLoadingDialog(activity2);
                    }
                    loadingDialog.showWithTitleRes(R.string.loading);
                    installmentPresenter.verifySmsCode(smsCode);
                }
            }
        } else if (id == R.id.clBankLayout) { //银行列表
            YjReportEvent.others().withPointId("21485").send();
            // Every click asks for the bank list again instead of reusing bankDictList;
            // showTypeOptions or showTypeError closes the loading dialog.
            showPopOnLoad = true;
            if (loadingDialog == null) {
                loadingDialog = new YJLoadingDialog(activity2);
            }
            loadingDialog.showWithTitleRes(R.string.loading);
            installmentPresenter.submitBusinessInfo(1, 6006);
        } else if (id == R.id.ivPhoneClear) {
            mEtBankPhone.setText("");
        } else if (id == R.id.tvSendCode) {
            // Only trimmed here, so the card number is sent with its formatting spaces, unlike the
            // copy in validateInput.
            String bankNum = mEtBankNum.getText().toString().trim();
            String bankName = mTvBankName.getText().toString().trim();
            String phoneNum = mEtBankPhone.getText().toString().trim();
            installmentPresenter.submitBankCard(bankNum, phoneNum, bankName, bankCode);
            // Disabled and blanked until onBindResult, which either starts the countdown or
            // restores the label.
            mTvSendCode.setEnabled(false);
            mTvSendCode.setText("");
            mPbTimeLoad.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCashBankError(@NotNull String error) {
        // Only logged; nothing is shown to the user.
        YjLog.appInfoLog("CashBankFragment", error);
    }

    @Override
    public void showCashBankSuccess(@NotNull BaseYJBo pBaseAnalyticData) {
        //提交审核下一步
        CashFinishActivity.launch(activity2, 1);
    }

    /**
     * 启动短信发送按钮倒计时
     */
    public final void startCountdown() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }

        final int MAX_SECONDS = 60;
        mTvSendCode.setText(getString(R.string.cg_bank_again_smscode, (long) MAX_SECONDS));
        timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLife.bindOnDestroy(this))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long pLong) {
                        long remainTime = MAX_SECONDS - pLong;
                        if (remainTime > 0) {
                            mTvSendCode.setText(getString(R.string.cg_bank_again_smscode, remainTime));
                            return;
                        }
                        mTvSendCode.setText(getString(R.string.login_again_send));
                        mTvSendCode.setEnabled(true);
                        if (timerDisposable != null && !timerDisposable.isDisposed()) {
                            timerDisposable.dispose();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable pThrowable) {
                        mTvSendCode.setText(getString(R.string.login_again_send));
                        mTvSendCode.setEnabled(true);
                    }
                });
    }

    @Override
    public void showAgreementTexts(@NotNull List<AgreementTextBo> agreementTextList) {
        // Only the first agreement is used; without a filename the protocol row is left as it is.
        final AgreementTextBo agreementBo = agreementTextList.get(0);
        if (agreementBo != null && !TextUtils.isEmpty(agreementBo.getFilename())) {
            mLlProtocolLayout.setVisibility(View.VISIBLE);
            mTvTip.setText(R.string.cash_empower_confirm);
            // The filename is wrapped in 《》.
            mTvProtocol.setText("《" + agreementBo.getFilename() + "》");
            mIvProtocolImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap flips the flag and swaps the checkbox image to match.
                    protocolChecked = !protocolChecked;
                    YjReportEvent.others().withPointId("21489").send();
                    mIvProtocolImg.setImageResource(protocolChecked ? R.drawable.ch_protocol_select : R.drawable.ch_protocol_unselect);
                }
            });
            mTvProtocol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ACTLaunch.getInstance().openWebUrl(agreementBo.getUrl());
                }
            });
        }
    }

    @Override
    public void onItemClick(int position, DataInfoBo dataInfo, int enterType) {
        // Only enter type 6006 is handled. The name comes from the list given to the pop, so it
        // normally matches bankDictList and yields a bankCode.
        if (enterType == 6006) {
            updateBankDisplay(dataInfo.getDictName(), dataInfo.getDictUrl());
        }
    }

    @Override
    public void showBankInfo(@NotNull String cardNo, @NotNull BankInfo pBankInfo) {
        // cardNo must have at least six characters; the card watcher only requests numbers of that
        // length.
        bankInfoCache.put(cardNo.substring(0, 6), pBankInfo);
        updateBankDisplay(pBankInfo.getBankName(), pBankInfo.getBankImg());
    }

    @Override
    public void showTypeError(@NotNull String error) {
        // Errors are shown only for a list the user asked for; a failed initial load stays silent.
        if (showPopOnLoad) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            CgCommonUtil.showLoadError(activity2, error);
            showPopOnLoad = false;
        }
    }

    /**
     * Reports its point id whenever its field gains focus. For the phone field it also sets the
     * clear icon from the trimmed text and the focus state. The null checks cover focus events
     * that arrive after unbind has cleared the bound views.
     */
    public class OnBankFocusChangeListener implements View.OnFocusChangeListener {
        public int focusViewId;
        public String reportEventId;

        private OnBankFocusChangeListener(int focusViewId, String reportEventId) {
            this.focusViewId = focusViewId;
            this.reportEventId = reportEventId;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                YjReportEvent.others().withPointId(reportEventId).send();
            }
            if (focusViewId == R.id.etPhoneNum
                    && CashBankFragment.this.mEtBankPhone != null
                    && CashBankFragment.this.mIvPhoneClear != null) {
                String etStr = CashBankFragment.this.mEtBankPhone.getText().toString().trim();
                CgCommonUtil.updateVisibility(CashBankFragment.this.mIvPhoneClear, etStr, hasFocus);
            }
        }
    }
}
