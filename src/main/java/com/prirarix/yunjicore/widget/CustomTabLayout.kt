/*
 * Tab layout that lets a callback veto a tab selection before it happens.
 */
package com.prirarix.yunjicore.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

class CustomTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0):
	TabLayout(context, attrs, defStyleAttr) {

	var onInterceptSelectTab: ((Tab?) -> Boolean)? = null

	override fun selectTab(tab: Tab?) {
		// Only an explicit false aborts; a null callback or a true result lets the selection
		// proceed.
		val shouldAbort = onInterceptSelectTab?.invoke(tab) == false
		if (shouldAbort) return
		super.selectTab(tab)
	}
}
