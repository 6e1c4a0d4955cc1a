/*
 * Binds a single call-to-action block in a vlayout list through data binding. A click on the block
 * jumps to its target and sends a click report that includes sourceType and sourceId. lastData
 * lets a repeated convert with equal data skip the rebind.
 */
package com.obleto.prirarix.item.view.main.tabadapter

import android.content.Context
import androidx.databinding.DataBindingUtil
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.prirarix.yunjicore.kt.setOnClickAction
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.TabCtaBo
import com.obleto.prirarix.item.databinding.TabCtaBinding
import com.obleto.prirarix.item.view.base.BaseLinearAdapter
import com.obleto.prirarix.item.view.main.constants.JumpUtil
import com.obleto.prirarix.log.YjLog
import com.obleto.report.behavior.news.YjReportEvent

class TabCtaAdapter(val context: Context, data: TabCtaBo?)
    : BaseLinearAdapter<TabCtaBo>(context, SingleLayoutHelper(), data, R.layout.yj_item_tab_cta_layout) {

    /**
     * sourceType is reported as the tab id and sourceId as the tab name, and both are read at
     * click time, not at bind time.
     */
    var sourceType: String? = null
    var sourceId: String? = null
    var ctaTitle: String? = null

    var lastData: TabCtaBo? = null

    override fun convert(holder: ViewHolder, data: TabCtaBo?, position: Int) {
        data ?: return
        // The comparison uses equals, so binding the same object again, or an equal one, leaves
        // the view as it is.
        if (lastData == data) {
            YjLog.appInfoLog(TAG, "convert cta数据一致, 不刷新界面")
            return
        } else {
            YjLog.appInfoLog(TAG, "convert cta数据不一致, 刷新界面")
        }

        // If the view has no binding, nothing is set and no click is attached, but lastData is
        // still updated.
        DataBindingUtil.bind<TabCtaBinding>(holder.convertView)?.run {
            YjLog.appInfoLog(TAG, "databinding 填充谁")
            tabCtaBo = data
            root.setOnClickAction {
                JumpUtil.jump(context, data.jumpType, data.jumpValue, null) { contentType: String, contentId: String ->
                    YjReportEvent.clickList()
                            .withPageId("80483")
                            .withPointId("26771")
                            .withTabId(sourceType)
                            .withTabName(sourceId)
                            .withModuleName("CTA")
                            .withContentType(contentType)
                            .withContentId(contentId)
                            .send()
                }
            }
        }
        // This is set only after binding, so a null data value returns before this point and never
        // replaces lastData.
        lastData = data
    }

    companion object{
        const val TAG="TabCtaAdapter"

    }
}
