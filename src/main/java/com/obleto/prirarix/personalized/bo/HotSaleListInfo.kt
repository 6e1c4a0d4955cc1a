/*
 * Holds one hot-sale row: two optional HotSaleInfo slots plus content id, sort value, time title
 * and a yyyyMMdd string, with equality and hash taken over all six constructor properties.
 */
package com.obleto.prirarix.personalized.bo

data class HotSaleListInfo(
        var first: HotSaleInfo? = null,
        var second: HotSaleInfo? = null,
        var contentId: Int = 0,
        var sort: Int = 1,
        val timeTitle: String = "",
        var yyyyMMdd: String = "") {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HotSaleListInfo) return false

        // The HotSaleInfo slots compare with ==, so two nulls match and non-null pairs defer to
        // HotSaleInfo.equals.
        if (first != other.first) return false
        if (second != other.second) return false
        if (contentId != other.contentId) return false
        if (sort != other.sort) return false
        if (timeTitle != other.timeTitle) return false
        if (yyyyMMdd != other.yyyyMMdd) return false

        return true
    }

    override fun hashCode(): Int {
        // A null first or second contributes 0, so equal objects hash alike.
        var result = first?.hashCode() ?: 0
        result = 31 * result + (second?.hashCode() ?: 0)
        result = 31 * result + contentId
        result = 31 * result + sort
        result = 31 * result + timeTitle.hashCode()
        result = 31 * result + yyyyMMdd.hashCode()
        return result
    }


}
