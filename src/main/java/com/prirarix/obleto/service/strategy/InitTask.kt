/*
 * Base for the init tasks, which run async by default, with a shared sleep helper.
 */
package com.prirarix.obleto.service.strategy

import com.effective.android.anchors.Task

abstract class InitTask(id: String, isAsyncTask: Boolean = true) : Task(id, isAsyncTask) {

    fun  sleepFor(sleepTime: Number){
        try {
            // Callers pass Long values derived from baseDelay, which this cast requires; any
            // exception thrown here is swallowed by the catch.
            Thread.sleep(sleepTime as Long)
        } catch (e: Exception) {
            // 异常交由 TryCatchAspect 切面处理
        }
    }

}
