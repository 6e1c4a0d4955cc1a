/*
 * Loads one cash withdrawal application on start and shows its amount, time and status. onCreate
 * binds the three text views, then getData parses the response into mBo with Gson and loadDatas
 * writes mBo's fields into the views. Connection and server failures leave the views as the layout
 * defines them.
 */
package com.prirarix.obleto.activity.earnings;

import android.os.Bundle;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.ACT_Network;
import com.prirarix.obleto.bo.GetMoneyBoResponse;
import com.prirarix.obleto.network.HttpHelper;
import com.prirarix.obleto.utils.CommonTools;
import com.prirarix.obleto.utils.DateUtils;
import com.prirarix.obleto.utils.ShowUtils;
import com.prirarix.obleto.utils.StringUtils;
import com.prirarix.obleto.view.PublicNavigationView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请提现详情
 */
public class ACT_GetApplyCash extends ACT_Network {

    private TextView tvMoney;
    private TextView tvTime;
    private TextView tvStatus;

    private GetMoneyBoResponse mBo;

    /**
     * Fixed endpoint passed to getData from onCreate.
     */
    private String url = "https://app.mall.example/shopapp/app/getapplycash.json";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.act_getapplycash);

        // Views are bound before the request so loadDatas has its TextViews when the response
        // arrives.
        findViews();
        getData(url);
    }

    private void getData(String url) {

        HttpHelper helper = new HttpHelper(ACT_GetApplyCash.this);
        helper.getLogin(url, new HttpHelper.CallBack() {

            @Override
            public void onSuccess(JSONObject obj) {

                try {

                    Gson gson = new Gson();
                    mBo = gson.fromJson(obj.toString(), GetMoneyBoResponse.class);

                    ACT_GetApplyCash.this.loadDatas();

                } catch (Exception e) {
                    e.printStackTrace();
                    // A response that fails to parse or display shows the network failure toast.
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
        tvMoney = (TextView) findViewById(R.id.money);
        tvTime = (TextView) findViewById(R.id.time);
        tvStatus = (TextView) findViewById(R.id.status);

        new PublicNavigationView(this, getString(R.string.applyCashAmount), new PublicNavigationView.BackInterface() {
            @Override
            public void onBack() {
                ACT_GetApplyCash.this.finish();
            }
        });
    }

    /**
     * Parses the same response type into mBo and returns its error code.
     */
    protected int parseJson(JSONObject result) throws JSONException {

        Gson gson = new Gson();
        mBo = gson.fromJson(result.toString(), GetMoneyBoResponse.class);

        return mBo.getErrorCode();
    }

    protected void loadDatas() {

        // The amount gets a currency-sign prefix and is formatted by CommonTools.doubleToString,
        // with 2 passed as the first argument.
        tvMoney.setText("￥ " + CommonTools.doubleToString(2, mBo.getMoney()));

        // A createTime of 0 or less leaves the time view unchanged.
        if (mBo.getCreateTime() > 0) {
            tvTime.setText(ShowUtils.getLabelAndValue(ACT_GetApplyCash.this, R.string.show_applyCashTime, DateUtils.formatTime(mBo.getCreateTime())));
        }
        // The status view is filled only when getLogStatus is non-empty, but it shows
        // getLogStatusDesc.
        if (!StringUtils.isEmpty(mBo.getLogStatus())) {
            tvStatus.setText(ShowUtils.getLabelAndValue(ACT_GetApplyCash.this, R.string.show_applyCashState, mBo.getLogStatusDesc()));
        }

    }
}
