/*
 * On the first page selection, sets the pager's offscreen page limit and then unregisters itself,
 * so the limit is applied only once.
 */
package com.obleto.prirarix.personalized.utils

import androidx.viewpager.widget.ViewPager

class SetViewPagerLimitListener(private val viewPager: ViewPager, private val limit: Int) :
    ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        viewPager.offscreenPageLimit = limit
        viewPager.removeOnPageChangeListener(this)
    }
}
