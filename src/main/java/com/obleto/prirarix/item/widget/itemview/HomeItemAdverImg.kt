/*
 * Binds a banner image into a list ViewHolder and handles taps on it. bindData loads
 * TimesBizInfo.backgroundImg with rounded corners and sets scaled margins and height. It then sets
 * a click listener that opens a topic, an item or a web page depending on jumpType. Each tap,
 * whichever branch runs, also sends one click event to page "10001" with the current tab details
 * from ItemReportUtil.
 */
package com.obleto.prirarix.item.widget.itemview

import android.view.View
import android.widget.ImageView

import com.prirarix.utils.log.KLog
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.prirarix.personalized.bo.TimesBizInfo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.report.behavior.news.YJPID
import com.obleto.report.behavior.news.YjReportEvent

import io.reactivex.rxjava3.functions.Consumer

class HomeItemAdverImg {

    companion object {
        val TAG = HomeItemAdverImg::class.java.simpleName
    }

    fun bindData(holder: ViewHolder?, timesBizInfo: TimesBizInfo?) {

        // A null info object, a null holder or a missing iv_adver_img view leaves the item unbound
        // with no click listener.
        timesBizInfo?.let {
            holder?.run {
                getView<ImageView>(R.id.iv_adver_img)?.let { adImageV ->
                    ImageLoaderUtils.setImageRound(4f, it.backgroundImg, adImageV)
                    ViewModifyUtils.setMarginsScaled(adImageV, 12, 8, 12, 0)
                    ViewModifyUtils.setHeightScaled(adImageV, 149)
                    CommonTools.setClickListener(adImageV, Consumer<View> {

                        // The jump type and value are read from the captured timesBizInfo when the
                        // tap happens.
                        val type = timesBizInfo.jumpType
                        val value = timesBizInfo.jumpValue
                        var ypid = ""
                        var reportValue = ""
                        // jumpType 0 opens a topic, 1 opens an item detail and 2 opens a web URL.
                        // Any other type opens nothing and still sends the report, with empty
                        // label and target_id values.
                        when (type) {
                            0 -> {
                                // The target id in the report uses the raw jumpValue string, so it
                                // is set even when the number conversion below fails.
                                ypid = YJPID.PREFIX_SUB.key + value
                                try {
                                    // The value is parsed to an Int and turned back into text, so
                                    // "007" opens topic "7". A value that does not parse is
                                    // logged, and no topic opens.
                                    ACTLaunch.getInstance().openSpecialTopicById("" + value.toInt())
                                } catch (e: Exception) {
                                    KLog.e(
                                        TAG,
                                        "String 转 int 失败 >>> jumpValue:$value"
                                    )
                                }
                                reportValue = "专题"
                            }
                            1 -> {
                                reportValue = "商品"
                                ypid = YJPID.PREFIX_ITEM.key + value
                                try {
                                    // A value that does not parse is logged and the item page is
                                    // skipped. The report still names the item.
                                    ACTLaunch.getInstance().openItemDetailById(value.toInt())
                                } catch (e: Exception) {
                                    KLog.e(
                                        TAG,
                                        "String 转 int 失败 >>> jumpValue:$value"
                                    )
                                }
                            }
                            2 -> {
                                reportValue = "链接"
                                ypid = YJPID.PREFIX_WEB.key + value
                                // The web branch passes the raw value without any parsing.
                                ACTLaunch.getInstance().openWebUrl(value)
                            }
                        }

                        // The report is sent after the navigation attempt, so a failed jump is
                        // still recorded. space_id is the tab id as a string, and space_position
                        // and source_page come from ItemReportUtil.
                        YjReportEvent.others()
                            .withPageId("10001")
                            .withPointId("23816")
                            .putValue("label", reportValue)
                            .putValue("target_id", ypid)
                            .putValue("space_id", ItemReportUtil.getTabId().toString())
                            .putValue("space_position", ItemReportUtil.getSubTabId())
                            .putValue("source_page", ItemReportUtil.getTabName())
                            .withModuleName("时间轴")
                            .send()

                    })
                }
            }
        }
    }
}
