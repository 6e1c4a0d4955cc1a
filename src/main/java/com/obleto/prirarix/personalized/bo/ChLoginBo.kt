/*
 * Pairs a verifyData string with a nextInput number; the defaults are empty and zero.
 */
package com.obleto.prirarix.personalized.bo

class ChLoginBo(var verifyData: String = "", var nextInput: Int = 0)
