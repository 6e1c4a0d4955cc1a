/*
 * Holds the current DelegateAdapter sub-adapter for one LifecycleOwner. install creates the helper
 * and adds it to HelperOperator, and instance looks it up there by class, so instance may be null.
 * updateAdapter ignores calls made with any owner other than the one the helper was created for.
 */
package com.obleto.prirarix.item.view.main.utils

import androidx.lifecycle.LifecycleOwner
import com.alibaba.android.vlayout.DelegateAdapter
import com.obleto.prirarix.item.view.main.common.helper.AbstractHelper
import com.obleto.prirarix.item.view.main.common.helper.HelperOperator
import kotlin.jvm.JvmStatic

/**
 * ClassName : SaleHome2Helper
 */
class SaleHome2Helper private constructor(lifecycleOwner: LifecycleOwner) : AbstractHelper(lifecycleOwner) {
    var adapter: DelegateAdapter.Adapter<*>? = null
        private set

    fun updateAdapter(fragment: LifecycleOwner, adapterPosition: Int, adapter: DelegateAdapter.Adapter<*>) {
        // Calls whose owner does not equal the installed one leave adapter unchanged.
        if (lifecycleOwner != fragment) {
            return
        }
        this.adapter = adapter
    }

    companion object {
        val instance: SaleHome2Helper?
            @JvmStatic
            get() {
                return HelperOperator.getInstance().getHelper(SaleHome2Helper::class.java)
            }

        @JvmStatic
        fun install(lifecycleOwner: LifecycleOwner) {
            HelperOperator.getInstance().addHelper(SaleHome2Helper(lifecycleOwner))
        }
    }
}
