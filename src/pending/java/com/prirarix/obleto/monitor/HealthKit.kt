/*
 * Samples the frame rate of whichever page is on top, groups the samples per page, and shows the
 * result in a dialog when a session ends. onAppInit must run before the first onClick, because it
 * creates the frame callback, the sampling runnable and the handler on the "apm2" thread. Each
 * onClick flips between starting and ending a session. While a session runs, FPSMonitorRunnable
 * reads the frame rate on that thread every 900 ms and works out a page name and an instance key.
 * It then appends the sample to the current AppHealthInfo, using the page lists shared with
 * onClick.
 */
package com.prirarix.obleto.monitor

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.text.TextUtils
import android.view.ViewGroup
import android.webkit.WebView
import com.prirarix.utils.GoHandler
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.ACT_Main
import com.prirarix.yunjicore.utils.CommonTools
import com.obleto.foundlib.utils.isZipRequest
import com.obleto.prirarix.base.util.ActivityManagers
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.market.activity.web.ACT_WebView
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.report.monitor.apm.ChoreographerCompat
import com.obleto.report.monitor.apm.FpsFrameCallback
import com.obleto.treabox.view.TreaIKit
import java.net.URLDecoder

class HealthKit : TreaIKit {
    /**
     * True means the next click starts a session and false means it ends one.
     */
    private var startCollect = true
    private var healthKitInfo: AppHealthInfo? = null
    private val loadViews = ArrayList<String>()
    /**
     * fpsViews holds page names and fpsViewsKey holds instance keys, and the two are always added
     * to and removed from together.
     */
    private val fpsViews = ArrayList<String>()
    private val fpsViewsKey = ArrayList<String>()
    /**
     * Maps an activity's toString key to its resolved page name, so each WebView activity's URL is
     * looked up only once.
     */
    private val fpsUrlKey = HashMap<String, String>()
    private val UPDATE_INTERVAL_MS: Long = 900

    private lateinit var mHandler: Handler
    private val apmHandlerThread = HandlerThread("apm2")
    private lateinit var mFrameCallback: FpsFrameCallback
    private lateinit var mFPSMonitorRunnable: FPSMonitorRunnable

    private var fpsStartTime: Long = 0
    private var forbidCollectFps = false

    override fun getIcon(): Int {
        return R.drawable.trea_sys_info
    }

    override fun getCategory(): Int {
        return 0
    }

    override fun getName(): Int {
        // Shows the start label when the next click will start a session.
        return if (startCollect) R.string.health_all else R.string.health_all_stop
    }


    /**
     * The lateinit fields are assigned inside a posted task, so they stay unset until that task
     * runs.
     */
    fun onAppInit(context: Context?) {
        GoHandler.getInstance().post {
            //fps性能监控
            mFrameCallback = FpsFrameCallback(ChoreographerCompat.getInstance())
            mFPSMonitorRunnable = FPSMonitorRunnable()

            apmHandlerThread.start()
            mHandler = Handler(apmHandlerThread.looper)
        }
    }

    override fun onClick(context: Context?) {
        val activity = ActivityManagers.getInstance().topActivity
        // Keeps the value from before the toggle, so a stored true means this click begins
        // collection.
        val startCollect = this.startCollect
        this.startCollect = !startCollect
        if (startCollect) {  //表示本次采集开始
            CommonTools.showGlobalToastMessage(">>>性能指标,收集开始>>>")
            healthKitInfo = AppHealthInfo()
            mFPSMonitorRunnable.start()
            mFrameCallback.start()
            // The listener body is empty, so first-draw timings are not recorded.
            RenderAspect.setRenderListener(object : IRenderActivity {
                override fun renderFirstDraw(view: String, totalTime: Long) {
                }
            })
        } else {  //表示本轮采集结束
            mFPSMonitorRunnable.stop()
            RenderAspect.setRenderListener(null)
            healthKitInfo?.baseInfo?.time = System.currentTimeMillis()
            healthKitInfo?.baseInfo?.userId = Authentication.getInstance().consumerId.toString()
            // Holds the finished report in a local so the dialog shows it even if a new session
            // replaces healthKitInfo.
            val info = healthKitInfo
            // The lists are cleared on the same thread that the runnable uses to change them, and
            // only then is the dialog posted to GoHandler.
            mHandler.post {
                loadViews.clear()
                fpsViews.clear()
                fpsViewsKey.clear()
                GoHandler.getInstance().post {
                    val dialog = HealthTestDialog(activity!!, info)
                    // Clears the field only if no newer session has replaced the report in the
                    // meantime.
                    dialog.setOnDismissListener { if (healthKitInfo === info) healthKitInfo = null }
                    dialog.show()
                }
            }
        }
    }

    inner class FPSMonitorRunnable : Runnable {
        @Volatile
        private var mShouldStop = false

        override fun run() {
            // Returning here skips the postDelayed at the end, which ends the sampling loop.
            if (mShouldStop) return

            val fps: Double = mFrameCallback.fps

            var time: Long = System.currentTimeMillis()

            var activity: Activity? = ActivityManagers.getInstance().topActivity

            var page: String = activity?.javaClass?.name ?: ""
            // toString gives a per-instance key, so two open instances of the same activity class
            // are recorded as separate pages.
            var activityKey = activity.toString()

            if (activity is ACT_WebView) {
                if (!fpsUrlKey.containsKey(activityKey)) {
                    // The URL is retried up to 9 attempts, with a 400 ms gap while it is empty,
                    // which is at most 8 waits or 3.2 s. The loop below waits until the task sets
                    // repeat to false, and then the page name is cached.
                    var addTry = 0
                    var repeat = true
                    GoHandler.getInstance().post(object : Runnable {
                        override fun run() {
                            addTry++
                            try {
                                var currentUrl = (activity as ACT_WebView).currentUrl()
                                if (TextUtils.isEmpty(currentUrl) && addTry < 9) {
                                    GoHandler.getInstance().postDelayed(this, 400)
                                    return
                                }
                                currentUrl = URLDecoder.decode(currentUrl)
                                if (isZipRequest(currentUrl)) {
                                    page = "${page}_$currentUrl"
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            repeat = false
                        }
                    })
                    while (repeat) {
                        YjLog.appInfoLog(TAG, "page=>>>===" + " while")
                    }
                    fpsUrlKey[activityKey] = page
                } else {
                    page = fpsUrlKey[activityKey].toString()
                }
            }

            // The current fragment tag is appended to both the name and the key, so each tab of
            // the main activity counts as its own page.
            if (activity is ACT_Main) {
                val currentFragmentTag = activity.getCurrentFragmentTag()
                page += currentFragmentTag
                activityKey += currentFragmentTag
            }

            if (fps > 0) {
                // When both the name and the key are unseen, a new entry starts, the one-minute
                // timer resets and collection is allowed again.
                if (!fpsViews.contains(page) && !fpsViewsKey.contains(activityKey)) {  //不包括的情况,表示跳转了其他Activity
                    fpsStartTime = time
                    fpsViews.add(page)
                    fpsViewsKey.add(activityKey)  //以实例作唯一key
                    forbidCollectFps = false
                    val fpsInfo = AppHealthInfo.Fps(page, activityKey)
                    activity?.findViewById<ViewGroup>(android.R.id.content)?.let { hasWebView(it, fpsInfo) }
                    fpsInfo.values.add(AppHealthInfo.Fps.Values(time, fps))
                    healthKitInfo?.fps?.add(fpsInfo)
                    val itemCount = healthKitInfo?.fps?.size!!
                    if (itemCount > 1) {
                        val lastFps = healthKitInfo?.fps!![itemCount - 2]
                        // The previous entry is dropped if it has fewer than 10 samples, which is
                        // about 8.1 s at 900 ms. Removing its name and key lets that page be
                        // recorded again later.
                        if (lastFps.values.size < 10) {  //值小于10个点,无效
                            fpsViews.remove(lastFps.page)
                            fpsViewsKey.remove(lastFps.pageKey)
                            healthKitInfo?.fps?.remove(lastFps)
                        }
                    }

                } else if (fpsViews.contains(page) && fpsViewsKey.contains(activityKey) && fpsViews.last() == page && !forbidCollectFps) {  //上次采集过,姑且再判断下最后一个Fps,应该是本页面的
                    healthKitInfo?.fps?.last()?.values?.add(AppHealthInfo.Fps.Values(time, fps))
                    // The limit is 60,000 ms, which is about 67 samples at one every 900 ms.
                    if (time - fpsStartTime >= 1 * 60 * 1000) forbidCollectFps = true
                }
            }
            // The reset runs after each reading, so each sample starts from a fresh callback
            // state.
            mFrameCallback.reset()
            mHandler.postDelayed(this, UPDATE_INTERVAL_MS)
        }

        /**
         * Searches the view tree depth-first and stops at the first WebView. The WebView check
         * sits inside the ViewGroup branch because WebView extends ViewGroup. The URL is read in a
         * task posted to GoHandler, so pageUrl is filled in later than the return.
         */
        private fun hasWebView(viewGroup: ViewGroup, fps: AppHealthInfo.Fps): Boolean {
            for (i in 0 until viewGroup.childCount) {
                val childView = viewGroup.getChildAt(i)
                if (childView is ViewGroup) {
                    if (childView is WebView) {
                        GoHandler.getInstance().post {
                            val pageUrl = childView.url
                            fps.pageUrl = pageUrl
                        }
                        return true
                    }
                    if (hasWebView(childView, fps))
                        return true
                }
            }
            return false
        }

        fun start() {
            mShouldStop = false
            // Removing any queued copy first keeps repeated starts from running two loops at once.
            mHandler.removeCallbacks(this)
            mHandler.post(this)
        }

        fun stop() {
            mShouldStop = true
            // The clearing is posted to the handler, so it runs after any sampling task that is
            // already queued.
            mHandler.post {
                fpsViews.clear()
                fpsViewsKey.clear()
                fpsUrlKey.clear()
            }
        }
    }

    companion object {
        private val TAG = "HealthKit"
    }
}
