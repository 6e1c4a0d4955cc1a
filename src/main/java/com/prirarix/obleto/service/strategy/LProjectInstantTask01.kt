/*
 * Instant L task that reads the login_protocol_pop preference, then sleeps for half the base
 * delay.
 */
package com.prirarix.obleto.service.strategy

import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.AppPreference

class LProjectInstantTask01 : InitTask("L_Project_InstantTask01") {

    override fun run(name: String) {
        //需要在子线程执行的任务
        YjLog.appInfoLog("InitiTaskFractory", "-------load L==LProjectInstantTask01----2-----")
        AppPreference.getInstance().getInt("login_protocol_pop", 0)
        // With baseDelay at 1000 this sleeps 500 ms.
        sleepFor(InitStrategyFactory.baseDelay/2)
    }

}
