/*
 * Extends BaseYJBo with a nullable data field holding a VipSwitchBo.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class VipChannelSwitchBo(
    var data: VipSwitchBo? = null
) : BaseYJBo()
