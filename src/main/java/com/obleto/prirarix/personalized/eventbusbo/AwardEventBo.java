/*
 * Mutable reward-task payload made only of public fields, with no constructor logic; the type
 * parameter lets each sender attach its own extraData object.
 */
package com.obleto.prirarix.personalized.eventbusbo;

public class AwardEventBo<T> {

    public String id;
    public int userId;
    public String title;
    public String subTitle;
    public String taskIconUrl;
    public int bizType;        //目前已知是1001就是获得金币雨的资格，收到积分的
    public String linkBusiness;
    public String taskLinkType;
    public int businessType;
    public long fadeTime;           //目前已知是大于0表示速成任务，awardDialog要消失的
    public String msgCode;
    public String sceneCode;
    /**
     * Stays null unless a sender assigns it.
     */
    public T extraData;
    public String excludeChannels;
    public int rewardType;
    public String content;
    public String actionTitle;
    public String awardImgUrl;
    public int taskId;
    public String headUrl;
}
