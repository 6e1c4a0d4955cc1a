/*
 * Extends BaseYJBo and adds a TaskPanel payload that is null until assigned.
 */
package com.prirarix.obleto.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class BlackDiamondTaskPanelResponse : BaseYJBo() {
    var data: TaskPanel? = null
}
