package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

data class ChoicenessResp(
    var data:MutableList<ChoicenessBo>?,
):BaseYJBo() {
    override fun equals(other: Any?): Boolean {
        if (other !is ChoicenessResp) return  false
        // When the other's data is null, equal only if this data is null too.
        val otherData = other.data ?: return data == null
        return otherData.equals(data)
    }

    override fun hashCode(): Int {
        // A null data list hashes to 0.
        return data.hashCode()
    }
}
