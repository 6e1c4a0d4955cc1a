/*
 * Extends BaseYJBo with a mutable nullable BannerInfo list, constructor-supplied.
 */
package com.prirarix.obleto.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class MineBannerBo(var data: List<BannerInfo>? = null) : BaseYJBo() {

}
