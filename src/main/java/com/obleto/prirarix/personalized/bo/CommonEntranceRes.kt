/*
 * Wraps an optional CommonEntranceInfo entrance payload in a BaseYJBo response.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

data class CommonEntranceRes(
    var data : CommonEntranceInfo? = null
) : BaseYJBo()
