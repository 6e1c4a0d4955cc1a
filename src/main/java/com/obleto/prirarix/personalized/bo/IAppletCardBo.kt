/*
 * Holds the fields used to build a shared mini-program card for an item. These cover item and shop
 * identifiers, share texts and tag lists, a nested popup setting, preview title and image bytes,
 * and share link parts. Every property is a mutable var with a default, so the object can start
 * empty and be filled field by field; nothing here validates or derives values.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.personalized.bo.shop.MaterialContent
import com.obleto.prirarix.personalized.bo.shop.SgsSpecialTag

/**
 * Open, so subclasses can add fields; not a data class, so equality is by identity.
 */
open class IAppletCardBo {

    /**
     * 商品信息
     */
    var itemId = 0
    var itemName: String? = null
    var type = 0

    /**
     * 店铺ID
     */
    var anchorId: String? = null

    var id: String? = null

    /**
     * 小程序分享样式
     */
    var textType = 0
    var specialTitle: String? = null
    var specialText: String? = null
    /**
     * 后台生成的标签（特价商品）
     */
    var tagStrList: List<SgsSpecialTag>? = null


    /**
     * 后台生成的标签
     */
    var tagWithIconList: List<SgsSpecialTag>? = null

    /**
     * Defaults to an empty string, unlike the neighbouring strings, so an unset value reads as ""
     * rather than null.
     */
    var sgsIcon: String? = ""

    /**
     * 分享二维码头像
     */
    var shareQrcodeHeadImgNew: String? = null

    var sgsSpecialTag: List<SgsSpecialTag>? = null

    var popupInfoRo: PopupInfoRo? = null
    /**
     * Nested rather than inner, so it holds no reference to the card and can be built alone.
     */
    class PopupInfoRo{
      var avatar:List<String>? = null
      var enabled = 0
      var popupType = 0
      var shareNum = 0
      var shareNumMax = 0
      var shareText: String? ="" // 分享弹提示文案
    }

    /**
     * Nullable but starts at 0, so readers must handle both null and 0.
     */
    var showMode: Int? = 0  //小程序弹窗样式

    var materialContent: MaterialContent? = null

    /**
     * 预览卡片 Title
     */
    var preCardTitle: String? = null

    var headNotice:String? = null

    /**
     * 预览卡片
     */
    var preCardBitmap: ByteArray? = null
    var shareUrlParams: String? = null
    /**
     * 商品详情分享 分享链接
     */
    var shareUrl: String? = null
    /**
     * 品牌文案
     */
    var specialTag: List<String>? = null
    var brandLogoImg: String? = null
    var specialBuyProfitImg: String? = null

    /**
     * 分享小程序卡片 样式判断
     */
    var pageType: Int = 0

    var specialTagText: String? = null
    /**
     * 优惠券样式列表
     */
    var couponStrList: List<String>? = null

    var activityBuyTipMsg: String? = null
}
