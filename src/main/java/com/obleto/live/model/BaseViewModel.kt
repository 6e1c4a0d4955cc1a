/*
 * Gives subclasses one shared subscription container, which is logged and then disposed when the
 * ViewModel is cleared.
 */
package com.obleto.live.model

import androidx.lifecycle.ViewModel
import com.obleto.prirarix.base.presenter.CompositeSubscription
import com.obleto.prirarix.log.YjLog

open class BaseViewModel: ViewModel() {
    val subscriptions = CompositeSubscription()
    public override fun onCleared() {
        YjLog.appInfoLog("BaseViewModel","onCleared $subscriptions")
        subscriptions.dispose()
    }

    companion object
}
