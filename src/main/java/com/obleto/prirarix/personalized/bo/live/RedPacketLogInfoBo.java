/*
 * Serializable record of one red packet payout that holds a long log id, the amount as a double
 * and the creation timestamp as a long.
 */
package com.obleto.prirarix.personalized.bo.live;

import java.io.Serializable;

public class RedPacketLogInfoBo implements Serializable {
    private long redPacketLogId;// 红包日志
    /**
     * A double, so it carries the amount as a decimal number with binary rounding.
     */
    private double redPacketMoney;// 红包领取金额
    private long createTime;// 红包发放时间戳

    public long getCreateTime() {
        return createTime;
    }

    public long getRedPacketLogId() {
        return redPacketLogId;
    }

    public double getRedPacketMoney() {
        return redPacketMoney;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setRedPacketLogId(long redPacketLogId) {
        this.redPacketLogId = redPacketLogId;
    }

    public void setRedPacketMoney(double redPacketMoney) {
        this.redPacketMoney = redPacketMoney;
    }
}
