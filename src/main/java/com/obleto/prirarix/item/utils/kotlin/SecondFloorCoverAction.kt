/*
 * A function value that shows a SecondFloorCoverDialog for bo, passing along the helper's
 * main-thread handler, and sets helper.showing to false on dismiss. helper and bo must both be
 * assigned before invoke, or the lateinit access throws.
 */
package com.obleto.prirarix.item.utils.kotlin

import android.content.DialogInterface

import com.obleto.prirarix.item.bo.main.TwoLevelBo
import com.obleto.prirarix.item.widget.dialog.SecondFloorCoverDialog

class SecondFloorCoverAction : (SecondFloorCoverDialog) -> Unit {

    lateinit var helper: SecondFloorHelper

    lateinit var bo: TwoLevelBo

    private fun showCover(dialog: SecondFloorCoverDialog) {
        val helper = helper
        dialog.setOnDismissListener { onDismiss(helper, it) }
        dialog.show(bo, helper.mDelayHandler)
    }

    private fun onDismiss(helper: SecondFloorHelper, it: DialogInterface) {
        helper.showing = false
    }

    override fun invoke(dialog: SecondFloorCoverDialog) {
        showCover(dialog)
    }
}
