/*
 * Logs every exception caught in com.obleto or com.prirarix code, outside aspects and
 * NoSuchKeyException handlers, along with where it was caught. A singleton is created when the
 * companion initialises, and aspectOf hands it to the woven code. handleException logs the source
 * location and then calls logThrowable. logThrowable writes the top trace in full and passes
 * suppressed exceptions and causes to the recursive appendThrowable. All of them share one
 * identity set, so a cycle in the chain is printed only once.
 */
package com.prirarix.obleto.aop

import com.obleto.prirarix.log.YjLog
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.annotation.Aspect
import org.aspectj.lang.annotation.Before
import java.util.Collections
import java.util.IdentityHashMap

@Aspect
class TryCatchAspect {
    companion object {
        /**
         * Set once during companion init; aspectOf returns it on every call.
         */
        private var instance: TryCatchAspect? = null
        /**
         * Keeps the failure from createAspect so aspectOf can attach it as the cause.
         */
        private var bindError: Throwable? = null
        init {
            try {
                createAspect()
            } catch (e: Throwable) {
                bindError = e
            }

        }

        fun createAspect() {
            instance = TryCatchAspect()
        }

        @JvmStatic
        fun aspectOf(): TryCatchAspect {
            val aspectOf = instance
            if (aspectOf != null) {
                return aspectOf
            } else {
                throw NoAspectBoundException("com.prirarix.obleto.aop.TryCatchAspect", bindError)
            }
        }
    }

    /**
     * 打印出所有的log的堆栈信息
     */
    private fun appendThrowable(sb:StringBuilder, throwable:Throwable, enclosingTrace:Array<StackTraceElement>, caption:String, prefix:String, dejaVu:MutableSet<Throwable>) {
        // Membership is by identity, so a cause chain that loops back prints a marker instead of
        // recursing forever.
        if (dejaVu.contains(throwable)) {
            sb.append("\t[CIRCULAR REFERENCE:$throwable]").appendln()
        } else {
            dejaVu.add(throwable) //加入拦截set中
            val trace = throwable.stackTrace
            var mi = trace.size - 1

            var ei = enclosingTrace.size - 1
            // Walks both traces from their ends while frames match, e.g. 10 frames whose last 4
            // equal the enclosing trace leave mi=5.
            while (mi >= 0 && ei >= 0 && trace[mi] == enclosingTrace[ei]) {
                    --mi
                    --ei
            }


            // Continuing the example, 10-1-5 gives 4, which prints as "... 4 more" after frames
            // 0..5.
            val framesInCommon = trace.size - 1 - mi

            sb.append(prefix + caption + throwable).appendln()

            for (i in 0..mi)
                sb.append(prefix + "\t" + "at " + trace[i]).appendln()

            if (framesInCommon != 0) {
                sb.append("$prefix\t... $framesInCommon more").appendln()
            }

            /*
        * Print suppressed exceptions indented one level deeper.
        */
            for (se in throwable.suppressed) {
                // Suppressed exceptions are trimmed against this throwable's trace and get one
                // more tab.
                appendThrowable(sb, se, trace, "Suppressed: ", "$prefix\t", dejaVu)
            }

            val ourCause = throwable.cause
            if (ourCause != null) {
                // A cause keeps the same indentation as the throwable it belongs to.
                appendThrowable(sb, ourCause, trace, "Caused by: ", prefix, dejaVu)
            }
        }
    }

    private fun logThrowable(throwable: Throwable) {
        // Identity set: distinct exceptions that are equal by equals are still both printed; the
        // root goes in first so a cause pointing back to it is marked circular.
        val dejaVu = Collections.newSetFromMap(IdentityHashMap<Throwable, Boolean>())
        dejaVu.add(throwable) //加入拦截set中

        // The top-level exception prints every frame with no shared-frame trimming.
        val sb = StringBuilder().append(throwable).appendln()
        val trace = throwable.stackTrace
        for (i in trace.indices) {
            sb.append("\t" + "at " + trace[i]).appendln()
        }
        for (se in throwable.suppressed) {
            appendThrowable(sb, se, trace, "Suppressed: ", "\t", dejaVu)
        }

        val ourCause = throwable.cause
        if (ourCause != null) {
            appendThrowable(sb, ourCause, trace, "Caused by: ", "", dejaVu)
        }

        YjLog.appErrTry("TryCatchAspect", sb.toString())
    }

    /**
     * Runs before each catch block for Throwable types in com.obleto or com.prirarix code, skipping
     * NoSuchKeyException handlers and handlers inside aspects, including this one.
     */
    @Before("handler(java.lang.Throwable+) && !handler(com.facebook.react.bridge.NoSuchKeyException) && (within(com.obleto..*) || within(com.prirarix..*)) && !within(@org.aspectj.lang.annotation.Aspect *)")
    fun handleException(point: JoinPoint) {
        try {
            val args = point.args
            // For a handler join point the first argument is the caught exception.
            if (args.isNotEmpty()) {
                val t = args[0]
                if (t is Throwable) {
                    val s = point.sourceLocation
                    // Without a source location nothing is logged, not even the trace.
                    if (s != null) {
                        YjLog.appErrTry("TryCatchAspect", "异常发生在 ${s.fileName} 的 第 ${s.line} 行：$t")

                        logThrowable(t)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
