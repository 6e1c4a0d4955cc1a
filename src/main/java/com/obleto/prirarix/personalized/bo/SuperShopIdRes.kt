/*
 * Wraps a response's shop id info; equality and hashing look only at data, compared through
 * SuperShopIdInfo's equals, and nothing from BaseYJBo is compared.
 */
package com.obleto.prirarix.personalized.bo

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 * 小店shopId响应
 */
data class SuperShopIdRes(
        var data: SuperShopIdInfo?
): BaseYJBo() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SuperShopIdRes) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        return data?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SuperShopIdRes(data=$data)"
    }
}
