/*
 * Returns the supermarket id configured in IBaseUrl. When that value is null, empty or "0", a
 * fixed default id is returned instead.
 */
package com.obleto.prirarix.personalized.utils.kotlin

import com.obleto.prirarix.personalized.comm.IBaseUrl
import kotlin.jvm.JvmStatic

object SupermarketUtils {
    @JvmStatic
    fun getSupermarketId(): String {
        var configSupermarketSubjectId = IBaseUrl.BASE_SUPERMARKET_ID
        if (configSupermarketSubjectId.isNullOrEmpty() || configSupermarketSubjectId == "0") {
            configSupermarketSubjectId = "207336"
        }
        return configSupermarketSubjectId!!
    }
}
