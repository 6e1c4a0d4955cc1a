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
        /** 0 when the server switches the dialog off. */
        public int alertSwitch;
        /** Not 0 for a new teacher card, shown even after "don't remind me". */
        public int isNew;
        public String title;
        public String content;
        public String saveText;
        public String copyWXButton;
        public String feedbackButton;
        public String qrCode;

        public DataBean() {
        }
    }
}
