/*
 * Registers the goods and recommend leave-exposure helpers with the HelperOperator singleton and
 * gives static access to them, chiefly to the goods helper's trace map.
 */
package com.obleto.prirarix.item.view.main.billions.trace

import com.obleto.prirarix.item.view.main.billions.BillionsForecastView
import com.obleto.prirarix.item.view.main.common.helper.HelperOperator
import com.obleto.prirarix.item.view.main.common.helper.IOperator

/**
 * 曝光管理类
 */
internal class LeaveExposureHelper {

    companion object {
        fun registerOperators(moduleView: BillionsForecastView) {

            HelperOperator.getInstance().apply {
                addHelper(GoodsLeaveExposureImpl(moduleView))
                addHelper(RecommendLeaveExposureImpl(moduleView))
            }
        }

        @JvmStatic
        fun <T : IOperator.IHelper> getHelper(targetCls: Class<T>): T? {
            return HelperOperator.getInstance().getHelper(targetCls)
        }

        /**
         * 获取轨迹信息， 埋点需要
         */
        fun getTraceData(itemId: Int): String? {
            // Both this method and setTraceDataMap act only on a registered
            // GoodsLeaveExposureImpl; if getHelper finds none, this returns null and
            // setTraceDataMap does nothing.
            return getHelper(GoodsLeaveExposureImpl::class.java)?.getTraceData(itemId)
        }

        fun setTraceDataMap(traceDataMap:Map<String, String>?){
            getHelper(GoodsLeaveExposureImpl::class.java)?.traceDataMap = traceDataMap
        }
    }
}
