/*
 * Callback interface that hands a vlayout DelegateAdapter adapter, possibly null, to listeners.
 */
package com.obleto.prirarix.item.view.main.listener

import com.alibaba.android.vlayout.DelegateAdapter

interface IGetAdapterListener {
    /**
     * 获取到adapter
     */
    fun onGetAdapter(adapter: DelegateAdapter.Adapter<*>?)
}
