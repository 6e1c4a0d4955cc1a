/*
 * Extends BaseYJBo with a read-only integer webSwitch and a nullable list of PreLoadPageBo pages.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class WebPreloadBo(
    val webSwitch: Int = 0,
    val pages: List<PreLoadPageBo>? = null
) : BaseYJBo()
