/*
 * Holds one page of list data: two lists of UserTextBo entries, a minimum profit figure, paging
 * counts and a show flag, each read and written through plain getters and setters with no checks.
 * It extends BaseYJBo, and ItemMatterBoNew wraps an instance as its data field.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class ItemMatterBo extends BaseYJBo {
    private int isShow ;
    /**
     * This list and userTextList both stay null until their setters run, so readers must handle
     * null as well as an empty list.
     */
    private List<UserTextBo> itemTextList;
    private double minProfit ;
    private int pageSize ;
    private int totalCount ;
    private List<UserTextBo> userTextList;

    public int getIsShow() {
        return isShow;
    }

    public List<UserTextBo> getItemTextList() {
        return itemTextList;
    }

    public double getMinProfit() {
        return minProfit;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<UserTextBo> getUserTextList() {
        return userTextList;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setItemTextList(List<UserTextBo> itemTextList) {
        this.itemTextList = itemTextList;
    }

    public void setMinProfit(double minProfit) {
        this.minProfit = minProfit;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUserTextList(List<UserTextBo> userTextList) {
        this.userTextList = userTextList;
    }
}
