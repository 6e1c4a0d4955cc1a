/*
 * Carries display data for one applet card, such as price range, VIP price, rank, hot-sale
 * figures, labels, and shop, video and special-session sharing info. Every field is mutable and
 * starts at 0, 0.0 or null, so an unset number reads the same as a real zero.
 */
package com.obleto.prirarix.personalized.bo

open class AppletCardBo : IAppletCardBo() {
    var shopMaterialInfo: ShopMaterialInfo? = null

    /**
     * 属性
     */
    var itemCategory = 0

    var videoShopInfo: VideoShopSharingInfo? = null

    //视频封面
    var videoCoverImg: String? = null

    //概率
    var probability = 0.0

    //概率内容
    var probabilityContent: String? = null

    //最小价格
    var minPrice = 0.0

    //最大价格
    var maxPrice = 0.0

    //昵称
    var userName: String? = null

    //店铺头像
    var headImg: String? = null

    var consumerId = 0

    //副标题
    var subtitle: String? = null

    //排名
    var rankNum = 0

    //排名标题
    var rankTitle: String? = null

    //商品价格
    var itemPrice = 0.0

    //商品图片
    var itemImage: String? = null

    //vip价格
    var itemVipPrice = 0.0

    //热销数
    var hotSellNum = 0

    //热销内容
    var hotSellContent: String? = null

    //利益点
    var benefit: List<String>? = null

    //服务标签
    var serviceLabels: List<String>? = null

    var source: String? = null

    var subjectAppletInfo: SubjectSharingAppletInfo? = null // 专场小程序信息
}
