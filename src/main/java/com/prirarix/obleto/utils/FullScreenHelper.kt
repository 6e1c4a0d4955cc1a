/*
 * Gives MIUI 12 and later a translucent status bar and a white navigation bar through
 * ImmersionBar, and leaves other systems unchanged. applyImmersiveBar logs whether a navigation
 * bar exists and skips finishing activities. It then checks OSUtils.isMIUI and isMiui12OrLater
 * before building and initializing the bar. The companion's init prepares the AspectJ join point
 * that isMiui12OrLater hands to TryCatchAspect when the version text cannot be parsed.
 */
package com.prirarix.obleto.utils

import android.app.Activity
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.OSUtils
import com.prirarix.obleto.R
import com.prirarix.obleto.aop.TryCatchAspect
import com.obleto.prirarix.log.YjLog
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class FullScreenHelper {

    companion object {

        private lateinit var exceptionStaticPart: JoinPoint.StaticPart

        init {
            initPointcuts()
        }

        private fun initPointcuts() {
            val factory = Factory("FullScreenHelper.kt", FullScreenHelper.Companion::class.java)
            exceptionStaticPart = factory.makeSJP(
                "exception-handler",
                factory.makeCatchClauseSig(
                    FullScreenHelper.Companion::class.java.name,
                    java.lang.NumberFormatException::class.java.name,
                    "e"
                ),
                55
            )
        }

        /**
         * 是否为MIUI12及以上
         */
        fun isMiui12OrLater(): Boolean {
            val miuiVersion = OSUtils.getMIUIVersion()
            if (miuiVersion.isNotEmpty()) {
                try {
                    // Drops the first character and parses the rest, so "V12" gives 12 and true,
                    // and "V11" gives false. "V12.5" throws NumberFormatException and ends in
                    // false.
                    val miui = miuiVersion.substring(1).toInt()
                    return miui >= 12
                } catch (e: NumberFormatException) {
                    val exception = Factory.makeJP(exceptionStaticPart, this, null, e)
                    TryCatchAspect.aspectOf().handleException(exception)
                }
            }
            return false
        }

        /**
         * MIUI12及以上设置半透明状态栏和白色导航栏，其余维持原状。
         */
        @JvmStatic
        fun applyImmersiveBar(activity: Activity) {
            YjLog.appInfoLog(
                "FullScreenHelper",
                "smartNavigationBar isNavigationExist " + ImmersionBar.hasNavigationBar(activity)
            )
            if (!activity.isFinishing) {
                // isMiui12OrLater is called only after OSUtils.isMIUI() is true.
                if (OSUtils.isMIUI() && isMiui12OrLater()) {
                    val bar = ImmersionBar.with(activity)
                        .statusBarColor(R.color.transparent, 0.5F)
                        .navigationBarColor(R.color.white)
                    // The dark icon tint at full strength is added only when a navigation bar is
                    // present.
                    if (ImmersionBar.hasNavigationBar(activity)) {
                        bar.navigationBarDarkIcon(true, 1.0F)
                    }
                    // Nothing is applied to the window until init() is called on the configured
                    // bar.
                    bar.init()
                }
            }
        }

    }

}
