/*
 * Holds two public Strings; nested ServerBo extends BaseYJBo and carries one instance as data.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class YunBiLapseBo {
    public String lapseReason;
    public String orderId;

    public static class ServerBo extends BaseYJBo {
        public YunBiLapseBo data;
    }
}
