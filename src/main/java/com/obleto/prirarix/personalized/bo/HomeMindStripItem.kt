/*
 * Holds one strip entry's id, name, image and jump target as a mutable data object extending
 * BaseYJBo.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

data class HomeMindStripItem(
    var id: Long = 0,
    var name: String = "",
    var imageUrl: String = "",
    var jumpType: Int = 0,
    var jumpValue: String = "",
    var jumpTitle: String = "",
) : BaseYJBo()
