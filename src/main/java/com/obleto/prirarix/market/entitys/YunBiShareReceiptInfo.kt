/*
 * Holds one entry of a YunBiShareDetailInfo dataList.
 */
package com.obleto.prirarix.market.entitys

data class YunBiShareReceiptInfo(
        var coinValue: Double = 0.00,
        var haveTime: Long = 0,
        var headUrl: String = "",
        var myself: Int = 0,
        var nickName: String = ""){
        /**
         * True only when myself equals 1, so the default 0 gives false.
         */
        fun isMySelf(): Boolean {
                return myself == 1
        }
}
