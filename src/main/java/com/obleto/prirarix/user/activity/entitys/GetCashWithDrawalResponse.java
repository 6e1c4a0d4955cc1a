/*
 * Response holding a page of CashWithDrawalBo records plus a total count.
 */
package com.obleto.prirarix.user.activity.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;
import java.util.List;

public class GetCashWithDrawalResponse extends BaseYJBo {
    private List<CashWithDrawalBo> moneyList;

    private int totalCount;

    public List<CashWithDrawalBo> getMoneyList() {
        // A null list becomes a stored empty list, so callers never receive null.
        return moneyList == null ? moneyList = new ArrayList<>() : moneyList;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
