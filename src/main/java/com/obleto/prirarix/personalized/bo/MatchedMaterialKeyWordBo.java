/*
 * Carries the result of checking written content against prohibited keywords: a flag saying
 * whether any keyword was hit, a tip message and the list of matched entries, all passed through
 * getters and setters unchanged.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

//{"data":{"existKeyWordsFlag":0,"matchResultList":["","全民分销"],"tipsMsg":"内容不合规，请重新编写"}}
public class MatchedMaterialKeyWordBo extends BaseYJBo{
    /**
     * data : {"existKeyWordsFlag":0,"matchResultList":["","全民分销"],"tipsMsg":"内容不合规，请重新编写"}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * existKeyWordsFlag : 0
         * matchResultList : ["","全民分销"]
         * tipsMsg : 内容不合规，请重新编写
         */

        private int existKeyWordsFlag;//0表示未命中违禁词，1表示命中违禁词
        private String tipsMsg;
        private List<String> matchResultList;

        /**
         * Returns the raw int; nothing here limits it to the two values named on the field, so any
         * other value must be handled by the caller.
         */
        public int getExistKeyWordsFlag() {
            return existKeyWordsFlag;
        }

        public void setExistKeyWordsFlag(int existKeyWordsFlag) {
            this.existKeyWordsFlag = existKeyWordsFlag;
        }

        public String getTipsMsg() {
            return tipsMsg;
        }

        public void setTipsMsg(String tipsMsg) {
            this.tipsMsg = tipsMsg;
        }

        /**
         * Returns the stored list itself, or null if none was set; entries are kept exactly as
         * given.
         */
        public List<String> getMatchResultList() {
            return matchResultList;
        }

        public void setMatchResultList(List<String> matchResultList) {
            this.matchResultList = matchResultList;
        }
    }
}
