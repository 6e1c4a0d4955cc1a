/*
 * On each page change in gray mode, sets the header background alpha to 1 - headBar.fl on page 0
 * and to 1 elsewhere. headBar must be assigned before the first callback.
 */
package com.prirarix.obleto.activity.main.titlebar

import androidx.viewpager2.widget.ViewPager2

class HomeHeadBarViewPageCallback : ViewPager2.OnPageChangeCallback() {
    lateinit var headBar: HomeHeadBarView
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        if (!headBar.isGrayEnabled()) return
        //首页
        if (position == 0) {
            headBar.headBarContainerBg?.alpha = 1 - headBar.fl
        } else {
            //非首页
            headBar.headBarContainerBg?.alpha = 1f
        }
    }
}
