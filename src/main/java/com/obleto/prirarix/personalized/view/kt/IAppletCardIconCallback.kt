/*
 * Adapts an image-download callback to three lambdas: a bitmap goes to the success lambda, a null
 * bitmap or a failure goes to the fail lambda, and the final lambda runs after either.
 */
package com.obleto.prirarix.personalized.view.kt

import android.graphics.Bitmap

import com.obleto.prirarix.bsnet.inter.HttpDownImageCallBack

class IAppletCardIconCallback(private val successCallBack: (bitmap: Bitmap) -> Unit,
                              private val failCallBack: () -> Unit,
                              private val callback: () -> Unit) : HttpDownImageCallBack {
    override fun onSuccess(bitmap: Bitmap?) {
        bitmap?.let {
            successCallBack.invoke(it)
        } ?: failCallBack.invoke()
        callback.invoke()
    }

    override fun onFailure() {
        failCallBack.invoke()
        callback.invoke()

    }

}
