/*
 * Provides one lazily created, shared preference store that implements IXCrashSP, set up under a
 * fixed file name with the application context.
 */
package com.obleto.prirarix.personalized.preference

import com.prirarix.utils.Cxt
import com.obleto.prirarix.base.db.BaseYJPreference
import com.obleto.report.monitor.utils.IXCrashSP

class XCrashPreference private constructor() : BaseYJPreference(), IXCrashSP {
    init {
        init("obleto_xxc_config", Cxt.get().applicationContext)
    }

    companion object {
        val instance: XCrashPreference by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { XCrashPreference() }
    }

}
