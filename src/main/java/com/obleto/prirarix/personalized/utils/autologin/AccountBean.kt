/*
 * Pairs a nullable account and password; @Keep keeps the class for Gson parsing of the saved
 * account list.
 */
package com.obleto.prirarix.personalized.utils.autologin

import androidx.annotation.Keep

@Keep
data class AccountBean(val account: String?, val pass: String?)
