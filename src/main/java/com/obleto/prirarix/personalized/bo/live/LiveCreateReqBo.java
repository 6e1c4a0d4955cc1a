/*
 * Serializable request body that carries the fields for a live session: title, preview data, two
 * cover URLs, visibility, bandwidth, item list, version and task id. It has only getters and
 * setters and does no validation.
 */
package com.obleto.prirarix.personalized.bo.live;

import java.io.Serializable;
import java.util.List;

public class LiveCreateReqBo implements Serializable {

    /**
     * Declared as Integer rather than int, so it can be null when no id is set, unlike taskId,
     * which defaults to 0.
     */
    private Integer liveId;
    private String title;           //直播标题
    /**
     * Also a nullable Integer that stays null until it is set.
     */
    private Integer isHerald;       //是否预告
    private String heraldTitle;     //预告标题
    /**
     * A primitive long, so it is 0 when never set.
     */
    private long heraldTime;        //预告直播时间(时间戳)
    private String coverUrl;        //封面地址
    private String anotherCoverUrl; //封面地址
    /**
     * Held as a String here, while LiveCanLookBo keeps its visible status as an int.
     */
    private String visibleStatus;   //可见范围
    /**
     * Held as a String, not a number.
     */
    private String kbps;            //直播可用最大带宽
    /**
     * The setter stores the list reference as passed.
     */
    private List<LiveNetItemBo> itemList;   //商品列表
    /**
     * Starts at 1 on every new instance unless setVersion overrides it.
     */
    private int version = 1;
    private int taskId;//当前任务ID

    public String getAnotherCoverUrl() {
        return anotherCoverUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public long getHeraldTime() {
        return heraldTime;
    }

    public String getHeraldTitle() {
        return heraldTitle;
    }

    public Integer getIsHerald() {
        return isHerald;
    }

    public List<LiveNetItemBo> getItemList() {
        return itemList;
    }

    public String getKbps() {
        return kbps;
    }

    public Integer getLiveId() {
        return liveId;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getTitle() {
        return title;
    }

    public int getVersion() {
        return version;
    }

    public String getVisibleStatus() {
        return visibleStatus;
    }

    public void setAnotherCoverUrl(String anotherCoverUrl) {
        this.anotherCoverUrl = anotherCoverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setHeraldTime(long heraldTime) {
        this.heraldTime = heraldTime;
    }

    public void setHeraldTitle(String heraldTitle) {
        this.heraldTitle = heraldTitle;
    }

    public void setIsHerald(Integer isHerald) {
        this.isHerald = isHerald;
    }

    public void setItemList(List<LiveNetItemBo> itemList) {
        this.itemList = itemList;
    }

    public void setKbps(String kbps) {
        this.kbps = kbps;
    }

    public void setLiveId(Integer liveId) {
        this.liveId = liveId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setVisibleStatus(String visibleStatus) {
        this.visibleStatus = visibleStatus;
    }

}
