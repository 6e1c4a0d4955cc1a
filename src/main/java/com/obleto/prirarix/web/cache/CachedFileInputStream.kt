/*
 * A byte stream over an empty array whose read passes straight through to ByteArrayInputStream, so
 * it reports end of stream at once.
 */
package com.obleto.prirarix.web.cache

import java.io.ByteArrayInputStream

/**
 * @describe 缓存的字节流
 */
class CachedFileInputStream protected constructor() : ByteArrayInputStream(ByteArray(0)) {
    override fun read(b: ByteArray?, off: Int, len: Int): Int {
        return super.read(b, off, len)
    }
}
