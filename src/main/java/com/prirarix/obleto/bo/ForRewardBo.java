/*
 * Holds a response time in milliseconds and an optional DataBean that decides whether a popup is
 * shown and with what text.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ForRewardBo extends BaseYJBo {

    /**
     * Both fields are public and also have accessors, so either path can change them.
     */
    public long currentTimeMs;
    public DataBean data;

    public long getCurrentTimeMs() {
        return currentTimeMs;
    }

    public void setCurrentTimeMs(long currentTime) {
        this.currentTimeMs = currentTime;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Returns an empty string when data is missing. Otherwise it passes popupContent through
     * unchanged, and that value may itself be null.
     */
    public String des() {
        return data != null ? DataBean.popupContentOf(data) : "";
    }

    /**
     * Only the exact value 1 in isNeedPopup enables the popup. A value of 0, 2 or any other
     * number, or missing data, gives false.
     */
    public boolean canShow() {
        return data != null && DataBean.needPopupOf(data) == 1;
    }

    public static class DataBean {

        private int isNeedPopup;
        private int batchId;
        private String popupContent;

        public int getIsNeedPopup() {
            return isNeedPopup;
        }

        public void setIsNeedPopup(int isNeedPopup) {
            this.isNeedPopup = isNeedPopup;
        }

        public int getBatchId() {
            return batchId;
        }

        public void setBatchId(int batchId) {
            this.batchId = batchId;
        }

        public String getPopupContent() {
            return popupContent;
        }

        public void setPopupContent(String popupContent) {
            this.popupContent = popupContent;
        }

        public static int needPopupOf(DataBean bean) {
            return bean.isNeedPopup;
        }

        public static String popupContentOf(DataBean bean) {
            return bean.popupContent;
        }
    }
}
