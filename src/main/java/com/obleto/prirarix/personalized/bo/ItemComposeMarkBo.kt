/*
 * Mutable mark holder where type defaults to -1, and text and tagImg default to null.
 */
package com.obleto.prirarix.personalized.bo

data class ItemComposeMarkBo(
    var type: Int = -1,
    var text: String? = null,
    var tagImg: String? = null
)
