package com.obleto.prirarix.personalized.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent

/**
 * WeChat helpers the web pages call.
 */
class WXHepler {
    companion object {
        /**
         * Opens WeChat's QR scanner; false when WeChat is missing or refuses the request.
         */
        fun openScan(context: Context): Boolean {
            return try {
                val intent = Intent()
                intent.component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
                intent.putExtra("LauncherUI.From.Scaner.Shortcut", true)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.action = Intent.ACTION_VIEW
                context.startActivity(intent)
                true
            } catch (e: Exception) {
                false
            }
        }
    }
}
