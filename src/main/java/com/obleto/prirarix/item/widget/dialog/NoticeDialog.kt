/*
 * NoticeDialog wraps a YJDialog with a custom layout holding a message and a checkbox. show()
 * checks the box every time, and the dismiss listener reports whether it is still checked.
 */
package com.obleto.prirarix.item.widget.dialog

import android.content.Context
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import com.prirarix.yunjicore.dialog.YJDialog
import com.obleto.prirarix.item.R

class NoticeDialog constructor(context: Context) {

    private val mDialog: YJDialog = YJDialog(context)

    private val mContentTv: TextView?
    private val mAttentionCbx: CheckBox?

    init {
        // Builds the content view once; the text view and checkbox are nullable in case the layout
        // lacks those ids.
        val view = View.inflate(context, R.layout.yj_item_dialog_notice, null)
        mContentTv = view.findViewById(R.id.content_tv)
        mAttentionCbx = view.findViewById(R.id.attention_cbx)
        mDialog.setCustomContent(view)
            .setConfirmText("我知道了")
            .setCanceledOnTouchOutside(true)
    }


    fun setContent(content: String?, attentionContent: String?) {
        mContentTv?.let {
            // A null content clears the text instead of keeping the old one.
            it.text = content ?: ""
        }

        mAttentionCbx?.let {
            it.text = attentionContent ?: ""
        }
    }

    fun setOnDismissListener(listener: ((notAttention: Boolean) -> Unit)) {
        // Reports true when the checkbox is missing, the same as the checked default.
        mDialog.setOnDismissListener { listener(mAttentionCbx?.isChecked ?: true) }
    }

    fun show() {
        mAttentionCbx?.let {
            // Resets the choice on every show, so a previous uncheck does not carry over.
            it.isChecked = true
        }
        mDialog.showWithStyle(YJDialog.Style.Style12)
    }
}
