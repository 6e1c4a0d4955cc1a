/*
 * Final task of the init graph: it logs completion, then calls the supplied loadEnd callback.
 */
package com.prirarix.obleto.service.strategy

import com.obleto.prirarix.log.YjLog

class EndTask(val loadEnd: () -> Unit) : InitTask("end_task") {
    override fun run(name: String) {
        //需要在子线程执行的任务
        YjLog.appInfoLog("InitiTaskFractory", "-------结束整个Task任务------")
        loadEnd()
    }
}
