/*
 * Holds a share payload under a nested data field whose public String and int fields are set and
 * read directly, with no accessors or checks.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class OrderAfterPayShareBo extends BaseYJBo {
    /**
     * Null until assigned, so readers must check it before reading any share field.
     */
    public OrderAfterPayShareData data;

    public static class OrderAfterPayShareData {

        public String shareTitle;
        public String shareText;
        public String shareImg;
        public String h5ShareUrl;
        public String appletShareUrl;
        public String shareAppletImg;
        public String appletSdkId;
        public String wechatAppId;
        public int showItemImg;
        public String itemImg;
        public String itemPrice;
        public String itemVipPrice;
        public String itemName;
        public int miniProgramType;
    }

}
