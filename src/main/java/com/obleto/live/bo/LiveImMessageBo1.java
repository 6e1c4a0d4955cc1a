/*
 * Models the payload of a custom live-room IM message: an integer type tag, award, consumer and
 * live identifiers, a VoteBaseBo, a live state snapshot and a list of award audience entries. The
 * nested LiveStateInfoBean holds the room's counters and a list of AudiencesBean viewer entries.
 * The code here only stores values. Nothing is parsed or validated, so unset int fields read as 0
 * and unset object fields as null. The one exception is the award audience list, whose getter
 * substitutes an empty list.
 */
package com.obleto.live.bo;

import com.tencent.imsdk.TIMElem;
import com.obleto.prirarix.personalized.bo.LiveAwardAudienceBo;
import com.obleto.prirarix.personalized.bo.live.VoteBaseBo;

import java.util.ArrayList;
import java.util.List;

/**
 * Extending the IM SDK's TIMElem lets an instance be passed wherever the SDK expects a message
 * element; this class overrides no TIMElem behaviour.
 */
public class LiveImMessageBo1 extends TIMElem{

    private String awardName;
    private int consumerId;
    /**
     * Integer tag for the kind of custom message; no values are defined or checked here, and it
     * reads 0 until setCustomType is called.
     */
    private int customType;



    private LiveStateInfoBean liveStateInfo;
    private List<LiveAwardAudienceBo> liveAwardAudienceInfo;

    public String getAwardName() {
        return awardName;
    }

    public int getConsumerId() {
        return consumerId;
    }

    public int getCustomType() {
        return customType;
    }


    private int liveId;

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    private VoteBaseBo data;

    public VoteBaseBo getData() {
        return data;
    }

    public void setData(VoteBaseBo data) {
        this.data = data;
    }

    public void setCustomType(int customType) {
        this.customType = customType;
    }

    public LiveStateInfoBean getLiveStateInfo() {
        return liveStateInfo;
    }

    public void setLiveStateInfo(LiveStateInfoBean liveStateInfo) {
        this.liveStateInfo = liveStateInfo;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public List<LiveAwardAudienceBo> getLiveAwardAudienceInfo() {
        // A null field is replaced by a fresh empty ArrayList that is not stored, so items added
        // to the returned list are lost; once a list has been set, that same instance is returned
        // and changes to it are shared.
        return liveAwardAudienceInfo == null ? new ArrayList<>() : liveAwardAudienceInfo;
    }

    public void setLiveAwardAudienceInfo(List<LiveAwardAudienceBo> liveAwardAudienceInfo) {
        this.liveAwardAudienceInfo = liveAwardAudienceInfo;
    }

    public static class LiveStateInfoBean {

        private int voteTicketNum;
        private int numberofviewer;
        private int popularity;
        /**
         * Unlike the award audience list, getAudiences returns null when nothing was set, so
         * callers need their own null check.
         */
        private List<AudiencesBean> audiences;

        public List<AudiencesBean> getAudiences() {
            return audiences;
        }

        public void setAudiences(List<AudiencesBean> audiences) {
            this.audiences = audiences;
        }

        public int getNumberofviewer() {
            return numberofviewer;
        }

        public void setNumberofviewer(int numberofviewer) {
            this.numberofviewer = numberofviewer;
        }

        public int getPopularity() {
            return popularity;
        }

        public void setPopularity(int popularity) {
            this.popularity = popularity;
        }

        /**
         * voteTicketNum has no setter, so only code that writes the private field directly, such
         * as reflection, can move it from 0.
         */
        public int getVoteTicketNum() {
            return voteTicketNum;
        }

        public static class AudiencesBean {

            private String headUrl;
            private String identifier;
            private int liveId;
            private String nickName;

            public String getHeadUrl() {
                return headUrl;
            }

            public void setHeadUrl(String headUrl) {
                this.headUrl = headUrl;
            }

            public String getIdentifier() {
                return identifier;
            }

            public void setIdentifier(String identifier) {
                this.identifier = identifier;
            }

            public int getLiveId() {
                return liveId;
            }

            public void setLiveId(int liveId) {
                this.liveId = liveId;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }
        }
    }
}
