@file:JvmName("YunBiConsumptionDetailInfoKt")

package com.obleto.prirarix.market.entitys

//数据类型 记录类型(1=购物抵扣 2=分享 3=销售返还 4=红包 5=推广分享 6=合并 7=用户领取 8=封禁 9=过期 10=拆分);
const val CONSUMPTION_TYPE_DISCOUNT = 1//购物抵扣
const val CONSUMPTION_TYPE_SHARE = 2//分享
const val CONSUMPTION_TYPE_SALE_RETURN = 3//销售返还
const val CONSUMPTION_TYPE_RED_PACKET = 4//红包
const val CONSUMPTION_TYPE_SHARE_RETURN = 5//推广分享
const val CONSUMPTION_TYPE_YUNBI_MERGE = 6//合并
const val CONSUMPTION_TYPE_SYSTEM_RECEIVE = 7//系统积分领取
/**
 * Expired is 9 and banned is 8. The declaration order does not follow the numeric values.
 */
const val CONSUMPTION_TYPE_YUNBI_EXPIRED = 9//过期
const val CONSUMPTION_TYPE_YUNBI_INVALID = 8//封禁
const val CONSUMPTION_TYPE_YUNBI_SPLIT = 10//拆分
