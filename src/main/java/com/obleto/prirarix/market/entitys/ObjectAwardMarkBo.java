/*
 * Response model with a task count, an avatar URL, a reward amount string and an int data field.
 */
package com.obleto.prirarix.market.entitys;

import com.obleto.prirarix.bsnet.BaseYJBo;

/**
 * 对象促销标识
 *
 */
public class ObjectAwardMarkBo extends BaseYJBo {

    public int participationTaskNum;//用户参与任务数量
    public String headImg;//用户头像url
    public String rewardAmount;//当前轮播活动的奖励价值
    public int data;
}
