/*
 * Runs the withdrawal screen: the user types an amount, picks bank card (type 1) or ali account
 * (type 2), fills the account, and accepts the agreement when one is shown. Then a password dialog
 * sends everything to CashPresenter.submitWithdraw. Loading is chained: initView starts a
 * certification check, showCertificationResult asks for the cash check, and showCashCheck or
 * showCashCheckLoading load balance, recent account and agreement data and choose the warning or
 * normal state. The validity flags, the agreement state and isBankMode are shared by the text
 * watchers and refreshSureButton, which alone enables the submit button. seqIds marks account
 * fields that were prefilled from a recent record.
 */
package com.obleto.prirarix.user.activity.cash;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.Cxt;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.utils.IMEUtils;
import com.prirarix.utils.SpanUtils;
import com.prirarix.utils.secure.MD5Util;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.drawables.ColorStateListBuilder;
import com.prirarix.yunjicore.drawables.ResourceBuilder;
import com.prirarix.yunjicore.drawables.SelectorBuilder;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.listener.KeyboardChangeListener;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.utils.RxBus;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.prirarix.yunjicore.view.ResizeLinearLayout;
import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.BankMathBo;
import com.obleto.prirarix.personalized.bo.CashBalanceInfo;
import com.obleto.prirarix.personalized.bo.PwdSaveBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.dialog.CashPayDialog;
import com.obleto.prirarix.user.R;
import com.obleto.prirarix.user.activity.cash.contract.CashContract;
import com.obleto.prirarix.user.activity.cash.presenter.CashPresenter;
import com.obleto.prirarix.user.activity.entitys.BankInfo;
import com.obleto.prirarix.user.activity.entitys.CashCheckInfo;
import com.obleto.prirarix.user.activity.entitys.RecentlyGetMoneyInfo;
import com.obleto.prirarix.user.activity.entitys.RefreshBean;
import com.obleto.prirarix.user.activity.entitys.WithdrawAgreementsBo;
import com.obleto.prirarix.user.activity.setting.ACT_SecurityCentre;
import com.obleto.prirarix.user.activity.view.ApplyCashTipsWindow;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * 提现申请页
 */
@Route(path = "/yjuser/applaycash")
public class ACT_ApplyCash extends YJSwipeBackActivity implements CashContract.ICertificationCheckView, CashContract.ICashCheckView, CashContract.ICashBalanceView, CashContract.IRecentlyByMoneyView, CashContract.IBankNameView, CashContract.ISubmitApplyCashView, CashContract.IAgreementView {

    /**
     * Amount input. Its TextWatcher in bindListeners keeps at most two decimal places and compares
     * the value with getAvailableBalance() to set isAmountValid.
     */
    @BindView(R.id.applycash_auto_money)
    EditText mApplyCashAutoMoney;
    /**
     * Clear button for the amount. It shows only while the field is non-empty, and the focus
     * listener also hides it when the field loses focus.
     */
    @BindView(R.id.applycash_auto_money_clean)
    ImageView mApplyCashAutoMoneyClean;
    /**可提现金额*/
    @BindView(R.id.applycash_extar_money)
    TextView mApplyCashExtarMoney;
    /**
     * Fee line. refreshBalanceText hides it when there is no balance info or when the fee for the
     * current mode is exactly zero.
     */
    @BindView(R.id.applycash_extar_money_servicecharge)
    TextView mApplyCashExtarMoneyServiceCharge;
    /**
     * Over-limit notice. The amount watcher shows it in place of mApplyCashExtraLayout when the
     * typed amount exceeds the available balance.
     */
    @BindView(R.id.applycash_extar_more)
    TextView mApplyCashExtarMore;
    /**
     * Normal balance block. It is swapped with mApplyCashExtarMore, and the amount clear button
     * restores it.
     */
    @BindView(R.id.applycash_extra_layout)
    LinearLayout mApplyCashExtraLayout;

    /**
     * Bank card number input. Its first six characters are the key into bankInfoByPrefix for
     * automatic bank lookup.
     */
    @BindView(R.id.applycash_card_bank_number)
    EditText mApplyCashCardBankNumber;
    @BindView(R.id.applycash_card_bank_number_clean)
    ImageView mApplyCashCardBankNumberClean;

    /**
     * Ali account block. switchWithdrawType shows it only when isBankMode is false.
     */
    @BindView(R.id.applycash_ali_layout)
    RelativeLayout mApplyCashAliLayout;
    @BindView(R.id.applycash_card_ali_number)
    EditText mApplyCashCardAliNumber;
    @BindView(R.id.applycash_card_ali_number_clean)
    ImageView mApplyCashCardAliNumberClean;

    /**
     * Bank block. It is visible only in bank mode.
     */
    @BindView(R.id.applycash_bank_layout)
    LinearLayout mApplyCashBankLayout;

    /**
     * Selected bank label. The literal placeholder "选择银行" counts as no bank in both
     * refreshSureButton and submitApply, so resetting to that text effectively unselects the bank.
     */
    @BindView(R.id.applycash_select_bank)
    TextView mApplyCashSelectBank;
    /**
     * Warning text. switchWithdrawType replaces it with a bank or ali string resource whenever the
     * mode changes.
     */
    @BindView(R.id.applycash_name_warning)
    TextView mApplyCashNameWarning;

    /**
     * Holder name. It is filled from recent receiving info and sent as the holder argument of
     * submitWithdraw.
     */
    @BindView(R.id.applycash_name)
    TextView mApplyCashName;
    /**
     * Submit button. setChildrenEnabled skips it, so refreshSureButton alone decides whether it is
     * enabled.
     */
    @BindView(R.id.applycash_sure)
    TextView mApplyCashSure;
    @BindView(R.id.applycash_extar_all)
    TextView mApplyCashExtarAll;
    /**
     * Question link. Its position on screen anchors the tips window in showTipsWindow.
     */
    @BindView(R.id.applycash_normal_question)
    TextView mApplyCashNormalQuestion;

    /**
     * Expected-arrival text. showCashCheck builds it when the server supplies an apply day.
     */
    @BindView(R.id.applycash_predict)
    TextView mPredictTv;
    @BindView(R.id.root_layout)
    ResizeLinearLayout mRootLayout;
    /**
     * Warning layout. While visible it shows the pending-withdrawal or authentication message, and
     * showRecentlyMoney checks its visibility to avoid refilling cleared fields.
     */
    @BindView(R.id.warning_layout)
    LinearLayout mWarningLayout;
    @BindView(R.id.srollview_layout)
    NestedScrollView mScrollViewLayout;

    @BindView(R.id.applycash_tv_ali)
    TextView mApplyCashTvAli;
    @BindView(R.id.applycash_iv_ali)
    ImageView mApplyCashIvAli;
    @BindView(R.id.applycash_tv_bank)
    TextView mApplyCashTvBank;
    @BindView(R.id.applycash_iv_bank)
    ImageView mApplyCashIvBank;
    @BindView(R.id.iv_bankIcon)
    ImageView mIvBankIcon;
    /**
     * Container that setChildrenEnabled walks recursively to grey out or restore the form.
     */
    @BindView(R.id.content_container)
    LinearLayout contentContainer;
    /**
     * Agreement line, used as a checkbox. When it is GONE, refreshSureButton treats the agreement
     * as accepted.
     */
    @BindView(R.id.tvAgreement)
    TextView mTvAgreement;

    /** 是否已实名认证 */
    public boolean isAuthed = true;
    /** 是否已开通阿里代征服务 */
    public boolean hasAliService;

    /**
     * false means ali mode. This matches the initial selection made in applyColorStates.
     */
    public boolean isBankMode;
    /**
     * Empty or "0" means no withdrawal is in progress. Any other value is an id that the next
     * button opens in the detail page.
     */
    public String pendingApplyId = "";
    /**
     * Recent receiving info keyed by withdrawal type (1 bank, 2 ali). A present key lets
     * switchWithdrawType skip a new request.
     */
    public Map<Integer, RecentlyGetMoneyInfo> recentMoneyInfos = new HashMap<>();
    public Map<String, BankInfo> bankInfoByPrefix = new HashMap<>(); // 用卡号缓存所有的银行卡信息
    /**
     * Per type (1 bank, 2 ali), a non-empty value means the account field still holds the
     * prefilled recent account. The watchers clear it on the first user edit, and submitApply
     * sends the current value as the sequence id.
     */
    public SparseArray<String> seqIds = new SparseArray<>();

    /**
     * Set by the amount watcher. It is false when the field is empty, unparsable or above the
     * available balance.
     */
    public boolean isAmountValid = false;
    /**
     * True whenever the bank field is non-empty. The 15/16/19-digit length rule is checked only in
     * submitApply.
     */
    public boolean isBankNumberValid = false;
    /**
     * True whenever the ali field is non-empty.
     */
    public boolean isAliAccountValid = false;
    public CashPresenter presenter;
    /**
     * Static, so it is shared by every instance of this activity. initView resets it to null so a
     * new screen never shows a previous balance.
     */
    public static CashBalanceInfo cashBalanceInfo;
    /** 协议相关 */
    public String agreementCode;
    /**
     * checkTime and cardHolder are the constructor arguments of tipsWindow. showRecentlyMoney sets
     * tipsWindow to null when they change, so the window is rebuilt with the new values.
     */
    public String checkTime;
    public String cardHolder;
    public ApplyCashTipsWindow tipsWindow;

    /**
     * Subscription to RefreshBean events. It is disposed in onDestroy.
     */
    public Disposable refreshSubscription;
    /** 是否已勾选协议 */
    public boolean isAgreementAccepted;

    /**
     * Disables swipe-back, so leaving the screen requires the title back action or the system
     * back.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
    }

    /**
     * Order matters here. The caches and the static balance are reset and the presenter is created
     * before requestRecentRecords, because the later callbacks use presenter and write into those
     * caches.
     */
    @Override
    public void initView() {
        // Registers for PwdSaveBo events (refreshPwdData). The registration is undone in
        // onDestroy.
        EventBus.getDefault().register(this);

        new NewTitleView(this).setTitle(getString(R.string.yj_user_applycash_title_01)).setRightTextLabel(getString(R.string.yj_user_applycash_record_title)).setActionListener(new NewTitleView.ActionInterface() {
            @Override
            public void onAction(View view) {
                ACT_CashRecordList.start(activity);
            }
        }).setBackListener(new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });

        recentMoneyInfos.clear();
        cashBalanceInfo = null;
        // 1000 is the presenter key passed to addPresenter and putView. It is unrelated to the
        // request code 1000 used for bank selection.
        initPresenter(1000);
        // Styles the views and leaves the submit button disabled before any data arrives.
        applyColorStates();
        requestRecentRecords();
        bindListeners();
    }

    /**
     * Request 1000 returns a BankMathBo under the "data" extra from ACT_SelectBank, and its title
     * and image update the bank view. Request 1001 returns from either authentication page and
     * reruns the whole certification-check chain.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // A missing extra or a wrong type leaves level null or fails the cast. The null
                // check covers only the missing case.
                BankMathBo level = (BankMathBo) data.getSerializableExtra("data");
                if (level != null) {
                    updateBankView(level.getTitle(), level.getImg());
                }
            }
        } else if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            // 提现认证 - 从认证结果页面操作结束回到提现，需要刷新认证信息
            requestRecentRecords();
        }

    }

    /**
     * Registers a CashPresenter under the given key, reads it back as the current presenter and
     * attaches this activity as its view.
     */
    public void initPresenter(int presenterType) {
        addPresenter(presenterType, new CashPresenter(this,presenterType));
        this.presenter = getPresenter(presenterType, CashPresenter.class);
        this.presenter.putView(presenterType , this);
    }


    /**
     * 给TextView设置多状态的文字颜色
     */
    public final void applyColorStates() {
        // Each list pairs a normal color with grey for the disabled state, so
        // setChildrenEnabled(false) visibly greys the form without any further code.
        ColorStateList color1 = ColorStateListBuilder.create(R.color.color_212121).disabled(R.color.text_cccccc).build();
        ((TextView) findViewById(R.id.tvTitle)).setTextColor(color1);
        ((TextView) findViewById(R.id.tvCash)).setTextColor(color1);
        mApplyCashName.setTextColor(color1);

        ColorStateList color2 = ColorStateListBuilder.create(R.color.text_666666).disabled(R.color.text_cccccc).build();
        mApplyCashExtarMoney.setTextColor(color2);
        ((TextView) findViewById(R.id.tvNameTitle)).setTextColor(color2);
        mApplyCashNormalQuestion.setTextColor(color2);
        mPredictTv.setTextColor(color2);
        mTvAgreement.setTextColor(color2);


        mApplyCashExtarAll.setTextColor(ColorStateListBuilder.create(R.color.text_2E54D1).disabled(R.color.text_cccccc).build());


        // The ali radio icon has three states: checked when selected, unchecked by default, and a
        // separate drawable when disabled.
        mApplyCashIvAli.setImageDrawable(SelectorBuilder.create(new ResourceBuilder(R.drawable.icon_used_cash_unchecked))
                .selected(new ResourceBuilder(R.drawable.icon_used_cash_checked))
                .disabled(new ResourceBuilder(R.drawable.icon_unused_cash_checked))
                .build());

        // Mode labels turn dark only when selected. switchWithdrawType flips the selected flags.
        ColorStateList color3 = ColorStateListBuilder.create(R.color.color_9a9a9a).disabled(R.color.text_cccccc).selected(R.color.color_212121).build();
        mApplyCashTvAli.setTextColor(color3);
        mApplyCashTvBank.setTextColor(color3);
        mApplyCashIvBank.setImageDrawable(SelectorBuilder.create(new ResourceBuilder(R.drawable.icon_used_cash_unchecked))
                .selected(new ResourceBuilder(R.drawable.icon_used_cash_checked))
                .disabled(new ResourceBuilder(R.drawable.icon_unused_cash_unchecked))
                .build());

        mApplyCashNameWarning.setTextColor(ColorStateListBuilder.create(R.color.text_FE6E00).disabled(R.color.text_cccccc).build());
        mApplyCashNameWarning.setBackground(SelectorBuilder.create(new ResourceBuilder(R.drawable.icon_applay_cash_txt_bg))
                .disabled(new ResourceBuilder(R.drawable.icon_applay_cash_txt_bg_enable)).build());

        // The submit background is red with 4 corner radius when enabled and grey when disabled,
        // so its look follows setEnabled in refreshSureButton.
        mApplyCashSure.setBackground(SelectorBuilder.create(new ShapeBuilder().cornerRadius(4)
                .solidColor(R.color.text_F10D3B))
                .disabled(new ShapeBuilder().cornerRadius(4)
                        .solidColor(R.color.bg_c8c8c8))
                .build());

        // Ali is shown as selected initially, in line with the default isBankMode of false.
        mApplyCashTvAli.setSelected(true);
        mApplyCashIvAli.setSelected(true);

        mApplyCashSure.setEnabled(false);
    }

    /**
     * Despite its name, this only starts the certification check, which is the first link of the
     * loading chain. onActivityResult 1001 and RefreshBean events reuse it to reload everything.
     */
    public final void requestRecentRecords() {

        if (presenter != null) {//查询认证信息
            presenter.loadCertificationCheck();
        }
    }

    /**
     * Called from both cash-check callbacks. Only the ali recent info (type 2) is requested here,
     * and the bank one is fetched when the user first switches to bank mode.
     */
    public final void loadInitialData() {
        presenter.loadCashBalance();//查询可提现金额
        // 默认查询支付宝最近的收款信息
        presenter.loadRecentlyGetMoney(2);
        presenter.loadWithdrawAgreements();//查询提现协议
    }

    public final void bindListeners() {
        mApplyCashAutoMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s. After the setText calls below, the same watcher
                // runs again with the corrected text.
                String morney = mApplyCashAutoMoney.getText().toString();
                if (!TextUtils.isEmpty(morney)) {
                    mApplyCashAutoMoneyClean.setVisibility(View.VISIBLE);
                    // Cuts the text to two decimal places. For example, "12.345" has its dot at
                    // index 2 and 6-1-2=3 > 2, so it becomes subSequence(0,5) = "12.34". setText
                    // fires this watcher again with the shorter text.
                    if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        mApplyCashAutoMoney.setText(s);
                        mApplyCashAutoMoney.setSelection(s.length());
                    }

                    // A lone "." is cleared. The nested call sees empty text, and the BigDecimal
                    // parse that follows here throws and leaves isAmountValid false.
                    if (".".equals(s.toString().trim())) {
                        mApplyCashAutoMoney.setText("");
                    }

                    try {
                        // The available balance is formatted and then parsed as BigDecimal. For
                        // example, balance 100 with bank fee 2 gives 98, so an input of 98.5
                        // yields a difference of 0.5 > 0 and is rejected, while 98 is accepted.
                        BigDecimal bigDecimal = new BigDecimal(mApplyCashAutoMoney.getText().toString());
                        if (bigDecimal.subtract(new BigDecimal(CommonTools.formatDecimal(getAvailableBalance()))).doubleValue() > 0) { // 大于可提现余额
                            mApplyCashExtraLayout.setVisibility(View.GONE);
                            mApplyCashExtarMore.setVisibility(View.VISIBLE);
                            isAmountValid = false;
                        } else {
                            mApplyCashExtarMore.setVisibility(View.GONE);
                            mApplyCashExtraLayout.setVisibility(View.VISIBLE);
                            isAmountValid = true;
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        isAmountValid = false;
                    }
                } else {
                    isAmountValid = false;
                    mApplyCashAutoMoneyClean.setVisibility(View.INVISIBLE);
                }
                // Every edit ends by recomputing the button state from all the flags.
                refreshSureButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Shows the clear button only for a focused, non-empty field. An empty field keeps
        // whatever visibility the watcher last set.
        mApplyCashAutoMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String morney = mApplyCashAutoMoney.getText().toString();
                if (!TextUtils.isEmpty(morney)) {
                    if (hasFocus) {
                        mApplyCashAutoMoneyClean.setVisibility(View.VISIBLE);
                    } else {
                        mApplyCashAutoMoneyClean.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        mApplyCashCardBankNumber.addTextChangedListener(new TextWatcher() {
            // Snapshot of the text before each change. It is used only to tell whether an edit
            // added or removed characters.
            public CharSequence beforeText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeText = "" + s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Prefilled branch. The seq id is cleared first, so the nested setText below takes
                // the normal branch. If the text grew, only the newly typed characters are kept:
                // typing "5" after a prefilled number leaves just "5" and resets the bank label.
                // If the text shrank, the field is emptied.
                if (!TextUtils.isEmpty(seqIds.get(1))) { // 银行卡输入状态，清空以下seqId
                    seqIds.put(1, "");
                    if (!TextUtils.isEmpty(s)) {
                        int txtCount = !TextUtils.isEmpty(beforeText) ? beforeText.length() : 0;
                        if (s.length() > txtCount) {
                            s = s.subSequence(start, start + count);

                            mApplyCashSelectBank.setText("选择银行");
                            mApplyCashCardBankNumber.setText(s);
                            mApplyCashCardBankNumber.setSelection(s.length());
                        } else {
                            mApplyCashCardBankNumber.setText("");
                        }
                    }
                    // Returns because the nested setText already ran the normal branch and
                    // refreshSureButton. When s is empty no setText happens and the button is not
                    // refreshed here.
                    return;
                } else {
                    String bankNumberCard = s.toString();

                    if (TextUtils.isEmpty(bankNumberCard)) {
                        isBankNumberValid = false;
                        mApplyCashSelectBank.setText("选择银行");
                        mIvBankIcon.setVisibility(View.GONE);
                        mApplyCashCardBankNumberClean.setVisibility(View.INVISIBLE);
                    } else {
                        if (mApplyCashCardBankNumber.hasFocus()) {
                            mApplyCashCardBankNumberClean.setVisibility(View.VISIBLE);
                        }

                        isBankNumberValid = true;

                        // Once six characters are present, the six-character prefix picks the
                        // bank. A cached prefix updates the view immediately. Otherwise the full
                        // number is sent to presenter.queryBankInfo, and showBankInfo caches the
                        // answer under the prefix of the field's text at that time.
                        if (bankNumberCard.length() >= 6) { //根据输入的银行卡号，自动匹配银行信息
                            String cardNumber = bankNumberCard.substring(0, 6);
                            if (!bankInfoByPrefix.containsKey(cardNumber)) {
                                presenter.queryBankInfo(bankNumberCard);
                            } else {
                                BankInfo cardBankInfo = bankInfoByPrefix.get(cardNumber);
                                if (cardBankInfo != null) {
                                    updateBankView(cardBankInfo.getBankName(), cardBankInfo.getBankImg());
                                }
                            }
                        }
                    }
                }
                refreshSureButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mApplyCashCardBankNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String morney = mApplyCashCardBankNumber.getText().toString();
                if (!TextUtils.isEmpty(morney)) {
                    if (hasFocus) {
                        mApplyCashCardBankNumberClean.setVisibility(View.VISIBLE);
                    } else {
                        mApplyCashCardBankNumberClean.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        // Same prefill-replace logic as the bank watcher, keyed by seqIds type 2, but without any
        // bank lookup.
        mApplyCashCardAliNumber.addTextChangedListener(new TextWatcher() {
            public CharSequence beforeText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeText = "" + s;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // On the first edit of a prefilled ali account, the text is replaced with only the
                // typed characters or cleared, and the nested setText then validates through the
                // normal branch.
                if (!TextUtils.isEmpty(seqIds.get(2))) { // 支付宝输入状态，清空以下seqId
                    seqIds.put(2, "");
                    if (!TextUtils.isEmpty(s)) {
                        int txtCount = !TextUtils.isEmpty(beforeText) ? beforeText.length() : 0;
                        if (s.length() > txtCount) {
                            s = s.subSequence(start, start + count);
                            mApplyCashCardAliNumber.setText(s);
                            mApplyCashCardAliNumber.setSelection(s.length());
                        } else {
                            mApplyCashCardAliNumber.setText("");
                        }
                    }
                    return;
                } else {
                    String aliAccount = s.toString();
                    if (TextUtils.isEmpty(aliAccount)) {
                        isAliAccountValid = false;
                        mApplyCashCardAliNumberClean.setVisibility(View.INVISIBLE);
                    } else {
                        if (mApplyCashCardAliNumber.hasFocus()) {
                            mApplyCashCardAliNumberClean.setVisibility(View.VISIBLE);
                        }
                        isAliAccountValid = true;
                    }
                }
                refreshSureButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mApplyCashCardAliNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String morney = mApplyCashCardAliNumber.getText().toString();
                if (!TextUtils.isEmpty(morney)) {
                    if (hasFocus) {
                        mApplyCashCardAliNumberClean.setVisibility(View.VISIBLE);
                    } else {
                        mApplyCashCardAliNumberClean.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });


        // When the keyboard opens while the bank field has focus, the scroll view moves to 100dp.
        // post() runs the scroll after the pending layout pass, when the resize has taken effect.
        // Any exception is only printed.
        new KeyboardChangeListener(this).setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                try {
                    if (isShow && mApplyCashCardBankNumber.hasFocus()) {
                        mScrollViewLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                mScrollViewLayout.scrollTo(0, PhoneUtils.dpToPx(activity, 100));
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // A RefreshBean with isRefresh set restarts the loading chain from the certification
        // check. Events with false are ignored.
        refreshSubscription = RxBus.getInstance().toObservable(RefreshBean.class).subscribe(new Consumer<RefreshBean>() {
            @Override
            public void accept(RefreshBean refreshBean) throws Throwable {
                if (refreshBean.isRefresh) {
                    requestRecentRecords();
                }
            }
        });
    }

    /**
     * 根据提现类型及相关选项，刷新按钮的状态
     */
    public final void refreshSureButton() {
        // Disabling first means every early return leaves the button off. It is enabled only when
        // the amount is valid, the agreement counts as accepted, and the account fields for the
        // current mode are filled.
        mApplyCashSure.setEnabled(false);
        if (!isAmountValid) {
            return;
        }
        // A hidden agreement line counts as accepted. This covers no agreement at all and an
        // agreement already accepted earlier.
        boolean isSelected = mTvAgreement.getVisibility() == View.GONE || isAgreementAccepted;

        if (isBankMode) {
            String bankName = mApplyCashSelectBank.getText().toString();
            // The placeholder text is turned into an empty name, so a bank number without a
            // matched or chosen bank keeps the button disabled.
            bankName = !TextUtils.isEmpty(bankName) && "选择银行".equals(bankName) ? "" : bankName;
            if (isBankNumberValid && !TextUtils.isEmpty(bankName) && isSelected) {
                mApplyCashSure.setEnabled(true);
            }
        } else {
            if (isAliAccountValid && isSelected) {
                mApplyCashSure.setEnabled(true);
            }
        }
    }

    /**
     * 根据提现类型切换相关的操作
     */
    public final void switchWithdrawType(boolean isToBank) {
        // The mode is set before refreshBalanceText and refreshSureButton, because both read
        // isBankMode to pick the fee and the required fields.
        isBankMode = isToBank;
        refreshBalanceText();
        IMEUtils.hideInput(mApplyCashAutoMoney); // 切换时先隐藏软键盘

        // Cached info only restores the holder name, since the account fields keep their own text
        // across switches. Without a cache entry, a request is made and showRecentlyMoney fills
        // the fields later.
        int cacheKey = isToBank ? 1 : 2;
        if (!recentMoneyInfos.containsKey(cacheKey)) {
            presenter.loadRecentlyGetMoney(cacheKey);
        } else {
            RecentlyGetMoneyInfo cashInfo = recentMoneyInfos.get(cacheKey);
            if (cashInfo != null && !TextUtils.isEmpty(cashInfo.getCardHolder())) {
                mApplyCashName.setText(cashInfo.getCardHolder());
            }
            refreshSureButton();
        }

        // 已输入金额时，切换提现方式后让对应的账号输入框获取焦点
        String amount = mApplyCashAutoMoney.getText().toString();
        // Focus moves to the new mode's account field only if an amount is already typed, and the
        // cursor goes to the end of any existing text.
        if (!TextUtils.isEmpty(amount)) {
            if (isToBank) {
                mApplyCashCardBankNumber.setFocusable(true);
                mApplyCashCardBankNumber.setFocusableInTouchMode(true);
                mApplyCashCardBankNumber.requestFocus();
                String bankNumber = mApplyCashCardBankNumber.getText().toString();
                if (!TextUtils.isEmpty(bankNumber)) {
                    mApplyCashCardBankNumber.setSelection(bankNumber.length());
                }
            } else {
                mApplyCashCardAliNumber.setFocusable(true);
                mApplyCashCardAliNumber.setFocusableInTouchMode(true);
                mApplyCashCardAliNumber.requestFocus();
                String aliAccount = mApplyCashCardAliNumber.getText().toString();
                if (!TextUtils.isEmpty(aliAccount)) {
                    mApplyCashCardAliNumber.setSelection(aliAccount.length());
                }
            }
        }

        // 刷新银行或支付宝提现的具体UI
        if (isToBank) {
            mApplyCashIvBank.setSelected(true);
            mApplyCashTvBank.setSelected(true);

            mApplyCashIvAli.setSelected(false);
            mApplyCashTvAli.setSelected(false);

            mApplyCashAliLayout.setVisibility(View.GONE);
            mApplyCashBankLayout.setVisibility(View.VISIBLE);
            mApplyCashNameWarning.setText(R.string.yj_user_applycash_warning_bank);
        } else {
            mApplyCashNameWarning.setText(R.string.yj_user_applycash_warning_aliy);

            mApplyCashBankLayout.setVisibility(View.GONE);
            mApplyCashAliLayout.setVisibility(View.VISIBLE);

            mApplyCashTvBank.setSelected(false);
            mApplyCashIvBank.setSelected(false);

            mApplyCashIvAli.setSelected(true);
            mApplyCashTvAli.setSelected(true);
        }
    }

    /**
     * 显示正常状态下的提现界面
     */
    public final void showNormalState() {
        // Hides the warning and re-enables the form. The submit button is left to
        // refreshSureButton.
        mWarningLayout.setVisibility(View.GONE);
        setChildrenEnabled(contentContainer, true);
    }

    /**
     * Recursively sets the enabled state. It stops at the warning layout so its next button stays
     * usable, and skips the submit button so its state comes only from refreshSureButton. A null
     * group is ignored.
     */
    public final void setChildrenEnabled(ViewGroup viewGroup, boolean isEnable) {
        if (viewGroup == null) {
            return;
        }
        if (R.id.warning_layout == viewGroup.getId()) {
            return;
        }
        viewGroup.setEnabled(isEnable);
        int childrenCount = viewGroup.getChildCount();
        if (childrenCount == 0) {
            return;
        } else {
            for (int i = 0; i < childrenCount; i++) {
                View view = viewGroup.getChildAt(i);
                if (view.getId() != mApplyCashSure.getId()) {
                    view.setEnabled(isEnable);
                    if (view instanceof ViewGroup) {
                        setChildrenEnabled((ViewGroup) view, isEnable);
                    }
                }
            }
        }
    }

    /**
     * 显示警告状态下的提现界面
     */
    public final void showWarningState() {
        // The warning is made visible first. switchWithdrawType may request recent info, and
        // showRecentlyMoney ignores results while this layout is visible, so the cleared fields
        // stay empty.
        mWarningLayout.setVisibility(View.VISIBLE);
        TextView txt = findViewById(R.id.txt);
        TextView next = findViewById(R.id.next);

        // The message depends on pendingApplyId. Any id other than empty or "0" means a withdrawal
        // is in progress, and anything else is treated as missing authentication. onViewClicked
        // uses the same test for the next button.
        if (!TextUtils.isEmpty(pendingApplyId) && !"0".equals(pendingApplyId)) {
            txt.setText("您有进行中的提现申请，暂时无法提现");
            next.setText("查看进度");
        } else {
            txt.setText("因认证要求变更，请先完善实名认证再提现");
            next.setText("去认证");
        }
        // 切回支付宝提现
        switchWithdrawType(false);
        // Clearing the amount runs its watcher, which sets isAmountValid false and disables
        // submit. The bank label and icon are then reset and the whole form is disabled.
        mApplyCashAutoMoney.setText("");
        mApplyCashSelectBank.setText("选择银行");
        mIvBankIcon.setVisibility(View.GONE);
        mApplyCashCardBankNumber.setText("");
        setChildrenEnabled(contentContainer, false);
    }

    /**
     * 显示银行信息
     */
    public final void updateBankView(String bankName, String logoUrl) {
        // An empty bank name is ignored, so a lookup without a name never replaces an earlier
        // valid bank. The logo falls back to icon_bank.
        if (TextUtils.isEmpty(bankName)) {
            return;
        }
        mApplyCashSelectBank.setText(bankName);
        mIvBankIcon.setVisibility(View.VISIBLE);
        ImageLoaderUtils.setImageDefault(logoUrl, mIvBankIcon, R.drawable.icon_bank);
        refreshSureButton();
    }

    /**
     * 根据提现类型来实时刷新比如提现手续费
     */
    public final void refreshBalanceText() {
        // Without balance info only the fee line is hidden, and the balance text keeps whatever it
        // showed before.
        if (cashBalanceInfo == null) {
            mApplyCashExtarMoneyServiceCharge.setVisibility(View.GONE);
            return;
        }

        // Shows the balance after the current mode's fee. For example, balance 100 and bank fee 2
        // display 98 through CommonTools.formatDecimal in bank mode.
        mApplyCashExtarMoney.setText(String.format("可提现金额￥%s", CommonTools.formatDecimal(getAvailableBalance())));
        mApplyCashExtarMoneyServiceCharge.setVisibility(View.VISIBLE);


        // Bank mode uses poundage and ali mode uses aliPayMoney. A fee of exactly 0.00 hides the
        // line.
        if (isBankMode) {
            double poundage = cashBalanceInfo.poundage;//手续费
            if (poundage == 0.00) {
                mApplyCashExtarMoneyServiceCharge.setVisibility(View.GONE);
            } else {
                mApplyCashExtarMoneyServiceCharge.setText(String.format("已扣除手续费￥%s", CommonTools.formatDecimal(poundage)));
            }
        } else {
            double poundage = cashBalanceInfo.aliPayMoney;//手续费
            if (poundage == 0.00) {
                mApplyCashExtarMoneyServiceCharge.setVisibility(View.GONE);
            } else {
                mApplyCashExtarMoneyServiceCharge.setText(String.format("已扣除手续费￥%s", CommonTools.formatDecimal(poundage)));
            }
        }
    }

    /**
     * Returns the balance minus the current mode's fee, or 0 before any balance is loaded. With 0,
     * every positive amount is rejected as over the limit.
     */
    public final double getAvailableBalance() {
        if (cashBalanceInfo != null) {
            return (isBankMode ? cashBalanceInfo.balance - cashBalanceInfo.poundage
                    : cashBalanceInfo.balance - cashBalanceInfo.aliPayMoney);
        }
        return 0;
    }

    /**
     * 展示风险控制弹窗
     */
    public final void showTipsWindow(boolean isShowPop) {
        // Built lazily from the current cardHolder and checkTime. showRecentlyMoney drops it so it
        // is rebuilt when those values change.
        if (tipsWindow == null) {
            tipsWindow = new ApplyCashTipsWindow(this, cardHolder, checkTime);
        }

        int responseViewLocation[] = new int[2];
        mApplyCashNormalQuestion.getLocationOnScreen(responseViewLocation);
        // The anchor point is the right edge of the question view less 7dp, and its top plus 7dp,
        // in screen coordinates.
        float x = (float) (responseViewLocation[0] + mApplyCashNormalQuestion.getWidth()
                - CommonTools.dpToPxWithContext(context, 7));
        float y = (float) (responseViewLocation[1] + CommonTools.dpToPxWithContext(context, 7));
        PointF pointF = new PointF(x, y);
        tipsWindow.setClickPoint(pointF);
        tipsWindow.showDialog(isShowPop);
    }

    /** 提交申请提现，需要做各种校验 */
    public void submitApply() {
        // Checks run in order and each failure shows a toast and stops: empty amount, amount above
        // the balance, bank number length and bank name in bank mode or an empty ali account
        // otherwise, then a missing payment password. Only after all of them does the password
        // dialog open.
        String applycashMoney = mApplyCashAutoMoney.getText().toString();

        if (!TextUtils.isEmpty(applycashMoney)) {
            //判断是否大于最大值
            try {
                // Re-checks the amount with a double comparison against the same available balance
                // the watcher uses. Unparsable text gets the same over-limit message.
                if (Double.parseDouble(mApplyCashAutoMoney.getText().toString()) > getAvailableBalance()) {
                    CommonTools.showToastMessage(this, getString(R.string.yj_user_applycash_max_money));
                    return;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                CommonTools.showToastMessage(this, getString(R.string.yj_user_applycash_max_money));
                return;
            }

            final String bankNumber = mApplyCashCardBankNumber.getText().toString();
            final String ali = mApplyCashCardAliNumber.getText().toString();
            if (isBankMode) {
                if (StringUtils.isNullOrEmpty(bankNumber)) {
                    CommonTools.showToastMessage(this, "请填写16位或19位数字银行卡信息");
                    return;
                } else {
                    // The length check applies to the trimmed number and accepts exactly 15, 16 or
                    // 19 characters. The empty-field toast above mentions only 16 or 19.
                    if (bankNumber.trim().length() != 19
                            && bankNumber.trim().length() != 16
                            && bankNumber.trim().length() != 15) {
                        CommonTools.showToastMessage(this, "请填写15位或16位或19位数字银行卡信息");
                        return;
                    }
                }

                String bankName = mApplyCashSelectBank.getText().toString();

                bankName = !TextUtils.isEmpty(bankName) && "选择银行".equals(bankName) ? "" : bankName;
                if (StringUtils.isNullOrEmpty(bankName)) {
                    CommonTools.showToastMessage(this, "请选择银行信息");
                    return;
                }
            } else {
                if (TextUtils.isEmpty(ali)) {
                    CommonTools.showToastMessage(this, "支付宝账号不能为空");
                    return;
                }
            }
            // hasPayPassword of 0 opens a dialog that leads to the security centre with argument
            // 5. The check is skipped when balance info has not loaded.
            if (cashBalanceInfo != null && cashBalanceInfo.hasPayPassword == 0) {
                new YJDialog(this).setContentText("您还没有支付密码\n请设置支付密码后继续申请提现")
                    .setCancelText("暂不设置")
                    .setConfirmText("去设置")
                    .setClickListener(new YJDialog.OnDialagClickListener() {
                        @Override
                        public void onCancelClick() {
                        }

                        @Override
                        public void onConfirmClick() {
                            ACTLaunch.getInstance().openSecurityCentre(5);
                        }
                    }).showWithStyle(YJDialog.Style.Style2);
                return;
            }


            final String cardName = mApplyCashSelectBank.getText().toString();
            final String holder = mApplyCashName.getText().toString();
            // The typed password is MD5-hashed from its default-charset bytes before it reaches
            // the presenter. Both account strings, the bank label and the current seq id of the
            // chosen type are passed whatever the mode.
            new CashPayDialog(this).setMoney(applycashMoney)
                    .setCallback(new CashPayDialog.ItemPawsswordCallBack() {
                        @Override
                        public void onPassword(String str) {
                            // Type 1 is bank and type 2 is ali, the same keys used by seqIds and
                            // recentMoneyInfos.
                            int reqType = isBankMode ? 1 : 2;
                            presenter.submitWithdraw(reqType, bankNumber, cardName, holder, ali, applycashMoney, MD5Util.encrypt(str.getBytes()), seqIds.get(reqType));
                        }
                    }).show();
        } else {
            CommonTools.showToastMessage(this, getString(R.string.yj_user_applycash_min_money));
        }
    }

    /** 是否认证成功 */
    @Override
    public void showCertificationResult(Map<String, String> isAuth) {
        // Only an explicit "0" marks the user as unauthenticated, so a missing isAuth key counts
        // as authenticated. hasAliService needs an explicit "1".
        isAuthed = !"0".equals(isAuth.get("isAuth"));
        hasAliService = "1".equals(isAuth.get("isService"));
        //有认证之后在进行加载
        if (null != presenter) {
            // The cash check is requested only after the authentication flags are set, because its
            // callbacks read isAuthed to choose the screen state.
            presenter.loadCashCheck();
        }
    }

    @Override
    public void onCertificationPassed() {
        if (null != presenter) {
            presenter.loadCashCheck();
        }
    }

    /**
     * Loads the initial data and decides the state from authentication alone, with no
     * pending-withdrawal check.
     */
    @Override
    public void showCashCheckLoading() {
        loadInitialData(); // 加载所有需要的初始数据

        if (!isAuthed) {
            showWarningState();
        } else {
            showNormalState();
        }
    }

    @Override
    public void hideCashBalanceLoading() {
    }

    /** 是否申请提现 */
    @Override
    public void showCashCheck(CashCheckInfo cashCheckInfo) {
        // Every cash-check result reloads balance, ali recent info and agreements, so each refresh
        // repeats those requests.
        loadInitialData(); // 加载所有需要的初始数据

        // applyOrNot 1 stores the pending id and forces the warning. Otherwise the warning appears
        // only for an unauthenticated user.
        if (cashCheckInfo.getApplyOrNot() == 1) {//已提交申请
            pendingApplyId = "" + cashCheckInfo.getId();
            showWarningState();
        } else { // 可以申请
            if (!isAuthed) {
                showWarningState();
            } else {
                showNormalState();
            }
        }

        // For an apply day D the text reads "现在申请提现，将在D审核，审核成功后，预计3个工作日到账。", with "D审核" and "3"
        // bold and dark. Without an apply day the previous text stays.
        if (EmptyUtils.isNotEmpty(cashCheckInfo.getApplyDay())) { // 预计到账时间
            SpannableStringBuilder builder = new SpanUtils().append("现在申请提现，将在")
                    .append(cashCheckInfo.getApplyDay() + "审核").setBold().setForegroundColor(Cxt.getColor(R.color.text_151515))
                    .append("，审核成功后，预计").append("3").setBold().setForegroundColor(Cxt.getColor(R.color.text_151515))
                    .append("个工作日到账。").create();
            mPredictTv.setText(builder);
        }
    }

    /** 最近的收款信息 */
    @Override
    public void showRecentlyMoney(int type, RecentlyGetMoneyInfo recentlyGetMoneyInfo) {
        // Ignored while the warning is visible, so the fields that showWarningState cleared are
        // not refilled behind the disabled form.
        if (mWarningLayout.getVisibility() == View.VISIBLE) {//如果当前警示状态就不赋值
            return;
        }

        // A null result is not cached, so switching to that mode again requests it again.
        if (recentlyGetMoneyInfo != null) {
            recentMoneyInfos.put(type, recentlyGetMoneyInfo);
            checkTime = recentlyGetMoneyInfo.getCheckTimeInfo();
            tipsWindow = null;
            if (!TextUtils.isEmpty(recentlyGetMoneyInfo.getCardHolder())) {
                cardHolder = recentlyGetMoneyInfo.getCardHolder();
                mApplyCashName.setText(recentlyGetMoneyInfo.getCardHolder());
                // The risk tips are considered only when the record has a holder name.
                showRiskTipsIfNeeded();
            }

            // The seq id is emptied before setText so the watcher takes its normal branch
            // (validation and bank lookup). It is restored afterwards, so the user's next edit
            // replaces the prefilled account instead of appending to it.
            seqIds.put(type, "");
            if (type == 1) {
                mApplyCashCardBankNumber.setText(recentlyGetMoneyInfo.getAccount());
                updateBankView(recentlyGetMoneyInfo.getBankName(), recentlyGetMoneyInfo.getBankImg());
            } else if (type == 2) {
                mApplyCashCardAliNumber.setText(recentlyGetMoneyInfo.getAccount());
            }
            seqIds.put(type, recentlyGetMoneyInfo.getSeqId());
        }
    }

    /**
     * 未展示过时显示风险提示弹窗
     */
    public final void showRiskTipsIfNeeded() {
        // The shown flag is stored per user, under the consumer id for VIP users and the shop id
        // otherwise. This class only reads the flag, so the window opens on every call until
        // something else sets it.
        int uid = Authentication.getInstance().isVip() ? Authentication.getInstance().getConsumerId() : Authentication.getInstance().getShopId();
        boolean isShowed = YJPersonalizedPreference.getInstance().getBoolean("apply_cash_dialog_show" + uid, false);
        if (!isShowed) {
            showTipsWindow(true);
        }
    }

    /** 实际到账银行 */
    @Override
    public void showBankInfo(BankInfo bankInfo) {
        // A null answer is ignored. The cache key comes from the field's text when the answer
        // arrives, which may differ from the number that was queried.
        if (bankInfo != null) {
            String bankNumber = mApplyCashCardBankNumber.getText().toString();
            if (!TextUtils.isEmpty(bankNumber) && bankNumber.length() >= 6) {
                String key = bankNumber.substring(0, 6); // 使用卡号缓存
                bankInfoByPrefix.put(key, bankInfo);
            }
            updateBankView(bankInfo.getBankName(), bankInfo.getBankImg());
        }
    }

    /** 我的余额及相关信息 */
    @Override
    public void showCashBalance(CashBalanceInfo cashBalanceInfo) {
        if (cashBalanceInfo != null) {
            // Writes the static field and refreshes the balance text. An amount typed before the
            // balance arrived is not re-validated until it is edited again.
            this.cashBalanceInfo = cashBalanceInfo;
            refreshBalanceText();
        }
    }

    /** 提交申请成功 */
    @Override
    public void onSubmitApplySuccess(String withdrawId) {
        // Saving the agreement code per consumer id makes showAgreement hide the same agreement on
        // later visits. The warning state then offers "查看进度" for the new id.
        pendingApplyId = withdrawId;
        if (!TextUtils.isEmpty(agreementCode)) {
            YJPersonalizedPreference.getInstance().save("withdraw_agreement_id_"
                    + Authentication.getInstance().getConsumerId(), agreementCode);
        }
        showWarningState();
    }

    @OnClick({R.id.next, R.id.applycash_extar_all, R.id.applycash_to_bank, R.id.applycash_to_ali, R.id.applycash_select_bank, R.id.applycash_normal_question
            , R.id.applycash_sure, R.id.tvAgreement, R.id.applycash_auto_money_clean, R.id.applycash_card_ali_number_clean,
            R.id.applycash_card_bank_number_clean})
    public void onViewClicked(View view) {
        // Handles every bound view. Views disabled by setChildrenEnabled receive no clicks, which
        // keeps the form inert in the warning state.
        int i = view.getId();
        if (i == R.id.next) { // 去认证/查看进度
            // A pending withdrawal opens its detail page. Otherwise an unauthenticated user goes
            // to real-name authentication when the ali service is enabled, or to the security
            // centre if not, both with request 1001. With neither condition the tap does nothing.
            boolean isApplying = !TextUtils.isEmpty(pendingApplyId) && !"0".equals(pendingApplyId);
            if (isApplying) {
                ACT_ApplyCashDetail.startWithCashId(this, pendingApplyId);
            } else if (!isAuthed) {
                YJReportTrack.reportPoint("identification", "提现认证");
                if (hasAliService) {
                    // 跳转实名认证，回调成功后刷新页面
                    ACTLaunch.getInstance().openEditRealnameResult(this, 4, 0, 1001);
                } else {
                    ACT_SecurityCentre.launchForWithdraw(this, true, 1001);
                }
            }

        } else if (i == R.id.applycash_auto_money_clean) {
            // setText("") runs the watcher, which invalidates the amount and disables submit. The
            // normal balance block is then restored in place of any over-limit notice.
            mApplyCashAutoMoney.setText("");
            mApplyCashExtarMore.setVisibility(View.GONE);
            mApplyCashExtraLayout.setVisibility(View.VISIBLE);

        } else if (i == R.id.applycash_card_ali_number_clean) {
            mApplyCashCardAliNumber.setText("");
            mApplyCashCardAliNumberClean.setVisibility(View.INVISIBLE);

        } else if (i == R.id.applycash_card_bank_number_clean) {
            mApplyCashCardBankNumber.setText("");
            mApplyCashCardBankNumberClean.setVisibility(View.INVISIBLE);

        } else if (i == R.id.applycash_extar_all) {
            // Fills the full available balance, after the mode's fee, only when it is positive,
            // and puts the cursor at the end.
            if (getAvailableBalance() > 0) {
                mApplyCashAutoMoney.setText(CommonTools.formatDecimal(getAvailableBalance()));
                mApplyCashAutoMoney.setSelection(mApplyCashAutoMoney.getText().toString().length());
            }
        } else if (i == R.id.applycash_to_bank) {
            switchWithdrawType(true);

        } else if (i == R.id.applycash_to_ali) {
            switchWithdrawType(false);

        } else if (i == R.id.applycash_select_bank) {
            // The chosen bank comes back through onActivityResult with request code 1000.
            ACT_SelectBank.startForResult(this, 1000);

        } else if (i == R.id.tvAgreement) {
            TextView tvAgreement = (TextView) view;
            // With LinkMovementMethod, a tap on the agreement link leaves a selection on the text,
            // so only taps outside the link toggle acceptance and refresh the submit button.
            if (tvAgreement.getSelectionStart() == -1 && tvAgreement.getSelectionEnd() == -1) {
                isAgreementAccepted = !isAgreementAccepted;
                mTvAgreement.setCompoundDrawablesWithIntrinsicBounds(isAgreementAccepted ? R.drawable.icon_withdraw_accept_agreement : R.drawable.icon_withdraw_un_accept_agreement, 0, 0, 0);
                refreshSureButton();
            }
        } else if (i == R.id.applycash_normal_question) {
            showTipsWindow(false);

        } else if (i == R.id.applycash_sure) {
            // The page id matches getPageId. The event is reported before validation, so it counts
            // taps and not successful submissions.
            YjReportEvent.others()
                    .withPageId("page-10026")
                    .withPointId("25936")
                    .send();
            submitApply();
        }
    }


    /**
     * After a PwdSaveBo event the balance is reloaded, which updates hasPayPassword for the next
     * submitApply check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPwdData(PwdSaveBo pwdData) {
        if (null != presenter) {
            presenter.loadCashBalance();
        }
    }

    @Override
    public String getPageId() {
        return "page-10026";
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_applycash;
    }

    @Override
    public void showAgreement(WithdrawAgreementsBo bo) {
        // Only the first agreement is used, and a missing or empty list or an empty name hides the
        // line, which counts as accepted.
        List<WithdrawAgreementsBo.DataBo> list = bo.data;
        if (CollectionUtils.isNotEmpty(list) && !StringUtils.isNullOrEmpty(list.get(0).name)) {
            WithdrawAgreementsBo.DataBo agreement = list.get(0);
            // 按用户id来记录需要再次勾选的协议编码
            String consumerId = "withdraw_agreement_id_" + Authentication.getInstance().getConsumerId();
            String agreementId = YJPersonalizedPreference.getInstance().get(consumerId, "");
            // A saved code equal to this agreement's code means it was accepted in an earlier
            // successful withdrawal, so the line stays hidden.
            if (agreementId != null && agreementId.equals(agreement.code)) {
                // 已勾选过该协议，提现时不需要再勾选
                mTvAgreement.setVisibility(View.GONE);

            } else {
                // agreementCode is set only when the agreement is shown, and onSubmitApplySuccess
                // saves it only in that case.
                agreementCode = agreement.code;
                SpannableStringBuilder spanBuilder = new SpanUtils()
                        .append("请同意").append(agreement.name)
                        .setClickSpan(new ClickableSpan() {
                            @Override
                            public void onClick(@NotNull View widget) {
                                ACTLaunch.getInstance().openWebUrl(agreement.url);
                            }

                            @Override
                            public void updateDrawState(@NotNull TextPaint ds) {
                                // The link is drawn in the theme blue without underline or shadow.
                                ds.setColor(ContextCompat.getColor(activity, R.color.text_2E54D1));
                                ds.setUnderlineText(false);
                                ds.clearShadowLayer();
                            }
                        })
                        .append("后进行提现")
                        .create();

                // Without the movement method the clickable span would not react. It also produces
                // the selection that onViewClicked checks to tell link taps apart.
                mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
                mTvAgreement.setVisibility(View.VISIBLE);
                mTvAgreement.setText(spanBuilder);
            }
        } else {
            mTvAgreement.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops RefreshBean delivery to a destroyed activity. Together with the EventBus
        // unregister, it removes both references the global buses held to it.
        if (refreshSubscription != null && !refreshSubscription.isDisposed()) {
            refreshSubscription.dispose();
        }
        EventBus.getDefault().unregister(this);
    }
}
