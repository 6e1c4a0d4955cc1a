/*
 * Models the data for a goods call-to-action area: an activity with its background, item slots,
 * countdown and tappable hot zones, plus optional icons. Each activity or icon payload sits beside
 * an Int switch, but nothing here reads the switches. ActivityBo holds the item slots
 * (ItemPitPositionBo with GoodsBo entries), the hot zones and the countdown. The hot zones
 * implement IHot, so they can be handed to any code that accepts IHot.
 */
package com.obleto.prirarix.item.bo

import com.prirarix.yunjicore.hotzone.IHot
import com.obleto.prirarix.personalized.bo.ActivityIconBo
import com.obleto.prirarix.personalized.bo.BargainIconBo
import com.obleto.prirarix.personalized.bo.WeworkResPuInBo

data class GoodsCtaBo(
    var activitySwitch:Int = 0,//入会活动开关
    var activity: ActivityBo? = null,
    var iconSwitch:Int = 0,//入会线下活动开关
    var icon: ActivityIconBo? = null,//入会线下活动缩小图标
    /**砍价标签*/
    var bargainIcon: BargainIconBo? = null,
    /**企微图标*/
    var qwchatIcon: WeworkResPuInBo.Data? = null
){
    /**
     * itemMeetingplaceId is the only property without a default, so every construction must supply
     * it. All other properties fall back to 0 or null.
     */
    data class ActivityBo(
        val backgroundHigh: Int = 0,
        val backgroundWidth: Int  = 0,
        val backgroundOption: Int  = 0,
        val backgroundPath: String? = null,
        val jumpType: Int = 0,
        val jumpValue: String? = null,
        val itempitList : List<ItemPitPositionBo>? = null,
        //详情页默认背景
        val loadingBackgroundStaticPath: String? = null,
        //是否显示倒计时(1-显示;2-不显示)
        val showCountdown: Int  = 0,
        //线下活动ID
        val itemMeetingplaceId: String,
        var ctaHotspotInformationBos: List<GoodsCtaHotInformationBos>? = null,
        var countdownBo: CountDownBo? = null
    ) {
        /**
         * All properties have defaults, so CountDownBo() with no arguments gives zero positions, a
         * zero end time and null texts and colours.
         */
        data class CountDownBo(
            //组件x
            val countdownX: Int = 0,
            //组件y
            val countdownY: Int  = 0,
            //文字颜色
            val countdownColour: String? = null,
            //结束时间
            val countdownEndTime: Long = 0,
            //结束时描述
            val countdownText: String? = null,
            //关闭文字
            val countdownCloseText: String? = null,
            //组件背景色
            val countdownBgColour: String? = null,
            //组件缩小倍数
            val halfWidth: Int = 0,
        )
        /**
         * Implements IHot by returning its own conference* properties. For example, an x-axis
         * value of 30 is what getCoordinateX() returns.
         */
        data class GoodsCtaHotInformationBos(
            //组件对应的类型【1：跳转产品；2：跳转url；3：跳转h5拼接json】
            val conferenceType: Int = 0,
            //点击组件跳转对应的值
            val conferenceValue: String? = null,
            //热区宽度
            val conferenceWidth:Int = 0,
            //热区高度
            val conferenceHigh	:Int = 0,
            //热区x
            val conferenceXaxis	 :Int = 0,
            //热区y
            val conferenceYaxis:Int = 0
        ): IHot {
            override fun getCoordinateX(): Int {
               return  conferenceXaxis
            }

            override fun getCoordinateY(): Int {
                return conferenceYaxis
            }

            /**
             * IHot takes sizes as Double, so the Int sizes are widened; a height of 80 comes back
             * as 80.0.
             */
            override fun getHeight(): Double {
                return conferenceHigh.toDouble()
            }

            override fun getWidth(): Double {
                return conferenceWidth.toDouble()
            }

        }
    }
    /**
     * ActivityBo.itempitList refers to this type, although it is declared at the GoodsCtaBo level.
     */
    data class ItemPitPositionBo(
        //是否标签商品【0：否；1：是】
        val isPriceTag: Int = 0,
        val itemList: List<GoodsBo>? = null,
        val layoutH: Int = 0,
        val layoutW: Int  = 0,
        val layoutX: Int  = 0,
        val layoutY: Int  = 0,
        val showNumber: Int = 0,
        val tagBgcolor: String? = null,
        val tagTextColor: String? = null
    )
    /**
     * Unlike ActivityBo's read-only vals, these properties are vars and can be changed after
     * construction.
     */
    data class GoodsBo(
        //商品ID
        var itemId:Int = 0,
        //商品名称
        var itemName: String? = null,
        //商品图片
        var itemImgSmall: String? = null,
        //商品价格
        var itemPrice: Double = 0.0,
        //商品排序【顺序越大越排前】
        var itemSequence: Int = 0,
        //商品是否展示价格【0：否；1：是】
        var isItemPriceExtent: Int = 0
    )
}
