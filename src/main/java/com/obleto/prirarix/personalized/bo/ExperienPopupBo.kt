/*
 * Popup content model holding scores, texts, a background image and a countdown in milliseconds;
 * all nine fields are nullable but default to zero or empty.
 */
package com.obleto.prirarix.personalized.bo

data class ExperienPopupBo(
    var experienceScore: Double? = 0.00,
    var normalScore: Double? = 0.00,
    var exchangeAmount: String? = "",
    var title: String? = "",
    var subTitle: String? = "",
    var desc: String? = "",
    var buttonName: String? = "",
    var bgImage: String? = "",
    var countDowntimeStamps: Long? = 0L// 离结束的毫秒数
)
