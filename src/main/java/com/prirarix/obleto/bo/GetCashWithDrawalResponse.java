/*
 * Holds one page of withdrawal summaries and a total count, read-only.
 */
package com.prirarix.obleto.bo;

import java.util.List;

public class GetCashWithDrawalResponse extends BaseObject {

    private int totalCount;
    private List<CashWithDrawalBo> moneyList;

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * No lazy creation happens, so this is null unless the field was filled.
     */
    public List<CashWithDrawalBo> getMoneyList() {
        return moneyList;
    }
}
