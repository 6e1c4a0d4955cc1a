/*
 * Holds an optional shop id; equality, hash and string form depend on shopId alone, so null ids
 * are equal and hash to 0.
 */
package com.obleto.prirarix.personalized.bo

data class SuperShopIdInfo(
        var shopId: String? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SuperShopIdInfo) return false

        if (shopId != other.shopId) return false

        return true
    }

    override fun hashCode(): Int {
        return shopId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SuperShopIdInfo(shopId=$shopId)"
    }
}
