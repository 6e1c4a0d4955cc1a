/*
 * Dismisses the wrapped dialog whenever a cancel event reaches this listener.
 */
package com.obleto.prirarix.personalized.utils.autologin

import android.app.Dialog
import android.content.DialogInterface

class CancelDismissListener(private val dialog: Dialog) : DialogInterface.OnCancelListener{
    override fun onCancel(dialog: DialogInterface?) {
        this.dialog.dismiss()
    }
}
