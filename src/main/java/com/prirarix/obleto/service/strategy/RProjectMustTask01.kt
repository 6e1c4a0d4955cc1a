/*
 * Must-run R task that checks the app version, runs the consent-gated InitUtils.checkAndReportUser
 * through PrivacyAuthority, then sleeps for the base delay.
 */
package com.prirarix.obleto.service.strategy

import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.utils.VersionUtil

class RProjectMustTask01 : InitTask("R_Project_MustTask01") {
    override fun run(name: String) {
        YjLog.appInfoLog("InitiTaskFractory", "-------load RProjectMustTask01---1------")
        VersionUtil.checkVersion(null)
        val privacyAuthority = PrivacyAuthority()
        privacyAuthority.initUtils()
        sleepFor(InitStrategyFactory.baseDelay*1)
    }
}
