/*
 * Shows a centered popup that displays a frame-guide image. initView finds the image and close
 * views. bindData then loads the image and wires its click, which reports an event, navigates
 * according to jumpType, dismisses the popup and calls the stored dismiss listener. The lateinit
 * fields require initView before bindData, and setOnDismissListener before any click. Otherwise
 * the handler throws on an uninitialized property.
 */
package com.prirarix.obleto.view

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow

import androidx.appcompat.widget.AppCompatImageView

import com.prirarix.obleto.R
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.utils.GenericViewHolder
import com.prirarix.yunjicore.widget.BasePopupWindow
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.bo.FramGuideBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.report.behavior.news.YjReportEvent

/**
 * 相框引导弹窗
 */
class FramGuidePopWindow(private val activity: Activity? = null) : BasePopupWindow(activity) {

  private lateinit var ivFramBg: AppCompatImageView

  private lateinit var ivFramClose: AppCompatImageView

  /**
   * Stored here so that both click handlers can call the listener directly after dismiss().
   */
  private lateinit var mListener: PopupWindow.OnDismissListener
  override fun setLayoutId(): Int = R.layout.pop_fram_guide

  override fun initView(holder: GenericViewHolder) {
      ivFramBg = holder.findView(R.id.ivFramBg)
      ivFramClose = holder.findView(R.id.ivFramClose)
      ivFramClose.setOnClickListener {
          dismiss()
          mListener.onDismiss()
      }
  }

    public fun bindData(data: FramGuideBo.DataBean){
        ImageLoaderUtils.loadImage(ivFramBg, data.img, R.drawable.placeholde_rectangle)
        /**相框跳转*/
        ivFramBg.setOnClickListener {
            // A stored value of -1 means no order number is present. If the stored value is 5, the
            // report carries order_number 5; otherwise it is sent without that value.
            val code = AppPreference.getInstance().getInt("order_number", -1)
            if (code != -1){
                YjReportEvent.others().withPageId("80453").withPointId("25863").putValue("order_number", code).send()
            }else{
                YjReportEvent.others().withPageId("80453").withPointId("25863").send()
            }
            // A jumpType of 1 opens jumpValue as a URL or subject, and 2 opens it as a
            // special-topic id. Any other value navigates nowhere, but the popup is still
            // dismissed.
            when(data.jumpType){
                1 -> { ACTLaunch.getInstance().openUrlOrSubject(data.jumpValue) }
                2 -> { ACTLaunch.getInstance().openSpecialTopicById(data.jumpValue) }
            }
            dismiss()
            mListener.onDismiss()
        }
    }

    /**
     * Passes the listener to the base class and also keeps it in mListener, which the close and
     * image clicks call.
     */
    override fun setOnDismissListener(onDismissListener: PopupWindow.OnDismissListener) {
        super.setOnDismissListener(onDismissListener)
        mListener = onDismissListener
    }

    fun showAtCenter(view: View?) {
        // Showing the popup is skipped when there is no anchor view, no activity, or an activity
        // that is finishing.
        if (view == null || activity == null || activity.isFinishing) return
        showAtLocation(view, Gravity.CENTER, 0, 0)
    }

}
