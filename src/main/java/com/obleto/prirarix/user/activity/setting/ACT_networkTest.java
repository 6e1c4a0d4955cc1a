/*
 * Builds a one-time text report when the screen opens: connection state, network type, operator
 * name, IP address and the app's base domain; nothing updates it afterwards.
 */
package com.obleto.prirarix.user.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.prirarix.utils.NetworkUtils;
import com.prirarix.yunjicore.view.NewTitleView;
import com.obleto.prirarix.personalized.AppUrlConfig;
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity;
import com.obleto.prirarix.user.R;

/**
 * 网络检测: the settings row "test_network" opens it; it lists the device's network state and the
 * host the app talks to, for a user reporting a connection problem.
 */
public class ACT_networkTest extends YJSwipeBackActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, ACT_networkTest.class));
    }

    @Override
    public int setLayoutId() {
        return R.layout.yj_user_act_network_test;
    }

    @Override
    public void initView() {
        new NewTitleView(this, "网络检测", new NewTitleView.BackInterface() {
            @Override
            public void onBack() {
                finish();
            }
        });
        // Connectivity is read once; the type line is left blank without a connection, while
        // operator and IP are asked for either way.
        boolean connected = NetworkUtils.isConnected();
        // The lines are joined with newlines into one string so a single TextView shows the whole
        // report.
        String result = "网络连接：" + (connected ? "已连接" : "未连接")
                + "\n网络类型：" + (connected ? NetworkUtils.getNetworkType().value() : "")
                + "\n运营商：" + NetworkUtils.getNetworkOperatorName()
                + "\nIP：" + NetworkUtils.getIPAddress(true)
                + "\n服务地址：" + AppUrlConfig.getBaseDomain();
        ((TextView) findViewById(R.id.tv_network_test_result)).setText(result);
    }
}
