/*
 * Holds a list of user text entries with a total count stored as a String rather than a number, so
 * callers must parse it and handle null or non-numeric text.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.UserTextBo;

import java.util.List;

/**
 * 心型聚合BO
 **/
public class HeartPolymericBo extends BaseYJBo {

    private String totalCount;
    private List<UserTextBo> itemTextList;

    public List<UserTextBo> getItemTextList() {
        return itemTextList;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setItemTextList(List<UserTextBo> itemTextList) {
        this.itemTextList = itemTextList;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }
}
