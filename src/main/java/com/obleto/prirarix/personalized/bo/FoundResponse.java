/*
 * Holds a page of discover entries together with totalCount, updateCount and pageSize, on top of
 * the BaseYJBo fields. Entries can sit in either data or discoverList. getDiscoverList never
 * returns null, while getData returns whatever was set, possibly null.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

public class FoundResponse extends BaseYJBo {

    private int totalCount;
    private List<FoundBo> data;

    public int getUpdateCount() {
        return updateCount;
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }

    private int updateCount;

    public List<FoundBo> getData() {
        return data;
    }

    /**
     * On the first call with no list set, creates an empty list and stores it, so items a caller
     * adds to it show up on later calls.
     */
    public List<FoundBo> getDiscoverList() {
        if (discoverList == null){
            discoverList = new ArrayList<>();
        }
        return discoverList;
    }

    public void setDiscoverList(List<FoundBo> discoverList) {
        this.discoverList = discoverList;
    }

    private List<FoundBo> discoverList;

    public int getPageSize() {
        return pageSize;
    }

    private int pageSize;


    public int getTotalCount() {
        return totalCount;
    }

    public void setData(List<FoundBo> data) {
        this.data = data;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
