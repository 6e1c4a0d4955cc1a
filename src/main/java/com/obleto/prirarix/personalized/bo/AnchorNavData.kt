/*
 * Wraps an anchor list, which must be passed, with hitAnchorId defaulting to -1.
 */
package com.obleto.prirarix.personalized.bo

data class AnchorNavData(
    var anchorList: MutableList<AnchorFragBo>?,
    var hitAnchorId: Int? = -1,
    var weekNewCount: String = ""
)
