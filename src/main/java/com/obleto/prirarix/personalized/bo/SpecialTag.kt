/*
 * Holds one optional tag text; equals, hashCode and toString are written out by hand and depend on
 * text alone.
 */
package com.obleto.prirarix.personalized.bo

data class SpecialTag(
        var text: String? = null
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SpecialTag) return false

        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        // Null text hashes to 0, matching equals, where two null texts count as equal.
        return text?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SpecialTag(text=$text)"
    }
}
