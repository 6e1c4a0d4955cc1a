/*
 * Receives the outcome of an increment request, together with its response.
 */
package com.obleto.prirarix.personalized.view.update

interface IncrementCallBack {
    fun onResult(incremented: Boolean, t: IncrementBo?)
}
