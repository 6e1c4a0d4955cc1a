/*
 * Models an activity-times response: the data field holds a DataBo with the detailed activity
 * list, two Tab lists and a background image URL. The class extends BaseYJBo. The list getters
 * never return null, but data itself and the image URL can be null.
 */
package com.obleto.prirarix.item.bo.main;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.ActivityTimesInfo;
import com.obleto.prirarix.personalized.bo.ActivityTimesInfo.Tab;

import java.util.ArrayList;
import java.util.List;

public class ActivityTimesListRespose extends BaseYJBo {

    /**
     * Null until set, and getData has no fallback, so a caller must check it before reaching the
     * lists.
     */
    private DataBo data;

    public static class DataBo {

        private List<ActivityTimesInfo> activityTimesList;      //详细活动列表
        private List<Tab> activityTimesTabList;            //tab列表
        private List<Tab> categoryBo;
        private String activityTimesImgUrl;                  //背景图片

        public List<ActivityTimesInfo> getActivityTimesList() {
            // A null field yields a fresh empty ArrayList, so callers can iterate without a null
            // check. Items added to that returned list are not stored back into the field.
            return activityTimesList == null? new ArrayList<>() : activityTimesList;
        }

        public void setActivityTimesList(List<ActivityTimesInfo> activityTimesList) {
            this.activityTimesList = activityTimesList;
        }

        public List<Tab> getActivityTimesTabList() {
            return activityTimesTabList == null? new ArrayList<>() : activityTimesTabList;
        }

        public void setActivityTimesTabList(List<Tab> activityTimesTabList) {
            this.activityTimesTabList = activityTimesTabList;
        }

        /**
         * categoryBo holds Tab entries like activityTimesTabList and has the same empty-list
         * fallback.
         */
        public List<Tab> getCategoryBo() {
            return categoryBo == null? new ArrayList<>() : categoryBo;
        }

        public void setCategoryBo(List<Tab> categoryBo) {
            this.categoryBo = categoryBo;
        }

        /**
         * Unlike the list getters, this returns null when the URL was never set.
         */
        public String getActivityTimesImgUrl() {
            return activityTimesImgUrl;
        }

        public void setActivityTimesImgUrl(String activityTimesImgUrl) {
            this.activityTimesImgUrl = activityTimesImgUrl;
        }
    }

    public DataBo getData() {
        return data;
    }

    public void setData(DataBo data) {
        this.data = data;
    }


}
