/*
 * Makes each page slide sideways by up to three quarters of its width during a swipe between two
 * pages. It also fades a top container and a bottom view from the hosting activity in and out, and
 * shows or hides them. onTransform only moves the page. onPostTransform only changes the two
 * shared views, which it finds in the activity and keeps in fields across calls. The page whose id
 * is activity_recycler_view counts as index 0, and it is the only page that shows these views when
 * it comes to rest.
 */
package com.obleto.found.transformer

import android.util.Log
import android.view.View
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.kt.updateVisibility
import com.prirarix.yunjicore.utils.CommonTools
import com.obleto.found.R

class CubeOutTransformer : ABaseTransformer() {
    /**
     * Lowest alpha of the fade in onPostTransform; at 0 the views go linearly from invisible to
     * fully opaque.
     */
    private var baseAlpha = 0f
    private var topContainer: View? = null
    private var bottomView: View? = null
    private val scaleFactor = 0.75f

    /**
     * 变化滚动前 view 的X轴x偏移量 卡片偏移效果体现于此
     */
    override fun onTransform(page: View, position: Float) {
        val width = page.width
        // Scroll is position times 0.75 of the width, held at plus or minus 0.75 width outside
        // [-1,1]; with width 1080, position -0.5 gives scrollX -405 and position 3 gives 810.
        if (position < -1)
        //[-Infinity,-1)
        {
            // This page is way off-screen to the left.
            page.scrollX = (width * 0.75 * -1.0).toInt()
        } else if (position <= 1)
        // [-1,1]
        {
            if (position < 0)
            //[-1,0]
            {
                page.scrollX = (width * 0.75 * position).toInt()
            } else
            //(0,1]
            {
                page.scrollX = (width * 0.75 * position).toInt()
            }
        } else
        //(1,+Infinity]
        {
            page.scrollX = (width * 0.75).toInt()
        }
    }

    /**
     * 更改view的透明度 实现推荐，拍摄的渐入渐出效果
     */
    override fun onPostTransform(view: View, position: Float) {
        val des = if (view.id == R.id.activity_recycler_view) "推荐" else "拍摄"
        Log.e("CubeOutTransformer", "onPostTransform position = $position $des")
        // Looked up only while the field is still null, so a failed lookup is tried again on the
        // next call and a found view is reused after that.
        if (topContainer == null)
            topContainer = Cxt.getActivity(view)?.findViewById(R.id.found_top_container)
        if (bottomView == null)
            bottomView = CommonTools.getContentRootView<View>(Cxt.getActivity(view)).findViewWithTag<View>("bottom_view")
        if (position <= -1.0f)
        //[-Infinity,-1]
        {
            topContainer?.alpha = 0.0f
            topContainer?.updateVisibility(View.INVISIBLE)
            bottomView?.alpha = 0.0f
            bottomView?.updateVisibility(View.INVISIBLE)
        } else if (position == 0.0f)
        // [0]
        {
            // A page at rest shows both views only if it is page index 0; any other page hides
            // them.
            topContainer?.alpha = if (getPageIndex(view) == 0) 1.0f else 0.0f
            topContainer?.updateVisibility(if (topContainer?.alpha == 0.0f) View.INVISIBLE else View.VISIBLE)
            bottomView?.alpha = if (getPageIndex(view) == 0) 1.0f else 0.0f
            bottomView?.updateVisibility(if (bottomView?.alpha == 0.0f) View.INVISIBLE else View.VISIBLE)
        } else if (position < 0.0f)
        //(-1,0)
        {
            topContainer?.updateVisibility(View.VISIBLE)
            // With baseAlpha 0 this is 1 - |position|, so position -0.25 gives alpha 0.75.
            val alpha = baseAlpha + (1.0f - baseAlpha) * (1.0f - Math.abs(position))
            Log.e("CubeOutTransformer", "onPostTransform **************************  alpha = $alpha $des")
            topContainer?.alpha = alpha
            bottomView?.updateVisibility(View.VISIBLE)
            bottomView?.alpha = baseAlpha + (1.0f - baseAlpha) * (1.0f - Math.abs(position))
        } else if (!(position <= 1.0f))
        //(1,+Infinity]
        {
            // Positions in (0,1] match no branch and leave both views as they were.
            topContainer?.alpha = 1.0f
            topContainer?.updateVisibility(View.VISIBLE)
            bottomView?.alpha = 1.0f
            bottomView?.updateVisibility(View.VISIBLE)
        }
    }

    override fun isEnabled(): Boolean {
        return true
    }

    /**
     * The index comes from the view id alone: the recycler view is 0 and every other view is 1.
     */
    private fun getPageIndex(view: View): Int {
        return if (view.id == R.id.activity_recycler_view) 0 else 1
    }
}
