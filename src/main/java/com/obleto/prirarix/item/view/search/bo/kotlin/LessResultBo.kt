/*
 * Holds two optional hint lines, both null until they are set.
 */
package com.obleto.prirarix.item.view.search.bo.kotlin

data class LessResultBo(

        var firstHint: String? = null,
        var secondHint: String? = null
)
