/*
 * Response bean for one page of recommendation texts. It carries a page size, a total count, a
 * minimum profit figure and two lists, one of item recommendation texts and one of user texts. The
 * accessors are plain and do no checks, so either list stays null until its setter is called.
 */
package com.prirarix.obleto.bo;

import java.util.List;

public class GetItemRecommendTextResponse extends BaseObject{
    private int pageSize;

    private int totalCount;
    // 推广员的分成金额（单位：分）
    private double minProfit;

    /**
     * Each entry's getImgList rebuilds its image list from a semicolon-joined string whenever it
     * is read.
     */
    private List<ItemRecommTextBo> itemTextList;

    private List<UserTextBo> userTextList;


    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }



    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public double getMinProfit() {
        return minProfit;
    }

    public void setMinProfit(double minProfit) {
        this.minProfit = minProfit;
    }

    public List<ItemRecommTextBo> getItemTextList() {
        return itemTextList;
    }

    public void setItemTextList(List<ItemRecommTextBo> itemTextList) {
        this.itemTextList = itemTextList;
    }

    public List<UserTextBo> getUserTextList() {
        return userTextList;
    }

    public void setUserTextList(List<UserTextBo> userTextList) {
        this.userTextList = userTextList;
    }

}
