/*
 * Wraps text in a SpannableString and attaches every given span across its full length, exclusive
 * at both ends.
 */
package com.obleto.live.utils.atuserutils

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned

object SpanFactory {

    fun create(source: CharSequence, vararg spans: Any): Spannable {
            val spannableString = SpannableString.valueOf(source)
            spans.forEach {
                spannableString.setSpan(it, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return spannableString
        }

}
