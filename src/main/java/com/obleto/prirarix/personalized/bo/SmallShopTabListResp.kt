/*
 * Wraps a response's tab list; equality compares only data, tab by tab through the tabs' own
 * equals, and is false whenever the other side's data is null.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 * 小店Tab列表响应
 */
data class SmallShopTabListResp(
        var data: List<SmallShopTabBo>?
) : BaseYJBo() {
    override fun equals(other: Any?): Boolean {
        return other is SmallShopTabListResp && other.data?.equals(data) ?: false
    }

    override fun hashCode(): Int {
        return data?.hashCode() ?: 0
    }
}
