/*
 * Maps a jump type code and value to one ACTLaunch screen, and reports a content name and page id
 * for it. Each branch of the when assigns both values. Types 8 to 10 take them from ContentType;
 * the others use an empty name and a YJPID prefix plus the value. The callback runs after the
 * branch on every path, including unknown types, where both strings are empty.
 */
package com.obleto.prirarix.item.view.main.constants

import android.content.Context
import com.prirarix.yunjicore.kt.isNotEmpty
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.report.ContentType
import com.obleto.report.behavior.news.YJPID

class JumpUtil{
    companion object{
        @JvmStatic
        fun jump(
                context: Context? = null,
                type : Int,
                value : String,
                firstLevelId: String? = null,
                action: ((contentName: String, pid: String) -> Unit)? = null
        )
        {
            val contentName: String
            val pid: String

            when (type) {
                1 -> {//内嵌跳转
                    contentName = ""
                    pid = "${YJPID.PREFIX_SUB.key}$value"
                    // Types 1, 2 and 5 need value as an Int. A non-numeric value skips navigation
                    // and is only logged, but pid is already set and action still runs. The catch
                    // also takes any exception thrown by the open call itself.
                    try {
                        ACTLaunch.getInstance().openSubWebViewPush(value, 0, value.toInt(), false, false, "")
                    } catch (e: Exception) {
                        YjLog.appInfoLog("JumpUtil", "String 转 int 失败 >>> jumpValue:$value")
                    }
                }
                2 -> {//跳转商品详情
                    contentName = ""
                    pid = "${YJPID.PREFIX_ITEM.key}$value"
                    try {
                        ACTLaunch.getInstance().openItemDetailById(value.toInt())
                    } catch (e: Exception) {
                        YjLog.appInfoLog("JumpUtil", "String 转 int 失败 >>> jumpValue:$value")
                    }
                }
                3 -> {//跳转H5页面
                    contentName = ""
                    pid = "${YJPID.PREFIX_WEB.key}$value"
                    // Types 3 and 7 pass value straight on as a URL, with no catch around the
                    // call.
                    ACTLaunch.getInstance().openWebUrl(value)
                }
                5 -> {//跳转直播间
                    contentName = ""
                    pid = "${YJPID.PREFIX_LIV.key}$value"
                    try {
                        // context is used only by this branch; the default null is passed through
                        // unchanged.
                        ACTLaunch.getInstance().openLiveDefault(context, value.toInt(), 0)
                    } catch (e: Exception) {
                        YjLog.appInfoLog("JumpUtil", "String 转 int 失败 >>> jumpValue:$value")
                    }
                }

                7 -> {//跳转H5排行榜
                    contentName = ""
                    pid = "${YJPID.PREFIX_RANK.key}$value"
                    ACTLaunch.getInstance().openWebUrl(value)
                }
                8 -> {//跳转商户
                    contentName = ContentType.STORE.contentName
                    pid = ContentType.STORE.getContentId(value)
                    ACTLaunch.getInstance().openStoresByCode(value)
                }
                9 -> {//跳转一级品类
                    contentName = ContentType.CATEGORY.contentName
                    pid = ContentType.CATEGORY.getContentId(value)
                    ACTLaunch.getInstance().openCategoryDefault(value)
                }
                10 -> {//跳转二级品类
                    contentName = ContentType.CATEGORY.contentName
                    pid = ContentType.CATEGORY.getContentId(value)
                    // Both ids must be non-empty to open anything, yet pid is built from value
                    // even when nothing opens.
                    if (firstLevelId.isNotEmpty() && value.isNotEmpty()) {
                        ACTLaunch.getInstance().openV2Items(firstLevelId, value)
                    }
                }
                else ->{//未匹配
                    contentName = ""
                    pid = ""
                }
            }

            action?.invoke(contentName, pid)
        }
    }
}
