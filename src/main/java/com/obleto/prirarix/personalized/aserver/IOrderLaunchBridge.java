/*
 * Declares an ARouter provider contract with a single method that opens the order flow from an
 * Activity.
 */
package com.obleto.prirarix.personalized.aserver;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IOrderLaunchBridge extends IProvider {
    void launchOrder(Activity activity, int sourceBySDK, String sourceId, String channelId, String forceUrl);
}
