package com.prirarix.yunjicore.drawables

import android.graphics.drawable.Drawable

/** A builder whose build() makes a new Drawable from what was set on it. */
interface DrawableBuilder {
    fun build(): Drawable
}
