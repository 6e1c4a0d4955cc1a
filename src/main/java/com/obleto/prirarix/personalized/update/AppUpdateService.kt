package com.obleto.prirarix.personalized.update

import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.IBinder
import android.text.TextUtils
import com.prirarix.download.AppUpdateManager
import com.prirarix.download.AppUpdateNotification
import com.prirarix.download.keyAction
import com.prirarix.download.showNotify
import com.prirarix.download.updateAction
import com.obleto.prirarix.ud.download.DownloadListener
import com.obleto.prirarix.ud.download.DownloadManager
import java.io.File

class AppUpdateService : Service() {

    var listener: AppUpdateManager.Listener? = null
    var fileProviderAuthority: String = "com.prirarix.obleto.fileProvider"

    private var notification: AppUpdateNotification? = null
    private var binder: AppUpdateBinder? = null
    private var broadcast: AppUpdateBroadcast? = null

    /**
     * @return START_REDELIVER_INTENT (3)
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int) = Service.START_REDELIVER_INTENT

    /**
     * Creates the notification if requested and returns a binder for the download described by the intent.
     * @param intent The Intent that was used to bind to this service, as given to Context.bindService.
     * @return Return an IBinder through which clients can call on to the service.
     */
    override fun onBind(intent: Intent): IBinder? {
        // The extra defaults to true, so a bind without it still shows notifications. Only an
        // explicit false leaves notification null and skips all notification and foreground calls
        // below.
        if (intent.getBooleanExtra(showNotify, true)) {
            notification = AppUpdateNotification(this)
        }

        // Missing extras become empty strings. attachListener then stores the listener and returns
        // without starting anything.
        val url = intent.getStringExtra("url") ?: ""
        val filePath = intent.getStringExtra("filePath") ?: ""
        val fileName = intent.getStringExtra("fileName") ?: ""

        // Kept in a field so the broadcast's action 2 can re-run attachListener on the same url
        // and file.
        binder = AppUpdateBinder(url, filePath, fileName)
        return binder
    }

    /**
     * Called by the system to notify a Service that it is no longer used and is being removed.
     * The service should clean up any resources it holds (threads, registered receivers, etc) at this point.
     * Upon return, there will be no more calls in to this Service object and it is effectively dead.
     * Do not call this method directly.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registerReceiver in onCreate.
        unregisterReceiver(broadcast)
        listener = null
        notification = null
    }

    /**
     * Called by the system when the service is first created.
     */
    override fun onCreate() {
        super.onCreate()
        broadcast = AppUpdateBroadcast()
        val intentFilter = IntentFilter()
        intentFilter.addAction(updateAction)
        registerReceiver(broadcast, intentFilter)
    }

    private fun startDownload(url: String, filePath: String, fileName: String) {
        class ServiceDownloadListener : DownloadListener {

            private var lastPercent = 0

            override fun onProgress(totalSize: Long, progress: Float, networkSpeed: Float) {
                // progress is a 0..1 fraction. For example, 0.456 becomes 45, since toInt
                // truncates.
                val percent = (progress * 100).toInt()
                notification?.run {
                    // The notification is redrawn only when the whole percent rises. The listener
                    // still gets every callback, repeats included.
                    if (lastPercent < percent) showProgressNotification(percent)
                }
                listener?.onProgress(totalSize, percent)
                lastPercent = percent
            }

            override fun onSuccess(newPath: File) {
                notification?.run {
                    val intent = createInstallIntent(fileProviderAuthority, newPath)
                    showInstallNotification(intent)
                    // false keeps the install notification on screen after leaving the foreground.
                    // onCancel passes true to remove it.
                    stopForeground(false)
                }
                listener?.onSuccess(newPath)
            }

            override fun onFailure() {
                notification?.run {
                    showFailureNotification()
                    stopForeground(false)
                }
                listener?.onFailure()
            }

            override fun onCancel() {
                notification?.run {
                    cancelNotification()
                    stopForeground(true)
                }
                listener?.onCancel()
            }

            override fun onPause() {
                // do nothing
            }

        }

        // Stored before the download starts so cancelDownload can find it. It stays set after the
        // download ends.
        downloadUrl = url
        listener?.onStart()
        DownloadManager.getInstance().addAndStartWithResume(
                url, filePath, fileName, false, ServiceDownloadListener())
    }

    private var downloadUrl: String? = null

    /**
     * Does nothing until a download has been started. A running download is paused and its
     * notification kept. Otherwise the notification is removed and the service leaves the
     * foreground.
     */
    private fun cancelDownload() {
        if (!TextUtils.isEmpty(downloadUrl)) {
            // 若文件正在下载，则暂停下载
            if (DownloadManager.getInstance().isDownloading(downloadUrl) ) {
                DownloadManager.getInstance().pause(downloadUrl)  // 暂停下载文件
            } else {
                notification?.run {
                    // 未在下载，则取消通知
                    cancelNotification()
                    stopForeground(true)
                }

                DownloadManager.getInstance().pause(downloadUrl)
            }
        }
    }

    /****
    * Binder returned to bound clients; holds the download url, target folder and file name.
    */
    inner class AppUpdateBinder(private val url: String,
                                private val filePath: String,
                                private val fileName: String) : Binder() {

        /**
         *  Sets the listener; reports an already downloaded file, otherwise starts the download if it is not running.
         */
        fun attachListener(listener: AppUpdateManager.Listener?) {
            // Set before the argument checks. A download that is already running reports to
            // whichever listener is current, because ServiceDownloadListener reads this field on
            // each callback.
            this@AppUpdateService.listener = listener
            if (TextUtils.isEmpty(this.url) || TextUtils.isEmpty(this.filePath) || TextUtils.isEmpty(this.fileName)) {
                return
            }

            val file = File(this.filePath, this.fileName)
            // 文件存在，则监听回调
            if (file.exists()) {
                listener?.onSuccess(file)
                notification?.run {
                    val intent = createInstallIntent(fileProviderAuthority, file)
                    showInstallNotification(intent)
                }

            } else {
                // A second attach while the url is downloading only swaps the listener and does
                // not start it again.
                if (!DownloadManager.getInstance().isDownloading(this.url)) {
                    notification?.run {
                        // Enters the foreground before the download starts. The success, failure
                        // and cancel callbacks leave it again.
                        startForeground(getNotificationId(), buildPreparingNotification())
                    }
                    startDownload(this.url, this.filePath, this.fileName)
                }
            }
        }

        fun cancel() {
            cancelDownload()
        }

    }

    /*****
     * Receives notification actions: 1 cancels the download, 2 attaches the current listener again.
     */
    inner class AppUpdateBroadcast : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            // The nullable equals returns false for a null intent or action.
            if (intent?.action.equals(updateAction)) {
                // A missing extra gives 0, which matches neither action.
                val action = intent?.getIntExtra(keyAction, 0)
                if (action == 1) {
                    cancelDownload()
                } else if (action == 2) {
                    // Does nothing if no client has bound yet.
                    binder?.attachListener(listener)
                }
            }
        }
    }
}
