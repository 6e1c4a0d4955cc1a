package com.obleto.foundlib.utils

import androidx.appcompat.widget.Toolbar
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.utils.CommonTools

class StatubarUtil {
    companion object{
        /**
         * Once the toolbar is laid out, grows it by the status bar height and
         * shifts its content down by the same amount.
         */
        @JvmStatic
        fun applyToolbarPadding(toolbar: Toolbar) {
                toolbar.post {
                    val statusBarHeight = CommonTools.getStatusBarHeight(Cxt.getActivity(toolbar))
                    toolbar.setPadding(toolbar.paddingLeft, toolbar.paddingTop + statusBarHeight,
                        toolbar.paddingRight, toolbar.paddingBottom)
                    val layoutParams = toolbar.layoutParams
                    layoutParams.height = (if (layoutParams.height < 0) toolbar.height else layoutParams.height) + statusBarHeight
                    toolbar.requestLayout()
                }
        }
    }
}
