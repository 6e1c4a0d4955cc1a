/*
 * Common base for page reports that captures device model, heap limit, free memory, CPU core count
 * and thread count at construction, alongside a settable page URL and log text.
 */
package com.obleto.report.monitor.bean

import android.os.Build
import com.obleto.report.monitor.apm.RuntimeHelpers

open class BaseNewPageInfo : BasePageInfo() {
    var deviceType = Build.MANUFACTURER+"_"+Build.MODEL  //手机型号
    val memoryTotalSize = Runtime.getRuntime().maxMemory() / 1048576L//Java内存总大小(M)
    val memoryAvailableSize = RuntimeHelpers.getInstance().freeMemory.toLong()//可用内存(M)
    val cpuNum = RuntimeHelpers.getInstance().cpuCount  //cpu核数
    var h5PageUrl = "" //h5页面链接
    val threadNum = Thread.activeCount().toString() //app当前运行线程Num
    var nativeLog = ""//原生日志
}
