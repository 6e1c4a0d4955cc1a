package com.obleto.prirarix.order.entity;

import java.io.Serializable;

/**
 * Data for one SKU entry with separate fields for price, stock, image and commission. Most prices
 * are strings, while commission is a double and borderFees an int. Two flags, isReason and
 * isSelect, have accessors named without the "is" field prefix. None of the methods computes
 * anything: every getter returns the stored field unchanged.
 */
public class AvailSkuBo implements Serializable {
	/**
	 * The prices are kept as the strings received. No parsing or formatting happens here, so any
	 * comparison or arithmetic must convert them first.
	 */
	private String vipPrice;
	private String timeLimitPrice;
	private String mode;
	private String size;
	/**
	 * Plain ints with no bound checks. Nothing here enforces a relation between the purchase limit
	 * and the stock count.
	 */
	private int itemPurchaseMax;
	private int stockCount;
	private String stockPrice;
	private double commission;
	private String skuSmallImg;
	private String outItemId;
	private boolean hasVipPrice;
	private int borderFees;
	/**
	 * The fields are named isReason and isSelect, but their accessors are isReason()/setReason()
	 * and isSelect()/setSelect(). Frameworks that go by field name and those that go by bean
	 * property name therefore see different names.
	 */
	private boolean isReason;
	private boolean isSelect;
	public String getVipPrice() {
		return vipPrice;
	}
	public String getTimeLimitPrice() {
		return timeLimitPrice;
	}
	public void setTimeLimitPrice(String timeLimitPrice) {
		this.timeLimitPrice = timeLimitPrice;
	}
	public void setVipPrice(String vipPrice) {
		this.vipPrice = vipPrice;
	}
	
	public int getItemPurchaseMax() {
		return itemPurchaseMax;
	}
	public void setOutItemId(String outItemId) {
		this.outItemId = outItemId;
	}
	public String getOutItemId() {
		return outItemId;
	}
	public void setItemPurchaseMax(int itemPurchaseMax) {
		this.itemPurchaseMax = itemPurchaseMax;
	}
	public int getStockCount() {
		return stockCount;
	}
	public void setStockCount(int stockCount) {
		this.stockCount = stockCount;
	}
	public double getCommission() {
		return commission;
	}
	public void setCommission(double commission) {
		this.commission = commission;
	}
	public String getSkuSmallImg() {
		return skuSmallImg;
	}
	public void setSkuSmallImg(String skuSmallImg) {
		this.skuSmallImg = skuSmallImg;
	}
	public String getMode() {
		return mode;
	}
	public void setMode(String mode) {
		this.mode = mode;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public boolean isHasVipPrice() {
		return hasVipPrice;
	}
	public void setHasVipPrice(boolean hasVipPrice) {
		this.hasVipPrice = hasVipPrice;
	}
	public int getBorderFees() {
		return borderFees;
	}
	public void setBorderFees(int borderFees) {
		this.borderFees = borderFees;
	}
	public boolean isReason() {
		return isReason;
	}
	public void setReason(boolean reason) {
		isReason = reason;
	}
	public String getStockPrice() {
		return stockPrice;
	}
	public void setStockPrice(String stockPrice) {
		this.stockPrice = stockPrice;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean select) {
		isSelect = select;
	}
}
