/*
 * Wraps an optional Data payload, holding an appId and an authCode, in a BaseYJBo response.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

data class CiccPayBo (
    var data: Data? = null
) : BaseYJBo() {

    data class Data(
        var appId: String? = null,
        var authCode: String? = null
    )
}
