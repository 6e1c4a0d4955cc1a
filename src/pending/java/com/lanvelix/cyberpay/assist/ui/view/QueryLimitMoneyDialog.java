/*
 * Shows a dialog with a card's name and number, together with three amounts: the card's amount or
 * daily limit, plus an upper and a lower limit. The limits come from system card amounts keyed by
 * the order's pay status and card type. When the system card description is "0", they are replaced
 * by the card's available balance and credit limit. The amounts are built into an HTML string with
 * line breaks and one orange figure. The context, cardInfo and cancelListener fields must be set
 * before onCreate runs.
 */
package com.lanvelix.cyberpay.assist.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvelix.cbframework.R;
import com.lanvelix.cyberpay.assist.common.util.LoggerUtil;
import com.lanvelix.cyberpay.assist.common.util.Util;
import com.lanvelix.cyberpay.assist.model.CardInfo;
import com.lanvelix.cyberpay.assist.model.OrderInfo;

import java.math.BigDecimal;

/**
 * 查询限额弹框
 *
 */
public class QueryLimitMoneyDialog extends Dialog {

    private TextView cardNumberText;
    private TextView cardMoneyText;

    private Button okButton;
    View.OnClickListener cancelListener;
    private Context context;
    private CardInfo cardInfo;
    private String maxLimitText;
    private String minLimitText;
    private String cardMoneyHtml;
    private LinearLayout limitTipLayout;

    protected QueryLimitMoneyDialog() {
        super(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cyberpay_pay_limitmoney_dialog_layout);
        cardNumberText = (TextView) findViewById(R.id.txt_limit_cardnumber);
        cardMoneyText = (TextView) findViewById(R.id.txt_limit_cardmoney);
        limitTipLayout = (LinearLayout) findViewById(R.id.linear_limit_tishi);
        okButton = (Button) findViewById(R.id.ok);

        // Card type and number are formatted through Util helpers and placed into the cardnumber
        // string resource.
        String cardName = Util.getPipeTail(cardInfo.getCardType());
        String cardNo = Util.getPipeHead(cardInfo.getCardNo());
        cardNo = Util.spaceEveryFour(cardNo);

        cardNumberText.setText(context.getString(R.string.cyberpay_pay_limitquery_cardnumber, cardName, cardNo));

        // Index 0 asks getLimitMoney for the upper value; index 1 at the next step asks for the
        // lower one.
        maxLimitText = getLimitMoney(0,
                OrderInfo.getInstance().getPayStatus(),
                cardInfo).toString();

        minLimitText = getLimitMoney(1,
                OrderInfo.getInstance().getPayStatus(),
                cardInfo).toString();

        String cardMoneyText = "";
        // Description "1" shows the card's own amount; any other description, null included, shows
        // its daily limit.
        if("1".equals(Util.getSystemCardDesc(OrderInfo.getInstance().getPayStatus(),
                cardInfo))){
            cardMoneyText = cardInfo.getAmount();
        }else{
            cardMoneyText = cardInfo.getDailyLimit();
        }

        cardMoneyText = colorText(cardMoneyText);
        // Html.fromHtml is needed because the amounts carry <br/> breaks and the first is wrapped
        // in colour markup. For example, amount 5000 becomes the orange 5000 followed by 元 and a
        // line break.
        cardMoneyHtml = context.getString(R.string.cyberpay_pay_limitquery_cardmoney_citichave,
                cardMoneyText + "元<br/>", maxLimitText + "元<br/>", minLimitText);
        this.cardMoneyText.setText(Html.fromHtml(cardMoneyHtml));
        // When the card's security-code flag is enabled, the limit tip row is hidden.
        if (Util.isFlagEnabled(cardInfo.getSecurityCode())) {
            limitTipLayout.setVisibility(View.GONE);
        }
        // The OK button runs cancelListener; if that field is null, the click does nothing.
        okButton.setOnClickListener(cancelListener);
    }

    private String colorText(String txt) {
        return Util.toColoredHtml("#ff8a00", txt);
    }

    /**
     * Returns the upper value for limitType 0 and the lower for 1. Any other type, and any
     * exception thrown while computing (which is logged), gives BigDecimal.ZERO.
     */
    private BigDecimal getLimitMoney(final int limitType, String payStatus,
                                     CardInfo cardInfo) {
        LoggerUtil.logDebug("getLimitMoney", "getLimitMoney");

        try {
            BigDecimal bigDecimalMAX = Util
                    .toBigDecimal(Util.getSystemCardAmount(
                            0, payStatus,
                            cardInfo.getCardType()));
            BigDecimal bigDecimalMIN = Util
                    .toBigDecimal(Util.getSystemCardAmount(
                            1, payStatus,
                            cardInfo.getCardType()));

            // For description "0", card values replace the system ones. An empty balance or credit
            // limit falls back to the system amount looked up with an empty pay status.
            if ("0".equals(Util.getSystemCardDesc(payStatus, cardInfo))) {
                bigDecimalMAX = TextUtils.isEmpty(cardInfo.getAvailableBalance()) ? Util
                        .toBigDecimal(Util.getSystemCardAmount(
                                0, "",
                                cardInfo.getCardType()))
                        : Util.toBigDecimal(cardInfo.getAvailableBalance());
                bigDecimalMIN = TextUtils.isEmpty(cardInfo.getCreditLimit()) ? Util
                        .toBigDecimal(Util.getSystemCardAmount(
                                1, "",
                                cardInfo.getCardType()))
                        : Util.toBigDecimal(cardInfo.getCreditLimit());
            }

            switch (limitType) {
                case 0:
                    return bigDecimalMAX;
                case 1:
                    return bigDecimalMIN;
                case 2:
                    break;
                case 3:
                    break;
            }
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
        return BigDecimal.ZERO;
    }
}
