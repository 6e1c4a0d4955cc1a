/*
 * Describes the user's counters under data: the ids taken, whether the counter is open, a nick
 * name, a switcher value and the BrandCounterListBo list.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.BrandCounterListBo;

import java.util.List;

/**
 * 我的专柜
 */
public class MyBrandListBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Comma-separated ids of the counters taken.
         */
        private String counterIds;
        /**
         * 1: the counter is open.
         */
        private int isOpen;
        /**
         * counterIds splits on commas into single ids; for example, "3,8" gives 3 and 8, and
         * isOpen is 0 when unset, which does not count as open.
         */
        private String nickName;
        private int switcher;
        private List<BrandCounterListBo> brandCounterList;

        public String getCounterIds() {
            return counterIds;
        }

        public int getIsOpen() {
            return isOpen;
        }

        public String getNickName() {
            return nickName;
        }

        public int getSwitcher() {
            return switcher;
        }

        public List<BrandCounterListBo> getBrandCounterList() {
            return brandCounterList;
        }
    }
}
