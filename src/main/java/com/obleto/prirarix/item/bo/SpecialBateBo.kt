/*
 * Response model for a timed-sale section whose getters substitute defaults, so callers need not
 * null-check. Empty or null titles read back as fixed labels, and null lists read back as empty
 * lists.
 */
package com.obleto.prirarix.item.bo

import android.text.TextUtils
import com.obleto.prirarix.bsnet.BaseYJBo

class SpecialBateBo : BaseYJBo() {
    var uniqueData: UniqueDataBean? = null

    class UniqueDataBean {
        /**
         * TextUtils.isEmpty treats both null and "" as empty, so either returns the default label.
         */
        var mainTitle: String? = null
            get() = if (TextUtils.isEmpty(field)) "限时抢购" else field
        var subTitle: String? = null
            get() = if (TextUtils.isEmpty(field)) "查看更多" else field

        var bottomLineType = 0

        /**
         * Each read of a null field returns a new empty ArrayList, and the field itself stays
         * null.
         */
        var timeAxisItemList: List<TodayhotItemBo>? = null
            get() = field ?: ArrayList()

        var timeaxisDataList: List<TimeaxisDataListBean>? = null
            get() = field ?: ArrayList()

        class TimeaxisDataListBean {
            var activityTimesId = 0
            var startTime: Long = 0
            var dateTime: String? = null
            var selected = 0//是否被选中：1是，0否
            var alias: String? = null//别名
            var placeholer = false
        }
    }
}
