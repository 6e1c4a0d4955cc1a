/*
 * Type codes that YunBiShareDetailInfo's state checks compare type against.
 */
@file:JvmName("YunBiShareDetailInfoKt")

package com.obleto.prirarix.market.entitys

const val YUN_BI_SHARE_TYPE_ONGOING = 2

const val YUN_BI_SHARE_TYPE_FINISH = 1

const val YUN_BI_SHARE_TYPE_TIME_OUT = 3
