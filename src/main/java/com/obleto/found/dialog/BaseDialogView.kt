/*
 * Inflates the data-binding layout named by getLayoutId as soon as the object is built, then calls
 * onBindingReady with the binding set.
 */
package com.obleto.found.dialog

import android.content.Context
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

abstract class BaseDialogView<T : ViewDataBinding>(val context: Context) : DialogView {
    lateinit var mBind: T

    init {
        // Runs inside the base constructor, so overrides of getLayoutId and onBindingReady run
        // before subclass properties are assigned.
        inflate2()
    }

    fun inflate2() {
        mBind =
            DataBindingUtil.inflate(LayoutInflater.from(context), getLayoutId(), null, false)
        onBindingReady()
    }

    open fun onBindingReady() {}
}
