/*
 * Maps an integer jump type and a string value to one ACTLaunch navigation call, and reports a
 * type label plus a prefixed or content-ID form of the value through an optional callback. jump
 * sets both strings in the matching branch, makes the navigation call and then invokes the
 * callback once. Types 1, 2 and 5 parse the value as an Int and log a parse failure through KLog
 * instead of throwing. Types without a branch leave both strings empty and navigate nowhere.
 */
package com.obleto.prirarix.item.view.main_new.constants

import android.content.Context
import com.prirarix.utils.log.KLog
import com.prirarix.yunjicore.kt.isNotNullOrEmpty
import com.obleto.prirarix.item.widget.itemview.HomeItemAdverImg
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.report.ContentType
import com.obleto.report.behavior.news.YJPID

/**
 * 首页跳转工具类
 *
 */
class JumpUtil {

    companion object {
        /**
         * 跳转托底方法
         * @param context 上下文
         * @param type 跳转类型,1专题，2商品，3链接，5直播，7榜单，8商家，9类目，10类目
         * @param value 跳转值
         * @param name 扩展值
         * @param callback 回调，先回调type再回调value
         */
        @JvmStatic
        fun jump(
            context: Context? = null,
            type: Int,
            value: String,
            name: String? = null,
            callback: ((type: String, value: String) -> Unit)? = null
        ) {
            // Both strings stay empty for any type without a branch, for example 4 or 6, and the
            // callback then receives two empty strings.
            var jumpValueType = ""
            var jumpValue = ""
            when (type) {
                1 -> {
                    jumpValueType = "专题"
                    jumpValue = YJPID.PREFIX_SUB.key + value
                    try {
                        // jumpValue is assigned before the parse, so for a value such as "abc"
                        // toInt throws, the launch is skipped and logged, and the callback still
                        // reports the type 1 label with the prefixed "abc".
                        ACTLaunch.getInstance().launchSpecial(value, 0, value.toInt(), false, false)
                    } catch (e: Exception) {
                        KLog.e(HomeItemAdverImg.TAG, "String 转 int 失败 >>> jumpValue:$value")
                    }
                }
                2 -> {
                    jumpValueType = "商品"
                    jumpValue = YJPID.PREFIX_ITEM.key + value
                    try {
                        ACTLaunch.getInstance().openItemDetailById(value.toInt())
                    } catch (e: Exception) {
                        KLog.e(HomeItemAdverImg.TAG, "String 转 int 失败 >>> jumpValue:$value")
                    }
                }

                3 -> {
                    jumpValueType = "链接"
                    jumpValue = YJPID.PREFIX_WEB.key + value
                    ACTLaunch.getInstance().openWebUrl(value)
                }

                5 -> {
                    jumpValueType = "直播"
                    jumpValue = YJPID.PREFIX_LIV.key + value
                    try {
                        // This is the only branch that uses context, which defaults to null when
                        // callers omit it.
                        ACTLaunch.getInstance().launchLive(context, value.toInt(), 0)
                    } catch (e: Exception) {
                        KLog.e(HomeItemAdverImg.TAG, "String 转 int 失败 >>> jumpValue:$value")
                    }
                }



                7 -> {
                    jumpValueType = "榜单"
                    jumpValue = YJPID.PREFIX_RANK.key + value
                    // Types 3 and 7 make the same openWebUrl call; they differ only in the label
                    // and the YJPID prefix.
                    ACTLaunch.getInstance().openWebUrl(value)
                }

                8 -> {
                    // Store and category types take both the label and the ID from ContentType
                    // rather than from a YJPID prefix.
                    jumpValueType = ContentType.STORE.contentName
                    jumpValue = ContentType.STORE.getContentId(value)
                    ACTLaunch.getInstance().launchStore(value)
                }

                9 -> {
                    jumpValueType = ContentType.CATEGORY.contentName
                    jumpValue = ContentType.CATEGORY.getContentId(value)
                    ACTLaunch.getInstance().launchCategory(value)
                }

                // Type 10 shares type 9's label and ID but navigates by name. The navigation
                // happens only when both name and value are non-empty, yet the callback below
                // still fires either way.
                10 -> {
                    jumpValueType = ContentType.CATEGORY.contentName
                    jumpValue = ContentType.CATEGORY.getContentId(value)
                    if (name.isNotNullOrEmpty() && value.isNotNullOrEmpty()) {
                        ACTLaunch.getInstance().launchCategoryByName(name, value)
                    }
                }
            }

            // Runs after the navigation call, with the label first and the value form second; a
            // null callback skips reporting.
            callback?.invoke(jumpValueType, jumpValue)
        }

    }

}
