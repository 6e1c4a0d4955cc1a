/*
 * Measures how long a page takes from content setup to its first drawn frame, using AspectJ
 * around-advice on BaseYJActivity and RenderFrameLayout. The content-setup advice records a start
 * time under the activity class name and wraps the page's root view in a RenderFrameLayout. The
 * first dispatchDraw of that layout records the end time and reports the difference to the
 * registered listeners. All state lives in companion fields shared by every activity, and timing
 * happens only when allViewLoadSwitch is on and the page is ACT_Main or testViewLoadSwitch is set.
 */
package com.prirarix.obleto.monitor

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.prirarix.obleto.activity.main.ACT_Main
import com.obleto.prirarix.base.activity.BaseYJActivity
import com.obleto.prirarix.log.YjLog
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.ProceedingJoinPoint
import org.aspectj.lang.annotation.Around
import org.aspectj.lang.annotation.Aspect
import java.lang.reflect.Method
import kotlin.math.abs
import kotlin.math.min

/**
 * Desc 记录首屏加载耗时, 打Activity的point Cut, 代理RenderFrameLayout#dispatchDraw
 */
@Aspect
class RenderAspect {

    /**
     * Holds the single aspect instance that woven code fetches through aspectOf. If building it
     * fails, the error is kept and reported as the cause when aspectOf is called.
     */
    companion object {

        private var instance: RenderAspect? = null
        private var bindError: Throwable? = null
        init {
            try {
                instance = RenderAspect()
            } catch (e: Throwable) {
                bindError = e
            }
        }

        /**
         * The woven aspect's binding: the one instance built at class init.
         */
        @JvmStatic
        fun aspectOf(): RenderAspect {
            return instance ?: throw NoAspectBoundException("com.prirarix.obleto.monitor.RenderAspect", bindError)
        }

        const val TAG = "RenderAspect"
        var mainRenderListener: IRenderActivity? = null
        var renderListener: IRenderActivity? = null
        var testViewLoadSwitch: Boolean = false // 为true时非主页也统计首屏耗时

        /**
         * Keyed by activity class name. The inner map maps RenderLifeCycle names to
         * System.currentTimeMillis stamps: OnCreate for the start and OneRender for the first
         * draw. Two live instances of one class share an entry.
         */
        val renderTimes: java.util.HashMap<String, java.util.HashMap<String, Long>> = hashMapOf()
        /**
         * A class name being present means its first draw was already handled, so later draws pass
         * straight through until onDestroy removes it.
         */
        val renderDrawNum: java.util.HashMap<String, Int> = hashMapOf()

        /**
         * Master switch checked by the content and draw advice; when it is false, both just run
         * the original code.
         */
        @JvmField
        var allViewLoadSwitch: Boolean = true
    }

    /**
     * 将AppCompatActivity的onCreate方法处理
     * @param joinPoint
     */
    private fun aspectBaseOnCreate(joinPoint: ProceedingJoinPoint) {
        try {
            val activity = joinPoint.target as AppCompatActivity
            if (joinPoint.args[0] is Int) {
                joinPoint.proceed()
            } else {
                joinPoint.proceed()
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
            return
        }
    }

    @Around("execution(* com.obleto.prirarix.base.activity.BaseYJActivity.addSetContentView())")
    fun aspectOnCreate(joinPoint: ProceedingJoinPoint) {
        // Tracks whether the original method already ran, so the catch block runs it only when it
        // has not.
        var proceeded = false
        try {

            if (!allViewLoadSwitch) {
                proceeded = true
                joinPoint.proceed()
                return
            }

            val target = joinPoint.target
            val testWithOpen = testViewLoadSwitch
            // Parsed as (not ACT_Main and test switch off) or not BaseYJActivity. Such targets run
            // unchanged and are not timed.
            if (target !is ACT_Main && !testWithOpen || target !is BaseYJActivity) {
                proceeded = true
                joinPoint.proceed()
                return
            }

            var clazz: Class<*> = target.javaClass
            val renderTime = hashMapOf<String, Long>()
            renderTime[RenderLifeCycle.OnCreate.name] = System.currentTimeMillis()

            renderTimes[clazz.name] = renderTime

            do {
                // Walks up from the concrete class to the class whose simple name matches
                // BaseYJActivity, because the reflected members are declared there. If none
                // matches, superclass becomes null, the exception is caught and the original
                // method runs.
                clazz = clazz.superclass!!   // 这里需要递归找到基类, 否则反射子类会出问题
            } while (clazz.simpleName != BaseYJActivity::class.java.simpleName)

            // 是否存在dataBinding
            val isDataBindingMethod = clazz.getDeclaredMethod("isDataBinding")
            isDataBindingMethod.isAccessible = true
            // Data-binding pages take the else branch and keep their original content setup, so
            // they get no RenderFrameLayout and no first-draw report.
            val isDataBindingValue = isDataBindingMethod.invoke(target) as Boolean
            isDataBindingValue.let {

                // not use dataBinding
                if (!it) {
                    val getViewMethod = clazz.getDeclaredMethod("getView")
                    getViewMethod.isAccessible = true
                    val contentValue = getViewMethod.invoke(target)

                    // 这里设置上下文对象
                    val field = clazz.getDeclaredField("activity")
                    field.isAccessible = true
                    val activity = field[target] as Context

                    val renderFrameLayout = RenderFrameLayout(activity)
                    renderFrameLayout.removeAllViews()

                    // With no prebuilt view, the layout id returned by setLayoutId is inflated
                    // with no parent and placed in the wrapper instead.
                    if (null == contentValue) {
                        val setLayoutIdMethod: Method = clazz.getDeclaredMethod("setLayoutId")
                        setLayoutIdMethod.isAccessible = true
                        val intValue = setLayoutIdMethod.invoke(target) as Int
                        val view: View = LayoutInflater.from(activity).inflate(intValue, null)
                        renderFrameLayout.addView(view)
                    } else {
                        renderFrameLayout.addView(contentValue as View)
                    }

                    (target as BaseYJActivity).setContentView(renderFrameLayout)
                } else {
                    proceeded = true
                    joinPoint.proceed()
                }
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
            if (proceeded) throw ex
            joinPoint.proceed()
        }
    }

    /**
     * 进入onCreate时清除该页面之前记录的渲染时间
     * @param joinPoint
     */
    @Around("execution(* com.obleto.prirarix.base.activity.BaseYJActivity.onCreate(..))")
    fun aspectOnCreateOrigin(joinPoint: ProceedingJoinPoint) {
        try {
            val target = joinPoint.target
            val activityName = target.javaClass.name
            // Drops a start time left by an earlier instance of the same class; renderDrawNum is
            // not touched here.
            if (renderTimes.containsKey(activityName)) {
                renderTimes.remove(activityName)
            }
        } catch (ex: Exception) {

        }

        joinPoint.proceed()
    }

    /**
     * 页面销毁时清除缓存数据
     * @param joinPoint
     */
    @Around("execution(* com.obleto.prirarix.base.activity.BaseYJActivity.onDestroy())")
    fun aspectOnDestroy(joinPoint: ProceedingJoinPoint) {
        try {
            val target = joinPoint.target
            val activityName = target.javaClass.name
            if (renderTimes.containsKey(activityName)) {
                renderTimes.remove(activityName)
                renderDrawNum.remove(activityName)
            }
        } catch (exception: java.lang.Exception) {
            exception.printStackTrace()
        }
        joinPoint.proceed()
    }

    @Around("execution(* com.prirarix.obleto.monitor.RenderFrameLayout.dispatchDraw(..))")
    fun aspectOnDraw(joinPoint: ProceedingJoinPoint) {
        try {

            if (!allViewLoadSwitch) {
                joinPoint.proceed()
                return
            }

            val renderFrameLayout = joinPoint.target as RenderFrameLayout
            val context = renderFrameLayout.context
            val activityName = context.javaClass.name
            val testWithOpen = testViewLoadSwitch
            if (context !is ACT_Main && !testWithOpen || context !is BaseYJActivity) {
                joinPoint.proceed()
                return
            }

            // The marker is set before proceed, so only the first draw per class name is timed.
            if (renderDrawNum.containsKey(activityName)) {
                joinPoint.proceed()
                return
            }

            val end: Long = System.currentTimeMillis()
            var map: HashMap<String, Long>? = renderTimes[activityName]
            map?.set(RenderLifeCycle.OneRender.name, end)

            renderDrawNum[activityName] = 1

            joinPoint.proceed() // 这里才真正执行渲染

            map = renderTimes[activityName]
            // With no recorded start, such as when the content was not wrapped by aspectOnCreate,
            // nothing is reported.
            val onCreate = map?.get(RenderLifeCycle.OnCreate.name) ?: return
            if (onCreate > 0) {
                var timeTake = end - onCreate
                val renderTime = renderFrameLayout.renderTime
                // When the elapsed time and the layout's renderTime differ by more than 100, the
                // smaller is used. For example, onCreate 1000, end 1450 and renderTime 300 give
                // 450 against 300, a gap of 150, so 300 is used.
                if (abs(timeTake-renderTime)>100) {
                    timeTake = min(timeTake, renderTime)
                }
                YjLog.appInfoLog(TAG, "页面：$activityName >>> 耗时： ${end - onCreate}ms ; ${renderTime}ms, end= $timeTake")
                if (context is ACT_Main) {
                    mainRenderListener?.renderFirstDraw(activityName, timeTake)
                }
                // The main-page listener gets the adjusted value, while renderListener gets the
                // raw end minus onCreate.
                renderListener?.renderFirstDraw(activityName, end - onCreate)
            }

        } catch (ex: Exception) {
            ex.printStackTrace()
            joinPoint.proceed()
        }

    }
}
