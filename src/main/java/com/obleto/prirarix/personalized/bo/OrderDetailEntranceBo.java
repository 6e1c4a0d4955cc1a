/*
 * Wraps entrance settings in a nested data object whose public int and String fields are assigned
 * and read directly, with no accessors or checks.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class OrderDetailEntranceBo extends BaseYJBo {

    public OrderDetailEntranceData data;

    public static class OrderDetailEntranceData {

        public int showCountDown;
        public int countDown;
        public String buoyIcon;
        public String slideText;
        public String linkUrl;
        public int activityId;
        public int activityType;
    }

}
