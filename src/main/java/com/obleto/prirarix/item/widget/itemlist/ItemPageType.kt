package com.obleto.prirarix.item.widget.itemlist

/**
 * Which list page an item view sits on; NONE matches none.
 */
enum class ItemPageType {
    NONE,//什么也不是
    HOME,//首页商品Tab
    SEARCH,//搜索结果页面
    TIME,//时间轴
    RECOMMEND,//单品Tab
    COLLECTION,//收藏列表
    CLASSIFY,//分类Tab
    BRAND,//品牌Tab
    STORE,//店铺Tab
    TOMORROW,//明日预告
    NINE_MALL //9块9商城
}
