/*
 * Response type extending BaseYJBo whose data payload holds a single shop id, read through getData
 * and then getShopId.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class TicketCheckResponse extends BaseYJBo {

    private TicketCheckBo data;

    public TicketCheckBo getData() {
        return data;
    }

    public static class TicketCheckBo{
        private int shopId;

        public int getShopId() {
            return shopId;
        }
    }
}
