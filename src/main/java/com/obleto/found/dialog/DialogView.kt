/*
 * Supplies the layout resource id that BaseDialogView inflates during construction.
 */
package com.obleto.found.dialog

interface DialogView{
    fun getLayoutId(): Int
}
