/*
 * Carries a page of discover entries together with a total count. The two are set independently,
 * so totalCount is not derived from the list size and may differ from it.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.FoundBo;

import java.util.List;

/**
 * 发现页二级分支
 */
public class FoundSecBranchBo extends BaseYJBo {
    private List<FoundBo> discoverList;
    private int totalCount;

    public List<FoundBo> getDiscoverList() {
        return discoverList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setDiscoverList(List<FoundBo> discoverList) {
        this.discoverList = discoverList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
