/*
 * Resolves fixed color resources through Cxt and turns the saved initial discovery-tab preference
 * into a one-letter tab code. The color getters keep no state. The tab code depends on the stored
 * preference and, for the live tab only, on whether the user is logged in at the time of the call.
 */
package com.obleto.found.utils

import com.prirarix.utils.Cxt
import com.obleto.found.R
import com.obleto.prirarix.personalized.BoHelp
import com.obleto.prirarix.personalized.YJPersonalizedPreference

class FoundUtil
{
    companion object
    {
        @JvmStatic
        fun getDarkBgColor() = Cxt.getColor(R.color.bg_1D1A22)//深色文字背景颜色

        @JvmStatic
        fun getWhiteColor() = Cxt.getColor(R.color.white)//白色

        @JvmStatic
        fun getRedBgColor() = Cxt.getColor(R.color.bg_FA3C3C)//红颜色

        @JvmStatic
        fun getLightTextColor() = Cxt.getColor(R.color.text_cccccc)//浅色灰文字

        @JvmStatic
        fun getDarkTextColor() = Cxt.getColor(R.color.text_333333)  //深色文字

        /**
         *Description 获取发现页初始tab code：
         *         A：朋友tab，
         *         B：直播tab(需登录)，
         *         C：推荐tab(默认值)
         */
        @JvmStatic
        fun getFoundInitTabCode(): String
        {
            // Any value other than the two known strings, including a missing one, falls to the
            // else branch and gives "C". For example, "liveTab" while logged out also gives "C".
            return when (YJPersonalizedPreference.getInstance().getFoundInitTabLocation())
            {
                "friendsTab" -> "A"

                "liveTab" -> {
                    if (BoHelp.getInstance().isLogin()) "B"
                    else "C"
                }

                else -> "C"
            }
        }
    }
}
