/*
 * Builds a promotional image label whose width comes from the rule's imgWidth and whose height
 * comes from the requested label height. getLayoutParams and getView each compute the same sizes
 * on their own, so the image request matches the space the layout reserves. The image is loaded
 * asynchronously into the ImageView through a Glide target, and the view is returned before the
 * image arrives.
 */
package com.obleto.prirarix.personalized.utils.label

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.prirarix.utils.DpUtil
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils

class AtmosphereLabelView: ILabelView {
    /**
     * 大促标签的宽度
     */
    private fun getAtmosphereLabelWidth(labelBo: LabelRuleBo, isAdapterScreen: Boolean): Int {
        // Takes a third of the rule's imgWidth. For example, imgWidth 120 gives 40. Any result
        // under 28 is replaced by 34, so imgWidth 60 gives 20 and then 34, while 28 to 33 are kept
        // as they are.
        val width = labelBo.imgWidth / 3.0f
        val labelWidth =if (width < 28) 34f.toInt() else width.toInt()
        // The scaleDesign step runs only when adapting to the screen. Otherwise the value is
        // converted with dp2px, as the height is.
        return if (isAdapterScreen) ViewModifyUtils.scaleValueWithDesign(labelWidth) else DpUtil.dp2px(labelWidth)
    }
    override fun getLayoutParams(labelRuleBo: LabelRuleBo, isAdapterScreen: Boolean, labelHeight: Int): LinearLayout.LayoutParams {

        val imgWidth = getAtmosphereLabelWidth(labelRuleBo, isAdapterScreen)
        // Must stay identical to the height in getView so the loaded image and the reserved slot
        // agree.
        val imgHeight = if (isAdapterScreen) ViewModifyUtils.scaleValueWithDesign(labelHeight) else DpUtil.dp2px(labelHeight)
        return LinearLayout.LayoutParams(imgWidth, imgHeight).apply {
            // The 4dp right margin separates this label from the next one in the row.
            rightMargin = DpUtil.dp2px(4.0f)
        }
    }

    override fun getView(context: Context, labelRuleBo: LabelRuleBo, isAdapterScreen: Boolean, labelHeight: Int): View {
        // A null img becomes an empty string before it is handed to the loader.
        val imgUrl = labelRuleBo.img.orEmpty()
        val labelView = ImageView(context)
        labelView.scaleType = ImageView.ScaleType.FIT_XY
        //标签的宽度进行计算
        val imgWidth = getAtmosphereLabelWidth(labelRuleBo, isAdapterScreen)
        val imgHeight = if (isAdapterScreen) ViewModifyUtils.scaleValueWithDesign(labelHeight) else DpUtil.dp2px(labelHeight)
        // Only a successful load changes the view. The cleared and failed callbacks leave whatever
        // the view already shows.
        ImageLoaderUtils.setImageDefault(labelView.context, imgUrl, imgWidth, imgHeight, object : CustomViewTarget<ImageView, Drawable>(labelView){
            override fun onResourceCleared(placeholder: Drawable?) {

            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
            }
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                labelView.setImageDrawable(resource)
            }
        })
        // Returned at once, so the image appears later, when onResourceReady runs.
        return labelView
    }
}
