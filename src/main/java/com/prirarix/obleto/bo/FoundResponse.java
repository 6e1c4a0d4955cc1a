/*
 * Pairs a list of FoundBo feed items with a total count, and never returns a null list.
 */
package com.prirarix.obleto.bo;

import java.util.ArrayList;
import java.util.List;

public class FoundResponse extends BaseObject {
    /**
     * Set independently of the list, so it can differ from discoverList.size().
     */
    private int totalCount; // 一共推荐的条数
    private List<FoundBo> discoverList; // 推荐列表

    /**
     * Creates an empty ArrayList on the first read after null, so callers can iterate or add
     * without checking.
     */
    public List<FoundBo> getDiscoverList() {
        if (discoverList == null) {
            discoverList = new ArrayList<FoundBo>();
        }
        return discoverList;
    }

    public void setDiscoverList(List<FoundBo> discoverList) {
        this.discoverList = discoverList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
