package com.prirarix.yunjicore.kt

import androidx.annotation.StringRes
import com.prirarix.yunjicore.utils.CommonTools

/** Shows the text resId in the app-wide toast. */
fun toast(@StringRes resId: Int) {
    CommonTools.showGlobalToastFromResourceId(resId)
}
