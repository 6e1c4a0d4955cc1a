/*
 * A dialog with a title, a content text and cancel and confirm buttons, where any blank text falls
 * back to VersionChangeBo's default instance. The init block sets the layout, a rounded white
 * background, a fixed height and the cancel rules, and routes every dismissal to
 * clickListener.onDismiss. bindData then fills and pads the views and binds throttled clicks. Both
 * buttons dismiss the dialog and send a report. Confirm also calls onConfirm before it dismisses,
 * so the listener gets onConfirm and then onDismiss.
 */
package com.prirarix.obleto.view

import android.app.Activity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.prirarix.obleto.R
import com.prirarix.obleto.bo.VersionChangeBo
import com.prirarix.yunjicore.dialog.BaseDialog
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.setPaddingDp
import com.prirarix.yunjicore.kt.setViewHeightDp
import com.obleto.report.behavior.news.YjReportEvent

class VersionChangeDialog(activity: Activity) : BaseDialog(activity, R.style.dialog) {

    /**
     * Lazy, so the default instance is read only when some field is blank. The !! throws if that
     * instance has no data.
     */
    private val defaultInfo by lazy { VersionChangeBo.getDefaultInstance().data!! }

    var clickListener: OnPopupWindowClickListener? = null

    init {
        setContentView(R.layout.popup_window_version_change)
        findViewById<View>(R.id.background_container)?.let {
            it.background = ShapeBuilder()
                .cornerRadius(8f)
                .solidColorRes(R.color.white)
                .build()
            it.setViewHeightDp(259)
        }
        setCancelable(true)
        // The back key can close the dialog, but a tap outside it cannot.
        setCanceledOnTouchOutside(false)
        // Runs for the buttons, the back key and any other dismissal alike.
        setOnDismissListener { clickListener?.onDismiss() }
    }

    fun bindData(data: VersionChangeBo.Data) {
        findViewById<TextView>(R.id.title_tv)?.let {
            it.setPaddingDp(24, 20, 24)
            // Both null and "" pick the default value. The same rule applies to the content and to
            // both button texts.
            it.text = if (data.title.isNullOrEmpty()) defaultInfo.title else data.title
        }
        findViewById<TextView>(R.id.content_tv)?.let {
            it.setPaddingDp(24, 6, 24)
            it.text = if (data.content.isNullOrEmpty()) defaultInfo.content else data.content
        }
        // Unlike the other lookups this one has no null check, so the layout must contain
        // gag_line.
        findViewById<View>(R.id.gag_line).setPaddingDp(top = 20)
        findViewById<TextView>(R.id.cancel_btn)?.let {
            it.setViewHeightDp(height = 50)
            it.text = if (data.cancelText.isNullOrEmpty()) defaultInfo.cancelText else data.cancelText
            // Cancel dismisses and then reports with reportClick's default point id. Confirm
            // passes its own id.
            ViewModifyUtils.bindThrottledClick(it, { v: View ->
                dismiss()
                reportClick()
            })
        }
        findViewById<TextView>(R.id.sure_btn)?.let {
            it.setViewHeightDp(height = 50)
            it.text = if (data.confirmText.isNullOrEmpty()) defaultInfo.confirmText else data.confirmText
            ViewModifyUtils.bindThrottledClick(it, { v: View ->
                reportClick("28035")
                clickListener?.onConfirm()
                dismiss()
            })
        }
    }

    /**
     * Both buttons send the same page id and differ only in point id. The default is the one the
     * cancel button uses.
     */
    fun reportClick(pointId: String = "28034") {
        YjReportEvent.others().withPointId(pointId).withPageId("10001").send()
    }


    /**
     * Adds onConfirm to the onDismiss callback of PopupWindow.OnDismissListener, so one object can
     * take both of this dialog's events.
     */
    interface OnPopupWindowClickListener : PopupWindow.OnDismissListener {
        fun onConfirm()
    }

}
