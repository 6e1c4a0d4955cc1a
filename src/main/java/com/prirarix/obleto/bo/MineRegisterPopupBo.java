/*
 * Holds popup content: a needPop flag, a title, a background image, body text and two buttons.
 * Each button is described by three strings: its text, a jump type and a jump value. Nothing here
 * validates or interprets them; callers read needPop and the button fields through the getters.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 注册提示弹窗BO
 */
public class MineRegisterPopupBo extends BaseYJBo {

    private MineRegisterPopupBean data;

    public MineRegisterPopupBean getData() {
        return data;
    }

    public void setData(MineRegisterPopupBean data) {
        this.data = data;
    }

    public static class MineRegisterPopupBean {
        //是否需要弹出弹窗
        private int needPop;
        //弹窗标题
        private String title;
        //背景图片
        private String backImg;
        //弹窗内容
        private String content;
        //左边btn
        private String leftBtnText;
        /**
         * leftJumpType and leftJumpValue belong with leftBtnText above. Both are kept as strings,
         * with no check that they are consistent with each other.
         */
        private String leftJumpType;
        private String leftJumpValue;
        //右边button
        private String rightBtnText;
        /**
         * The same pairing applies to the right button with rightBtnText. Either button's fields
         * stay null when they are not set.
         */
        private String rightJumpType;
        private String rightJumpValue;

        public String getBackImg() {
            return backImg;
        }

        public String getContent() {
            return content;
        }

        public String getLeftBtnText() {
            return leftBtnText;
        }

        public String getLeftJumpType() {
            return leftJumpType;
        }

        public String getLeftJumpValue() {
            return leftJumpValue;
        }

        /**
         * needPop is an int rather than a boolean, so its meaning comes from whatever values the
         * caller tests. Its default when unset is 0.
         */
        public int getNeedPop() {
            return needPop;
        }

        public String getRightBtnText() {
            return rightBtnText;
        }

        public String getRightJumpType() {
            return rightJumpType;
        }

        public String getRightJumpValue() {
            return rightJumpValue;
        }

        public String getTitle() {
            return title;
        }

        public void setBackImg(String backImg) {
            this.backImg = backImg;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setLeftBtnText(String leftBtnText) {
            this.leftBtnText = leftBtnText;
        }

        public void setLeftJumpType(String leftJumpType) {
            this.leftJumpType = leftJumpType;
        }

        public void setLeftJumpValue(String leftJumpValue) {
            this.leftJumpValue = leftJumpValue;
        }

        public void setNeedPop(int needPop) {
            this.needPop = needPop;
        }

        public void setRightBtnText(String rightBtnText) {
            this.rightBtnText = rightBtnText;
        }

        public void setRightJumpType(String rightJumpType) {
            this.rightJumpType = rightJumpType;
        }

        public void setRightJumpValue(String rightJumpValue) {
            this.rightJumpValue = rightJumpValue;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
