/*
 * Flat bean of an expert-application record: review status, user id, an intro image, task goal
 * ints that each come with a description string, and progress counters for browse, share and like
 * tasks. FindExpertInfoResponse.ExpertResponse nests it as expertTaskPlan. Nothing here links a
 * goal to a counter or computes completion; callers compare the values themselves. All goals and
 * counts are plain ints with no range check, so negative or over-goal values pass through
 * unchanged.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class ExpertTaskPlanResponse extends BaseYJBo {

    /**
     * 0 ：待审核 1：审核成功 2：审核失败
     */
    private int applicationStatus;

    /**
     * 任务完成进度- 月流量
     */
    private int browseNum;

    /**
     * Plain int user id of the same type as ExpertInfoResponse.consumerId. Nothing here checks
     * that the two match when both sit in one ExpertResponse.
     */
    private int consumerId;

    /**
     * 达人申请入口引用文图
     */
    private String expertIntroduceImg;

    /**
     * 推荐-后台设置精选任务(即集赞任务)
     */
    private int recChoicenessTask;

    /**
     * 推荐-后台设置精选任务描述
     */
    private String recChoicenessTaskDesc;

    /**
     * 任务完成进度- 集赞
     */
    private int recMonthChoiceness;

    /**
     * 任务完成进度- 转发
     */
    private int recMonthShare;

    /**
     * 推荐-后台设置开团任务
     */
    private int recShareTask;

    /**
     * 推荐-后台设置开团任务描述
     */
    private String recShareTaskDesc;

    /**
     * 任务完成进度- 已完成转发
     */
    private int shareNum;

    /**
     * tips 浏览任务
     */
    private int tipsBrowseTask;

    /**
     * tips 浏览任务 描述
     */
    private String tipsBrowseTaskDesc;

    /**
     * tips 精选任务
     */
    private int tipsChoicenessTask;

    /**
     * tips 精选任务描述
     */
    private String tipsChoicenessTaskDesc;

    /**
     * 任务完成进度- 浏览
     */
    private int tipsMonthBrowse;

    /**
     * 任务完成进度- 精选（点赞）
     */
    private int tipsMonthChoiceness;

    /**
     * When never set, applicationStatus keeps Java's default 0, which the listed codes read as
     * pending review. An absent status and a real pending one therefore look alike.
     */
    public int getApplicationStatus() {
        return applicationStatus;
    }

    /**
     * browseNum and shareNum sit beside the tipsMonth and recMonth counters as separate fields,
     * and this class keeps no relation between them.
     */
    public int getBrowseNum() {
        return browseNum;
    }

    public int getConsumerId() {
        return consumerId;
    }

    public String getExpertIntroduceImg() {
        return expertIntroduceImg;
    }

    public int getRecChoicenessTask() {
        return recChoicenessTask;
    }

    /**
     * Each task goal int has a matching Desc string. The two are set independently, so a goal can
     * be present while its description is null.
     */
    public String getRecChoicenessTaskDesc() {
        return recChoicenessTaskDesc;
    }

    public int getRecMonthChoiceness() {
        return recMonthChoiceness;
    }

    public int getRecMonthShare() {
        return recMonthShare;
    }

    public int getRecShareTask() {
        return recShareTask;
    }

    public String getRecShareTaskDesc() {
        return recShareTaskDesc;
    }

    public int getShareNum() {
        return shareNum;
    }

    public int getTipsBrowseTask() {
        return tipsBrowseTask;
    }

    public String getTipsBrowseTaskDesc() {
        return tipsBrowseTaskDesc;
    }

    public int getTipsChoicenessTask() {
        return tipsChoicenessTask;
    }

    public String getTipsChoicenessTaskDesc() {
        return tipsChoicenessTaskDesc;
    }

    /**
     * Counters are returned as stored. A missing counter reads 0, the same as no progress, and
     * nothing caps a counter at its goal.
     */
    public int getTipsMonthBrowse() {
        return tipsMonthBrowse;
    }

    public int getTipsMonthChoiceness() {
        return tipsMonthChoiceness;
    }

    /**
     * Accepts any int; values outside the listed codes are kept as given.
     */
    public void setApplicationStatus(int applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public void setBrowseNum(int browseNum) {
        this.browseNum = browseNum;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public void setExpertIntroduceImg(String expertIntroduceImg) {
        this.expertIntroduceImg = expertIntroduceImg;
    }

    public void setRecChoicenessTask(int recChoicenessTask) {
        this.recChoicenessTask = recChoicenessTask;
    }

    public void setRecChoicenessTaskDesc(String recChoicenessTaskDesc) {
        this.recChoicenessTaskDesc = recChoicenessTaskDesc;
    }

    public void setRecMonthChoiceness(int recMonthChoiceness) {
        this.recMonthChoiceness = recMonthChoiceness;
    }

    public void setRecMonthShare(int recMonthShare) {
        this.recMonthShare = recMonthShare;
    }

    public void setRecShareTask(int recShareTask) {
        this.recShareTask = recShareTask;
    }

    public void setRecShareTaskDesc(String recShareTaskDesc) {
        this.recShareTaskDesc = recShareTaskDesc;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public void setTipsBrowseTask(int tipsBrowseTask) {
        this.tipsBrowseTask = tipsBrowseTask;
    }

    public void setTipsBrowseTaskDesc(String tipsBrowseTaskDesc) {
        this.tipsBrowseTaskDesc = tipsBrowseTaskDesc;
    }

    public void setTipsChoicenessTask(int tipsChoicenessTask) {
        this.tipsChoicenessTask = tipsChoicenessTask;
    }

    public void setTipsChoicenessTaskDesc(String tipsChoicenessTaskDesc) {
        this.tipsChoicenessTaskDesc = tipsChoicenessTaskDesc;
    }

    public void setTipsMonthBrowse(int tipsMonthBrowse) {
        this.tipsMonthBrowse = tipsMonthBrowse;
    }

    public void setTipsMonthChoiceness(int tipsMonthChoiceness) {
        this.tipsMonthChoiceness = tipsMonthChoiceness;
    }
}
