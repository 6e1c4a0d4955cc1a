/*
 * Opening init task: it runs the optional loadStart callback, if one is given, then logs; it is
 * also the fallback for unknown task names.
 */
package com.prirarix.obleto.service.strategy

import com.obleto.prirarix.log.YjLog

class StartTask(val loadStart: (() -> Unit)?) : InitTask("start_task") {

    override fun run(name: String) {
        loadStart?.invoke()
        //需要在子线程执行的任务
        YjLog.appInfoLog("InitiTaskFractory", "-------开启整个Task任务------")
    }

}
