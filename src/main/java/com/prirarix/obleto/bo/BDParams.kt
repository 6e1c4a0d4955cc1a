/*
 * Holds one key/value string pair, both empty strings by default.
 */
package com.prirarix.obleto.bo

data class BDParams(var k: String = "", var v: String = "")
