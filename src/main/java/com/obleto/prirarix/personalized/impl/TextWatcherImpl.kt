/*
 * Adapts Android's TextWatcher to optional lambdas. afterTextChanged and onTextChanged pass their
 * arguments to nullable function properties, and beforeTextChanged does nothing.
 */
package com.obleto.prirarix.personalized.impl

import android.text.Editable
import android.text.TextWatcher

open class TextWatcherImpl : TextWatcher{
    /**
     * Installs the lambda as afterTextChangedAction; onTextChangedAction stays null until it is
     * assigned.
     */
    constructor(predicate: (CharSequence) -> Unit){
        afterTextChangedAction = predicate
    }

    /**
     * Leaves both actions null, so every callback does nothing until one is set.
     */
    constructor()


    var onTextChangedAction: ((CharSequence, Int, Int, Int) -> Unit)? = null
    var  afterTextChangedAction: ((CharSequence) -> Unit)? = null

    override fun afterTextChanged(s: Editable) {
        afterTextChangedAction?.invoke(s)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        onTextChangedAction?.invoke(s, start, before, count)
    }
}
