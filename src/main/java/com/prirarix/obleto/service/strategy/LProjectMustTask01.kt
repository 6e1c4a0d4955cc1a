/*
 * Must-run L task that creates any missing database tables, records the app version code after an
 * upgrade and starts HttpDns setup, then sleeps for half the base delay.
 */
package com.prirarix.obleto.service.strategy

import com.prirarix.utils.Cxt
import com.prirarix.obleto.MainAppPreference
import com.prirarix.yunjicore.utils.PhoneUtils
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.BoHelp

class LProjectMustTask01 : InitTask("L_Project_MustTask01") {

    override fun run(name: String) {
        YjLog.appInfoLog("InitiTaskFractory", "-------load L==LProjectMustTask01----1-----")
        val dbHelper = BoHelp.getInstance().getDbHelper()

        dbHelper.createAllTableIfNotExists()

        //升级后，第一次进来，把当前的版本号存起来
        val currentAppVersion = MainAppPreference.getInstance2().getAppVersion()
        val versionCode = PhoneUtils.getAppVersionCode(Cxt.get())
        // The stored version only ever rises: stored 10 with installed 12 saves 12, while stored
        // 12 leaves it unchanged.
        if (currentAppVersion < versionCode) {
            MainAppPreference.getInstance2().saveAppVersion(versionCode)
        }

        val privacyAuthority = PrivacyAuthority()
        // initHttpDns does nothing unless login_protocol_pop is 1.
        privacyAuthority.initHttpDns()
        sleepFor(InitStrategyFactory.baseDelay/2)
    }
}
