/*
 * Parsed reply to a comment submission; the outer object only wraps data. DataBean carries the
 * order and item identity, the comment type, the fields of a task banner and an optional
 * CommentBusinessBean of tips. DataBean and CommentBusinessBean implement Serializable, so data
 * can be passed whole to another screen as an intent extra. Apart from the outer setData, every
 * field has a getter and no setter, so code outside these classes cannot change them.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

/**
 * Reply to a submitted comment: what the success page shows (the task banner, the item) and,
 * when the server asks for confirmation first, the business tips.
 */
public class CommentSubmitResponse extends BaseYJBo {
    /**
     * Stays null until setData is called or the reply is parsed into it; callers reading getData
     * must allow for null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Travels to the success page as an intent extra, hence Serializable.
     */
    public static class DataBean implements Serializable {
        /**
         * The order and sub-order ids are Strings, while itemId is an int.
         */
        private String orderId;
        private String subOrderId;
        private int itemId;
        private String itemName;
        private String itemImgUrl;
        private String barcode;
        /**
         * 0 an ordinary comment, 1 an experience comment.
         */
        private int commentType;
        private int isJimeiTrial;
        private boolean showTaskFrame;
        private String taskTitle;
        private String taskContent;
        private String taskButtonName;
        private String taskButtonClick;
        /**
         * Declared as CommentBusinessBean, which is also Serializable; otherwise serializing
         * DataBean would fail on this field.
         */
        private CommentBusinessBean commentBusinessResp;

        public String getOrderId() {
            return orderId;
        }

        public String getSubOrderId() {
            return subOrderId;
        }

        public int getItemId() {
            return itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public String getItemImgUrl() {
            return itemImgUrl;
        }

        public String getBarcode() {
            return barcode;
        }

        public int getCommentType() {
            return commentType;
        }

        public int getIsJimeiTrial() {
            return isJimeiTrial;
        }

        public boolean isShowTaskFrame() {
            return showTaskFrame;
        }

        public String getTaskTitle() {
            return taskTitle;
        }

        public String getTaskContent() {
            return taskContent;
        }

        public String getTaskButtonName() {
            return taskButtonName;
        }

        public String getTaskButtonClick() {
            return taskButtonClick;
        }

        public CommentBusinessBean getCommentBusinessResp() {
            return commentBusinessResp;
        }
    }

    /**
     * A title and an HTML body for the tips; with no setters, both stay null unless the reply
     * fills them.
     */
    public static class CommentBusinessBean implements Serializable {
        private String tipsTitle;
        /**
         * HTML text.
         */
        private String tipsComment;

        public String getTipsTitle() {
            return tipsTitle;
        }

        public String getTipsComment() {
            return tipsComment;
        }
    }
}
