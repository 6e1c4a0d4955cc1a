/*
 * Predicate that passes only true results, dropping non-matching event pairs.
 */
package com.obleto.prirarix.rxlife

import io.reactivex.rxjava3.functions.Predicate

internal object BooleanIdentity : Predicate<Boolean> {
    override fun test(aBoolean: Boolean): Boolean  = aBoolean
}
