/*
 * A response whose data holds a head image, a participation count, and a reward amount kept as a
 * string.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 参与 看放赚的任务 的接口返回数据的实体类
 */
public class ParticipationTaskBo extends BaseYJBo {

    public DataBean data;

    public static class DataBean {

        public String headImg;
        public int participationTaskNum;
        public String rewardAmount;
    }

}
