/*
 * Holds the decoded contents of a live-room response as plain mutable state. The outer class adds
 * a single DataBean to what BaseYJBo carries. DataBean gathers stream addresses, viewer and fan
 * counts, and chat, vote, coupon, red-packet and task objects, plus the nested Consumer, Video and
 * RushCouponRule types used in its lists and coupon field. Apart from isLuckyBox, no member
 * computes or checks anything; each stores or returns a value as given. Many fields are public and
 * also have accessors, so direct writes and setter calls change the same storage, and unset fields
 * keep Java defaults except showLive, which starts at 1.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.bo.LiveCouponBo;
import com.obleto.prirarix.personalized.bo.im.LiveRedPacketInfoBo;
import com.obleto.prirarix.personalized.bo.live.InvitationBonus;
import com.obleto.prirarix.personalized.bo.live.LiveExplainItemBo;
import com.obleto.prirarix.personalized.bo.live.VoteBaseBo;

import java.util.List;

/**
 * Response wrapper whose only addition is the data field; everything else comes from BaseYJBo.
 */
public class LiveRoomInfoBo extends BaseYJBo {

    /**
     * Stays null until setData is called, so readers of getData must handle null before reaching
     * any room field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Field bag for one room: setters accept any value, including null lists and negative counts,
     * without checks. Getters return the stored reference itself, so a caller that mutates a
     * returned list changes this object's state.
     */
    public static class DataBean {

        /**
         * Public fields like this one can be written directly, bypassing the setter; both routes
         * update the same value.
         */
        public List<Consumer> onlineConsumerList;
        public String coverUrl;
        public String vImgUrl;
        public String videoUrl;
        public String headImg;
        public String nickname;
        /**
         * liveId and consumerId are ints here, whereas Consumer.consumerId below is a String, so
         * matching a listed viewer against this id needs a conversion such as
         * String.valueOf(consumerId).
         */
        public int liveId;
        public int consumerId;
        /**
         * The only field with a non-zero initial value: a DataBean built by its implicit
         * constructor reports getShowLive() == 1 until something overwrites it, while every other
         * int starts at 0.
         */
        private int showLive = 1;
        public int status;
        public int superDaiyan;
        /**
         * A list with no default, so getAssistantInfos returns null rather than an empty list when
         * nothing was assigned.
         */
        public List<AssistantInfo> assistantInfos;
        public int onlineViewerCount;
        public int popularityCount;
        public String pullStream;
        public int awardStatus;
        public int fansCount;
        public int autoTime;
        public int fansWelfare;
        public String chatStream;
        public String title;
        /**
         * Holds the Video entries declared below; like the other lists it is null, not empty,
         * until assigned.
         */
        public List<Video> recommendVideos;
        public int chatStatus;
        /**
         * The pull, push and chat stream addresses, including the SD and HD variants below, are
         * independent strings; nothing in this class derives one from another or chooses among
         * them, so each has to be filled separately.
         */
        public String pullStreamRtmp;
        public String pullStreamHls;
        public String pullStreamFly;
        private String kbps;
        private int voteRole;
        /**
         * Sender and receiver values come as parallel sets of account stream, nickname, head URL
         * and consumer id; nothing ties the members of a set together, so each setter must be
         * called to keep a set consistent.
         */
        private String senderAccStream;
        private String senderNickName;
        private String senderHeadUrl;
        private int senderConsumerId;
        private String receiverHeadUrl;
        private int receiverConsumerId;
        private String receiverNickName;
        private String pullStreamRtmpSD;
        private String pullStreamFlvSD;
        private String pullStreamRtmpHD;
        private String pullStreamFlvHD;
        public String pushStream;
        /**
         * Still read and written through getAssistantId and setAssistantId; the boolean assistant
         * flag declared further down is a separate field and is not derived from this id.
         */
        @Deprecated
        private int assistantId;
        private String receiverAccStream;
        private int couponStayRole;
        private LiveRedPacketInfoBo liveRedPacket;
        /**
         * Kept as an int; isLuckyBox turns it into a flag by comparing with 1.
         */
        private int luckyBox;
        private InvitationBonus invitationBonus;
        private RushCouponRule rushCouponRule;
        private ConsumerLiveStatusResponse consumerLiveStatusResponse;
        private AnchorTaskStatusResponse anchorTaskStatusResponse;
        public long heraldTime;
        public String heraldTitle;
        private VoteBaseBo voteInfo;
        private LiveExplainItemBo itemVideoInfo;

        /** 直播间是否被关注 */
        public int isFocused;
        /**
         * Returns 0 when never set, so any comparison against a positive current time sees an
         * unset value as already in the past.
         */
        public long expireTime;
        private int taskId;
        /**
         * Private with accessors only; null until setAddedItemList is called, so an unset list and
         * an empty one can be told apart.
         */
        private List<ItemBo> addedItemList;
        private AnchorLiveRoomExtraInfo anchorLiveRoomExtraInfo;
        /**
         * A long, as are heraldTime and expireTime, so values beyond the int range fit where the
         * int counts above would not.
         */
        private long serverTime;

        public List<ItemBo> getAddedItemList() {
            return addedItemList;
        }

        public void setAddedItemList(List<ItemBo> addedItemList) {
            this.addedItemList = addedItemList;
        }

        public AnchorLiveRoomExtraInfo getAnchorLiveRoomExtraInfo() {
            return anchorLiveRoomExtraInfo;
        }

        public void setAnchorLiveRoomExtraInfo(
                AnchorLiveRoomExtraInfo anchorLiveRoomExtraInfo) {
            this.anchorLiveRoomExtraInfo = anchorLiveRoomExtraInfo;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        public int getTaskId() {
            return taskId;
        }

        public void setTaskId(int taskId) {
            this.taskId = taskId;
        }

        public LiveExplainItemBo getItemVideoInfo() {
            return itemVideoInfo;
        }

        public void setItemVideoInfo(LiveExplainItemBo itemVideoInfo) {
            this.itemVideoInfo = itemVideoInfo;
        }

        public VoteBaseBo getVoteInfo() {
            return voteInfo;
        }

        public void setVoteInfo(VoteBaseBo voteInfo) {
            this.voteInfo = voteInfo;
        }

        public long getHeraldTime() {
            return heraldTime;
        }

        public void setHeraldTime(long heraldTime) {
            this.heraldTime = heraldTime;
        }

        public String getHeraldTitle() {
            return heraldTitle;
        }

        public void setHeraldTitle(String heraldTitle) {
            this.heraldTitle = heraldTitle;
        }

        public ConsumerLiveStatusResponse getConsumerLiveStatusResponse() {
            return consumerLiveStatusResponse;
        }

        public void setConsumerLiveStatusResponse(
                ConsumerLiveStatusResponse consumerLiveStatusResponse) {
            this.consumerLiveStatusResponse = consumerLiveStatusResponse;
        }

        public AnchorTaskStatusResponse getAnchorTaskStatusResponse() {
            return anchorTaskStatusResponse;
        }

        public void setAnchorTaskStatusResponse(
                AnchorTaskStatusResponse anchorTaskStatusResponse) {
            this.anchorTaskStatusResponse = anchorTaskStatusResponse;
        }

        public String getPullStreamHls() {
            return pullStreamHls;
        }

        public void setPullStreamHls(String pullStreamHls) {
            this.pullStreamHls = pullStreamHls;
        }

        public long getServerTime() {
            return serverTime;
        }

        public void setServerTime(long serverTime) {
            this.serverTime = serverTime;
        }

        public InvitationBonus getInvitationBonus() {
            return invitationBonus;
        }

        public void setInvitationBonus(InvitationBonus invitationBonus) {
            this.invitationBonus = invitationBonus;
        }

        public int getCouponStayRole() {
            return couponStayRole;
        }

        public void setCouponStayRole(int couponStayRole) {
            this.couponStayRole = couponStayRole;
        }

        public String getKbps() {
            return kbps;
        }

        public void setKbps(String kbps) {
            this.kbps = kbps;
        }

        public String getPullStreamRtmpHD() {
            return pullStreamRtmpHD;
        }

        public void setPullStreamRtmpHD(String pullStreamRtmpHD) {
            this.pullStreamRtmpHD = pullStreamRtmpHD;
        }

        public String getPullStreamFlvHD() {
            return pullStreamFlvHD;
        }

        public void setPullStreamFlvHD(String pullStreamFlvHD) {
            this.pullStreamFlvHD = pullStreamFlvHD;
        }

        public String getPushStream() {
            return pushStream;
        }

        public void setPushStream(String pushStream) {
            this.pushStream = pushStream;
        }

        public String getPullStreamRtmpSD() {
            return pullStreamRtmpSD;
        }

        public void setPullStreamRtmpSD(String pullStreamRtmpSD) {
            this.pullStreamRtmpSD = pullStreamRtmpSD;
        }

        public String getPullStreamFlvSD() {
            return pullStreamFlvSD;
        }

        public void setPullStreamFlvSD(String pullStreamFlvSD) {
            this.pullStreamFlvSD = pullStreamFlvSD;
        }

        public String getReceiverNickName() {
            return receiverNickName;
        }

        public void setReceiverNickName(String receiverNickName) {
            this.receiverNickName = receiverNickName;
        }

        public int getReceiverConsumerId() {
            return receiverConsumerId;
        }

        public void setReceiverConsumerId(int receiverConsumerId) {
            this.receiverConsumerId = receiverConsumerId;
        }

        public String getReceiverHeadUrl() {
            return receiverHeadUrl;
        }

        public void setReceiverHeadUrl(String receiverHeadUrl) {
            this.receiverHeadUrl = receiverHeadUrl;
        }

        public int getSenderConsumerId() {
            return senderConsumerId;
        }

        public void setSenderConsumerId(int senderConsumerId) {
            this.senderConsumerId = senderConsumerId;
        }

        public String getSenderHeadUrl() {
            return senderHeadUrl;
        }

        public void setSenderHeadUrl(String senderHeadUrl) {
            this.senderHeadUrl = senderHeadUrl;
        }

        public String getSenderNickName() {
            return senderNickName;
        }

        public void setSenderNickName(String senderNickName) {
            this.senderNickName = senderNickName;
        }

        public String getSenderAccStream() {
            return senderAccStream;
        }

        public void setSenderAccStream(String senderAccStream) {
            this.senderAccStream = senderAccStream;
        }

        public int getVoteRole() {
            return voteRole;
        }

        public void setVoteRole(int voteRole) {
            this.voteRole = voteRole;
        }

        public int getAssistantId() {
            return assistantId;
        }

        public void setAssistantId(int assistantId) {
            this.assistantId = assistantId;
        }

        public String getReceiverAccStream() {
            return receiverAccStream;
        }

        public void setReceiverAccStream(String receiverAccStream) {
            this.receiverAccStream = receiverAccStream;
        }

        public String getPullStreamFly() {
            return pullStreamFly;
        }

        public void setPullStreamFly(String pullStreamFly) {
            this.pullStreamFly = pullStreamFly;
        }

        public String getPullStreamRtmp() {
            return pullStreamRtmp;
        }

        public void setPullStreamRtmp(String pullStreamRtmp) {
            this.pullStreamRtmp = pullStreamRtmp;
        }

        public int getIsFocused() {
            return isFocused;
        }

        public void setIsFocused(int isFocused) {
            this.isFocused = isFocused;
        }

        public List<Consumer> getOnlineConsumerList() {
            return onlineConsumerList;
        }

        public void setOnlineConsumerList(List<Consumer> onlineConsumerList) {
            this.onlineConsumerList = onlineConsumerList;
        }

        public int getFansWelfare() {
            return fansWelfare;
        }

        public void setFansWelfare(int fansWelfare) {
            this.fansWelfare = fansWelfare;
        }

        public int getSuperDaiyan() {
            return superDaiyan;
        }

        public void setSuperDaiyan(int superDaiyan) {
            this.superDaiyan = superDaiyan;
        }

        public int getFansCount() {
            return fansCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public int getAwardStatus(){
            return awardStatus;
        }

        public void setAwardStatus(int awardStatus) {
            this.awardStatus = awardStatus;
        }

        /**
         * Its only constructor takes all three values, so there is no no-argument constructor and
         * new Consumer() does not compile; pass null for any value that is unknown.
         */
        public static class Consumer{

            public String consumerId;
            public String headImgUrl;
            public String nickname;

            /**
             * Assigns each argument as given, with no null checks.
             */
            public Consumer(String consumerId, String headImgUrl, String nickname) {
                this.consumerId = consumerId;
                this.headImgUrl = headImgUrl;
                this.nickname = nickname;
            }

            public String getConsumerId() {
                return consumerId;
            }

            public void setConsumerId(String consumerId) {
                this.consumerId = consumerId;
            }

            public String getHeadImgUrl() {
                return headImgUrl;
            }

            public void setHeadImgUrl(String headImgUrl) {
                this.headImgUrl = headImgUrl;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }

        /**
         * Declares no constructor, so Java supplies a public no-argument one and every field
         * starts at 0 or null.
         */
        public static class Video{
            public int recId;
            public String videoCoverImg;
            public String videoUrl;

            public int getRecId() {
                return recId;
            }

            public void setRecId(int recId) {
                this.recId = recId;
            }

            public String getVideoCoverImg() {
                return videoCoverImg;
            }

            public void setVideoCoverImg(String videoCoverImg) {
                this.videoCoverImg = videoCoverImg;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public void setVideoUrl(String videoUrl) {
                this.videoUrl = videoUrl;
            }
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public int getShowLive() {
            return showLive;
        }

        public void setShowLive(int showLive) {
            this.showLive = showLive;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getConsumerId() {
            return consumerId;
        }

        public void setConsumerId(int consumerId) {
            this.consumerId = consumerId;
        }

        public int getLiveId() {
            return liveId;
        }

        public void setLiveId(int liveId) {
            this.liveId = liveId;
        }

        public int getOnlineViewerCount() {
            return onlineViewerCount;
        }

        public void setOnlineViewerCount(int onlineViewerCount) {
            this.onlineViewerCount = onlineViewerCount;
        }

        public String getPullStream() {
            return pullStream;
        }

        public void setPullStream(String pullStream) {
            this.pullStream = pullStream;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<AssistantInfo> getAssistantInfos() {
            return assistantInfos;
        }

        public void setAssistantInfos(List<AssistantInfo> assistantInfos) {
            this.assistantInfos = assistantInfos;
        }

        public int getAutoTime() {
            return autoTime;
        }

        public void setAutoTime(int autoTime) {
            this.autoTime = autoTime;
        }

        public String getChatStream() {
            return chatStream;
        }

        public void setChatStream(String chatStream) {
            this.chatStream = chatStream;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getvImgUrl() {
            return vImgUrl;
        }

        public void setvImgUrl(String vImgUrl) {
            this.vImgUrl = vImgUrl;
        }

        public List<Video> getRecommendVideos() {
            return recommendVideos;
        }

        public void setRecommendVideos(List<Video> recommendVideos) {
            this.recommendVideos = recommendVideos;
        }

        public int getChatStatus() {
            return chatStatus;
        }

        public void setChatStatus(int chatStatus) {
            this.chatStatus = chatStatus;
        }

        /**
         * Returns null when no red-packet object was set; no placeholder is created.
         */
        public LiveRedPacketInfoBo getLiveRedPacket() {
            return liveRedPacket;
        }

        public void setLiveRedPacket(LiveRedPacketInfoBo liveRedPacket) {
            this.liveRedPacket = liveRedPacket;
        }

        public int getPopularityCount() {
            return popularityCount;
        }

        public void setPopularityCount(int popularityCount) {
            this.popularityCount = popularityCount;
        }

        public int getLuckyBox() {
            return luckyBox;
        }

        public void setLuckyBox(int luckyBox) {
            this.luckyBox = luckyBox;
        }

        /**
         * True only when luckyBox is exactly 1: values of 0, 2 or -1 all give false, so any other
         * non-zero code stored in luckyBox does not count here.
         */
        public boolean isLuckyBox(){
            return luckyBox == 1;
        }

        /**
         * Reads the assistant field declared just below; Java allows a method to use a field
         * declared later in the class body. Returns false until setAssistant(true) is called.
         */
        public boolean isAssistant() {
            return assistant;
        }

        public void setAssistant(boolean assistant) {
            this.assistant = assistant;
        }

        /**
         * Independent of assistantInfos and of the deprecated assistantId; nothing here keeps
         * these in step.
         */
        private boolean assistant;

        public RushCouponRule getRushCouponRule() {
            return rushCouponRule;
        }

        public void setRushCouponRule(RushCouponRule rushCouponRule) {
            this.rushCouponRule = rushCouponRule;
        }

        /**
         * Bundles a coupon rule and a coupon info object from LiveCouponBo with two int status
         * values and a server time. Unlike luckyBox, hasRushed and rushCouponSuccess have no
         * boolean helper, so callers compare the ints themselves.
         */
        public static class RushCouponRule{

            private LiveCouponBo.Rule couponRule;
            private LiveCouponBo.Info fullCoupon;
            private int hasRushed;
            private int rushCouponSuccess;
            /**
             * Stored per rule, separate from the enclosing DataBean's serverTime, so the two can
             * differ when only one is set.
             */
            private long serverTime;

            public LiveCouponBo.Rule getCouponRule() {
                return couponRule;
            }

            public void setCouponRule(LiveCouponBo.Rule couponRule) {
                this.couponRule = couponRule;
            }

            public LiveCouponBo.Info getFullCoupon() {
                return fullCoupon;
            }

            public void setFullCoupon(LiveCouponBo.Info fullCoupon) {
                this.fullCoupon = fullCoupon;
            }

            public int getHasRushed() {
                return hasRushed;
            }

            public void setHasRushed(int hasRushed) {
                this.hasRushed = hasRushed;
            }

            public int getRushCouponSuccess() {
                return rushCouponSuccess;
            }

            public void setRushCouponSuccess(int rushCouponSuccess) {
                this.rushCouponSuccess = rushCouponSuccess;
            }

            public long getServerTime() {
                return serverTime;
            }

            public void setServerTime(long serverTime) {
                this.serverTime = serverTime;
            }

        }
    }
}
