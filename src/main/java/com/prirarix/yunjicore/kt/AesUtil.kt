/*
 * Encrypts a string with AES under a 16-character key and returns Base64 text, and decrypts that
 * text back. Both methods return the input unchanged when the key or text is null or blank, or
 * when the key is not 16 characters long.
 */
package com.prirarix.yunjicore.kt

import android.annotation.SuppressLint
import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

@SuppressLint("GetInstance")
object AesUtil {
    private const val KEY_LENGTH: Int = 16

    @JvmStatic
    @Throws(Exception::class)
    fun decrypt(sKey: String?, sStr: String?): String? {
        // The length check counts characters, but the key bytes are the UTF-8 encoding, so a key
        // with non-ASCII characters gives a different byte length.
        if (sKey.isNullOrBlank() || sStr.isNullOrBlank() || sKey.length != KEY_LENGTH) return sStr
        val bytes = sKey.toByteArray(Charsets.UTF_8)
        val cipher: Cipher =
            Cipher.getInstance("AES")
        val key = SecretKeySpec(bytes, "AES")
        cipher.init(Cipher.DECRYPT_MODE, key)
        val encryptedData = Base64.decode(sStr, Base64.DEFAULT)
        val decryptedData = cipher.doFinal(encryptedData)
        return String(decryptedData, Charsets.UTF_8)
    }

    @JvmStatic
    @Throws(Exception::class)
    fun encrypt(sKey: String?, sStr: String?): String? {
        if (sKey.isNullOrBlank() || sStr.isNullOrBlank() || sKey.length != KEY_LENGTH) return sStr
        val bytes = sKey.toByteArray(Charsets.UTF_8)
        val cipher: Cipher =
            Cipher.getInstance("AES")
        val key = SecretKeySpec(bytes, "AES")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val encryptedData = cipher.doFinal(sStr.toByteArray(Charsets.UTF_8))
        // Base64.DEFAULT wraps long output and ends it with a newline; decrypt decodes with the
        // same flag, which accepts that text.
        val base64Data = Base64.encode(encryptedData, Base64.DEFAULT)
        return String(base64Data, Charsets.UTF_8)
    }
}
