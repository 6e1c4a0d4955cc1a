package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

public class InviteVipAdvertBo extends BaseYJBo {
    private DataBean data;

    public InviteVipAdvertBo() {
    }

    public DataBean getData() {
        return data;
    }

    /** The advert of the VIP invite page: its picture and the subject it opens. */
    public static class DataBean implements Serializable {
        private String subImg;
        private int subId;

        public String getSubImg() {
            return subImg;
        }

        public int getSubId() {
            return subId;
        }
    }
}
