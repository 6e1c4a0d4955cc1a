/*
 * Response wrapper extending BaseYJBo whose data describes a popup: a popupWindow flag, an image
 * address, an action type and value, and a button code. isShowCancleBtn derives its answer from
 * buttonCode instead of storing a separate flag, so the two can never disagree.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class RecruitPopBo extends BaseYJBo{

    private RecruitPopupWindowResponseVoBean data;

    public RecruitPopupWindowResponseVoBean getData() {
        return data;
    }

    public void setData(RecruitPopupWindowResponseVoBean data) {
        this.data = data;
    }

    /**
     * Declared static, so it can be created without a RecruitPopBo instance, unlike CustomUrlBo
     * inside ServiceUrlBo.
     */
    public static class RecruitPopupWindowResponseVoBean {

        private int actionType;
        private String actionValue;
        /**
         * Any value other than 1, including the default 0 when unset, makes isShowCancleBtn return
         * false.
         */
        private int buttonCode;
        private String imageUrl;
        /**
         * isPopupWindow returns false until this is set.
         */
        private boolean popupWindow;


        // buttonCode 为 1 时显示取消按钮
        public boolean isShowCancleBtn() {
            return buttonCode == 1;
        }

        public boolean isPopupWindow() {
            return popupWindow;
        }

        public void setPopupWindow(boolean popupWindow) {
            this.popupWindow = popupWindow;
        }

        public int getActionType() {
            return actionType;
        }

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }

        public int getButtonCode() {
            return buttonCode;
        }

        public void setButtonCode(int buttonCode) {
            this.buttonCode = buttonCode;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getActionValue() {
            return actionValue;
        }

        public void setActionValue(String actionValue) {
            this.actionValue = actionValue;
        }
    }
}
