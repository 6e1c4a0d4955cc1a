/*
 * A network response that extends BaseYJBo and nests, under data, a coin amount, a start and end
 * time, and a list of per-asset amounts.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

public class MergeCoinResponse extends BaseYJBo {
    public DataBean data;

    public static class DataBean {

        public double coinAmount;
        public long endTime;
        public long startTime;

        public List<ListBean> list;

        public static class ListBean {
            public double assetsId;
            public double amount;
        }
    }
}
