package com.obleto.prirarix.log.bo

import java.util.concurrent.atomic.AtomicInteger

/**
 * A pooled object shared by several users: makeUse(n) marks one use plus n more shares, and each
 * recycle() of a subclass gives one back.
 */
open class Usable {

    val userFlag = AtomicInteger(0)

    fun makeUse(count: Int = 0) {
        userFlag.set(count + 1)
    }
}
