/*
 * Loads font files bundled in the app assets into Typeface objects through one helper. Any
 * failure, including a missing asset or a null context, is printed and yields null. Each call
 * creates a new Typeface, since nothing is cached.
 */
package com.obleto.prirarix.personalized.utils.kotlin

import android.graphics.Typeface
import com.prirarix.utils.Cxt
import kotlin.jvm.JvmStatic

object TypefaceUtils {
    // 特殊字体-D-din
    @JvmStatic
    fun getDinSemiBoldTypeface(): Typeface? {
        return createTypeface("fonts/D-DIN-PRO-600-SemiBold.ttf")
    }

    // 特殊字体-D-din-bold
    @JvmStatic
    fun getDinBoldTypeface(): Typeface? {
        return createTypeface("fonts/DINProBold.otf")
    }

    //create特殊字体
    @JvmStatic
    fun createTypeface(filePath: String?): Typeface? {
        return try {
            Typeface.createFromAsset(Cxt.get()!!.assets, filePath)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
