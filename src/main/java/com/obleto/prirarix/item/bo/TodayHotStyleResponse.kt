/*
 * Wraps a nullable TodayHotStyleBo payload in a BaseYJBo response.
 */
package com.obleto.prirarix.item.bo

import com.obleto.prirarix.bsnet.BaseYJBo

data class TodayHotStyleResponse(
        val data: TodayHotStyleBo?
) :BaseYJBo()
