/*
 * Response for monthly sales: two strings (oneTimeAgo and twoTimeAgo), an int totalCount and a
 * list of TMonths. Each TMonths pairs a month string with an error code and message.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

public class SalesMonthResponse extends BaseYJBo{
	
	private String oneTimeAgo;
	private String twoTimeAgo;
	private int totalCount;
	private List<TMonths> months;
	
	/**
	 * Creates and stores an empty ArrayList when months is null, so the result is never null.
	 * After setMonths(null), the next call replaces it with a new empty list.
	 */
	public List<TMonths> getMonths() {
		if(months == null){
			months = new ArrayList<>();
		}
		return months;
	}

	public String getOneTimeAgo() {
		return oneTimeAgo;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public String getTwoTimeAgo() {
		return twoTimeAgo;
	}

	public void setMonths(List<TMonths> months) {
		this.months = months;
	}

	public void setOneTimeAgo(String oneTimeAgo) {
		this.oneTimeAgo = oneTimeAgo;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setTwoTimeAgo(String twoTimeAgo) {
		this.twoTimeAgo = twoTimeAgo;
	}



	/**
	 * errorCode is an Integer rather than an int, so it can be null. Unboxing it into an int
	 * without a check throws NullPointerException.
	 */
	public static class TMonths{
		private Integer errorCode;
		private String errorMessage;
		private String month;
		public Integer getErrorCode() {
			return errorCode;
		}
		public String getErrorMessage() {
			return errorMessage;
		}
		public String getMonth() {
			return month;
		}

		public void setErrorCode(Integer errorCode) {
			this.errorCode = errorCode;
		}
		public void setErrorMessage(String errorMessage) {
			this.errorMessage = errorMessage;
		}
		public void setMonth(String month) {
			this.month = month;
		}

	}
}
