/*
 * Lets the user withdraw money from the shop account to a bank card. onCreate binds the views and
 * fetches the account (balance, bank name, card number, holder name) into mBo, which loadDatas
 * displays. The confirm handler checks the typed amount against that balance and a minimum, then
 * sends it to the apply-cash address and closes the screen on success. Both requests go through
 * HttpHelper.getLogin, with callbacks for success, no connection and failure.
 */
package com.prirarix.obleto.activity.earnings;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Network;
import com.prirarix.obleto.bo.BaseObject;
import com.obleto.prirarix.personalized.bo.ShopAccountBo;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.ShowUtils;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.PublicNavigationView;

import org.json.JSONException;
import org.json.JSONObject;

public class ACT_ApplyCash extends ACT_Network {
    private String shopAccountUrl = "http://app.mall-platform.example/yunjiapp/app/getshopaccount.json";
    private String applyCashUrl = "http://app.mall-platform.example/yunjiapp/app/applycash.xhtml";

    private TextView tvBankName;
    private TextView tvAccountBalance;
    private TextView tvBank;
    private TextView tvBankAccount;
    private EditText etCount;
    private TextView tvHint_count;

    /**
     * Account fetched at start; it stays null until the first response parses, which
     * onClick_confirm checks before using the balance.
     */
    private ShopAccountBo mBo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_applycash);
        findViews();
        getData(shopAccountUrl);
    }


    private void getData(String url) {
        HttpHelper helper = new HttpHelper(this);
        // Only a parsed response updates the screen. The no-connection and failure callbacks leave
        // the views and mBo as they are, so confirm keeps showing the network message until data
        // loads.
        helper.getLogin(url, new HttpHelper.CallBack() {
            @Override
            public void onSuccess(JSONObject obj) {
                try {
                    Gson gson = new Gson();
                    mBo = gson.fromJson(obj.toString(), ShopAccountBo.class);
                    loadDatas();
                } catch (Exception e) {
                    e.printStackTrace();
                    toast(R.string.network_failure);
                }
            }

            @Override
            public void onNotConnected() {

            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {

            }
        });
    }

    private void findViews() {
        // 用户名字
        tvBankName = (TextView) findViewById(R.id.bank_username);
        // 账户余额
        tvAccountBalance = (TextView) findViewById(R.id.accountBalance);
        // 银行
        tvBank = (TextView) findViewById(R.id.bank);
        // 银行账户
        tvBankAccount = (TextView) findViewById(R.id.bankAccount);
        // 提现数量
        etCount = (EditText) findViewById(R.id.count);
        StringUtils.priceFormatFilter(this, etCount, 2, null);
        tvHint_count = (TextView) findViewById(R.id.hint_count);


        new PublicNavigationView(this, getString(R.string.applyCash), new PublicNavigationView.BackInterface() {


            @Override
            public void onBack() {
                finish();
            }
        });


    }

    @Override
    protected int parseJson(JSONObject result) throws JSONException {
        Gson gson = new Gson();
        mBo = gson.fromJson(result.toString(), ShopAccountBo.class);
        return mBo.getErrorCode();
    }

    @Override
    protected void loadDatas() {
        // 账户余额
        tvAccountBalance.setText("￥ " + CommonTools.doubleToString(2, mBo.getAccountBalance()));
        // 银行
        tvBank.setText(mBo.getBankName());
        // 银行账户
        tvBankAccount.setText(mBo.getBankCard());
        // 用户名字
        tvBankName.setText(mBo.getBankUserName());
        // 说明
        tvHint_count.setText(ShowUtils.getLabelAndValue(this, R.string.show_apply_cash_hint,
                CommonTools.doubleToString(2, mBo.getAccountBalance())));
    }

    public void onClick_confirm(View view) {
        if (mBo == null) {
            toast(R.string.network_failure);
            return;
        }
        try {
            // Empty or non-numeric text makes parseDouble throw, which the outer catch turns into
            // the numbers-only message.
            double count = Double.parseDouble(etCount.getText().toString());
            // The balance check runs before the minimum check: with balance 8, an input of 9 gets
            // the too-large message, while with balance 50, an input of 5 gets the below-minimum
            // message. Amounts from 10 up to the balance, inclusive, pass.
            if (count > mBo.getAccountBalance()) {
                toast(R.string.inputErr_biggerBalance);
                return;
            }

            if (count < 10) {
                toast(R.string.inputErr_should_bigger_zero);
                return;
            }

            // The amount goes out as Java's double text, so typing 25 sends money=25.0.
            String url = applyCashUrl + "?money=" + count;
            HttpHelper helper = new HttpHelper(this);
            helper.getLogin(url, new HttpHelper.CallBack() {
                @Override
                public void onSuccess(JSONObject obj) {
                    // Any response that Gson can read as a BaseObject is treated as success: the
                    // toast shows and the screen closes.
                    try {
                        Gson gson = new Gson();
                        BaseObject mBo = gson.fromJson(obj.toString(), BaseObject.class);
                        toast(R.string.operate_success);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast(R.string.network_failure);
                    }
                }

                @Override
                public void onNotConnected() {

                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {

                }
            });

        } catch (Exception e) {
            toast(R.string.inputErr_onlyNumber);
        }
    }

    public void onClick_close(View view) {
        finish();
    }
}
