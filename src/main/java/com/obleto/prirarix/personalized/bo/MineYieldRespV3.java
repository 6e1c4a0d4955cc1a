/*
 * Models an income statistics response. MyIncomeStatRO bundles titles, times, an area type, an
 * explanation block, a rank entry, an entrance entry and two lists of sales statistic groups, all
 * as public fields with no logic.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class MineYieldRespV3 extends BaseYJBo{

    public MineYieldRespV3.MyIncomeStatRO data;

    public static class MyIncomeStatRO {

        public int areaType;
        /**
         * currentTime and statUpdateTime are kept as strings and are not parsed here.
         */
        public String currentTime;
        public MineYieldRespV3.MyIncomeStatExtendRO myIncomeStatExtendRO;
        public String myIncomeTitle;
        public MineYieldRespV3.NewRankRO rankRO;
        public String statUpdateTime;
        public MineYieldRespV3.WednesdayEntranceVO wednesdayEntranceVO;
        public List<MineYieldRespV3.SalesStatRO> mySalesStatROList;
        /**
         * Both lists hold SalesStatRO, a non-static inner class, so building one in Java code
         * needs an enclosing MineYieldRespV3 instance.
         */
        public List<MineYieldRespV3.SalesStatRO> myNewSystemSalesStatRO;
    }

    public static class WednesdayEntranceVO {

        public String enterName;
        public String icon;
        public String jumpValue;
        public String title;
    }

    public static class NewRankRO {

        public String enterName;
        public String icon;
        public String jumpValue;
        public String rankTitle;
    }


    public static class MyIncomeStatExtendRO {
        /**
         * myIncomeStatExplainContent : 佣金收益=所有管理下级和自己产生的佣金之和，预估收益=所有管理下级和自己产生的预估佣金，潜在收益=所有管理下级和自己消费的金额之和
         * myIncomeStatExplainTitle : 收益说明
         */

        public String myIncomeStatExplainContent;
        public String myIncomeStatExplainTitle;
    }


    public class SalesStatRO {
        public List<StatROS> mySalesStatDetailList;

    }

}
