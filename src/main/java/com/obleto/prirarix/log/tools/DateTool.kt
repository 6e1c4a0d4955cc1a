package com.obleto.prirarix.log.tools

import com.obleto.prirarix.log.print.file.increment.Incrementer
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Formats and compares the dates written in log file names (one pattern per instance).
 */
class DateTool(pattern: String = Incrementer.DATE_FORMAT) {

    private val dateFormat = SimpleDateFormat(pattern, Locale.US)

    fun format(timeMillis: Long): String = synchronized(dateFormat) { dateFormat.format(Date(timeMillis)) }

    fun getCurrentDate(): String = format(System.currentTimeMillis())

    private fun parse(date: String?): Date? {
        if (date.isNullOrEmpty()) return null
        return try {
            synchronized(dateFormat) { dateFormat.parse(date) }
        } catch (e: ParseException) {
            null
        }
    }

    private fun dayStart(date: Date): Long = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /**
     * True when the date falls on today; an unreadable date is not today.
     */
    fun calculateTwoDateSameDay(date: String?): Boolean {
        val d = parse(date) ?: return false
        return dayStart(d) == dayStart(Date())
    }

    /**
     * Whole days from the date to today; -1 for an unreadable date.
     */
    fun calculateFewDay(date: String?): Int {
        val d = parse(date) ?: return -1
        return Math.round((dayStart(Date()) - dayStart(d)).toDouble() / DAY_MILLIS).toInt()
    }

    /**
     * -1, 0 or 1 as the first date is before, equal to or after the second; -2 when either is
     * unreadable.
     */
    fun compareTowDate(first: String?, second: String?): Int {
        val a = parse(first) ?: return -2
        val b = parse(second) ?: return -2
        return a.compareTo(b).coerceIn(-1, 1)
    }

    private companion object {
        const val DAY_MILLIS = 24L * 60 * 60 * 1000
    }
}
