package com.prirarix.obleto.bo;

import java.util.List;

/**
 * 招商奖励财富统计
 */
public class GetDealersBoResponse extends BaseObject {
    /**
     * Holds a page of DealersBo entries, a total count and a team income figure.
     */
    private List<DealersBo> recIncomeBoList;
    private int totalCount;
    /**
     * Has a getter but no setter, so it stays 0.0 unless the field is filled directly.
     */
    private double teamIncome;

    public List<DealersBo> getRecIncomeBoList() {
        return recIncomeBoList;
    }

    public void setRecIncomeBoList(List<DealersBo> recIncomeBoList) {
        this.recIncomeBoList = recIncomeBoList;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public double getTeamIncome() {
        return teamIncome;
    }
}
