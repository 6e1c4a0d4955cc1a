/*
 * Carries the shop's visitor overview under data: per-day page views (pv) and unique visitors (uv)
 * for a chart, plus today's two totals. dates, pv and uv are parallel lists, so index i of each
 * belongs to the same day.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 店铺访客概况：每日浏览量(pv)与访客数(uv)
 */
public class HostBaseBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Day labels of the chart, oldest first; pv and uv hold one value per day.
         */
        private List<String> dates;
        /**
         * Index-aligned with dates: pv.get(0) belongs to dates.get(0).
         */
        private List<Integer> pv;
        private List<Integer> uv;
        private int todayPv;
        private int todayUv;

        public List<String> getDates() {
            return dates;
        }

        public List<Integer> getPv() {
            return pv;
        }

        public List<Integer> getUv() {
            return uv;
        }

        public int getTodayPv() {
            return todayPv;
        }

        public int getTodayUv() {
            return todayUv;
        }
    }
}
