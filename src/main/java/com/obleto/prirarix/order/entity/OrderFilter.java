/*
 * Builds query strings for order requests. It appends status, type, shop and order parameters to
 * base strings inherited from BaseFilter.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.personalized.auth.Authentication;

public class OrderFilter extends BaseFilter {

    private long status;         //0所有订单；1待付款；2如果是非vip发的话是待发货，如果是vip发的话是待提货；3待收货；4交易完成；7：已作废

    /**
     * Appends type, the shop id read from the Authentication singleton at call time, and orderId;
     * e.g. type 2 and orderId "123" add "&type=2&shopId=…&orderId=123".
     */
    public String getHavedCommentParams(int type, String orderId) {
        return getHavedCommentBaseParams() + "&type=" + type + "&shopId=" + Authentication.getInstance().getShopId() + "&orderId=" + orderId;
    }

    public String getParams() {
        // Always appends the status, e.g. status 3 gives "&status=3", and the default 0 gives
        // "&status=0".
        return getBaseParams() + "&status=" + status;
    }

    public long getStatus() {
        return status;
    }

    public String getVipParams() {
        return getVipBaseParams();
    }


    public void setStatus(long status) {
        this.status = status;
    }
}
