package com.obleto.prirarix.personalized.bo

/**
 * Adds message-page options to RNBaseParamBo; fromPage defaults to empty, never null.
 */
class MessageBundleBo : RNBaseParamBo() {
    /**沉浸栏高度*/
    var immersiveBarHeight: Int = 0
    var listType: Int = 0
    /**是否显示返回按钮 true显示 false 隐藏*/
    var showBack: Boolean = false
    var fromPage: String = ""
}
