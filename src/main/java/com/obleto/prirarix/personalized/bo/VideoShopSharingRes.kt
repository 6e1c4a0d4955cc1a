/*
 * Response type whose data holds the sharing payload, null until set.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class VideoShopSharingRes : BaseYJBo() {
    var data: VideoShopSharingInfo? = null
}
