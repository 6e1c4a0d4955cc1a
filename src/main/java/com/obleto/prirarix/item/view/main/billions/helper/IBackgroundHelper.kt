/*
 * Gives vlayout layout helpers a background view and places that view over the area their items
 * cover. StaggeredLayoutHelper and YjLinearLayoutHelper supply backgroundDrawable and layoutView,
 * call addBackgroundView from bindLayoutView, and call updateLayoutRegion from adjustLayout.
 * updateLayoutRegion joins the bounds of the attached children whose positions fall in the range
 * and adds the padding. It then makes the region at least as large as the manager's content,
 * stores the result in the caller's layoutRegion and lays out layoutView there.
 */
package com.obleto.prirarix.item.view.main.billions.helper

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.LayoutManagerHelper
import com.alibaba.android.vlayout.Range
import com.prirarix.yunjicore.kt.dpToPx
import com.prirarix.yunjicore.kt.logTabInfo

interface IBackgroundHelper {

    /**
     * Drawable shown in the child view that addBackgroundView creates; when null, no child is
     * added.
     */
    val backgroundDrawable:Drawable?

    val layoutView:View?

    fun addBackgroundView(layoutView: View){
        backgroundDrawable?.let {
            // A child is added only to a ViewGroup that has no children yet, so binding the same
            // view again does not stack more background children.
            if(layoutView is ViewGroup && layoutView.childCount <= 0){
                val con = View(layoutView.context).apply {
                    background = it
                    // Width -1 is MATCH_PARENT, so the child spans the parent's width at a fixed
                    // height of 100 dp.
                    layoutParams = ViewGroup.LayoutParams(-1, dpToPx(100))
                }
                layoutView.addView(con)
            }
        }

    }

    /**
     * If managerHelper is null or requireLayoutView is false, the method returns without touching
     * layoutRegion; otherwise it overwrites layoutRegion completely.
     */
    fun updateLayoutRegion(requireLayoutView:Boolean,range: Range<Int>, paddingLeft:Int, paddingRight:Int
                           , paddingTop:Int, paddingBottom:Int, layoutRegion: Rect, layoutHelper: LayoutHelper, managerHelper: LayoutManagerHelper?){
        if(managerHelper == null){
            return
        }

        if(requireLayoutView){
            val tempRect = Rect()

            val mainOrientationHelper = managerHelper.mainOrientationHelper
            for (i in 0 until managerHelper.childCount) {
                // Only attached children are visited, and those whose adapter position is outside
                // range are skipped.
                val child = managerHelper.getChildAt(i) ?: continue

                if (!range.contains(managerHelper.getPosition(child))) {
                    continue
                }

                if (child.visibility == View.GONE) {
                    // a gone child clears the region gathered so far
                    tempRect.setEmpty()
                    continue
                }

                // Assumes every child in range carries RecyclerView.LayoutParams; any other type
                // throws ClassCastException here.
                val lp = child.layoutParams as RecyclerView.LayoutParams


                // Convert mainOrientationHelper's start and  decoratedEnd to LayoutManagerHelper's coordinate
                if (managerHelper.orientation == RecyclerView.VERTICAL) {
                    // On the cross axis the decorated edges are widened by the child's margins; on
                    // the main axis the decorated start and end from the orientation helper are
                    // used as they are.
                    tempRect.union(managerHelper.getDecoratedLeft(child) - lp.leftMargin,
                            mainOrientationHelper.getDecoratedStart(child),
                            managerHelper.getDecoratedRight(child) + lp.rightMargin,
                            mainOrientationHelper.getDecoratedEnd(child))
                } else {
                    tempRect.union(mainOrientationHelper.getDecoratedStart(child),
                            managerHelper.getDecoratedTop(child) - lp.topMargin,
                            mainOrientationHelper.getDecoratedEnd(child),
                            managerHelper.getDecoratedBottom(child) + lp.bottomMargin
                    )
                }
            }

            if(!tempRect.isEmpty){
                logTabInfo("IBackgroundHelper","tempRect.top=${tempRect.top} paddingTop=$paddingTop")
                // Padding pushes the region outward. For example, a union of (0,100,1080,500) with
                // 10 px on each side becomes (-10,90,1090,510).
                layoutRegion.set(tempRect.left-paddingLeft, tempRect.top -paddingTop, tempRect.right + paddingRight,
                        tempRect.bottom + paddingBottom)
            } else{
                layoutRegion.setEmpty()
            }
            // Right and bottom are only raised, never lowered. An empty region (0,0,0,0) on
            // 1080x1920 content therefore becomes (0,0,1080,1920).
            if(layoutRegion.right < managerHelper.contentWidth){
                layoutRegion.right = managerHelper.contentWidth
            }
            if(layoutRegion.bottom < managerHelper.contentHeight){
                layoutRegion.bottom = managerHelper.contentHeight
            }
            logTabInfo("IBackgroundHelper","layoutRegion.top=${layoutRegion.top}")
            // The view is laid out without a measure call first.
            layoutView?.layout(layoutRegion.left,layoutRegion.top,layoutRegion.right,layoutRegion.bottom)


        }



    }

    companion object

}
