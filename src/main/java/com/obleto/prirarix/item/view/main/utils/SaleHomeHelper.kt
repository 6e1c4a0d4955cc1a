/*
 * Holds a sub-adapter for one LifecycleOwner in the same way as SaleHome2Helper. install adds it
 * to HelperOperator and instance looks it up there by class, so instance may be null. It also
 * keeps a separate cachedAdapter slot. updateAdapter replaces adapter only when called with the
 * owner the helper was created for.
 */
package com.obleto.prirarix.item.view.main.utils

import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.vlayout.DelegateAdapter
import com.obleto.prirarix.item.view.main.common.helper.AbstractHelper
import com.obleto.prirarix.item.view.main.common.helper.HelperOperator
import kotlin.jvm.JvmStatic

class SaleHomeHelper private constructor(lifecycleOwner: LifecycleOwner) : AbstractHelper(lifecycleOwner) {
    var adapter: DelegateAdapter.Adapter<*>? = null
        private set
    var cachedAdapter: DelegateAdapter.Adapter<*>? = null
        set(value) {
            // Assigning null keeps the previous value, so once set, cachedAdapter never returns to
            // null; setting A and then null leaves A.
            field = value ?: field
        }

    fun updateAdapter(fragment: LifecycleOwner, adapterPosition: Int, adapter: DelegateAdapter.Adapter<*>) {
        if (lifecycleOwner != fragment) {
            return
        }
        this.adapter = adapter
    }

    companion object {
        val instance: SaleHomeHelper?
            @JvmStatic
            get() {
                return HelperOperator.getInstance().getHelper(SaleHomeHelper::class.java)
            }

        @JvmStatic
        fun install(lifecycleOwner: LifecycleOwner) {
            HelperOperator.getInstance().addHelper(SaleHomeHelper(lifecycleOwner))
        }
    }
}
