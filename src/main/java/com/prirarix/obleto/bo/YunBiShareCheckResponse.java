/*
 * Response wrapping a YunBiCheck, which carries an int max, an int coupon value and a tip text;
 * getData returns the holder as set, or null when none was given.
 */
package com.prirarix.obleto.bo;

public class YunBiShareCheckResponse extends BaseObject {
	private static final long serialVersionUID = 8785966732638737606L;
	private YunBiCheck data;

	public void setData(YunBiCheck value) {
		this.data = value;
	}

	public YunBiCheck getData() {
		return this.data;
	}

	/**
	 * Static nested class, so it can be built without an outer response instance.
	 */
	public static class YunBiCheck {
		private int max;
		private int couponValue;
		private String tipContent;

		public String getTipContent() {
			return tipContent;
		}

		public void setTipContent(String tipContent) {
			this.tipContent = tipContent;
		}

		public void setMax(int value) {
			this.max = value;
		}

		public int getMax() {
			return this.max;
		}

		public void setCouponValue(int value) {
			this.couponValue = value;
		}

		public int getCouponValue() {
			return this.couponValue;
		}
	}

}
