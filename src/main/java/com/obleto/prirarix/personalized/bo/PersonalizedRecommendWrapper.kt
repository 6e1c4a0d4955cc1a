/*
 * Holds one recommendation card: its items, background image, title, activity id and the page
 * being shown, which starts at 1.
 */
package com.obleto.prirarix.personalized.bo

import com.prirarix.utils.Cxt
import com.obleto.prirarix.personalized.R

data class PersonalizedRecommendWrapper(
        var itemList: MutableList<PersonalizedRecommendBo>?,
        var cardBackgroundImg: String = "",
        var cardTitle: String = ""
        , var activityTimesId: Int, var pageNow: Int = 1
) {
    var switchText: String? = null
        get() {
            // A null or empty value is replaced by the string resource and stored, so later reads
            // return that text.
            if (field.isNullOrEmpty()) {
                field = Cxt.getStr(R.string.switch_something)
            }
            return field
        }
}
