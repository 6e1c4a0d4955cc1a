/*
 * Collects bank card details: card number, bank, reserved phone and SMS code, with the cardholder
 * name taken from the activity-scoped CgViewModel. Typing a card number triggers a bank lookup by
 * its first six digits, cached per prefix, while the bank list fetched through
 * InstallmentPresenter maps a bank name to the code stored in the bank label's tag. Sending a code
 * writes the card fields into the view model and submits its field map. showBankSuccess then
 * starts a 60-second resend countdown and unlocks completion, which submits the SMS code.
 * showAgreement opens an agreement dialog whose confirmation starts CgFinishActivity.
 */
package com.obleto.prirarix.user.activity.staging;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.utils.SpanUtils;
import com.prirarix.yunjicore.dialog.YJLoadingDialog;
import com.prirarix.yunjicore.drawables.ColorStateListBuilder;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.base.BaseFragment;
import com.obleto.prirarix.personalized.bo.CgAgressmentBo;
import com.obleto.prirarix.personalized.bo.DataInfoBo;
import com.obleto.prirarix.personalized.bo.GrantingBankcardInfo;
import com.obleto.prirarix.personalized.bo.SelectByTypeBo;
import com.obleto.prirarix.personalized.impl.ISelectType;
import com.obleto.prirarix.personalized.impl.TextWatcherImpl;
import com.obleto.prirarix.personalized.pay.TextWithBlankWatcher;
import com.obleto.prirarix.personalized.view.credit.CommonSelectPop;
import com.obleto.prirarix.personalized.view.credit.OnItemClickCallBack;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.entitys.BankInfo;
import com.obleto.prirarix.user.activity.staging.data.CgCommonUtil;
import com.obleto.prirarix.user.activity.staging.data.CgViewModel;
import com.obleto.prirarix.user.activity.staging.data.IBankView;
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
 * 银行卡填写
 *
 */

public class CgBankFragment extends BaseFragment implements OnItemClickCallBack, IBankView
        , ISelectByTypeView, ISelectType, ICommonBankView {


    @BindView(R.id.ivBankIcon)
    ImageView mIvBankIcon;

    @BindView(R.id.ivPhoneClear)
    ImageView mIvPhoneClear;

    @BindView(R.id.tvBankName)
    TextView mTvBank;
    @BindView(R.id.tvSendCode)
    TextView mTvSendCode;
    @BindView(R.id.pbTimeLoad)
    ProgressBar mPbTimeLoad;
    @BindView(R.id.tvComplete)
    TextView mBankNext;
    @BindView(R.id.tvCardholder)
    TextView mTvCardholder;

    @BindView(R.id.etCardNum)
    EditText mEtBankNum;

    @BindView(R.id.etPhoneNum)
    EditText mEtBankPhone;

    @BindView(R.id.etSmsCode)
    EditText mEtSmsCode;
    /**
     * Registered and looked up under id 8001 in initPresenter; its replies arrive through the view
     * callbacks below.
     */
    public IInstallmentPresenter installmentPresenter;
    /**
     * Current resend countdown; disposed before a new one starts and when it reaches zero.
     */
    public Disposable countdownDisposable;
    /**
     * Bank lookups keyed by the first six digits of a card number, so edits that keep the same
     * prefix skip the request.
     */
    public Map<String, BankInfo> bankInfoCache = new HashMap<>();
    /**
     * Last non-empty bank list; setBankInfo searches it to turn a bank name into the code kept in
     * the bank label's tag.
     */
    public List<DataInfoBo> dataInfoList;
    /**
     * Stays true until a code has been sent successfully; completion is refused while it is true,
     * and it picks the send button's label after an error.
     */
    public boolean firstSendCode = true;
    /**
     * Created lazily and shared by the completion and bank-picker flows; the reply callbacks
     * dismiss it.
     */
    public YJLoadingDialog loadingDialog;
    /**
     * Set only by tapping the bank name, so a list fetched at start-up is stored silently while a
     * user-requested fetch opens the picker; cleared when a list or list error arrives while it is
     * set.
     */
    public boolean pendingBankSelect;
    public static CgBankFragment newInstance(){
        return new CgBankFragment();
    }

    @Override
    public void initView2() {

        mBankNext.setBackground(new ShapeBuilder().cornerRadius(20f).solidColorRes(R.color.F10D3B).build());

        mTvSendCode.setTextColor(ColorStateListBuilder
                .withNormalColor(R.color.text_3B71D4)
                .disabledColor(R.color.text_cccccc)
                .build());

        // Registers the presenter before anything uses it; the bank-list request that follows runs
        // with pendingBankSelect false, so its reply only fills dataInfoList for later name
        // lookups.
        initPresenter(activity2);

        mEtBankNum.setOnFocusChangeListener(new CgCommonUtil.CgFocusChangeListener("20682"));
        // The phone field's listener reports its point id on focus and also toggles the clear
        // icon.
        mEtBankPhone.setOnFocusChangeListener(new OnBankFocusChangeListener(R.id.etPhoneNum, "20684"));
        mEtSmsCode.setOnFocusChangeListener(new CgCommonUtil.CgFocusChangeListener("20686"));

        //获取银行列表
        installmentPresenter.submitBusinessInfo(0, 6006);

        //监听银行卡号
        mEtBankNum.addTextChangedListener(new TextWithBlankWatcher(mEtBankNum, TextWithBlankWatcher.getCardSpaceIndexes()){
            @Override
            public void onTextUpdated(@NotNull String text) {
                // The watcher inserts grouping spaces, so they are stripped before measuring; for
                // example "1234 5678 9" becomes "123456789" with lookup key "123456".
                String cardNum = text.replaceAll(" ", "");
                // Emptying the field clears bank name, icon and tag; one to five digits leave the
                // current bank shown.
                if(text.isEmpty()){//清空银行卡信息
                    setBankInfo(null, null);
                }else if(cardNum.length() >= 6){
                    String  key = cardNum.substring(0,6);
                    if(bankInfoCache.containsKey(key)){
                        BankInfo bankInfo = bankInfoCache.get(key);
                        if(bankInfo != null){
                            setBankInfo(bankInfo.getBankName(), bankInfo.getBankImg());
                        }
                    }else {
                        // A cache miss sends the whole stripped number, and every further
                        // keystroke with that prefix sends again until showBankInfo fills the
                        // cache.
                        installmentPresenter.submitCardNo(cardNum);
                    }
                }
            }
        });

        //监听手机号
        mEtBankPhone.addTextChangedListener(new TextWatcherImpl() {
            // The clear icon follows whether the phone text is empty on every edit.
            @Override
            public void afterTextChanged(@NotNull Editable s) {
                String text = s.toString();
                mIvPhoneClear.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_user_fragment_bank;
    }

    /**
     * All actions are dispatched by view id; sending a code and completing both re-check the form
     * first.
     */
    @OnClick({R.id.ivCardScan, R.id.tvComplete, R.id.tvBankName, R.id.tvSendCode, R.id.ivPhoneClear})
    public void onViewClicked(View view) {
        int i = view.getId();
        if(i == R.id.ivCardScan){
            CgPermissionTool.requestPermission(this, activity2, 6004);
        }else if(i == R.id.tvSendCode){
            YjReportEvent.others().withPointId("20685").send();
            if(validateBankInput()){
                sendSmsCode();
            }
        }else if(i == R.id.tvComplete){
            YjReportEvent.others().withPointId("20687").send();
            if(validateBankInput()){
                // Completion checks run in order: the form, a code sent successfully at least
                // once, then an SMS code of at least four characters after trimming.
                if(firstSendCode){
                    CommonTools.showGlobalToastFromResourceIdAlt(R.string.bank_smscode_failed);
                    return;
                }
                String smsCode = mEtSmsCode.getText().toString().trim();

                if(TextUtils.isEmpty(smsCode)){
                    CommonTools.showGlobalToastFromResourceIdAlt(R.string.smscode_input_remind);
                    return;
                }else if(smsCode.length() < 4){
                    CommonTools.showGlobalToastFromResourceIdAlt(R.string.smscode_limit_remind);
                    return;
                }
                if(loadingDialog == null){
                    loadingDialog = new YJLoadingDialog(activity2);
                }
                loadingDialog.showWithTitleRes(R.string.loading);
                installmentPresenter.submitSmsCode(smsCode);
            }
        }else if(i == R.id.tvBankName){
            YjReportEvent.others().withPointId("20683").send();
            // Marks the fetch as user-requested so showTypeOptions opens the picker instead of
            // only caching the list.
            pendingBankSelect = true;
            if(loadingDialog == null){
                loadingDialog = new YJLoadingDialog(activity2);
            }
            loadingDialog.showWithTitleRes(R.string.loading);
            installmentPresenter.submitBusinessInfo(0, 6006);
        }else if(i == R.id.ivPhoneClear){
            mEtBankPhone.setText("");
        }
    }

    /**
     * Checks fields top to bottom and toasts only the first failure: at least 15 digits once
     * spaces are removed, a bank name, a String tag on the bank label, then a phone of at least 11
     * characters.
     */
    public boolean validateBankInput(){

        String cardNo = mEtBankNum.getText().toString().trim().replaceAll(" ", "");//银行卡号

        if(TextUtils.isEmpty(cardNo) || cardNo.length() < 15){
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.bank_limit_info01);
            return false;
        }

        String bankName = mTvBank.getText().toString().trim();
        if(TextUtils.isEmpty(bankName)){
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.bank_limit_info02);
            return false;
        }

        // The tag is a String only when setBankInfo matched the name against dataInfoList, so a
        // bank shown as unsupported passes the name check but fails here.
        Object object = mTvBank.getTag();
        if (!(object instanceof String)) {
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.bank_limit_info03);
            return false;
        }

        String phone = mEtBankPhone.getText().toString().trim();
        if(TextUtils.isEmpty(phone)){
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.bank_limit_info04);
            return false;
        }else if(phone.length() < 11){
            CommonTools.showGlobalToastFromResourceIdAlt(R.string.cg_supp_info_hint10);
            return false;
        }
        return true;
    }

    /**
     * Copies the form into the activity-scoped view model's bankcard info, then submits the view
     * model's full field map rather than just the card fields.
     */
    public final void sendSmsCode(){
        String cardNum = mEtBankNum.getText().toString().trim().replaceAll(" ", "");
        String phone = mEtBankPhone.getText().toString().trim();
        CgViewModel viewModel = ViewModelProviders.of(activity2).get(CgViewModel.class);
        GrantingBankcardInfo modifyInfo = viewModel.getBankcardInfo();

        // The cast holds because this runs only after validateBankInput confirmed a String tag.
        String bankCode = (String) mTvBank.getTag();
        modifyInfo.setBankName(bankCode);//银行
        modifyInfo.setCardNo(cardNum);//银行卡号
        modifyInfo.setResvMobile(phone);//手机号
        modifyInfo.setCardHolder(viewModel.getCustomerInfo().getCustomerName());//持卡人

        // The send button stays disabled with a progress bar until showBankSuccess starts the
        // countdown or showAgreementError restores it.
        mTvSendCode.setText("");
        mTvSendCode.setEnabled(false);
        mPbTimeLoad.setVisibility(View.VISIBLE);

        Map<String, String> map = viewModel.toFieldMap();
        installmentPresenter.submitGrantingInfo(map);
    }



    @Override
    public void showBankError(@NotNull String errorMsg) {

        if(loadingDialog != null){
            loadingDialog.dismiss();
        }

        CgCommonUtil.showLoadError(activity2, errorMsg);
    }

    @Override
    public void showBankSuccess(@NotNull BaseYJBo baseYJBo) {

        // Unlocks completion and starts the resend countdown; the send button stays disabled until
        // that countdown ends.
        CommonTools.showGlobalToastFromResourceIdAlt(R.string.send_smscode_success);
        mPbTimeLoad.setVisibility(View.GONE);

        firstSendCode = false;

        startCountdown();
    }

    @Override
    public void showBankInfo(@NotNull String s, @NotNull BankInfo bankInfo) {

        // Keys the cache by the first six characters of s, the same key the card watcher looks up.
        String key = s.substring(0, 6);
        bankInfoCache.put(key, bankInfo);
        //更新银行卡显示
        setBankInfo(bankInfo.getBankName(), bankInfo.getBankImg());
    }

    @Override
    public void onItemClick(int itemPosition, DataInfoBo data, int type) {
        // Only picks from the popup created with type 6006 are applied.
        if(type == 6006){
           setBankInfo(data.getDictName(), data.getDictUrl());
        }
    }

    @Override
    public void showAgreement(@NotNull CgAgressmentBo cgAgressmentBo) {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
        // Without returned data or a contract URL the loading dialog just closes and nothing else
        // is shown.
        if(cgAgressmentBo.getData() != null && !TextUtils.isEmpty(cgAgressmentBo.getData().getContractUrl())){

            String title = cgAgressmentBo.getData().getName();
            String url = cgAgressmentBo.getData().getContractUrl();

            CgAgreementDialog dialog = new CgAgreementDialog(activity2, 0, title, url);
            dialog.setClickListener(new CgAgreementDialog.OnDialagClickListener(){
                @Override
                public void onConfirmClick() {
                    CgFinishActivity.start(activity2, 1);
                }
            });
            dialog.show();
        }
    }

    @Override
    public void showAgreementError(@NotNull String errorMsg) {
        // Undoes the disabled state set by sendSmsCode; the label reads as a first send or a
        // resend depending on firstSendCode.
        mPbTimeLoad.setVisibility(View.GONE);
        mTvSendCode.setEnabled(true);
        mTvSendCode.setText(firstSendCode ? R.string.cg_bank_send_smscode : R.string.login_again_send);

        CgCommonUtil.showLoadError(activity2, errorMsg);
    }

    @Override
    public void showTypeOptions(@NotNull SelectByTypeBo selectByTypeBo, int businessType) {
        List<DataInfoBo> dataInfoBos = selectByTypeBo.getData();
        // An empty list keeps the previous dataInfoList; the picker only opens when the fetch came
        // from tapping the bank name.
        if(CollectionUtils.isNotEmpty(dataInfoBos)){
            this.dataInfoList = dataInfoBos;
            //打开弹框
            if(pendingBankSelect){
                if(loadingDialog != null){
                    loadingDialog.dismiss();
                }
                CommonSelectPop selectPop = new CommonSelectPop(context, 6006);
                selectPop.setData(dataInfoList);
                selectPop.show();
                selectPop.setOnItemClickCallBack(this);
                pendingBankSelect = false;
            }
        }else if(pendingBankSelect){
            // A user-requested fetch that returns no banks just closes the loading dialog without
            // a picker.
            if(loadingDialog != null){
                loadingDialog.dismiss();
            }
            pendingBankSelect = false;
        }
    }

    @Override
    public void showBankList() {
        //清空数据
        setBankInfo(null, null);
    }

    @Override
    public void showTypeError(@NotNull String errorMsg) {
        // List errors are shown only for user-requested fetches; failures of the start-up fetch
        // are silent.
        if(pendingBankSelect){

            if(loadingDialog != null){
                loadingDialog.dismiss();
            }

            CgCommonUtil.showLoadError(activity2, errorMsg);

            pendingBankSelect = false;
        }
    }

    public final void initPresenter( Context context ){
        // The presenter and this view are registered under the same id 8001, so the presenter's
        // replies reach this fragment's callbacks.
        putPresenter( 8001, new InstallmentPresenter(context, 8001) );
        installmentPresenter = getPresenter13(8001, InstallmentPresenter.class);
        ((InstallmentPresenter) installmentPresenter).putView(8001, this);
    }

    public final void setBankInfo(String bankName, String url){
        // An empty or null name clears the label, icon and tag, which makes validateBankInput fail
        // at the bank name check.
        if(TextUtils.isEmpty(bankName)){
            mTvBank.setText("");
            mIvBankIcon.setImageDrawable(null);
            mTvBank.setTag(null);
        }else {
           DataInfoBo selectBo = null;
           // Exact match on dictName; if dataInfoList has not arrived yet, every name falls
           // through to the unsupported branch.
           if(dataInfoList != null){
               for(DataInfoBo bo : dataInfoList){
                   if(bankName.equals(bo.getDictName())){
                       selectBo = bo;
                       break;
                   }
               }
           }
           if(selectBo != null){
               mTvBank.setText(bankName);
               mTvBank.setTag(selectBo.getDictCode());
           }else {
               // Unknown banks get a red 11sp suffix from not_support_bank and a null tag, so they
               // cannot pass validation.
               SpannableStringBuilder builder = new SpanUtils().append(bankName)
                       .append(getString(R.string.not_support_bank))
                       .setForegroundColor(ContextCompat.getColor(activity2,R.color.F10D3B))
                       .setFontSize(getResources().getDimensionPixelSize(R.dimen.sp11))
                       .create();
               mTvBank.setText(builder);
               mTvBank.setTag(null);
           }
           // The icon is loaded from url in both branches, with icon_bank as the default.
           ImageLoaderUtils.setImageDefault(url, mIvBankIcon, R.drawable.icon_bank);
        }
    }

    public final void startCountdown() {

        // Disposing any running countdown first keeps two timers from writing the label.
        if(countdownDisposable != null && !countdownDisposable.isDisposed()){
            countdownDisposable.dispose();
        }
        //   60倒计时
        mTvSendCode.setText(getString(R.string.cg_bank_again_smscode, 60L));

        // interval emits 0 after the first second, so the label reads 60 for about two seconds,
        // then 59 and onward; tick 60 gives 0 and ends it roughly 61 seconds after start.
        countdownDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLife.<Long>bindOnDestroy(this))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        long value = 60 - aLong;
                        if(value>0){
                            mTvSendCode.setText(getString(R.string.cg_bank_again_smscode, value));
                        }else {//重新发送
                            // At zero the button is re-enabled with the resend label and the
                            // subscription disposes itself.
                            mTvSendCode.setText(getString(R.string.login_again_send));
                            mTvSendCode.setEnabled(true);
                            //销毁rxjava
                            if(countdownDisposable != null && !countdownDisposable.isDisposed()){
                                countdownDisposable.dispose();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        //出现异常
                        mTvSendCode.setText(getString(R.string.login_again_send));
                        // A stream error also re-enables the button so the user can request a new
                        // code.
                        mTvSendCode.setEnabled(true);
                    }
                });
    }

    /**
     * Reports its point id whenever the field gains focus; for the phone field it also refreshes
     * the clear icon from the trimmed text and the focus state.
     */
    public class OnBankFocusChangeListener implements View.OnFocusChangeListener {

        public int viewId;
        public String reportId;
        private OnBankFocusChangeListener(int viewId, String reportId){
            this.viewId = viewId;
            this.reportId = reportId;
        }
        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            if (hasFocus) {
                YjReportEvent.others().withPointId(this.reportId).send();
            }
            if(viewId == R.id.etPhoneNum){
               if(mEtBankPhone != null && mIvPhoneClear != null){
                   String phone = mEtBankPhone.getText().toString().trim();
                    CgCommonUtil.updateVisibility(mIvPhoneClear, phone, hasFocus);
               }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFragmentResume(boolean isResume) {
        super.onFragmentResume(isResume);
        // The cardholder label is refreshed from the view model each time the fragment resumes,
        // since the customer name is read there rather than typed.
        if(isResume){//更新持卡人
            CgViewModel viewModel = ViewModelProviders.of(activity2).get(CgViewModel.class);
            String customerName = viewModel.getCustomerInfo().getCustomerName();
            mTvCardholder.setText(customerName);
        }
    }

}
