/*
 * Holds the payload for an image dialog: a DataBean with texts, image strings, counts, a popType
 * and a list of URLs, exposed through accessors with no logic.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class ImageDialogBo extends BaseYJBo {
    private DataBean data;


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }


    public static class DataBean {

        private int num;
        private String text;
        private String sharerName;
        private String jumpVal;
        private int totalNum;
        private String bgImg;
        private String totalText;
        private String sharerHeadUrl;
        private String buttonImg;
        private int popType;
        private List<String> urls;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getSharerName() {
            return sharerName;
        }

        public void setSharerName(String sharerName) {
            this.sharerName = sharerName;
        }

        public String getJumpVal() {
            return jumpVal;
        }

        public void setJumpVal(String jumpVal) {
            this.jumpVal = jumpVal;
        }

        /**
         * totalNum, totalText, buttonImg and popType have getters but no setters, so code outside
         * this class cannot assign them. They keep their defaults (0 or null) unless something
         * writes the fields directly, such as reflection.
         */
        public int getTotalNum() {
            return totalNum;
        }


        public String getBgImg() {
            return bgImg;
        }

        public void setBgImg(String bgImg) {
            this.bgImg = bgImg;
        }

        public String getTotalText() {
            return totalText;
        }


        public String getSharerHeadUrl() {
            return sharerHeadUrl;
        }

        public void setSharerHeadUrl(String sharerHeadUrl) {
            this.sharerHeadUrl = sharerHeadUrl;
        }

        public String getButtonImg() {
            return buttonImg;
        }


        public int getPopType() {
            return popType;
        }


        public List<String> getUrls() {
            return urls;
        }

        /**
         * Stores the given list reference without copying, and getUrls returns that same list. A
         * caller's later changes to the list are visible here.
         */
        public void setUrls(List<String> urls) {
            this.urls = urls;
        }
    }
}
