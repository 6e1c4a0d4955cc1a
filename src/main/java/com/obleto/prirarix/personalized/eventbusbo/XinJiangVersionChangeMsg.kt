/*
 * Saves a status to YJPersonalizedPreference, then posts it with needPosition as this message on
 * the default EventBus. Both preference writes happen before the post.
 */
package com.obleto.prirarix.personalized.eventbusbo

import com.obleto.prirarix.personalized.YJPersonalizedPreference

import org.greenrobot.eventbus.EventBus

data class XinJiangVersionChangeMsg(var status: Boolean = false, var needPosition: Boolean = true) {
    companion object {
        /**
         * @param status 疆版的状态
         * @param needPosition 是否需要定位
         */
        @JvmStatic
        fun sendStatus(status: Boolean, needPosition: Boolean = true){
            // A false status leaves the saved dialog flag unchanged.
            if (status) {
                YJPersonalizedPreference.saveIsShowXiJiangDialog(true);
            }
            YJPersonalizedPreference.saveVersionChangeStatue(status);
            EventBus.getDefault().post(XinJiangVersionChangeMsg(status, needPosition));
        }
    }
}
