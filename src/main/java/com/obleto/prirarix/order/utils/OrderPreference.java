/*
 * Preference store for order settings, kept as one instance per authentication account:
 * getUserInstance rebuilds it whenever the value from getAuthAppCont differs from the cached one.
 * Values are read and written through the inherited save, get, saveInt and getInt under fixed
 * keys.
 */
package com.obleto.prirarix.order.utils;

import com.obleto.prirarix.personalized.YJPersonalizedPreference;
import com.obleto.prirarix.personalized.auth.Authentication;

public class OrderPreference extends YJPersonalizedPreference {

    /**
     * 客服时间key
     */
    public static final String SER_HINT = "customer_service_time";

    public static OrderPreference instance = null;

    public static int cachedAuthId = 0;

    private static final String ORDER_HGAUTH_SWITCH = "order_hgauth_switch";


    private OrderPreference() {
    }

    public static OrderPreference getUserInstance() {
        int authId = Authentication.getInstance().getAuthAppCont();
        // Example: cached 3 and current 5 give a new instance and cachedAuthId 5; later calls with
        // 5 reuse it.
        if (instance == null || cachedAuthId != authId) {
            instance = new OrderPreference();
            cachedAuthId = authId;
        }
        return instance;
    }

    /**
     * 功能描述：获取客服显现时间
     */
    public String getCustomerServiceTime() {
        return get(SER_HINT, "");
    }

    /**
     * 保存客服时间
     */
    public void setCustomerServiceTime(String customerServiceTime) {
        save(SER_HINT, customerServiceTime);
    }

    /**
     * 设置hgauth订单开关状态
     */
    public void setOrderHgauthSwitch(int status) {
        saveInt(ORDER_HGAUTH_SWITCH, status);
    }

    /**
     * 获取hgauth订单开关状态
     */
    public int getOrderHgauthSwitch() {
        // Returns 0 when the switch was never saved.
        return getInt(ORDER_HGAUTH_SWITCH, 0);
    }

    /**
     * 清除train_order开关标记
     */
    public boolean removeTrainOrderFlag() {
        removeOnOffFlag("train_order");
        // Returns true whatever removeOnOffFlag did.
        return true;
    }
}
