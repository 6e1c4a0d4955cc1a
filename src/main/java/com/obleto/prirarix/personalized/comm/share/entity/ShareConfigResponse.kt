/*
 * Types a response body whose data field holds the share configuration.
 */
package com.obleto.prirarix.personalized.comm.share.entity

import androidx.annotation.Keep
import com.obleto.prirarix.bsnet.BaseYJBo

@Keep
data class ShareConfigResponse(
    val data: ShareConfigBo
) : BaseYJBo()
