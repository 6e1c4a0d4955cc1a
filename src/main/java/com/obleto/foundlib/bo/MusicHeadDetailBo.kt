/*
 * Holds one music item's fields, which Gson maps from the JSON keys named in the annotations. Two
 * mutable state fields have setters that notify data-binding observers, so bound views refresh
 * when either changes.
 */
package com.obleto.foundlib.bo

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.google.gson.annotations.SerializedName
import com.obleto.foundlib.BR

data class MusicHeadDetailBo(
    @SerializedName("author")
    val author: String = "",
    @SerializedName("coverUrl")
    val coverUrl: String = "",
    @SerializedName("createTime")
    val createTime: Long = 0L,
    @SerializedName("duration")
    val duration: Int = 0,
    @SerializedName("isDeleted")
    val isDeleted: Int = 0,
    @SerializedName("isUse")
    val isUse: Int = 0,
    @SerializedName("modifyTime")
    val modifyTime: Long = 0,
    @SerializedName("musicId")
    val musicId: Int = 0,
    @SerializedName("playUrl")
    val playUrl: String = "",
    @SerializedName("title")
    val title: String = "",
    @SerializedName("videoCount")
    val videoCount: Int = 0
) : BaseObservable() {

    /**
     * This is declared in the body rather than the constructor, so equals, hashCode and copy
     * ignore it; data binding strips the is prefix, hence BR.playing.
     */
    @get:Bindable
    var isPlaying = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.playing)
        }

    /**
     * This can still be filled from JSON by Gson, but a changed value is not part of data class
     * equality.
     */
    @get:Bindable
    @SerializedName("musicStatus")
    var musicStatus: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.musicStatus)
        }
}
