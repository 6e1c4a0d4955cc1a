/*
 * Serializable record of one sale line. It holds buy type, paid money, order id, pay time, shop
 * id, commission, a refund flag, and refund money and commission. Two booleans record whether
 * return data exists and whether it is expanded. SalesTreeBo holds these objects both as its child
 * list and as its single cbo value.
 */
package com.obleto.prirarix.order.entity;

import java.io.Serializable;

/**
 * 类名：SalesStatisticsBo
 */

public class SalesStatisticsBo implements Serializable {

	/**
	 * This is the same number SalesTreeBo uses. That causes no conflict, because serialization
	 * checks the value separately for each class.
	 */
	private static final long serialVersionUID = -5583846152784897202L;

	/**
	 * buyType and commission have getters but no setters in this class.
	 */
	private int buyType;//商品购买方式
	private double commission;//标准预计收益
	/**
	 * An int flag, not a boolean, read through getIsRefund. Its values are not checked here.
	 */
	private int isRefund;//是否已退款
	private int loadType;
	private double money;//支付金额
	private String orderId;//子订单编号
	private String payTime;//支付时间
	private double refundCommission;	//标准退款预计收益
	private double refundMoney;	//退款金额
	private String shopId;//店铺id

	private boolean hasReturnData;//是否 有退货数据
	/**
	 * Defaults to false. It is accessed through isExpandReturnData and setExpandReturnData, whose
	 * names drop the field's "is" prefix in the setter.
	 */
	private boolean isExpandReturnData;//是否 展开的 退货数据

	public int getBuyType() {
		return buyType;
	}

	public double getCommission() {
		return commission;
	}

	public int getIsRefund() {
		return isRefund;
	}

	public int getLoadType() {
		return loadType;
	}

	public double getMoney() {
		return money;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPayTime() {
		return payTime;
	}

	public double getRefundCommission() {
		return refundCommission;
	}

	public double getRefundMoney() {
		return refundMoney;
	}

	public String getShopId() {
		return shopId;
	}

	public boolean isExpandReturnData() {
		return isExpandReturnData;
	}

	public boolean isHasReturnData() {
		return hasReturnData;
	}

	public void setExpandReturnData(boolean expandReturnData) {
		isExpandReturnData = expandReturnData;
	}

	public void setHasReturnData(boolean hasReturnData) {
		this.hasReturnData = hasReturnData;
	}

	public void setIsRefund(int isRefund) {
		this.isRefund = isRefund;
	}

	public void setLoadType(int loadType) {
		this.loadType = loadType;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}

	public void setRefundCommission(double refundCommission) {
		this.refundCommission = refundCommission;
	}

	public void setRefundMoney(double refundMoney) {
		this.refundMoney = refundMoney;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
}
