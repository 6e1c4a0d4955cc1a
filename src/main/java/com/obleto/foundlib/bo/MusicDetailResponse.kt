/*
 * Wraps a response's list of UserTextBo items and hands that same list back through IData's
 * getDataList.
 */
package com.obleto.foundlib.bo

import com.obleto.prirarix.bsnet.BaseYJBo
import com.obleto.prirarix.personalized.bo.UserTextBo
import com.obleto.prirarix.personalized.i.IData

data class MusicDetailResponse(
    val data: List<UserTextBo>
) : BaseYJBo(), IData<UserTextBo> {
    override fun getDataList(): List<UserTextBo> {
        return data
    }
}
