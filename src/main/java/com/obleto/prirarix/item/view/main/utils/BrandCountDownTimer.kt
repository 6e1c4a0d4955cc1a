/*
 * Counts down to a deadline, writing the time left into tvTime as a prefix plus HH:MM:SS about
 * every 100 ms. When time runs out, it writes zero and calls the finish listener. The listener
 * lives in the companion object, so all timers share one, and the last one set replaces it for
 * every instance. The timer runs only after CountDownTimer's start is called.
 */
package com.obleto.prirarix.item.view.main.utils

import android.os.CountDownTimer
import androidx.appcompat.widget.AppCompatTextView
import com.obleto.prirarix.personalized.bo.TimesBizInfo

class BrandCountDownTimer(infoBo: TimesBizInfo, millisInFuture: Long, tvRemind: AppCompatTextView, tvTime: AppCompatTextView): CountDownTimer(millisInFuture, tickIntervalMillis) {

    companion object{

        private var tickIntervalMillis = 100L

        private var onFinishListener: OnFinishListener? = null

        fun setOnFinishListener(listener: OnFinishListener?){
            onFinishListener = listener
        }
    }

    private var info: TimesBizInfo
    private var remindView:AppCompatTextView
    private var timeView:AppCompatTextView
    private val secondMillis = 1000
    private val minuteMillis = 1000 * 60
    private val hourMillis = minuteMillis * 60
    private var remindPrefix = "距结束 "
    init {
        info = infoBo
        remindView = tvRemind
        timeView = tvTime
    }


    /**
     * Pads one-digit values with a leading zero: 5 gives "05", while 12 stays "12".
     */
    fun padTime(time: Long): String {
        return if (time >= 10) time.toString() else "0$time"
    }

    fun setOnFinishListener2(onFinishListener: OnFinishListener): BrandCountDownTimer{
        Companion.onFinishListener = onFinishListener
        return this
    }

    /**
     * Only the time view is set to zero here; the remind view is handed to the listener unchanged.
     */
    override fun onFinish() {
        timeView.text = remindPrefix + "00:00:00"
        onFinishListener?.run { onFinish(info, remindView, timeView) }
    }

    /**
     * Splits the remaining milliseconds into whole hours, minutes and seconds: 3,725,400 ms gives
     * 1 h, the 125,400 ms left give 2 min, and the last 5,400 ms give 5 s, shown as 01:02:05.
     */
    override fun onTick(millisUntilFinished: Long) {
        val headTime = millisUntilFinished / hourMillis
        val middleTime = (millisUntilFinished - headTime * hourMillis) / minuteMillis
        val lastTime = (millisUntilFinished - headTime * hourMillis - middleTime * minuteMillis) / secondMillis
        val format = padTime(headTime) + ":" + padTime(middleTime) + ":" + padTime(lastTime)
        timeView.text = remindPrefix + format
    }

     interface OnFinishListener{
        fun onFinish(infoBo: TimesBizInfo, tvRemind: AppCompatTextView, tvTime: AppCompatTextView)
    }



}
