/*
 * Extends BaseYJBo with a nullable MineActivityDataBo list, externally read-only.
 */
package com.prirarix.obleto.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class MineActivityServerBo : BaseYJBo() {

    var data: List<MineActivityDataBo>? = null
        private set
}
