/*
 * Response whose public data field carries a single shopId string.
 */
package com.obleto.prirarix.user.activity.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 类描述：用户自行注销
 */
public class UserLogOutBo extends BaseYJBo {
    public DataBean data;
    /**
     * Setter for the data field, which is already public.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        public String shopId;
    }

}
