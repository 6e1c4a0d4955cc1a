/*
 * Holds community sales figures in a nested CommunitySalesData.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class CommunitySalesBo extends BaseYJBo {
    public CommunitySalesData data;

    public static class CommunitySalesData {
        /**
         * Because satisfied is a String, the 1 or 0 flag must be compared as text, for example
         * "1".equals(satisfied).
         */
        public String satisfied; // 是否有满意度  1有 0 没有
        public double salesfied; // 满意度值
        public String salesText; // 提示文字
        public double communitySales; // 社区销售额
        public String type; //类型区分（free金板、VIP）
        public String jumpUrl ; //app跳转影响力
    }
}
