/*
 * Keeps one process-wide binding to AppUpdateService and relays its download callbacks to any
 * number of listeners. download either reattaches the dispatcher to an existing binder or binds
 * with the download details as intent extras, after which onServiceConnected attaches the
 * dispatcher. Listeners may be added before or after binding. A cancel reported through the
 * dispatcher calls stopUpdateService, which unbinds, stops the service and resets the flags so a
 * later download binds anew.
 */
package com.prirarix.download

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import com.obleto.prirarix.personalized.update.AppUpdateService
import java.io.File

class AppUpdateManager private constructor() : ServiceConnection {

    /**
     * Set only in onServiceConnected and cleared on disconnect or by stopUpdateService; download
     * and cancel also require a non-null binder.
     */
    private var bound = false

    /**
     * True once bindService accepted the request, even before the connection arrives;
     * stopUpdateService acts only when it is set, so a bind that failed is never unbound.
     */
    private var bindRequested = false

    private var binder: AppUpdateService.AppUpdateBinder? = null

    /**
     * Application context, so the singleton does not hold an Activity.
     */
    private var context: Context? = null

    private val listeners = arrayListOf<Listener>()

    companion object {

        private val lazyInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            AppUpdateManager()
        }

        @JvmStatic
        val sharedInstance
            get() = lazyInstance
    }

    /**
     * The only listener handed to the binder; it calls each registered listener in the order
     * added, over a copy of the list, since a listener may remove itself (a dismissed update
     * dialog does). A cancel also unbinds and stops the service.
     */
    private val dispatchListener = object : Listener {

        override fun onStart() {
            listeners.toList().forEach { it.onStart() }
        }

        override fun onProgress(totalSize: Long, progress: Int) {
            listeners.toList().forEach { it.onProgress(totalSize, progress) }
        }

        override fun onSuccess(newPath: File) {
            listeners.toList().forEach { it.onSuccess(newPath) }
        }

        override fun onFailure() {
            listeners.toList().forEach { it.onFailure() }
        }

        override fun onCancel() {
            listeners.toList().forEach { it.onCancel() }
            stopUpdateService()
        }
    }

    /**
     * Without a connected binder the call is silently dropped, including a cancel issued while the
     * bind is still pending.
     */
    fun cancel() {
        if (bound && binder != null) {
            binder?.cancel()
        }
    }

    fun download(context: Context, url: String, filePath: String, fileName: String, showNotify: Boolean) {
        try {
            // When already bound, the url, path, name and notify flag passed here are ignored and
            // only the dispatcher is attached again.
            if (bound && binder != null) {
                binder?.attachListener(dispatchListener)
                return
            }
            this.context = context.applicationContext
            val intent = Intent(this.context, AppUpdateService::class.java)
            intent.putExtra("url", url)
            intent.putExtra("filePath", filePath)
            intent.putExtra("fileName", fileName)
            intent.putExtra(com.prirarix.download.showNotify, showNotify)
            // If bindService returns false nothing else happens; an exception anywhere above is
            // printed and swallowed, so listeners hear nothing in either case.
            if (this.context!!.bindService(intent, this, Context.BIND_AUTO_CREATE)) bindRequested = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        binder = service as AppUpdateService.AppUpdateBinder
        binder?.attachListener(dispatchListener)
        bound = true
    }

    fun stopUpdateService() {
        // Does nothing unless a bind was requested, so a bind still pending is unbound too; clearing
        // binder and bound makes the next download bind again.
        if (context != null && bindRequested) {
            bindRequested = false
            context!!.unbindService(this)
            val intent = Intent()
            intent.component = ComponentName(context!!, AppUpdateService::class.java)
            context!!.stopService(intent)

            binder = null
            bound = false
        }
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /**
     * Only bound is cleared, so the next download binds again while binder and bindRequested keep
     * their values.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        bound = false
    }

    interface Listener {
        fun onStart()
        fun onProgress(totalSize: Long, progress: Int)
        fun onSuccess(newPath: File)
        fun onFailure()
        fun onCancel()
    }
}
