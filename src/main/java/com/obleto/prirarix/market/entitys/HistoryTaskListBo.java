/*
 * Holds a history task response grouped by month, with each group holding its task details. Groups
 * can be sorted with Collections.sort through their compareTo.
 */
package com.obleto.prirarix.market.entitys;

import androidx.annotation.NonNull;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.TaskCenterBo;

import java.util.List;

/**
 * des: 历史任务列表
 */

public class HistoryTaskListBo extends BaseYJBo {
    /**
     * monthDate : 2018.08.01(月日期)
     * detailList:(当天任务详情列表)
     */
    public List<DataBean> data;

    public static class DataBean implements Comparable<DataBean>{
        public String monthDate;
        public List<TaskCenterBo> detailList;

        /**
         * Comparing the argument against this reverses the string order, so "2018.09.01" sorts
         * before "2018.08.01". Strings compare character by character, and a null monthDate
         * throws.
         */
        @Override
        public int compareTo(@NonNull DataBean bean) {
            //从晚到早
            return bean.monthDate.compareTo(monthDate);
        }
    }
}
