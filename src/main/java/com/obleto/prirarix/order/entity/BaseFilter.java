/*
 * Paging state for list requests: a one-based page index, a page size, a sort type, and a reduce
 * index that pulls the offset back. The pageIndex and reduceIndex together give getOffset, and the
 * offset, the page size and the authentication app value form query strings for three request
 * styles. Call reset to return to the first page.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.personalized.auth.Authentication;

/**
 * 对类进行 过滤 条件
 */
public class BaseFilter {
	private int pageIndex = 1;// 当前页码
	private int orderBy;// 排序类型
	private int pageSize = 5;
	private int reduceIndex;

	public int getOrderBy() {
		return orderBy;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * 从0起始的页码
	 */
	public int getPageIndexFromZero() {
		return pageIndex - 1;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void incressIndex() {
		pageIndex++;
	}

	public void setOrderBy(int orderBy) {
		this.orderBy = orderBy;
	}

	/**
	 * Rejects zero and negative indexes by throwing IndexOutOfBoundsException. Use the
	 * two-argument form with true to store such values.
	 */
	public void setPageIndex(int pageIndex) {
		setPageIndex(pageIndex, false);
	}

	public void setPageIndex(int pageIndex, boolean allowNonPositiveNumber) {
		if (pageIndex > 0 || allowNonPositiveNumber) {
			this.pageIndex = pageIndex;
		} else {
			throw new IndexOutOfBoundsException();
		}
	}

	/**
	 * Clears only the page index and reduce index. The page size and sort type keep their values.
	 */
	public void reset() {
		pageIndex = 1;
		reduceIndex = 0;
	}

	/**
	 * Computes (pageIndex-1)*pageSize-reduceIndex. Example: pageIndex 3, pageSize 5, reduceIndex 2
	 * gives 8. A pageIndex of 0 always gives 0, while a negative index or a large reduceIndex can
	 * make the result negative.
	 */
	public int getOffset(){
		int offSet = 0;
		if (pageIndex != 0)
			offSet =(pageIndex-1)*pageSize-reduceIndex;
		return offSet;
	}

	public void incressReduceIndex(){
		reduceIndex++;
	}
	public void setReduceIndex(int reduceIndex){
		this.reduceIndex = reduceIndex;
	}
	public int getReduceIndex(){
		return reduceIndex;
	}

	public void setPageSize(int pageSize){
		this.pageSize = pageSize;
	}

	public String getVipBaseParams(){
		return "?offset="+getOffset()+"&pageSize="+pageSize+"&appCont="+Authentication.getInstance().getVipAppCont()+"&strVersion=0";
	}

	/**
	 * 用pageIndex分页的接口参数
	 */
	public String getHavedCommentBaseParams(){
		// Sends a zero-based pageIndex (stored index minus one) instead of an offset. It ignores
		// reduceIndex and uses strVersion=1 where the other builders use 0 or 4.
		return "?pageIndex="+(getPageIndex()-1)+"&pageSize="+pageSize+"&appCont="+Authentication.getInstance().getVipAppCont()+"&strVersion=1";
	}

	public String getBaseParams() {
			return "?offset=" + getOffset() + "&pageSize=" + pageSize + "&appCont=" + Authentication.getInstance().getVipAppCont() + "&strVersion=4";
	}
}
