/*
 * Holds one flag, false by default, that NotificationTipView sets to true.
 */
package com.obleto.prirarix.order.activity.logistics

import androidx.lifecycle.ViewModel

class LogisticsViewModel : ViewModel() {

    /**
     * 有通知权限
     */
    var notificationEnabled = false
}
