package com.obleto.prirarix.order.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of orders whose goods may apply for a price compensation (补差价申请).
 */
public class CompensateApplyList implements Serializable {

    private List<CompensateListItem> compensateApplyListOrderAppVoList;
    private int totalCount;

    public List<CompensateListItem> getCompensateApplyListOrderAppVoList() {
        return compensateApplyListOrderAppVoList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * An order and its goods: a one-goods order is a plain row (type 1), an order with several
     * goods lists them in a nested list (type 2).
     */
    public static class CompensateListItem implements MultiItemEntity, Serializable {
        private String orderId;
        private long payTime;
        private List<CompensateOrderItem> compensateApplyListItemAppVoList;

        public String getOrderId() {
            return orderId;
        }

        public long getPayTime() {
            return payTime;
        }

        public List<CompensateOrderItem> getCompensateApplyListItemAppVoList() {
            return compensateApplyListItemAppVoList;
        }

        @Override
        public int getItemType() {
            return compensateApplyListItemAppVoList != null && compensateApplyListItemAppVoList.size() > 1 ? 2 : 1;
        }
    }
}
