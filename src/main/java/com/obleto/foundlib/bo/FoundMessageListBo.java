/*
 * Response bean whose data is a DataBean holding two counts, a flag and four lists: material
 * messages, per-type bubble numbers, AmListListbo entries and ExternalListbo entries. Each
 * accessor stores or returns the reference as given, with no copying or validation.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class FoundMessageListBo extends BaseYJBo {


    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so DataBean instances carry no reference to an outer FoundMessageListBo.
     */
    public static class DataBean {

        /**
         * amTotalCount and totalCount are stored apart from the lists, so neither need equal a
         * list's size; nothing in DataBean keeps them in step.
         */
        private int amTotalCount;
        private int totalCount;
        /**
         * flag is a bare int whose codes are not defined in this class; when unset it reads 0.
         */
        private int flag;
        private List<FoundMessageListDataBean> materialMessageBos;
        private List<FoundMessageNumDataBean> messageTypeBubbleNumberResponse;
        private List<AmListListbo> amList;
        private List<ExternalListbo> externalList;

        public int getAmTotalCount() {
            return amTotalCount;
        }

        public void setAmTotalCount(int amTotalCount) {
            this.amTotalCount = amTotalCount;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public List<FoundMessageListDataBean> getMaterialMessageBos() {
            return materialMessageBos;
        }

        public void setMaterialMessageBos(List<FoundMessageListDataBean> materialMessageBos) {
            this.materialMessageBos = materialMessageBos;
        }

        public List<FoundMessageNumDataBean> getMessageTypeBubbleNumberResponse() {
            return messageTypeBubbleNumberResponse;
        }

        public void setMessageTypeBubbleNumberResponse(List<FoundMessageNumDataBean> messageTypeBubbleNumberResponse) {
            this.messageTypeBubbleNumberResponse = messageTypeBubbleNumberResponse;
        }

        public List<AmListListbo> getAmList() {
            return amList;
        }

        public void setAmList(List<AmListListbo> amList) {
            this.amList = amList;
        }

        public List getExternalList() {
            return externalList;
        }

        public void setExternalList(List externalList) {
            this.externalList = externalList;
        }


    }
}
