/*
 * Renders one label rule as either an image or a text view, with DefaultLabelView picking the
 * renderer per rule. Image labels derive their width from the rule's width-to-height ratio at a
 * fixed height. Text labels wrap their width and get a rounded background whose colors depend on
 * whether the rule's type is the sales scene. Backgrounds are cached by a color key, and each
 * reuse gets its own drawable instance.
 */
package com.obleto.prirarix.personalized.utils.label

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.prirarix.utils.DpUtil
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.setPaddingDesign
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.selectByCondition
import com.prirarix.yunjicore.kt.setTextSizeValue
import com.obleto.prirarix.personalized.R
import com.obleto.lifecyclecache.LifecycleCacheUtils

/**
 * 销售场景,销售场景下与周边标签颜色有区别
 */
private const val SALES_SCENE = 2

class DefaultLabelView: ILabelView {

    /**
     * These renderers hold no per-label state, so one instance of each serves every call.
     */
    private val textLabelView: TextLabelView = TextLabelView()
    private val imageLabelView: ImageLabelView = ImageLabelView()

    /**
     * img is checked first, so a rule with both img and text renders as an image. A rule with
     * neither yields null from both getLayoutParams and getView.
     */
    private fun getLabelView(labelRuleBo: LabelRuleBo): ILabelView? {
        return when {
            isNotEmpty(labelRuleBo.img) -> imageLabelView   //图片标签
            isNotEmpty(labelRuleBo.text) -> textLabelView   //文字标签
            else -> null
        }
    }
    override fun getLayoutParams(labelRuleBo: LabelRuleBo, isAdapterScreen: Boolean, labelHeight: Int): LinearLayout.LayoutParams? {
       return getLabelView(labelRuleBo)?.getLayoutParams(labelRuleBo, isAdapterScreen, labelHeight)
    }

    override fun getView(context: Context, labelRuleBo: LabelRuleBo, isAdapterScreen: Boolean, labelHeight: Int): View? {
        return getLabelView(labelRuleBo)?.getView(context, labelRuleBo, isAdapterScreen, labelHeight)
    }
}

private class ImageLabelView : ILabelView {
    override fun getLayoutParams(labelRuleBo: LabelRuleBo, isAdapterScreen: Boolean, labelHeight: Int): LinearLayout.LayoutParams {
        // A zero imgHigh falls back to wrap-content, which also avoids dividing by zero in the
        // ratio below.
        if (labelRuleBo.imgHigh == 0) return LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            rightMargin = DpUtil.dp2px(4.0f)
        }
        //适配屏幕高度
        val imgHeight: Int = if (isAdapterScreen) ViewModifyUtils.scaleValueWithDesign(labelHeight) else DpUtil.dp2px(labelHeight)
        //根据高度及原图比例进行宽度适配
        val imgWidth = labelRuleBo.imgWidth * imgHeight / labelRuleBo.imgHigh
        return LinearLayout.LayoutParams(imgWidth, imgHeight).apply {
            rightMargin = DpUtil.dp2px(4.0f)
        }
    }

    override fun getView(context: Context, labelRuleBo: LabelRuleBo, isAdapterScreen: Boolean, labelHeight: Int): View {
        return ImageView( context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            // Loading starts as soon as the view is created, and the view is returned before the
            // image arrives.
            ImageLoaderUtils.loadImage(this, labelRuleBo.img, 0)
        }
    }
}

private class TextLabelView: ILabelView {
    /**
     * 创建文字标签的背景图
     */
    @Suppress("DEPRECATION")
    private fun setTargetLabelInfo(targetView: TextView, labelBo: LabelRuleBo) {
        // Trimmed because the same string is parsed here and spliced into the stroke color below.
        val textColor = labelBo.getTextColor("#F10D3B").trim()
        // Sales-scene labels always use white text. Other labels use the rule's color.
        val targetColor = if (labelBo.type == SALES_SCENE) Color.WHITE else Color.parseColor(textColor)
        targetView.setTextColor(targetColor)
        val solidColorResId = (labelBo.type == SALES_SCENE).selectByCondition(R.color.bg_F10D3B, R.color.bg_FFFFFF)
        // For non-sales labels, inserting 80 after '#' adds an alpha prefix, so "#F10D3B" becomes
        // "#80F10D3B", a half-transparent stroke of the text color.
        val backColor = if (labelBo.type != SALES_SCENE) textColor.replace("#", "#80")  else "#00000000"
        var isNewLabel = false
        //生成标签背景
        var labelDrawable: Drawable? = LifecycleCacheUtils.getCached("$solidColorResId$backColor".hashCode()) {
            isNewLabel = true
            ShapeBuilder().solidColorRes(solidColorResId).radius(2).apply {
                if (labelBo.type != SALES_SCENE) stroke(backColor, 0.5f)
            }.build()
        }
        //复用缓存中的背景时使用新的实例
        if (!isNewLabel && labelDrawable != null) {
            labelDrawable = labelDrawable.constantState?.newDrawable() ?: labelDrawable
        }
        ViewCompat.setBackground(targetView, labelDrawable)
        // Horizontal padding of 5 design units on each side keeps the text off the rounded border.
        targetView.setPaddingDesign(5, 0, 5, 0)
    }

    override fun getLayoutParams(labelRuleBo: LabelRuleBo, isAdapterScreen: Boolean, labelHeight: Int): LinearLayout.LayoutParams {
        val imgHeight = if (isAdapterScreen) ViewModifyUtils.scaleValueWithDesign(labelHeight) else DpUtil.dp2px(labelHeight)
        // The width wraps the text while the height is fixed, unlike image labels, which compute
        // their width.
        return LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, imgHeight).apply {
            rightMargin = DpUtil.dp2px(4.0f)
        }
    }

    override fun getView(context: Context, labelRuleBo: LabelRuleBo, isAdapterScreen: Boolean, labelHeight: Int): View {
        val targetView =  TextView(context).apply {
            // A generated id keeps each label view distinct within its parent.
            id = View.generateViewId()
            text = labelRuleBo.text
            setTextSizeValue(9, isAdapter = isAdapterScreen)
            gravity = Gravity.CENTER
            maxLines = 1
            paint.isFakeBoldText = false //去掉加粗
            setTargetLabelInfo(this, labelRuleBo)
        }
        return targetView
    }
}
