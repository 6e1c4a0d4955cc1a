/*
 * Staggered grid layout helper with an optional background drawable and a fixed background color.
 * bindLayoutView records the view and adds the background child before the base binding. Once a
 * view is recorded, adjustLayout replaces the base logic with
 * IBackgroundHelper.updateLayoutRegion.
 */
package com.obleto.prirarix.item.view.main.billions.helper

import android.graphics.drawable.Drawable
import android.view.View
import com.alibaba.android.vlayout.LayoutManagerHelper
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper
import com.prirarix.utils.Cxt
import com.obleto.prirarix.item.R

class StaggeredLayoutHelper(lanes:Int = 2, private val layoutBackground: Drawable? = null):StaggeredGridLayoutHelper(lanes),IBackgroundHelper  {

    init {
        // Every instance starts with this color.
        bgColor = Cxt.getColor(R.color.bg_f7f7f7)
    }

    override var layoutView: View? = null

    override val backgroundDrawable: Drawable?
        get() = layoutBackground


    override fun adjustLayout(startPosition: Int, endPosition: Int, helper: LayoutManagerHelper?) {
        // Until bindLayoutView has stored a view, the base adjustment runs unchanged.
        if(layoutView == null){
            super.adjustLayout(startPosition, endPosition, helper)
            return
        }

        updateLayoutRegion(requireLayoutView(),range,mPaddingLeft,mPaddingRight,mPaddingTop,mPaddingBottom,mLayoutRegion,this,helper)
    }




    override fun bindLayoutView(layoutView: View) {
        // The view is stored and given its background child before the base binding.
        this.layoutView = layoutView
        addBackgroundView(layoutView)
        super.bindLayoutView(layoutView)
    }

}
