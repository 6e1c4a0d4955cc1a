/*
 * Mutable data holder for one anchor entry; anchorId has no default, so callers must pass it.
 */
package com.obleto.prirarix.personalized.bo

data class AnchorFragBo(
    var isSelected: Boolean = false,
    var headUrl: String = "",
    var nickName: String = "",
    var anchorId: Int?,
    var labelType: Int = 0,
    var pushFlag: Int = 0
)
