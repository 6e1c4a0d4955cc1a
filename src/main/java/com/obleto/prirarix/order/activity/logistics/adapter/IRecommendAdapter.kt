package com.obleto.prirarix.order.activity.logistics.adapter

/**
 * 推荐商品数据适配器的统计字段接口
 */
interface IRecommendAdapter {
    /**
     * 排序id
     */
    var sourceIndex: Int

    /**
     * abtestTag
     */
    var reportTag: String?

    /**
     * 商品曝光的坑位列表
     */
    val exposedPositions: List<Int>

    /**
     * 商品曝光的商品id列表
     */
    val exposedItemIds: List<Int>

    /**
     * 商品推荐理由曝光的商品id列表
     */
    val reasonItemIds: List<Int>

    /**
     * 商品对应埋点数据列表：(既不为null也不为""才算有效)
     */
    val itemTrackDataList: List<String>

    /**
     * adapter刷新回调
     */
    fun notifyDataSetChanged()
}
