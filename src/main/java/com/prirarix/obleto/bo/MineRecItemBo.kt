/*
 * Extends ItemBo with banner, store, video, ranking and nested-item fields.
 */
package com.prirarix.obleto.bo

import com.obleto.prirarix.personalized.bo.ItemBo

class MineRecItemBo : ItemBo() {

    var bizId: String? = null
    var bannerId: Int = 0
    var img: String? = null
    var name: String? = null
    var bannerType: Int = 0

    /**
     * 为推荐资源位区分
     * 不能确定是否是视频和直播间
     * resourceItem为true时优先看是否有视频，有则top区域显示视频，否则显示图片
     * resourceItem为true时如果，直播间状态（是否在直播）UI为正在直播否则显示预约
     */
    var resourceItem: Boolean = false

    var storeId: Int = 0
    /**
     * Nullable, unlike the other ints, so an absent type stays distinguishable from zero.
     */
    var videoSourceType: Int? = null
    var videoSourceTypeValue: String? = null
    var videoHeight: Int = 0
    var videoCoverImg: String? = null
    /**
     * Elements are typed as the ItemBo base, so may include MineRecItemBo instances.
     */
    var itemList: List<ItemBo>? = null
    var rankTitle = ""
    var rankLogoUrl =""
    var jumpUrl:String  =""

}
