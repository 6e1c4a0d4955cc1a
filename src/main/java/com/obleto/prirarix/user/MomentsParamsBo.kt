/*
 * Carries the launch parameters that MomentsFragment turns into JSON with Gson for the moments
 * script bundle.
 */
package com.obleto.prirarix.user

import androidx.annotation.Keep

import com.prirarix.yunjicore.utils.NotificationsUtils
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.bo.RNBaseParamBo

@Keep
data class MomentsParamsBo(
        val inviteShopId:Int, val statusBarHeight: Int,
        var toPage: String?, var fromPage: String, var initialPage: Int, var momentsQrCode: String?,
        var momentType: Int? = 0,
        var momentId: String? = "",
        val notificationSwitch: Int = if (NotificationsUtils.isNotificationEnabled()) 1 else 0,
        val momentsConfig: String = YJPersonalizedPreference.getInstance().propertiesJson

) : RNBaseParamBo()
