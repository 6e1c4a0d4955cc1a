/*
 * Linear layout helper with a divider height and the same background handling as
 * StaggeredLayoutHelper. afterLayout remembers the manager helper. The next bindLayoutView uses it
 * to measure and lay out the view itself over mLayoutRegion, stretched to the content size, then
 * clears the region and forgets the helper. Without a prior afterLayout, binding falls back to the
 * base class.
 */
package com.obleto.prirarix.item.view.main.billions.helper

import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.LayoutManagerHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.prirarix.utils.Cxt
import com.obleto.prirarix.item.R

class YjLinearLayoutHelper(private val layoutBackground: Drawable? = null,private val divHeight:Int = 0):LinearLayoutHelper(divHeight),IBackgroundHelper  {

    init {
        bgColor = Cxt.getColor(R.color.bg_f7f7f7)
    }
    override var layoutView: View? = null

    /**
     * Set in afterLayout and cleared at the end of every bindLayoutView, so only a bind that
     * follows an afterLayout takes the custom path.
     */
    private var managerHelper: LayoutManagerHelper? = null

    override val backgroundDrawable: Drawable?
        get() = layoutBackground


    override fun adjustLayout(startPosition: Int, endPosition: Int, helper: LayoutManagerHelper?) {
        if(layoutView == null){
            super.adjustLayout(startPosition, endPosition, helper)
            return
        }

        updateLayoutRegion(requireLayoutView(),range,mPaddingLeft,mPaddingRight,mPaddingTop,mPaddingBottom,mLayoutRegion,this,helper)
    }

    override fun afterLayout(recycler: RecyclerView.Recycler?, state: RecyclerView.State?, startPosition: Int, endPosition: Int, scrolled: Int, helper: LayoutManagerHelper?) {
        // The helper is stored before the base call so that a bind made during that call can use
        // it.
        this.managerHelper = helper
        super.afterLayout(recycler, state, startPosition, endPosition, scrolled, helper)
    }

    override fun bindLayoutView(layoutView: View) {
        this.layoutView = layoutView
        addBackgroundView(layoutView)
        // A local copy lets the compiler treat it as non-null inside the check.
        val managerHelper = managerHelper
        if (managerHelper != null) {
            if(managerHelper != null){
                // Stretched like updateLayoutRegion does. A region of (0,0,0,0) on 1080x1920
                // content becomes (0,0,1080,1920) and is measured at exactly 1080 by 1920.
                if(mLayoutRegion.right < managerHelper.contentWidth){
                    mLayoutRegion.right = managerHelper.contentWidth
                }
                if(mLayoutRegion.bottom < managerHelper.contentHeight){
                    mLayoutRegion.bottom = managerHelper.contentHeight
                }
            }
            layoutView.measure(
                View.MeasureSpec.makeMeasureSpec(mLayoutRegion.width(),
                    View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(mLayoutRegion.height(),
                    View.MeasureSpec.EXACTLY))
            layoutView.layout(mLayoutRegion.left, mLayoutRegion.top, mLayoutRegion.right,
                mLayoutRegion.bottom)
            // On this path the base bindLayoutView is not called, so the background color is
            // applied here.
            layoutView.setBackgroundColor(bgColor)
            // The region is cleared after use, so the next bind does not reuse these bounds.
            mLayoutRegion.set(0, 0, 0, 0)
        }else{
            super.bindLayoutView(layoutView)
        }

        // Forgotten so that a later bind without a new afterLayout uses the base binding.
        this.managerHelper = null
    }

    companion object

}
