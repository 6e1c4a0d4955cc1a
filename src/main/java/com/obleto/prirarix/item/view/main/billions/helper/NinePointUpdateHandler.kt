/*
 * Runs an action once a day at 9:00 with a chain of CountDownTimers. Each timer lasts from the
 * given time until 9:00 the next day. On the first tick at or after that day's 9:00 it fires the
 * action, and when it finishes it starts the next timer from that 9:00. toPointTimeMillis,
 * currentMillisecondCounter and nextDayMillisecond are shared between the ticks and the restart.
 * cancelTimer stops the chain.
 */
package com.obleto.prirarix.item.view.main.billions.helper

import android.os.CountDownTimer
import com.prirarix.yunjicore.kt.logTabInfo
import java.util.Calendar
import java.util.Date

class NinePointUpdateHandler {

    /**
     * Offset from the start time to that day's 9:00; it is set to -1 once the action has fired.
     */
    private var toPointTimeMillis:Long = 0L
    private var currentMillisecondCounter:Long = 0
    /**
     * Counts finished timers and is never reset, which limits how many restarts refreshDownCounter
     * allows.
     */
    private var updateCount:Int = 0
    private var countDownTimer:CountDownTimer? = null
    private var nextDayMillisecond = 0L;

    fun cancelTimer(){
        countDownTimer?.cancel()
        countDownTimer = null
    }
    /**
     *  获得某天九点的毫秒数
     */
    fun getNinePointMillis(serviceTime:Long):Long{
        val calendar = Calendar.getInstance()
        calendar.time = Date(serviceTime)
        // Calendar.getInstance uses the default time zone, so 9:00 is local time.
        calendar[Calendar.HOUR_OF_DAY] = 9
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    /**
     *  获得第二天每天九点的毫秒数
     */
    fun getNextNinePointMillis(serviceTime:Long):Long{
        val calendar = Calendar.getInstance()
        calendar.time = Date(serviceTime)
        // Adding to DAY_OF_MONTH rolls over into the next month or year when needed.
        calendar.add(Calendar.DAY_OF_MONTH, 1) // 明天
        calendar[Calendar.HOUR_OF_DAY] = 9
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.timeInMillis
    }

    fun refreshDownCounter(serviceTime:Long, action: () -> Unit){
        try {
            // A chain that starts with the count at 0 runs at most six timers: finishes 1 through
            // 5 each start a new timer, and the sixth finish returns here.
            if(updateCount > 5){
                return
            }
            val calendar = Calendar.getInstance()
            calendar.time = Date(serviceTime)
            // Milliseconds are cleared so both offsets are measured from a whole second.
            calendar[Calendar.MILLISECOND] = 0
            val todayMillisecond = calendar.timeInMillis
             nextDayMillisecond = getNextNinePointMillis(serviceTime)
            val nextCountDownTimer =  nextDayMillisecond - todayMillisecond
            // Negative when the time is already past 9:00, so the in-range check never passes and
            // the action does not run for this timer. For 08:30, this is 1,800,000 and the timer
            // lasts 88,200,000 ms. For 10:00, this is -3,600,000 and the timer lasts 23 hours.
            toPointTimeMillis = getNinePointMillis(serviceTime) - todayMillisecond
            currentMillisecondCounter = 0;
            logTabInfo(TAG,"nextCountDownTimer=$nextCountDownTimer mToPointTimeMillisecond=$toPointTimeMillis")
            if(nextCountDownTimer > 0){
                // The previous timer is cancelled before it is replaced, so only one timer counts
                // down at a time.
                countDownTimer?.cancel()
                countDownTimer = object : CountDownTimer(nextCountDownTimer, 1000){
                    override fun onFinish() {
                        updateCount++
                        logTabInfo(TAG, "========== finish nextCountDownTimer=$nextCountDownTimer 到点更新，开启下一个时间差 mNextDayMillisecond=$nextDayMillisecond")
                        // The next timer starts from exactly 9:00, so its offset is 0 and the
                        // action fires on its first tick.
                        refreshDownCounter(nextDayMillisecond, action)
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        // Elapsed time is measured from the timer's own remaining time, not counted per tick.
                        currentMillisecondCounter = nextCountDownTimer - millisUntilFinished
                        // Setting the target to -1 keeps action to once per timer.
                        if(toPointTimeMillis in 0..currentMillisecondCounter){
                            logTabInfo(TAG, "========== action mCurrentMillisecondCounter=$currentMillisecondCounter mToPointTimeMillisecond=$toPointTimeMillis")
                            toPointTimeMillis = -1
                            action.invoke()
                        }
                    }

                }
                countDownTimer?.start()
            }
        }catch (e:Exception){
            // Any exception is printed, and no new timer is started for that call.
            e.printStackTrace()
        }
    }


    companion object{
        const val TAG = "NinePointUpdateHandler"
    }
}
