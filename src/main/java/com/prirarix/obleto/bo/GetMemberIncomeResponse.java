/*
 * Response bean holding a list of member income entries and a total count, with plain accessors.
 */
package com.prirarix.obleto.bo;

import java.util.List;

public class GetMemberIncomeResponse extends BaseObject {

    /**
     * Declared public, so callers can assign it directly as well as through the setter.
     */
    public List<MemberIncomeBo> incomeList;
    private int totalCount;

    public List<MemberIncomeBo> getIncomeList() {
        return this.incomeList;
    }

    public void setIncomeList(List<MemberIncomeBo> incomeList) {
        this.incomeList = incomeList;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
