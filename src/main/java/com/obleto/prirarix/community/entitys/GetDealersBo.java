/*
 * Wraps a list of DealersBo rows together with a total count and a team income figure, exposed
 * through plain accessors.
 */
package com.obleto.prirarix.community.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * <dl>
 * <dt>GetDealersBo</dt>
 * <dd>Description: 经销商列表对象</dd>
 * </dl>
 *
 */
public class GetDealersBo  extends BaseYJBo{
    /**
     * Null until setRecIncomeBoList is called, so callers iterating it should check first.
     * totalCount is stored separately and is not derived from this list's size.
     */
    private List<DealersBo> recIncomeBoList ;
    private double teamIncome ;
    private int totalCount ;


    public List<DealersBo> getRecIncomeBoList() {
        return recIncomeBoList;
    }

    public double getTeamIncome() {
        return teamIncome;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setRecIncomeBoList(List<DealersBo> recIncomeBoList) {
        this.recIncomeBoList = recIncomeBoList;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }


}
