/*
 * Extends BaseYJBo with nested Data holding a popup's jump type and value, image, resource type,
 * rule id and an optional applet config.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

data class WeworkResPuInBo(
    var data: Data? = null
) : BaseYJBo() {
    data class Data(
        var appletConfig: AppletConfig? = null,
        var jumpType: Int = 0,
        var jumpValue: String? = null,
        var popImg: String? = null,
        var resourceType: Int = 0,
        var ruleId: Int = 0
    )

    data class AppletConfig(
        var userName: String? = null
    ) : WxMiniProgramBo() {
        /**
         * Uses userName as the id and returns an empty string when it is null, so the result is
         * never null.
         */
        override fun getId(): String {
            return userName ?: ""
        }
    }
}
