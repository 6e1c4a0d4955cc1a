/*
 * Copies two thread-pool settings from the stored version info into static fields: threadPoolRxIo
 * here, which stays -1 until applyVersionConfig runs, and
 * ThreadUtils.useNewerCreateThreadPoolMethod.
 */
package com.obleto.prirarix.personalized.utils.hook

import com.prirarix.utils.thread.ThreadUtils
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.bo.VersionBo
import kotlin.jvm.JvmStatic
import org.aspectj.lang.annotation.Aspect

@Aspect
class OomAspectJ {
    object OM {
        @JvmStatic
        fun applyVersionConfig() {
            val versionBo: VersionBo = AppPreference.getInstance().versionInfo
            threadPoolRxIo = versionBo.threadPoolRxIo
            ThreadUtils.useNewerCreateThreadPoolMethod = versionBo.threadPoolIo
        }

        @JvmField
        var threadPoolRxIo : Int = -1
    }
}
