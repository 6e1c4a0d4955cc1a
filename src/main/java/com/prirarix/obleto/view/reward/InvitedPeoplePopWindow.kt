/*
 * Shows a centered invite popup whose image click reports a fixed event, navigates by jumpType and
 * then dismisses. The views are bound in initView, and the dismiss listener is kept by
 * setOnDismissListener. Both are lateinit, so initView must run before bindData, and the listener
 * must be set before either button is tapped.
 */
package com.prirarix.obleto.view.reward

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow

import androidx.appcompat.widget.AppCompatImageView

import com.prirarix.obleto.R
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.utils.GenericViewHolder
import com.prirarix.yunjicore.widget.BasePopupWindow
import com.obleto.prirarix.personalized.bo.InvitedPeopleBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.report.behavior.news.YjReportEvent

/**
 * 邀新弹窗
 */
class InvitedPeoplePopWindow(private val activity: Activity? = null) : BasePopupWindow(activity) {
    private lateinit var mListener: PopupWindow.OnDismissListener


    private lateinit var ivInvitedBg: AppCompatImageView

    private lateinit var ivInvitedClose: AppCompatImageView

    override fun setLayoutId(): Int = R.layout.pop_invited_people

    override fun initView(holder: GenericViewHolder) {
        ivInvitedBg = holder.findView(R.id.ivInvitedBg)
        ivInvitedClose = holder.findView(R.id.ivInvitedClose)
        ivInvitedClose.setOnClickListener {
            dismiss()
            mListener.onDismiss()
        }
    }

    fun bindData(data: InvitedPeopleBo.DataBean){
        ImageLoaderUtils.loadImage(ivInvitedBg, data.pictureUrl, R.drawable.placeholde_rectangle)
        // Each tap sends the report without extra values, before any navigation happens.
        ivInvitedBg.setOnClickListener {
            YjReportEvent.others().withPageId("10001").withPointId("25983").send()
            // A value of 1 opens jumpValue as a URL or subject, and 2 opens it as a special-topic
            // id. A value of 3 opens the invite-shop page and ignores jumpValue. Other values only
            // dismiss the popup.
            when(data.jumpType){
                1 -> { ACTLaunch.getInstance().openUrlOrSubject(data.jumpValue)}
                2 -> { ACTLaunch.getInstance().openSpecialTopicById(data.jumpValue)}
                3 -> { ACTLaunch.getInstance().openInviteOpenShop()}
            }
            dismiss()
            mListener.onDismiss()
        }
    }

    /**
     * The listener is registered with the base class and also saved in mListener for the click
     * handlers.
     */
    override fun setOnDismissListener(onDismissListener: PopupWindow.OnDismissListener) {
        super.setOnDismissListener(onDismissListener)
        mListener = onDismissListener
    }

    fun showAtCenter(view: View?) {
        // Returns without showing the popup if the anchor or activity is missing, or if the
        // activity is finishing.
        if (view == null || activity == null || activity.isFinishing) return
        showAtLocation(view, Gravity.CENTER, 0, 0)
    }

}
