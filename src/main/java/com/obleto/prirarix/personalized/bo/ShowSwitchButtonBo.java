/*
 * A reply whose nested data carries two int flags. There are no setters, so the values come only
 * from parsing the body.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

public class ShowSwitchButtonBo extends BaseYJBo {
    /**
     * This is null when the body has no data, so check it before reading either flag.
     */
    private DataBean data;

    public ShowSwitchButtonBo() {
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Both flags are ints, not booleans, so callers compare numbers; an absent field reads as
         * 0.
         */
        private int isShowSwitchButton;
        private int moreAccountSwitch;

        public DataBean() {
        }

        /** 1 when a seller may switch between several accounts. */
        public int getMoreAccountSwitch() {
            return moreAccountSwitch;
        }

        public int getIsShowSwitchButton() {
            return isShowSwitchButton;
        }
    }
}
