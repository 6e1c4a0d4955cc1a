package com.obleto.prirarix.personalized.bo

/**
 * Every parameter has a default, so the JVM also gets a no-arg constructor. Strings default to ""
 * but may still be null. Equality compares all fields, so identical banners at different tabIndex
 * or indexPosition are unequal.
 */
data class ItemBannerInfo(
        var name: String? = "", //name分类名
        var img: String? = "", // img分类图标
        var type: Int = 0, // type 类型
        var bizId: Int = 0, // 对应的业务分类id
        var url: String? = "", // 活动链接
        var bannerId: Int = 0, // 广告id
        var bannerImg: String? = "", // 广告图标
        var bannerOrder: Int = 0, // 广告顺序

        var imgWidth: Int = 0, // 宽度
        var imgHeight: Int = 0, // 高度
        var brandId: Int = 0, // 品牌ID

        var id: Int = 0, // 广告ID
        var imageUrl: String? = "", // 广告图标
        var jumpType: Int = 0, // 跳转类型
        var jumpValue: String? = "", // 跳转类型值
        var number: Int = 0, // 课程分类数

        var title: String? = "", // 运营位标题
        var tag: String? = "", // 运营位标签
        var channelImg: String? = "", // 频道页图标
        var moduleType: String? = "", // 运营位类型

        var bannerTitle: String? = "",
        var pointerText: String? = "",
        var selected : Int? = 0,
        var contentId: Int?=0,
        var tabIndex: Int = 0,//tab下标
        var indexPosition: Int = 0,//坑位下标
        var freshImg: String? = "" // 新人图标
)
