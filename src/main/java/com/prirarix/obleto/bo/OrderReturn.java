/*
 * Holds one return or exchange request on an order, together with the detail items it covers. Each
 * field has a getter and setter that store or return it unchanged. No method here derives or
 * checks a value, so the meaning of every code depends on the code that fills the object.
 */
package com.prirarix.obleto.bo;

import java.util.ArrayList;
import java.util.List;

public class OrderReturn extends BaseObject {

	private int returnId;// 退换id
	private long returnTime;// 退货时间
	private String orderId; // 退换订单
	private double returnMoney;// 退款金额
	private String returnDesc;// 退款说明
	/**
	 * The note gives 0 for a return and 1 for an exchange, but the setter stores any int without
	 * checking it.
	 */
	private int returnType;// 退货类型 0：退货；1：换货
	/**
	 * This field has a getter but no setter in this class, so it reads null unless something
	 * outside these methods assigns it.
	 */
	private String returnTypeStr;
	/**
	 * The note lists codes 0 to 3; as with returnType, the setter accepts any int.
	 */
	private int returnStatus;// 0-待处理 1-处理中 2-处理完成 3-驳回
	private String returnWuliuName;// 退货物流
	private String returnWuliuId;// 退货物流单号
	private long auditTime; // 审核时间
	private int operType; // 最后操作人类型
	private String customerDesc;// 可申诉描述
	private int operId; // 最后操作人id
	/**
	 * Starts as an empty ArrayList, so a new object returns an empty list rather than null;
	 * setReturnDetailList can replace it with any list, including null.
	 */
	private List<ReturnDetailBo> returnDetailList = new ArrayList<>();

	public int getReturnId() {
		return returnId;
	}

	public String getReturnTypeStr() {
		return returnTypeStr;
	}

	public void setReturnId(int returnId) {
		this.returnId = returnId;
	}

	public long getReturnTime() {
		return returnTime;
	}

	public void setReturnTime(long returnTime) {
		this.returnTime = returnTime;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public double getReturnMoney() {
		return returnMoney;
	}

	public void setReturnMoney(double returnMoney) {
		this.returnMoney = returnMoney;
	}

	public String getReturnDesc() {
		return returnDesc;
	}

	public void setReturnDesc(String returnDesc) {
		this.returnDesc = returnDesc;
	}

	public int getReturnType() {
		return returnType;
	}

	public void setReturnType(int returnType) {
		this.returnType = returnType;
	}

	public int getReturnStatus() {
		return returnStatus;
	}

	public void setReturnStatus(int returnStatus) {
		this.returnStatus = returnStatus;
	}

	public String getReturnWuliuName() {
		return returnWuliuName;
	}

	public void setReturnWuliuName(String returnWuliuName) {
		this.returnWuliuName = returnWuliuName;
	}

	public String getReturnWuliuId() {
		return returnWuliuId;
	}

	public void setReturnWuliuId(String returnWuliuId) {
		this.returnWuliuId = returnWuliuId;
	}

	public long getAuditTime() {
		return auditTime;
	}

	public void setAuditTime(long auditTime) {
		this.auditTime = auditTime;
	}

	public int getOperType() {
		return operType;
	}

	public void setOperType(int operType) {
		this.operType = operType;
	}

	public String getCustomerDesc() {
		return customerDesc;
	}

	public void setCustomerDesc(String customerDesc) {
		this.customerDesc = customerDesc;
	}

	public int getOperId() {
		return operId;
	}

	public void setOperId(int operId) {
		this.operId = operId;
	}

	/**
	 * Returns the stored list itself, so adding to or removing from the result changes this
	 * object's details.
	 */
	public List<ReturnDetailBo> getReturnDetailList() {
		return returnDetailList;
	}

	public void setReturnDetailList(List<ReturnDetailBo> returnDetailList) {
		this.returnDetailList = returnDetailList;
	}
}
