/*
 * Extends BaseYJBo with banner URL and jump page, empty by default.
 */
package com.prirarix.obleto.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class MineInviteBo2022 : BaseYJBo() {

    var bannerUrl = ""

    var jumpPage = ""
}
