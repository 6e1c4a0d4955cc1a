/*
 * Vote announcement for a live session that holds the live id, vote id and name, an action code,
 * the option list and a begin and end time. It has getters and setters and a toString that prints
 * every field.
 */
package com.obleto.prirarix.personalized.bo.live;

import java.util.List;

public class VoteBaseBo {
    /**
     * Public, unlike the other fields, so it can be written directly as well as through setLiveId.
     */
    public int liveId;
    private int voteId;
    private String voteName;
    private int action;
    private List<OptionBo> optionList;
    /**
     * Boxed Long, so the begin and end times may be null, and unboxing a null one into a long
     * throws NullPointerException.
     */
    private Long beginTime;
    private Long endTime;

    public int getAction() {
        return action;
    }

    public Long getBeginTime() {
        return beginTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public int getLiveId() {
        return liveId;
    }

    public List<OptionBo> getOptionList() {
        return optionList;
    }

    public int getVoteId() {
        return voteId;
    }

    public String getVoteName() {
        return voteName;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setBeginTime(Long beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(Long endTime) {
        this.endTime = endTime;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setOptionList(List<OptionBo> optionList) {
        this.optionList = optionList;
    }

    public void setVoteId(int voteId) {
        this.voteId = voteId;
    }

    public void setVoteName(String voteName) {
        this.voteName = voteName;
    }

    @Override
    public String toString() {
        // The option list prints through List.toString, and OptionBo does not override toString,
        // so each option appears as a default object string.
        return "VoteBaseBo{" +
                "liveId=" + liveId +
                ", voteId=" + voteId +
                ", voteName='" + voteName + '\'' +
                ", action=" + action +
                ", beginTime=" + beginTime +
                ", endTime=" + endTime +
                ", optionList=" + optionList +
                '}';
    }
}
