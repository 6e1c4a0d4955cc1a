package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 * 橱窗home页面返回数据实体类
 */
data class ShopWindowResponse(
        var bannerChannelBoList: List<ItemBannerInfo>? = null, //轮播图信息
        var channelModuleBos: List<ItemBannerInfo>? = null, //icon信息

        var bottomLineType: Int = 0,
        var mallHight: Int = 300, //定制推荐横向滑动商品图片高度
        var mallWidth: Int = 375) : BaseYJBo() //定制推荐横向滑动商品图片宽度
