/*
 * Declares one no-argument, no-result release() call that implementers must provide.
 */
package com.obleto.prirarix.personalized.i

interface IAdapter {
    fun release()
}
