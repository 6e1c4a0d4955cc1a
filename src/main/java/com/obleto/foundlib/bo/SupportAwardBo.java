/*
 * Carries one consumer's award state: rule text, a minimum invitation count, an award id, two long
 * timestamps and a list of AwardDetailBo entries. awardStatus holds a numeric state whose meaning
 * comes from the constants below. The field itself is an unchecked int, so nothing here rejects
 * values outside 1 to 5, and every field defaults to 0 or null until set.
 */
package com.obleto.foundlib.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

import java.util.List;

/**
 * com.obleto.foundlib.bo
 */
public class SupportAwardBo extends BaseYJBo {

    /**
     * 中奖状态
     */
    public static final int WAIT_TO_OPEN = 1;
    /**
     * The five states use the consecutive codes 1 through 5. A new state must take an unused code,
     * because any comparison with awardStatus is by int value.
     */
    public static final int WAIT_TO_GET = 2;
    public static final int GET_AWARD = 3;
    public static final int NO_AWARD = 4;
    public static final int ALREAD_GET_AWARD = 5;

    /**
     * 当前时间
     */
    private long currentTime;
    /**
     * 开奖时间
     */
    private long openTime;
    /**
     * 免密ID
     */
    private int consumerId;
    /**
     * 获奖规则
     */
    private String ruleDesc;
    /**
     * 邀请次数
     */
    private int minInvitationCount;
    /**
     * 奖品id，用于领取
     */
    private int awardId;
    /**
     * 中奖状态
     */
    private int awardStatus;

    /**
     * 中奖名单
     */
    private List<AwardDetailBo> list;

    public int getAwardId() {
        return awardId;
    }

    public int getAwardStatus() {
        return awardStatus;
    }

    public int getConsumerId() {
        return consumerId;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public List<AwardDetailBo> getList() {
        return list;
    }

    public int getMinInvitationCount() {
        return minInvitationCount;
    }

    public long getOpenTime() {
        return openTime;
    }

    public String getRuleDesc() {
        return ruleDesc;
    }

    public void setAwardId(int awardId) {
        this.awardId = awardId;
    }

    /**
     * Stores any int without checking it; compare the result against the constants above rather
     * than against raw numbers.
     */
    public void setAwardStatus(int awardStatus) {
        this.awardStatus = awardStatus;
    }

    public void setConsumerId(int consumerId) {
        this.consumerId = consumerId;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setList(List<AwardDetailBo> list) {
        this.list = list;
    }

    public void setMinInvitationCount(int minInvitationCount) {
        this.minInvitationCount = minInvitationCount;
    }

    public void setOpenTime(long openTime) {
        this.openTime = openTime;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }
}
