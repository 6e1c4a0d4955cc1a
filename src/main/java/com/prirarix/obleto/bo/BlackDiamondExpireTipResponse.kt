/*
 * Extends BaseYJBo and adds an ExpireTip payload that is null by default.
 */
package com.prirarix.obleto.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class BlackDiamondExpireTipResponse : BaseYJBo() {
    var data: ExpireTip? = null
}
