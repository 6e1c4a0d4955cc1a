/*
 * Immutable RNBaseParamBo subclass: fromPage and initialScreen must be given, while
 * recommendItemId may be null.
 */
package com.obleto.prirarix.item.view.selectionitem

import androidx.annotation.Keep
import com.obleto.prirarix.personalized.bo.RNBaseParamBo

@Keep
data class SelectionParamBo(
    /**
     * 界面入口标志，必填
     */
    val fromPage:String,
    /**
     * rn初始化页面
     */
    val initialScreen: Int,
    /**
     * 文案id
     */
    val recommendItemId:String?
):RNBaseParamBo()
