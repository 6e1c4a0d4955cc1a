/*
 * Immutable parameters for switching to an RN page: only key is required, and every other field
 * defaults to null, false or zero.
 */
package com.obleto.prirarix.item.view.selectionitem

import androidx.annotation.Keep

@Keep
data class RNSwitchBo(
    /**
     * 跳转界面
     */
    val fromPage: String? = null,
    /**
     * 标识键，必填
     */
    val key: String,
    /**
     * 是否为选品助手
     */
    val isRecommender: Boolean = false,
    /**
     * 选品助手剩余次数
     */
    val remainningCount: Int = 0,
    /**
     * 分段下标
     */
    val segIndex: Int = 0,
    /**
     * 初始页面下标
     */
    val initialPageIndex: Int = 0,
    /**
     * 选中的图片列表
     */
    val base64ImageList: List<String>? = null
)
