/*
 * Adjusts Lottie internals through reflection. attachFailureListener replaces a view's
 * failureListener field with a dynamic proxy that forwards every call to a LottieListener that
 * ignores its Throwable, so failures reported through that field are dropped. attachLottieTask
 * wraps replaceExecutor in a DelayInitDispatcher task. When that task runs, replaceExecutor swaps
 * the static LottieTask.EXECUTOR for a cached thread pool built with YJThreadFactory("Lottie-").
 */
package com.obleto.foundlib.utils

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.LottieTask
import com.prirarix.yunjicore.hook.init.DelayInitDispatcher
import com.obleto.prirarix.personalized.executor.YJThreadFactory
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.Executors

class LottieDelegate {
    companion object {
        @JvmStatic
        fun attachFailureListener(view: LottieAnimationView?) {
            if (view != null) {
                val clazz = view.javaClass
                val field = clazz.getDeclaredField("failureListener")
                    ?: return
                // The field is made accessible so that set can write it from outside the view's
                // class.
                field.isAccessible = true

                val proxy = Proxy.newProxyInstance(
                    clazz.classLoader, arrayOf<Class<*>>(LottieListener::class.java),
                    object : InvocationHandler {
                        /* 吞掉错误信息 */
                        fun swallowError(e: Throwable) {}

                        /* 什么都不干*/
                        fun swallowErrorQuietly(e: Throwable) {}

                        // Calls that carry arguments, such as onResult, go to a fresh no-op
                        // listener; calls without arguments, such as toString, go to the quiet
                        // variant.
                        override fun invoke(proxy: Any?, method: Method, args: Array<out Any>?): Any? {
                            if (args != null) {
                                return method.invoke(LottieListener<Throwable> { e -> swallowError(e) }, *args)
                            } else {
                                return method.invoke(LottieListener<Throwable> { e -> swallowErrorQuietly(e) })
                            }
                        }

                    }
                )

                field.set(view, proxy)
            }
        }

        @JvmStatic
        fun attachLottieTask(): DelayInitDispatcher.Task {
            // The swap happens only when the dispatcher runs this task, not when the task is
            // created.
            return object : DelayInitDispatcher.Task(true, "attachLottieTask") {
                override fun run() {
                    replaceExecutor()
                }
            }
        }

        fun replaceExecutor() {
            val executor = LottieTask.EXECUTOR
            val field = LottieTask::class.java.getDeclaredField("EXECUTOR")
            field.isAccessible = true
            // EXECUTOR is a static field, so set receives null as its target object.
            field.set(null, Executors.newCachedThreadPool(YJThreadFactory("Lottie-")))
        }
    }

}
