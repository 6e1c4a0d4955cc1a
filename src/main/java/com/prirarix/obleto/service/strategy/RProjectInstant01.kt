/*
 * Instant R task that only logs, then sleeps for half the base delay, which is 500 ms by default.
 */
package com.prirarix.obleto.service.strategy

import com.obleto.prirarix.log.YjLog

class RProjectInstant01 : InitTask("R_Project_InstantTask01") {

    override fun run(name: String) {
        //需要在子线程执行的任务
        YjLog.appInfoLog("InitiTaskFractory", "-------load RProjectInstant01---2------")
        sleepFor(InitStrategyFactory.baseDelay/2)
    }

}
