/*
 * Chat user with a fixed id and a changeable nick, plus a helper that turns the nick into a black
 * reply label.
 */
package com.obleto.prirarix.personalized.bo.im

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan

data class User(val id: String, var nick:String){
    /**
     * Builds the label and colors every character black. For example, nick "Ann" gives "回复@Ann:",
     * which is 7 characters, so the span covers 0 to 7. Because the span is EXCLUSIVE_EXCLUSIVE,
     * text inserted at either edge is not colored.
     */
    fun getSpannedName(): Spannable {
        val replyToLabel = "回复@"+nick+":"
        val spanned = SpannableString(replyToLabel)
        spanned.setSpan(ForegroundColorSpan(Color.BLACK), 0, spanned.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanned
    }
}
