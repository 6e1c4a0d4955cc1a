/*
 * Wraps a switch payload in data on top of BaseYJBo and answers whether the vip-to-shop switch is
 * on.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

public class Vip2ShopSwitchBo extends BaseYJBo {



    public SwitchBean data;

    public SwitchBean getData() {
        return data;
    }

    public void setData(SwitchBean data) {
        this.data = data;
    }

    /**
     * True only when data is present and vipToShopSwitch is exactly 1; null data, 0, 2 or any
     * other value all give false.
     */
    public boolean vip2shopOn(){
        return data != null && data.vipToShopSwitch == 1;
    }


    public static class SwitchBean implements Serializable{

        /**
         * These fields are public, so they can be read or written without the getters; only two of
         * them have getters.
         */
        public int vipToShopSwitch;

        public boolean yunMamaBizSwitch;

        public String context;

        public String userName;

        public long millisecondTime;

        public int getVipToShopSwitch() {
            return vipToShopSwitch;
        }

        public boolean isYunMamaBizSwitch() {
            return yunMamaBizSwitch;
        }
    }



}
