package com.obleto.prirarix.personalized.bo;

import com.obleto.prirarix.bsnet.BaseYJBo;

public class LatestMessageBo extends BaseYJBo {
    public int activityMessageId;// 活动推送，例如积分兑换推送、活动推送
    public int scMessage;// 服务中心系统消息
    public int itemMessage;//topicId  代表订单详情   productId 代表商品详情
    public int messageBoxMessage;// 消息列表
    public int helperMessage;// 小助手
    public int popupMessage; //弹窗广告
    public int randomfreeMessage;//免费领取
    public int trianMessage;//训练营
    /**
     * Only this counter is a long; the others are ints. All fields are public, with no accessors.
     */
    public long logisticsMessage;

}
