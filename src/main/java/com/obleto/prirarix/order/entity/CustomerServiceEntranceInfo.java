/*
 * Holds customer-service entrance settings as one EntranceInfo payload on top of BaseYJBo. The
 * payload has int switches and flags, a web URL, a waiting-appraisal count and a list of
 * EventInfoVo entries. Each entry has an id, a message and a date description text.
 */
package com.obleto.prirarix.order.entity;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 在线客服入口数据返回
 */
public class CustomerServiceEntranceInfo extends BaseYJBo {
    private EntranceInfo data;

    public EntranceInfo getData() {
        return data;
    }

    public void setData(EntranceInfo data) {
        this.data = data;
    }

    public static class EntranceInfo {
        /**
         * bottomBarSwitch, hasRedDot and workOrderEventSwitch are ints rather than booleans. No
         * mapping from numbers to on or off is defined here, and any value is accepted.
         */
        private int  bottomBarSwitch;
        private  int hasRedDot;
        private String jumpWebUrl;
        private int waitAppraiseCount;
        private  int workOrderEventSwitch;

        //工单细分事项数据集合
        private List<EventInfoVo> eventInfoVoList;


        public int getBottomBarSwitch() {
            return bottomBarSwitch;
        }

        public List<EventInfoVo> getEventInfoVoList() {
            return eventInfoVoList;
        }

        public int getHasRedDot() {
            return hasRedDot;
        }

        public String getJumpWebUrl() {
            return jumpWebUrl;
        }

        public int getWaitAppraiseCount() {
            return waitAppraiseCount;
        }

        public int getWorkOrderEventSwitch() {
            return workOrderEventSwitch;
        }


        public void setBottomBarSwitch(int bottomBarSwitch) {
            this.bottomBarSwitch = bottomBarSwitch;
        }

        /**
         * Stores the given list reference as it is, null included; getEventInfoVoList returns that
         * same reference.
         */
        public void setEventInfoVoList(List<EventInfoVo> eventInfoVoList) {
            this.eventInfoVoList = eventInfoVoList;
        }

        public void setHasRedDot(int hasRedDot) {
            this.hasRedDot = hasRedDot;
        }

        public void setWorkOrderEventSwitch(int workOrderEventSwitch) {
            this.workOrderEventSwitch = workOrderEventSwitch;
        }
    }


    /**
     * Static nested, so it can be created without an outer instance. dateDesc is free text rather
     * than a parsed date and is kept exactly as set.
     */
    public static class EventInfoVo{
        private String dateDesc;
        private  int eventId;
        private  String eventMsg;

        public String getDateDesc() {
            return dateDesc;
        }

        public int getEventId() {
            return eventId;
        }

        public String getEventMsg() {
            return eventMsg;
        }

        public void setDateDesc(String dateDesc) {
            this.dateDesc = dateDesc;
        }

        public void setEventId(int eventId) {
            this.eventId = eventId;
        }

        public void setEventMsg(String eventMsg) {
            this.eventMsg = eventMsg;
        }
    }
}
