/*
 * Encrypts strings with a seed taken from DeviceUUID and cached in preferences, and decrypts with
 * one of two libraries chosen by the ciphertext's characters. Encryption always uses Leone with
 * that seed. Decryption sends all-hex input to SimpleCrypto with the JNI key and any other input
 * to Leone. Both seeds are lazy, so the first call that needs each one does the preference read or
 * the native call.
 */
package com.obleto.prirarix.personalized.utils.encryption

import androidx.annotation.Keep
import com.prirarix.obleto.security.DeviceUUID
import com.prirarix.obleto.security.JNISecurity
import com.prirarix.obleto.security.SimpleCrypto
import com.obleto.encryption.Leone
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import java.util.regex.Pattern

@Keep
object EncryptDelegate {
    private const val CACHE_KEY = "delegate_seed_cache"
    private val mPattern1: Pattern = Pattern.compile("[0-9]*")

    //采用了旧的加密库
    @Deprecated("")
    private val oldSeed: String by lazy {
        JNISecurity.key4JNI()
    }

    //采用了新的加密库
    private val seed: String by lazy {
        val preference = YJPersonalizedPreference.getInstance()

        // The value is stored under CACHE_KEY so later runs reuse the same seed; an empty stored
        // value causes a new one to be fetched and saved.
        var uuid: String = preference.get(CACHE_KEY, "")
        if (uuid.isEmpty()) {
            uuid = DeviceUUID.getUUID()

            preference.save(CACHE_KEY, uuid)
        }

        uuid
    }

    /**
     * 加密方法，采用新的加密库
     */
    @JvmStatic
    @Throws(Exception::class)
    fun encrypt(src: String?): String {
        // Null or empty input returns "" without touching the lazy seed, so no preference access
        // happens.
        return when {
            src.isNullOrEmpty() -> ""
            else ->  Leone.encrypt(seed, src)
        }
    }


    /**
     * 解密方法。这也是接口层区分加解密库的关键
     * - 如果密文是16进制字符串，那么采用旧的解密方法
     * - 否则，采用新的解密方法
     */
    @JvmStatic
    @Throws(Exception::class)
    fun decrypt(dec: String?): String {
        return when {
            dec.isNullOrEmpty() -> ""
            else -> {
                // The choice rests only on the character set: any input made solely of 0-9, a-f
                // and A-F takes the old path.
                if (isHex(dec)) {
                    oldDecrypt(dec)
                }else{
                    newDecrypt(dec)
                }
            }
        }
    }

    @Throws(Exception::class)
    private fun oldDecrypt(dec: String): String {
        return SimpleCrypto.decrypt(oldSeed, dec)
    }

    @Throws(Exception::class)
    private fun newDecrypt(dec: String): String {
        return Leone.decrypt(seed, dec)
    }

    private val mPattern: Pattern by lazy {
        Pattern.compile("^[0-9a-fA-F]+\$")
    }

    @JvmStatic
    fun getKey(): String {
        return seed
    }

    private fun isHex(str: String): Boolean {
        return mPattern.matcher(str).matches()
    }

    @JvmStatic
    fun isNumeric(str: String?): Boolean {
        // The pattern [0-9]* also matches an empty string, so "" returns true; "123" gives true
        // and "12a" gives false.
        if (str == null) return false
        val matcher = mPattern1.matcher(str)
        return matcher.matches()
    }
}
