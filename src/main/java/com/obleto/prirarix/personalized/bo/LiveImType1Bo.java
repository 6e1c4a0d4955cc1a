/*
 * Models one custom live-room instant message as a flat set of fields, where customType decides
 * which group of fields matters: chat text and sender profile, item display, purchases, coupons,
 * red packets, lucky box, votes, muting, stop-live and mobile tips. Each constructor fills only
 * the fields of one message shape and leaves the others at their Java defaults, except appSystem,
 * appChannel and appVersion, which every instance starts with. Going out, toString builds a fixed
 * JSON subset by hand, while toGsonString passes the whole object to the shared Gson instance,
 * nested DataBean, MessageTips and lists included. DataBean, MessageTips and FansLevel are nested
 * payloads with plain accessors and no logic.
 */
package com.obleto.prirarix.personalized.bo;

import com.prirarix.utils.Cxt;
import com.prirarix.utils.GsonUtils;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.live.RedPacketLogInfoBo;
import com.obleto.prirarix.personalized.bo.live.VoteBaseBo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LiveImType1Bo extends BaseYJBo {
    public final static int STOP_LIVE_TYPE_NORMAL = 0;
    public final static int STOP_LIVE_TYPE_FORBID = 1;
    /**
     * Defaults to 0. Every constructor except the no-argument one sets it from its type parameter,
     * and toString always writes it.
     */
    private int customType;// 直播间消息类型
    /**
     * Stored as an int even though several constructors and setIntConsumerId take it as text.
     * Those paths parse with Integer.valueOf and fall back to 0 on any failure, so null, "abc" and
     * "2147483648" (beyond int range) all end up as 0. DataBean keeps its own consumerId as an
     * unparsed String.
     */
    private int consumerId;
    private int liveId;
    private String content;
    private String nickName;
    private String deviceId;
    private boolean diamondMember;
    private int level;
    private int itemId;
    private int rank;
    /**
     * Filled by the (liveId, consumerId, type, fansWelfareShowType) constructor, which puts its
     * consumerId argument here instead of into consumerId. toString writes both fields side by
     * side.
     */
    private int audienceConsumerId;
    private int fansWelfareShowType;
    private LiveImgAdBo.DataBean liveAdvertisement;
    private String appSystem = "android";
    private String appChannel = "obleto";
    /**
     * Computed through PhoneUtils and Cxt.get() each time an instance is created, including by the
     * no-argument constructor. The value therefore reflects the context available at that moment,
     * and setAppVersion can overwrite it later.
     */
    private String appVersion = PhoneUtils.getAppVersionName(Cxt.get());
    private String text;// 用户评论的文本信息
    /**
     * May stay null. getLiveAwardAudienceInfo hides this from callers by returning an empty list
     * instead.
     */
    private List<LiveAwardAudienceBo> liveAwardAudienceInfo;
    private ItemUpShowEventBo.ItemInfo itemInfo;
    private DataBean data;
    private int source;//1:在直播间购买or 2:从聊天互动内购买
    private int count;//购买数量
    private int actionType;//1、下单 2、支付 3、取消
    private LuckyBoxInfo luckyBoxInfo;//扭蛋机
    private LiveCouponBo.Rule liveCouponRulePo;
    private LiveCouponBo.Info liveCouponInfo;

    //时间戳
    private long serverTime;
    //存在毫秒
    private long existsMills;
    //聊天数据
    private ChatLiveImInfo chatLiveImInfo;
    //显示使用
    private String audienceImIdentifer;
    /**
     * 移动端通知消息
     */
    private MessageTips messageTips;

    private int voteId;//投票id
    private int voteOptionId;//投票选项id

    public ChatLiveImInfo getChatLiveImInfo() {
        return chatLiveImInfo;
    }

    public void setChatLiveImInfo(ChatLiveImInfo chatLiveImInfo) {
        this.chatLiveImInfo = chatLiveImInfo;
    }

    public long getExistsMills() {
        return existsMills;
    }

    public void setExistsMills(long existsMills) {
        this.existsMills = existsMills;
    }

    /**
     * Uses the same parse-or-zero rule as the String constructors. "1024" becomes 1024, while
     * null, an empty string or "12a" throw inside Integer.valueOf and set consumerId to 0,
     * replacing any earlier value.
     */
    public void setIntConsumerId(String consumerId) {
        try {
            this.consumerId = Integer.valueOf(consumerId);
        } catch (Exception e) {
            this.consumerId = 0;
        }
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getAudienceConsumerId() {
        return audienceConsumerId;
    }

    public void setAudienceConsumerId(int audienceConsumerId) {
        this.audienceConsumerId = audienceConsumerId;
    }

    public int getAwardNum() {
        return awardNum;
    }

    public void setAwardNum(int awardNum) {
        this.awardNum = awardNum;
    }

    private int awardNum;
    private String awardName;//奖品名称

    public String getAudienceImIdentifer() {
        return audienceImIdentifer;
    }

    public void setAudienceImIdentifer(String audienceImIdentifer) {
        this.audienceImIdentifer = audienceImIdentifer;
    }

    /**
     * Sets nothing beyond appSystem, appChannel and appVersion, so every other field stays 0,
     * false or null until a setter runs.
     */
    public LiveImType1Bo() {

    }

    /**
     * Nested payload for purchase, result and mute messages. It inherits liveId from VoteBaseBo,
     * which is why the DataBean-building constructors below call setLiveId on it. Its consumerId
     * is a String, unlike the outer int, and its forbidType is a separate field from the outer
     * forbidType.
     */
    public static class DataBean extends VoteBaseBo{
        private String consumerId;
        private String avatar;//头像
        /**
         * Holds seconds when filled by the DataBean-building constructors, because they divide
         * their millisecond argument by 1000 before calling setTimestamp.
         */
        private long timestamp;//购买时间
        private String nickname;//昵称
        private String itemImg;//商品图片
        private int buyCount;
        private String reason;
        private int result;//0:失败 1：成功 2：超时
        private int sort;//排序
        private int forbidType;//0:单用户禁言、1:全员禁言、2:全员非禁言
        private String forbidTypeDesc;//禁言提示
        private String forbidReason;//禁言理由

        public String getConsumerId() {
            return consumerId;
        }

        public void setConsumerId(String consumerId) {
            this.consumerId = consumerId;
        }

        public int getForbidType() {
            return forbidType;
        }

        public String getForbidTypeDesc() {
            return forbidTypeDesc;
        }

        public void setForbidTypeDesc(String forbidTypeDesc) {
            this.forbidTypeDesc = forbidTypeDesc;
        }

        public void setForbidType(int forbidType) {
            this.forbidType = forbidType;
        }

        public String getForbidReason() {
            return forbidReason;
        }

        public void setForbidReason(String forbidReason) {
            this.forbidReason = forbidReason;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getResult() {
            return result;
        }

        public void setResult(int result) {
            this.result = result;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getItemImg() {
            return itemImg;
        }

        public void setItemImg(String itemImg) {
            this.itemImg = itemImg;
        }

        public int getBuyCount() {
            return buyCount;
        }

        public void setBuyCount(int buyCount) {
            this.buyCount = buyCount;
        }
    }

    private int forbidScope;//禁言范围: 0.只是针对自己 1.针对所有人 2.解除禁言

    public int getForbidScope() {
        return forbidScope;
    }

    public void setForbidScope(int forbidScope) {
        this.forbidScope = forbidScope;
    }

    public int getForbidType() {
        return forbidType;
    }

    public void setForbidType(int forbidType) {
        this.forbidType = forbidType;
    }

    public String getForbidContent() {
        return forbidContent;
    }

    public void setForbidContent(String forbidContent) {
        this.forbidContent = forbidContent;
    }

    /**
     * Independent of DataBean.forbidType. The two use different code sets according to their
     * comments, and setting one never changes the other.
     */
    private int forbidType;//0:播主禁言 1:系统禁言
    private String forbidContent;//系统禁言的提示内容,播主禁言无需记录

    public ItemUpShowEventBo.ItemInfo getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(ItemUpShowEventBo.ItemInfo itemInfo) {
        this.itemInfo = itemInfo;
    }

    public String getAwardName() {
        return awardName;
    }

    public void setAwardName(String awardName) {
        this.awardName = awardName;
    }

    /**
     * There is no matching getter in this class. The value is read only when the whole object is
     * serialized, for example by toGsonString.
     */
    public void setLuckyBoxId(int luckyBoxId) {
        this.luckyBoxId = luckyBoxId;
    }

    private int luckyBoxId;//扭蛋机id

    public LuckyBoxInfo getLuckyBoxInfo() {
        return luckyBoxInfo;
    }

    /**
     * When the field is null, returns a new empty ArrayList without storing it. Items added to
     * that list are lost, and the next call returns another new list. A non-null list is returned
     * as the stored instance, so edits to it do change this object.
     */
    public List<LiveAwardAudienceBo> getLiveAwardAudienceInfo() {
        if (liveAwardAudienceInfo == null) {
            return new ArrayList<>();
        }
        return liveAwardAudienceInfo;
    }

    public void setLiveAwardAudienceInfo(List<LiveAwardAudienceBo> liveAwardAudienceInfo) {
        this.liveAwardAudienceInfo = liveAwardAudienceInfo;
    }

    public int getCouponLeftCount() {
        return couponLeftCount;
    }

    public void setCouponLeftCount(int couponLeftCount) {
        this.couponLeftCount = couponLeftCount;
    }

    public int getCouponRuleId() {
        return couponRuleId;
    }

    public void setCouponRuleId(int couponRuleId) {
        this.couponRuleId = couponRuleId;
    }

    private int couponLeftCount;
    private int couponRuleId;//优惠券使用ruleId

    public BCouponInfo getCouponInfo() {
        return couponInfo;
    }

    private BCouponInfo couponInfo;//veip推送优惠券信息
    private List<LiveFansPriceBo> couponInfoList;//粉丝投放优惠券列表

    public List<LiveFansPriceBo> getCouponInfoList() {
        return couponInfoList;
    }

    public void setCouponInfoList(List<LiveFansPriceBo> couponInfoList) {
        this.couponInfoList = couponInfoList;
    }

    /**
     * 开播红包id
     */
    private long redPacketId;
    private int rushCouponSuccess;//是否抢优惠券成功
    private int duration;//红包时长
    private int hasRushed;//是否抢到红包
    private RedPacketLogInfoBo redPacketLogInfo;

    public int getHasRushed() {
        return hasRushed;
    }

    public void setHasRushed(int hasRushed) {
        this.hasRushed = hasRushed;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public RedPacketLogInfoBo getRedPacketLogInfo() {
        return redPacketLogInfo;
    }

    public void setRedPacketLogInfo(RedPacketLogInfoBo redPacketLogInfo) {
        this.redPacketLogInfo = redPacketLogInfo;
    }

    public String getUnluckyTip() {
        return unluckyTip;
    }

    private String unluckyTip;

    public int getStopLiveType() {
        return stopLiveType;
    }

    public void setStopLiveType(int stopLiveType) {
        this.stopLiveType = stopLiveType;
    }

    /**
     * Defaults to 0, the same value as STOP_LIVE_TYPE_NORMAL. The setter accepts any int without
     * checking it against the two constants.
     */
    private int stopLiveType;

    public int getRushCouponSuccess() {
        return rushCouponSuccess;
    }

    public void setRushCouponSuccess(int rushCouponSuccess) {
        this.rushCouponSuccess = rushCouponSuccess;
    }

    public long getRedPacketId() {
        return redPacketId;
    }

    public void setRedPacketId(long redPacketId) {
        this.redPacketId = redPacketId;
    }

    public long getServerTime() {
        return serverTime;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public int getCustomType() {
        return customType;
    }

    public void setCustomType(int customType) {
        this.customType = customType;
    }


    /**
     * Builds a compact JSON object by string concatenation. It includes only liveId, consumerId,
     * customType, audienceConsumerId, fansWelfareShowType, itemId, rank, diamondMember, deviceId,
     * the three app fields and text. Every other field, including data and the coupon, vote and
     * red-packet fields, is left out; use toGsonString when those are needed.
     */
    @Override
    public String toString() {
        // diamondMember is written as 1 or 0, not as a JSON boolean. deviceId and the app strings
        // are placed between quotes exactly as they are, so a null deviceId appears as "null".
        // Only text goes through JSONObject.quote, which escapes it. A null text becomes "" (for
        // example, a diamond member with no text yields "diamondMember":1 and "text":"").
        return "{\"liveId\":"
                + liveId
                + ", \"consumerId\":"
                + consumerId
                + ", \"customType\":"
                + customType
                + ", \"audienceConsumerId\":"
                + audienceConsumerId
                + ", \"fansWelfareShowType\":"
                + fansWelfareShowType
                + ", \"itemId\":"
                + itemId
                + ", \"rank\":"
                + rank
                + ", \"diamondMember\":"
                + (diamondMember ? 1 : 0)
                + ", \"deviceId\":\"" + deviceId + "\""
                + ", \"appChannel\":\"" + appChannel + "\""
                + ", \"appVersion\":\"" + appVersion + "\""
                + ", \"appSystem\":\"" + appSystem + "\""
                + ", \"text\":" + JSONObject.quote(this.text == null ? "" : this.text) + "}";
    }

    public int getFansWelfareShowType() {
        return fansWelfareShowType;
    }

    public void setFansWelfareShowType(int fansWelfareShowType) {
        this.fansWelfareShowType = fansWelfareShowType;
    }


    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public int getConsumerId() {
        return consumerId;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppSystem() {
        return appSystem;
    }

    public void setAppSystem(String appSystem) {
        this.appSystem = appSystem;
    }

    public boolean isDiamondMember() {
        return diamondMember;
    }

    public void setDiamondMember(boolean diamondMember) {
        this.diamondMember = diamondMember;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public LiveImgAdBo.DataBean getLiveAdvertisement() {
        return liveAdvertisement;
    }

    public void setLiveAdvertisement(LiveImgAdBo.DataBean liveAdvertisement) {
        this.liveAdvertisement = liveAdvertisement;
    }


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public LiveCouponBo.Rule getLiveCouponRulePo() {
        return liveCouponRulePo;
    }

    public void setLiveCouponRulePo(LiveCouponBo.Rule liveCouponRulePo) {
        this.liveCouponRulePo = liveCouponRulePo;
    }

    public LiveCouponBo.Info getLiveCouponInfo() {
        return liveCouponInfo;
    }

    public void setLiveCouponInfo(LiveCouponBo.Info liveCouponInfo) {
        this.liveCouponInfo = liveCouponInfo;
    }

    /**
     * @param liveId 直播间id
     * @param item_id 商品id
     */
    public LiveImType1Bo(int liveId, int item_id,int type) {
        // Sets only liveId, itemId and customType. consumerId, audienceConsumerId and the string
        // fields stay 0 or null in both toString and toGsonString output.
        this.liveId = liveId;
        this.itemId = item_id;
        this.customType = type;
    }
    /**
     * @param name 用户昵称
     * @param msg
     *     内容
     * @param type
     *     消息类型
     */
    public LiveImType1Bo(int liveId, boolean diamondMember, int level, String name, String msg, int type) {
        // Stores msg in content and name in nickName, but leaves text null. Because toString emits
        // text and not content, toString writes an empty text for messages built this way.
        this.liveId = liveId;
        this.nickName = name;
        this.content = msg;
        this.diamondMember = diamondMember;
        this.level = level;
        this.customType = type;
    }

    /**
     * The consumerId argument goes into audienceConsumerId, so consumerId stays 0.
     * fansWelfareShowType is stored without any check.
     */
    public LiveImType1Bo(int liveId, int consumerId,int type, int fansWelfareShowType) {
        this.liveId = liveId;
        this.audienceConsumerId = consumerId;
        this.customType = type;
        this.fansWelfareShowType = fansWelfareShowType;
    }
    /**
     * Uses the same parse-or-zero rule as setIntConsumerId. Integer.valueOf does not trim, so "
     * 42" with a leading space fails and gives 0.
     */
    public LiveImType1Bo(int liveId, String consumerId,int type) {
        this.liveId = liveId;
        try {
            this.consumerId = Integer.valueOf(consumerId);
        } catch (Exception e) {
            this.consumerId = 0;
        }
        this.customType = type;
    }

    /**
     * The smallest constructor: only liveId and customType are set, so consumerId stays 0 and
     * deviceId stays null.
     */
    public LiveImType1Bo(int liveId, int type) {
        this.liveId = liveId;
        this.customType = type;
    }

    /**
     * Works like the (liveId, String consumerId, type) constructor but also records deviceId,
     * which toString later writes between quotes without escaping.
     */
    public LiveImType1Bo(int liveId, String consumerId, int type, String deviceId) {
        this.liveId = liveId;
        try {
            this.consumerId = Integer.valueOf(consumerId);
        } catch (Exception e) {
            this.consumerId = 0;
        }
        this.customType = type;
        this.deviceId = deviceId;
    }

    /**
     * Serializes the object through the shared GsonUtils instance. Unlike toString, the output
     * includes data, messageTips, the coupon, red-packet, vote and lucky-box fields and nested
     * lists. How null fields are treated depends on how that instance is configured.
     */
    public String toGsonString() {
        return GsonUtils.getInstance().toJson(this);
    }

    /**
     * Puts liveId, consumerId, nickname and avatar into a new DataBean, not into the outer fields,
     * so the outer liveId and consumerId stay 0 in toString. The timestamp is divided by 1000 with
     * integer division: 1234567 becomes 1234, and anything below 1000 becomes 0.
     */
    public LiveImType1Bo(int liveId, String consumerId, String nickname, String avatar, long timestamp, int type) {
        DataBean dataBean = new DataBean();
        dataBean.setLiveId(liveId);
        dataBean.setConsumerId(consumerId);
        dataBean.setNickname(nickname);
        dataBean.setAvatar(avatar);
        dataBean.setTimestamp(timestamp / 1000L);
        this.data = dataBean;
        this.customType = type;
    }

    /**
     * Same as the previous DataBean constructor, plus result and reason. The timestamp is
     * truncated by the same divide-by-1000 rule.
     */
    public LiveImType1Bo(int liveId, String consumerId, String nickname, String avatar, long timestamp, int result, String reason, int type) {
        DataBean dataBean = new DataBean();
        dataBean.setLiveId(liveId);
        dataBean.setConsumerId(consumerId);
        dataBean.setNickname(nickname);
        dataBean.setAvatar(avatar);
        dataBean.setTimestamp(timestamp / 1000L);
        dataBean.setResult(result);
        dataBean.setReason(reason);
        this.data = dataBean;
        this.customType = type;
    }

    public void setVoteId(int voteId) {
        this.voteId = voteId;
    }

    public int getVoteId() {
        return voteId;
    }

    public void setVoteOptionId(int voteOptionId) {
        this.voteOptionId = voteOptionId;
    }

    public int getVoteOptionId() {
        return voteOptionId;
    }

    public MessageTips getMessageTips() {
        return messageTips;
    }

    public void setMessageTips(MessageTips messageTips) {
        this.messageTips = messageTips;
    }

    /**
     * Only stores values. Nothing here reads needToToast to clear or hide the other fields, so any
     * consumer has to check it itself.
     */
    public static class MessageTips {
        /**
         * Nested FansLevel holding rank and desc. It is null until set.
         */
        private FansLevel liveFansLevelPo;
        private String initimateText;
        private int totalInitiValue;
        private int initimateValue;
        private String taskText;
        private boolean needToToast;//true 就需要下发tips 相关字段，否则不下发

        public boolean isNeedToToast() {
            return needToToast;
        }

        public void setNeedToToast(boolean needToToast) {
            this.needToToast = needToToast;
        }

        public String getInitimateText() {
            return initimateText;
        }

        public void setInitimateText(String initimateText) {
            this.initimateText = initimateText;
        }

        public int getInitimateValue() {
            return initimateValue;
        }

        public void setInitimateValue(int initimateValue) {
            this.initimateValue = initimateValue;
        }

        public String getTaskText() {
            return taskText;
        }

        public void setTaskText(String taskText) {
            this.taskText = taskText;
        }

        public int getTotalInitiValue() {
            return totalInitiValue;
        }

        public void setTotalInitiValue(int totalInitiValue) {
            this.totalInitiValue = totalInitiValue;
        }

        public FansLevel getLiveFansLevelPo() {
            return liveFansLevelPo;
        }

        public void setLiveFansLevelPo(FansLevel liveFansLevelPo) {
            this.liveFansLevelPo = liveFansLevelPo;
        }
    }

    /**
     * 粉丝等级内部类
     */
    public static class FansLevel {
        private int rank;
        private String desc;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }
    }
}
