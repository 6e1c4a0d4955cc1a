/*
 * Red packet IM message with its own custom type, a LiveRedPacketInfoBo payload and a system time
 * value.
 */
package com.obleto.prirarix.personalized.bo.im;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 *  红包消息
 */
public class ImRedPackageBo extends BaseYJBo {
    /**
     * Declared here because the class extends BaseYJBo, not ImBaseBo.
     */
    private int customType; //1-新红包，2-更新开奖时间
    private LiveRedPacketInfoBo redPacketInfo; //红包信息
    /**
     * Kept as a long; its unit is not fixed by this class.
     */
    private long systemTime;    //系统时间


    public int getCustomType() {
        return customType;
    }

    public LiveRedPacketInfoBo getRedPacketInfo() {
        return redPacketInfo;
    }

    public long getSystemTime() {
        return systemTime;
    }

    public void setCustomType(int customType) {
        this.customType = customType;
    }

    public void setRedPacketInfo(LiveRedPacketInfoBo redPacketInfo) {
        this.redPacketInfo = redPacketInfo;
    }

    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }
}
