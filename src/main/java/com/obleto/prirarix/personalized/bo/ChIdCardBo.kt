/*
 * Holds two optional ChCardBo image results plus identity, issue, end and customer name strings,
 * all empty by default.
 */
package com.obleto.prirarix.personalized.bo

class ChIdCardBo(var idFrontImageText: ChCardBo? = null, var idBackImageText: ChCardBo? = null, var identity: String = "",var idCardIssue: String = "",var idCardEnd: String = "",var customerName: String = "")
