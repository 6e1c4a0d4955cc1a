/*
 * Response bean for a list of invite codes plus a total count, with plain accessors.
 */
package com.prirarix.obleto.bo;

import java.util.List;

public class InviteCodeListResponse extends BaseObject {

    /**
     * Renaming this field or its accessors changes the property name seen by any name-based
     * mapping of this bean.
     */
    private List<InviteCodeBo> invoteCodeList;

    private int totalCount;

    public List<InviteCodeBo> getInvoteCodeList() {
        return this.invoteCodeList;
    }

    public void setInvoteCodeList(List<InviteCodeBo> invoteCodeList) {
        this.invoteCodeList = invoteCodeList;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
