/*
 * Holds an item's extra card fields on top of ItemBo and sorts it into a card type. Item category
 * 4 makes it a seckill card. Positive stock plus a video URL that passes isNotEmpty makes it a
 * video card. Anything else is a normal card.
 */
package com.obleto.prirarix.personalized.bo

import com.prirarix.yunjicore.kt.isNotEmpty

/**
 * 轴商品bo，extend itembo
 */
data class AxisItemBo(
    /** 黑钻营销专区专属商品标签 */
    var blackDiamondMark: BlackDiamondMark? = null,

    /** 出售门槛类型 */
    var sellPointType: Int = 0,
    /** 特殊标签类型 */
    var specialTag: Int = 0,

    /** 是否展示置顶标签 */
    @Transient var isShowTopTag: Boolean = false,
    @Transient var topWhich: Int = 0
) : ItemBo() {

    /**
     * 是否是普通卡片
     */
    fun isNormalCard(): Boolean {
        // Both checks can hold at once, and the card is then non-normal either way.
        return !isVideoCard() && !isSecKillCard()
    }

    /**
     * 是否是秒杀卡片
     */
    fun isSecKillCard(): Boolean {
        return itemCategory == 4
    }

    /**
     * 是否是视频卡片
     */
    fun isVideoCard(): Boolean {
        // A sold-out item keeps its video URL but falls back to a normal card, unless its category
        // is 4.
        return stock > 0 && mall99VideoUrl.isNotEmpty()
    }

    /**
     * 黑钻营销专区专属商品标签
     */
    data class BlackDiamondMark (
        var text: String? = null,
        var tagImg: String? = null,
        var width: Int = 0, // 图片宽
        var height: Int = 0// 图片高
    )

}
