/*
 * Reports how long the app stayed open, together with the device coordinates, and shows a
 * floating-widget toast on a HomeAdapter when the launching intent asks for it. reportStayDuration
 * reads coordinates from MonitorLocationUtils. It keeps 0.0 for both when they are missing or
 * reading them throws, then sends an exposure event with the elapsed seconds. The object's init
 * builds the join point that routes that failure to TryCatchAspect.
 */
package com.prirarix.obleto.utils

import android.content.Intent
import com.prirarix.utils.Cxt
import com.prirarix.obleto.activity.main.home.HomeAdapter
import com.prirarix.obleto.aop.TryCatchAspect
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.utils.CommonTools
import com.obleto.report.behavior.news.YjReportEvent
import com.obleto.report.monitor.utils.MonitorLocationUtils
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

object HomeUtils {

    //AOP
    private lateinit var exceptionStaticPart: JoinPoint.StaticPart

    init {
        initPointcuts()
    }


    private fun initPointcuts() {
        val factory = Factory("HomeUtils.kt", HomeUtils::class.java)
        exceptionStaticPart = factory.makeSJP(
            "exception-handler",
            factory.makeCatchClauseSig(
                HomeUtils::class.java.name,
                Exception::class.java.name,
                "e"
            ),
            49
        )
    }

    /**
     * 上报APP停留时长及经纬度
     *
     * @param startTime 开始时间（毫秒），为0时不上报
     */
    @JvmStatic
    fun reportStayDuration(startTime: Long) {
        // Zero means no start time was recorded, so no event is sent.
        if (startTime == 0L) {
            return
        }
        var latitude = 0.0
        var longitude = 0.0
        val location =
            MonitorLocationUtils.getInstance().getLocation(Cxt.get())
        try {
            // Needs at least two entries that both pass isNotEmpty; index 0 is read as longitude
            // and index 1 as latitude.
            if (location != null && location.size > 1 && isNotEmpty(
                    location[0]
                ) && isNotEmpty(location[1])
            ) {
                longitude = location[0]
                latitude = location[1]
            }
        } catch (e: Exception) {
            val exception = Factory.makeJP(exceptionStaticPart, null, null, e)
            TryCatchAspect.aspectOf().handleException(exception)
            e.printStackTrace()
        }
        // Milliseconds become fractional seconds, e.g. a start 12,345 ms ago gives 12.345 before
        // CommonTools.formatOneDecimal formats it.
        val duration = (System.currentTimeMillis() - startTime) / 1000.0
        // Sent even when no location was found, with both coordinates as "0.0".
        YjReportEvent.exposure().withPageId("10001")
            .withPointId("33099")
            .withTabName("APP停留时长")
            .putStringValue("longitude", longitude.toString())
            .putStringValue("latitude", latitude.toString())
            .withBrowseTime(CommonTools.formatOneDecimal(duration)).send()
    }


    /**
     * 显示悬浮组件提示
     *
     * @param intent
     * @param targetFragment
     */
    @JvmStatic
    fun showSuspensionHint(
        intent: Intent?,
        targetFragment: HomeAdapter?
    ) {
        // With either argument null, nothing is shown.
        if (intent == null || targetFragment == null) {
            return
        }
        if (intent.getBooleanExtra("suspension", false)) {
            // getStringExtra returns null when "toastHint" is absent, and that null is passed on
            // as is.
            targetFragment.showToast(intent.getStringExtra("toastHint"))

        }
    }

}
