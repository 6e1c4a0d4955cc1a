/*
 * Holds one return or refund record of an order: ids, refund amount, status and type codes with
 * their texts, operator, times and return shipping details, plus a list of per-item return
 * details. The class only stores values; it computes nothing and checks no codes.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.prirarix.obleto.bo.ReturnDetailBo;

import java.util.ArrayList;
import java.util.List;

public class OrderReturn extends BaseYJBo {
    private String orderId;
    private double returnMoney;  // 退款金额
    private String returnDesc;  // 退款说明
    private int operId;  // 操作人
    private int returnId;      //退单id
    private int returnStatus;  // 订单状态
    /**
     * Public with no accessor here, so it is read and written directly; it is not derived from
     * returnStatus.
     */
    public String returnStatusStr;
    private int operType;  // 操作类型
    private String customerDesc;  // 处理状态描述
    private int returnType;  // 退货类型
    private long returnTime;  // 退货时间
    /**
     * Times are longs stored as given; no unit and no order between returnTime and auditTime is
     * checked here.
     */
    private long auditTime;  // 审核时间
    private String returnTypeStr;
    private String returnWuliuName;  // 退货物流名
    private String returnWuliuId;  // 物流号
    /**
     * Starts as an empty list, so getReturnDetailList gives a non-null list unless
     * setReturnDetailList stores null.
     */
    private List<ReturnDetailBo> returnDetailList=new ArrayList<>();


    public long getAuditTime() {
        return auditTime;
    }

    public String getCustomerDesc() {
        return customerDesc;
    }

    public int getOperId() {
        return operId;
    }

    public int getOperType() {
        return operType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getReturnDesc() {
        return returnDesc;
    }

    public List<ReturnDetailBo> getReturnDetailList() {
        return returnDetailList;
    }

    public int getReturnId() {
        return returnId;
    }

    /**
     * Amount as a double, returned unrounded.
     */
    public double getReturnMoney() {
        return returnMoney;
    }

    public int getReturnStatus() {
        return returnStatus;
    }

    public long getReturnTime() {
        return returnTime;
    }

    public int getReturnType() {
        return returnType;
    }

    public String getReturnTypeStr() {
        return returnTypeStr;
    }

    public String getReturnWuliuId() {
        return returnWuliuId;
    }

    public String getReturnWuliuName() {
        return returnWuliuName;
    }

    public void setAuditTime(long auditTime) {
        this.auditTime = auditTime;
    }

    public void setCustomerDesc(String customerDesc) {
        this.customerDesc = customerDesc;
    }

    public void setOperId(int operId) {
        this.operId = operId;
    }

    public void setOperType(int operType) {
        this.operType = operType;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setReturnDesc(String returnDesc) {
        this.returnDesc = returnDesc;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show here; null is stored as
     * is.
     */
    public void setReturnDetailList(List<ReturnDetailBo> returnDetailList) {
        this.returnDetailList = returnDetailList;
    }

    public void setReturnId(int returnId) {
        this.returnId = returnId;
    }

    public void setReturnMoney(double returnMoney) {
        this.returnMoney = returnMoney;
    }

    public void setReturnStatus(int returnStatus) {
        this.returnStatus = returnStatus;
    }

    public void setReturnTime(long returnTime) {
        this.returnTime = returnTime;
    }

    public void setReturnType(int returnType) {
        this.returnType = returnType;
    }

    public void setReturnWuliuId(String returnWuliuId) {
        this.returnWuliuId = returnWuliuId;
    }

    public void setReturnWuliuName(String returnWuliuName) {
        this.returnWuliuName = returnWuliuName;
    }
}
