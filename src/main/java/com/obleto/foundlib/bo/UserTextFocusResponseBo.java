/*
 * A BaseYJBo carrying a list of UserTextFocusResponseBean entries, each pairing a recId and a
 * consumerId with an int focus flag.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * com.obleto.foundlib.bo
 */
public class UserTextFocusResponseBo extends BaseYJBo {

    private List<UserTextFocusResponseBean> data;

    public List<UserTextFocusResponseBean> getData() {
        return data;
    }

    public void setData(List<UserTextFocusResponseBean> data) {
        this.data = data;
    }

    /**
     * A static nested bean whose private int fields default to 0. Nothing here removes duplicates,
     * so the list may hold several beans with the same consumerId.
     */
    public static class UserTextFocusResponseBean {

        private int consumerId;
        private int isFocused;
        private int recId;

        public int getConsumerId() {
            return consumerId;
        }

        public int getIsFocused() {
            return isFocused;
        }

        public int getRecId() {
            return recId;
        }

        public void setConsumerId(int consumerId) {
            this.consumerId = consumerId;
        }

        public void setIsFocused(int isFocused) {
            this.isFocused = isFocused;
        }

        public void setRecId(int recId) {
            this.recId = recId;
        }
    }
}
