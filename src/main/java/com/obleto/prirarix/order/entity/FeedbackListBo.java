/*
 * Deserialized reply to the feedback list request: total is the number of work orders in all, and
 * data holds one page of them. Each work order carries its code, the response text, the service's
 * reply with its pictures, and the lines that describe the original question.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * One page of the user's feedback work orders.
 */
public class FeedbackListBo extends BaseYJBo {
    /**
     * Counts work orders across all pages, so it can differ from the size of data.
     */
    private int total;
    private List<FeedbackListData> data;

    public int getTotal() {
        return total;
    }

    public List<FeedbackListData> getData() {
        return data;
    }

    public static class FeedbackListData {
        /**
         * Code that identifies the work order, kept as the reply sends it.
         */
        private String woCode;
        private String responseStr;
        /**
         * The service's reply and the pictures it sent with it.
         */
        private String operateExplain;
        private List<String> operateExplainPicList;
        /**
         * The question's lines, each read by its type code as FeedbackListItem describes.
         */
        private List<FeedbackListItem> workOrderRelatedVos;

        public String getWoCode() {
            return woCode;
        }

        public String getResponseStr() {
            return responseStr;
        }

        public String getOperateExplain() {
            return operateExplain;
        }

        public List<String> getOperateExplainPicList() {
            return operateExplainPicList;
        }

        public List<FeedbackListItem> getWorkOrderRelatedVos() {
            return workOrderRelatedVos;
        }
    }

    /**
     * One line of a work order; type 1 the question, 2 the item, 3 the description, 5 the time.
     */
    public static class FeedbackListItem {
        private int type;
        private String itemName;
        private String itemValue;
        /**
         * Pictures attached to this one line, separate from the reply's own pictures above.
         */
        private List<String> picList;

        public int getType() {
            return type;
        }

        public String getItemName() {
            return itemName;
        }

        public String getItemValue() {
            return itemValue;
        }

        public List<String> getPicList() {
            return picList;
        }
    }
}
