/*
 * Bundles an area code, phone, URL and response text, all read-only.
 */
package com.obleto.prirarix.personalized.bo

/**
 * Not a data class, so equality compares references, not fields.
 */
class UploadSmsCodeBo(val areaCode: String, val phone: String, val url: String, val responseData: String) {
}
