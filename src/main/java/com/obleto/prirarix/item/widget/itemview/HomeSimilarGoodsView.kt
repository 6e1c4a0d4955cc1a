/*
 * Binds a timeline row that offers a find-similar entry for one item, and sends behavior reports
 * for it. bindDataForViews either hides the row or shows it. When it shows the row, it binds
 * similarRecommendBo through data binding and installs a click handler that opens the find-similar
 * screen and reports the click. It then records the model in mLastBo, the only state kept between
 * binds, which decides whether an exposure report is sent.
 */
package com.obleto.prirarix.item.widget.itemview

import androidx.databinding.DataBindingUtil
import com.prirarix.yunjicore.kt.setGone
import com.prirarix.yunjicore.kt.setOnClickAction
import com.prirarix.yunjicore.kt.setVisible
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo
import com.obleto.prirarix.item.databinding.SimilarGoodsBinding
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.prirarix.item.widget.styles.IAdapterStyle
import com.obleto.prirarix.personalized.bo.AxisItemBo
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.report.behavior.news.YJPID
import com.obleto.report.behavior.news.YjReportEvent

/**
 * 找相似的view
 */
class HomeSimilarGoodsView() : IAdapterStyle<ViewHolder, TimeSessionDataBo.ItemListBo> {
    /**
     * Last model shown, compared by equality, so binding A, then B, then A again sends three
     * exposure reports.
     */
    private var mLastBo: TimeSessionDataBo.ItemListBo? = null

    override fun getLayoutId(): Int {
        return R.layout.yj_item_similar_goods_adapter_layout
    }

    override fun bindDataForViews(
        holder: ViewHolder,
        model: TimeSessionDataBo.ItemListBo?,
        position: Int
    ) {
        // The row needs the model, both nested objects and at least three pictures; a list of two
        // pictures gives 2 < 3 and hides the row.
        if (model == null || model.similarRecommendBo == null || model.itemBo == null
            || model.similarRecommendBo.picLists == null || (model.similarRecommendBo.picLists?.size
                ?: 0) < 3
        ) {
            holder.itemView.setGone()
            return
        }
        holder.itemView.setVisible()
        // Visibility is restored before this check, so a repeat bind of an equal model still shows
        // the row. It skips only the exposure report.
        var itemBo: AxisItemBo = model.itemBo
        if (mLastBo != model) reportExposureEvent(itemBo)
        var bo = DataBindingUtil.bind<SimilarGoodsBinding>(holder.itemView)
        bo?.setRecommendBo(model.similarRecommendBo)

        // The handler is replaced on every shown bind and captures that bind's model, so a click
        // opens and reports the item from the latest shown bind.
        bo?.root?.setOnClickAction ({
            ACTLaunch.getInstance().openFindSimilar(model.itemBo)
            YjReportEvent.clickList().withPointId("26665")
                .withPageId("10001")
                .withTabId(ItemReportUtil.getTabAxisTimeMark())
                .withSubTabName(ItemReportUtil.getSubTabName())
                .withTabName(ItemReportUtil.getTabName())
                .withModuleName("时间轴")
                .withContentType("找相似")
                .withContentId(YJPID.PREFIX_ITEM.key + model.itemBo.itemId)
                .send()
        })

        // This is set only on the shown path, so binding A, then a hidden model, then A again
        // sends one exposure, because the early return leaves mLastBo at A.
        mLastBo = model
    }

    /**
     * Sends the same fields as the click report, but with point 26664 and an exposure event.
     */
    private fun reportExposureEvent(itemBo: ItemBo){
        YjReportEvent.exposure().withPointId("26664")
            .withPageId("10001")
            .withTabId(ItemReportUtil.getTabAxisTimeMark())
            .withSubTabName(ItemReportUtil.getSubTabName())
            .withTabName(ItemReportUtil.getTabName())
            .withModuleName("时间轴")
            .withContentType("找相似")
            .withContentId(YJPID.PREFIX_ITEM.key + itemBo.itemId)
            .send()
    }

}
