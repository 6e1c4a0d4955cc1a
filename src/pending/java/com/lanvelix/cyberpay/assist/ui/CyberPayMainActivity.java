/*
 * Runs the main payment screen: once the session is ready it reads merchant, order and token
 * values from the launching intent's JSON, then chains background requests through handler
 * messages. queryOrder fills the shared OrderInfo singleton and posts QUERY_CARDINFO_GETTOKEN,
 * which starts queryLastCard. That request stores any previously used card in
 * Parameters.creditCard, and both its success and its error code lead to isMainActivity building
 * the views. The next button validates the form and sends the number to queryCardInfo, whose
 * result opens CyberPayCardActivity when the card type matches. response, OrderInfo and Parameters
 * are written on worker threads and read on the handler side.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvelix.cbframework.R;
import com.lanvelix.cyberpay.assist.common.Parameters;
import com.lanvelix.cyberpay.assist.common.manager.FrameworkManager;
import com.lanvelix.cyberpay.assist.common.util.DialogCreater;
import com.lanvelix.cyberpay.assist.common.util.LoggerUtil;
import com.lanvelix.cyberpay.assist.common.util.PhoneUtil;
import com.lanvelix.cyberpay.assist.common.util.ProgressDialogCreater;
import com.lanvelix.cyberpay.assist.common.util.ThreadUtil;
import com.lanvelix.cyberpay.assist.common.util.Util;
import com.lanvelix.cyberpay.assist.model.CardInfo;
import com.lanvelix.cyberpay.assist.model.OrderInfo;
import com.lanvelix.cyberpay.assist.model.ResponseInfo;
import com.lanvelix.cyberpay.assist.ui.custom.CardNoInputWatcher;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 主支付页面
 */
public class CyberPayMainActivity extends CyberPayBaseActivity
{
    /**
     * Set to the activity in onSessionReady and null before that; the worker threads and the
     * package-level card-type listeners read it.
     */
    Context context = null;

    /**
     * Result of the latest request, shared by all workers: each one replaces it through
     * resetResponse, fills it from the reply and passes it in the message it posts.
     */
    private ResponseInfo response = null;

    /**
     * Package-private, like cvnInput, expDateInput, creditLayout, addCommCardView, cardTypeView,
     * cardType and dialog, so the card-type listener classes in this package can change them.
     */
    EditText cardNoInput = null;

    EditText cvnInput;

    EditText expDateInput;

    private boolean lastCardSaved = false;

    private ImageView cardIcon = null;

    private CardNoInputWatcher cardNoWatcher = null;
    
    private ImageView addCardButton;
    
    LinearLayout creditLayout;
    
    View addCommCardView;
    
    TextView cardTypeView;
    
    private ImageView cardTypeImage;
    /**
     * "01" goes with the card_lx label and hidden credit fields, and "02" with card_credit_lx and
     * the CVN and expiry inputs. queryCardInfo accepts a card only when the server's CARDTYPE
     * equals this value.
     */
    String cardType = "01";

    /**
     * The card-type listeners dismiss this before applying their choice.
     */
    AlertDialog dialog;
    
    private RelativeLayout cardTypeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LoggerUtil.logDebug("mainpayoncreate", "mainpayoncreate");
        // Only the layout is set here; the views are looked up later in isMainActivity, after the
        // order and last-card requests finish.
        setContentView(R.layout.cyberpay_mainpay_layout);
    }
    
    @Override
    protected void onSessionReady()
    {
        super.onSessionReady();

        context = this;
        
        registerActivity(this);
        
        // Clears any card left from an earlier session, so bindCardViews prefills only a card set
        // during this one.
        Parameters.creditCard = null;

        // Must run before queryOrder, which sends the merchantId, orderNo and token stored here.
        startHandshake();

        queryOrder();

    }
    
    /***
     * 页面握手并接受握手数据
     */
    private void startHandshake()
    {
        Intent intent = getIntent();
        // Without an intent the pay state is set to "02" through finishWithResult, and the three
        // parameters keep their old values.
        if (null == intent)
        {
            finishWithResult("02");
            return;
        }

        JSONObject jObject = null;

        // The data extra holds a JSON object string; a missing extra or malformed text makes the
        // JSONObject constructor throw, which lands in the catch below.
        String data = intent.getStringExtra("data");
        try
        {
            jObject = new JSONObject(data);
            Parameters.merchantId = Util.getJsonString(jObject, "MCHNO"); // 商户号
            Parameters.orderNo = Util.getJsonString(jObject, "ORDERNO"); // 订单号
            Parameters.token = Util.getJsonString(jObject, "MERJNLNO"); // token
        }
        catch (Exception e)
        {
            LoggerUtil.logException(e);

            // On failure all three values become empty strings, so queryOrder still sends its
            // keys, only blank.
            Parameters.merchantId = "";
            Parameters.orderNo = "";
            Parameters.token = "";
        }

    }

    /**
     * Runs from both last-card outcomes in onCustomMessage. bindCardViews reads
     * Parameters.creditCard, so by the time it runs queryLastCard has either set that card or left
     * it as it was.
     */
    private void isMainActivity()
    {
        bindBackButton();
        // showOrderInfo fills the header from OrderInfo: amount from getOrderAmount, merchant name
        // from getProductName (MERNAME), order number from getOrderType (ORDERNO) and time from
        // getOrderCode (ORDERDATE), as queryOrder stores them.
        showOrderInfo();
        bindCardViews();
        bindNextButton();
    }

    /***
     * 显示支付订单信息
     */
    private void showOrderInfo()
    {
        ((TextView) findViewById(R.id.id_txt_order_paymoney)).setText(OrderInfo.getInstance().getOrderAmount());
        ((TextView) findViewById(R.id.id_txt_order_mername)).setText(OrderInfo.getInstance().getProductName());
        ((TextView) findViewById(R.id.id_txt_order_orderno)).setText(OrderInfo.getInstance().getOrderType());
        ((TextView) findViewById(R.id.id_txt_order_time)).setText(OrderInfo.getInstance().getOrderCode());

    }

    private void bindBackButton()
    {
        LinearLayout backButton = (LinearLayout) findViewById(R.id.id_common_footer_img_back_layout);
        // The footer back area does what the hardware back key does in onKeyDown: it finishes with
        // "05".
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finishWithResult("05");
            }
        });
    }
    
    /**
     * 卡信息部分控件个方法绑定
     */
    private void bindCardViews()
    {
        // All lookups must come before the branches below, which write to these views.
        cardTypeView = (TextView)findViewById(R.id.cord_type);
        cardTypeLayout = (RelativeLayout)findViewById(R.id.card_type_layout);
        
        cardNoInput = (EditText) findViewById(R.id.id_edt_bankcard_no);
        
        addCardButton = (ImageView)findViewById(R.id.img_addcommcard);
        
        cvnInput = (EditText) findViewById(R.id.edt_card_cvn);
        expDateInput = (EditText) findViewById(R.id.edt_expdate);
        
        creditLayout = (LinearLayout)findViewById(R.id.credit_layout);
        
        addCommCardView = findViewById(R.id.addcommcard_view);
        
        cardTypeImage = (ImageView)findViewById(R.id.card_type_image);
        cardNoWatcher = new CardNoInputWatcher(cardNoInput);
        // The watcher is attached before any prefill, so the stored-card branch has to switch it
        // off before it writes text.
        cardNoInput.addTextChangedListener(cardNoWatcher);

        cardNoInput.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {

            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                LoggerUtil.logDebug("edt_LastCardInfo", hasFocus + "");
            }
        });
        
        // Each tap flips the add-card state through toggleAddCard.
        addCardButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                toggleAddCard();
            }
        });
        
        // Parameters.creditCard is non-null here only when queryLastCard created a card from its
        // reply; otherwise the type picker is locked to the debit type.
        if (Parameters.creditCard != null)
        {
            // The type is forced back to "01" first, so a stored card is prefilled only when its
            // own type is "01".
            resetCardType();

            // "".equals tolerates null, so an empty number and a null number both reach
            // disableAddCard without throwing.
            if ("".equals(Parameters.creditCard.getCardNo())
                || Parameters.creditCard.getCardNo() == null)
            {
                disableAddCard();
            }
            else
            {
                try
                {
                    if (cardType.equals(Parameters.creditCard.getCardType()))
                    {
                        // setText fires the TextWatcher callbacks, so the watcher is turned off
                        // before the stored number is written.
                        cardNoWatcher.setEnabled(false);
                        
                        // The stored number goes through getPipeHead before formatCardNoGrouped
                        // prepares it for display.
                        String cardNo = Util.getPipeHead(Parameters.creditCard.getCardNo());
                        cardNoInput.setText(Util.formatCardNoGrouped(cardNo));
                        // The button's focusable flag doubles as its on/off state and is read back
                        // by toggleAddCard; the on state also sets Parameters.isPaying.
                        addCardButton.setBackgroundResource(R.drawable.icon_button);
                        addCardButton.setFocusable(true);
                        Parameters.isPaying = true;
                    }
                    else
                    {
                        disableAddCard();
                    }
                }
                catch (Exception e)
                {
                    LoggerUtil.logException(e);
                }
                
            }
        }
        else
        {
            // With no stored card the type layout is disabled and its image hidden, so only the
            // debit type "01" is offered.
            cardTypeLayout.setEnabled(false);
            cardTypeImage.setVisibility(View.GONE);
            cardTypeView.setText(getResources().getString(R.string.card_lx));
            disableAddCard();
            cardType = "01";
        }
    }

    /**
     * The off state of the add-card button: the icon_button_un background, not focusable, and
     * Parameters.isPaying false.
     */
    private void disableAddCard()
    {
        addCardButton.setBackgroundResource(R.drawable.icon_button_un);
        addCardButton.setFocusable(false);
        Parameters.isPaying = false;
    }
    
    private void resetCardType()
    {
        cardTypeView.setText(getResources().getString(R.string.card_lx));
        cardType = "01";
    }

    /**
     * Flips between the two states using focusable as the flag. For example, a focusable button
     * turns into icon_button_un with isPaying false, and the next tap restores icon_button with
     * isPaying true.
     */
    private void toggleAddCard()
    {
        if (!addCardButton.isFocusable())
        {
            addCardButton.setBackgroundResource(R.drawable.icon_button);
            String cardNo = cardNoInput.toString();
            addCardButton.setFocusable(true);
            Parameters.isPaying = true;
        }
        else
        {
            addCardButton.setBackgroundResource(R.drawable.icon_button_un);
            addCardButton.setFocusable(false);
            Parameters.isPaying = false;
        }
    }

    /***
     * 为卡号输入绑定下一步按钮
     */
    private void bindNextButton()
    {
        Button nextButton = (Button) findViewById(R.id.id_btn_next);
        nextButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only a fully valid form reaches submitCardNo; each failed check has already
                // shown its own notice.
                if (validateForm())
                {
                    submitCardNo();
                }
            }
        });
    }

    /***
     * 提交用户输入卡号到服务器查询卡信息
     */
    private void submitCardNo()
    {
        // The number keeps its grouping spaces here; queryCardInfo removes them before sending.
        String cardNo = Util.trimOrEmpty(cardNoInput.getText().toString().trim());

        queryCardInfo(cardNo, false);
    }

    /**
     * Returns the trimmed number, or "" after validateCardNo has shown a notice, so callers test
     * for empty.
     */
    private String getValidCardNo()
    {
        String cardNo = Util.trimOrEmpty(cardNoInput.getText().toString().trim());
        if (!validateCardNo(cardNo))
        {
            return "";
        }

        return cardNo;
    }

    private boolean validateCardNo(String cardNo)
    {
        // The checks run in order and stop at the first failure, so one call shows at most one
        // notice.
        if (TextUtils.isEmpty(cardNo))
        {
            // 请输入卡号码
            DialogCreater.showNoticeMessage(context,
                getString(R.string.cyberpay_error_input_cardno));
            return false;
        }

        // The leading-zero check runs on the trimmed text before spaces are removed.
        if (cardNo.startsWith("0"))
        {
            // 卡号不能以0开头
            DialogCreater.showNoticeMessage(context,
                getString(R.string.cyberpay_error_input_cardno_error));
            return false;
        }

        // Length counts characters without spaces: "1234 5678 9012" is 14 characters but 12
        // digits, so it is rejected, while sixteen digits written in four groups pass.
        cardNo = cardNo.replaceAll(" ", "");
        if (cardNo.length() < 13 || cardNo.length() > 19)
        {
            // 卡号应该为13~19位数
            DialogCreater.showNoticeMessage(context,
                getString(R.string.cyberpay_error_input_cardno_count_error));
            return false;
        }

        return true;
    }
    
    /**
     * 校验各个输入框
     */
    private boolean validateForm()
    {
        // The order amount is compared with getSessionId, which queryOrder fills from AMOUNT.
        // compareTo returns -1 when the amount is smaller, so an amount of 50.00 against 100.00
        // shows the limit notice, and equal values pass.
        if (Util.toBigDecimal(OrderInfo.getInstance().getOrderAmount()).compareTo(
            Util.toBigDecimal(OrderInfo.getInstance().getSessionId())) == -1)
        {
            DialogCreater.showNoticeMessage(context,
                getString(R.string.cyberpay_pay_limitquery_cardmoney_dialog));
            return false;
        }

        // These card checks match validateCardNo; they come after the amount check, so an amount
        // below the limit is reported first.
        if (TextUtils.isEmpty(Util.trimOrEmpty(cardNoInput.getText().toString().trim())))
        {
            // 请输入卡号码
            DialogCreater.showNoticeMessage(context,
                getString(R.string.cyberpay_error_input_cardno));
            return false;
        }

        if (Util.trimOrEmpty(cardNoInput.getText().toString().trim()).startsWith("0"))
        {
            // 卡号不能以0开头
            DialogCreater.showNoticeMessage(context,
                getString(R.string.cyberpay_error_input_cardno_error));
            return false;
        }

        String cardNo = Util.trimOrEmpty(cardNoInput.getText().toString().trim()).replaceAll(" ",
            "");
        if (cardNo.length() < 13 || cardNo.length() > 19)
        {
            // 卡号应该为13~19位数
            DialogCreater.showNoticeMessage(context,
                getString(R.string.cyberpay_error_input_cardno_count_error));
            return false;
        }
        
        // The credit fields are checked only when the label shows card_credit_lx, which the credit
        // type listener sets.
        if (getResources().getString(R.string.card_credit_lx).equals(cardTypeView.getText().toString()))
        {
            if (TextUtils.isEmpty(Util.trimOrEmpty(cvnInput.getText().toString().trim())))
            {
                DialogCreater.showNoticeMessage(context,
                    getString(R.string.cyberpay_error_input_cvn));
                return false;
            }
    
            // After spaces are removed the CVN must be exactly 3 characters: "12 3" becomes "123"
            // and passes, "1234" fails.
            if (Util.trimOrEmpty(cvnInput.getText().toString().trim()).replaceAll(" ", "").length() != 3)
            {
                // CVN2码为3位数字
                DialogCreater.showNoticeMessage(context,
                    getString(R.string.cyberpay_error_input_cvn_number));
                return false;
            }
    
            // The expiry input only has to be non-empty here.
            if (TextUtils.isEmpty(Util.trimOrEmpty(expDateInput.getText().toString().trim())))
            {
                // 请输入到期日期
                DialogCreater.showNoticeMessage(context,
                    getString(R.string.cyberpay_error_input_date));
                return false;
            }
        }
        return true;
    }

    /**
     * Result codes the worker threads post and onCustomMessage dispatches. The branches for
     * replies dismiss the progress dialog shown when the request started, except
     * QUERY_CARDINFO_GETTOKEN, which keeps it up for the next request.
     */
    private static final int QUERY_CARDINFO_SUCCESS = 202;

    private static final int QUERYTOKEN_ERROR = 4000;

    private static final int QUERYCARDINFO_ERROR = 4003;
    
    private static final int QUERY_DETAIL_CARDTYPE_ERROR = 4002;
    
    
    /**
     * TEST has an empty branch in onCustomMessage.
     */
    private static final int TEST = 10001;

    private static final int QUERY_CARDINFO_GETTOKEN = 200;

    private static final int QUERY_CARDINFO_LASTCARD = 201;

    private static final int QUERY_CARDINFO_SUCCESS_DETAIL = 204;
    
    private static final int QUERYCARDINFO_ERROR_DETAIL = 4001;

    /**
     * Runs the next step for each posted code. Any exception in a branch is logged, and the
     * message still counts as handled because true is returned.
     */
    @Override
    public boolean onCustomMessage(Message msg)
    {
        try
        {
            switch (msg.what)
            {
            // The order query is done; the progress dialog stays up while queryLastCard runs.
            case QUERY_CARDINFO_GETTOKEN:
                queryLastCard();
                break;
            case QUERY_CARDINFO_SUCCESS_DETAIL:
                
                // Dismissed here because queryOrderDetail shows a new progress dialog of its own.
                ProgressDialogCreater.dismiss();
                queryOrderDetail();
                
                break;
            case QUERY_CARDINFO_SUCCESS:
                ProgressDialogCreater.dismiss();
                // msg.obj carries the CardInfo built in queryCardInfo, handed on to
                // CyberPayCardActivity as the "card" extra.
                CardInfo cardInfo = (CardInfo)msg.obj;
                Intent intent = new Intent();
                intent.setClass(this, CyberPayCardActivity.class);
                intent.putExtra("card", cardInfo);
                startActivity(intent);
                break;
            case QUERY_CARDINFO_LASTCARD:
                ProgressDialogCreater.dismiss();
                
                // The success and error branches for the last card both build the screen; the
                // error branch ignores msg.obj.
                isMainActivity();
                break;
            case QUERYCARDINFO_ERROR_DETAIL:
                
                ProgressDialogCreater.dismiss();
                isMainActivity();
                break;
            case QUERY_DETAIL_CARDTYPE_ERROR:
                
                ProgressDialogCreater.dismiss();
                // Posted when the server's card type differs from the selected cardType; the user
                // stays on the form.
                DialogCreater.showWarningMessage(context,
                    getResources().getString(R.string.card_type_error));
                break;
            case QUERYTOKEN_ERROR:
                ProgressDialogCreater.dismiss();
                ResponseInfo responseInfo = (ResponseInfo)msg.obj;
                
                // If the response's toString equals a fixed timeout text, the displayed message is
                // replaced with a no-signal text; only getMessage is shown.
                if ("网络超时。若动账类交易，请查询余额或明细确认交易是否成功"
                    .equals(responseInfo.toString()))
                {
                    responseInfo.setMessage("网络无信号，请检查网络连接");
                }
                
                // The notice's button runs retryListener, which ends the screen with "02" instead
                // of sending the request again.
                DialogCreater.showNotice(context, responseInfo.getMessage().toString(),
                    retryListener);
                break; 
            case QUERYCARDINFO_ERROR:
                ProgressDialogCreater.dismiss();
                ResponseInfo messageInfo = (ResponseInfo)msg.obj;
                
                if ("网络超时。若动账类交易，请查询余额或明细确认交易是否成功".equals(messageInfo.toString()))
                {
                    messageInfo.setMessage("网络无信号，请检查网络连接");
                }
                
                // A failed card lookup shows a plain notice and leaves the form as it is.
                DialogCreater.showNoticeMessage(context, messageInfo.getMessage().toString());
                break;
            case TEST:
                
                break;
            default:
                break;
            }
        }
        catch (Exception e)
        {
            LoggerUtil.logException(e);
        }
        return true;
    }
    
    /**
     * 查询订单信息
     */
    private void queryOrder()
    {
        // This progress dialog stays up until the last-card result is handled.
        ProgressDialogCreater.show(this);
        
        ThreadUtil.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // A fresh response means an exception before parsing posts an empty
                    // ResponseInfo rather than the previous call's result.
                    resetResponse();
                    
                    JSONObject request = new JSONObject();
                    request.put("MCHNO", Parameters.merchantId);
                    request.put("ORDERNO", Parameters.orderNo);
                    request.put("MERJNLNO", Parameters.token);
                    // Service IACITQRY with REQTYPE "01"; queryLastCard uses "03" and
                    // queryCardInfo "05".
                    request.put("REQTYPE", "01");
                    
                    JSONObject jObject = FrameworkManager.requestFrontCommon(request, "IACITQRY");
                    
                    response = FrameworkManager.parseResponseInfo(jObject);
                    
                    if(response.isSuccess())
                    {
                        // reset runs before the fill so values from an earlier order do not
                        // linger.
                        OrderInfo.getInstance().reset();
                       
                        // Setters do not follow the JSON keys by name: ORDERNO goes to orderType,
                        // ORDERDATE to orderCode and AMOUNT to sessionId, and showOrderInfo and
                        // validateForm read them back from there.
                        OrderInfo.getInstance().setOrderNo(Util.getJsonString(jObject, "STT"));
                        OrderInfo.getInstance().setPayeeName(Util.getJsonString(jObject, "MCHNO")); //商户号
                        
                        OrderInfo.getInstance().setOrderDate(Util.getJsonString(jObject, "TRANJNLNO"));
                        OrderInfo.getInstance().setOrderAmount(Util.getJsonString(jObject, "TRANAMT")); //订单金额
                        OrderInfo.getInstance().setMerchantId(Util.getJsonString(jObject, "CURRENCY"));
                        OrderInfo.getInstance().setCurrency(Util.getJsonString(jObject, "TIMEEND"));
                        OrderInfo.getInstance().setCardNo(Util.getJsonString(jObject, "ACCNO"));  //付款人账号
                        OrderInfo.getInstance().setStatus(Util.getJsonString(jObject, "CARDTYPE"));
                        OrderInfo.getInstance().setChannel(Util.getJsonString(jObject, "MERNOTE"));
                        OrderInfo.getInstance().setProductName(Util.getJsonString(jObject, "MERNAME"));
                        OrderInfo.getInstance().setTitle(Util.getJsonString(jObject, "SUBJECT"));
                        OrderInfo.getInstance().setOrderType(Util.getJsonString(jObject, "ORDERNO")); 
                        OrderInfo.getInstance().setOrderCode(Util.getJsonString(jObject, "ORDERDATE"));   
                        OrderInfo.getInstance().setSessionId(Util.getJsonString(jObject, "AMOUNT"));
                        
                        // Success continues on the handler through QUERY_CARDINFO_GETTOKEN; the
                        // return skips the error post below.
                        handler.sendEmptyMessage(QUERY_CARDINFO_GETTOKEN);

                        return;
                    }
                    
                }
                catch (Exception e)
                {
                    LoggerUtil.logException(e);
                }

                // Reached on a non-success reply or on any exception above.
                postResult(QUERYTOKEN_ERROR, response);
            }
        });
    }
    
    /**
     * 查询上次使用的卡
     */
    private void queryLastCard()
    {
        ThreadUtil.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    resetResponse();
                    
                    JSONObject request = new JSONObject();
                    

                    // MCHNO is the payee name that queryOrder stored from its reply, so this
                    // request depends on queryOrder having succeeded.
                    request.put("MCHNO", OrderInfo.getInstance().getPayeeName());
                    // The device's imei value from PhoneUtil is sent as MACHINE.
                    request.put("MACHINE", PhoneUtil.getInstance(context).getString("imei"));
                    request.put("REQTYPE", "03");
                    
                    JSONObject jObject = FrameworkManager.requestFrontCommon(request, "IACARQRY");
                    LoggerUtil.logDebug("lastcardinfo response", jObject + "");
                    
                    response = FrameworkManager.parseResponseInfo(jObject);
                    
                    if(response.isSuccess())
                    {
                        String cardNo = Util.getJsonString(jObject, "ACCNO");
                        // Parameters.creditCard is assigned before its fields are filled in.
                        Parameters.creditCard = new CardInfo();
                        
                        Parameters.creditCard.setCardNo(cardNo);
                        Parameters.creditCard.setCardType(Util.getJsonString(jObject, "CARDTYPE"));
                        // Reply keys go to differently named setters: BANKNAME to bankCode,
                        // BANKTYPE to securityCode, BANKNO to phone and MOBILE to branchName.
                        Parameters.creditCard.setBankCode(Util.getJsonString(jObject, "BANKNAME"));
                        Parameters.creditCard.setSecurityCode(Util.getJsonString(jObject, "BANKTYPE"));
                        Parameters.creditCard.setPhone(Util.getJsonString(jObject, "BANKNO"));
                        Parameters.creditCard.setBranchName(Util.getJsonString(jObject, "MOBILE"));
                        
                        // getJSONArray throws when PAYTYPELIST is absent, sending the flow to the
                        // catch and then to QUERYCARDINFO_ERROR_DETAIL, which still builds the
                        // screen.
                        JSONArray payTypeList = jObject.getJSONArray("PAYTYPELIST");
                        Parameters.creditCard.setPayCardAuthorities(Util.parsePayCardAuthorities(payTypeList));

                        handler.sendEmptyMessage(QUERY_CARDINFO_LASTCARD);
                        
                        return;
                    }
                    
                }
                catch (Exception e)
                {
                    LoggerUtil.logException(e);
                }

                // Failure posts QUERYCARDINFO_ERROR_DETAIL, which dismisses the dialog and builds
                // the screen without a usable stored card.
                postResult(QUERYCARDINFO_ERROR_DETAIL, response);
            }
        });
    }
    
    /**
     * 查询订单信息
     */
    private void queryOrderDetail()
    {
        // Same pattern as queryOrder, but it uses service PECPCODQ, sends no token or REQTYPE, and
        // maps a different set of reply keys.
        ProgressDialogCreater.show(this);
        
        ThreadUtil.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    resetResponse();
                    
                    JSONObject request = new JSONObject();
                    request.put("MCHNO", Parameters.merchantId);
                    request.put("ORDERNO", Parameters.orderNo);
                    
                    JSONObject jObject = FrameworkManager.requestFrontCommon(request, "PECPCODQ");
                    
                    response = FrameworkManager.parseResponseInfo(jObject);
                    
                    if(response.isSuccess())
                    {
                        // reset runs before the fill, so the order data stored by queryOrder is
                        // replaced by this reply's mapping.
                        OrderInfo.getInstance().reset();
                        
                        OrderInfo.getInstance().setPayeeName(Util.getJsonString(jObject, "MCHNO"));
                        OrderInfo.getInstance().setOrderDate(Util.getJsonString(jObject, "MERJNLNO"));
                        OrderInfo.getInstance().setOrderType(Util.getJsonString(jObject, "ORDERNO"));
                        OrderInfo.getInstance().setReceiver(Util.getJsonString(jObject, "MERSHORTNM"));
                        OrderInfo.getInstance().setOrderAmount(Util.getJsonString(jObject, "ORDERAMT"));
                        OrderInfo.getInstance().setPayMemo(Util.getJsonString(jObject, "ORDERBNF"));
                        OrderInfo.getInstance().setStatus(Util.getJsonString(jObject, "SUPPTCARDTYPE"));
                        OrderInfo.getInstance().setPayStatus(Util.getJsonString(jObject, "RISKLEVEL"));
                        OrderInfo.getInstance().setTradeNo(Util.getJsonString(jObject, "ARRIVALDATE"));
                        OrderInfo.getInstance().setTradeDate(Util.getJsonString(jObject, "ARRIVALTIME"));
                        OrderInfo.getInstance().setOrderNo(Util.getJsonString(jObject, "STT"));
                        
                        // Ends the same way as queryOrder, so queryLastCard runs next.
                        handler.sendEmptyMessage(QUERY_CARDINFO_GETTOKEN);

                        return;
                    }
                    
                }
                catch (Exception e)
                {
                    LoggerUtil.logException(e);
                }

                postResult(QUERYTOKEN_ERROR, response);
            }
        });
    }
    
    /**
     * 提交卡号，显示卡bin信息(支持的银行，卡类型)
     * 
     * @param cardNo 提交的银行卡卡号
     */
    private void queryCardInfo(final String cardNo, final boolean isOnlyQuery)
    {
        // The handler branch for whichever result code is posted dismisses this dialog.
        ProgressDialogCreater.show(this);
        
        ThreadUtil.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    resetResponse();
                    
                    JSONObject request = new JSONObject();
    
                    //输入卡号用于校验
                    request.put("ACCNO", cardNo.replaceAll(" ", ""));
                    
                    //当输入为信用卡时，传入cvn2和有效期
                    if (context.getResources().getString(R.string.card_credit_lx).equals(cardTypeView.getText().toString()))
                    {
                        request.put("CVN2", Util.trimOrEmpty(cvnInput.getText().toString().trim()));
                        request.put("EXPDATE", Util.trimOrEmpty(expDateInput.getText().toString().trim()));
                    }
                    request.put("REQTYPE", "05");
                    
                    JSONObject jObject = FrameworkManager.requestFrontCommon(request, "PECPQRCI");
                    
                    response = FrameworkManager.parseResponseInfo(jObject);
                    
                    if(response.isSuccess())
                    {
                        CardInfo cardInfo = new CardInfo();
                        cardInfo.setCardType(Util.getJsonString(jObject, "CARDTYPE"));
                        cardInfo.setSecurityCode(Util.getJsonString(jObject, "BANKTYPE"));
                        cardInfo.setCardNo(Util.removeSpaces(cardNoInput.getText().toString().trim()));
                        // For a server type of "02" the CVN text is stored in cardValidity and the
                        // expiry text in cardOwner.
                        if("02".equals(Util.getJsonString(jObject, "CARDTYPE")))
                        {
                            cardInfo.setCardValidity(Util.trimOrEmpty(cvnInput.getText().toString().trim()));
                            cardInfo.setCardOwner(Util.trimOrEmpty(expDateInput.getText().toString().trim()));
                        }
                        
                        // Example: the user chose credit ("02") but the server reports "01", so
                        // QUERY_DETAIL_CARDTYPE_ERROR is posted, a warning appears and no screen
                        // opens.
                        if(cardType.equals(Util.getJsonString(jObject, "CARDTYPE")))
                        {
                            postResult(QUERY_CARDINFO_SUCCESS, cardInfo);
                        }
                        else
                        {
                            postResult(QUERY_DETAIL_CARDTYPE_ERROR, response);
                        }
                        
                        return;
                    }
                    
                    // A non-success reply posts QUERYCARDINFO_ERROR with the parsed response.
                    postResult(QUERYCARDINFO_ERROR, response);
                }
                catch (Exception e)
                {
                    // In this method an exception is only logged; no result code is posted.
                    LoggerUtil.logException(e);
                }
            }
        });
    }
    
    /**
     * 投递handler消息
     * @param what 消息标识
     * @param params 其他参数
     */
    private void postResult(int what, Object params)
    {
        // obtainMessage takes a pooled message bound to handler; delivery happens on the handler's
        // thread, which is how worker results reach the views.
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = params;
        handler.sendMessage(msg);
    }

    // 打开支持银行列表
    View.OnClickListener supportBanksListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // Opens CyberPaySupportBanksActivity without extras.
            Intent intent = new Intent();
            intent.setClass(CyberPayMainActivity.this, CyberPaySupportBanksActivity.class);
            startActivity(intent);
        }
    };

    // 校验卡号后查询卡信息
    View.OnClickListener cardQueryListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // getValidCardNo shows its own notice and returns "" on invalid input, so only a valid
            // number leads to a query, with true as the second argument.
            String cardNo = getValidCardNo();
            if (!TextUtils.isEmpty(cardNo))
            {
                queryCardInfo(cardNo, true);
            }
        }
    };

    /**
     * Ends the screen with "02" rather than repeating the failed request.
     */
    private View.OnClickListener retryListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            finishWithResult("02");
        }
    };

    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The back key finishes with "05" and consumes the event; if finishWithResult throws, the
        // exception is logged and super handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            try
            {
                finishWithResult("05");
                return true;
            }
            catch (Exception e)
            {
                LoggerUtil.logException(e);
            }
        }

        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Codes used here: "02" for a missing intent or a failed order query, "05" for back. The pay
     * state is stored before the activity is unregistered.
     */
    private void finishWithResult(String payState)
    {
        Util.resetPayState(payState);
        
        unregisterActivity(this);
    }
    
    /**
     * Replaces the shared response with a new empty ResponseInfo at the start of each request.
     */
    private void resetResponse()
    {
        if (null != response)
        {
            response = null;
        }

        response = new ResponseInfo();
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Acts only on ACTION_DOWN, and super always runs afterwards, so the touch still reaches
        // its target view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            View v = getCurrentFocus();
            // isTouchOutside returns false for a null or non-EditText focus, so v is dereferenced
            // only when it is an EditText.
            if (isTouchOutside(v, ev))
            {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void hideKeyboard(IBinder token)
    {
        // A null token means there is no window to hide the keyboard from, so nothing is done.
        if (token != null)
        {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private boolean isTouchOutside(View view, MotionEvent event)
    {
        // instanceof is false for null, so a null view returns false before the null test is
        // reached.
        if ((view instanceof EditText) && view != null)
        {
            int[] leftTop =
                {
                    0, 0
                };
            view.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            // The bounds are strict: an EditText at left 100, top 200, width 300 and height 50 is
            // inside for 100 < x < 400 and 200 < y < 250, and a touch at x = 400 counts as
            // outside.
            if (event.getX() > left && event.getX() < right && event.getY() > top
                && event.getY() < bottom)
            {
                return false;
            }
            else
            {
                return true;
            }
        }
        return false;
    }
    
}
