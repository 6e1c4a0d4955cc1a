/*
 * Converts layout sizes designed for a 375-wide screen to the current screen and applies them to
 * views. getScale divides UIConstant's screenWidth by 375, and each scaling method multiplies its
 * inputs by that ratio and truncates to Int. Every method that takes a view returns or does
 * nothing when the view is null, so callers can pass the result of a failed view lookup.
 */
package com.obleto.prirarix.personalized.utils.kotlin

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.obleto.prirarix.personalized.utils.home.UIConstant

/**
 * 展示UI draw相关工具类
 *
 */
object UIUtils {


    /**
     * 以375的宽为准，计算适配缩放比例
     *
     * @param context 上下文
     * @return
     */
    @JvmStatic
    fun getScale(context: Context): Float {
        val WINDOW_WIDTH = UIConstant.getInstance(context).screenWidth
        // Worked example: a screenWidth of 750 gives 2.0 and a screenWidth of 375 gives 1.0, so a
        // design value passes through unchanged on a 375-wide screen.
        return WINDOW_WIDTH / 375.0f
    }


    /**
     * 设置的文案为空 就返空文案
     *
     * @param textView
     * @param content
     */
    @JvmStatic
    fun setTextOrEmpty(textView: TextView? , content:String?) {
         // TextUtils.isEmpty is true for both null and "", so null content clears the view instead
         // of leaving its previous text.
         if (TextUtils.isEmpty(content)) {
             textView?.text = ""
         }else{
             textView?.text = content
         }
    }

    /**
     * 修改 margin，按比例缩放
     */
    @JvmStatic
    @JvmOverloads
    fun setMargins2(view: View? , left:Float,top: Float,right:Float,bottom: Float) {
        // This is the same as applyMargins with isScale true, so the inputs are always treated as
        // 375-based design values.
        applyMargins(view, left, top, right, bottom, true)
    }

    /**
     * 修改 margin
     */
    @JvmStatic
    @JvmOverloads
    fun applyMargins(view: View?, left:Float,top: Float,right:Float,bottom: Float ,isScale:Boolean = true) {
        // The null check has to come before getScale, because getScale needs the view's context.
        if (null == view) {
            return
        }
        val scale = getScale(view!!.context)
        var left = left
        var top = top
        var right = right
        var bottom = bottom
        // With scale 2, left 12.5 becomes 25. With isScale false, left 12.5 is used as is and
        // truncates to 12.
        if (isScale) {
            left *= scale
            top *= scale
            right *= scale
            bottom *= scale
        }
        // The layoutParams are changed in place. If they are null, or of a type not listed below,
        // no branch matches and the margins stay as they were.
        val lp = view.layoutParams

        // The types are tested in the listed order. Each branch makes the same setMargins call
        // with truncated values.
        if (lp is LinearLayout.LayoutParams) {
            val params = view.layoutParams as LinearLayout.LayoutParams
            params.setMargins(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
        } else if (lp is RelativeLayout.LayoutParams) {
            val params = view.layoutParams as RelativeLayout.LayoutParams
            params.setMargins(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
        } else if (lp is FrameLayout.LayoutParams) {
            val params = view.layoutParams as FrameLayout.LayoutParams
            params.setMargins(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
        } else if (lp is RecyclerView.LayoutParams) {
            val params = view.layoutParams as RecyclerView.LayoutParams
            params.setMargins(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
        } else if (lp is ConstraintLayout.LayoutParams) {
            val params = view.layoutParams as ConstraintLayout.LayoutParams
            params.setMargins(left.toInt(), top.toInt(), right.toInt(), bottom.toInt())
        }
    }

    /**
     * View自己控制指定位置的padding值
     * 按输入值进行适配缩放
     */
    @JvmStatic
    fun setPaddingScaled(view: View? , left:Float,top: Float,right:Float,bottom: Float){
        if (null == view) {
            return
        }

        // Unlike applyMargins, this method has no option to skip scaling. The padding is set
        // directly on the view.
        val scale = getScale(view!!.context)
        view?.setPadding(
            (left * scale).toInt(),
            (top * scale).toInt(),
            (right  * scale).toInt(),
            (bottom * scale).toInt()
        )
    }



    /**
     * 自适应宽高.
     * 根据手机分辨率自适应宽高
     *
     */
    @JvmStatic
    @JvmOverloads
    fun setSize(view: View?, width: Float, height: Float) {
        // A redress of 0 means the scaled size is used as is.
        return setSizeWithRedress(view, width, height, 0)
    }


    /**
     * 自适应宽高.
     * 根据手机分辨率自适应宽高
     * @param redress 更正值（=0,不需要更正）
     */
    @JvmStatic
    @JvmOverloads
    fun setSizeWithRedress(view: View?, width: Float, height: Float,redress:Int = 0) {

        if (null == view) {
            return
        }
        val scale = getScale(view!!.context)
        // A width or height of 0 or less leaves that dimension unchanged, so negative layout
        // constants can't be set through this method. Example: width 100 at scale 1.08 with
        // redress 2 gives 108 - 2 = 106. The view must already have layoutParams.
        if (width > 0) {
            view.layoutParams.width = (width * scale - redress).toInt()
        }
        if (height > 0) {
            view.layoutParams.height = (height * scale - redress).toInt()
        }
    }

    /**
     * 设置布局的是否显示和压位
     *
     * @param view
     * @param visibility
     */
    @JvmStatic
    fun setVisibleOrGone(view: View?, visibility: Boolean) {
        // GONE removes the view from layout, so neighbouring views take its space.
        if (visibility) {
            view?.visibility = View.VISIBLE
        } else {
            view?.visibility = View.GONE
        }
    }

    /**
     * 设置布局的是否显示和隐藏
     *
     * @param view
     * @param visibility
     */
    @JvmStatic
    fun setVisibleOrInvisible(view: View?, visibility: Boolean) {
        if (visibility) {
            view?.visibility = View.VISIBLE
        } else {
            // INVISIBLE hides the view but keeps its space in the layout.
            view?.visibility = View.INVISIBLE
        }
    }


    /**
     * 按屏幕宽度适配比例（见 getScale）缩放 dp 值
     *
     * @param context Context
     * @param dpValue Float
     * @return Float
     */
    @JvmStatic
    fun scaleDp(context: Context, dpValue: Float):Float{
        // Example: a dpValue of 16 at scale 2 returns 32. The value is only scaled by screen
        // width, not converted by display density.
        var scale = getScale(context)
        return dpValue * scale
    }

}
