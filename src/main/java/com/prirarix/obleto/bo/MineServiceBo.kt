/*
 * Describes one service entry: how it jumps, its business type, display fields and flags. Only the
 * four constructor fields count in data-class equality, hashing and copy.
 */
package com.prirarix.obleto.bo

data class MineServiceBo(
    var jumpType: Int = 0,
    var bizType: Int = 0,
    var jumpValue: String = "",
    var isNarrow: Boolean = false//是否窄样式
) {
    var fromType: Int = 0
    var isNeedMargin = false
    var resId: Int = 0
    var num = "0"
    var img = ""//图标
    var title = ""
    var extra = ""
    var bubbleImg = ""//气泡的url
    var needRefresh = false//是否需要刷新
}
