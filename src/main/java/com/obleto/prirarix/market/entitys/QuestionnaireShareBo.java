/*
 * A response whose data carries three share strings for a survey: the icon, the description and
 * the title name, each behind its own getter and setter. The getters return the stored values as
 * they are, so any of them can be null when it was never set.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class QuestionnaireShareBo extends BaseYJBo{

    /**
     * getData returns this field unchecked, so it gives null when no DataBean has been set.
     */
    private DataBean data;

    public DataBean getData() {
        return this.data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declared static and nested, so it can be created without an enclosing QuestionnaireShareBo
     * instance.
     */
    public static class DataBean {

        private String prizeSurveyShareIcon;
        private String prizeSurveyShareDescribe;
        private String prizeSurveyShareTitleName;

        /**
         * 读取调研问卷分享描述
         */
        public String getPrizeSurveyShareDescribe() {
            return this.prizeSurveyShareDescribe;
        }

        /**
         * 读取调研问卷分享icon地址
         */
        public String getPrizeSurveyShareIcon() {
            return this.prizeSurveyShareIcon;
        }

        /**
         * 读取调研问卷分享标题
         */
        public String getPrizeSurveyShareTitleName() {
            return this.prizeSurveyShareTitleName;
        }

        public void setPrizeSurveyShareDescribe(String prizeSurveyShareDescribe) {
            this.prizeSurveyShareDescribe = prizeSurveyShareDescribe;
        }

        public void setPrizeSurveyShareIcon(String prizeSurveyShareIcon) {
            this.prizeSurveyShareIcon = prizeSurveyShareIcon;
        }

        public void setPrizeSurveyShareTitleName(String prizeSurveyShareTitleName) {
            this.prizeSurveyShareTitleName = prizeSurveyShareTitleName;
        }
    }
}
