/*
 * Describes one special session entry: ids, schedule times, images, a jump target, counters, and
 * three item lists (brand, subject and rank items) whose use depends on the session kind. Most
 * fields have plain accessors, but startTime, endTime, logoImg and isClickRemind are public and
 * assigned directly. The brand and subject list getters never return null: getBrandItemList
 * creates and stores an empty list, while getSubjectItemList returns an immutable empty list
 * without storing it. equals and hashCode cover every field except backgroundImgShu, including the
 * lists element by element.
 */
package com.obleto.prirarix.personalized.bo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * 专场类型数据，专场类型有两种：
 *
 * <p> 1 基于每个专场中brandItemList整数化处理提取公用字段作为排行类型数据,以及增加rankItemList作为排行榜APP单品列表 </p>
 *
 * <p> 2 手动/定时奖专场中品牌信息进行手动/定时方式，形成不定型结构比如品牌、sku、券、文章等，最终形成一个排序类型数据，通过postion字段决议 </p>
 */
public class TimesBizInfo implements Serializable {

    /**
     * 精选专题
     */
    public static final int TYPE_SUBJECT = 0;
    /**
     * 单独品牌item
     */
    public static final int TYPE_ITEM = 1;
    /**
     * 外链
     */
    public static final int TYPE_LINK = 2;

    /**
     * Equal ids alone don't make two objects equal, since equals also checks every other compared
     * field.
     */
    private long    timesBizId;
    private long    activityTimesId;
    /**
     * startTime, endTime, logoImg and isClickRemind have no accessors and are read and written
     * directly. All four take part in equals and hashCode but are left out of toString.
     */
    public long    startTime;
    public long    endTime;
    private int     bizId;
    public String  logoImg;
    /**
     * Starts false for every new instance and changes only by direct assignment. Because it is
     * part of equals, toggling it makes the object unequal to an otherwise identical one.
     */
    public boolean isClickRemind = false;//是否点击提醒

    private int  rankSubjectId;

    /**
     * Held as an int, so a missing value reads as 0, the same value as the "other" case.
     */
    private int isPersonaRank;//1:非凡匠心，0其他，null

    private int    bizType;//1:专题  2:链接
    private int    bizSort;
    private int    clicks;
    private int    putaways;
    private int    shares;
    private int    isDelete;
    private int    creatorId;
    private long   createTime;
    private int    modifierId;
    private long   modifyTime;
    private String bizName;
    private String bizListImg;
    private String bizSmallImg;
    private int    sellPersons;
    private String url;//专场url
    private int    postion;//首页展示位置


    private int                 brandItemTotalCount;//剩余品牌总数
    private int                 intervalNumber;//载入品牌多少数进行屏幕高度监听响应
    private int                 categoryType;
    private int                 jumpType;
    private String              jumpValue;
    private String              tabName;//专场类型名称
    private String              benefit;
    private String              mainTitle;
    private String              backgroundImg;
    private String              backgroundImgShu;
    /**
     * Null until set or until getBrandItemList first runs, which replaces null with a new list.
     */
    private List<AxisItemBo>    brandItemList;//精选专题 品牌专场属于brandItem（单品就是组装成一个专场，没有subjectItemList）
    /**
     * Stays null when unset; getSubjectItemList substitutes an immutable empty list on each read.
     */
    private List<AxisItemBo>    subjectItemList;//精选专题 全部商品
    /**
     * Unlike the other two lists, its getter returns null when unset.
     */
    private List<RankItemBo>    rankItemList;//排行榜专场里面的一级列表

    public long getActivityTimesId() {
        return activityTimesId;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public String getBackgroundImgShu() {
        return backgroundImgShu;
    }

    public String getBenefit() {
        return benefit;
    }

    public int getBizId() {
        return bizId;
    }

    public String getBizListImg() {
        return bizListImg;
    }

    public String getBizName() {
        return bizName;
    }

    public String getBizSmallImg() {
        return bizSmallImg;
    }

    public int getBizSort() {
        return bizSort;
    }

    public int getBizType() {
        return bizType;
    }

    /**
     * Lazily creates and stores an ArrayList, so items a caller adds stay on this object. Example:
     * a fresh instance returns an empty list, and after add(x) a second call returns the same list
     * holding x. Since the field changes from null to an empty list, equals and hashCode then see
     * an empty list rather than null.
     */
    public List<AxisItemBo> getBrandItemList() {
        if (brandItemList == null)
            brandItemList = new ArrayList<>();
        return brandItemList;
    }

    public int getBrandItemTotalCount() {
        return brandItemTotalCount;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public int getClicks() {
        return clicks;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public int getIntervalNumber() {
        return intervalNumber;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public int getIsPersonaRank() {
        return isPersonaRank;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpValue() {
        return jumpValue;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public int getModifierId() {
        return modifierId;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public int getPostion() {
        return postion;
    }

    public int getPutaways() {
        return putaways;
    }

    /**
     * Returns null when never set, so callers must check it before use.
     */
    public List<RankItemBo> getRankItemList() {
        return rankItemList;
    }

    public int getRankSubjectId() {
        return rankSubjectId;
    }

    public int getSellPersons() {
        return sellPersons;
    }

    public int getShares() {
        return shares;
    }

    public List<AxisItemBo> getSubjectItemList() {
        // When the field is null, returns Collections.emptyList(), which throws
        // UnsupportedOperationException on add. Nothing is stored, so holding items still takes a
        // setSubjectItemList call.
        return subjectItemList == null ? Collections.emptyList() : subjectItemList;
    }

    public String getTabName() {
        return tabName;
    }

    public long getTimesBizId() {
        return timesBizId;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Lists are compared with Objects.equals, which treats null and an empty list as different and
     * compares elements in order through their own equals. backgroundImgShu is the only field not
     * compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // TimesBizInfo, and equality stays symmetric.
        if (o == null || getClass() != o.getClass()) return false;
        TimesBizInfo that = (TimesBizInfo) o;
        // Primitive fields are compared with == first, then strings and lists with Objects.equals,
        // which handles null on either side.
        return timesBizId == that.timesBizId &&
                activityTimesId == that.activityTimesId &&
                bizId == that.bizId &&
                rankSubjectId == that.rankSubjectId &&
                isPersonaRank == that.isPersonaRank &&
                bizType == that.bizType &&
                bizSort == that.bizSort &&
                clicks == that.clicks &&
                putaways == that.putaways &&
                shares == that.shares &&
                isDelete == that.isDelete &&
                creatorId == that.creatorId &&
                createTime == that.createTime &&
                modifierId == that.modifierId &&
                modifyTime == that.modifyTime &&
                sellPersons == that.sellPersons &&
                postion == that.postion &&
                brandItemTotalCount == that.brandItemTotalCount &&
                intervalNumber == that.intervalNumber &&
                startTime == that.startTime &&
                endTime == that.endTime &&
                isClickRemind == that.isClickRemind &&
                categoryType == that.categoryType &&
                jumpType == that.jumpType &&
                Objects.equals(bizName, that.bizName) &&
                Objects.equals(bizListImg, that.bizListImg) &&
                Objects.equals(bizSmallImg, that.bizSmallImg) &&
                Objects.equals(url, that.url) &&
                Objects.equals(brandItemList, that.brandItemList) &&
                Objects.equals(subjectItemList, that.subjectItemList) &&
                Objects.equals(tabName, that.tabName) &&
                Objects.equals(logoImg, that.logoImg) &&
                Objects.equals(rankItemList, that.rankItemList) &&
                Objects.equals(benefit, that.benefit) &&
                Objects.equals(mainTitle, that.mainTitle) &&
                Objects.equals(backgroundImg, that.backgroundImg) &&
                Objects.equals(jumpValue, that.jumpValue);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields that equals compares, so equal objects get equal hashes; a field
        // added to one method must be added to the other as well. Each call walks the three lists,
        // so its cost grows with their sizes.
        return Objects.hash(timesBizId, activityTimesId, bizId, rankSubjectId, isPersonaRank, bizType, bizSort, clicks, putaways, shares,
                isDelete, creatorId, createTime, modifierId, modifyTime, bizName, bizListImg, bizSmallImg, sellPersons,
                url, postion, brandItemList, subjectItemList, brandItemTotalCount, intervalNumber, tabName,
                startTime, endTime, logoImg, rankItemList, benefit, mainTitle, backgroundImg, isClickRemind, categoryType, jumpType, jumpValue);
    }

    public void setActivityTimesId(long activityTimesId) {
        this.activityTimesId = activityTimesId;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public void setBackgroundImgShu(String backgroundImgShu) {
        this.backgroundImgShu = backgroundImgShu;
    }

    public void setBenefit(String benefit) {
        this.benefit = benefit;
    }

    public void setBizId(int bizId) {
        this.bizId = bizId;
    }

    public void setBizListImg(String bizListImg) {
        this.bizListImg = bizListImg;
    }

    public void setBizName(String bizName) {
        this.bizName = bizName;
    }

    public void setBizSmallImg(String bizSmallImg) {
        this.bizSmallImg = bizSmallImg;
    }

    public void setBizSort(int bizSort) {
        this.bizSort = bizSort;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    /**
     * Stores the given list itself; passing null makes the next getBrandItemList call create a
     * fresh empty list.
     */
    public void setBrandItemList(List<AxisItemBo> brandItemList) {
        this.brandItemList = brandItemList;
    }

    public void setBrandItemTotalCount(int brandItemTotalCount) {
        this.brandItemTotalCount = brandItemTotalCount;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }

    public void setClicks(int clicks) {
        this.clicks = clicks;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public void setIntervalNumber(int intervalNumber) {
        this.intervalNumber = intervalNumber;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsPersonaRank(int isPersonaRank) {
        this.isPersonaRank = isPersonaRank;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpValue(String jumpValue) {
        this.jumpValue = jumpValue;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public void setModifierId(int modifierId) {
        this.modifierId = modifierId;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public void setPutaways(int putaways) {
        this.putaways = putaways;
    }

    /**
     * No default is substituted here, so null passed in comes back from getRankItemList.
     */
    public void setRankItemList(List<RankItemBo> rankItemList) {
        this.rankItemList = rankItemList;
    }

    public void setRankSubjectId(int rankSubjectId) {
        this.rankSubjectId = rankSubjectId;
    }

    public void setSellPersons(int sellPersons) {
        this.sellPersons = sellPersons;
    }

    public void setShares(int shares) {
        this.shares = shares;
    }

    /**
     * Stores the list itself; passing null brings back the immutable empty result from the getter.
     */
    public void setSubjectItemList(List<AxisItemBo> subjectItemList) {
        this.subjectItemList = subjectItemList;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTimesBizId(long timesBizId) {
        this.timesBizId = timesBizId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // Prints the accessor-backed fields and leaves out startTime, endTime, logoImg,
        // isClickRemind and backgroundImgShu; lists print through their elements' toString.
        return "TimesBizInfo{" +
                "timesBizId=" + timesBizId +
                ", activityTimesId=" + activityTimesId +
                ", bizId=" + bizId +
                ", rankSubjectId=" + rankSubjectId +
                ", isPersonaRank=" + isPersonaRank +
                ", bizType=" + bizType +
                ", bizSort=" + bizSort +
                ", clicks=" + clicks +
                ", putaways=" + putaways +
                ", shares=" + shares +
                ", isDelete=" + isDelete +
                ", creatorId=" + creatorId +
                ", createTime=" + createTime +
                ", modifierId=" + modifierId +
                ", modifyTime=" + modifyTime +
                ", bizName='" + bizName + '\'' +
                ", bizListImg='" + bizListImg + '\'' +
                ", bizSmallImg='" + bizSmallImg + '\'' +
                ", sellPersons=" + sellPersons +
                ", url='" + url + '\'' +
                ", postion=" + postion +
                ", brandItemList=" + brandItemList +
                ", subjectItemList=" + subjectItemList +
                ", brandItemTotalCount=" + brandItemTotalCount +
                ", intervalNumber=" + intervalNumber +
                ", tabName='" + tabName + '\'' +
                ", rankItemList=" + rankItemList +
                ", benefit='" + benefit + '\'' +
                ", mainTitle='" + mainTitle + '\'' +
                ", backgroundImg='" + backgroundImg + '\'' +
                ", categoryType=" + categoryType +
                ", jumpType=" + jumpType +
                ", jumpValue='" + jumpValue + '\'' +
                '}';
    }
}
