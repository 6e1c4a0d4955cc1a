package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

public class ShowSwitchButtonBo extends BaseYJBo {
    private DataBean data;

    public ShowSwitchButtonBo() {
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int isShowSwitchButton;

        public DataBean() {
        }

        public int getIsShowSwitchButton() {
            return isShowSwitchButton;
        }
    }
}
