/*
 * Holds a data object with a manager flag, a title, content, a jump URL, and two sales figures
 * that each have a threshold. All of these values can only be read.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;

public class SalesOfPackageBo implements Serializable {
    private DataBean data;

    public SalesOfPackageBo() {
    }

    public DataBean getData() {
        return data;
    }

    /** Gift-package sales of the shop and of its community against their targets. */
    public static class DataBean implements Serializable {
        private boolean manager;
        private String title;
        private String content;
        private String jumpUrl;
        private double personalSales;
        /**
         * Each sales figure pairs with the threshold that follows it. A ratio such as 300 / 1000 =
         * 0.3 needs a check for a zero threshold first, because dividing a double by zero gives
         * Infinity or NaN.
         */
        private double personalSalesThreshold;
        private double communitySales;
        private double communitySalesThreshold;

        public boolean isManager() {
            return manager;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public double getPersonalSales() {
            return personalSales;
        }

        public double getPersonalSalesThreshold() {
            return personalSalesThreshold;
        }

        public double getCommunitySales() {
            return communitySales;
        }

        public double getCommunitySalesThreshold() {
            return communitySalesThreshold;
        }
    }
}
