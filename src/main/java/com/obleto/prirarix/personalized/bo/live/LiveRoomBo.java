/*
 * Serializable description of a live room to open, built by one of three constructors that each
 * fill a different subset of fields. sameLive compares two rooms by live id and consumer id. The
 * bundle key is available both as a constant and through a static getter.
 */
package com.obleto.prirarix.personalized.bo.live;

import java.io.Serializable;

public class LiveRoomBo implements Serializable {
    /**
     * getLiveBundle returns the same literal without referring to this constant, so a change to
     * one must be copied to the other.
     */
    public static final String LIVE_BUNDLE = "LiveBundleParam";
    private int liveId;
    private int consumerId;
    private String externalDesc;
    private int sourceContentId;
    private String openToast;
    /**
     * An int offset whose unit is not fixed by this class.
     */
    private int toastStartTime;
    private int itemId;
    private int memberTaskId; // 任务id
    private int memberTaskDuration; //任务完成时长
    private boolean openExplainInLiving;//是否打开直播中的讲解
    private boolean isCompleted; // 任务是否已完成
    private boolean keepExplainFragment;//屏幕旋转是否保留讲解显示

    /**
     * Sets only the live id and consumer id; every other field keeps its default of 0, false or
     * null.
     */
    public LiveRoomBo(int liveId, int consumerId) {
        this.liveId = liveId;
        this.consumerId = consumerId;
    }

    /**
     * Fills the toast, task and explain fields, but leaves externalDesc null and
     * keepExplainFragment false.
     */
    public LiveRoomBo(int liveId, int consumerId, int sourceContentId, int toastStartTime, String openToast, int itemId, int memberTaskId, int memberTaskDuration, boolean isCompleted, boolean isOpenExplainInLiving) {
        this.liveId = liveId;
        this.consumerId = consumerId;
        this.sourceContentId = sourceContentId;
        this.toastStartTime = toastStartTime;
        this.openToast = openToast;
        this.itemId = itemId;
        this.memberTaskId = memberTaskId;
        this.memberTaskDuration = memberTaskDuration;
        this.isCompleted = isCompleted;
        this.openExplainInLiving = isOpenExplainInLiving;
    }

    /**
     * sourceId is stored as sourceContentId; the toast and task fields stay at their defaults.
     */
    public LiveRoomBo(int liveId, int consumerId, int sourceId, boolean keepExplainFragment) {
        this.liveId = liveId;
        this.consumerId = consumerId;
        this.sourceContentId = sourceId;
        this.keepExplainFragment = keepExplainFragment;
    }

    public static String getLiveBundle() {
        return "LiveBundleParam";
    }

    /**
     * Returns true when the new live id is non-zero and equals the old one, or when the consumer
     * ids match and are non-zero while only the new room has a live id. For example, new (live 12,
     * consumer 5) against old (live 0, consumer 5) is true, but swapping them is false, as are (0,
     * 5) against (0, 5) and (12, 5) against (9, 5).
     */
    public static boolean sameLive(LiveRoomBo newRoom, LiveRoomBo oldRoom) {
        // A null room on either side never matches.
        if (newRoom == null || oldRoom == null) {
            return false;
        }
        int newLiveId = newRoom.getLiveId();
        int newConsumerId = newRoom.getConsumerId();
        int oldLiveId = oldRoom.getLiveId();
        int oldConsumerId = oldRoom.getConsumerId();
        return (newLiveId != 0 && newLiveId == oldLiveId)
                || (newConsumerId != 0 && newConsumerId == oldConsumerId && newLiveId != 0 && oldLiveId == 0);
    }

    public int getConsumerId() {
        return consumerId;
    }

    public String getExternalDesc() {
        return externalDesc;
    }

    public int getItemId() {
        return itemId;
    }

    public int getLiveId() {
        return liveId;
    }

    public int getMemberTaskDuration() {
        return memberTaskDuration;
    }

    public int getMemberTaskId() {
        return memberTaskId;
    }

    public String getOpenToast() {
        return openToast;
    }

    public int getSourceContentId() {
        return sourceContentId;
    }

    public int getToastStartTime() {
        return toastStartTime;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    public boolean isKeepExplainFragment() {
        return keepExplainFragment;
    }

    public boolean isOpenExplainInLiving() {
        return openExplainInLiving;
    }

    public void setCompleted(boolean completed) {
        isCompleted = completed;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public void setExternalDesc(String externalDesc) {
        this.externalDesc = externalDesc;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setKeepExplainFragment(boolean keepExplainFragment) {
        this.keepExplainFragment = keepExplainFragment;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setMemberTaskDuration(int memberTaskDuration) {
        this.memberTaskDuration = memberTaskDuration;
    }

    public void setMemberTaskId(int memberTaskId) {
        this.memberTaskId = memberTaskId;
    }

    public void setOpenExplainInLiving(boolean openExplainInLiving) {
        this.openExplainInLiving = openExplainInLiving;
    }

    public void setOpenToast(String openToast) {
        this.openToast = openToast;
    }

    public void setSourceContentId(int sourceContentId) {
        this.sourceContentId = sourceContentId;
    }

    public void setToastStartTime(int toastStartTime) {
        this.toastStartTime = toastStartTime;
    }
}
