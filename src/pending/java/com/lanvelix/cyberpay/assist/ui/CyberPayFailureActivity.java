/*
 * Shows a payment-failure screen. On creation it loads the layout, registers itself, reads the
 * failure text from the "RESPMSG" intent extra, and then fills the title bar and order details
 * from the shared OrderInfo singleton. The pay-back button resets the payment state and clears the
 * registered activities. The back key only unregisters this screen.
 */
package com.lanvelix.cyberpay.assist.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvelix.cbframework.R;
import com.lanvelix.cyberpay.assist.common.util.LoggerUtil;
import com.lanvelix.cyberpay.assist.common.util.Util;
import com.lanvelix.cyberpay.assist.model.OrderInfo;

import java.text.DecimalFormat;

public class CyberPayFailureActivity extends CyberPayBaseActivity {
    private Button         payBackButton = null;

    private DecimalFormat  fdf           = new DecimalFormat("0.00");

    private String         failureMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.cyberpay_payfailure_layout);
        registerActivity(this);
        // The value is null when the intent carries no "RESPMSG" extra.
        failureMessage = getIntent().getStringExtra("RESPMSG");
        // This runs after setContentView because every lookup in the setup needs the inflated
        // layout.
        startHandshake();
    }

    /**
     * Sets up the title bar and fills in the failure details.
     */
    private void startHandshake() {
        setupTitleBar();
        isMainActivity();
    }

    private void isMainActivity() {
        // Any exception stops the rest of the setup without notice. Text fields and the button
        // listener that come after the failing step stay unset.
        try {
            TextView resultText = (TextView) this
                    .findViewById(R.id.pay_failure_text);
            TextView orderMerName = (TextView) this
                    .findViewById(R.id.id_txt_ru_order_mername);
            TextView orderTime = (TextView) this
                    .findViewById(R.id.id_txt_ru_order_time);
            TextView orderNo = (TextView) this
                    .findViewById(R.id.id_txt_ru_order_orderno);
            TextView payMoney = (TextView) this
                    .findViewById(R.id.id_txt_ru_order_paymoney);

            resultText.setText(this.failureMessage);
            orderMerName.setText(OrderInfo.getInstance().getMerchantName());
            orderTime.setText(OrderInfo.getInstance().getOrderTime());
            orderNo.setText(OrderInfo.getInstance().getOrderNo());
            payMoney.setText(OrderInfo.getInstance().getPayAmount());

            payBackButton = (Button) this.findViewById(R.id.bu_payback);
            payBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    returnToMerchant();
                }
            });

        } catch (Exception e) {
        }
    }

    private void setupTitleBar() {
        TextView txtTitleHeader = (TextView) findViewById(R.id.txt_header_title);
        txtTitleHeader.setText(R.string.pay_title);

        LinearLayout imgHeaderBack = (LinearLayout) findViewById(R.id.id_common_footer_img_back_layout);
        // The back area is hidden, so its listener only fires if the view is made visible again.
        imgHeaderBack.setVisibility(View.GONE);
        imgHeaderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unregisterActivity(CyberPayFailureActivity.this);
            }
        });
    }

    /**
     * Resets the payment state and closes the payment screens.
     */
    private void returnToMerchant() {
        try {
            // The state is reset with "02" before the screens are cleared, so the shared state is
            // settled by the time they close.
            Util.resetPayState("02");
            clearActivities();
        } catch (Exception e) {
            LoggerUtil.logException(e);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the base handler's default behaviour is skipped
        // for it and the screen is only unregistered.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            unregisterActivity(CyberPayFailureActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
