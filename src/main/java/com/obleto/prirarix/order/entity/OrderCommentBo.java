/*
 * Deserialized reply to the comment list request: data wraps the page number, the total count, the
 * entrance the list was reached from, and the items. Each ListBean is one sub-order's item with
 * its comment state (isRate, commentType, appendStatus, score) and its task and trial markers.
 * Only appendStatus has a setter, so it is the one item field that can be changed in place on a
 * loaded row.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * One page of the order items to comment on, or already commented on.
 */
public class OrderCommentBo extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * count is the number of items across all pages, and page is the number of the page this
         * reply holds.
         */
        private int count;
        private int page;
        /**
         * A plain string naming the entrance the list was reached from, kept as sent.
         */
        private String commentEntranceSource;
        private List<ListBean> list;

        public int getCount() {
            return count;
        }

        public int getPage() {
            return page;
        }

        public String getCommentEntranceSource() {
            return commentEntranceSource;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String orderId;
            /**
             * subOrderId is the sub-order this item belongs to, under the order named by orderId.
             */
            private String subOrderId;
            private int itemId;
            private String itemName;
            private String itemModel;
            private String itemImg;
            private String barcode;
            /**
             * 0 an ordinary comment, 1 an experience report.
             */
            private int commentType;
            /**
             * 0 waiting for a comment, 1 commented.
             */
            private int isRate;
            /**
             * State of the append comment. It is the only item field with a setter, so a loaded
             * row can be updated without reloading the page.
             */
            private int appendStatus;
            private int itemCommentScore;
            private int taskId;
            /**
             * Boxed, and 0 when the reply omits the key. An explicit null in the reply still comes
             * through as null, so readers of the Integer must allow for it.
             */
            private Integer isJimeiTrial = 0;
            private String jimeiTrialTagImg;
            /**
             * Same rule as isJimeiTrial: 0 when the key is absent, null when the reply sends null.
             */
            private Integer materialFlag = 0;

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

            public String getItemModel() {
                return itemModel;
            }

            public String getItemImg() {
                return itemImg;
            }

            public String getBarcode() {
                return barcode;
            }

            public int getCommentType() {
                return commentType;
            }

            public int getIsRate() {
                return isRate;
            }

            public int getAppendStatus() {
                return appendStatus;
            }

            public void setAppendStatus(int appendStatus) {
                this.appendStatus = appendStatus;
            }

            public int getItemCommentScore() {
                return itemCommentScore;
            }

            public int getTaskId() {
                return taskId;
            }

            public Integer getIsJimeiTrial() {
                return isJimeiTrial;
            }

            public String getJimeiTrialTagImg() {
                return jimeiTrialTagImg;
            }

            public Integer getMaterialFlag() {
                return materialFlag;
            }
        }
    }
}
