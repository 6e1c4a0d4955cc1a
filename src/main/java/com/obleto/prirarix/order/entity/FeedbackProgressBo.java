/*
 * Holds a list of progress entries, each with a handler time, an explanation text and a list of
 * picture strings.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class FeedbackProgressBo extends BaseYJBo {


    private List<FeedbackProgressData> data;

    public List<FeedbackProgressData> getData() {
        return data;
    }

    public void setData(List<FeedbackProgressData> data) {
        this.data = data;
    }

    public static class FeedbackProgressData {

        /**
         * Kept as a String, not a date or a number, so this class does no parsing and any ordering
         * by time is up to the reader.
         */
        private String handlerTime;
        private String woOperateExplain;
        /**
         * May be null or empty; getPicList returns the stored list itself.
         */
        private List<String> picList;

        public String getHandlerTime() {
            return handlerTime;
        }

        public List<String> getPicList() {
            return picList;
        }

        public String getWoOperateExplain() {
            return woOperateExplain;
        }

        public void setHandlerTime(String handlerTime) {
            this.handlerTime = handlerTime;
        }

        public void setPicList(List<String> picList) {
            this.picList = picList;
        }

        public void setWoOperateExplain(String woOperateExplain) {
            this.woOperateExplain = woOperateExplain;
        }
    }
}
