package com.obleto.prirarix.item.comm

import com.alibaba.android.vlayout.DelegateAdapter

/**
 * Does nothing on a null adapter, so callers need no null check.
 */
fun DelegateAdapter?.bindAdapters(adapters: List<DelegateAdapter.Adapter<*>?>) {
    if (this == null) return
    setAdapters(adapters)
}
