/*
 * Holds the detail of one consumption record: order and pickup data, the giver of a transfer, a
 * merge time with its merged items, and invalidation and expiry data. Every field except list has
 * a default, so callers must always pass list, though it may be null. isMergeInvalid reads only
 * invalidSource.
 */
package com.obleto.prirarix.market.entitys

import java.util.ArrayList

/**
 * Times default to 0, so an unset time looks the same as a zero time.
 */
class YunBiConsumptionTypeDetail(var orderNo: String = "",
                                 var payTime: Long = 0,
                                 var pkgId: String = "",
                                 var shareTime: Long = 0,
                                 var shareTypeDesc: String = "",
                                 //待分享“待自提”
                                 var pickStatusDesc: String = "",
                                 var returnId: Int = 0,
                                 var createTime: Long = 0,
                                 var sourceSeqId: Long = 0,
                                 //转赠人id
                                 var shareConsumerId: Long = 0,
                                 //转赠人昵称
                                 var shareConsumerName: String = "",
                                 var mergeTime: Long = 0,
                                 var list: ArrayList<YunBiConsumptionMergeBo>?,
                                 var remark: String = "",
                                 //失效来源，没有数据就是没有发生失效，1-转赠，2-自消费
                                 var invalidSource: Int = 0,
                                 //失效时间
                                 var invalidTime: Long = 0,
                                 var reason: String = "",
                                 var recordId: Long = 0,
                                 var seqId: Long = 0,
                                 //过期时间
                                 var expiredTime: Long = 0,
                                 var sourceType: Int = 0) {
    /**
     * 合并
     */
    fun isMergeInvalid(): Boolean {
        // True only for 3, the merge code next to transfer 1 and self-use 2; the default 0,
        // meaning no invalidation, gives false.
        return invalidSource == 3
    }
}
