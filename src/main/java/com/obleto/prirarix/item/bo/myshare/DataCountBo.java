/*
 * Response wrapper whose payload holds today's and this month's order, share and visitor counts,
 * exposed through getters only.
 */
package com.obleto.prirarix.item.bo.myshare;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class DataCountBo extends BaseYJBo {
    /**
     * getData returns this as is, so callers get null when it was never filled.
     */
    private DataCount data;

    public DataCount getData() {
        return data;
    }

    public static class DataCount {
        /**
         * Counts are ints with no setters, so any count never filled reads as zero.
         */
        private int    monthOrder;
        private int monthShareCount;
        private int monthVisitor;
        private int todayOrder;
        private int todayShareCount;
        private int todayVisitor;

        public DataCount() {
        }

        public int getMonthOrder() {
            return monthOrder;
        }

        public int getMonthShareCount() {
            return monthShareCount;
        }

        public int getMonthVisitor() {
            return monthVisitor;
        }

        public int getTodayOrder() {
            return todayOrder;
        }

        public int getTodayShareCount() {
            return todayShareCount;
        }

        public int getTodayVisitor() {
            return todayVisitor;
        }
    }
}
