/*
 * Adjusts the sale home fragment's pull-to-refresh. It sets the refresh layout's drag, rebound and
 * header values and clears its background after the view exists. On each refresh it raises an
 * event, runs the parent's refresh, and then runs an optional callback.
 */
package com.obleto.prirarix.item.view.main

import android.os.Bundle
import android.view.View

import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.widget.refresh.AutoRefreshLayout
import com.obleto.prirarix.item.widget.refresh.ChickRefreshHeader
import com.obleto.prirarix.personalized.eventbusbo.RefreshEnentBo

class ObleTo99FragmentImpl : SaleHomeFragment() {

    var refreshCallback: (() -> Unit)? = null

    //设置小鸡允许下拉游动范围
    fun setRefreshGapHeight(height: Int) {
        // Passes nothing on while mRefreshHeader is null.
        mRefreshHeader?.setGapHeight(height)
    }

    override fun onRefreshData() {
        // The event with code 101 goes out before the parent's refresh, and refreshCallback runs
        // only after it. A null callback is skipped.
        onRefreshDataEvent(RefreshEnentBo(101))
        super.onRefreshData()
        refreshCallback?.invoke()
    }

    override fun setupRefresh(refreshLayout: AutoRefreshLayout?) {
        refreshLayout?.apply {
            //支持 下拉刷新
            setEnableRefresh(true)
            requestDisallowInterceptTouchEvent(true)
            setHeaderHeight(130F)
            setReboundDuration(500)
            setHeaderMaxDragRate(1.5F)
            setDragRate(0.5F)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mRefreshLayout?.setBackgroundResource(R.color.transparent)
        mRefreshHeader?.setAnimatorOffset(0.5F, 0)
    }

}
