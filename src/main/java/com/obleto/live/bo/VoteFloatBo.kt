/*
 * Holds observable vote state: a people count, an anchor flag, finish and countdown flags, and
 * countdown text. Each setter stores the value and then calls notifyPropertyChanged with that
 * property's own id, so bound views refresh. duration is a plain field, so changing it notifies no
 * observer.
 */
package com.obleto.live.bo

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import com.obleto.found.BR

class VoteFloatBo : BaseObservable() {
    @get:Bindable
    var people: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.X)
        }
    @get:Bindable
    var anchor: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.c)
        }
    @get:Bindable
    var ifFinish: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.w)
        }
    @get:Bindable
    var ifCountdown: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.v)
        }
    @get:Bindable
    var countdown: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.m)
        }

    var duration: Long = 0
}
