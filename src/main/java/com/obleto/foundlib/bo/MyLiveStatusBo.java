/*
 * Describes one of the user's own live sessions as plain fields with accessors. The fields cover a
 * status code, ids, cover and title, timing, privacy flags, push stream, preview fields and a list
 * position. The public STATUS_ constants give the codes that myLiveStatus is compared against.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 我的直播
 */
public class MyLiveStatusBo extends BaseYJBo {


    /**
     * 直播中
     */
    public static int STATUS_LIVING = 1;
    /**
     * 已失效
     */
    public static int STATUS_LIVE_INVALID = 2;
    /**
     * 有回看
     */
    public static int STATUS_LIVE_PLAYBACK = 3;
    /**
     * 无回看
     */
    public static int STATUS_LIVE_NO_PLAYBACK = 4;

    /**
     * 预告直播
     */
    public static int STATUS_LIVE_HERALD = 0;
    /**
     * 我的直播状态 1:直播中 2:已失效 3:有回看 4:无回看
     */
    private int myLiveStatus;

    /**
     * 直播id
     */
    private int liveId;

    /**
     * 直播封面
     */
    private String coverUrl;

    /**
     * 直播标题
     */
    private String title;


    /**
     * 绑定商品数量
     */
    private int itemCount;

    /**
     * 直播开始时间
     */
    private long beginTime;

    /**
     * 直播结束时间
     */
    private long endTime;

    /**
     * 是否私密
     */
    private int isPrivate;

    /**
     * 点击类型
     */
    private int clickType;

    /**
     * 1加密
     */
    private int isSecret;

    /**
     * 推流地址
     */
    private String pushStream;

    /**
     * 预告标题
     */
    private String heraldTitle;


    /**
     * 开播时间
     */
    private long heraldTime;


    /**
     * 点击直播结束，列表中删除存储的位置
     */
    private int delPosition;

    /**
     * The class does not check this value. Besides 1 to 4 in the field's note, 0 matches
     * STATUS_LIVE_HERALD.
     */
    public int getMyLiveStatus() {
        return myLiveStatus;
    }

    public void setMyLiveStatus(int myLiveStatus) {
        this.myLiveStatus = myLiveStatus;
    }

    public int getLiveId() {
        return liveId;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getItemCount() {
        return itemCount;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    /**
     * beginTime and endTime are longs set from outside; nothing here checks that endTime comes
     * after beginTime.
     */
    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * An int flag kept as received. isPrivate and isSecret are separate fields, and the class does
     * not relate them.
     */
    public int getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public int getIsSecret() {
        return isSecret;
    }

    public void setIsSecret(int isSecret) {
        this.isSecret = isSecret;
    }

    /**
     * The push stream address is stored as given and is null until set.
     */
    public String getPushStream() {
        return pushStream;
    }

    public void setPushStream(String pushStream) {
        this.pushStream = pushStream;
    }

    public String getHeraldTitle() {
        return heraldTitle;
    }

    public void setHeraldTitle(String heraldTitle) {
        this.heraldTitle = heraldTitle;
    }

    /**
     * heraldTime is stored apart from beginTime and endTime; no code here derives one from
     * another.
     */
    public long getHeraldTime() {
        return heraldTime;
    }

    public void setHeraldTime(long heraldTime) {
        this.heraldTime = heraldTime;
    }

    public int getDelPosition() {
        return delPosition;
    }

    /**
     * Holds a list index set by the caller. The class neither checks its range nor updates it when
     * the list changes.
     */
    public void setDelPosition(int delPosition) {
        this.delPosition = delPosition;
    }
}
