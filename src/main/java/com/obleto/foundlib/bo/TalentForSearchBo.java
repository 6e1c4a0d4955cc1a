/*
 * A plain holder, not a BaseYJBo, used as the data of TalentForSearchResponse. It keeps a list of
 * TalentBo entries, a separate single TalentBo in myHotConsumersWith, two int flags and two
 * begin/end time pairs. Nothing ties the pairs together or checks that a begin time comes before
 * its end.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.personalized.bo.TalentBo;

import java.util.List;

/**
 * com.obleto.foundlib.bo
 */
public class TalentForSearchBo {

    /**
     * isLastWeek and isHotConsumersWith are plain ints that default to 0, and no range is enforced
     * on either.
     */
    private int isLastWeek;
    private List<TalentBo> hotConsumersWithList;
    private int isHotConsumersWith;
    private TalentBo myHotConsumersWith;
    /**
     * The two time ranges are stored as independent longs. This class fixes neither their unit nor
     * any relation between the plain range and the week range.
     */
    private long rankingBeginTime;
    private long rankingEndTime;
    private long rankingWeekBeginTime;
    private long rankingWeekEndTime;

    public List<TalentBo> getHotConsumersWithList() {
        return hotConsumersWithList;
    }

    public int getIsHotConsumersWith() {
        return isHotConsumersWith;
    }

    public int getIsLastWeek() {
        return isLastWeek;
    }

    public TalentBo getMyHotConsumersWith() {
        return myHotConsumersWith;
    }

    public long getRankingBeginTime() {
        return rankingBeginTime;
    }

    public long getRankingEndTime() {
        return rankingEndTime;
    }

    public long getRankingWeekBeginTime() {
        return rankingWeekBeginTime;
    }

    public long getRankingWeekEndTime() {
        return rankingWeekEndTime;
    }

    public void setHotConsumersWithList(List<TalentBo> hotConsumersWithList) {
        this.hotConsumersWithList = hotConsumersWithList;
    }

    public void setIsHotConsumersWith(int isHotConsumersWith) {
        this.isHotConsumersWith = isHotConsumersWith;
    }

    public void setIsLastWeek(int isLastWeek) {
        this.isLastWeek = isLastWeek;
    }

    public void setMyHotConsumersWith(TalentBo myHotConsumersWith) {
        this.myHotConsumersWith = myHotConsumersWith;
    }

    public void setRankingBeginTime(long rankingBeginTime) {
        this.rankingBeginTime = rankingBeginTime;
    }

    public void setRankingEndTime(long rankingEndTime) {
        this.rankingEndTime = rankingEndTime;
    }

    public void setRankingWeekBeginTime(long rankingWeekBeginTime) {
        this.rankingWeekBeginTime = rankingWeekBeginTime;
    }

    public void setRankingWeekEndTime(long rankingWeekEndTime) {
        this.rankingWeekEndTime = rankingWeekEndTime;
    }
}
