/*
 * Describes one entry of a live listing: anchor identity, stream and cover addresses, viewer and
 * fan counts, schedule times, and per-entry view state such as play flags and banner position. It
 * implements MultiItemEntity from the BaseRecyclerViewAdapterHelper library, whose multi-type
 * adapters call getItemType to choose a layout. It also implements Serializable, so whole entries
 * can go through Java serialization. Each method only stores or returns a field; no value is
 * computed or checked, and unset fields keep their Java defaults.
 */
package com.obleto.foundlib.bo;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no serialVersionUID, so Java derives one from the class shape, and a change to its
 * fields makes entries serialized earlier fail to deserialize.
 */
public class LiveTabBo implements Serializable,MultiItemEntity{

    /**
     * itemIndex and itemCount are plain stored ints; nothing here fills them from a list, so
     * whoever builds the listing has to set both.
     */
    private  int itemIndex;

    private  int itemCount;

    private  int liveId;

    private int consumerId;
    private long beginTime;
    private long endTime;
    private String certificationDesc;
    private int consumerPopularityCount;
    private String headUrl;
    private long heraldTime;
    private int liveStatus;
    private int onlineViewerCount;
    private int popularityCount;
    private int superDaiyan;
    private String title;
    private int userType;
    private String nickName;
    private String coverUrl;
    private String pullStreamRtmp;
    private String vImgUrl;
    private String shareH5URL;
    private int isFocused;
    /**
     * Read through getAnotherDate rather than an is-prefixed getter, unlike eventRemind just
     * below.
     */
    private boolean anotherDate;
    private boolean eventRemind;
    private int subscribeCount;  //预约
    private int fansCount;//粉丝数

    private String videoUrl;
    private int itemType;
    private String saleMark;  //标识，并非布尔
    private int star;
    /**
     * Boxed Integer list, so elements may be null, and unboxing a null element into an int throws
     * NullPointerException.
     */
    private List<Integer> itemIdList;
    private int haveRedPacket;
    /**
     * The field keeps the is prefix, while its accessors are isInBannerFirstPosition and
     * setInBannerFirstPosition with no second is.
     */
    private boolean isInBannerFirstPosition;
    private boolean isShowLivePlay;//保存用户播放状态
    private boolean hasShowLivePlay; //保存用户播放状态
    /**
     * For Java serialization of an entry to succeed, the LiveItemBo and BannerBo objects held here
     * have to be serializable as well; otherwise writing the entry throws
     * NotSerializableException.
     */
    private List<LiveItemBo> liveItemBoList;
    private BannerBo middleAd;


    public boolean getAnotherDate() {
        return anotherDate;
    }

    public void setAnotherDate(boolean anotherDate) {
        this.anotherDate = anotherDate;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public int getIsFocused() {
        return isFocused;
    }

    public void setIsFocused(int isFocused) {
        this.isFocused = isFocused;
    }

    public int getSubscribeCount() {
        return subscribeCount;
    }

    public void setSubscribeCount(int subscribeCount) {
        this.subscribeCount = subscribeCount;
    }

    public boolean isEventRemind() {
        return eventRemind;
    }

    public void setEventRemind(boolean eventRemind) {
        this.eventRemind = eventRemind;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public int getFansCount() {
        return fansCount;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public String getSaleMark() {
        return saleMark;
    }

    public void setSaleMark(String saleMark) {
        this.saleMark = saleMark;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Returns the stored itemType unchanged; an entry whose type was never set reports 0, so the
     * adapter's type registrations decide what 0 shows.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getShareH5URL() {
        return shareH5URL;
    }

    public void setShareH5URL(String shareH5URL) {
        this.shareH5URL = shareH5URL;
    }

    public int getItemIndex() {
        return itemIndex;
    }

    public void setItemIndex(int itemIndex) {
        this.itemIndex = itemIndex;
    }

    public List<LiveItemBo> getLiveItemBoList() {
        return liveItemBoList;
    }

    public void setLiveItemBoList(List<LiveItemBo> liveItemBoList) {
        this.liveItemBoList = liveItemBoList;
    }

    public boolean isInBannerFirstPosition() {
        return isInBannerFirstPosition;
    }

    public void setInBannerFirstPosition(boolean inBannerFirstPosition) {
        isInBannerFirstPosition = inBannerFirstPosition;
    }

    public List<Integer> getItemIdList() {
        return itemIdList;
    }

    public void setItemIdList(List<Integer> itemIdList) {
        this.itemIdList = itemIdList;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public String getvImgUrl() {
        return vImgUrl;
    }

    public void setvImgUrl(String vImgUrl) {
        this.vImgUrl = vImgUrl;
    }

    public int getConsumerId() {
        return consumerId;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getCertificationDesc() {
        return certificationDesc;
    }

    public int getConsumerPopularityCount() {
        return consumerPopularityCount;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public long getHeraldTime() {
        return heraldTime;
    }

    public int getOnlineViewerCount() {
        return onlineViewerCount;
    }

    public int getSuperDaiyan() {
        return superDaiyan;
    }

    public String getTitle() {
        return title;
    }

    public String getNickName() {
        return nickName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getPullStreamRtmp() {
        return pullStreamRtmp;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setCertificationDesc(String certificationDesc) {
        this.certificationDesc = certificationDesc;
    }

    public void setConsumerPopularityCount(int consumerPopularityCount) {
        this.consumerPopularityCount = consumerPopularityCount;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setHeraldTime(long heraldTime) {
        this.heraldTime = heraldTime;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setOnlineViewerCount(int onlineViewerCount) {
        this.onlineViewerCount = onlineViewerCount;
    }

    public void setSuperDaiyan(int superDaiyan) {
        this.superDaiyan = superDaiyan;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setPullStreamRtmp(String pullStreamRtmp) {
        this.pullStreamRtmp = pullStreamRtmp;
    }

    public int getHaveRedPacket() {
        return haveRedPacket;
    }

    public void setHaveRedPacket(int haveRedPacket) {
        this.haveRedPacket = haveRedPacket;
    }

    public boolean isShowLivePlay() {
        return isShowLivePlay;
    }

    /**
     * The parameter name differs from the field, but the value lands in isShowLivePlay, the same
     * field isShowLivePlay() returns.
     */
    public void setShowLivePlay(boolean isShowLiveVideoPlay) {
        this.isShowLivePlay = isShowLiveVideoPlay;
    }

    public boolean isHasShowLivePlay() {
        return hasShowLivePlay;
    }

    /**
     * Stores into hasShowLivePlay, separate from isShowLivePlay; nothing in this class keeps the
     * two flags in step.
     */
    public void setHasShowLivePlay(boolean hasShowLiveVideoPlay) {
        this.hasShowLivePlay = hasShowLiveVideoPlay;
    }


    public BannerBo getMiddleAd() {
        return middleAd;
    }

    public void setMiddleAd(BannerBo middleAd) {
        this.middleAd = middleAd;
    }
}
