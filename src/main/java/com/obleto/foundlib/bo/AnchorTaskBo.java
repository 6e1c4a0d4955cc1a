/*
 * Holds one task record for a user: apply and completion status codes, an apply time, live period,
 * sales and viewer figures, and a nested BasicAnchorTaskBo. It also has a checked flag read
 * through isChecked, and a static CURRENT_TIME shared by all instances.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class AnchorTaskBo extends BaseYJBo {
    private boolean applied;
    private int applyStatus;
    /**
     * A long, so values beyond the int range fit.
     */
    private long applyTime;
    private BasicAnchorTaskBo basicAnchorTask;
    private boolean checked;
    private int completionStatus;
    private int consumerId;
    /**
     * livePeriod and liveSales are doubles, so fractional values survive; liveViewerCount stays an
     * int.
     */
    private double livePeriod;
    private double liveSales;
    private int liveViewerCount;
    /**
     * Public and static, so every AnchorTaskBo sees the same value and any code can change it; it
     * starts at 0 and nothing in this class writes it.
     */
    public static long CURRENT_TIME = 0;



    public boolean getApplied() {
        return applied;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public long getApplyTime() {
        return applyTime;
    }

    /**
     * Null until setBasicAnchorTask is called.
     */
    public BasicAnchorTaskBo getBasicAnchorTask() {
        return basicAnchorTask;
    }

    public int getCompletionStatus() {
        return completionStatus;
    }

    public int getConsumerId() {
        return consumerId;
    }

    public double getLivePeriod() {
        return livePeriod;
    }

    public double getLiveSales() {
        return liveSales;
    }

    public int getLiveViewerCount() {
        return liveViewerCount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setApplyTime(long applyTime) {
        this.applyTime = applyTime;
    }

    public void setBasicAnchorTask(BasicAnchorTaskBo basicAnchorTask) {
        this.basicAnchorTask = basicAnchorTask;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCompletionStatus(int completionStatus) {
        this.completionStatus = completionStatus;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public void setLivePeriod(double livePeriod) {
        this.livePeriod = livePeriod;
    }

    public void setLiveSales(double liveSales) {
        this.liveSales = liveSales;
    }

    public void setLiveViewerCount(int liveViewerCount) {
        this.liveViewerCount = liveViewerCount;
    }
}
