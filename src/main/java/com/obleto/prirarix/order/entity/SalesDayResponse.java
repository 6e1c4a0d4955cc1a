/*
 * Response for daily sales: a today string, an int totalCount and a list of SalesBo entries.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.prirarix.obleto.bo.SalesBo;

import java.util.ArrayList;
import java.util.List;

public class SalesDayResponse extends BaseYJBo {

	private String today;
	private int totalCount;
	private List<SalesBo> saleBoList;
	/**
	 * Creates and stores an empty ArrayList when the list is null, so callers can iterate without
	 * a null check. After setSaleBoList(null), the next read creates a fresh empty list again.
	 */
	public List<SalesBo> getSaleBoList() {
		if(saleBoList == null){
			saleBoList = new ArrayList<>();
		}
		return saleBoList;
	}
	public String getToday() {
		return today;
	}
	public int getTotalCount() {
		return totalCount;
	}

	public void setSaleBoList(List<SalesBo> saleBoList) {
		this.saleBoList = saleBoList;
	}
	public void setToday(String today) {
		this.today = today;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	
}
