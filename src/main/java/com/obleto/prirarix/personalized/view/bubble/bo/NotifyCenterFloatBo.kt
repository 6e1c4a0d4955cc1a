package com.obleto.prirarix.personalized.view.bubble.bo

import com.prirarix.yunjicore.callback.OnCommonCallback

/**
 * NotifyCenter 的回调bo
 */
data class NotifyCenterFloatBo(
        val callback: OnCommonCallback<Boolean>
) {
}
