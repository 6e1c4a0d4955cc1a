/*
 * Builds and posts the download notification for an app update, reusing one RemoteViews layout
 * whose title, progress bar and cancel button each state method rewrites. Every posted state uses
 * the same notification id, so it replaces the one before, and cancelNotification removes it. The
 * preparing state is returned instead of posted. Progress and failure states wire their buttons to
 * broadcasts of the update action that carry an action code in keyAction, while the install state
 * opens the intent built by createInstallIntent. On Android O and later the init block creates the
 * channel first.
 */
package com.prirarix.download

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import com.obleto.prirarix.personalized.R
import java.io.File

open class AppUpdateNotification(private val context: Context) {

    private val channelName = "下载通知"
    private val channelId = "APP升级"
    /**
     * Used through getNotificationId, which a subclass may override to move every post and cancel
     * to another id.
     */
    private val notificationId = 944443221
    private var notificationManager: NotificationManager? = null
    /**
     * Created once, so click intents set by an earlier state stay on a view until a later state
     * replaces them.
     */
    private val remoteViews: RemoteViews = RemoteViews(context.packageName, R.layout.notification_update_view)

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel()
        }
    }

    open fun getNotificationId() = notificationId

    @TargetApi(Build.VERSION_CODES.O)
    private fun createChannel() {
        // Sound is set to null so progress updates stay silent. The system keeps a channel's
        // settings after first creation, so edits here do not reach devices where the channel
        // already exists.
        val mChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
        mChannel.enableLights(true)
        mChannel.lockscreenVisibility = Notification.VISIBILITY_SECRET
        mChannel.lightColor = Color.RED
        mChannel.enableVibration(true)
        mChannel.setBypassDnd(true)
        mChannel.setSound(null, null)
        mChannel.vibrationPattern = longArrayOf(200)
        mChannel.shouldShowLights()
        mChannel.setShowBadge(false)
        getNotificationManager().createNotificationChannel(mChannel)
    }

    private fun buildNotification(views: RemoteViews?, intent: PendingIntent?): NotificationCompat.Builder {
        // O and later need the channel id; older versions use the constructor without one.
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder(context, channelId)
        } else {
            NotificationCompat.Builder(context)
        }
        builder.setPriority(Notification.PRIORITY_DEFAULT)
        builder.setSmallIcon(R.drawable.logo_180)
        // A null argument leaves the custom content or the click action unset.
        views?.let { builder.setContent(views) }
        intent?.let { builder.setContentIntent(intent) }
        builder.setSound(null)
        return builder
    }

    fun buildPreparingNotification(): Notification {
        remoteViews.setTextViewText(R.id.tvTitle, "准备下载")
        // Shows an indeterminate bar and hides the cancel button, since no size is known and no
        // cancel broadcast is wired yet.
        remoteViews.setProgressBar(R.id.pb, 100, 0, true)
        remoteViews.setViewVisibility(R.id.pb, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.cancel, View.GONE)
        val builder = buildNotification(remoteViews, null)
        builder.setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
        val notification = builder.build()
        // Assigning flags replaces any the builder set: NO_CLEAR stops the user clearing the
        // notification, and ONLY_ALERT_ONCE keeps reposts from alerting again.
        notification.flags = Notification.FLAG_NO_CLEAR or Notification.FLAG_ONLY_ALERT_ONCE
        return notification
    }

    fun showProgressNotification(progress: Int) {
        // progress is a percentage against a max of 100; 42 gives a title ending in 42% and a bar
        // at 42.
        remoteViews.setTextViewText(R.id.tvTitle, "正在下载 $progress%")
        remoteViews.setViewVisibility(R.id.pb, View.VISIBLE)
        remoteViews.setProgressBar(R.id.pb, 100, progress, false)
        remoteViews.setViewVisibility(R.id.cancel, View.VISIBLE)
        val intent = Intent(updateAction).putExtra(keyAction, 1)
        // Uses request code 0 with keyAction 1; FLAG_UPDATE_CURRENT reuses a matching
        // PendingIntent and replaces its extras.
        val broadcast = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        remoteViews.setOnClickPendingIntent(R.id.cancel, broadcast)

        val builder = buildNotification(remoteViews, null)
        val notification = builder.build()
        notification.flags = Notification.FLAG_NO_CLEAR or Notification.FLAG_ONLY_ALERT_ONCE
        getNotificationManager().notify(getNotificationId(), notification)
    }

    fun showInstallNotification(intent: Intent) {
        // Shadows the parameter; the same PendingIntent serves as both the title click and the
        // notification's content intent.
        val intent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        remoteViews.setViewVisibility(R.id.pb, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.cancel, View.GONE)
        remoteViews.setTextViewText(R.id.tvTitle, "点击安装")
        remoteViews.setOnClickPendingIntent(R.id.tvTitle, intent)
        remoteViews.setProgressBar(R.id.pb, 100, 100, false)
        val builder = buildNotification(remoteViews, intent)
        builder.setDefaults(Notification.DEFAULT_VIBRATE)
        val notification = builder.build()
        // AUTO_CANCEL without NO_CLEAR, so tapping or swiping removes it.
        notification.flags = Notification.FLAG_AUTO_CANCEL
        getNotificationManager().notify(getNotificationId(), notification)
    }

    fun showFailureNotification() {
        // Different request codes keep the two broadcasts apart, since intents that differ only in
        // extras would otherwise map to one PendingIntent. The cancel button sends keyAction 1 and
        // the title sends 2.
        val intent = Intent(updateAction).putExtra(keyAction, 1)
        val broadcast = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val intent1 = Intent(updateAction).putExtra(keyAction, 2)
        val broadcast1 = PendingIntent.getBroadcast(context, 2, intent1, PendingIntent.FLAG_UPDATE_CURRENT)

        remoteViews.setTextViewText(R.id.tvTitle, "下载失败\n点击重试")
        remoteViews.setViewVisibility(R.id.cancel, View.VISIBLE)
        remoteViews.setViewVisibility(R.id.pb, View.GONE)
        remoteViews.setOnClickPendingIntent(R.id.cancel, broadcast)
        remoteViews.setOnClickPendingIntent(R.id.tvTitle, broadcast1)
        val builder = buildNotification(remoteViews, null)
        builder.setDefaults(Notification.DEFAULT_VIBRATE)
        val notification = builder.build()
        notification.flags = Notification.FLAG_AUTO_CANCEL
        getNotificationManager().notify(getNotificationId(), notification)
    }

    /**
     * Fetched on first use and cached.
     */
    private fun getNotificationManager(): NotificationManager {
        if (notificationManager == null) {
            notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        return notificationManager as NotificationManager
    }

    fun createInstallIntent(authority: String, file: File): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            var uri: Uri
            // From N on, the intent gets a FileProvider content URI for the given authority plus a
            // read grant; earlier versions take a file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                uri = FileProvider.getUriForFile(context, authority, file)
            } else {
                uri = Uri.fromFile(file)
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return intent
    }

    fun cancelNotification() = getNotificationManager().cancel(getNotificationId())

}
