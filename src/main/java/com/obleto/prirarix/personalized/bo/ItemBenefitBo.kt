/*
 * Mutable holder for a benefit's activity id, mark text and tag icon, all null by default.
 */
package com.obleto.prirarix.personalized.bo

data class ItemBenefitBo(
    var benefitActivityId: String? = null,
    var markText: String? = null,
    var tagIcon: String? = null
)
