/*
 * Bundles the host fragment, its DelegateAdapter and RecyclerView, handed to modules to attach
 * adapters and follow the fragment lifecycle.
 */
package com.obleto.prirarix.item.view.main.common

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.vlayout.DelegateAdapter

data class ContextParams(
    val fragment: Fragment, val delegateAdapter: DelegateAdapter, val recyclerView: RecyclerView
)
