/*
 * Response wrapper whose data carries one AppRedConsumerInfo, or null.
 */
package com.obleto.prirarix.item.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class AppRedConsumerInfoRes : BaseYJBo() {
    var data : AppRedConsumerInfo? = null
}
