/*
 * Observable vote panel state: a title that defaults to an in-progress single-choice label, a
 * subtitle, an enabled flag, content text and a count. Each setter notifies its own binding
 * property.
 */
package com.obleto.live.dialog

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import com.obleto.found.BR

class VoteBo : BaseObservable() {
    @get:Bindable
    var title: CharSequence = "投票中(单选)"
        set(value) {
            field = value
            notifyPropertyChanged(BR.p)
        }

    @get:Bindable
    var subtitle: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.y0)
        }

    @get:Bindable
    var enabled: Boolean = true
        set(value) {
            field = value
            notifyPropertyChanged(BR.h0)
        }

    @get:Bindable
    var content: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.r0)
        }

    @get:Bindable
    var count: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.v0)
        }

    /**
     * The list reference is fixed, but adding or removing VoteItem rows notifies no observer.
     */
    val items: ArrayList<VoteItem> = ArrayList()
}
