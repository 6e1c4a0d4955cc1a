/*
 * Extends BaseYJBo; people count and award are strings defaulting to "0".
 */
package com.prirarix.obleto.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class MineInviteBo : BaseYJBo() {

    var peopleNum = "0"

    var award = "0"

    var imgHigh = 0

    var imgWidth = 0

    var bannerUrl = ""

    var jumpPage = ""
}
