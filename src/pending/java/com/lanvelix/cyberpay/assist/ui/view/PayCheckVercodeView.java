/*
 * Drives the SMS verification-code row of a payment form: the user enters or supplies a phone
 * number, taps the get-code button, and the view validates the number, locks the button behind a
 * 60-second countdown and asks the server for a code on a worker thread. Results come back as
 * Handler messages and are handled on the thread that built the view. Success passes the returned
 * PWDID to the registered VercodeListener. Failure passes an empty string, then either shows an
 * exit dialog or unlocks the button for another try.
 */
package com.lanvelix.cyberpay.assist.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvelix.cbframework.R;
import com.lanvelix.cyberpay.assist.common.Parameters;
import com.lanvelix.cyberpay.assist.common.manager.FrameworkManager;
import com.lanvelix.cyberpay.assist.common.util.DialogCreater;
import com.lanvelix.cyberpay.assist.common.util.ProgressDialogCreater;
import com.lanvelix.cyberpay.assist.common.util.ThreadUtil;
import com.lanvelix.cyberpay.assist.common.util.Util;
import com.lanvelix.cyberpay.assist.model.CardInfo;
import com.lanvelix.cyberpay.assist.model.ResponseInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码view
 *
 */
public class PayCheckVercodeView extends LinearLayout implements Handler.Callback {

    public static String TYPE_FIRST = "1";
    public static String TYPE_SECOND = "2";
    /**
     * Public what-code handled by handleMessage; when such a message arrives, its String obj is
     * written straight into the code input. It differs from the private codes 100, 101 and 900.
     */
    public static int MSG_SET_CODE = 10001;

    private Context context;

    private LinearLayout phoneLayout;
    private TextView phoneText;
    private EditText vercodeEditText;
    private CountDownTimer countDownTimer;
    private Button getCodeButton;

    private EditText rcvEditText = null;
    private String btnText;
    private int MSG_GET_CODE_OK = 100;
    private int MSG_GET_CODE_FAIL = 101;
    private int MSG_PROGRESS = 900;
    private boolean disabled;

    /**
     * Handler(Callback) binds to the Looper of the thread that constructs this view, so the worker
     * in requestVercode posts here and every widget update runs on that thread.
     */
    private Handler handler = new Handler(this);
    /**
     * Holds the last successful response; a later failure leaves it unchanged.
     */
    private Vercode vercodeInfo;

    private CardInfo cardInfo = null;
    private String inputErrorMsg = "请输入手机号";

    private String phoneNumber;
    private Map<String, String> smsRequestParameters = new HashMap<String, String>();

    public PayCheckVercodeView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public PayCheckVercodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public EditText getVercodeEditText() {
        return vercodeEditText;
    }

    private void initView() {
        // Inflated with no parent and then attached by addView at the end of initView, so the
        // whole layout becomes this LinearLayout's single child.
        LinearLayout layout = (LinearLayout) LinearLayout.inflate(
                context, R.layout.cyberpay_pay_check_vercode, null);
        vercodeEditText = (EditText) layout
                .findViewById(R.id.id_edt_card_validno);
        phoneLayout = (LinearLayout) layout.findViewById(R.id.pay_phone_layout);
        phoneText = (TextView) layout.findViewById(R.id.phone_text);
        getCodeButton = (Button) layout.findViewById(R.id.id_common_check_vercode_btn_get_code);

        getCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneLayout.setVisibility(VISIBLE);
                if (rcvEditText != null) {
                    // A bound EditText wins over a number given through setRcvObj(String), because
                    // its text is re-read on every click.
                    phoneNumber = rcvEditText.getText().toString();
                }
                // The masked number is shown before any check, so the phone row becomes visible
                // even for an empty or invalid entry.
                phoneText.setText(Util.maskMobile(phoneNumber));
                if (Util.isAnyEmpty(phoneNumber)) {
                    DialogCreater.showWarningMessage(context, inputErrorMsg);
                } else {
                    // The shared static is set with the raw text, spaces included, before the
                    // format check, so an invalid number still overwrites it.
                    Parameters.phoneNumber = phoneNumber;
                    if (!Util.isMobileValid(Util.removeSpaces(phoneNumber))) {
                        DialogCreater.showWarningMessage(context, context.getString(R.string.cyberpay_pay_error_mobilefalse));
                    } else {
                        // Order matters: the button is locked and the countdown running before the
                        // network call. The failure path in handleMessage undoes both.
                        disableGetCodeButton();
                        startCountDown();
                        requestVercode();
                    }
                }
            }
        });
        addView(layout);
    }

    public void setCurrentCardInfo(CardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }


    public void setInputErrorMsg(String inputErrorMsg) {
        this.inputErrorMsg = inputErrorMsg;
    }

    public String getVercode() {
        return vercodeEditText.getText().toString();
    }

    public EditText getCodeInput() {
        return vercodeEditText;
    }

    public void setRcvObj(String phone) {
        phoneNumber = phone;
    }

    public void setRcvObj(EditText edt) {
        rcvEditText = edt;
    }

    public void setEDTHint(int resid) {
        vercodeEditText.setHint(resid);
    }

    public void setBtnText(String txt) {
        btnText = txt;
        getCodeButton.setText(txt);
    }

    public interface VercodeListener {
        void onVercodeReceived(String verifyId);
    }

    private VercodeListener vercodeListener;

    public void setOnVercodeListener(VercodeListener listener) {
        this.vercodeListener = listener;
    }

    public Map<String, String> getSmsRequestParameters() {
        return smsRequestParameters;
    }

    /**
     * 开启重新获取验证码倒计时
     */
    private void startCountDown() {
        if (countDownTimer == null) {
            // Created once and reused: the timer lasts 60,000 ms and ticks every 1,000 ms.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates, so a tick with 45,800 ms left shows 45.
                    getCodeButton.setText(context.getString(
                            R.string.cyberpay_pay_common_card_getsms_time,
                            String.valueOf(millisUntilFinished / 1000)));
                    getCodeButton.setTextColor(context.getResources().getColor(R.color.get_code_butun));
                    getCodeButton.setBackgroundColor(context.getResources().getColor(R.color.get_code_but));
                }

                @Override
                public void onFinish() {
                    enableGetCodeButton();
                    // Falls back to the default label when setBtnText was never called or was
                    // given an empty text.
                    if (Util.isAnyEmpty(btnText)) {
                        btnText = context.getString(R.string.cyberpay_common_get_vercode);
                    }
                    getCodeButton.setText(btnText);
                    getCodeButton.setTextColor(context.getResources().getColor(R.color.cyberpay_text_white_color));
                    getCodeButton.setBackgroundColor(context.getResources().getColor(R.color.get_code_but_backgound));
                }
            };
        }
        // Calling start on an existing timer restarts it from the full 60 seconds.
        countDownTimer.start();

    }

    /**
     * Acts only while a countdown exists. cancel stops onFinish from firing, so it is called
     * directly to restore the label and colours. Clearing the field makes the next click build a
     * fresh timer.
     */
    public void resetView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer = null;
            enableGetCodeButton();
            vercodeEditText.setText("");
            if (Util.isAnyEmpty(btnText)) {
                btnText = context.getString(R.string.cyberpay_common_get_vercode);
            }
            getCodeButton.setText(btnText);
        }
    }

    private void disableGetCodeButton() {
        // The isEnabled guards make repeated calls no-ops; the pressed state is kept in step with
        // the enabled state.
        if (getCodeButton != null && getCodeButton.isEnabled()) {
            getCodeButton.setEnabled(false);
            getCodeButton.setPressed(true);
        }
    }

    private void enableGetCodeButton() {
        if (getCodeButton != null && !getCodeButton.isEnabled()) {
            getCodeButton.setEnabled(true);
            getCodeButton.setPressed(false);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // While disabled is true, every message is consumed and ignored.
        if (disabled) {
            return true;
        }
        // Dismisses the progress dialog shown through MSG_PROGRESS, then hands the verify id to
        // the listener.
        if (msg.what == MSG_GET_CODE_OK) {
            ProgressDialogCreater.dismiss();
            if (msg.obj != null) {
                vercodeInfo = (Vercode) msg.obj;
            }
            if (vercodeListener != null) {
                vercodeListener.onVercodeReceived(vercodeInfo.pwdId);
            }
        } else if (msg.what == MSG_SET_CODE) {
            vercodeEditText.setText((String) msg.obj);
        } else if (msg.what == MSG_GET_CODE_FAIL) {
            // The listener always gets an empty id first, so callers can clear any earlier verify
            // id before the error is shown.
            ProgressDialogCreater.dismiss();
            if (vercodeListener != null) {
                vercodeListener.onVercodeReceived("");
            }
            ResponseInfo responseInfo = (ResponseInfo) msg.obj;
            // Any code other than this fixed value shows a notice whose button runs
            // Util.resetAndExit. Only the matching code keeps the user on this form and unlocks
            // the button for a retry.
            if (!"AAAAAAA".equals(responseInfo.getCode())) {
                DialogCreater.showNotice(context, responseInfo.getMessage(), new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Util.resetAndExit();
                    }
                });
            } else {
                DialogCreater.showNoticeMessage(context, responseInfo.toString());
                // 发送短信失败，释放掉
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer.onFinish();
                    countDownTimer = null;
                }
                enableGetCodeButton();
                if (Util.isAnyEmpty(btnText)) {
                    btnText = context.getString(R.string.cyberpay_common_get_vercode);
                }
                getCodeButton.setText(btnText);
            }
        } else if (msg.what == MSG_PROGRESS) {
            ProgressDialogCreater.show(context);
        }
        return true;
    }

    /**
     * 调用服务端的接口获取相关短信验证码的信息
     */
    private void requestVercode() {
        // Runs off the UI thread; every result goes back only through handler messages.
        ThreadUtil.execute(new Runnable() {

            @Override
            public void run() {
                ResponseInfo respInfo = new ResponseInfo();
                Message msg;
                try {
                    // Posted first so the progress dialog appears before the blocking request.
                    handler.sendEmptyMessage(MSG_PROGRESS);

                    JSONObject json = new JSONObject();
                    json.put("MOBILE", Util.removeSpaces(phoneNumber));
                    json.put("REQTYPE", "04");

                    // Sends MOBILE, with spaces removed, and REQTYPE "04" under the transaction
                    // code "PECPGDYN".
                    json = FrameworkManager.requestFrontCommon(json, "PECPGDYN");

                    respInfo = FrameworkManager.parseResponseInfo(json);
                    if (respInfo.isSuccess()) {
                        Vercode vercode = new Vercode();
                        vercode.pwdId = Util.getJsonString(json, "PWDID");
                        msg = handler.obtainMessage();
                        msg.obj = vercode;
                        msg.what = MSG_GET_CODE_OK;
                        handler.sendMessage(msg);
                        // Returning here skips the failure message below.
                        return;

                    }
                } catch (JSONException e) {
                }

                // Reached when the parsed response is not a success, or when building the JSON
                // throws. In the second case respInfo is still the freshly constructed
                // ResponseInfo.
                msg = handler.obtainMessage();
                msg.what = MSG_GET_CODE_FAIL;
                msg.obj = respInfo;
                handler.sendMessage(msg);

            }
        });
    }


    /**
     * Carries the PWDID from the worker thread to handleMessage as the message obj.
     */
    class Vercode {
        public String pwdId;
    }
}
