/*
 * Wraps a list of InviteCodeBo entries and a total count behind plain accessors.
 */
package com.obleto.prirarix.community.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.prirarix.obleto.bo.InviteCodeBo;

import java.util.List;

public class InviteCodeListBo extends BaseYJBo {

    /**
     * Null until setInvoteCodeList is called. totalCount is set on its own and is not derived from
     * this list's size.
     */
    private List<InviteCodeBo> invoteCodeList;
    private int totalCount;
    public List<InviteCodeBo> getInvoteCodeList() {
        return invoteCodeList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setInvoteCodeList(List<InviteCodeBo> invoteCodeList) {
        this.invoteCodeList = invoteCodeList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }


}
