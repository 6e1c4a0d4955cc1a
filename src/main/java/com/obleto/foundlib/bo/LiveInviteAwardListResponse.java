/*
 * Holds a reply listing invitation-award winners in two levels. DataBean carries the open time and
 * a list of AwardResultBean, and each of those names one award and lists its winners as
 * AwardAudienceBean. A winner's nickname, head image and phone come only through getters. Award
 * name, open time, position and the two group flags have setters, so a caller can copy the
 * per-award and per-response values onto each winner and show all winners as one flat list.
 */
package com.obleto.foundlib.bo;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * The winners of a live room's invitation awards, grouped by award, and when the awards opened.
 */
public class LiveInviteAwardListResponse extends BaseYJBo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long openTime;
        private List<AwardResultBean> awardResult;

        public long getOpenTime() {
            return openTime;
        }

        public List<AwardResultBean> getAwardResult() {
            return awardResult;
        }
    }

    /**
     * This award name is stored once for the group, and AwardAudienceBean has its own awardName
     * setter so the name can be copied onto each winner in the group.
     */
    public static class AwardResultBean {
        private String awardName;
        private List<AwardAudienceBean> awardAudience;

        public String getAwardName() {
            return awardName;
        }

        public List<AwardAudienceBean> getAwardAudience() {
            return awardAudience;
        }
    }

    /**
     * One winner; the list marks the first and last winner of each award, its rank across all
     * awards and, on the first entry, the open time.
     */
    public static class AwardAudienceBean implements MultiItemEntity {
        private String nickName;
        private String headUrl;
        private String phone;
        private String awardName;
        private long openTime;
        /**
         * Filled by the caller, not by the reply, because it has a setter and no award-level
         * counterpart.
         */
        private int position;
        /**
         * The two group flags are set on their own, so nothing stops both from being true on one
         * winner, as for an award with a single winner.
         */
        private boolean firstInGroup;
        private boolean lastInGroup;

        public String getNickName() {
            return nickName;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getPhone() {
            return phone;
        }

        public String getAwardName() {
            return awardName;
        }

        public void setAwardName(String awardName) {
            this.awardName = awardName;
        }

        public long getOpenTime() {
            return openTime;
        }

        public void setOpenTime(long openTime) {
            this.openTime = openTime;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public boolean isFirstInGroup() {
            return firstInGroup;
        }

        public void setFirstInGroup(boolean firstInGroup) {
            this.firstInGroup = firstInGroup;
        }

        public boolean isLastInGroup() {
            return lastInGroup;
        }

        public void setLastInGroup(boolean lastInGroup) {
            this.lastInGroup = lastInGroup;
        }

        /** The audience list has one row layout, item type 0. */
        @Override
        public int getItemType() {
            return 0;
        }
    }
}
