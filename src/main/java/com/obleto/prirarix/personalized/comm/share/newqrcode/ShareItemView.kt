/*
 * Shows a single share-channel cell that inflates a layout holding an icon, a name and a recommend
 * badge, and switches the icon and name colour between a normal and a gray pair. Callers first
 * store the resource pairs with setIconResIds and setNameColorResIds. They then call
 * setIconAndNameStatue to apply one pair; the pair setters only record IDs and change nothing on
 * screen.
 */
package com.obleto.prirarix.personalized.comm.share.newqrcode

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.obleto.prirarix.personalized.R
import com.obleto.xaop.annotation.CatchException

class ShareItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr:Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr){
    /**
     * Defaults assigned in init make setIconAndNameStatue show the WeChat-friend icon with white
     * or gray text when no pairs have been set.
     */
    private var iconResId: Int = 0 //默认朋友icon
    private var iconGrayResId: Int = 0
    private var nameColorResId: Int = 0
    private var nameGrayColorResId: Int = 0
    private lateinit var iconView: ImageView
    private lateinit var recommendIconView:ImageView
    private lateinit var nameView: TextView
    private var type: ItemType? = null

    fun getType():ItemType?{
        return type
    }

    fun setType(type: ItemType?){
        this.type = type
    }


    /**
     * inflate must run before the findViewById calls, since the three lateinit views exist only
     * once the layout is attached; touching them earlier throws.
     */
    init {
        inflate(context, R.layout.view_share_item,this)
        iconResId = R.drawable.ic_share_wechat_friend
        iconGrayResId = R.drawable.ic_share_wechat_friend_gray
        nameColorResId = R.color.white
        nameGrayColorResId = R.color.gray
        iconView = findViewById(R.id.shareIconIv)
        recommendIconView = findViewById(R.id.shareRecommendIv)
        nameView = findViewById(R.id.shareNameTv)
        //修改View
        ViewModifyUtils.setWidthScaled(iconView,40) //40dp
        ViewModifyUtils.setTopMarginScaled(nameView,6) //6dp
    }

    fun setIconResIds(@DrawableRes normalIconResId:Int, @DrawableRes grayIconResId:Int){
        iconResId = normalIconResId
        iconGrayResId = grayIconResId
    }

    fun setNameColorResIds(@ColorRes normalColorResId:Int, @ColorRes grayColorResId:Int){
        nameColorResId = normalColorResId
        nameGrayColorResId = grayColorResId
    }

    /**
     * true applies the normal icon and name colour, and false applies the gray pair.
     */
    fun setIconAndNameStatue(isNormalStatus: Boolean){
        setItemIcon(if (isNormalStatus) iconResId else iconGrayResId)
        setItemNameColorRes(if (isNormalStatus) nameColorResId else nameGrayColorResId)
    }

    @CatchException
    fun setItemIcon(@DrawableRes resId: Int) {
        iconView.setBackgroundResource(resId)
    }

    /**
     * A null drawable is ignored, leaving the current background in place.
     */
    fun setItemIcon(icon: Drawable?) {
        icon?.let {
            iconView.background = icon
        }
    }

    fun setItemIconWidth(width: Int) {
        ViewModifyUtils.setWidthScaled(iconView,width)
    }

    @CatchException
    fun setItemName(@StringRes nameResId: Int) {
        setItemName(Cxt.getStr(nameResId))
    }

    fun setItemName(name: String?) {
        // Null clears the text instead of keeping the previous name.
        nameView.text = name ?: ""
    }

    @CatchException
    fun setItemNameColor(@ColorInt colorVal: Int) {
        nameView.setTextColor(colorVal)
    }

    @CatchException
    fun setItemNameColorRes(@ColorRes colorResId: Int) {
        setItemNameColor(Cxt.getColor(colorResId))
    }

    fun setItemNameSize(size: Float) {
        // Size is taken in dp, not sp, so it does not follow the system font scale.
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,size)
    }

    fun setItemNameTopMargin(topMargin: Int) {
        ViewModifyUtils.setTopMarginScaled(nameView,topMargin)
    }
    @CatchException
    fun setItemRecommendIcon(@DrawableRes resId: Int) {
        recommendIconView.setBackgroundResource(resId)
    }

    fun setItemRecommendIconVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden badge gives up its space in the layout.
        ViewModifyUtils.setVisibility(recommendIconView, if(visible) View.VISIBLE else View.GONE)
    }

    fun setItemRecommendIconLeftMargin(leftMargin: Int) {
        ViewModifyUtils.setLeftMarginScaled(recommendIconView,leftMargin)
    }

    companion object
}
