/*
 * Pairs a file name with its URL as a mutable data holder.
 */
package com.obleto.prirarix.personalized.bo

data class AgreementTextBo(var filename: String = "", var url: String = "")
