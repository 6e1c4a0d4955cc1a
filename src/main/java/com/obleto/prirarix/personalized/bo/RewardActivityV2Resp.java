/*
 * Data nests three levels: data, then userPersonSalesUnlockRO, then the salesDetailList rows. All
 * fields are public with no accessors, so any level may be null and callers check it before going
 * deeper.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.ArrayList;

/**
 * 根据销售额拿赠品V2 bo
 */
public class RewardActivityV2Resp extends BaseYJBo {

    public DataObj data;

    public static class DataObj {
        public UserPersonSalesUnlockRO userPersonSalesUnlockRO;
    }

    public static class UserPersonSalesUnlockRO {
        public String explainVlaue;
        public String subTitle;
        public String mainTitle;
        public String mainTitleV2; // 销售额v2激励文案
        public ArrayList<SalesDetailList> salesDetailList;
    }

    public static class SalesDetailList {
        /**
         * Sales amounts are strings, so comparing currentSales with salesThreshold means the
         * caller must parse them first.
         */
        public String salesThreshold;
        public String currentSales;
        public String salesMonthValue; // 含佣金销售额
        public String themeMonthValue; // 含佣金销售额字段月份名称, 单位：月
        public String frameSalesMonth; // 领取赠品最低销售额
        public int unlockFlag; // 0-未领取，1-可以领取，2-领取成功
    }
}
