/*
 * Holds a list of user text entries with four int counts. None of the counts is computed from the
 * list; each is stored as set, so recCount need not match the list size.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;

import java.util.List;

public class HisImageOrVideoListBo extends BaseYJBo {

    private int recCount;
    private int totalCount;
    private int attachLabelCount;
    private int selectedCount;
    private List<UserTextBo> recList;

    public int getAttachLabelCount() {
        return attachLabelCount;
    }

    /**
     * Returns the recList field. Code going through the accessors uses getList and setList, even
     * though the field is named recList.
     */
    public List<UserTextBo> getList() {
        return recList;
    }

    public int getRecCount() {
        return recCount;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setAttachLabelCount(int attachLabelCount) {
        this.attachLabelCount = attachLabelCount;
    }

    public void setList(List<UserTextBo> list) {
        this.recList = list;
    }

    public void setRecCount(int recCount) {
        this.recCount = recCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
