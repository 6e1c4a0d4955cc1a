/*
 * Maps raw message bytes to encrypted bytes; the charset defaults to the platform's.
 */
package com.obleto.prirarix.log.print.file.encrypt

import java.nio.charset.Charset

interface Encryptor {

    fun getCharset(): Charset {
        return Charset.defaultCharset()
    }

    fun onEncrypted(rawMsg: ByteArray): ByteArray
}
