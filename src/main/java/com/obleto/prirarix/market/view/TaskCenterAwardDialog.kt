/*
 * Shows the task award dialog full screen. It inflates the dialog layout, sizes the window to the
 * display with a 0.82 dim and binds the award data to a content view. Tapping share builds a
 * poster view over the same root view, binds the same award to it and hides the content view.
 */
package com.obleto.prirarix.market.view

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.WindowManager

import com.prirarix.yunjicore.dialog.BaseDialog
import com.obleto.prirarix.market.R
import com.obleto.prirarix.personalized.bo.TaskRewardHomeResponseBo

class TaskCenterAwardDialog(activity: Activity, mAwardPopBo: TaskRewardHomeResponseBo.TaskRewardHomeBo.AwardPop)
    : BaseDialog(activity, R.style.dialog) {
    val awardPop: TaskRewardHomeResponseBo.TaskRewardHomeBo.AwardPop = mAwardPopBo
    private lateinit var mDialogPostView: TaskAwardDialogPostView
    val rootView: View
    private var contentView: TaskAwardDialogContentView
    init {
        rootView = View.inflate(activity, R.layout.yj_market_task_award_dialog, null)
        setContentView(rootView)
        window?.let {
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay
            val params = it.attributes
            // Taking width and height from the default display makes the window cover the whole
            // screen; clearing the decor view's padding leaves no inset.
            params.width = display.width
            params.height = display.height
            it.decorView.setPadding(0, 0, 0, 0)
            it.attributes = params
            it.setDimAmount(0.82f)
        }
        contentView = TaskAwardDialogContentView(activity, this, rootView)
        contentView.bind(awardPop)
        contentView.setShareClickListener {
            // This runs on every share click, so each tap constructs and binds a new poster view
            // against the same root view.
            mDialogPostView = TaskAwardDialogPostView(activity, this, rootView)
            mDialogPostView.bind(awardPop)
            contentView.setContentVisible(false)
        }
    }
}
