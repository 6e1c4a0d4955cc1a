/*
 * SecondFloorCoverDialog is a full-screen dialog with a black, center-cropped cover image and a
 * rounded loading label at the bottom. Only the companion can create it: it builds the dialog and
 * passes it to a callback. The callback then calls show(data, handler), which loads the cover,
 * shows the dialog and closes it after one second.
 */
package com.obleto.prirarix.item.widget.dialog

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.prirarix.utils.DpUtil
import com.prirarix.yunjicore.dialog.BaseDialog
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.setPaddingDp
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.TwoLevelBo

class SecondFloorCoverDialog private constructor(val activity: Activity) :
        BaseDialog(activity, R.style.yj_full_dialog) {

    private val mCoverView: ImageView

    init {
        val root = FrameLayout(activity)

        mCoverView = ImageView(activity)
        mCoverView.apply {
            setBackgroundColor(Color.BLACK)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        // -1 is MATCH_PARENT, so the cover fills the root.
        root.addView(mCoverView, ViewGroup.LayoutParams(-1, -1))

        val mLoadingTv = TextView(activity).apply {
            text = resources.getString(R.string.yj_item_auto_loading)
            textSize = 14f
            setTextColor(Color.WHITE)
            setPaddingDp(20, 10, 20, 10)
            ViewCompat.setBackground(this, ShapeBuilder().setSolidColorRes(R.color.bg_80000000).setCornersRadius(20f).build())
        }

        // -2 is WRAP_CONTENT; the label sits centered 20dp above the bottom edge.
        root.addView(mLoadingTv, FrameLayout.LayoutParams(-2, -2).apply {
            gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
            bottomMargin = DpUtil.dp2px(20f)
        })


        setContentView(root)

        window?.let {
            // A transparent window background and MATCH_PARENT size make the dialog cover the
            // whole screen.
            it.setBackgroundDrawable(ColorDrawable(0))
            it.setLayout(-1, -1)
        }
    }

    fun show(data: TwoLevelBo?, handler: Handler) {
        // A null data or nested data gives a null url, and the default placeholder drawable is
        // used.
        val url = data?.data?.loadingCoverImg
        ImageLoaderUtils.setCropImage(activity, url, mCoverView, R.drawable.image_load_default1)
        show()
        // Closes after 1000 ms through the caller's handler, and only if the dialog was not
        // already dismissed.
        handler.postDelayed({
            if (isShowing) dismiss()
        }, 1000)
    }

    companion object {
        /**
         * Builds the dialog without showing it and hands it to dismissAction, which is expected to
         * call show(data, handler).
         */
        fun show(activity: Activity, dismissAction: (SecondFloorCoverDialog) -> Unit) {
            dismissAction.invoke(SecondFloorCoverDialog(activity))
        }
    }
}
