/*
 * Delayed must-run L task that passes its context to PrivacyAuthority.initPrivacy, then sleeps for
 * half the base delay.
 */
package com.prirarix.obleto.service.strategy

import android.content.Context
import com.obleto.prirarix.log.YjLog

class LProjectMustDelayTask01(val context: Context) :
    InitTask("L_Project_MustDelayTask01") {

    override fun run(name: String) {
        YjLog.appInfoLog("InitiTaskFractory", "-------load L==LProjectMustDelayTask01----3-----")
        val privacyAuthority = PrivacyAuthority()
        // initPrivacy returns at once unless login_protocol_pop is 1.
        privacyAuthority.initPrivacy(context)
        sleepFor(InitStrategyFactory.baseDelay/2)
    }
}
