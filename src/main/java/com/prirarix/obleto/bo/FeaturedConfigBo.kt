/*
 * The nullable Data holds title, subjectId and scheme; @JvmOverloads gives Java no-argument
 * constructors for both classes.
 */
package com.prirarix.obleto.bo

import com.obleto.prirarix.bsnet.BaseYJBo

data class FeaturedConfigBo @JvmOverloads constructor(var data: Data? = null) : BaseYJBo() {
    data class Data @JvmOverloads constructor(var title: String? = null, var subjectId: Int = 0, var scheme: String? = null)
}
