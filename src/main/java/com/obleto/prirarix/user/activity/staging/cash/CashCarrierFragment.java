/*
 * Runs a multi-round carrier login form: the user first submits a service password, then whichever
 * picture code and SMS code the server asks for, possibly over a second round. Clicks and the Next
 * button call InstallmentPresenter, which answers through the ICarrierView callbacks in this
 * class. Those callbacks dismiss the loading dialog, move the step field and call
 * handleVerifyResult, whose show/hide choices then decide which inputs submitVerify,
 * refreshGraphCode and resetSmsCode act on. The step, smsSent and timerDisposable fields are
 * shared by the click handlers, callbacks and countdown. initView2 must have created the presenter
 * before any click reaches it.
 */
package com.obleto.prirarix.user.activity.staging.cash;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.drawables.ColorStateListBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.LoadingDialog;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.BaseFragment;
import com.obleto.prirarix.personalized.bo.LoginInfoBo;
import com.obleto.prirarix.rxlife.RxLife;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.R2;
import com.obleto.prirarix.user.activity.staging.data.CgViewModel;
import com.obleto.prirarix.user.activity.staging.data.ICarrierView;
import com.obleto.prirarix.user.activity.staging.data.InstallmentPresenter;
import com.obleto.prirarix.vipperson.bo.VipLoginResultEntity;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

/**
 * @des 分期授信中的运营商授信fragment
 */
public class CashCarrierFragment extends BaseFragment implements ICarrierView
{
    /**
     * Filled by CashCarrierFragment_ViewBinding; the visibility of the three Cl...Layout blocks is
     * the state that later decides which inputs are required or reset.
     */
    @BindView(R2.id.tvCarrierPhone)
    AppCompatTextView mTvCarrierPhone;
    @BindView(R2.id.clPhoneLayout)
    ConstraintLayout mClPhoneLayout;
    @BindView(R2.id.tvServerTitle)
    AppCompatTextView mTvServerTitle;
    @BindView(R2.id.etServerPwd)
    AppCompatEditText mEtServerPwd;
    @BindView(R2.id.clServerPwdLayout)
    ConstraintLayout mClServerPwdLayout;
    @BindView(R2.id.tvGraphTitle)
    AppCompatTextView mTvGraphTitle;
    @BindView(R2.id.ivGraphBtn)
    AppCompatImageView mIvGraphBtn;
    @BindView(R2.id.pbGraphTimeLoad)
    ProgressBar mPbGraphTimeLoad;
    @BindView(R2.id.etGraphCode)
    AppCompatEditText mEtGraphCode;
    @BindView(R2.id.clGraphCodeLayout)
    ConstraintLayout mClGraphCodeLayout;
    @BindView(R2.id.tvSmsCodeTitle)
    AppCompatTextView mTvSmsCodeTitle;
    @BindView(R2.id.tvSendSmsCode)
    AppCompatTextView mTvSendSmsCode;
    @BindView(R2.id.pbSmsTimeLoad)
    ProgressBar mPbSmsTimeLoad;
    @BindView(R2.id.etSmsCode)
    AppCompatEditText mEtSmsCode;
    @BindView(R2.id.clSmsCodeLayout)
    ConstraintLayout mClSmsCodeLayout;
    @BindView(R2.id.tvServerNext)
    AppCompatTextView mTvServerNext;
    @BindView(R2.id.tvCheckText)
    AppCompatTextView mTvCheckText;

    /**
     * Shown before each presenter request and dismissed in the callback that answers it.
     */
    public LoadingDialog loadingDialog;
    public InstallmentPresenter presenter;
    /**
     * Becomes 1 in onInputStepAdvanced and 2 in onInputStepChanged, and returns to 0 only through
     * handleVerifyResult(-2).
     */
    public int step = 0; //0 初始状态、1 一次认证状态、2 二次认证状态
    /**
     * The running SMS countdown; any earlier one is disposed before a new one starts and when the
     * SMS block is reset.
     */
    public Disposable timerDisposable;
    /**
     * Whether an SMS code was sent in the current round; on a failed send it picks "send again"
     * over the first-send label.
     */
    public boolean smsSent = false;

    public static CashCarrierFragment newInstance() {
        CashCarrierFragment fragment = new CashCarrierFragment();
        return fragment;
    }

    @Override
    public void initView2() {
        loadingDialog = new LoadingDialog(activity2);
        // The disabled color greys the send button while a request or countdown keeps it disabled.
        mTvSendSmsCode.setTextColor(ColorStateListBuilder.withNormalColor(R.color.text_3B71D4).setDisabledColor(R.color.text_cccccc).build());
        // Seller login is checked before VIP; if neither applies, the phone text is left as the
        // layout set it.
        if (Authentication.getInstance().isSeller()) {
            LoginInfoBo loginInfoBo = Authentication.getInstance().getLoginInfo();
            if (loginInfoBo != null) {
                mTvCarrierPhone.setText(loginInfoBo.getPhone());
            }
        } else if (Authentication.getInstance().isVip()) {
            VipLoginResultEntity vipLoginResultEntity = Authentication.getInstance().getVipLoginResult();
            if (vipLoginResultEntity != null) {
                mTvCarrierPhone.setText(vipLoginResultEntity.getSimplePhone());
            }
        }
        // Must run before the listeners below or any click, since every handler calls the
        // presenter.
        initPresenter(activity2);
        // The numbers only tell the shared listener which tracking event to report when that field
        // gains focus.
        mEtServerPwd.setOnFocusChangeListener(new OnOcrFocusChangeListener(6001));
        mEtGraphCode.setOnFocusChangeListener(new OnOcrFocusChangeListener(6002));
        mEtSmsCode.setOnFocusChangeListener(new OnOcrFocusChangeListener(6003));
    }

    @Override
    public int getLayoutId() {
        return R.layout.yj_user_fragment_carrier;
    }

    public final String getTrimmedText(EditText editText) {
        // A null or empty text gives "", otherwise the trimmed text, e.g. "  1234 " becomes
        // "1234"; whitespace-only input also becomes "", so callers' isEmpty checks reject it.
        return !TextUtils.isEmpty(editText.getText()) ? editText.getText().toString().trim() : "";
    }

    public final CgViewModel getViewModel() {
        // Scoped to the host activity, so the same CgViewModel instance is shared with its other
        // fragments.
        return ViewModelProviders.of(activity2).get(CgViewModel.class);
    }

    public final void initPresenter(final Context context) {
        if (context == null) {
            return;
        }
        // Registers the presenter under key 8001, reads it back by the same key and attaches this
        // fragment as its view under that key.
        putPresenter(8001, new InstallmentPresenter(context, 8001));
        presenter = getPresenter13(8001, InstallmentPresenter.class);
        presenter.putView(8001, this);
    }

    /**
     * Step 0 checks and sends the password; steps 1 and 2 send the picture and SMS codes; any
     * other step value does nothing.
     */
    public final void submitVerify() {

        if (step == 0) {
            YjReportEvent.others().withPointId("21478").send();
            String pwd = getTrimmedText(mEtServerPwd);
            if (TextUtils.isEmpty(pwd)) {
                CommonTools.showGlobalToastFromResourceIdAlt(R.string.cash_input_pwd);
                return;
            }
            if (loadingDialog!=null) loadingDialog.show();
            presenter.loadCarrierLoginStep(pwd);
        }
        else if (step == 1 || step == 2) {
            // The same inputs report a different tracking point in the second round than in the
            // first.
            String graph_id = step == 2 ? "21952" : "21481";
            YjReportEvent.others().withPointId(graph_id).send();
            String code = getTrimmedText(mEtGraphCode);
            // A code is required only while its block is visible, so a round that asks for just
            // one code can submit the other as "".
            if (mClGraphCodeLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(code)) {
                CommonTools.showGlobalToastFromResourceIdAlt(R.string.cash_pic_smscode);
                return;
            }
            String sms = getTrimmedText(mEtSmsCode);
            if (mClSmsCodeLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(sms)) {
                CommonTools.showGlobalToastFromResourceIdAlt(R.string.smscode_input_remind);
                return;
            }
            if (loadingDialog!=null) loadingDialog.show();
            presenter.submitCarrierLogin(step, code, sms);
        }
    }

    @Override
    public void onOperatorSelected(@NotNull String hotline) {
        if (loadingDialog!=null) loadingDialog.dismiss();
        showHotlineDialog(hotline);
    }

    public final void refreshGraphCode() {
        // Only a visible picture block is cleared and reloaded; hidden ones are left alone.
        if (mClGraphCodeLayout.getVisibility() == View.VISIBLE) {
            mEtGraphCode.setText("");
            presenter.loadPicCode(step);
            resetGraphLoading();
        }
    }

    public final void resetSmsCode() {
        // Only a visible SMS block is reset: its input is cleared, any countdown stopped and the
        // send button restored.
        if (mClSmsCodeLayout.getVisibility() == View.VISIBLE) {
            mEtSmsCode.setText("");
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            mTvSendSmsCode.setText(R.string.cg_bank_send_smscode);
            mTvSendSmsCode.setEnabled(true);
            mPbSmsTimeLoad.setVisibility(View.GONE);
        }
    }

    /**
     * With no host activity attached nothing is shown.
     */
    public final void showHotlineDialog(final String hotline) {
        if (activity2 == null) {
            return;
        }
        String contentText = getString(R.string.cash_hotline_hint);
        String confirmText = getString(R.string.confirm);
        // An empty hotline keeps the generic hint and a plain confirm label; a non-empty one is
        // formatted into the message and the confirm label offers a call.
        if (!TextUtils.isEmpty(hotline)) {
            contentText = String.format(getString(R.string.ch_carrier_operator), hotline);
            confirmText = getString(R.string.cash_call_hotline);
        }
        new YJDialog(activity2).setContentText(contentText)
                .setConfirmText(confirmText)
                .setCancelText(getString(R.string.add_topic_cancel))
                .setClickListener(new YJDialog.OnDialagClickListener() {
                    @Override
                    public void onConfirmClick() {
                        // Confirm only dials when a hotline was given; otherwise it just closes
                        // the dialog.
                        if (!TextUtils.isEmpty(hotline)) {
                            PhoneUtils.dialPhone(activity2, hotline);
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                })
                .showWithStyle(YJDialog.Style.Style2);

    }

    @OnClick({R2.id.tvServerNext, R2.id.tvServerBtn, R2.id.tvSendSmsCode, R2.id.pbGraphTimeLoad})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tvSendSmsCode) {
            presenter.loadMapInfo(step);
            // The button stays disabled with a spinner until onResultReceived either starts the
            // countdown or re-enables it.
            mTvSendSmsCode.setEnabled(false);
            mTvSendSmsCode.setText("");
            mPbSmsTimeLoad.setVisibility(View.VISIBLE);
        } else if (id == R.id.tvServerNext) {
            submitVerify();

        } else if (id == R.id.tvServerBtn) {
            if (loadingDialog!=null) loadingDialog.show();
            presenter.loadOperator();
        } else if (id == R.id.pbGraphTimeLoad) {
            // The picture progress bar doubles as the refresh button: it shows a spinner and stays
            // disabled until showPicCode or showOperatorError re-enables it.
            showGraphLoadingDrawable();
            mPbGraphTimeLoad.setEnabled(false);
            presenter.loadPicCode(step);
        }
    }

    /**
     * Maps a result type to which input blocks are visible: 0 hands progress to the shared view
     * model, 1 hides every block, 2 shows only the picture code, 3 only SMS, 4 both, 5 both and
     * also requests an SMS at once, -2 returns to the password form.
     */
    public final void handleVerifyResult(int type) {
        switch (type) {
            case 0:
                getViewModel().setProgress(2003);
                break;
            case 1:
                mTvCheckText.setVisibility(View.GONE);
                mClServerPwdLayout.setVisibility(View.GONE);
                mClGraphCodeLayout.setVisibility(View.GONE);
                mClSmsCodeLayout.setVisibility(View.GONE);
                break;
            case 4:
                resetGraphLoading();
                mTvCheckText.setVisibility(View.VISIBLE);
                mClServerPwdLayout.setVisibility(View.GONE);
                mClGraphCodeLayout.setVisibility(View.VISIBLE);
                mClSmsCodeLayout.setVisibility(View.VISIBLE);
                presenter.loadPicCode(step);
                break;
            case -2:
                // resetSmsCode and refreshGraphCode act only on visible blocks, so they must run
                // before each block is hidden or the old codes and countdown would survive.
                step=0;
                smsSent = false;
                mClServerPwdLayout.setVisibility(View.VISIBLE);
                mTvCheckText.setVisibility(View.GONE);
                resetSmsCode();
                mClSmsCodeLayout.setVisibility(View.GONE);
                refreshGraphCode();
                mClGraphCodeLayout.setVisibility(View.GONE);
                break;
            case 3:
                mTvCheckText.setVisibility(View.VISIBLE);
                mClServerPwdLayout.setVisibility(View.GONE);
                mClGraphCodeLayout.setVisibility(View.GONE);
                mClSmsCodeLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                resetGraphLoading();
                mTvCheckText.setVisibility(View.VISIBLE);
                mClServerPwdLayout.setVisibility(View.GONE);
                mClGraphCodeLayout.setVisibility(View.VISIBLE);
                mClSmsCodeLayout.setVisibility(View.GONE);
                presenter.loadPicCode(step);
                break;
            case 5:
                resetGraphLoading();
                mTvCheckText.setVisibility(View.VISIBLE);
                mClServerPwdLayout.setVisibility(View.GONE);
                mClGraphCodeLayout.setVisibility(View.VISIBLE);
                mClSmsCodeLayout.setVisibility(View.VISIBLE);
                presenter.loadPicCode(step);
                presenter.loadMapInfo(step);
                break;
            default:
                break;
        }
    }

    /**
     * Disposes any earlier countdown, then ticks once a second on the main thread through
     * RxLife.bindOnDestroy(this); the send button stays disabled from the click until the count
     * ends.
     */
    public final void startSmsCountdown() {
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // The first interval tick comes after one second, so the label is set to 60 right away.
        mTvSendSmsCode.setText(getString(R.string.cg_bank_again_smscode, 60L));
        timerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLife.bindOnDestroy(this))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) {
                        // Ticks are numbered from 0, so tick 0 shows 60, tick 59 shows 1 and tick
                        // 60 gives 0, which restores the label, enables the button and ends the
                        // countdown.
                        long sec = 60 - aLong;
                        if (sec > 0) {
                            mTvSendSmsCode.setText(getString(R.string.cg_bank_again_smscode, sec));
                        } else {
                            mTvSendSmsCode.setText(getString(R.string.login_again_send));
                            mTvSendSmsCode.setEnabled(true);
                            if (timerDisposable != null && !timerDisposable.isDisposed())
                                timerDisposable.dispose();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On a stream error the button is re-enabled so the user can request
                        // again.
                        mTvSendSmsCode.setText(getString(R.string.login_again_send));
                        mTvSendSmsCode.setEnabled(true);
                    }
                });
    }

    @Override
    public void onInputStepChanged(int step) {
        if (loadingDialog!=null) loadingDialog.dismiss();
        this.step = 2;
        smsSent = false;
        mTvCheckText.setText("二次校验");
        // Clears codes and countdown left from the first round while their blocks are still
        // visible.
        resetSmsCode();
        refreshGraphCode();
        handleVerifyResult(step);

    }

    @Override
    public void onCodeError(int code, @NotNull String errorMsg) {
        if (loadingDialog!=null) loadingDialog.dismiss();
        CommonTools.showGlobalToastMessage(errorMsg);
    }

    @Override
    public void showPicCode(@NotNull String url) {
        ImageLoaderUtils.loadImg(url, mIvGraphBtn);
        resetGraphLoading();
        mPbGraphTimeLoad.setEnabled(true);
    }

    @Override
    public void onInputStepAdvanced(int step) {
        if (loadingDialog!=null) loadingDialog.dismiss();
        this.step = 1;
        smsSent = false;
        handleVerifyResult(step);
    }

    @Override
    public void onResultReceived(boolean success, @NotNull String tips) {
        String showTips = tips;
        if (success) {
            showTips = getString(R.string.cash_send_smscode_hint);
            smsSent = true;
            startSmsCountdown();
        } else {
            mTvSendSmsCode.setEnabled(true);
            mTvSendSmsCode.setText(smsSent ? R.string.login_again_send : R.string.cg_bank_send_smscode);
        }
        // The spinner set in onViewClicked is hidden in both cases.
        mPbSmsTimeLoad.setVisibility(View.GONE);
        CommonTools.showGlobalToastMessage(showTips);
    }

    @Override
    public void showOperatorError(@NotNull String message) {
        CommonTools.showGlobalToastMessage(message);
        resetGraphLoading();
        mPbGraphTimeLoad.setEnabled(true);
    }

    @Override
    public void showCarrierError(@NotNull String hotline) {
        if (loadingDialog!=null) loadingDialog.dismiss();
        showHotlineDialog("");
    }

    @Override
    public void onErrorWithCode(int code, @NotNull String errorMsg) {
        if (loadingDialog!=null) loadingDialog.dismiss();
        if (step==1 && code == -2){
            handleVerifyResult(code);
        }
        CommonTools.showGlobalToastMessage(errorMsg);
    }

    /**
     * Swaps the picture refresh bar to a spinning drawable while a new picture loads.
     */
    public void showGraphLoadingDrawable() {
        mPbGraphTimeLoad.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progressbar_circle_cash));
        mPbGraphTimeLoad.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_circle_cash));
    }

    /**
     * Restores the static picture icon that marks the bar as a tap-to-refresh button.
     */
    public void resetGraphLoading() {
        mPbGraphTimeLoad.setIndeterminateDrawable(getResources().getDrawable(R.drawable.ch_picture_code));
        mPbGraphTimeLoad.setProgressDrawable(getResources().getDrawable(R.drawable.ch_picture_code));
    }

    /**
     * Reports a tracking point when one of the three inputs gains focus; losing focus reports
     * nothing.
     */
    public class OnOcrFocusChangeListener implements View.OnFocusChangeListener {
        public int viewId;

        private OnOcrFocusChangeListener(int viewId) {
            this.viewId = viewId;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (this.viewId == 6001) {
                    YjReportEvent.others().withPointId("21477").send();
                } else if (this.viewId == 6002) {
                    // Round 1 picks the first point; round 0 or 2 falls to the second.
                    String graph_id = step == 1 ? "21479" : "21950";
                    YjReportEvent.others().withPointId(graph_id).send();
                } else if (this.viewId == 6003) {
                    String graph_id = step == 1 ? "21480" : "21951";
                    YjReportEvent.others().withPointId(graph_id).send();
                }
            }
        }
    }


}
