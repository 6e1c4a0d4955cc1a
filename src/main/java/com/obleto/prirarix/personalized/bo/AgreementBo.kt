/*
 * Holds an optional list of agreement text entries, null when absent.
 */
package com.obleto.prirarix.personalized.bo

data class AgreementBo(var agreementText: List<AgreementTextBo>? = null)
