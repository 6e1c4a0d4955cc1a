/*
 * Holds orderList and totalCount. Only totalCount has a setter, so a caller can change the total
 * while the list stays as it was filled.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class GetOrderListResponse extends BaseYJBo {
    private List<OrderBo> orderList;
    private int totalCount;

    public GetOrderListResponse() {
    }

    public List<OrderBo> getOrderList() {
        return orderList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
