/*
 * A popup, placed in the middle of the screen, that shows a sharer's head image, nickname, two
 * titles, a button that opens a link and a foot text. initView fills the lateinit view fields from
 * the holder and wires the close icon. setData must come after initView, because it writes to
 * those fields. The close icon also calls the listener kept by setOnDismissListener, so that
 * setter has to run before the icon can be tapped.
 */
package com.prirarix.obleto.view

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.prirarix.obleto.R
import com.prirarix.yunjicore.utils.GenericViewHolder
import com.prirarix.yunjicore.widget.BasePopupWindow
import com.obleto.report.behavior.news.YjReportEvent
import com.obleto.prirarix.personalized.bo.ShareProfitsBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils

class ShareProfitsPopWindow(private val hostActivity: Activity? = null) : BasePopupWindow(hostActivity) {

    private lateinit var headImage: AppCompatImageView

    private lateinit var nickNameText: AppCompatTextView

    private lateinit var desc01Text: AppCompatTextView

    private lateinit var desc02Text: AppCompatTextView

    private lateinit var nextText: AppCompatTextView

    private lateinit var guideText: AppCompatTextView

    private lateinit var closeImage: AppCompatImageView

    /**
     * Lateinit with no default: tapping the close icon before setOnDismissListener has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dismissListener: PopupWindow.OnDismissListener

    public override fun initView(holder: GenericViewHolder) {
        headImage = holder.findView(R.id.ivShareHead) as AppCompatImageView
        nickNameText = holder.findView(R.id.tvShareNickName) as AppCompatTextView
        desc01Text = holder.findView(R.id.tvShareDesc01) as AppCompatTextView
        desc02Text = holder.findView(R.id.tvShareDesc02) as AppCompatTextView
        nextText = holder.findView(R.id.tvShareNext) as AppCompatTextView
        guideText = holder.findView(R.id.tvGuideText) as AppCompatTextView
        closeImage = holder.findView(R.id.ivShareClose) as AppCompatImageView

        // Dismisses, sends a click report with fixed page and point ids, then calls the stored
        // listener itself as well.
        closeImage.setOnClickListener { _ ->
            dismiss()
            YjReportEvent.others().withPageId("10001").withPointId("25315").send()
            dismissListener.onDismiss()
        }
    }

    public override fun setLayoutId(): Int {
        return R.layout.pop_share_profits
    }

    override fun setOnDismissListener(onDismissListener: PopupWindow.OnDismissListener) {
        super.setOnDismissListener(onDismissListener)
        // The copy is kept for the close icon's handler, which calls it directly.
        this.dismissListener = onDismissListener
    }

    /** The sharer's head and name, the two titles, the button that opens the given link and the foot text. */
    fun setData(data: ShareProfitsBo.DataBean) {
        ImageLoaderUtils.loadImage(headImage, data.headUrl, R.drawable.placeholde_rectangle)
        nickNameText.text = data.nickName
        desc01Text.text = data.mainTitle
        desc02Text.text = data.subTitle
        nextText.text = data.buttonText
        guideText.text = data.bottomText
        // Each setData call replaces this listener, so the button opens the url from the latest
        // data and then closes the popup.
        nextText.setOnClickListener {
            ACTLaunch.getInstance().openWebUrl(data.url)
            dismiss()
        }
    }

    fun show(view: View?) {
        // Nothing is shown without an anchor view or a host activity, or while the host is
        // finishing.
        if (view == null || hostActivity == null || hostActivity.isFinishing) return
        showAtLocation(view, Gravity.CENTER, 0, 0)
    }
}
