/*
 * Response model with a long currentTimeMs and a data bean holding coinValue as a String.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 新手任务橙币bo
 */
public class NewbieTaskCoinBo extends BaseYJBo {

    public long currentTimeMs;
    public NewbieTaskCoinBo.DataBean data;

    public static class DataBean {
        public String coinValue;
    }

}
