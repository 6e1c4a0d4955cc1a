package com.obleto.prirarix.item.comm

import com.alibaba.android.vlayout.DelegateAdapter

/**
 * Adds the home modules' adapters to the delegate in list order; a null list adds nothing.
 */
fun DelegateAdapter.bindAdapters(adapters: List<DelegateAdapter.Adapter<*>>?) {
    adapters ?: return
    addAdapters(adapters)
}
