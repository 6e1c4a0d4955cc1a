/*
 * Holds the details of one YunBi share, including its receipt list in dataList, and derives the
 * share's state from the integer type code.
 */
package com.obleto.prirarix.market.entitys

data class YunBiShareDetailInfo(
        var coinValue: Double = 0.00,
        var countDown: Long = 0, 
        var countPeople: Int = 0,
        var drawValue: Double = 0.00,
        var dataList: MutableList<YunBiShareReceiptInfo>? = arrayListOf(),
        var headUrl: String = "",
        var nickName: String = "",
        var shareContent: String = "",
        var totalCount: Int = 0,
        var type: Int = 0){
    /**
     * Each state check compares type with one constant, so at most one can be true, and the
     * default 0 or any unknown code makes all three false.
     */
    fun isOnGoing(): Boolean {
        return type == YUN_BI_SHARE_TYPE_ONGOING
    }

    fun isAlreadyFinish(): Boolean{
        return type == YUN_BI_SHARE_TYPE_FINISH
    }

    fun isTimeOutFinish(): Boolean{
        return type == YUN_BI_SHARE_TYPE_TIME_OUT
    }
}
