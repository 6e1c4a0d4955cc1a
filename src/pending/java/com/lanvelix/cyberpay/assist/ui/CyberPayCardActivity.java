/*
 * Runs a payment with a new bank card. The card arrives in the intent extra "card" and the order
 * comes from the shared OrderInfo. The user enters a phone number, an SMS code and, for non-credit
 * cards, a password. The SMS code request runs on a worker thread and posts 100 (carrying the
 * PWDID value) or 101 back through the base handler. Confirm checks the inputs, stores the card in
 * Parameters.bankCard and the code in CheckVercodeInfo, then calls PayUtils.pay with the same
 * handler and the saved pwdId. Replies handled as 1002 and 1003 in onCustomMessage open the result
 * or failure screen on the UI thread.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvelix.cbframework.CBFramework;
import com.lanvelix.cbframework.R;
import com.lanvelix.cbframework.securitykeyboard.impl.CBDefaultSecurityEditText;
import com.lanvelix.cbframework.securitykeyboard.impl.CBDefaultSecurityKeyboard;
import com.lanvelix.cyberpay.assist.common.Parameters;
import com.lanvelix.cyberpay.assist.common.manager.FrameworkManager;
import com.lanvelix.cyberpay.assist.common.util.CheckItemUtil;
import com.lanvelix.cyberpay.assist.common.util.DialogCreater;
import com.lanvelix.cyberpay.assist.common.util.LoggerUtil;
import com.lanvelix.cyberpay.assist.common.util.PhoneUtil;
import com.lanvelix.cyberpay.assist.common.util.ProgressDialogCreater;
import com.lanvelix.cyberpay.assist.common.util.ThreadUtil;
import com.lanvelix.cyberpay.assist.common.util.Util;
import com.lanvelix.cyberpay.assist.common.util.bussness.PayUtils;
import com.lanvelix.cyberpay.assist.model.CardInfo;
import com.lanvelix.cyberpay.assist.model.CheckVercodeInfo;
import com.lanvelix.cyberpay.assist.model.OrderInfo;
import com.lanvelix.cyberpay.assist.model.ResponseInfo;
import com.lanvelix.cyberpay.assist.ui.custom.CyberInputEncryptor;
import com.lanvelix.cyberpay.assist.ui.custom.MobilePhoneInputWatcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新卡支付界面类,封装了新卡支付的流程
 *
 */
public class CyberPayCardActivity extends CyberPayBaseActivity
{
    private EditText                    phoneEdit;
    private TextView                    phoneText;
    private TextView                    cardTypeText;
    private TextView                    cardNoText;
    private TextView                    replaceCardText;
    private EditText                    verifyCodeEdit;
    private CBDefaultSecurityEditText   passwordEdit;
    private CheckBox                    agreeCheckBox;
    private TextView                    protocolText;
    private LinearLayout                phoneLayout;
    private Button                      getCodeButton;

    /**
     * Read from the intent in initCardInfo. Later it receives the pay mobile and the password, and
     * is shared as Parameters.bankCard.
     */
    private CardInfo                    cardInfo                       = null;        //卡信息
    /**
     * True when the head of the card type equals "02". Credit cards skip the password check.
     */
    private boolean                     isCreditCard                   = false;       //卡类型标志
    private Button                      confirmButton                  = null;        //提交按钮
    private String                      cardType                       = null;        //卡类型
    /**
     * Set from PWDID in a successful SMS reply (message 100) and passed to PayUtils.pay. It stays
     * null until such a reply arrives.
     */
    private String                      pwdId;
    /**
     * While true, onCustomMessage drops every message it receives.
     */
    private boolean                     busy;
    private LinearLayout                passLayout;
    private View                        boxView;
    /**
     * Created lazily by startCountDown and then reused. showErrorAndReset cancels it and sets it
     * to null, so the next code request creates a new one.
     */
    private CountDownTimer              countDownTimer;                               //定时器
    /**
     * Marks the pay result as "02" and finishes all tracked payment activities.
     */
    private View.OnClickListener        cancelPayListener              = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Util.setPayResultCode("02");
            clearActivities();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cyberpay_singlecard_layout);
        // Order matters: initCardInfo must set cardInfo before initViews reads the card number
        // from it.
        registerActivity(this);
        initCardInfo();
        initViews();
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Resets the shared code state each time the screen comes back to the front.
        CheckVercodeInfo.getInstance().reset();

        // Keeps the confirm button in step with the agreement checkbox, for example after
        // returning from the protocol screen.
        if (agreeCheckBox.isChecked() && confirmButton != null)
        {
            confirmButton.setEnabled(true);
        }
        else
        {
            confirmButton.setEnabled(false);
        }
    }

    private void initCardInfo()
    {

        try
        {
            //初始化界面,并将卡类型显示在界面上
            cardTypeText = (TextView) findViewById(R.id.card_type_text);
            // The card arrives as a serializable extra. Any exception in this block is logged and
            // setup carries on.
            cardInfo = (CardInfo) this.getIntent().getSerializableExtra("card");
            cardType = Util.getPipeHeadOrSelf(cardInfo.getCardType());
            // Only the head of the card type is compared. "02" marks a credit card and shows the
            // credit label; anything else shows the generic bank card label.
            if ("02".equals(cardType))
            {
                isCreditCard = true;
                cardTypeText.setText(R.string.bank_credit_card);
            }
            else
            {
                cardTypeText.setText(R.string.bank_card);
            }
            // Refreshes the input encryptor key once each time the screen is created.
            CyberInputEncryptor.INSTANCE.updateKey();
        }
        catch (Exception ex)
        {
            LoggerUtil.logException(ex);
        }
    }

    //初始化视图
    private void initViews()
    {
        //初始化返回按钮
        initBackButton();
        //初始化订单视图
        initOrderInfo();
        //初始化卡类视图
        initCardViews();
    }

    //初始化返回按钮
    private void initBackButton()
    {
        LinearLayout backlayout = (LinearLayout) findViewById(R.id.id_common_footer_img_back_layout);
        backlayout.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View arg0)
            {
                // Only removes this screen from the activity manager; it does not finish the
                // screen here.
                CyberPayCardActivity.this.unregisterActivity(CyberPayCardActivity.this);
            }
        });
    }

    private void initOrderInfo()
    {
        ((TextView) findViewById(R.id.id_txt_order_paymoney)).setText(OrderInfo.getInstance().getPayMoney());
        ((TextView) findViewById(R.id.id_txt_order_mername)).setText(OrderInfo.getInstance().getMerName());
        ((TextView) findViewById(R.id.id_txt_order_orderno)).setText(OrderInfo.getInstance().getOrderNo());
        ((TextView) findViewById(R.id.id_txt_order_time)).setText(OrderInfo.getInstance().getOrderTime());
    }

    private void initCardViews()
    {
        cardNoText = (TextView) findViewById(R.id.id_txt_card_no);
        // The card number is masked first and then split into groups of four for display.
        cardNoText.setText(Util.spaceEveryFour(Util.maskCardNo(cardInfo.getCardNo())));
        replaceCardText = (TextView) findViewById(R.id.replace_card);
        phoneEdit = (EditText) findViewById(R.id.id_edt_card_phone);
        verifyCodeEdit = (EditText) findViewById(R.id.id_edt_card_validno);
        phoneLayout = (LinearLayout) findViewById(R.id.pay_phone_layout);
        phoneText = (TextView) findViewById(R.id.phone_text);
        getCodeButton = (Button) findViewById(R.id.id_common_check_vercode_btn_get_code);
        phoneEdit.addTextChangedListener(new MobilePhoneInputWatcher(phoneEdit, phoneLayout));
        passLayout = (LinearLayout) findViewById(R.id.linear_pass);
        boxView = (View) findViewById(R.id.view_box);
        passwordEdit = (CBDefaultSecurityEditText) findViewById(R.id.id_edt_card_password);
        agreeCheckBox = (CheckBox) findViewById(R.id.select_image);
        protocolText = (TextView) findViewById(R.id.cyberpay_txt_portocols);
        confirmButton = (Button) findViewById(R.id.id_btn_footer_green);
        replaceCardText.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Like the back button, this only unregisters the screen from the activity
                // manager.
                CyberPayCardActivity.this.unregisterActivity(CyberPayCardActivity.this);
            }
        });
        getCodeButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // An empty number shows a warning only. A number that fails isMobileValid after
                // spaces are removed shows a warning and hides the masked-phone line. A valid
                // number shows the masked line, starts the countdown and sends the request.
                if (Util.isAnyEmpty(new String[]
                { phoneEdit.getText().toString() }))
                {
                    DialogCreater.showWarningMessage(CyberPayCardActivity.this,
                            getString(R.string.input_phone));
                    return;
                }
                else if (!Util.isMobileValid(Util.removeSpaces(phoneEdit.getText().toString())))
                {
                    DialogCreater.showWarningMessage(CyberPayCardActivity.this,
                            getString(R.string.cyberpay_pay_error_mobilefalse));
                    phoneLayout.setVisibility(View.GONE);
                    return;
                }
                phoneLayout.setVisibility(View.VISIBLE);
                phoneText.setText(Util.maskMobile(phoneEdit.getText().toString()));
                // The countdown starts before any reply arrives, so a failed request is undone
                // later by showErrorAndReset.
                startCountDown();
                requestSmsCode();
            }
        });
        agreeCheckBox.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (agreeCheckBox.isChecked())
                {
                    confirmButton.setEnabled(true);
                }
                else
                {
                    confirmButton.setEnabled(false);
                }
            }
        });
        protocolText.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(CyberPayCardActivity.this,
                        CyberPayProtocols.class);
                startActivity(intent);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                submitPayment();
            }
        });
    }

    //申请短信验证码
    private void requestSmsCode()
    {
        // Runs on a pool thread, and every UI change goes through the handler.
        ThreadUtil.execute(new Runnable()
        {
            @Override
            public void run()
            {
                ResponseInfo responseInfo = new ResponseInfo();
                try
                {
                    // Posts 900 so the base handler shows the progress dialog on the UI thread.
                    handler.sendEmptyMessage(900);
                    JSONObject jsonRequest = new JSONObject();
                    jsonRequest.put("MOBILE", Util.removeSpaces(phoneEdit.getText()
                            .toString()));
                    // Asks the PECPGDYN service, with REQTYPE 04, for a code for the entered
                    // number with its spaces removed.
                    jsonRequest.put("REQTYPE", "04");
                    JSONObject jsonResponse = FrameworkManager.requestFrontCommon(
                            jsonRequest, "PECPGDYN");
                    responseInfo = FrameworkManager.parseResponseInfo(jsonResponse);
                    // On success the reply's PWDID goes out as message 100, and the return skips
                    // the failure message below.
                    if (responseInfo.isSuccess())
                    {
                        Message msg = handler.obtainMessage();
                        msg.obj = Util.getJsonString(jsonResponse, "PWDID");
                        msg.what = 100;
                        handler.sendMessage(msg);
                        return;
                    }
                }
                catch (JSONException jsone)
                {
                    LoggerUtil.logException(jsone);
                }
                // Reached after a failed reply or a JSONException. If the exception came before
                // parsing, responseInfo is still the empty one created above.
                Message msg = handler.obtainMessage();
                msg.what = 101;
                msg.obj = responseInfo;
                handler.sendMessage(msg);
            }
        });
    }

    //申请短信定时器方法
    private void startCountDown()
    {
        if (countDownTimer == null)
        {
            // Total time is 1000 * 60 = 60000 ms with a tick every 1000 ms, so the label counts
            // down seconds: 45000 ms left shows 45.
            int time = 1000;
            countDownTimer = new CountDownTimer(time * 60, time)
            {
                @Override
                public void onTick(long millisUntilFinished)
                {
                    String str = CyberPayCardActivity.this.getString(
                            R.string.cyberpay_pay_common_card_getsms_time,
                            String.valueOf(millisUntilFinished / 1000));
                    getCodeButton.setText(str);
                    getCodeButton.setTextColor(getResources().getColor(
                            R.color.get_code_butun));
                    getCodeButton.setBackgroundColor(getResources().getColor(
                            R.color.get_code_but));
                }

                @Override
                public void onFinish()
                {
                    // At the end the button gets back its normal label and colours, and the
                    // masked-phone line is hidden.
                    resetGetCodeButton();
                    getCodeButton.setText(getString(R.string.cyberpay_common_get_vercode));
                    getCodeButton.setTextColor(getResources().getColor(
                            R.color.cyberpay_text_white_color));
                    getCodeButton.setBackgroundColor(getResources().getColor(
                            R.color.get_code_but_backgound));
                    phoneLayout.setVisibility(View.GONE);
                }
            };
        }
        // Calling start on the kept timer restarts the full 60 seconds.
        countDownTimer.start();
    }

    private void resetGetCodeButton()
    {
        // Touches the button only when it is disabled; an enabled button is left as it is.
        if (getCodeButton != null && !getCodeButton.isEnabled())
        {
            getCodeButton.setEnabled(true);
            getCodeButton.setPressed(false);
        }
    }

    //提交信息方法
    private void submitPayment()
    {
        try
        {
            PayUtils payUtils = new PayUtils();
            if (!checkInputs())
            {
                // If any check fails, the button is enabled again and nothing is sent.
                confirmButton.setEnabled(true);
                return;
            }
            // A "*" in the field means the masked stored number is still shown, so the card's own
            // mobile is used instead of the typed text.
            if (phoneEdit.getText().toString().trim().indexOf("*") != -1)
            {
                cardInfo.setPayMobile(cardInfo.getMobile());
            }
            else
            {
                cardInfo.setPayMobile(Util.removeSpaces(phoneEdit.getText().toString()));
            }
            // The password comes from the field's tag, not its text. A missing tag gives an empty
            // password.
            Object pwdTag = passwordEdit.getTag();
            pwdTag = pwdTag == null ? "" : pwdTag;
            cardInfo.setPassword(Util.trimOrEmpty(pwdTag.toString()));
            CheckVercodeInfo.getInstance().setVercode(
                    Util.trimOrEmpty(verifyCodeEdit.getText().toString().trim()));
            // Stored in a static field, where code outside this screen can read the card.
            Parameters.bankCard = cardInfo;
            ProgressDialogCreater.show(CyberPayCardActivity.this);
            // Passes this screen's handler, the pwdId from the SMS reply (still null if none has
            // arrived) and the device imei.
            payUtils.pay(handler, pwdId, PhoneUtil.getInstance(this).getString("imei"));
        }
        catch (Exception ex)
        {
            LoggerUtil.logException(ex);
        }
    }

    /**
     * Checks run in order: phone, then SMS code, then the password for non-credit cards only. The
     * first failure stops the chain.
     */
    private boolean checkInputs()
    {
        try
        {
            //检查手机号
            if (!checkPhone())
            {
                return false;
            }
            //检查贷记卡信息
            if (isCreditCard)
            {
                if (!checkVerifyCode())
                {
                    return false;
                }
            }
            else
            {
                if (!checkVerifyCode())
                {
                    return false;
                }
                if (!checkPassword())
                {
                    return false;
                }
            }
        }
        catch (Exception ex)
        {
            LoggerUtil.logException(ex);
        }
        return true;
    }

    private boolean checkPhone()
    {
        String phones;
        // Same "*" rule as submitPayment, so the number checked is the same number that is later
        // sent.
        if (phoneEdit.getText().toString().trim().indexOf("*") != -1)
        {
            phones = cardInfo.getMobile();
        }
        else
        {
            phones = Util.removeSpaces(phoneEdit.getText().toString());
        }
        return CheckItemUtil.checkMobile(this, phones);
    }

    private boolean checkPassword()
    {
        boolean ps = true;
        try
        {
            Object pwdTag = passwordEdit.getTag();
            pwdTag = pwdTag == null ? "" : pwdTag;
            // Both the tag value and the visible text go to the checker.
            String passwordCipherText = Util.trimOrEmpty(pwdTag.toString());
            String passwordPlainText = Util.trimOrEmpty(passwordEdit.getText()
                    .toString());

            ps = CheckItemUtil.checkBankCardPassword(this, passwordCipherText,
                    passwordPlainText);
        }
        catch (Exception ex)
        {
            LoggerUtil.logException(ex);
        }
        return ps;
    }

    private boolean checkVerifyCode()
    {
        if (verifyCodeEdit != null)
        {
            // The trimmed code is written to the shared CheckVercodeInfo and then read back for
            // the check, so the shared value is always the one that was checked.
            CheckVercodeInfo.getInstance().setVercode(verifyCodeEdit.getText().toString().trim());
        }
        return CheckItemUtil.checkSmsCode(this, CheckVercodeInfo.getInstance().getVercode());
    }

    /**
     *   @param keyCode
     *   @param event
     *   @return    boolean   
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back with the security keyboard hidden unregisters this screen before the base class
        // handles the key. With the keyboard showing, the base class only hides it.
        if (keyCode == KeyEvent.KEYCODE_BACK && !CBFramework.getSecurityKeyboard().isShowing())
        {
            CyberPayCardActivity.this.unregisterActivity(CyberPayCardActivity.this);
        }
        return super.onKeyDown(keyCode, event);
    }

    //处理消息方法
    @Override
    public boolean onCustomMessage(Message msg)
    {
        if (busy)
        {
            return true;
        }
        int flag = msg.what;
        try
        {
            switch (msg.what)
            {
            //加载动画消息
                case 900:
                    ProgressDialogCreater.show(this);
                    break;
                //申请短信成功消息
                case 100:
                    ProgressDialogCreater.dismiss();
                    if (msg.obj != null)
                    {
                        // The PWDID is kept locally for submitPayment and also stored in the
                        // shared CheckVercodeInfo.
                        pwdId = (String) msg.obj;
                        CheckVercodeInfo.getInstance().setPwdId(pwdId);
                    }
                    break;
                //申请短信失败消息
                case 101:
                    ProgressDialogCreater.dismiss();
                    ResponseInfo responseInfo = (ResponseInfo) msg.obj;
                    // Code AAAAAAA shows the server message unchanged. For other codes, a reply
                    // whose text equals the timeout message first gets the shorter no-signal
                    // message. Both paths reset the get-code button once the notice is tapped.
                    if ("AAAAAAA".equals(responseInfo.getCode()))
                    {
                        showErrorAndReset(responseInfo);
                    }
                    else
                    {
                        if ("网络超时。若动账类交易，请查询余额或明细确认交易是否成功".equals(responseInfo
                                .toString()))
                        {
                            responseInfo.setMessage("网络无信号，请检查网络连接");
                        }
                        showErrorAndReset(responseInfo);
                    }
                    break;
                //发送单笔支付请求消息
                case 1000:
                    ProgressDialogCreater.show(this);
                    break;
                //单笔支付成功接收信息
                case 1002:
                    ProgressDialogCreater.dismiss();
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    // Copies STT, TRANAMT, TRANJNLNO, SUBJECT and TIMEEND into the shared
                    // OrderInfo, where the result screen started next can read them.
                    OrderInfo.getInstance().setStatus(Util.getJsonString(jsonObject, "STT"));
                    OrderInfo.getInstance().setTranAmt(Util.getJsonString(jsonObject, "TRANAMT"));
                    OrderInfo.getInstance().setTranJnlNo(Util.getJsonString(jsonObject, "TRANJNLNO"));
                    OrderInfo.getInstance().setSubject(Util.getJsonString(jsonObject, "SUBJECT"));
                    OrderInfo.getInstance().setTimeEnd(Util.getJsonString(jsonObject, "TIMEEND"));
                    Intent intent = new Intent();
                    intent.setClass(this, CyberPayResultActivity.class);
                    startActivity(intent);
                    // The tracked activities are cleared only after the result screen has been
                    // started.
                    clearActivities();
                    break;
                //单笔支付失败接收信息
                case 1003:
                    ProgressDialogCreater.dismiss();
                    ResponseInfo r2 = (ResponseInfo) msg.obj;
                    String msgs = "网络超时。若动账类交易，请查询余额或明细确认交易是否成功";
                    // A timeout reply only shows a notice and keeps the user on this screen. Any
                    // other failure opens the failure screen with the reply message as RESPMSG.
                    if (msgs.equals(r2.toString()))
                    {
                        DialogCreater.showNoticeMessage(this, "网络无信号，请检查网络连接");
                        return true;
                    }
                    Intent failureIntent = new Intent(this,
                            CyberPayFailureActivity.class);
                    failureIntent.putExtra("RESPMSG", r2.getMessage());
                    startActivity(failureIntent);
                    break;
                default:
                    break;
            }
        }
        catch (Exception he)
        {
            LoggerUtil.logException(he);
        }
        // Always reports the message as handled, even after an exception.
        return true;
    }

    //展示错误,并重置获取验证码按钮
    private void showErrorAndReset(ResponseInfo responseInfo)
    {
        // The reset runs only when the notice's button is tapped, so the countdown keeps running
        // while the dialog is open.
        DialogCreater.showNotice(CyberPayCardActivity.this, responseInfo.getMessage(),
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (countDownTimer != null)
                        {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        resetGetCodeButton();
                        getCodeButton.setText(getString(R.string.cyberpay_common_get_vercode));
                        getCodeButton.setTextColor(getResources().getColor(
                                R.color.cyberpay_text_white_color));
                        getCodeButton.setBackgroundColor(getResources().getColor(
                                R.color.get_code_but_backgound));
                        phoneLayout.setVisibility(View.GONE);
                    }
                });
    }
    /**
     *   @param ev
     *   @return    boolean   
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Only a finger-down is checked, and the event is always passed on afterwards, so the tap
        // still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            View v = getCurrentFocus();
            if (isTouchOutsideEdit(v, ev))
            {
                hideKeyboard(v.getWindowToken());
                // Both the system input method and the security keyboard are closed.
                CBDefaultSecurityKeyboard.INSTANCE.hide();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    //隐藏键盘
    private void hideKeyboard(IBinder token)
    {
        // A null token, meaning no window, is skipped and nothing is hidden.
        if (token != null)
        {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
    //判断编辑视图
    private boolean isTouchOutsideEdit(View v, MotionEvent event)
    {
        // Bounds are strict. With the field at left 20 and width 300, an x of 20.5 to 319.5 is
        // inside, while 20 or 320 counts as outside. Focus on a view that is not an EditText, or
        // no focus at all, returns false, so nothing is hidden.
        if ((v != null) && (v instanceof EditText))
        {
            int[] l =
            { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0], top = l[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if ((event.getX() > left) && (event.getX() < right)
                    && (event.getY() > top) && (event.getY() < bottom))
            {
                return false;
            }
            return true;
        }
        return false;
    }

}
