/*
 * Carries a single MusicHeadDetailBo as the data payload of a BaseYJBo response.
 */
package com.obleto.foundlib.bo

import com.obleto.prirarix.bsnet.BaseYJBo

data class MusicHeadDetailResponse(
    val data: MusicHeadDetailBo
) : BaseYJBo()
