/*
 * Holds an optional scroll listener and a vertical offset: the status bar height plus 44 scaled to
 * the design size.
 */
package com.obleto.prirarix.item.view.main.utils

import android.content.Context
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.utils.PhoneUtils

class SpecialBussHelper {

    private var offset: Int = 0

    var scrollListener: SpecialScrollListener? = null

    fun updateOffset(context: Context) {
        offset = PhoneUtils.getStatusBarHeight(context) + ViewModifyUtils.scaleValueWithDesign(44)
    }


}
