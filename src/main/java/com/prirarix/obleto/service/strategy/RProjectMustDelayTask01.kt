/*
 * Delayed must-run R task that runs the MainModel login check, then
 * LoginPresenter.checkLoginStatus with a null argument, then sleeps for the base delay.
 */
package com.prirarix.obleto.service.strategy

import com.prirarix.obleto.activity.main.MainModel
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.comm.login.LoginPresenter

class RProjectMustDelayTask01 :
    InitTask("R_Project_MustDelayTask01") {

    override fun run(name: String) {
        YjLog.appInfoLog("InitiTaskFractory", "-------load RProjectMustDelayTask01---3------")
        MainModel().checkLogin()

        LoginPresenter.checkLoginStatus(null)

        sleepFor(InitStrategyFactory.baseDelay*1)
    }

}
