/*
 * One vote option with id, name and position fixed at creation; selected starts at -1 and notifies
 * its binding property on every change.
 */
package com.obleto.live.dialog

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import com.obleto.found.BR

class VoteItem(
    val voteOptionId: Int,
    val optionName: String,
    val position: Int
) : BaseObservable() {

    @get:Bindable
    var selected = -1
        set(value) {
            field = value
            notifyPropertyChanged(BR.selected)
        }
}
