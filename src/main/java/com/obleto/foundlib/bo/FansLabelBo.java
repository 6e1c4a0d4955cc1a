/*
 * Response bean with a row key string, a total count and a list of UserLabelBo entries, each set
 * and read as given.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class FansLabelBo extends BaseYJBo {
    private String rowKey;
    private int totalCount;
    private List<UserLabelBo> userLabelList;

    public String getRowKey() {
        return rowKey;
    }

    /**
     * totalCount is stored apart from userLabelList, so it need not equal the list's size; nothing
     * here keeps the two in step.
     */
    public int getTotalCount() {
        return totalCount;
    }

    public List<UserLabelBo> getUserLabelList() {
        return userLabelList;
    }

    public void setRowKey(String rowKey) {
        this.rowKey = rowKey;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUserLabelList(List<UserLabelBo> userLabelList) {
        this.userLabelList = userLabelList;
    }
}
