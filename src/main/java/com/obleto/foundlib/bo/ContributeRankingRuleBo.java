/*
 * Response bean carrying a single rule text inside data, a RuleBo; getData returns null when data
 * was never set.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ContributeRankingRuleBo extends BaseYJBo{
    private RuleBo data;

    public RuleBo getData() {
        return data;
    }

    public void setData(RuleBo data) {
        this.data = data;
    }

    /**
     * Static nested, so a RuleBo can be built without an outer ContributeRankingRuleBo instance.
     */
    public static class RuleBo{
        private String hotConsumersWithRankingDesc;
        public String getHotConsumersWithRankingDesc() {
            return hotConsumersWithRankingDesc;
        }

        public void setHotConsumersWithRankingDesc(String hotConsumersWithRankingDesc) {
            this.hotConsumersWithRankingDesc = hotConsumersWithRankingDesc;
        }
    }

}
