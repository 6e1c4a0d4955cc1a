/*
 * Runs a one-second CountDownTimer that calls an action once the clock reaches 9:00 and then
 * re-arms itself for the following 9:00. refreshDownCounter computes both distances from the given
 * time. onTick compares the elapsed time against the distance to today's 9:00. onFinish feeds the
 * next day's 9:00 back into refreshDownCounter. The timer, the distances and the re-arm count are
 * shared across these calls, and stop cancels the running timer.
 */
package com.obleto.prirarix.item.view.main.billions

import android.os.CountDownTimer

import com.prirarix.utils.log.KLog

import java.util.Calendar
import java.util.Date

/**
 * 9点定时更新
 */
class NinePointUpdateHandler {

    //更新时间设定为9点
    private var mToPointTimeMillisecond = 0L
    private var mNextDayMillisecond = 0L

    private var mCurrentMillisecondCounter = 0L
    private var timer: CountDownTimer? = null

    /**
     * Incremented at each timer finish and never reset, not even by stop; once it exceeds 5,
     * refreshDownCounter returns immediately, so no timer is started after six finished cycles.
     */
    private var updateCount = 0

    companion object {

    }

    /**
     * 更新9点时差，每秒计数一次，到达9点时回调action
     * @param mTimerTimeMills 当前传入的时间
     * */
    fun refreshDownCounter(mTimerTimeMills: Long, action: () -> Unit) {

        try {
            if (updateCount > 5) {
                return
            }
            Calendar.getInstance().apply {
                time = Date(mTimerTimeMills)
                set(Calendar.MILLISECOND, 0)
            }.run {

                // Example: 08:30:15.400 gives nowTimeMills 08:30:15.000 and a distance of
                // 88,185,000 ms to the next day's 9:00. The distance to today's 9:00 is 1,785,000
                // ms, so action fires after about 1,785 ticks.
                var nowTimeMills = timeInMillis
                //预计下个周期时间
                mNextDayMillisecond = getNextDayPointMillis(mTimerTimeMills)
                //时差
                val nextCountDownTimer = mNextDayMillisecond - nowTimeMills

                //时差，计算到今天9点的时间
                mToPointTimeMillisecond = getTodayPointMillis(mTimerTimeMills) - nowTimeMills
                //已经过去了多久，监测预计时间是否到达
                mCurrentMillisecondCounter = 0L

                KLog.d("nextCountDownTimer=${nextCountDownTimer} mToPointTimeMillisecond=${mToPointTimeMillisecond}")

                //倒数计时
                if (nextCountDownTimer>0) {
                    timer?.cancel()
                    // After 9:00 the distance to today's 9:00 is negative, so nothing fires in
                    // this cycle. When the timer finishes at the next 9:00, the re-armed cycle
                    // starts with a distance of 0, so action fires on its first tick.
                    timer = object : CountDownTimer(nextCountDownTimer, 1000) {
                        override fun onFinish() {
                            updateCount++
                            KLog.d("========== finish nextCountDownTimer=${nextCountDownTimer} 到点更新，开启下一个时间差 mNextDayMillisecond=${mNextDayMillisecond}")
                            // Passes the scheduled 9:00 rather than the current clock, so each
                            // later cycle starts from exactly 9:00.
                            refreshDownCounter(mNextDayMillisecond, action)
                        }

                        override fun onTick(millisUntilFinished: Long) {
                            KLog.d("mCurrentMillisecondCounter=${mCurrentMillisecondCounter} mToPointTimeMillisecond=${mToPointTimeMillisecond}")
                            // Elapsed time is measured from the timer's own remaining time, not counted per tick.
                            mCurrentMillisecondCounter = nextCountDownTimer - millisUntilFinished
                            //达到时间9点执行更新
                            if (0 <= mToPointTimeMillisecond && mCurrentMillisecondCounter >= mToPointTimeMillisecond) {
                                KLog.d("========== action mCurrentMillisecondCounter=${mCurrentMillisecondCounter} mToPointTimeMillisecond=${mToPointTimeMillisecond}")
                                // Makes action fire at most once per cycle, because the check
                                // above needs a non-negative distance.
                                mToPointTimeMillisecond = -1
                                action()
                            }
                        }
                    }
                    timer?.start()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**今天早上9点*/
    private fun getTodayPointMillis(mTimerTimeMills: Long): Long {
        return Calendar.getInstance().apply {
            time = Date(mTimerTimeMills)
            set(Calendar.HOUR_OF_DAY, 9)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.timeInMillis
    }

    /**返回下个周期早上9点*/
    private fun getNextDayPointMillis(mTimerTimeMills: Long):Long {

        val calendar = Calendar.getInstance().apply {
            time = Date(mTimerTimeMills)

            //顺延到下一天，跨月跨年由Calendar处理
            add(Calendar.DATE, 1)
            set(Calendar.HOUR_OF_DAY, 9)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        return calendar.timeInMillis
    }

    fun stop() {
        timer?.cancel()
        timer = null
    }
}
