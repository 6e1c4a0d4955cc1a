/*
 * Data-binding model for one live broadcast. It holds ids, image and title, online count, status
 * codes, timestamps, display status and a top flag. Only the online count is marked @Bindable and
 * notifies observers; every other field is a plain getter/setter pair.
 */
package com.obleto.foundlib.bo;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.obleto.foundlib.BR;

/**
 * Extending BaseObservable provides notifyPropertyChanged, which setOnlineNumber relies on.
 */
public class LiveBo extends BaseObservable {
    /**
     * broadcastSwitch, broadcastStatus, displayStatus and isTop are ints. The class gives no fixed
     * set of values for any of them.
     */
    private int broadcastSwitch;
    private int broadcastId;
    private int roomId;
    private String broadcastImg;
    private String broadcastTitle;
    private int onlineNumber;
    private int broadcastStatus;
    /**
     * Every time field is a long with no unit stated in this class. None of them is compared with
     * or derived from another here.
     */
    private long broadcastTime;
    private long onLineTime;
    private long downLineTime;
    private long previewTime;
    private long playbackTime;
    private long modifyTime;
    private long createTime;
    private int displayStatus;
    private int isTop;

    public int getBroadcastId() {
        return broadcastId;
    }

    public void setBroadcastId(int broadcastId) {
        this.broadcastId = broadcastId;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getBroadcastImg() {
        return broadcastImg;
    }

    public void setBroadcastImg(String broadcastImg) {
        this.broadcastImg = broadcastImg;
    }

    public String getBroadcastTitle() {
        return broadcastTitle;
    }

    public void setBroadcastTitle(String broadcastTitle) {
        this.broadcastTitle = broadcastTitle;
    }

    @Bindable
    public int getOnlineNumber() {
        return onlineNumber;
    }

    /**
     * A view bound to onlineNumber refreshes after each call. Writes to other fields reach bound
     * views only when the binding reads again.
     */
    public void setOnlineNumber(int onlineNumber) {
        this.onlineNumber = onlineNumber;
        // This call has to follow the assignment; if it came first, observers would read the old
        // count.
        notifyPropertyChanged(BR.onlineNumber);
    }

    public int getBroadcastStatus() {
        return broadcastStatus;
    }

    public void setBroadcastStatus(int broadcastStatus) {
        this.broadcastStatus = broadcastStatus;
    }

    public long getBroadcastTime() {
        return broadcastTime;
    }

    public void setBroadcastTime(long broadcastTime) {
        this.broadcastTime = broadcastTime;
    }

    public long getOnLineTime() {
        return onLineTime;
    }

    public void setOnLineTime(long onLineTime) {
        this.onLineTime = onLineTime;
    }

    public long getDownLineTime() {
        return downLineTime;
    }

    public void setDownLineTime(long downLineTime) {
        this.downLineTime = downLineTime;
    }

    public long getPreviewTime() {
        return previewTime;
    }

    public void setPreviewTime(long previewTime) {
        this.previewTime = previewTime;
    }

    public long getPlaybackTime() {
        return playbackTime;
    }

    public void setPlaybackTime(long playbackTime) {
        this.playbackTime = playbackTime;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getDisplayStatus() {
        return displayStatus;
    }

    public void setDisplayStatus(int displayStatus) {
        this.displayStatus = displayStatus;
    }

    public int getBroadcastSwitch() {
        return broadcastSwitch;
    }

    public void setBroadcastSwitch(int broadcastSwitch) {
        this.broadcastSwitch = broadcastSwitch;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }
}
