package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * The answer to drawing a coupon for following a shop: drawCode 0 when it was drawn, and the
 * message to show either way.
 */
public class DrawFocusFullCouponBo extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int drawCode;
        private String drawMessage;

        public int getDrawCode() {
            return drawCode;
        }

        public String getDrawMessage() {
            return drawMessage;
        }
    }
}
