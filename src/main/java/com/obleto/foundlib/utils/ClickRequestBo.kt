/*
 * Request body with a required recId; the two optional IDs default to -1.
 */
package com.obleto.foundlib.utils

import androidx.annotation.Keep

@Keep
data class ClickRequestBo(val discoverId: Int? = -1, val recId: Int,val attachRec: Int? = -1)
