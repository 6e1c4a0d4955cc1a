/*
 * Binds one goods row of a list from a TimeSessionDataBo.ItemListBo, whose itemBo supplies every
 * displayed value. onBindDataBefore sets the row's top margin from its position,
 * onBindDataForViews runs a fixed series of bind helpers that each fill one view of the version B
 * layout, and onBindDataAfter attaches the remind button's click handler. The inherited
 * commonBusiness is the state these steps share: it supplies the price typeface, the current
 * reminder state and the remind click handling. When commonBusiness is null, each of those parts
 * is skipped.
 */
package com.obleto.prirarix.item.view.main.billions.adapter.styles.version

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.prirarix.utils.Cxt
import com.prirarix.utils.SpanUtils
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.isEmptyText
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo
import com.obleto.prirarix.item.view.main.billions.adapter.styles.GoodsItemAdapterStyle
import com.obleto.prirarix.item.widget.styles.AbstractVersionStyle
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.itemlist.kt.PriceManager

/**
 * Passes null to the base style and inflates the version B goods layout returned by getLayoutId.
 */
class VersionB
    : AbstractVersionStyle<GoodsItemAdapterStyle.CommonBusDisposeWrapper, TimeSessionDataBo.ItemListBo>(null) {
    override fun getLayoutId(): Int {
        return R.layout.yj_item_home_normal_goods_version_b
    }

    fun bindImageMask(holder: ViewHolder, model: ItemBo) {
        var llImgMask  = holder.getView<View>(R.id.ll_img_mask)
        // the mask is shown when the item is out of stock
        llImgMask.visibility = if (model.stock <= 0) View.VISIBLE else View.GONE
        // The mask background is rebuilt on every bind, with a 4 corner radius that matches the
        // rounded image loaded in bindCommodityImage.
        var mBackgorudShape = ShapeBuilder ()
        mBackgorudShape.setSolidColor(R.color.bg_80000000)
        mBackgorudShape.setCornersRadius(4f)
        llImgMask.background  = mBackgorudShape.build()
    }

    fun bindCommodityImage(holder: ViewHolder, itemBo: ItemBo) {
        var ivImg = holder.getView<AppCompatImageView>(R.id.iv_commodity_img)
        if (ivImg!=null){
            ViewModifyUtils.setMargin(ivImg, 0)
            val layoutParams = ivImg.layoutParams
            // The image is a square sized to 40% of the screen width, with the fraction cut off by
            // toInt; a 1080 px wide screen gives a 432 by 432 px image.
            val size = (PhoneUtils.getScreenWidth(ivImg.context) * 0.4f).toInt()
            layoutParams.height = size
            layoutParams.width = size
            ivImg.layoutParams = layoutParams
            // Loads the image with 4 corner rounding and shows the square placeholder until it
            // arrives.
            ImageLoaderUtils.setImageRound(4f, itemBo.itemImgForBC, ivImg, R.drawable.placeholde_square)
        }
    }

    fun bindFireTag(holder: ViewHolder, itemBo: ItemBo) {
        val imgFireTag = holder.getView<TextView>(R.id.imgFireTag)
        if (imgFireTag != null) {
            // saleBillionPlus also controls the hot tag image in bindNameAndHotTag, so the fire
            // label and that image always show or hide together.
            if (itemBo.saleBillionPlus) {
                // The label is built from two segments: a grey 12 size text, then a bold dark 12
                // size text.
                val priceBuilder = PriceManager.PriceBuilder<PriceManager.PriceBuilder<*>>()
                        .append("全网热销")
                        .setFontSize(12f)
                        .setFontColor(Cxt.getColor(R.color.text_999999))
                        .setSpace(3)
                        .append("10万+")
                        .setFontSize(12f)
                        .bold<PriceManager.PriceBuilder<*>>()
                        .setFontColor(Cxt.getColor(R.color.c_262626))
                        .build()
                imgFireTag.text = priceBuilder
                imgFireTag.visibility = View.VISIBLE
            } else {
                imgFireTag.visibility = View.GONE
            }
        }
    }

    fun bindNameAndHotTag(holder: ViewHolder, itemBo: ItemBo) {
        val tullgoodsHotImg  = holder.getView<ImageView>(R.id.goodsHotTag)
        if (tullgoodsHotImg!=null){
            tullgoodsHotImg?.visibility  = if (itemBo.saleBillionPlus) View.VISIBLE else View.GONE
        }

        var name  = holder.getView<AppCompatTextView>(R.id.itemNameTv)
        name?.let {
            // A null name becomes an empty string, so a reused holder never keeps the previous
            // item's name.
            it.text  = SpanUtils().append(itemBo.itemName?:"").create()
            val paint = it.paint
            // Set on every bind because holders are reused; bindRecommend sets false on its own
            // view in the same way.
            paint.isFakeBoldText  = true
        }
    }

    fun bindTagImage(holder: ViewHolder, itemBo: ItemBo) {
        var tagIv = holder.getView<ImageView>(R.id.tagIv)
        itemBo.timeaxisTagImg.let {
            // An empty tag image hides the view; otherwise the view is shown and the image is
            // loaded into it.
            if (it.isEmptyText()){
                tagIv.visibility = View.GONE
            }else{
                tagIv.visibility  = View.VISIBLE
                ImageLoaderUtils.loadImage(tagIv, it, 0)
            }

        }
    }

    fun bindPriceTag(holder: ViewHolder, itemBo: ItemBo) {
        val priceTagTv = holder.getView<TextView>(R.id.priceTagTv)
        if (priceTagTv != null) {
            // The text is assigned even when the view is hidden, so a reused holder does not show
            // stale text.
            priceTagTv.visibility = if (itemBo.sellTextForBC.isEmptyText()) View.GONE else View.VISIBLE
            priceTagTv.text = itemBo.sellTextForBC
            val mBackgorudShape = ShapeBuilder()
            mBackgorudShape.setSolidColor(R.color.c_FFE6E6)
            mBackgorudShape.setCornersRadius(40f)
            priceTagTv.background = mBackgorudShape.build()
        }
    }

    fun bindRecommend(holder: ViewHolder, itemBo: ItemBo) {
        val recomment  = holder.getView<AppCompatTextView>(R.id.tv_commodity_name)
        recomment?.let {
            var name = SpanUtils().append(itemBo.recommend?:"").create()
            it.text  = name
            val paint = it.paint
            paint.isFakeBoldText = false
        }

    }

    fun bindPrice(holder: ViewHolder, itemBo: ItemBo, typeface: Typeface?) {
        val priceTv = holder.getView<AppCompatTextView>(R.id.priceTv)
        val price = itemBo.itemPrice
        // The price line reads symbol, price, divider, earn label and commission, with each
        // segment styled by the setters that follow it. Price and commission are formatted with
        // scale 2. The given typeface is applied only to the symbol and the price, and it is null
        // when commonBusiness or its busParams is missing.
        val priceBuilder = PriceManager.PriceBuilder<PriceManager.PriceBuilder<*>>()
                .appendSymbol()
                .setFontSize(12f)
                .setFontColor(Cxt.getColor(R.color.c_FF2735))
                .setTypeface(typeface)
                .bold<PriceManager.PriceBuilder<*>>()
                .setSpace(2)
                .append(CommonTools.formatWithScale(2, price))
                .setFontSize(20f)
                .setFontColor(Cxt.getColor(R.color.c_FF2735))
                .setTypeface(typeface)
                .bold<PriceManager.PriceBuilder<*>>()
                .setSpace(3)
                .appendDivider()
                .setFontSize(12f)
                .setSpace(2)
                .append(priceTv.context.getString(R.string.earn_str))
                .setFontSize(12f)
                .append(CommonTools.formatWithScale(2, itemBo.minCommission))
                .setFontSize(12f)
                .build()
        priceTv.text = priceBuilder
    }

    // the first item gets a smaller top margin than the following ones
    private fun bindFramDistant(itemView: View, position: Int) {
        // The cast requires the parent to supply MarginLayoutParams; with any other type it throws
        // ClassCastException.
        val lp = itemView.layoutParams as ViewGroup.MarginLayoutParams
        if (position == 0) {
            // Margins are given in dp and converted to pixels for the device, so the gap scales
            // with screen density.
            lp.topMargin = PhoneUtils.dpToPx(itemView.getContext(), 8f)
        } else {
            lp.topMargin = PhoneUtils.dpToPx(itemView.getContext(), 12f)
        }
        // Reassigning the params makes the view apply the changed margin.
        itemView.layoutParams = lp

    }

    fun updateRemindButton(holder: ViewHolder, itemBo: ItemBo) {
        val stateTv = holder.getView<TextView>(R.id.remindTv)
        // The black background is rebuilt on every bind and does not depend on the item, so it is
        // set even when the button is hidden.
        val builder = ShapeBuilder()
        builder.setSolidColor(R.color.black)
        val radius = floatArrayOf(0f, 0f, 4f, 4f)
        builder.setCornersRadius(radius[0], radius[1], radius[2], radius[3])
        stateTv.background = builder.build()
        if (itemBo.isPreSell) {
            stateTv.visibility = View.VISIBLE
            // The label and the click-remind flag change only when commonBusiness exists;
            // otherwise the button shows whatever text it already had.
            commonBusiness?.let {
                if (it.isReminded(itemBo)) {
                    stateTv.setText(Cxt.getStr(R.string.yj_item_home_cancel_remind_me))
                    // Stores on the item whether a reminder is set, so the item's state matches
                    // the label just shown.
                    itemBo.setClickRemind(true)
                } else {
                    stateTv.setText(Cxt.getStr(R.string.yj_item_home_remind_me_on_sale))
                    itemBo.setClickRemind(false)
                }
            }

        } else {
            stateTv.visibility = View.GONE
        }

    }

    override fun onBindDataAfter(viewHolder: ViewHolder, model: TimeSessionDataBo.ItemListBo?, position: Int) {
        super.onBindDataAfter(viewHolder, model, position)
        (model?.itemBo)?.let { itemBo ->
            //提醒按钮的点击逻辑处理
            commonBusiness?.let { proxy ->
                viewHolder.setOnClickListener(R.id.remindTv, View.OnClickListener {
                    if (itemBo.isPreSell) {
                        proxy.onRemindClick(viewHolder, itemBo, position)
                    }else{
                        // For items that are not on pre-sale, a tap on the button is passed to the
                        // whole row, so it acts like a tap on the item.
                        viewHolder.itemView.performClick()
                    }
                })

            }

        }
    }

    override fun onBindDataForViews(viewHolder: ViewHolder, model: TimeSessionDataBo.ItemListBo?, position: Int) {
        (model?.itemBo)?.let {
            // Each helper below binds its own views from the same itemBo; when model or itemBo is
            // null, nothing is rebound.
            bindImageMask(viewHolder, it)
            bindTagImage(viewHolder, it)
            bindCommodityImage(viewHolder, it)
            // The typeface is looked up once here and handed to bindPrice.
            val typeface = commonBusiness?.busParams()?.typeface()
            bindPrice(viewHolder, it, typeface)
            bindNameAndHotTag(viewHolder, it)
            bindRecommend(viewHolder, it)
            bindPriceTag(viewHolder, it)
            updateRemindButton(viewHolder, it)
            bindFireTag(viewHolder, it)
        }
    }

    override fun onBindDataBefore(viewHolder: ViewHolder, model: TimeSessionDataBo.ItemListBo?, position: Int) {
        super.onBindDataBefore(viewHolder, model, position)
        // The margin depends only on position, so it is set before the item data is bound.
        bindFramDistant(viewHolder.itemView, position)
    }

    companion object
}
