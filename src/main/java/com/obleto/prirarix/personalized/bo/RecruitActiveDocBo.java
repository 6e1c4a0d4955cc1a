/*
 * Wraps one DataBean of six String fields: titles, subtitles and a coin value. All are set and
 * read through plain accessors, with no defaults, formatting or null handling. Each getter returns
 * null until its setter supplies a value.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class RecruitActiveDocBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be created without an outer RecruitActiveDocBo instance.
     */
    public static class DataBean {

        /**
         * Each field is independent; no getter derives one text from another.
         */
        private String appActiviPageRecruitTitle;
        private String appRecruitTitle;
        private String appRegisterNoRecruitSubTitle;
        /**
         * A String, not a number, so any arithmetic needs parsing by the caller, and a malformed
         * value is not caught here.
         */
        private String coinValue;
        private String vipMineRecruitSubTitle;
        private String vipMineRecruitTitle;

        public String getAppActiviPageRecruitTitle() {
            return appActiviPageRecruitTitle;
        }

        public String getAppRecruitTitle() {
            return appRecruitTitle;
        }

        public String getAppRegisterNoRecruitSubTitle() {
            return appRegisterNoRecruitSubTitle;
        }

        public String getCoinValue() {
            return coinValue;
        }

        public String getVipMineRecruitSubTitle() {
            return vipMineRecruitSubTitle;
        }

        public String getVipMineRecruitTitle() {
            return vipMineRecruitTitle;
        }

        public void setAppActiviPageRecruitTitle(String appActiviPageRecruitTitle) {
            this.appActiviPageRecruitTitle = appActiviPageRecruitTitle;
        }

        public void setAppRecruitTitle(String appRecruitTitle) {
            this.appRecruitTitle = appRecruitTitle;
        }

        public void setAppRegisterNoRecruitSubTitle(String appRegisterNoRecruitSubTitle) {
            this.appRegisterNoRecruitSubTitle = appRegisterNoRecruitSubTitle;
        }

        public void setCoinValue(String coinValue) {
            this.coinValue = coinValue;
        }

        public void setVipMineRecruitSubTitle(String vipMineRecruitSubTitle) {
            this.vipMineRecruitSubTitle = vipMineRecruitSubTitle;
        }

        public void setVipMineRecruitTitle(String vipMineRecruitTitle) {
            this.vipMineRecruitTitle = vipMineRecruitTitle;
        }
    }
}
