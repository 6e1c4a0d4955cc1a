/*
 * Describes one share action button: its type, its label, icons for the normal, gray and
 * recommended states, its text and background colors, and whether it is the last item. Setters
 * return the same builder, so a button can be set up in one chain. Getters read the values back
 * for rendering and for action callbacks that receive the whole builder.
 */
package com.obleto.prirarix.personalized.comm.share.newqrcode

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import com.obleto.prirarix.personalized.R

/**
 * 单个的点击事件按钮
 */
class ItemBuilder {
    /**
     * 点击的事件类型
     */
    private var itemType: ItemType? = null

    /**
     * 是否是最后一个元素，用于构建间距使用的
     */
    private var isLast = false

    /**
     * 分享类型的描述
     */
    private var name: String? = null

    /**
     * 正常时需要的显示的图标
     */
    @DrawableRes
    private var normalIconResId = 0

    /**
     * 灰度时需要的显示的图标
     */
    @DrawableRes
    private var grayIconResId = 0

    /**
     * 推荐使用是的图标
     */
    @DrawableRes
    private var recommendIconResId = 0

    /**
     * 文字的颜色
     */
    @ColorRes
    private var textColorResId = 0

    /**
     * 背景色
     */
    @ColorRes
    private var backgroundColorResId = 0

    /**
     * Until this is called the type stays null, so callers of getItemType must handle null.
     */
    fun setItemType(itemType: ItemType): ItemBuilder {
        this.itemType = itemType
        return this
    }

    /**
     * Flags the final button; the field comment ties this flag to the spacing between buttons.
     */
    fun setLast(last: Boolean): ItemBuilder {
        isLast = last
        return this
    }

    fun setName(name: String?): ItemBuilder {
        this.name = name
        return this
    }

    fun setNormalIconResId(@DrawableRes normalResId: Int): ItemBuilder {
        normalIconResId = normalResId
        return this
    }

    fun setGrayIconResId(@DrawableRes grayResId: Int): ItemBuilder {
        grayIconResId = grayResId
        return this
    }

    fun setRecommendIconResId(@DrawableRes recommendResId: Int): ItemBuilder {
        recommendIconResId = recommendResId
        return this
    }

    fun getItemType(): ItemType? {
        return itemType
    }

    fun isLast(): Boolean {
        return isLast
    }

    /**
     * These are read-only views of the label and icon ids, and any icon left unset reads as 0.
     */
    val actionName: String?
        get() = name

    val iconResId: Int
        get() = normalIconResId

    val actionGrayResId: Int
        get() = grayIconResId

    val actionRecommendResId: Int
        get() = recommendIconResId

    /**
     * 获取当前按钮元素的文字颜色
     */
    @ColorRes
    fun getTextColorResId(): Int {
        //日常为灰色
        if (textColorResId <= 0) {
            // A value of zero or below counts as unset, so the gray color is written into the
            // field and returned on this call and every later one.
            textColorResId = R.color.gray
        }
        return textColorResId
    }

    /**
     * 获取当前按钮元素的背景色
     */
    @ColorRes
    fun getBackgroundColorResId(): Int {
        //日常为白色
        if (backgroundColorResId <= 0) {
            // This uses the same fallback rule as the text color, but defaults to white.
            backgroundColorResId = R.color.white
        }
        return backgroundColorResId
    }
}
