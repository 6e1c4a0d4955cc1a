/*
 * Screen where the user sets up a yunbi red packet from an amount, a number of people and a
 * message, in luck mode (the amount is the total) or common mode (the amount is per person). Every
 * edit to the two inputs runs refreshAll, which rereads both fields, rebuilds the hints from
 * maxMoney and maxPeople, validates them, recolors the views and enables or disables the share
 * button. Tapping share starts a chain of presenter callbacks: cash balance and pay-password
 * check, password dialog, loadBalanceId, shareYunBi, loadShareUrl, then a share through WeChat or
 * shareToWeWork. maxMoney comes from the coin config reply capped by the balance passed in the
 * intent. coinSeqId, rewardPending and shareDone carry state from those callbacks into onResume
 * and onDestroy.
 */
package com.obleto.prirarix.market.activity.yunbi;

import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.prirarix.utils.secure.MD5Util;
import com.prirarix.yunjicore.dialog.YJDialog;
import com.prirarix.yunjicore.dialog.YJLoadingDialog;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.yunbi.contract.YunBiContract;
import com.obleto.prirarix.market.activity.yunbi.presenter.YunBiPresenter;
import com.obleto.prirarix.market.comm.Constants;
import com.obleto.prirarix.market.entitys.BalanceYunBiIdBo;
import com.obleto.prirarix.market.entitys.YunBiShareBo;
import com.obleto.prirarix.market.utils.YunBiReportUtil;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.personalized.bo.CashBalanceInfo;
import com.obleto.prirarix.personalized.bo.CheckWeWorkBo;
import com.obleto.prirarix.personalized.bo.ShareBo;
import com.obleto.prirarix.personalized.bo.ShopSummaryBo;
import com.obleto.prirarix.personalized.bo.YunBiCoinConfigBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.BaseYJConstants;
import com.obleto.prirarix.personalized.comm.CheckWeWorkModel;
import com.obleto.prirarix.personalized.dialog.CashPayDialog;
import com.obleto.prirarix.personalized.listener.LoadCallback2;
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow;
import com.obleto.prirarix.personalized.utils.ShareOtherUtils;
import com.obleto.prirarix.personalized.utils.ShareUrlUtils;
import com.obleto.report.behavior.news.YJReportTrack;

import org.greenrobot.eventbus.EventBus;

/**
 * 发云币红包页面
 *
 */

@Route(path = "/market/yunbi_share_balance")
public class ACT_YunBiShareBalance extends YJSwipeBackActivity implements YunBiContract.YunBiShareView, YunBiContract.IYunBiIdView, YunBiContract.ICashBalanceView, YunBiContract.ICoinConfigView, YunBiContract.IYunbiShareUrlView {
    @BindView(10647)
    TextView mTvShare;
    @BindView(10728)
    TextView mTvTips;
    @BindView(10539)
    TextView mTvMoney;
    @BindView(10541)
    TextView mTvMoneyUnit;
    @BindView(10755)
    TextView mTvYuan;

    @BindView(10573)
    TextView mTvPeopleNum;
    @BindView(10574)
    TextView tvPeopleUnit;

    /**
     * Label that toggleLuckPacket switches between a total-amount text and a single-amount text;
     * it is recolored together with the amount field on money errors.
     */
    @BindView(10735)
    TextView mTvTotalMoney;

    @BindView(10571)
    TextView mTvPacketType01;
    @BindView(10572)
    TextView mTvPacketType02;
    @BindView(8861)
    ImageView mImgLuck;
    @BindView(8537)
    EditText mEdtDescribe;
    /**
     * Single error line shared by the money and people checks; moneyErrorShown and
     * peopleErrorShown decide when it may be hidden.
     */
    @BindView(10432)
    TextView mTvErrorTips;
    /**
     * Amount input: the packet total in luck mode, the per-person amount in common mode. Its
     * InputFilter caps length and decimals, and updateMaxHint rebuilds its hint.
     */
    @BindView(8539)
    EditText mEdtMoneyNumber;
    /**
     * People input; its hint shows maxPeople, which updatePeopleHint keeps within 1 to 100.
     */
    @BindView(8540)
    EditText mEdtPeopleNum;
    @BindView(10009)
    LinearLayout mShareLayout;

    /**
     * 拼手气,普通红包的状态
     */

    private boolean luckMode = true;
    /**
     * 余额
     */
    private double balance;
    /**
     * 最高人数
     */
    private int maxPeople;

    /**
     * 可发的最大金额
     */
    private double maxMoney = 200.00;

    /**
     * 输入的金额
     */
    private double inputMoney = 0;

    /**
     * 最大金额输入框的长度
     */
    private int maxMoneyLength;

    /**
     * 输入的人数
     */
    private int peopleCount = 0;

    /**
     * 总的金额
     */
    private double totalMoney;

    /**
     * 人数是否有错误
     */
    private boolean peopleInvalid;

     /**
      * 人数错误提示是否显示
      */
    private boolean peopleErrorShown;

    /**
     * 金额是否有错误
     */
    private boolean moneyInvalid;

    /**
     * 金额错误提示是否显示
     */
    private boolean moneyErrorShown;

    /**
     * Send limit from the coin config reply; getLabel compares against it to choose the hint
     * wording.
     */
    private double upperBound;
    /**
     * Check result kept by showWeChatPopup when the popup is shown; shareByChannel needs it for
     * channel 14 and refuses that channel while it is null.
     */
    private CheckWeWorkBo weWorkInfo;
    /**
     * Set when the share request succeeds with data type 0; onDestroy then posts an event so
     * subscribers elsewhere learn a packet was sent.
     */
    private boolean rewardPending = false;
    /**
     * Set once a share has been handed to channel 1 or 14; onResume then closes this page and
     * opens the detail page for coinSeqId.
     */
    private boolean shareDone = false;
    /**
     * Id returned through showYunBiId; reused for shareYunBi, the share url request, the ShareBo
     * and the detail page.
     */
    private long coinSeqId;
    private ShareBo shareBo;
    private WeChatPopuWindow popupWindow;
    /**
     * Blocks a second popup; it is flipped on show and flipped back in the dismiss listener.
     */
    private boolean popupShowing;
    /**
     * Registered under key 1001 in initPresenter; it receives every request this page makes and
     * calls back the view methods below.
     */
    private YunBiPresenter presenter;
    private YJLoadingDialog loadingDialog;

    /**
     * Callers also set the matching error flag, so the hide methods know the line is still needed.
     */
    private void showErrorTips(String message) {
        mTvErrorTips.setVisibility(View.VISIBLE);
        mTvErrorTips.setText(message);
    }

    /**
     * Shown when the cash balance reply says no pay password exists. Confirming opens the security
     * centre, cancelling does nothing, and in both cases the send flow stops here.
     */
    private void showSetPayPasswordDialog() {
        new YJDialog(this)
                .setContentText("您还没有支付密码\n请设置支付密码后继续")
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

    }

    /**
     * Failure of the share request: closes the loading dialog, reports a failed send and toasts
     * the server message when there is one.
     */
    @Override
    public void showShareFailure(int code,String msg) {
        hideLoading();
        reportShareResult("失败;");
        if(!StringUtils.isNullOrEmpty(msg)){
            CommonTools.showGlobalToastMessage(msg);
        }
    }

    /**
     * Same as showShareFailure, but with no message to show.
     */
    @Override
    public void showShareError() {
        hideLoading();
        reportShareResult("失败;");
    }

    /**
     * Reached when loadBalanceId yields no id; the flow stops with a failure report.
     */
    @Override
    public void showYunBiIdEmpty() {
        reportShareResult("失败;");
        hideLoading();
    }

    /**
     * Result of shareYunBi. Only errorCode 0 with data type 0 continues: rewardPending is set and
     * submitShare requests the share url while the loading dialog stays up. A nonzero data type is
     * passed as the code to showShareResultDialog. errorCode -1 reaches that method too and ends
     * in a toast. Any other code toasts the server message.
     */
    @Override
    public void showShareInfo(YunBiShareBo shareBo) {
        reportShareResult("成功;");
        if(shareBo == null){
            hideLoading();
            return;
        }

        if(shareBo.getErrorCode() == 0){
            if(shareBo.getData().getType() == 0){
                rewardPending = true;
                submitShare(coinSeqId);
            }else {
                hideLoading();
                rewardPending = false;
                showShareResultDialog(false, shareBo.getData().getType(), shareBo.getData().getTypeName());
            }
        }else if(shareBo.getErrorCode() == -1){
            hideLoading();
            rewardPending = false;
            showShareResultDialog(false, shareBo.getErrorCode(), shareBo.getErrorMessage());
        }else {
            hideLoading();
            rewardPending = false;
            if(!StringUtils.isNullOrEmpty(shareBo.getErrorMessage())){
                CommonTools.showGlobalToastMessage(shareBo.getErrorMessage());
            }
        }

    }

    /**
     * Builds the ShareBo from the shop name, the message text and inputMoney, then resolves the
     * returned url before the channel check.
     */
    @Override
    public void showShareUrl(String url) {
        String shareTitle = BoHelp.getInstance().getShopSummaryBo().getShopName() + "，给您发云币啦！";
        shareBo = new ShareBo();
        shareBo.setBitmapID(R.drawable.icon_yunbi);
        shareBo.setTitle(shareTitle);
        shareBo.setDesc(getDescribeText());
        // inputMoney is the amount field as typed, so in common mode this is the per-person value,
        // not totalMoney.
        shareBo.setYunbiMoney(String.valueOf(inputMoney));
        shareBo.setShareTime(System.currentTimeMillis());
        shareBo.setYunBiId(coinSeqId);
        url = BaseYJConstants.adjustNetworkUrl(url);
        ShareUrlUtils.getInstance().resolveUrl(url, new ShareUrlUtils.UrlIntercept() {
            @Override
            public void onResult(String shareUrl) {
                // An empty resolved url leaves the ShareBo without a url; the share check still
                // runs.
                if(!StringUtils.isNullOrEmpty(shareUrl)){
                    shareBo.setUrl(shareUrl);
                }
                startShareCheck(mTvShare,shareBo);
            }
        });
    }

    /**
     * Stores the id from loadBalanceId and sends the share request with the people count as text,
     * the message, and 0 for luck mode or 1 for common mode.
     */
    @Override
    public void showYunBiId(BalanceYunBiIdBo yunBiIdBo) {
        coinSeqId = yunBiIdBo.data.coinSeqId;
        if(presenter != null){
            presenter.shareYunBi(coinSeqId,String.valueOf(peopleCount),getDescribeText(),luckMode ? 0 :1);
        }
    }

    /**
     * Empty: nothing on this page reacts to this callback.
     */
    @Override
    public void showShareResult(BaseYJBo shareResult) {
    }

    /**
     * Called from both startShareCheck callbacks. Without check data, or with showStatus 0, it
     * shares straight to channel 1; otherwise it shows the popup for choosing a channel. The
     * shareBo parameter is used only for the null check and the popup content, while sharing
     * always uses the field this.shareBo.
     */
    private void showWeChatPopup(View view,ShareBo shareBo,CheckWeWorkBo weWorkBo){
        hideLoading();
        if(shareBo == null)return;
        // A popup already on screen blocks a second one, so a later check callback cannot stack
        // popups.
        if(popupShowing)return;
        if(weWorkBo==null||weWorkBo.getData()==null|| weWorkBo.getData().showStatus==0){
            shareByChannel(1,this.shareBo);
        }else {
            this.weWorkInfo = weWorkBo;
            popupWindow = new WeChatPopuWindow(activity);
            popupWindow.showYunBi(shareBo,weWorkBo);
            popupWindow.show(view);
            popupWindow.setWechatShareBlocked(true);
            popupShowing = !popupShowing;//更新状态
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dismissal notifies the popup and clears popupShowing, so a later check may
                    // show it again.
                    popupWindow.popuwindowDismiss();
                    popupShowing = !popupShowing;
                }
            });
            popupWindow.setOnWeChatItemClick(new WeChatPopuWindow.OnWeChatItemClick() {
                @Override
                public void callBack(int type) {
                    // Type 0 is ignored; other types are tracked with the yunbi id and passed to
                    // shareByChannel, where only 1 and 14 share anything.
                    if (type == 0) {
                        return;
                    }else{
                        YJReportTrack.trackSharePage("",type == 1 ? "微信":type == 14 ? "企微" : "" ,"20","$YB_"+shareBo.getYunBiId(),"未使用");
                        shareByChannel(type,ACT_YunBiShareBalance.this.shareBo);
                    }
                }
            });
        }
    }

    /**
     * First step after the share tap: a null reply is treated as a network error, hasPayPassword 1
     * opens the password dialog, and any other value asks the user to set a password.
     */
    @Override
    public void showCashBalance(CashBalanceInfo cashBalanceInfo) {
        hideLoading();
        if(cashBalanceInfo==null){
            CommonTools.showGlobalToastMessage("网络异常");
            return;
        }
        if(cashBalanceInfo.hasPayPassword==1){
            showPayPasswordDialog();
        }else {
            showSetPayPasswordDialog();
        }
    }

    /**
     * A reply without data is treated as a network error; the share button keeps its state, so the
     * user can tap again.
     */
    @Override
    public void showCashBalanceEmpty() {
        hideLoading();
        CommonTools.showGlobalToastMessage("网络异常");
    }

    /**
     * Derives maxMoney as the smaller of balance and upperBound, with 200 when that is 0 or below.
     * For example, balance 350 and bound 200 give 200, balance 50 gives 50, and balance 0 gives
     * 200. maxMoneyLength becomes the length of maxMoney formatted at scale 2, which the amount
     * filter uses as its character cap.
     */
    @Override
    public void showCoinConfig(YunBiCoinConfigBo configBo) {
        // An unparsable bound keeps the previous upperBound, which is 0 on the first reply; the
        // minimum below is then at most 0 and maxMoney falls back to 200.
        try{
            upperBound = Double.parseDouble(configBo.data.coinSendBalanceUpperBound);
        }catch (Exception e){
            e.printStackTrace();
        }
        double coinconfig = balance;
        if(coinconfig>upperBound){
            coinconfig = upperBound;
        }
        maxMoney = coinconfig;
        if(coinconfig<=0){
            maxMoney = 200;
        }
        // The server text replaces the tips line only when it is present.
        if(!StringUtils.isNullOrEmpty(configBo.data.coinSendBalanceDoc)){
            mTvTips.setText(configBo.data.coinSendBalanceDoc);
        }
        maxMoneyLength = CommonTools.formatWithScale(2,maxMoney).length();
        updateMaxHint();
    }

    /**
     * Used when the config request fails: the bound becomes 200 and maxMoney is the balance capped
     * at 200, e.g. balance 120 gives 120 and balance 500 gives 200.
     */
    @Override
    public void showCoinConfigError() {
        upperBound = 200;
        double coinconfig = balance;
        if(coinconfig>200){
            coinconfig = 200;
        }
        maxMoney = coinconfig;
        maxMoneyLength = CommonTools.formatWithScale(2,maxMoney).length();
        updateMaxHint();
    }

    /**
     * Hints differ by mode because the amount field is the total in luck mode and a single share
     * in common mode; both paths end in updatePeopleHint.
     */
    private void updateMaxHint(){
        if(luckMode){
            updateLuckHint();
        }else {
            updateCommonHint();
        }
    }

    /**
     * 生成拼手气的提示
     */
    private void updateLuckHint(){
        //拼手气
        String tip;
        // In luck mode the amount hint always shows maxMoney, labelled by getLabel.
        tip = getLabel(maxMoney) + CommonTools.formatWithScale(2, maxMoney);
        mEdtMoneyNumber.setHint(tip);
        // Each person needs at least 0.01, so the amount in cents is the most people. For example,
        // 1.50 gives 150, which updatePeopleHint caps at 100, and an empty amount gives 0, which
        // also becomes 100.
        maxPeople = (int)Math.round(inputMoney/0.01);
        updatePeopleHint();
    }

    /**
     * 生成普通红包的提示
     */
    private void updateCommonHint(){
        String tip;
        // With an amount typed, maxPeople is how many whole shares of it fit into maxMoney, e.g.
        // 200 / 3 gives 66, and an amount over maxMoney gives 1. The amount hint is left unchanged
        // in this branch.
        if(inputMoney>0){
            if(inputMoney > maxMoney){
                maxPeople = 1;
            }else {
                maxPeople =  (int)(maxMoney / inputMoney);
            }
        }else{
            //如果金额为0
            if(peopleCount>0){
                // With only a people count, the hint shows the largest single share, e.g. maxMoney
                // 200 and 8 people give 25.00. maxPeople, taken from maxMoney in cents, is far
                // above 100 and gets capped.
                double single = maxMoney/peopleCount;
                tip = getLabel(single) + CommonTools.formatWithScale(2,single);
                mEdtMoneyNumber.setHint(tip);
                maxPeople = (int)Math.round(maxMoney/0.01);
            }else{
                tip = getLabel(maxMoney) + CommonTools.formatWithScale(2,maxMoney);
                mEdtMoneyNumber.setHint(tip);
                maxPeople = (int)Math.round(maxMoney/0.01);
            }

        }
        updatePeopleHint();
    }

    /**
     * 生成人数的提示
     */
    private void updatePeopleHint(){
        // 0 or below and anything over 100 both become 100, so the people hint never shows more
        // than 100.
        if(maxPeople<=0||maxPeople>100){
            maxPeople = 100;
        }
        mEdtPeopleNum.setHint("最多"+maxPeople);
    }

    /**
     * 获取标签
     */
    private String getLabel(double money){
        // Exact double comparison: 最高 appears only when the shown value equals the server bound,
        // e.g. maxMoney 200 with bound 200; a per-person value such as 25 gets 可发.
        if(upperBound == money){
            return "最高";
        }else{
            return "可发";
        }
    }

    /**
     * The presenter must exist before loadCoinConfig is sent. The listeners are attached last,
     * after initBalance has made the share button unclickable.
     */
    @Override
    public void initView() {
        initPresenter();
        initTitle();
        initBalance();
        setupInputListeners();
    }

    /**
     * Registers the presenter under key 1001 and binds this activity as its view for that key
     * before asking for the coin config.
     */
    private void initPresenter(){
        addPresenter(1001, new YunBiPresenter(context, 1001));
        presenter = getPresenter(1001, YunBiPresenter.class);
        presenter.putView(1001, this);
        presenter.loadCoinConfig();
    }

    private void initTitle(){
        NewTitleView titleView = new NewTitleView(this, R.string.yj_market_yunbi_hongbao, new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        titleView.setDefaultStyle();
        titleView.setActionListener(new NewTitleView.ActionInterface() {
                    @Override
                    public void onAction(View view) {
                        // The title action opens the coin help page, with its url passed through
                        // Constants.appendTimestamp.
                        ACTLaunch.getInstance().openSubWebViewUrl(Constants.appendTimestamp(Constants.coinHelpUrl()));
                    }
                });
    }

    private void initBalance(){
        // The caller passes the balance as a string extra; a missing or non-numeric value leaves
        // balance at 0.
        String balanceStr = getIntent().getStringExtra("balance");
        balance = 0;
        try{
            balance  = Double.parseDouble(balanceStr);
        }catch (Exception e){
            e.printStackTrace();
        }
        Typeface typeface = Typeface.createFromAsset(getAssets(),"fonts/DIN-Medium.ttf");
        mTvMoney.setTypeface(typeface);
        mTvMoneyUnit.setTypeface(typeface);
        loadingDialog = new YJLoadingDialog(context);
        // Share starts unclickable; refreshShareButton enables it only once both inputs are
        // non-zero and valid.
        mTvShare.setClickable(false);

    }


    /**
     * The amount field gets an InputFilter, and both fields get a TextWatcher that calls
     * refreshAll after each change.
     */
    private void setupInputListeners() {
        mEdtMoneyNumber.setFilters(new InputFilter[]{new InputFilter() {
            private int decimalDigits = 2;
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning an empty string drops the typed text; null keeps it as typed.
                String dValue = source.toString();
                String dotValue = dest.toString();
                //限制字符长度
                if(dotValue.length() >= maxMoneyLength){
                    // maxMoneyLength is 0 until a config callback sets it, so until then every
                    // insertion is refused.
                    return "";
                }

                if (TextUtils.isEmpty(dValue)) {
                    // An empty source is a deletion; returning empty lets the deletion stand.
                    return "";
                }

                if (".".equals(dValue)) {
                    // A dot is refused where more than two characters follow the cursor, e.g.
                    // typing it after the 1 in 1234 would leave three decimals.
                    if ((dotValue.length() - dstart) > 2) {
                        return "";
                    }
                }
                if (".".equals(dValue) && dotValue.length() == 0) {
                    // A dot typed into an empty field becomes 0. so the text still parses.
                    return "0.";
                }
                if (dotValue.contains(".")) {
                    int index = dotValue.indexOf(".");//找到小数点位置
                    // With the dot at index 1 in 1.23, typing at the end (dend 4) gives 4 - 1 = 3,
                    // which is refused.
                    if ((dend - index) >= (decimalDigits + 1)) {//控制小数不多于两位
                        return "";
                    } else {
                        // Also refuses a digit typed among the decimals once two exist, e.g. at
                        // dend 2 in 1.23.
                        if (dend > index && (dotValue.length() - index) > decimalDigits) {//输入位置为小数点后，做拦截
                            return "";
                        }

                    }
                }
                return null;
            }
        }});
        mEdtMoneyNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit revalidates both fields, because the people limit depends on the amount
                // and the amount checks depend on the mode.
                refreshAll();
            }
        });

        mEdtPeopleNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshAll();
            }
        });
    }

    /**
     * 刷新所有的界面
     */
    private void refreshAll(){
        // Values are read first, then maxPeople is set, which checkPeopleLimit needs, then the two
        // checks run, and the total comes last. The people check runs after the money check, so
        // its message replaces the money message when both fail.
        readInputs();
        updateMaxHint();
        checkMoneyLimit();
        checkPeopleLimit();
        updateTotalMoney();
    }

    private void readInputs(){
        double money = 0;
        try {
            String moneyInput = mEdtMoneyNumber.getText().toString();
            if(!StringUtils.isNullOrEmpty(moneyInput)){
                // Empty or unparsable text counts as 0, so a half-typed value never throws out of
                // the watcher.
                money  = Double.parseDouble(moneyInput);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
         this.inputMoney = money;
        int people = 0;
        try {
            String peopleInput = mEdtPeopleNum.getText().toString();
            if(!StringUtils.isNullOrEmpty(peopleInput)){
                people  = Integer.parseInt(peopleInput);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        this.peopleCount = people;
    }

    /**
     * 显示更新总的金额
     */
    private void updateTotalMoney() {
        //显示总的金额
        if (luckMode) {
            // Luck mode: the typed amount is the total. Common mode: the amount times the people
            // count, e.g. 2.50 × 4 = 10.00.
            totalMoney = inputMoney;
        } else {
            totalMoney = peopleCount * inputMoney;
        }
        //显示总的金额
        mTvMoney.setText(String.valueOf(CommonTools.formatWithScale(2, totalMoney)));
    }


    /**
     * 检查输入的金额
     */
    private void checkMoneyLimit() {
        // Zero means there is nothing to check yet, so any money error is cleared rather than
        // shown.
        if (inputMoney == 0) {
            mTvMoney.setText(R.string.yj_market_yunbi_normal_money);
            setMoneyValid();
        } else if (inputMoney > maxMoney) {
            // Over the limit, luck mode reports maxMoney as the total cap and common mode reports
            // it as the single-share cap.
            if (luckMode) {
                String warningTips = String.format(getResources().getString(R.string.yj_market_yunbi_share_max_money_tips), String.valueOf(CommonTools.formatWithScale(2, maxMoney)));
                showErrorTips(warningTips);
                setMoneyInvalid();
            } else {
                String warningTips = String.format(getResources().getString(R.string.yj_market_yunbi_share_single_money_tips), String.valueOf(CommonTools.formatWithScale(2, maxMoney)));
                showErrorTips(warningTips);
                setMoneyInvalid();
            }
        } else {
            setMoneyValid();
        }
    }

    /**
     * 检查人的信息
     */
    private void checkPeopleLimit() {
        //如果人数为0,退回,因为这个地方也会得到金额输入框的判断
        if (peopleCount == 0) {
            setPeopleValid();
        } else {
            if (inputMoney > 0) { //金额不为0
                if (luckMode) { //拼手气
                    //判断人数和单个金额
                    if (Math.round(inputMoney / 0.01) < peopleCount) {
                        // Luck mode needs at least 0.01 per person: for example, 0.05 split among
                        // 6 gives 5 cents for 6 people and fails.
                        showErrorTips(getResources().getString(R.string.yj_market_yunbi_money_error_tips));
                        setPeopleInvalid();
                    } else if (peopleCount > maxPeople) {
                        // Next, peopleCount above maxPeople fails; after updatePeopleHint,
                        // maxPeople is at most 100.
                        showErrorTips(String.format(getResources().getString(R.string.yj_market_yunbi_share_number), String.valueOf(maxPeople)));
                        setPeopleInvalid();
                    } else {
                        setPeopleValid();
                    }
                } else {
                    // Common mode checks the sum first, e.g. 30 per person for 7 people is 210,
                    // above a maxMoney of 200.
                    double total = inputMoney*peopleCount;
                    if (total > maxMoney){
                        String warningTips = String.format(getResources().getString(R.string.yj_market_yunbi_share_max_money_tips),CommonTools.formatWithScale(2,maxMoney));
                        showErrorTips(warningTips);
                        setPeopleInvalid();
                    }else if (peopleCount > maxPeople) {
                        showErrorTips(String.format(getResources().getString(R.string.yj_market_yunbi_share_single_number), String.valueOf(maxPeople)));
                        setPeopleInvalid();
                    } else {
                        setPeopleValid();
                    }
                }
            } else { //如果金额为0
                // With no amount, only the people cap applies; in luck mode that cap is 100,
                // because an empty amount gives 0.
                if (peopleCount > maxPeople) {
                    if (luckMode) {
                        showErrorTips(String.format(getResources().getString(R.string.yj_market_yunbi_share_number), String.valueOf(maxPeople)));
                    } else {
                        showErrorTips(String.format(getResources().getString(R.string.yj_market_yunbi_share_single_number), String.valueOf(maxPeople)));
                    }
                    setPeopleInvalid();
                } else {
                    setPeopleValid();
                }
            }
        }
    }

    /**
     * Clearing the money error keeps the shared error line while a people error is still flagged;
     * refreshShareButton then rechecks both inputs.
     */
    private void setMoneyValid(){
        hideMoneyError();
        moneyInvalid = false;
        setTotalColorNormal();
        refreshShareButton();
    }

    /**
     * The button is disabled at once, without consulting the people state.
     */
    private void setMoneyInvalid(){
        moneyErrorShown = true;
        moneyInvalid = true;
        setTotalColorError();
        disableShareButton();
    }

    private void setPeopleValid(){
        hidePeopleError();
        peopleInvalid = false;
        setPeopleColorNormal();
        refreshShareButton();
    }

    /**
     * The error line is hidden only when the other check has no error showing.
     */
    private void hideMoneyError(){
        moneyErrorShown = false;
        if(!peopleErrorShown){
            mTvErrorTips.setVisibility(View.GONE);
        }
    }

    private void hidePeopleError(){
        peopleErrorShown = false;
        if(!moneyErrorShown){
            mTvErrorTips.setVisibility(View.GONE);
        }
    }

    private void setPeopleInvalid(){
        peopleInvalid = true;
        peopleErrorShown = true;
        setPeopleColorError();
        disableShareButton();
    }

    private void setTotalColorNormal(){
        int resource = getColorCompat(R.color.text_333333);
        mTvTotalMoney.setTextColor(resource);
        mEdtMoneyNumber.setTextColor(resource);
        mTvYuan.setTextColor(resource);
    }

    private void setTotalColorError(){
        int resource = getColorCompat(R.color.text_F10D3B);
        mTvTotalMoney.setTextColor(resource);
        mEdtMoneyNumber.setTextColor(resource);
        mTvYuan.setTextColor(resource);
    }

    private void setPeopleColorNormal(){
        int resource = getColorCompat(R.color.text_333333);
        mTvPeopleNum.setTextColor(resource);
        tvPeopleUnit.setTextColor(resource);
        mEdtPeopleNum.setTextColor(resource);
    }

    private void setPeopleColorError(){
        int resource = getColorCompat(R.color.text_F10D3B);
        mTvPeopleNum.setTextColor(resource);
        tvPeopleUnit.setTextColor(resource);
        mEdtPeopleNum.setTextColor(resource);
    }

    private void enableShareButton(){
        mTvShare.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_f91e6d_f10d3b_180));
        mTvShare.setClickable(true);
    }

    private void disableShareButton(){
        mTvShare.setBackground(ContextCompat.getDrawable(this, R.drawable.bg_cccccc_100));
        mTvShare.setClickable(false);
    }

    /**
     * Enabled only when both inputs are non-zero and neither flag is set; e.g. amount 10 with
     * people 0 stays disabled.
     */
    private void refreshShareButton(){
        boolean param = inputMoney == 0 || peopleCount == 0;
        boolean error = moneyInvalid || peopleInvalid;
        //分享的按钮
        if(param || error){
            disableShareButton();
        }else{
            enableShareButton();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // rewardPending marks a successful send; posting a new YunBiCoinConfigBo on the default
        // EventBus lets subscribers elsewhere react when this page closes.
        if(rewardPending){
            EventBus.getDefault().post(new YunBiCoinConfigBo());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the user comes back after a share was started, shareDone closes this page and opens
        // the detail page for coinSeqId.
        if(shareDone){
            finish();
            ACTLaunch.getInstance().openYunbiShareDetailDefault(coinSeqId);
        }
    }

    /**
     * 切换红包类型
     */
    private void toggleLuckPacket() {
        //切换拼手气
        if(luckMode){
            luckMode = false;
            //主标题变成当前普通红包
            mTvPacketType01.setText(R.string.yj_market_current_common_packet1);
            mTvPacketType02.setText(R.string.yj_market_change_luck_packet1);
            mImgLuck.setVisibility(View.GONE);
            mTvTotalMoney.setText(R.string.yj_market_yunbi_single_money);
        }else {
            luckMode = true;
            //主标题变成当前拼手气红包
            mTvPacketType01.setText(R.string.yj_market_current_luck_packet1);
            mTvPacketType02.setText(R.string.yj_market_change_common_packet1);
            mImgLuck.setVisibility(View.VISIBLE);
            mTvTotalMoney.setText(R.string.yj_market_yunbi_total_money);
        }
        // Switching mode keeps both typed values but changes what they mean, so the hints, checks
        // and total are all recomputed.
        refreshAll();
    }

    @OnClick({10572, 10647})
    public void onViewClicked(View view) {
        // A share tap shows loading and fetches the cash balance; showCashBalance then decides
        // which dialog comes next.
        int id = view.getId();
        if (id == R.id.tv_packet_type02) {
            toggleLuckPacket();
        } else if (id == R.id.tv_share) {//发红包
            showLoading();
            presenter.loadCashBalance();
            YunBiReportUtil.reportNewsEntryClick();
        }
    }

    private void showPayPasswordDialog(){
        // The dialog shows totalMoney. The entered password goes through MD5Util.encrypt before
        // loadBalanceId, which also receives the total and the people count.
        new CashPayDialog(this).setMoney(CommonTools.formatWithScale(2,totalMoney)).hideTips().setSureText("确认").setCallback(new CashPayDialog.ItemPawsswordCallBack() {
            @Override
            public void onPassword(String paws) {
                showLoading();
                presenter.loadBalanceId(totalMoney,peopleCount, MD5Util.encrypt(paws.getBytes()));
            }
        }).show();
    }

    /**
     * Both onStart and onSuccess lead to showWeChatPopup, the first with no check data.
     */
    private void startShareCheck(View view,ShareBo shareBo){
        CheckWeWorkModel checkWeWorkModel = new CheckWeWorkModel();
        checkWeWorkModel.setCallback(new LoadCallback2<CheckWeWorkBo>() {
            @Override
            public void onStart() {
                showWeChatPopup(view,shareBo,null);
            }

            @Override
            public void onSuccess(CheckWeWorkBo checkWeWorkBo) {
                showWeChatPopup(view,shareBo,checkWeWorkBo);
            }
        });
        checkWeWorkModel.requestCheckWeWork();
    }

    private String getDescribeText(){
        String shareText = mEdtDescribe.getText().toString();
        // An empty message falls back to the default hint string, which is then used in both the
        // share request and the ShareBo.
        return StringUtils.isNullOrEmpty(shareText) ? getResources().getString(R.string.yj_market_yunbi_say_hint) : shareText;
    }

    private int getColorCompat(int colorId){
        return ContextCompat.getColor(this,colorId);
    }

    private void shareByChannel(int type,ShareBo shaBo){
        // Channel 1 shares to WeChat. Channel 14 needs weWorkInfo and toasts a network failure
        // without it. Other values do nothing, and only a started share sets shareDone.
        switch (type){
            case 1:
                ShareOtherUtils.shareToWechat(activity,shaBo,1);
                shareDone = true;
                break;
            case 14:
                if(weWorkInfo == null){
                    CommonTools.showToastNow(activity,activity.getResources().getString(R.string.network_failure));
                    return;
                }else{
                    ShareOtherUtils.shareToWeWork(activity,shaBo,weWorkInfo);
                    shareDone = true;
                }
                break;
        }
    }

    private void reportShareResult(String type){
        // The reported text joins the result and the mode, e.g. 成功;拼手气红包;.
        String tiltle = luckMode? "拼手气红包;":"普通红包;";
        YJReportTrack.trackOperation("btn_发云币红包",type+tiltle);
    }

    /**
     * Requests the share url for this id and the current shop; the reply arrives in showShareUrl.
     */
    private void submitShare(long coinSeqId){
        ShopSummaryBo shopSummaryBo = BoHelp.getInstance().getShopSummaryBo();
        if(presenter != null){
            presenter.loadShareUrl(coinSeqId,shopSummaryBo.getShopId());
        }
    }

    private void showLoading() {
        // loadingDialog is created in initBalance; the null check covers calls made before that.
        if (loadingDialog != null) {
            loadingDialog.showWithTitleRes(R.string.loading);
        }
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }


    @Override
    public String getPageId() {
        return "page-10232";
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_market_yunbisharenew;
    }

    /**
     * Maps codes to UI. Codes 2, 5, 6, 7 and 8 show a dialog whose confirm closes this page, and
     * -1 shows msg as a toast. Code 4 shows a continue-sharing dialog only when isPeopleError is
     * true, and its confirm reruns startShareCheck. Other codes show nothing.
     */
    private void showShareResultDialog(boolean isPeopleError, int code, String msg) {
        switch (code) {
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
                new YJDialog(activity)
                        .setContentText(msg)
                        .setConfirmText("分享别的云币")
                        .setClickListener(new YJDialog.OnDialagClickListener() {
                            @Override
                            public void onCancelClick() {

                            }

                            @Override
                            public void onConfirmClick() {
                                finish();
                            }
                        }).showWithStyle(YJDialog.Style.Style1);
                break;
            case -1:
                CommonTools.showToastMessage(activity, msg);
                break;
            case 4:
                if (isPeopleError) {
                    new YJDialog(activity)
                            .setContentText(msg)
                            .setConfirmText("继续分享")
                            .setCancelText("分享其他云币")
                            .setClickListener(new YJDialog.OnDialagClickListener() {
                                @Override
                                public void onCancelClick() {

                                }

                                @Override
                                public void onConfirmClick() {
                                    startShareCheck(mTvShare,shareBo);
                                }
                            }).showWithStyle(YJDialog.Style.Style2);
                }
                break;
            default:
        }
    }


}
