/*
 * Shifts each ViewPager page's content sideways by setting scrollX to 0.75 times page width times
 * its position, clamped to ±0.75 width once the page is more than one page off-screen.
 */
package com.jaldanor.obleto.transformer

import android.view.View
import androidx.viewpager.widget.ViewPager

class CustomTransformer:ViewPager.PageTransformer {
    companion object{
    }
    
    override fun transformPage(page: View, position: Float) {
        val pageWidth = page.width//页面的宽度
        when {
            position < -1 -> {// [-Infinity,-1)
                //这个页面在屏幕的左边 不可见
                page.scrollX=(pageWidth* 0.75*(-1.0)).toInt()
            }
            position <= 1 -> { // [-1,1]
                if (position < 0) {
                    // Example: a 400px page at position -0.5 gets scrollX -150.
                    page.scrollX=(pageWidth* 0.75*position).toInt()
                } else {
                    page.scrollX=(pageWidth* 0.75*position).toInt()
                }
            }
            else -> { // ( 1,+Infinity]
                //这个页面在屏幕的右边 不可见
                page.scrollX=(pageWidth* 0.75).toInt()
            }
        }
    }

}
