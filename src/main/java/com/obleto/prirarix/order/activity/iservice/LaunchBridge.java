/*
 * Registers an ARouter service at "/order/launchbridge" so a caller that holds only the
 * IOrderLaunchBridge interface can open ChaseMoneyListActivity. The order and item identifiers are
 * passed through unchanged.
 */
package com.obleto.prirarix.order.activity.iservice;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obleto.prirarix.order.activity.chasemoney.ChaseMoneyListActivity;
import com.obleto.prirarix.personalized.aserver.IOrderLaunchBridge;

@Route(path = "/order/launchbridge")
public class LaunchBridge implements IOrderLaunchBridge {

    /**
     * Left empty because the bridge keeps no state to prepare.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void launchOrder(Activity activity, int from, String orderId, String subOrderId, String barcode) {
        ChaseMoneyListActivity.launch(activity, from, orderId, subOrderId, barcode);
    }
}
