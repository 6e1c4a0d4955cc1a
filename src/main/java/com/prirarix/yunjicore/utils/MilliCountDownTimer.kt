/*
 * Rewrites a text view every 100 ms with the time left as padded hours, minutes and seconds,
 * optionally followed by a tenths digit, and shows zeros when the count ends. The finish listener
 * lives in the companion object, so one listener serves every instance.
 */
package com.prirarix.yunjicore.utils

import android.os.CountDownTimer
import androidx.appcompat.widget.AppCompatTextView

/**
 * Counts millisInFuture down in textView as hh:mm:ss, ticking every tenth of a second; with
 * showMillis 0 the tenths follow as a fourth field.
 */
class MilliCountDownTimer(millisInFuture: Long, textView: AppCompatTextView, suffix: String, showMillis: Int) :
    CountDownTimer(millisInFuture, threshold) {
    private var textView: AppCompatTextView = textView
    private var suffix: String = suffix
    private var showMillis: Int = showMillis
    private var msPerSecond: Int = 1000
    private var msPerMinute: Int = 60 * msPerSecond
    private var msPerHour: Int = 60 * msPerMinute

    private fun formatMillis(time: Long): String {
        var result: String
        val strTime = time.toString()
        // Keeps all but the last two digits of the sub-second remainder, so 750 gives "7"; any
        // value of 100 or less gives "0".
        result = if (time > 100) strTime.substring(0, strTime.length - 2) else "0"
        return result
    }

    private fun padTwoDigits(time: Long): String {
        return if (time >= 10) time.toString() else "0$time"
    }

    override fun onFinish() {
        textView.text = "00:00:00$suffix"
        listener?.onFinish()
    }

    override fun onTick(millisUntilFinished: Long) {
        var result: String
        // Example: 3,725,400 ms splits into hour 1, minute 2, second 5 and a 400 ms rest, which
        // shows as 01:02:05 or, with showMillis 0, as 01:02:05:4.
        val hour = millisUntilFinished / msPerHour
        val minute = (millisUntilFinished - msPerHour * hour) / msPerMinute
        val second = (millisUntilFinished - msPerHour * hour - msPerMinute * minute) / msPerSecond
        val strHour = padTwoDigits(hour)
        val strMin = padTwoDigits(minute)
        val strSec = padTwoDigits(second)
        result = "$suffix$strHour:$strMin:$strSec"
        if (showMillis == 0) {
            val mSec = formatMillis(millisUntilFinished - msPerHour * hour - msPerMinute * minute - msPerSecond * second)
            result = "$strHour:$strMin:$strSec:$mSec$suffix"
        }
        textView.text = result
    }

    interface OnFinishListener {
        fun onFinish()
    }

    companion object {
        /**
         * This is the tick interval passed to the superclass constructor, so it has to sit in the
         * companion: the constructor argument is evaluated before any instance field exists.
         */
        private var threshold: Long = 100
        private var listener: OnFinishListener? = null

        fun setOnFinishListener(listener: OnFinishListener?) {
            this.listener = listener
        }
    }
}
