/*
 * Shows the agreement dialog unless consent is already stored, and wires its two buttons.
 * Confirming stores login_protocol_pop as 1, sets the privacy flag, starts the services and core
 * components and passes true to the observer. Cancelling stores 2 and passes false.
 */
package com.prirarix.obleto.activity.welcome

import android.app.Activity
import androidx.lifecycle.Observer
import com.prirarix.obleto.ObleToApplication
import com.prirarix.obleto.service.InitializeService2
import com.prirarix.obleto.service.strategy.PrivacyAuthority
import com.obleto.prirarix.login.RegisterAgreeDialog
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.comm.BaseYJConstants
import com.obleto.prirarix.rn.RNSonicManager
import com.obleto.report.behavior.news.YjReportEvent

object PrivacyPolicyDialogUtils {
	@JvmStatic
	fun showPrivacyDialog(activity: Activity, observer: Observer<Boolean>?) {
		var url: String? = "https://static.shop.example/html/user/agreements.html"
		url = BaseYJConstants.appendTimestamp(url)
		val registerAgreeDialog = RegisterAgreeDialog(activity, url)
		// The listener is attached before the consent check, so a dialog is built even when it is
		// never shown.
		registerAgreeDialog.setClickListener(object : RegisterAgreeDialog.OnDialagClickListener {
			override fun onConfirmClick() {
				YjReportEvent.others().withPageId("10189").withPointId("23339").send()
				AppPreference.getInstance().saveInt("login_protocol_pop", 1)
				YJPersonalizedPreference.getInstance().save("isPrivacyDialogShow", true)

				InitializeService2.startService(activity)
				RNSonicManager.getInstance().startReactInit(activity.application)
				ObleToApplication.initCoreComponents()
				PrivacyAuthority().initAll(activity)
				observer?.onChanged(true)
			}

			override fun onCancelClick() {
				YjReportEvent.others().withPageId("10189").withPointId("23338").send()
				// Any value other than 1 keeps the guide from finishing and lets this dialog show
				// again on the next call.
				AppPreference.getInstance().saveInt("login_protocol_pop", 2)
				observer?.onChanged(false)
			}
		})
		// When consent is already 1, the method returns without showing the dialog and without
		// calling the observer.
		if (AppPreference.getInstance().getInt("login_protocol_pop", 0) == 1) {
			return
		}

		registerAgreeDialog.show()
	}
}
