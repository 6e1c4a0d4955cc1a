/*
 * Optional R task that loads the URL config, calls
 * SettingPersenter.loadWithoutCodePayIfAuthenticated, then sleeps for the base delay.
 */
package com.prirarix.obleto.service.strategy

import com.prirarix.obleto.utils.InitUtils
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.user.activity.setting.presenter.SettingPersenter

class RProjectOptionalTask01 : InitTask("R_Project_OptionalTask01") {

    override fun run(name: String) {
        YjLog.appInfoLog("InitiTaskFractory", "-------load RProjectOptionalTask01---4------")
        InitUtils.loadUrlConfig()
        SettingPersenter.loadWithoutCodePayIfAuthenticated()
        sleepFor(InitStrategyFactory.baseDelay*1)
    }

}
