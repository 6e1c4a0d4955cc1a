/*
 * Parsed response for the newer activity-info request, with getters over its payload.
 */
package com.obleto.prirarix.personalized.redrain.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class RedRainV2 extends BaseYJBo{
    public CanRedRain data;
    public static class CanRedRain{
        //是否可以参与活动
        public int canJoinActivity;
        //主会场的URL
        public String mainUrl;
        //红包雨轮次
        public int rainTime;
        //活动id
        public int subjectId;
        //红包数量
        public int redPackageNum;
        //返回服务器时间
        public long currentTime;
    }

    /**
     * These getters read data without a null check, so data must be present; the presenter only
     * hands a response to the view after checking that. Joining is allowed only when the flag
     * equals 1.
     */
    public boolean getCanJoinActivity(){
        return data.canJoinActivity == 1;
    }

    public long getCurrentTime(){
        return data.currentTime;
    }
    public int getRedPackageNum(){
        return data.redPackageNum;
    }
    public int getSubjectId(){
        return data.subjectId;
    }
    public int getRainTime(){
        return data.rainTime;
    }
}
