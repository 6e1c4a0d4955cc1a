package com.obleto.prirarix.log.extends_

import android.util.Log
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.log.print.file.increment.Incrementer
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val MB = 1024.0 * 1024.0

/**
 * Size in MB, the unit of the online config's file and folder limits; a folder counts all it
 * holds, a missing file 0.
 */
fun File?.getFileSize(): Double {
    if (this == null || !exists()) return 0.0
    if (isFile) return length() / MB
    return listFiles()?.sumOf { it.getFileSize() } ?: 0.0
}

/**
 * The date part of a log file name built by the incrementer: "prefix_date.txt" gives "date".
 */
fun File?.splitFileNameInDate(): String? {
    val name = this?.name ?: return null
    if (!name.contains(Incrementer.SEPARATOR)) return null
    return name.substringAfterLast(Incrementer.SEPARATOR).removeSuffix(Incrementer.FILE_SUFFIX_NAME)
}

fun Long.toDateString(pattern: String): String = SimpleDateFormat(pattern, Locale.US).format(Date(this))

/**
 * Reads a value kept in the log library's preferences; the default until YjLog.init has run.
 */
fun getStringFromLocal(key: String, defValue: String?): String? =
        YjLog.sharedPreferences?.getString(key, defValue) ?: defValue

fun saveLocal(value: String?, key: String) {
    YjLog.sharedPreferences?.edit()?.putString(key, value)?.apply()
}

/**
 * The log library's own trace, shown only while YjLog.logLibraryDebug is on.
 */
fun trace(message: Any?) {
    if (YjLog.logLibraryDebug) {
        Log.d("YjLog", message.toString())
    }
}
