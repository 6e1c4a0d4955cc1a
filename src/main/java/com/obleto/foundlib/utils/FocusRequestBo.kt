/*
 * Request body with a required consumerId; discoverId and recId default to -1.
 */
package com.obleto.foundlib.utils

import androidx.annotation.Keep

@Keep
data class FocusRequestBo(val discoverId: Int? = -1, val consumerId: Int,val recId: Int? = -1)
