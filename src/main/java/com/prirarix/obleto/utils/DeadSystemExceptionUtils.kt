/*
 * Replaces the process's Instrumentation, through reflection on ActivityThread, with a subclass
 * that swallows DeadSystemException, but only when RomUitls.isHuaweiRom() is true and the SDK
 * level is P or Q. The object's init builds an AspectJ join point once. The catch block of
 * installCatchInstrumentation uses it to pass any reflection failure to TryCatchAspect before
 * printing the stack trace. CatchInstrumentation returns true for exceptions whose text names
 * DeadSystemException and defers to the base class for everything else.
 */
package com.prirarix.obleto.utils

import android.app.Instrumentation
import android.os.Build
import com.prirarix.obleto.aop.TryCatchAspect
import com.prirarix.yunjicore.utils.RomUitls
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

object DeadSystemExceptionUtils {

    /**
     * Compared against Build.VERSION.SDK_INT with contains, so only API 28 and 29 qualify.
     */
    val affectedSdkVersions = arrayListOf(
        Build.VERSION_CODES.P,//9.0
        Build.VERSION_CODES.Q//10.0
    )

    //AOP
    private lateinit var exceptionStaticPart: JoinPoint.StaticPart

    init {
        // Runs on first access of the object, so exceptionStaticPart is set before any catch block
        // reads it; reading an unset lateinit would throw.
        initPointcuts()
    }

    private fun initPointcuts() {
        val factory = Factory("DeadSystemExceptionUtils.kt", DeadSystemExceptionUtils::class.java)
        exceptionStaticPart = factory.makeSJP(
            "exception-handler",
            factory.makeCatchClauseSig(
                DeadSystemExceptionUtils::class.java.name,
                java.lang.Exception::class.java.name,
                "e"
            ),
            46
        )
    }

    /**
     * 通过反射将ActivityThread的mInstrumentation替换为CatchInstrumentation
     */
    @JvmStatic
    fun installCatchInstrumentation() {
        try {
            // Both the Huawei check and the SDK list must match, otherwise nothing is replaced.
            if (RomUitls.isHuaweiRom() && affectedSdkVersions.contains(Build.VERSION.SDK_INT)) {
                val activityThread = Class.forName("android.app.ActivityThread");
                val currentActivityThread =
                    activityThread.getDeclaredMethod("currentActivityThread");
                // currentActivityThread is static, so it is invoked with a null receiver.
                val currentActivityThreadValue = currentActivityThread.invoke(null);
                val mInstrumentationField =
                    currentActivityThreadValue.javaClass.getDeclaredField("mInstrumentation");
                // mInstrumentation is not public, so access must be opened before set can write
                // it.
                mInstrumentationField.setAccessible(true);
                mInstrumentationField.set(
                    currentActivityThreadValue,
                    CatchInstrumentation()
                );
            }
        } catch (e: Exception) {
            // The receiver and target are null because the call happens in a static context.
            val exception = Factory.makeJP(exceptionStaticPart, null, null, e)
            TryCatchAspect.aspectOf().handleException(exception)
            e.printStackTrace()
        }
    }


    /**
     * 吞掉DeadSystemException，其余异常交给默认处理
     */
    class CatchInstrumentation : Instrumentation() {
        /**
         * Returning true tells the framework the exception is handled. Matching is on the toString
         * text, so any throwable whose class name or message contains the word is swallowed.
         */
        override fun onException(obj: Any?, e: Throwable): Boolean {
            // DeadSystemException exists only from API 24 (N) on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (e.toString().contains("DeadSystemException")) {
                    return true;
                }
            }
            return super.onException(obj, e);
        }
    }

}
