/*
 * Holds the same recommendation fields as FocusRecInfoBo (recCount, recId, recList, updateCount)
 * plus pageSize and rowKey. Here they are private and sit directly on a BaseYJBo subclass rather
 * than inside a data wrapper.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;

import java.util.List;

public class FoundAttentionBo extends BaseYJBo{
    private int pageSize;
    private int recCount;

    private int recId;
    private List<UserTextBo> recList;

    private String rowKey;
    private int updateCount;

    public int getPageSize() {
        return pageSize;
    }

    public int getRecCount() {
        return recCount;
    }

    public int getRecId() {
        return recId;
    }

    /**
     * Returns the stored list reference itself, so callers that modify it change this object; it
     * is null when never set.
     */
    public List<UserTextBo> getRecList() {
        return recList;
    }

    public String getRowKey() {
        return rowKey;
    }

    public int getUpdateCount() {
        return updateCount;
    }

    /**
     * pageSize and recCount are independent ints; nothing here checks the size of recList against
     * either.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setRecCount(int recCount) {
        this.recCount = recCount;
    }

    public void setRecId(int recId) {
        this.recId = recId;
    }

    public void setRecList(List<UserTextBo> recList) {
        this.recList = recList;
    }

    public void setRowKey(String rowKey) {
        this.rowKey = rowKey;
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }
}
