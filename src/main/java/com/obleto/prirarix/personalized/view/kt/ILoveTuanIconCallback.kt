/*
 * Download callback whose three lambdas are lateinit: all must be assigned before a result
 * arrives, or invoking one throws. A null bitmap counts as a failure, and callback always runs
 * last.
 */
package com.obleto.prirarix.personalized.view.kt

import android.graphics.Bitmap

import com.obleto.prirarix.bsnet.inter.HttpDownImageCallBack

class ILoveTuanIconCallback : HttpDownImageCallBack {
    lateinit var successCallBack: (Bitmap) -> Unit
    lateinit var failCallBack: () -> Unit
    lateinit var callback: () -> Unit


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
