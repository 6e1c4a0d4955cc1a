/*
 * Optional L task that starts the monitor service, saves the current account if it is missing and
 * sets float_service to false. When a ticket is present it also loads the order switch configs,
 * then sleeps for twice the base delay.
 */
package com.prirarix.obleto.service.strategy

import android.content.Context
import com.prirarix.obleto.MainAppPreference
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.order.activity.orders.presenter.OrderPresenter
import com.obleto.prirarix.personalized.BoHelp
import com.obleto.prirarix.user.activity.setting.dao.SwitchAccountDAO
import com.obleto.report.monitor.service.MonitorService

class LProjectOptionalTask01(val context: Context) :
    InitTask("L_Project_OptionalTask01") {

    override fun run(name: String) {
        //需要在子线程执行的任务
        YjLog.appInfoLog("InitiTaskFractory", "-------load L==ProjectOptionalTask01----4-----")
        MonitorService.start(context)
        SwitchAccountDAO.getInstance().saveCurrentAccountIfMissing()

        MainAppPreference.getInstance2().save("float_service", false)

        YjLog.appInfoLog("InitiTaskFractory", "onHandleIntent end ")
        val ticket = BoHelp.getInstance().getTicket()
        // An empty ticket skips loading the switch configs.
        if (ticket.isNotEmpty()) {
            OrderPresenter.loadSwitchConfigs()
        }
        // This is 2000 ms with the default baseDelay of 1000.
        sleepFor(InitStrategyFactory.baseDelay*2)
    }

}
