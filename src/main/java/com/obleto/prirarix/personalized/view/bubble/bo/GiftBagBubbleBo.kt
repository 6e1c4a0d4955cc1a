/*
 * Holds a bubble gift-bag response: the BaseYJBo subclass carries an optional Data, whose
 * giftBubbleROS list holds RewardInfo entries; @Keep stops code shrinking from removing or
 * renaming these classes.
 */
package com.obleto.prirarix.personalized.view.bubble.bo

import androidx.annotation.Keep

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 * des:气泡红包
 */

@Keep
data class GiftBagBubbleBo(var data: Data? = null) : BaseYJBo()  {

    /**
     * Every field has a default, so a no-argument constructor exists; bubbleBackground defaults to
     * an empty string, while the nullable texts and the list default to null.
     */
    data class Data(
        var bubbleBackground: String = "",
        var bubbleType: Int = 0,                                 //气泡类型
        var buttonText: String? = null,                          //按钮文案
        var giftBubbleROS: List<RewardInfo>? = null,             //气泡红包列表
        var giftText: String? = null,                            //气泡文案
        var linkType: Int = 0,                                   //跳转类型
        var linkValue: String? = null,                           //跳转方式 传值
        var receiveStatus: Int = 0,                              //领取状态
        var redId: Int = 0                                       //红包id
    )

    /**
     * Pairs reward type and content with two Long timestamps that default to 0; the class only
     * stores them and compares nothing itself.
     */
    data class RewardInfo(
        var currentTime: Long = 0,                            //当前时间戳
        var endTime: Long = 0,                                //失效时间
        var rewardType: Int = 0,                              //奖励类型
        var rewardInfo: String? = null                        //奖励内容
    )
}
