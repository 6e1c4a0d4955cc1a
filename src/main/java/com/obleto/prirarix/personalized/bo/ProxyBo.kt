/*
 * Response type based on BaseYJBo whose data is a nullable, mutable list of proxy entries.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class ProxyBo : BaseYJBo() {
    var data: MutableList<ProxyListBo>? = null
}
