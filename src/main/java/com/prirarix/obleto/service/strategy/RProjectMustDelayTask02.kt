/*
 * Delayed must-run R task that launches the JS bundle hot update, starts hot .so loading on newer
 * devices and checks pay info, then sleeps for three times the base delay.
 */
package com.prirarix.obleto.service.strategy

import android.content.Context
import android.os.Build
import com.prirarix.yunjicore.HotLoadSo.HotLoadSoService
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.AppUrlConfig
import com.obleto.prirarix.personalized.utils.PayTools
import com.obleto.prirarix.rn.hotupdate.HotUpdateService

class RProjectMustDelayTask02(val context: Context) :
    InitTask("R_Project_MustDelayTask02") {

    override fun run(name: String) {
        YjLog.appInfoLog("InitiTaskFractory", "-------load RProjectMustDelayTask02---3------")
        HotUpdateService.launch(context, AppUrlConfig.HOT_JSBUNDLE_URL)

        //在android 6以上的系统中进行so加载
        if (Build.VERSION.SDK_INT > 22) HotLoadSoService.launchHotLoad(context, false)
        PayTools.checkSePayInfo()

        // This is 3000 ms with the default base delay.
        sleepFor(InitStrategyFactory.baseDelay*3)

    }

}
