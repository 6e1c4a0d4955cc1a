/*
 * Response body for an announcement; data carries one notice with its id, display and remind
 * flags, text, button, link and time values.
 */
package com.obleto.prirarix.item.bo

import android.text.TextUtils

import com.obleto.prirarix.bsnet.BaseYJBo

/**
 * 公告数据
 *
 */
class AnnouncementBo : BaseYJBo() {
    var data: DataBean? = null

    class DataBean {
        var agreementId = -1
        var display = 0

        var title: String? = null
            get() = if (TextUtils.isEmpty(field)) "温馨提示" else field
        var content : String? = null
        // 按钮名称
        var btnName : String? = null
        var jumpLink : String? = null

        var startTime: Long = 0
        var endTime: Long = 0
        var effectiveTime: Long = 0
        var isRemind = 0
    }
}
