/*
 * Draws a "hot sale top 3" card: the root and background image are sized to a 172×254 design size,
 * the item list gets padding, and the background comes from rankModule.bgImg or a default
 * drawable. onBindDataForViews gives each of the three fixed row containers its item via
 * getOrNull(0..2), so a list shorter than three hides the extra rows through bindRankItem. Each
 * visible row shows a rank badge, a rounded image, a name and a price built by formatPrice. A tap
 * anywhere on the card opens rankModule.link when one is present and always sends a report event.
 */
package com.obleto.prirarix.item.view.main.billions.adapter.styles

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.findViewInHolder
import com.prirarix.yunjicore.kt.isEmpty2
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.setPaddingDesign
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.main.billions.bo.RecommendItemBo2025
import com.obleto.prirarix.item.view.main.billions.bo.RecommendWaterfallRes
import com.obleto.prirarix.item.widget.styles.AbstractVersionStyle
import com.obleto.prirarix.item.widget.styles.CommonBusHandler
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.itemlist.kt.PriceManager
import com.obleto.report.behavior.news.YjReportEvent

/**
 * 热销Top3适配器样式
 */
public class RecommendHotSaleTop3AdapterStyle : AbstractVersionStyle<CommonBusHandler<RecommendItemBo2025>, RecommendItemBo2025>() {

    override fun getLayoutId(): Int {
        return R.layout.yj_item_recommend_hot_sale_top3
    }

    /**
     * Binds the whole card from the item's rankModule; every other view update happens only after
     * the guard below passes.
     */
    override fun onBindDataForViews(holder: ViewHolder, itemBo: RecommendItemBo2025?, position: Int) {
        // Leaves without changing any view when the item, its rankModule or the rank item list
        // fails isEmpty2.
        if (itemBo?.rankModule.isEmpty2() || itemBo?.rankModule?.items.isEmpty2()) return
        val items = itemBo?.rankModule?.items

        val rootView = holder.itemView
        ViewModifyUtils.setSizeScaled(rootView, 172, 254)

        // 背景容器布局 - 负责整个容器的内边距控制
        val backgroundContainer = holder.findViewInHolder<LinearLayout>(R.id.ll_hot_sale_items)
        backgroundContainer?.setPaddingDesign(9, 47, 13, 5)

        // 显示背景图片
        holder.findViewInHolder<ImageView>(R.id.iv_hot_sale_bg)?.let { bgImageView ->
            ViewModifyUtils.setSizeScaled(bgImageView, 172, 254)
            val bgImg = itemBo?.rankModule?.bgImg
            if (bgImg.isNotEmpty()) {
                ImageLoaderUtils.setImageRound(8f, bgImg, bgImageView)
            } else {
                // With no background URL, this loads through setImageGif with no URL and
                // iv_mall_pic_default as the fallback drawable.
                ImageLoaderUtils.setImageGif("", bgImageView, R.drawable.iv_mall_pic_default)
            }
        }

        // 绑定第1个商品
        bindRankItem(holder, R.id.item_container_1, items?.getOrNull(0), R.drawable.r_hotsale_top_01)

        // 绑定第2个商品
        bindRankItem(holder, R.id.item_container_2, items?.getOrNull(1), R.drawable.r_hotsale_top_02)

        // 绑定第3个商品
        bindRankItem(holder, R.id.item_container_3, items?.getOrNull(2), R.drawable.r_hotsale_top_03)

        // 点击事件
        holder.itemView.setOnClickListener {
            // The link is read when the tap happens, from the itemBo captured at bind time. The
            // report below is sent whether or not a link was opened.
            val link = itemBo?.rankModule?.link
            if (!link.isEmpty2()) {
                ACTLaunch.getInstance().openWebUrl(link)
            }

            // 上报埋点
            YjReportEvent.others()
                .withPageId("10001")
                .withPointId("33346")
                .withPointName("瀑布流-星河榜单点击")
                .send()
        }
    }

    /**
     * 绑定单个排行商品项
     * @param holder ViewHolder
     * @param containerId 容器ID（itemContainer1/2/3）
     * @param data 商品数据，为null时隐藏容器
     * @param rankDrawableId 排名图片资源ID
     */
    fun bindRankItem(
        holder: ViewHolder,
        containerId: Int,
        data: RecommendWaterfallRes.RankModuleItem?,
        rankDrawableId: Int
    ) {
        // If the holder has no view for this container id, the row is left exactly as it was.
        val container = holder.getView<View>(containerId) ?: return

        // A missing item (for example, the third slot when only two items exist) sets its row to
        // GONE, so it takes no space in the list.
        if (data == null) {
            container.visibility = View.GONE
            return
        }

        // Visibility is set back to VISIBLE because a recycled holder may still have this row GONE
        // from an earlier bind with fewer items.
        container.visibility = View.VISIBLE

        // 获取子控件
        val ivSerialNum = container.findViewById<ImageView>(R.id.serial_num_iv)
        val ivItemIcon = container.findViewById<ImageView>(R.id.item_icon_iv)
        val tvItemName = container.findViewById<TextView>(R.id.item_name_tv)
        val tvItemPrice = container.findViewById<TextView>(R.id.item_price_tv)

        // Every row gets a top margin of 12, and only the third row adds a bottom margin of 16.
        // With fewer than three items, no visible row gets the bottom margin.
        ViewModifyUtils.setMarginsScaled(container, 0, 12, 0, if (containerId == R.id.item_container_3) 16 else 0)

        ViewModifyUtils.setSizeScaled(ivItemIcon, 48, 48)

        // 绑定排名图标
        ivSerialNum?.setImageResource(rankDrawableId)

        // 绑定商品图标
        ImageLoaderUtils.setImageRound(8f, data.itemImg, ivItemIcon)

        // 绑定商品名称
        tvItemName?.text = data.itemName ?: ""

        // 绑定商品价格
        tvItemPrice?.text = if (data.itemPrice <= 0) "" else formatPrice(CommonTools.formatWithScale(2, data.itemPrice))
    }

    /**
     * Gives a red price: a yen prefix at size 10 followed by the value at size 16 in bold.
     * bindRankItem calls it only for itemPrice > 0; a zero or negative price leaves the text
     * empty.
     */
    fun formatPrice(priceText: String): CharSequence {
        return PriceManager.PriceBuilder()
            .appendYenPrefix()
            .setFontSizeAdaptive(10f)
            .setFontColor(Cxt.getColor(R.color.c_FF2735))
            .appendText(priceText)
            .setFontSizeAdaptive(16f)
            .setFontColor(Cxt.getColor(R.color.c_FF2735))
            .bold()
            .buildSpannable()
    }

    companion object

}
