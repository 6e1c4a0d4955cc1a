package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * One day's sales orders, as the sales order list request answers: the total count and the
 * orders' statistics rows.
 */
public class SalesDetailsResponse extends BaseYJBo {

	private int totalCount;
	private List<SalesStatisticsBo> saleStatistics;

	public int getTotalCount() {
		return totalCount;
	}

	public List<SalesStatisticsBo> getSaleStatistics() {
		return saleStatistics;
	}
}
