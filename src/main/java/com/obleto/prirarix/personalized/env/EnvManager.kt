/*
 * Reads a stored environment code and, when it differs from AppUrlConfig.envCode, switches to it
 * and rebinds a class's URLs from the stored local path.
 */
package com.obleto.prirarix.personalized.env

import com.obleto.prirarix.personalized.AppUrlConfig
import com.obleto.prirarix.personalized.preference.UrlPreference
import com.yunjiglobal.binder.UrlBinder

class EnvManager {
    companion object {
        val devEnvName: String
            get() {
                val spfName = UrlPreference.getInstance().get("dev_env_name", "")
                return spfName
            }

        fun getEnvCode(): Int {
            // A current code of 0 short-circuits to 0, so applyEnv then never switches.
            if (AppUrlConfig.envCode == 0) {
                return 0
            }

            val code = UrlPreference.getInstance().getInt("env_code", AppUrlConfig.envCode)
            return code
        }

        @JvmStatic
        fun applyEnv(cls: Class<*>) {
            val currentEnvCode = AppUrlConfig.envCode
            val spfEnvCode = getEnvCode()
            // For example, current 2 and stored 3 switches; stored 0 or 2 does nothing.
            if (spfEnvCode <= 0 || spfEnvCode == currentEnvCode) {
                return
            }
            val localPath = UrlPreference.getInstance().localPath
            if (localPath != null) {
                AppUrlConfig.envCode = spfEnvCode
                UrlBinder.bind(cls, localPath)
            }
        }
    }
}
