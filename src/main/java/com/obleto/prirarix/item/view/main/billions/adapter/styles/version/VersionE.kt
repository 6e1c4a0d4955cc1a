/*
 * Renders one goods card in the version E layout. Before binding, it adds 12 dp of bottom padding.
 * It then fills the image, name and health certification image, and uses getCommonBusiness2 for
 * the business tag, share actions, colored price and sell point. It finishes with the sold-out
 * mask and the sell forecast label, outside the commonBusiness block. The action button click is
 * wired afterwards in onBindDataAfter.
 */
package com.obleto.prirarix.item.view.main.billions.adapter.styles.version

import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView

import com.prirarix.utils.EmptyUtils
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.findViewInHolder
import com.prirarix.yunjicore.kt.isEmpty2
import com.prirarix.yunjicore.kt.setGone
import com.prirarix.yunjicore.kt.setPaddingDp
import com.prirarix.yunjicore.kt.setVisible
import com.prirarix.yunjicore.kt.setViewSize
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo
import com.obleto.prirarix.item.view.main.billions.adapter.styles.JKGoodsItemAdapterStyle
import com.obleto.prirarix.item.widget.styles.AbstractVersionStyle
import com.obleto.prirarix.personalized.bo.ItemBo

/**
 * fragmentType is a public mutable property passed in through the constructor.
 */
class VersionE(var fragmentType: Int): AbstractVersionStyle<JKGoodsItemAdapterStyle.CommonBusDisposeWrapper, TimeSessionDataBo.ItemListBo>(null) {
    override fun getLayoutId(): Int {
        return R.layout.yj_item_home_normal_goods_version_e
    }

    override fun onBindDataAfter(holder: ViewHolder, model: TimeSessionDataBo.ItemListBo?, position: Int) {
        super.onBindDataAfter(holder, model, position)
        val itemBo = model?.itemBo ?: return
        commonBusiness?.apply {
            // Pre-sale items are routed to handleItemClick. Other items forward the tap to the
            // item view, so the button acts like tapping the card.
            holder.setOnClickListener(R.id.actionTv) { _ -> if (itemBo.isPreSell) handleItemClick(holder, itemBo, position) else holder.itemView.performClick() }
        }
    }

    override fun onBindDataBefore(holder: ViewHolder, model: TimeSessionDataBo.ItemListBo?, position: Int) {
        super.onBindDataBefore(holder, model, position)
        // The padding is applied on every bind, before any views are filled.
        holder.itemView.setPaddingDp(bottom = 12)
    }

    override fun onBindDataForViews(holder: ViewHolder, model: TimeSessionDataBo.ItemListBo?, position: Int) {
        val itemBo = model?.itemBo ?: return
        commonBusiness?.apply {
            bindCommodityImage(holder, itemBo, R.drawable.ic_goods_placeholder_square, 351f)
            bindNameAndSellingPoint(holder, itemBo, true)
            bindHealthAuthImage(holder, itemBo)
            getCommonBusiness2().apply {
                bindBusinessTag(holder, itemBo, true)
                bindShareActions(holder, itemBo)
                bindPriceAndCommissionColored(holder, itemBo)
                bindSellPoint(holder, itemBo)
            }
        }
        // These two run even when commonBusiness is null.
        bindSoldOutMask(holder, itemBo)
        bindSellForecast(holder, itemBo)
    }

    /**
     * Uses the same priority as version D: disabled comes first, then any stock of 0 or below, and
     * otherwise the mask is hidden.
     */
    fun bindSoldOutMask(holder: ViewHolder, itemBo: ItemBo) {
        val soldOutView = holder.getView<ImageView>(R.id.soldOutIv) ?: return
        val maskView = holder.getView<View>(R.id.ll_img_mask) ?: return

        when {
            itemBo.disabled == 1 -> {
                maskView.setVisible()
                soldOutView.setImageResource(R.drawable.icon_item_disabled)
            }
            itemBo.stock <= 0 -> {
                maskView.setVisible()
                soldOutView.setImageResource(R.drawable.icon_item_sold_out_new)
            }
            else -> maskView.setGone()
        }
    }

    fun bindSellForecast(holder: ViewHolder, itemBo: ItemBo) {
        holder.getView<AppCompatTextView>(R.id.sellForecastTv)?.apply {
            // A null actionPoint is treated as empty, which hides the label.
            val text = itemBo.actionPoint ?: ""
            if (text.isEmpty()) {
                setVisibility(View.GONE)
            } else {
                setVisibility(View.VISIBLE)
                // The color depends on whether singlePriceLineImg is empty. An empty value gives
                // c_99000000 and any other value gives c_FA641E, and both use a radius of 9.
                background = when(EmptyUtils.isEmpty(itemBo.singlePriceLineImg)) {
                    true -> ShapeBuilder().solidColor(R.color.c_99000000).radius(9f).build()
                    else -> ShapeBuilder().solidColor(R.color.c_FA641E).radius(9f).build()
                }
                EmptyUtils.isEmpty(itemBo.singlePriceLineImg)
                // Sets 12 dp of padding on all four sides.
                setPaddingDp(12, 12, 12, 12)
                setText(text)
            }
        }
    }

    /**
     * The default width of 45 and height of 66 go straight to setViewSize on every image that
     * loads.
     */
    fun bindHealthAuthImage(holder: ViewHolder, model: ItemBo, defaultWidth: Int = 45, defaultHeight: Int = 66) {
        val healthAuthImg = model.healthAuthImg
        val view = holder.findViewInHolder<ImageView>(R.id.sgs_flag)
        // With no image URL, the method returns before resizing or loading anything.
        if (healthAuthImg.isEmpty2()) {
            ViewModifyUtils.setVisibility(view)
            return
        }
        view.setViewSize(defaultWidth, defaultHeight)
        // The load passes 0 as the third argument and a RequestListenerAdapter built from the same
        // view.
        ImageLoaderUtils.loadAnyImage(view, healthAuthImg, 0, ImageLoaderUtils.RequestListenerAdapter(view, true))
    }

    companion object
}
