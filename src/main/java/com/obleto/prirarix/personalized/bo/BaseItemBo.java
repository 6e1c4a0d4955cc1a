/*
 * Base response type for item records, carrying item and activity ids, note data, page and
 * waterfall settings, an A/B test group id and URL parameters. Subclasses can read itemId,
 * limitActivityId and spikeActivityId directly because they are protected; the rest are reached
 * through getters and setters. getInitialRouteModuleName ignores the stored field and returns a
 * constant.
 */
package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class BaseItemBo extends BaseYJBo {
    /**
     * Explicitly 0, which is also what the no-argument constructor leaves in place.
     */
    protected int itemId = 0;
    protected int limitActivityId = 0;
    protected int spikeActivityId = 0;
    private int noteId;
    private String noteImgUrl;
    private int pageType;
    private String subjectId;// 活动id
    /**
     * Has no accessor in this class, unlike waterfallType, which defaults to 0.
     */
    private int waterfall;//是否是瀑布流
    private int waterfallType = 0;// 瀑布流样式
    private int publishMaterial;
    /**
     * The field is named aBTestId while its accessors are getABTestId and setABTestId.
     */
    private String aBTestId;// 用户ABtest分组
    private String urlParams;//参数
    private String initialRouteModuleName;

    public String getABTestId() {
        return aBTestId;
    }

    /**
     * Returns the literal "Detail" whatever was passed to setInitialRouteModuleName; a value set
     * there is stored but not read back by this class.
     */
    public String getInitialRouteModuleName() {
        return "Detail";
    }

    public int getItemId() {
        return itemId;
    }

    public int getLimitActivityId() {
        return limitActivityId;
    }

    public int getNoteId() {
        return noteId;
    }

    public String getNoteImgUrl() {
        return noteImgUrl;
    }

    public int getPageType() {
        return pageType;
    }

    public int getPublishMaterial() {
        return publishMaterial;
    }

    public int getSpikeActivityId() {
        return spikeActivityId;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getUrlParams() {
        return urlParams;
    }

    public int getWaterfallType() {
        return waterfallType;
    }

    public void setABTestId(String aBTestId) {
        this.aBTestId = aBTestId;
    }

    public void setInitialRouteModuleName(String initialRouteModuleName) {
        this.initialRouteModuleName = initialRouteModuleName;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setLimitActivityId(int limitActivityId) {
        this.limitActivityId = limitActivityId;
    }

    public void setNoteId(int noteId) {
        this.noteId = noteId;
    }

    public void setNoteImgUrl(String noteImgUrl) {
        this.noteImgUrl = noteImgUrl;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setPublishMaterial(int publishMaterial) {
        this.publishMaterial = publishMaterial;
    }

    public void setSpikeActivityId(int spikeActivityId) {
        this.spikeActivityId = spikeActivityId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setUrlParams(String urlParams) {
        this.urlParams = urlParams;
    }

    public void setWaterfallType(int waterfallType) {
        this.waterfallType = waterfallType;
    }

    /**
     * Sets only itemId; the other ids stay 0 and the string fields stay null.
     */
    public BaseItemBo(int itemId){
        this.itemId = itemId;
    }

    public BaseItemBo(){}
}
