/*
 * Holds the home-page skin response and turns its header colour text into a colour int for the top
 * bar. DataBo carries the nullable image, colour and jump fields required by SkinData. The static
 * getBarBackgroundColor takes the activity flag and the colour string as separate arguments, so
 * callers pass isActivity() and headBackgroundColour themselves.
 */
package com.obleto.prirarix.personalized.bo

import android.graphics.Color

import com.prirarix.yunjicore.kt.getColorValue
import com.prirarix.yunjicore.kt.isNotEmpty
import com.obleto.prirarix.bsnet.BaseYJBo
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.utils.GrayUtils

/**
 * 首页皮肤
 */
data class SkinInfoBo(var data: DataBo? = null): BaseYJBo() {
    /**
     * Every property has a default, so a DataBo can be built with no arguments; the default
     * backgroundType of 0 makes it a non-activity skin.
     */
    data class DataBo(override var bannerBackgroundImg: String? = null
                        , override var headBackgroundColour: String? = null
                        , override var backgroundColour: String? = null
                        , override var pitBackground: String? = null
                        , override var pitScrollBackgroundColour: String? = null
                        , override var pitScrollColour: String? = null
                        , override var pitTitleColour: String? = null
                        , override var headBackGroundImg: String? = null
                        , override var backgroundType: Int = 0
                        , override var searchBackgroundImg: String? = null
                        , override var homeIcon: String? = null
                        , override var homeIconJumpType: Int = 0
                        , override var homeIconJumpValue: String? = null
                        , override var mstAppletConfigBo: MstAppletConfigBo? = null
                        , override var rightHomeIconJumpType: Int = 0
                        , override var rightHomeIconJumpValue: String? = null
                        , override var rightHomeIcon: String? = null
                        , override var homeRightShareIconImg: String? = null
                        , override var tabBackgroundImg: String? = null): SkinData {
        /**
         * Only type 2 counts as an activity skin; for example, 0 or 1 returns false.
         */
        fun isActivity(): Boolean {
            return backgroundType == 2
        }
    }

    companion object {
        @JvmStatic
        fun getBarBackgroundColor(isActivity: Boolean, headBackgroundColour: String?): Int {
            return try {
                // An empty value or the literal text "null" skips parsing and goes to the fallback
                // colours.
                if (headBackgroundColour.isNotEmpty() && headBackgroundColour != "null") {
                    // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; a malformed
                    // string throws, which is handled by the catch below.
                    Color.parseColor(headBackgroundColour)
                } else {
                    // Red is used only for activity skins when defaultVersion is not 1; every
                    // other case gets white.
                    if (isActivity && GrayUtils.getInstance().defaultVersion != 1) {
                        R.color.c_EE2532.getColorValue()
                    } else {
                        R.color.white.getColorValue()
                    }
                }
            } catch (ex: Exception) {
                // This repeats the fallback above, so a malformed colour gives the same result as
                // a missing one.
                if (isActivity && GrayUtils.getInstance().defaultVersion != 1) {
                    R.color.c_EE2532.getColorValue()
                } else {
                    R.color.white.getColorValue()
                }
            }
        }
    }
}
