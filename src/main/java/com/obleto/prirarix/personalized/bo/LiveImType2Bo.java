/*
 * Describes a custom live-room message that carries audience state: a live id, a consumer id, a
 * custom type string, and a StateInfoBean holding a like count, a current viewer count and an
 * audience list. The single constructor sets all four top-level fields at once, so the class has
 * no no-argument constructor, although the setters can change the fields afterwards. The nested
 * beans are plain holders with default constructors.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * 直播自定义消息，带观众状态信息
 */

public class LiveImType2Bo extends BaseYJBo {
    private int liveId;
    private String consumerId;
    /**
     * customType is a String here, while LiveImType3Bo keeps a field of the same name as an int.
     */
    private String customType;
    private StateInfoBean stateInfo;

    /**
     * Stores the references as given; stateInfo may be null and nothing here checks it.
     */
    public LiveImType2Bo(int liveId, String consumerId, String customType, StateInfoBean stateInfo) {
        this.liveId = liveId;
        this.consumerId = consumerId;
        this.customType = customType;
        this.stateInfo = stateInfo;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public String getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(String consumerId) {
        this.consumerId = consumerId;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public StateInfoBean getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(StateInfoBean stateInfo) {
        this.stateInfo = stateInfo;
    }

    public static class StateInfoBean {
        /**
         * popularity : 点赞数
         * numberofviewer : 当前观众人数
         * audiences : 观众列表
         */

        private int popularity;
        /**
         * The viewer count and the like count are independent ints; nothing ties numberofviewer to
         * the size of audiences.
         */
        private int numberofviewer;
        private List<AudiencesBean> audiences;

        public int getPopularity() {
            return popularity;
        }

        public void setPopularity(int popularity) {
            this.popularity = popularity;
        }

        public int getNumberofviewer() {
            return numberofviewer;
        }

        public void setNumberofviewer(int numberofviewer) {
            this.numberofviewer = numberofviewer;
        }

        public List<AudiencesBean> getAudiences() {
            return audiences;
        }

        public void setAudiences(List<AudiencesBean> audiences) {
            this.audiences = audiences;
        }

        public static class AudiencesBean {

            /**
             * These are two separate int fields with separately named accessors, so setting one
             * leaves the other at 0.
             */
            private int identifer;
            private int identifier;

            public int getIdentifer() {
                return identifer;
            }

            public void setIdentifer(int identifer) {
                this.identifer = identifer;
            }

            public int getIdentifier() {
                return identifier;
            }

            public void setIdentifier(int identifier) {
                this.identifier = identifier;
            }
        }
    }
}
