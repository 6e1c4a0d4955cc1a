/*
 * Wraps a single boolean switch in a BaseYJBo response; it defaults to false.
 */
package com.obleto.prirarix.order.entity

import com.obleto.prirarix.bsnet.BaseYJBo

data class OrderConfigSwitchBo(var data: Boolean = false) : BaseYJBo()
