/*
 * Wraps one optional string payload in a BaseYJBo subclass.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class BrandZoneBubble(
    val data: String? = null
) : BaseYJBo()
