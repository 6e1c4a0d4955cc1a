/*
 * Response model: DataBean has no fields of its own, and its nested TodayInfo carries a jump type
 * and jump value.
 */
package com.obleto.prirarix.item.bo

import com.obleto.prirarix.bsnet.BaseYJBo

class TodayhotBo : BaseYJBo() {

    var data: DataBean? = null

    class DataBean {
        class TodayInfo {
            var jumpType = 0
                get() = field
            // 为空时返回 "0"
            var jumpValue: String? = null
                get() = field ?: "0"
        }
    }

}
