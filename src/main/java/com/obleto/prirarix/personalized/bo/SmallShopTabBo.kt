/*
 * Holds one shop menu tab, where equality ignores select, so changing the selection does not make
 * a tab unequal.
 */
package com.obleto.prirarix.personalized.bo

/**
 * 小店商品菜单Tab
 */
data class SmallShopTabBo(
        var name: String = "",
        var channelType: Int = -1,
        var select: Int = 0
) {
    // 只按name和channelType判断是否相同，不比较select
    override fun equals(other: Any?): Boolean {
        return other is SmallShopTabBo
                && name == other.name
                && channelType == other.channelType
    }

    /**
     * Hashing channelType alone agrees with equals, because equal tabs share it; tabs that differ
     * only by name land in the same bucket.
     */
    override fun hashCode(): Int {
        return channelType
    }
}
