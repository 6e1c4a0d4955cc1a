/*
 * Holds a list of FeedbackData nodes. Each node can hold its own child list of the same type, so
 * the data forms a tree with a title, an issue id, a clue type and a service object at every
 * level.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class FeedbackDataBo extends BaseYJBo {

    private List<FeedbackData> data;

    public List<FeedbackData> getData() {
        return data;
    }

    public void setData(List<FeedbackData> data) {
        this.data = data;
    }

    public static class FeedbackData {

        private int clueType;
        private int serviceIssueId;
        /**
         * A self-referencing list: its children are FeedbackData too, and nothing here limits the
         * depth. Code that walks it recursively must stop when this list is null or empty.
         */
        private List<FeedbackData> serviceIssueVoList;
        private String serviceObject;
        private String title;

        public int getClueType() {
            return clueType;
        }

        public int getServiceIssueId() {
            return serviceIssueId;
        }

        public List<FeedbackData> getServiceIssueVoList() {
            return serviceIssueVoList;
        }

        public String getServiceObject() {
            return serviceObject;
        }

        public String getTitle() {
            return title;
        }

        public void setClueType(int clueType) {
            this.clueType = clueType;
        }

        public void setServiceIssueId(int serviceIssueId) {
            this.serviceIssueId = serviceIssueId;
        }

        public void setServiceIssueVoList(List<FeedbackData> serviceIssueVoList) {
            this.serviceIssueVoList = serviceIssueVoList;
        }

        public void setServiceObject(String serviceObject) {
            this.serviceObject = serviceObject;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
