package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.io.Serializable;

public class EntranceInfoResponse extends BaseYJBo {

    private EntranceInfo data;

    public EntranceInfo getData() { return data;}

    public void setData(EntranceInfo data) { this.data = data;}

    public static class EntranceInfo implements Serializable {

        /**
         * 挑战赛期ID
         */
        private int activityId;

        /**
         * ﻿是否在挑战赛赛中(0 未开始 1进行中 2已结束)
         */
        private int onlineStatus;

        /**
         * 是否展示榜单页签(0 不展示 1 展示) 
         */
        private int showTab;

        public int getActivityId() {
            return activityId;
        }

        public int getOnlineStatus() {
            return onlineStatus;
        }

        public int getShowTab() {
            return showTab;
        }

        public void setActivityId(int activityId) {
            this.activityId = activityId;
        }

        public void setOnlineStatus(int onlineStatus) {
            this.onlineStatus = onlineStatus;
        }

        public void setShowTab(int showTab) {
            this.showTab = showTab;
        }
    }
}
