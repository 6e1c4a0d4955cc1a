/*
 * Runs vlayout's layout pass inside a catch, so any Throwable is logged instead of being thrown
 * out of the RecyclerView.
 */
package com.obleto.prirarix.item.view.main.manager

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.obleto.prirarix.log.YjLog

class CatchVirtualLayoutManager(context: Context) : VirtualLayoutManager(context) {

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // Nothing is rethrown or retried; the children stay as the failed super call left them.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (throwable: Throwable) {
            YjLog.appInfoLog("CatchVirtualLayoutManager", "onLayoutChildren, 首页列表滚动发生异常 ${throwable.message}")
            YjLog.appInfoLog("CatchVirtualLayoutManager", throwable)
        }
    }

    companion object {

    }

}
