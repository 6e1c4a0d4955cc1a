package com.obleto.prirarix.market.entitys

/**
 * detail has no default, so every call must pass it, even if only as null.
 */
data class YunBiConsumptionDetailInfo(
    /**
     * 记录id
     */
     var recordId: Long = 0,
    /**
     *  数据类型 1表示优惠抵扣 2表示分享 3表示销售返还云币
     */
    var recordType: Int = 0,
    /**
     * 资产id
     */
     var assetsId: Long = 0,
    /**
     * 标题
     */
     var title: String = "",
    /**
     * 副标题
     */
    var detail: String?,
    /**
     * 使用的金额大小，有正负
     */
     var amount: Double = 0.0,
    /**
     * 收支类型 1=收入 2=支出 3=合并
     */
     var inOutType: Int = 0,
    /**
     * 跳转标识:1、购物抵扣云币 2、分享历史 3、任务中心 4、销售返还 5、注册、 6、推广分享 7、任务领取 0、无意义
     */
     var jumpFlag: Int = 0
){
    /**
     * Each flag matches exactly one inOutType. A value of 0 or any unlisted value leaves all three
     * false.
     */
    val isIncome: Boolean
        get() = inOutType == 1

    val isOutcome: Boolean
        get() = inOutType == 2

    val isMerge: Boolean
        get() = inOutType == 3
}
