/*
 * Builds a notification-permission tip banner. Its open button records in the activity's
 * LogisticsViewModel that the user was sent to settings, then opens the system notification
 * settings. The close icon does nothing by itself and only forwards to closeClickListener, which
 * the host must set for closing to have any effect.
 */
package com.obleto.prirarix.order.activity.logistics.view

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.utils.NotificationsUtils
import com.obleto.prirarix.order.R
import com.obleto.prirarix.order.activity.logistics.LogisticsViewModel

class NotificationTipView(val activity: FragmentActivity) {

    /**
     * Inflated with a null parent, so the layout root's layout_* attributes are ignored until the
     * host adds the view to a container.
     */
    val rootView =
        LayoutInflater.from(activity).inflate(R.layout.view_notification_open_tip, null).apply {
            findViewById<TextView>(R.id.tvNotificationTip).text = "打开消息通知，随时接收物流动态"
            findViewById<TextView>(R.id.tvOpenNotification).apply {
                background = ShapeBuilder().solid(R.color.c_EE2532).corner(12f).build()
                setOnClickListener {
                    onOpenNotificationClick()
                }
            }
            findViewById<View>(R.id.ivClose).setOnClickListener {
                onCloseClick(it)
            }
        }

    var closeClickListener: View.OnClickListener? = null

    private fun onOpenNotificationClick() {
        // The flag is set before the user leaves the app, so the activity-scoped ViewModel, which
        // is the same instance for the same activity, still shows the change when the user
        // returns.
        ViewModelProviders.of(activity).get(LogisticsViewModel::class.java).notificationEnabled =
            true
        NotificationsUtils.openNotificationSettings(activity)
    }

    /**
     * Does nothing while closeClickListener is null.
     */
    private fun onCloseClick(view: View) {
        closeClickListener?.onClick(view)
    }
}
