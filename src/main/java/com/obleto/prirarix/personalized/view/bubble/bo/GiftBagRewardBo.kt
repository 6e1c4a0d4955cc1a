/*
 * Models a gift bag reward as a BaseYJBo whose optional Data holds the popup's button text, link
 * target, total amount and coupon list. Each coupon is a CouponCoinROS with its time window, name,
 * type and value.
 */
package com.obleto.prirarix.personalized.view.bubble.bo

import androidx.annotation.Keep

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 * 礼包奖励
 */
@Keep
data class GiftBagRewardBo(
    var data: Data? = null
) : BaseYJBo() {

    /**
     * Scalar fields default to empty or zero, but couponCoinROS and each entry in it may be null,
     * so readers must check both.
     */
    data class Data(
        var buttonText: String = "",
        //优惠券数组
        var couponCoinROS: List<CouponCoinROS?>? = null,
        //弹窗点击打开页面的类型
        var linkType: Int = 0,
        var linkValue: String = "",
        var totalAmount: Double = 0.0,
        var redId: Int = 0,
        var currentTime: Long = 0

    )

    ///优惠券 ROS
    data class CouponCoinROS(
        var currentTime: Long = 0,
        var endTime: Long = 0,
        var startTime: Long = 0,
        var rewardName: String = "",
        var rewardType: Int = 0,
        var rewardValue: String = "",
        var useValue: Int = 0
    )

}
