/*
 * Collects the input for creating a vote. Only voteTime and voteTimeStr notify observers; they
 * start at 5 and its matching label. The ids, name and lists are plain fields that
 * VoteCreateDialog fills and reads.
 */
package com.obleto.live.bo

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import com.obleto.found.BR

class VoteInfoBo : BaseObservable() {
    @get:Bindable
    var voteTime: Int = 5
        set(value) {
            field = value
            notifyPropertyChanged(BR.w0)
        }

    var liveId = 0
    var consumerId = 0
    var voteName = ""
    /**
     * Rebuilt by validateInput from the non-empty option titles.
     */
    var optionNameList = ArrayList<String>()

    @get:Bindable
    var voteTimeStr = "5分钟"
        set(value) {
            field = value
            notifyPropertyChanged(BR.x0)
        }

    var optionList: ArrayList<VoteItemBo> = ArrayList()
}
