package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

public class TeacherWeChatBo extends BaseYJBo {
    private DataBean data;
    public long currentTimeMs;

    public TeacherWeChatBo() {
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public String weixinId;

        public DataBean() {
        }
    }
}
