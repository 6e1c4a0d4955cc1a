/*
 * Pairs a file name with its URL, both defaulting to empty strings.
 */
package com.obleto.prirarix.personalized.bo

class ChCardBo(
    var filename: String = "",
    var url: String = ""

)
