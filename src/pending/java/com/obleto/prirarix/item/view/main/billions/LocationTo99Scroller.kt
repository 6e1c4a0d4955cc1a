/*
 * A smooth scroller that aligns its target with the top of the list. When it starts, it tags the
 * view's RecyclerView and sets autoScrollToTop.
 */
package com.obleto.prirarix.item.view.main.billions

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller
import com.obleto.prirarix.item.R

internal class LocationTo99Scroller(private val view: BillionsForecastView, context: Context) : LinearSmoothScroller(context) {

    override fun onStart() {
        super.onStart()
        view.contextParams.getRecyclerView().setTag(R.id.yj_item_scroll_top, 1)
        // ResetAutoScrollAction is what clears this flag again.
        view.autoScrollToTop = true
    }

    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
