/*
 * Holds one merged item's record id, assets id and amount, all defaulting to zero.
 */
package com.obleto.prirarix.market.entitys

class YunBiConsumptionMergeBo(
        var recordId: Long = 0,
        var assetsId: Long = 0,
        var amount: Double = 0.0
) {
}
