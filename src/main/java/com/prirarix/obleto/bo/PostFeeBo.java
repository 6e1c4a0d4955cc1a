/*
 * Holds one postage fee entry: an id, a name, a unit price and a province string. Each has a
 * getter and setter that do no checking.
 */
package com.prirarix.obleto.bo;

public class PostFeeBo extends BaseObject {

	private int postfeeId;// 邮费ID
	private String postfeeName;// 邮费名称
	/**
	 * Stored as a double with no rounding, so any rounding to currency units is left to the
	 * caller.
	 */
	private double price;// 单价
	private String postfeeProvince;// 地址

	public int getPostfeeId() {
		return postfeeId;
	}

	public void setPostfeeId(int postfeeId) {
		this.postfeeId = postfeeId;
	}

	public String getPostfeeName() {
		return postfeeName;
	}

	public void setPostfeeName(String postfeeName) {
		this.postfeeName = postfeeName;
	}

	public String getPostfeeProvince() {
		return postfeeProvince;
	}

	public void setPostfeeProvince(String postfeeProvince) {
		this.postfeeProvince = postfeeProvince;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}
