/*
 * Fetches the online log configuration over HTTP as a WorkManager job and parses the JSON into
 * OnlineConfigBo. On an accepted reply it stores the raw text locally and hands the data to YjLog
 * on the main thread. doWork runs executeConfigRequest on the worker thread and turns any
 * exception into failure. The worker and its posted UpdateConfigRunnable share the config field:
 * the worker sets it before posting, and the runnable applies it once and then clears it.
 */
package com.obleto.prirarix.log.config.online

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.log.bo.OnlineConfigBo
import com.obleto.prirarix.log.extends_.saveLocal
import com.obleto.prirarix.log.extends_.trace
import java.io.BufferedReader
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import javax.net.ssl.HttpsURLConnection

class UpdateConfigWorker(context: Context, workerParameters: WorkerParameters): Worker(context, workerParameters) {
    companion object {
        /**
         * The trailing "?" lets executeConfigRequest append the time query parameter directly.
         */
        private const val CONFIG_URL = "https://static.logconfig.example/qnUpload/frontend/config/AndroidLogConfigList.json?"
    }
    //需要切到主线程更新配置
    private val mUiHandler by lazy {
        Handler(Looper.getMainLooper())
    }
    /**
     * Built once per worker and reused for every post, so its config field carries the data from
     * the worker thread to the main thread.
     */
    private val mUpdateConfigRunnable by lazy {
        UpdateConfigRunnable()
    }
    /**
     * Exceptions escaping the request are reported as failure rather than thrown to WorkManager.
     */
    override fun doWork(): Result = try {
        executeConfigRequest()
    } catch (e: Exception) {
        e.printStackTrace()
        Result.failure()
    }

    private fun executeConfigRequest(): Result {
        var connection: URLConnection? = null
        // Appending the current milliseconds makes each request URL differ, e.g. ending in
        // "?time=123456".
        val requestParams = "${CONFIG_URL}time=${System.currentTimeMillis()}"
        // Stays failure unless a config is accepted and posted, so every early return yields
        // failure.
        var result = Result.failure()
        val response: String? = null
        try {
            val realUrl = URL(requestParams)
            connection = realUrl.openConnection()
            if (connection == null) {
                trace("response=$response")
                return result
            }
            connection?.setRequestProperty("accept", "*/*")
            connection?.setRequestProperty("connection", "Keep-Alive")
            connection?.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1; SV1)")
            connection?.connect()
            var responseCode: Int
            if (connection is HttpsURLConnection) {
                responseCode = (connection as HttpsURLConnection).responseCode
            } else {
                responseCode = (connection as HttpURLConnection?)!!.responseCode
            }
            // Any HTTP status other than 200 ends the attempt without reading the body.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                trace("response=$response")
                return result
            }
            val bufferedReader = BufferedReader(InputStreamReader(connection!!.getInputStream()))
            bufferedReader.use {
                val resultBuffer = StringBuilder()
                var temp: String? = null
                // readLine strips line breaks, so lines are joined with no separator before
                // parsing.
                while ({temp = it.readLine(); temp}() != null) {
                    resultBuffer.append(temp)
                }
                val response = resultBuffer.toString()
                val onlineConfigResult = Gson().fromJson(response, OnlineConfigBo::class.java)
                trace("response=${response}")
                // Leaving the use block here keeps result at failure.
                if (onlineConfigResult == null) {
                    return@use
                }
                // A reply is accepted only when its code is 200, data is present and
                // appUseLogVersion equals this fixed value. Otherwise nothing is saved or applied.
                if (onlineConfigResult.code == 200 && onlineConfigResult.data != null && 20220216 == onlineConfigResult.data?.appUseLogVersion ) {
                    saveLocal(response, "YjLog_configResultInfo")
                    mUpdateConfigRunnable.config = onlineConfigResult.data
                    mUiHandler.post(mUpdateConfigRunnable)
                    result = Result.success()
                } else {
                    // Clears any earlier value so a later run of the shared runnable applies
                    // nothing.
                    mUpdateConfigRunnable.config = null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            trace("response=$response")
            return result
        } finally {
            // Disconnect errors are only printed and never change the returned result.
            try {
                if (connection is HttpURLConnection) {
                    (connection as HttpURLConnection).disconnect()
                } else if (connection is HttpsURLConnection) {
                    (connection as HttpsURLConnection).disconnect()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }

    class UpdateConfigRunnable(var config: OnlineConfig? = null): Runnable {
        override fun run() {
            config?.let {
                YjLog.setOnlineConfig(it)
            }
            // Cleared after each run, so posting the same runnable again without a new config does
            // nothing.
            config = null
        }
    }
}
