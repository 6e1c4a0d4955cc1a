/*
 * Declares the exposure-tracking contract: a shared IndexInfo, an enablement check, and lifecycle
 * hooks that forward to the parent adapter. autoExposure closes a tracked range by moving
 * startIndex to endIndex. splitBySize cuts a list into fixed-size chunks.
 */
package com.obleto.prirarix.item.view.main.common.trace

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.prirarix.yunjicore.kt.logTabInfo
import com.obleto.prirarix.item.view.main.common.IModuleLifecycleAdapter
import kotlin.math.ceil

interface ILeaveExposure<T: IndexInfo> : IModuleLifecycleAdapter {

    val indexInfo: T

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    override fun onPageCreate() {
        super.onPageCreate()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    override fun onPageDestroy() {
        super.onPageDestroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onPageResume() {
        super.onPageResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onPageStop() {
        super.onPageStop()
    }

    fun isExposureEnabled(): Boolean


    /**
     * Example: when exposure is enabled, startIndex 0 and endIndex 12 become 12 and 12, so the
     * next range starts where this one ended. Any exception is printed and swallowed.
     */
    fun autoExposure() {
        try {
            log("auto start startIndex=${indexInfo.startIndex} endIndex=${indexInfo.endIndex}")
            if (isExposureEnabled()) {
                indexInfo.startIndex = indexInfo.endIndex
            }
            log("auto end startIndex=${indexInfo.startIndex} endIndex=${indexInfo.endIndex}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns an empty list for a null or empty list, or for a size of 0 or less. Example: 7 items
     * with size 3 give a count of 3 and chunks [0,3), [3,6), [6,7). Each chunk is a subList view
     * of the input.
     */
    fun <E> splitBySize(list: List<E>?, size: Int): List<List<E>> {
        if (size <= 0 || list.isNullOrEmpty()) return arrayListOf()
        //1.获取分割后要生成的集合的个数
        val count = ceil(1.0 * list.size / size).toInt()
        //2.初始化分割后保留结果的集合
        val result = ArrayList<List<E>>(count)
        //3.数据小于等于size时直接返回list集合
        if (list.size <= size) {
            result.add(list)
            return result
        } else {
            for (i in 0 until count) {
                val start = i * size//分割后子集合的起始索引值
                if (start >= list.size) {
                    break
                }
                var end = size + start//分割后子集合的结束索引值
                if (end > list.size) {
                    end = list.size
                }
                result.add(list.subList(start, end))
            }
            log("splitBySize size=${count}")
        }
        return result
    }


    fun log(logContent: String?) {
    }

    /**
     * The default null lets an implementation fall back to its own view.
     */
    fun updateScrollEndPosition(targetRv: RecyclerView? = null)

    fun startOrUpdateExposure(isNeedExposure: Boolean, action: (T) ->Unit) {
        logTabInfo("LeaveExposure====", "startOrUpdateExposure start isNeedExposure=$isNeedExposure")
        if (isNeedExposure && isExposureEnabled()) {
        }
        // action receives indexInfo on every call, whatever either flag says.
        action.invoke(indexInfo)
        log("startOrUpdateExposure end exIndexInfo=${indexInfo}")
    }

    companion object {

    }
}
