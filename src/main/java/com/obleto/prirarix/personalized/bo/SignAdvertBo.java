package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class SignAdvertBo extends BaseYJBo {
    private List<DataBean> data;

    public SignAdvertBo() {
    }

    public List<DataBean> getData() {
        return data;
    }

    /** One day-sign poster: its id (the save count is sent for it) and its picture. */
    public static class DataBean {
        private int id;
        private String signPicPath;

        public int getId() {
            return id;
        }

        public String getSignPicPath() {
            return signPicPath;
        }
    }
}
