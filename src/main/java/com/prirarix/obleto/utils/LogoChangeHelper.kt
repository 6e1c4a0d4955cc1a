/*
 * Switches which of two launcher components, ACT_SplashScreen or ACT_SplashScreen2, is enabled,
 * based on the alternate-icon settings in AppPreference's versionInfo. updateLauncherIcon picks
 * the second component only when the icon name matches, the current time lies inside the
 * configured window and the flag is on. Each enable method returns early if its target is already
 * enabled; otherwise it disables the other component and enables its own. DONT_KILL_APP keeps the
 * process running through the change.
 */
package com.prirarix.obleto.utils

import android.app.Activity
import android.content.ComponentName
import android.content.pm.PackageManager
import com.prirarix.utils.Cxt
import com.obleto.prirarix.personalized.AppPreference

object LogoChangeHelper {
    @JvmStatic
    fun updateLauncherIcon(activity: Activity) {
        val versionInfo = AppPreference.getInstance().versionInfo

        if (versionInfo.alternateIconName.equals("AppIcon-516")) {
            val currentTime = System.currentTimeMillis()
            // Both bounds are exclusive. Inside the window with the flag off, the method returns
            // without touching either component, so whichever icon is enabled stays. Outside the
            // window, or with another name, it falls through to the default icon.
            if (currentTime > versionInfo.alternateIconStartTime && currentTime < versionInfo.alternateIconEndTime) {
                if (versionInfo.alternateIconEnable) {
                    enableAlternateIcon(activity)
                }
                return
            }
        }
        enableDefaultIcon(activity)
    }

    fun enableDefaultIcon(activity: Activity) {
        val defaultIcon =
            ComponentName(activity, activity.packageName + ".activity.welcome.ACT_SplashScreen")
        val enableDefaultIconState =
            activity.packageManager.getComponentEnabledSetting(defaultIcon)

        // A component still in its manifest state reports COMPONENT_ENABLED_STATE_DEFAULT, not
        // ENABLED, so the first call still runs the disable and enable steps.
        if (enableDefaultIconState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            return
        }

        // The other component is disabled before this one is enabled.
        disableComponent(
            activity,
            ComponentName(
                activity,
                activity.packageName + ".activity.welcome.ACT_SplashScreen2"
            )
        )
        enableComponent(activity, defaultIcon)
    }

    fun enableAlternateIcon(activity: Activity) {
        val alternateIcon =
            ComponentName(activity, activity.packageName + ".activity.welcome.ACT_SplashScreen2")
        val enableAlternateIconState =
            activity.packageManager.getComponentEnabledSetting(alternateIcon)

        if (enableAlternateIconState == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
            return
        }

        disableComponent(
            activity,
            ComponentName(activity, activity.packageName + ".activity.welcome.ACT_SplashScreen")
        )
        enableComponent(activity, alternateIcon)
    }

    fun disableComponent(activity: Activity, componentName: ComponentName) {
        // Takes the package manager from Cxt.get() rather than from the activity argument.
        val packageManager = Cxt.get().packageManager
        packageManager.setComponentEnabledSetting(
            componentName,
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    fun enableComponent(activity: Activity, componentName: ComponentName) {
        val packageManager = Cxt.get().packageManager
        packageManager.setComponentEnabledSetting(
            componentName,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
    }
}
