/*
 * Holds a red-packet activity response: a RedData payload with an activity URL and id, a status
 * code, and three long timestamps, all as public fields.
 */
package com.prirarix.obleto.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class AppRedPacketBo extends BaseYJBo{

    public RedData data;


   public static class RedData{
       public String actUrl;
       public String actId;
       /**
        * 红包活动状态：0已结束 1未开始 2进行中
        */
       public int rpActStatus;
       /**
        * nowDate, startTime and endTime are stored as given; this class does no comparison between
        * them.
        */
       public long nowDate;
       public long startTime;
       public long endTime;
   }

}
