/*
 * Response bean for an order detail screen. It carries the order itself, its list of return
 * applications, and two int flags whose 0/1 meanings are given in the field comments. Accessors
 * are plain, so order and returnList are null when not provided.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.personalized.bo.OrderBo;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailResponse extends BaseObject {

    /**
     * 修改收货地址的标记（0 可以修改，1=不可以修改）
     */
    private int isUpdateAddressFlag;

    /**
     * 订单对象
     */
    private OrderBo order;

    /**
     * 申请交易列表
     */
    private List<OrderReturn> returnList;

    /**
     * 状态 0=订单存在可申请交易，1=不可以申请交易
     */
    private int isReturn;

    /**
     * Returns the raw flag, where 0 means the address can still be changed, the reverse of a usual
     * true-when-nonzero flag.
     */
    public int getIsUpdateAddressFlag() {
        return isUpdateAddressFlag;
    }

    public void setIsUpdateAddressFlag(int isUpdateAddressFlag) {
        this.isUpdateAddressFlag = isUpdateAddressFlag;
    }

    public OrderBo getOrder() {
        return order;
    }

    public void setOrder(OrderBo order) {
        this.order = order;
    }

    public List<OrderReturn> getReturnList() {
        return returnList;
    }

    public void setReturnList(List<OrderReturn> returnList) {
        this.returnList = returnList;
    }

    /**
     * Per its field comment, 0 means a return can be applied for, so callers should compare with 0
     * rather than treat a nonzero value as yes.
     */
    public int getIsReturn() {
        return isReturn;
    }

    public void setIsReturn(int isReturn) {
        this.isReturn = isReturn;
    }

}
