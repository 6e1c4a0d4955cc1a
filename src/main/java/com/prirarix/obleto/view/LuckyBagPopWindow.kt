/*
 * A centered popup that shows a lucky bag's picture and its sharer's head image and nickname. The
 * base window inflates pop_lucky_bag and calls initView to bind the views. setData loads the
 * content and makes a tap on the picture open the bag's target and close the popup. The close
 * button dismisses the popup and also calls the listener saved by setOnDismissListener directly.
 * show only displays the popup while the host activity is present and not finishing.
 */
package com.prirarix.obleto.view

import android.view.Gravity
import android.view.View
import android.app.Activity
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.prirarix.obleto.R
import com.prirarix.yunjicore.utils.GenericViewHolder
import com.prirarix.yunjicore.widget.BasePopupWindow
import com.obleto.prirarix.personalized.bo.LuckyBagPopBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.view.CircleImageView
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils

/**
 * With the default null host, show never displays anything.
 */
class LuckyBagPopWindow(private val hostActivity: Activity? = null) : BasePopupWindow(hostActivity) {

    private lateinit var bgImage: AppCompatImageView
    private lateinit var headImage: CircleImageView
    private lateinit var ivLuckyClose: AppCompatImageView
    /**
     * Assigned only in setOnDismissListener. That must be called before the close button is
     * tapped, because this property is lateinit.
     */
    private lateinit var mListener: PopupWindow.OnDismissListener
    private lateinit var nicknameText: AppCompatTextView


    override fun initView(holder: GenericViewHolder) {
        bgImage = holder.findView<View>(R.id.ivLuckyBg) as AppCompatImageView
        headImage = holder.findView<View>(R.id.ivLuckyHead) as CircleImageView
        nicknameText = holder.findView<View>(R.id.tvLuckyNickname) as AppCompatTextView
        ivLuckyClose =  holder.findView<View>(R.id.ivLuckyClose) as AppCompatImageView

        //关闭弹窗并通知监听
        ivLuckyClose.setOnClickListener {
            this@LuckyBagPopWindow.dismiss()
            mListener.onDismiss()
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.pop_lucky_bag
    }

    override fun setOnDismissListener(onDismissListener: PopupWindow.OnDismissListener) {
        super.setOnDismissListener(onDismissListener)
        mListener = onDismissListener
    }

    /** The bag's picture, the sharer's head and name; a tap on the picture opens its jump target. */
    fun setData(data: LuckyBagPopBo.DataBean) {
        ImageLoaderUtils.loadImage(bgImage, data.pictureUrl, R.drawable.placeholde_rectangle)
        ImageLoaderUtils.loadImage(headImage, data.shareHeadUrl, R.drawable.placeholde_rectangle)
        nicknameText.text = data.shareNickName
        bgImage.setOnClickListener {
            // Type 1 opens jumpValue as a URL or subject, and type 2 opens a special topic by that
            // id. Any other type only dismisses the popup.
            when (data.jumpType) {
                1 -> ACTLaunch.getInstance().openUrlOrSubject(data.jumpValue)
                2 -> ACTLaunch.getInstance().openSpecialTopicById(data.jumpValue)
            }
            // This dismisses without the direct mListener call that the close button makes.
            dismiss()
        }
    }

    fun show(view: View?) {
        // Returns without showing if there is no anchor view, no host activity, or the host is
        // finishing.
        if (view == null || hostActivity == null || hostActivity.isFinishing) return
        showAtLocation(view, Gravity.CENTER, 0, 0)
    }
}
