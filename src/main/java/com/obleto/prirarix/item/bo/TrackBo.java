/*
 * Holds one page of the browsing track: the total, today's group id and label, an empty-state tip,
 * the arrival-notify block and a list of per-day groups, each with its items. Only getters are
 * given, so the fields are filled from outside, and the list getters never return null.
 */
package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.ArrivalNotifyInfoBo;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the browsing track: the goods seen, grouped by the day they were seen.
 */
public class TrackBo extends BaseYJBo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int total;
        /** The group that holds today's visits. */
        public int todayGroupId;
        private String todayStr;
        private String emptyTip;
        private ArrivalNotifyInfoBo arrivalNotifyInfo;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public String getTodayStr() {
            return todayStr;
        }

        public String getEmptyTip() {
            return emptyTip;
        }

        public ArrivalNotifyInfoBo getArrivalNotifyInfo() {
            return arrivalNotifyInfo;
        }

        /**
         * When list is null this returns a new empty list on each call, so items added to it are
         * not kept.
         */
        public List<ListBean> getList() {
            return list == null ? new ArrayList<ListBean>() : list;
        }

        /** One day's visits. */
        public static class ListBean {

            private int groupId;
            private String visitDate;
            private List<ItemBo> visitList;

            public int getGroupId() {
                return groupId;
            }

            public String getVisitDate() {
                return visitDate;
            }

            public List<ItemBo> getVisitList() {
                // Same null rule as getList: the fresh empty list is not stored back into
                // visitList.
                return visitList == null ? new ArrayList<ItemBo>() : visitList;
            }
        }
    }
}
