/*
 * Shows a row of up to three small icons next to a text label, inflating its own layout and
 * caching the child views once in init. setData is the entry point. It first puts every icon view
 * into the single-argument visibility state also used for empty icons, then loads each supplied
 * icon by position, sets the label and can apply a cached background drawable. An icon may be a
 * String image address, loaded through ImageLoaderUtils as a circle or with the 565 config, or an
 * Int drawable resource id decoded locally with a fallback. The public properties are read inside
 * setData, so they must be set before calling it.
 */
package com.obleto.prirarix.item.widget.itemview

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.view.forEach
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.isEmpty2
import com.prirarix.yunjicore.kt.isNotEmpty
import com.obleto.prirarix.item.R
import com.obleto.lifecyclecache.LifecycleCacheUtils

/**
 * 左边图标列表，中间带文案
 */
class ImagesTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet?= null, defaultStyle: Int = 0) :
    ConstraintLayout(context, attrs, defaultStyle) {

    /**
     * 设置图片边框大小
     */
    var iconOutBorderWidth: Float = 0f

    /**
     * 是否自动填充圆角背景，默认为 true
     */
    var isAutoBackgroundRound: Boolean = true

    /**
     * 背景色
     */
    var roundBackgroundColor: Int = R.color.white

    /**
     * 设置图片边框颜色
     */
    var iconOutBorderColor: Int = R.color.white

    private lateinit var mIconCl: ViewGroup
    private lateinit var mIcon01Iv: ImageView
    private lateinit var mIcon02Iv: ImageView
    private lateinit var mIcon03Iv: ImageView
    private lateinit var mLabelTv: TextView

    init {
        View.inflate(context, R.layout.yj_item_rv_home_item_imags_text, this)
        mIconCl = findViewById(R.id.icons_cl)
        mIcon01Iv = findViewById(R.id.icon_01_iv)
        mIcon02Iv = findViewById(R.id.icon_02_iv)
        mIcon03Iv = findViewById(R.id.icon_03_iv)
        mLabelTv = findViewById(R.id.label_tv)
    }

    /**
     * Visits every direct ImageView child of the icon container, so the reset and resize passes
     * also reach any other ImageView the layout places there.
     */
    private inline fun forEachIcons(action: (iconIv: ImageView) -> Unit) {
        mIconCl.forEach {
            if (it is ImageView) {
                action(it)
            }
        }
    }

    /**
     * 生成自定义背景
     */
    private fun getCustomBackground(cornerSize: Float): Drawable? {
        // The cache key includes roundBackgroundColor and cornerSize. newDrawable gives
        // each view its own drawable sharing the cached state.
        return LifecycleCacheUtils.getCached("imagesTextView_background_${roundBackgroundColor}_$cornerSize") {
            ShapeBuilder().solidColor(roundBackgroundColor).cornerRadii(0f, cornerSize, 0f, cornerSize).build()
        }?.constantState?.newDrawable()
    }

    /** 隐藏所有图标 */
    private fun goneAllIconView() {
        forEachIcons {
            ViewModifyUtils.setVisibility(it)
        }
    }

    /**
     * T is checked at runtime: a String goes to the image loader and an Int goes to the resource
     * path. A non-empty icon of any other type makes the view visible but sets no new drawable.
     */
    private fun <T> loadIcon(index: Int, icon: T, isRoundIcon: Boolean, defaultFailIcon: Int) {
        // Only the first three icons are shown. Entries past index 2 are skipped.
        val iconView = when (index) {
            0 -> mIcon01Iv
            1 -> mIcon02Iv
            2 -> mIcon03Iv
            else -> return
        }
        if (icon.isEmpty2()) {
            iconView.setImageDrawable(null)
            ViewModifyUtils.setVisibility(iconView)
            return
        } else {
            // 0 is View.VISIBLE.
            ViewModifyUtils.setVisibility(iconView, 0)
            if (icon is String && isRoundIcon) {
                // The border width and the color resolved from the iconOutBorderColor resource id
                // apply only to this circular path.
                ImageLoaderUtils.setImageCircle(
                    icon,
                    iconView,
                    defaultFailIcon,
                    iconOutBorderWidth,
                    Cxt.getColor(iconOutBorderColor)
                )
            } else if (icon is String && isRoundIcon.not()) {
                ImageLoaderUtils.setImageDefaultWithConfig565(icon, iconView, defaultFailIcon)
            } else if (icon is Int) {
                setIconByDrawableResId(iconView, icon, isRoundIcon, defaultFailIcon)
            }
        }
    }

    private fun setIconByDrawableResId(
        iconView: ImageView,
        icon: Int,
        isRoundIcon: Boolean,
        defaultFailIcon: Int
    ) {
        // If the resource fails to load, defaultFailIcon is tried the same way. A second failure
        // is only printed, which leaves the view visible with its previous drawable.
        try {
            setImage(iconView, icon, isRoundIcon)
        } catch (e: Exception) {
            try {
                setImage(
                    iconView,
                    defaultFailIcon,
                    isRoundIcon
                )
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
        }
    }

    private fun setImage(iconView: ImageView, icon: Int, isRoundIcon: Boolean) {
        // The round path decodes the resource into a bitmap and wraps it in a
        // RoundedBitmapDrawable, instead of letting the ImageView load the resource.
        if (isRoundIcon) {
            //圆角
            iconView.setImageDrawable(
                RoundedBitmapDrawableFactory.create(
                    resources,
                    BitmapFactory.decodeResource(resources, icon)
                )
            )
        } else {
            iconView.setImageResource(icon)
        }
    }

    /**
     * 填充数据
     * @param icons 图标列表
     * @param text 文案内容
     * @param isRoundIcon 是否是圆角图片
     * @param defaultFailIcon 默认错误图片
     */
    fun <T> setData(
        icons: List<T>?,
        text: CharSequence?,
        isRoundIcon: Boolean = false,
        defaultFailIcon: Int = 0
    ) {
        // Resetting first keeps icons from an earlier bind from showing: after three icons, a
        // one-entry list leaves views two and three in the reset state.
        goneAllIconView()
        // The explicit null check smart-casts icons for forEachIndexed. A null or empty list skips
        // loading and leaves every icon in its reset state.
        if (icons.isNotEmpty() && icons != null) {
            icons.forEachIndexed { index, t ->
                loadIcon(index, t, isRoundIcon, defaultFailIcon)
            }
        }
        // Null text sets the label to an empty string.
        mLabelTv.text = text ?: ""
        if (isAutoBackgroundRound) {
            // The radius is 14dp converted to pixels, and this value is also part of the cache
            // key.
            setBackground(getCustomBackground(DpUtil.dp2px(14f).toFloat()))
        }
    }

    /**
     * 填充一个图标的数据
     * @param icon 图标
     * @param text 文案内容
     * @param isRoundIcon 是否是圆角图片
     * @param defaultFailIcon 默认错误图片
     */
    fun <T> setOneData(
        icon: T,
        text: CharSequence?,
        isRoundIcon: Boolean = false,
        defaultFailIcon: Int = 0
    ) {
        // Wrapping the icon in a one-element list puts it in the first view.
        setData(icons = arrayListOf(icon), text, isRoundIcon, defaultFailIcon)
    }

    /**
     * 设置图标的大小
     */
    fun setIconViewSize(newWidth: Int, newHeight: Int) {
        forEachIcons {
            val layoutParams = it.layoutParams
            // Only ConstraintLayout params get the new width and height, which are in pixels as
            // passed.
            val params =
                if (layoutParams is ConstraintLayout.LayoutParams) layoutParams else null
            params?.width = newWidth
            params?.height = newHeight
            it.setLayoutParams(params)
        }
    }

    fun setTextInfo(action: (labelTv: TextView) -> Unit) {
        // Looks up the label by the same id as mLabelTv, and runs action only when the view is
        // found.
        findViewById<TextView>(R.id.label_tv)?.let(action)
    }
}
