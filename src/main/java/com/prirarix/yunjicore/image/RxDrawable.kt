/*
 * Holds a nullable Drawable in a data class, giving generated equality.
 */
package com.prirarix.yunjicore.image

import android.graphics.drawable.Drawable

data class RxDrawable(val drawable: Drawable?)
