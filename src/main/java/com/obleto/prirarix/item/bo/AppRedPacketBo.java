/*
 * Carries red-packet activity data as public fields: an image, an activity URL, start and end
 * times, the server's current timestamp, a super-package flag, an activity status and an activity
 * id. Callers read these fields directly.
 */
package com.obleto.prirarix.item.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 大红包数据结构
 */
public class AppRedPacketBo extends BaseYJBo {

    public RedData data;

    public static class RedData
    {
        public String packageImg;

        public String actUrl;

        public long   startTime;
        /**
         * 服务器当前时间戳
         */
        public long   nowDate;
        public long   endTime;

        public int isSuperPackage;

        public int rpActStatus;

        /**
         * 活动id
         */
        public String actId;

    }
}
