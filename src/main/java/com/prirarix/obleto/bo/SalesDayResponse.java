/*
 * Holds daily sales: a list of sales records, a date string and a total count.
 */
package com.prirarix.obleto.bo;

import java.util.ArrayList;
import java.util.List;

public class SalesDayResponse extends BaseObject {
    
    private List<SalesBo> saleBoList;    
    private String today; // 今天日期
    private int totalCount; // 总数
    
    public int getTotalCount() {
        return totalCount;
    }
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
    public List<SalesBo> getSaleBoList() {
        // Replaces a null list with an empty ArrayList and keeps it, so callers can loop over the
        // result without a null check. After setSaleBoList(null), the next read creates a new
        // empty list.
        if(saleBoList == null){
        	saleBoList = new ArrayList<SalesBo>();
        }
        return saleBoList;
    }
    public void setSaleBoList(List<SalesBo> saleBoList) {
        this.saleBoList = saleBoList;
    }
    public String getToday() {
        return today;
    }
    public void setToday(String today) {
        this.today = today;
    }

    
}
