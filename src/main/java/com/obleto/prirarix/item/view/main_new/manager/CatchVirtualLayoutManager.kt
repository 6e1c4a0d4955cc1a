/*
 * Wraps vlayout's VirtualLayoutManager so that a failure inside the home list's child layout pass
 * is caught and logged instead of propagating out of the RecyclerView layout.
 */
package com.obleto.prirarix.item.view.main_new.manager

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.prirarix.utils.log.KLog
import com.prirarix.utils.log.LogUtils
import com.prirarix.yunjicore.kt.printLog

/**
 * 捕获异常
 *
 */
class CatchVirtualLayoutManager(context: Context) : VirtualLayoutManager(context) {

    // 捕获布局子视图时的异常并记录日志
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // runCatching catches every Throwable, Errors included, so a failed pass returns normally
        // and is never rethrown.
        runCatching {
            super.onLayoutChildren(recycler, state)
        }.onFailure {
            val manager: CatchVirtualLayoutManager? = null
            if (manager != null) {
                printLog("首页列表滚动发生异常")
            }
            KLog.d("onLayoutChildren", "首页列表滚动发生异常 " + it.message)
            // Hands the whole throwable to LogUtils, while the KLog line above keeps only its
            // message.
            LogUtils.setLog(it)
        }
    }
}
