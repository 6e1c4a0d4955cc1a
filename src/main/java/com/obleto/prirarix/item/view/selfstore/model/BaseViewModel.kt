/*
 * Base ViewModel that collects subscriptions in one CompositeSubscription and logs, then disposes
 * them all, when the ViewModel is cleared.
 */
package com.obleto.prirarix.item.view.selfstore.model

import androidx.lifecycle.ViewModel
import com.obleto.prirarix.base.presenter.CompositeSubscription
import com.obleto.prirarix.log.YjLog

open class BaseViewModel : ViewModel() {

    val subscriptions = CompositeSubscription()

    override fun onCleared() {
        YjLog.appInfoLog(TAG, "onCleared $subscriptions")
        subscriptions.dispose()
    }

    companion object {

        private const val TAG = "BaseViewModel"
    }
}
