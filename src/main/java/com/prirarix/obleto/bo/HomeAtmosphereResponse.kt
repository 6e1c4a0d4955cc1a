/*
 * Extends BaseYJBo and adds a HomeAtmosphereBean payload that is null by default.
 */
package com.prirarix.obleto.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class HomeAtmosphereResponse : BaseYJBo() {
    var data: HomeAtmosphereBean? = null
}
