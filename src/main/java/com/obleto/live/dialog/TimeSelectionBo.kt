/*
 * A selectable duration entry, fixed by index and time text, with an observable selected value.
 * Equality, hashing and toString use only index and time. Changing selected therefore never
 * changes how an entry compares or hashes in sets and maps.
 */
package com.obleto.live.dialog

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import com.obleto.found.BR

class TimeSelectionBo(val index: Int, val time: String) : BaseObservable() {
    @get:Bindable
    var selected: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.selected)
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimeSelectionBo) return false

        if (index != other.index) return false
        if (time != other.time) return false

        return true
    }

    override fun hashCode(): Int {
        var result = index
        // The multiplier of 31 mixes both fields, and they are the same two fields that equals
        // compares.
        result = 31 * result + time.hashCode()
        return result
    }

    override fun toString(): String {
        return "TimeSelectionBo(index=$index, time=$time)"
    }
}
