/*
 * Binds one goods row of the list, an ItemListBo wrapping an ItemBo, into a single fixed layout.
 * onBindDataBefore sets the row's top margin from its position. onBindDataForViews unwraps the
 * ItemBo and runs the bind helpers, which set visibility, backgrounds, text and colour from stock,
 * isPreSell and saleBillionPlus. onBindDataAfter wires the remind button's click to the shared
 * commonBusiness. That same commonBusiness also supplies the price typeface and the reminder state
 * that bindRemindButton copies into isClickRemind.
 */
package com.obleto.prirarix.item.view.main.billions.adapter.styles.version

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.prirarix.utils.Cxt
import com.prirarix.utils.SpanUtils
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.isNullS
import com.prirarix.yunjicore.kt.notEmptyS
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo.ItemListBo
import com.obleto.prirarix.item.view.main.billions.adapter.styles.GoodsItemAdapterStyle
import com.obleto.prirarix.item.widget.styles.AbstractVersionStyle
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.itemlist.kt.PriceManager.PriceBuilder
import com.obleto.xaop.annotation.CatchException

/**
 * @describe C版本样式
 *
 */
class VersionC : AbstractVersionStyle<GoodsItemAdapterStyle.CommonBusDisposeWrapper, ItemListBo>(null) {

    companion object {}

    override fun getLayoutId(): Int {
        // All rows drawn by this style inflate this one layout, so every view id looked up below
        // must exist in it.
        return R.layout.yj_item_home_normal_goods_version_c
    }


    @CatchException
    override fun onBindDataForViews(holder: ViewHolder, model: ItemListBo?, position: Int) {
        // If the model or its ItemBo is null, nothing is bound at all.
        model?.apply {
            this.getItemBo()?.let {
                bindImageMask(holder, it)
                bindTagImage(holder, it)
                bindCommodityImage(holder, it)
                // The typeface is null when commonBusiness or its params are absent, and that null
                // is passed straight on to PriceBuilder.
                bindPriceViews(
                    holder, it, commonBusiness?.getCommonBusinessParams()?.typeface
                )
                bindItemName(holder, it)
                bindCommodityName(holder, it)
                bindPriceTag(holder, it)
                bindRemindButton(holder, it)
                bindFireTag(holder, it)
            }

        }
    }

    override fun onBindDataAfter(holder: ViewHolder, model: ItemListBo?, position: Int) {
        super.onBindDataAfter(holder, model, position)
        model?.getItemBo()?.apply {
            // The listener is installed only when commonBusiness exists. Presell items go to
            // onRemindClick, and any other item forwards the tap to the row itself, so the button
            // then behaves like tapping the whole row.
            commonBusiness?.let { business ->
                holder.setOnClickListener(R.id.remindTv, View.OnClickListener {
                    // isPreSell is read when the click happens, not when the listener is created.
                    if (this.isPreSell) {
                        business.onRemindClick(holder, this, position)
                    } else {
                        holder.itemView.performClick()
                    }
                })
            }
        }
    }

    override fun onBindDataBefore(holder: ViewHolder, model: ItemListBo?, position: Int) {
        super.onBindDataBefore(holder, model, position)
        holder.apply {
            val itemView = this.itemView
            // The cast assumes the parent hands out MarginLayoutParams; any other type would throw
            // here.
            var layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
            // Both branches assign the margin because holders are reused across positions. For
            // example, a holder moved from position 0 to position 3 changes from 8 dp to 12 dp.
            if (position == 0) {
                layoutParams.topMargin = PhoneUtils.dpToPx(itemView.context, 8f)
            } else {
                layoutParams.topMargin = PhoneUtils.dpToPx(itemView.context, 12f)
            }
            // The params are reassigned so the new margin takes effect.
            itemView.layoutParams = layoutParams
        }
    }

    /**
     *    时间轴标签图片
     *
     */
    fun bindTagImage(holder: ViewHolder, itemBo: ItemBo) {
        val tagIv = holder.getView<ImageView>(R.id.tagIv)
        val timeaxisTagImg = itemBo.timeaxisTagImg
        // A null or empty timeaxisTagImg hides the tag, so a reused holder shows no stale image.
        if (timeaxisTagImg.isNullS()) {
            tagIv.visibility = View.GONE
        } else {
            tagIv.visibility = View.VISIBLE
            ImageLoaderUtils.loadImage(tagIv, timeaxisTagImg, 0)
        }
    }

    /**
     * 价格标签
     */
    fun bindPriceTag(holder: ViewHolder, itemBo: ItemBo) {
        val tv = holder.getView<TextView>(R.id.priceTagTv)
        if (tv != null) {
            // Visibility depends only on the first text. A non-empty second text is joined after a
            // newline, so "A" and "B" display as "A\nB".
            tv.visibility = if (itemBo.sellTextForBC.isNullS()) View.GONE else View.VISIBLE
            var string = itemBo.sellTextForBC
            if (itemBo.sellTextForCSecond.notEmptyS()) {
                string += "\n"
                string += itemBo.sellTextForCSecond
            }
            tv.text = string
            // The text is red only when the item is in stock and not presell. Sold-out or presell
            // items are gray.
            tv.setTextColor(
                Cxt.getColor(
                    if (itemBo.stock > 0 && !itemBo.isPreSell)
                        R.color.c_EE2532
                    else R.color.color_666666
                )
            )
        }
    }

    fun bindImageMask(holder: ViewHolder, model: ItemBo) {
        val llImgMask = holder.getView<View>(R.id.ll_img_mask)
        // The mask shows when stock is zero or negative. Its 4f radius matches the rounding of the
        // product image.
        llImgMask.visibility = if (model.stock > 0) View.GONE else View.VISIBLE
        val shapeBuilder = ShapeBuilder()
        shapeBuilder.solidColor(R.color.bg_80000000)
        shapeBuilder.radius(4f)
        llImgMask.background = shapeBuilder.build()
    }

    /**
     * 商品图片
     */
    fun bindCommodityImage(holder: ViewHolder, model: ItemBo) {
        val img = holder.getView<ImageView>(R.id.iv_commodity_img)
        if (img != null) {
            ViewModifyUtils.setMargin(img, 0)
            val layoutParams = img.layoutParams
            // The image is a square whose side is 40% of the screen width. For example, a 1080 px
            // wide screen gives 432 × 432 px.
            val size = (PhoneUtils.getScreenWidth(img.context) * 0.4f).toInt()
            layoutParams.height = size
            layoutParams.width =size
            img.layoutParams = layoutParams
            ImageLoaderUtils.setImageRound(4f, model.itemImgForBC, img, R.drawable.placeholde_square)
        }
    }


    /**
     * 描述：设置商品名称.
     */
    fun bindItemName(viewHolder: ViewHolder, itemBo: ItemBo) {
        val tvName = viewHolder.getView<TextView>(R.id.itemNameTv)
        if (tvName != null) {
            val sp = SpanUtils()
            // Items with saleBillionPlus get a hot icon and a gap before the name. The same flag
            // controls the fire tag in bindFireTag.
            if (itemBo.saleBillionPlus) {
                sp.appendImage(R.drawable.ic_home_goods_hot_tag).appendSpace(6)
            }

            // A null itemName becomes empty text, so the name view is still overwritten.
            val spannable = sp.append(itemBo.itemName ?: "").create()
            tvName.text = spannable
            tvName.paint.isFakeBoldText = true
        }
    }

    /**
     * 描述： 商品标题简述.
     */
    fun bindCommodityName(viewHolder: ViewHolder, itemBo: ItemBo) {
        val tvName = viewHolder.getView<TextView>(R.id.tv_commodity_name)
        if (tvName != null) {
            val sp = SpanUtils()
            val spannable = sp.append(itemBo.recommend ?: "").create()
            tvName.text = spannable
            // Bold is set to false explicitly, so a reused view never keeps a bold state set
            // earlier.
            tvName.paint.isFakeBoldText = false
        }
    }

    /**
     * 绑定提醒按钮
     * @param holder
     * @param itemBo
     */
    fun bindRemindButton(holder: ViewHolder, itemBo: ItemBo) {
        val remindTv = holder.getView<TextView>(R.id.remindTv)
        val shapeBuilder = ShapeBuilder()
        shapeBuilder.solidColor(R.color.black)
        shapeBuilder.radii(0f, 0f, 4f, 4f)
        remindTv.background = shapeBuilder.build()
        // Only presell items show the button, which matches the presell check in the click
        // listener.
        if (itemBo.isPreSell) {
            remindTv.visibility = View.VISIBLE
            // Without commonBusiness, the button shows, but its text and isClickRemind keep their
            // previous values.
            commonBusiness?.let {
                // isClickRemind is set to mirror isReminded, so the item carries the current
                // reminder state.
                if (it.isReminded(itemBo)) {
                    remindTv.text = Cxt.getStr(R.string.yj_item_home_cancel_remind_me)
                    itemBo.isClickRemind = true
                } else {
                    remindTv.text = Cxt.getStr(R.string.yj_item_home_remind_me_on_sale)
                    itemBo.isClickRemind = false
                }
            }
        } else {
            remindTv.visibility = View.GONE
        }
    }


    /**
     * @Description:绑定火
     * @param： holder
     * @param： itemBo
     */
    fun bindFireTag(holder: ViewHolder, itemBo: ItemBo) {
        val tvFireTag = holder.getView<TextView>(R.id.imgFireTag)
        if (tvFireTag != null) {
            val shapeBuilder = ShapeBuilder()
            shapeBuilder.solidColor(R.color.c_FFF2F2)
            shapeBuilder.radius(9f)
            tvFireTag.background = shapeBuilder.build()
            // The mark is built from two bold 12f runs: a dark label followed by a red figure.
            if (itemBo.saleBillionPlus) {
                val mark = PriceBuilder().append("全网销量")
                    .textSize(12f).setFontColor(Cxt.getColor(R.color.c_262626)).bold()
                    .append("10万+").textSize(12f).bold().setFontColor(Cxt.getColor(R.color.c_EE2532))
                    .build()
                tvFireTag.text = mark
                tvFireTag.visibility = View.VISIBLE
            } else {
                tvFireTag.visibility = View.GONE
            }
        }
    }


    fun bindPriceViews(holder: ViewHolder, itemBo: ItemBo, typeface: Typeface?) {
        val actionCl = holder.getView<View>(R.id.buttonCl)
        val priceTv = holder.getView<TextView>(R.id.priceTv)
        val commissionTv = holder.getView<TextView>(R.id.commissionTv)

        // Sold out is checked first. A presell item with stock 0 therefore gets the sold-out
        // background, not the remind one.
        when {
            itemBo.stock <= 0 -> {
                actionCl.setBackgroundResource(R.drawable.bg_item_action_button_sold_out)
            }
            itemBo.isPreSell -> {
                actionCl.setBackgroundResource(R.drawable.bg_item_action_button_remind_me)
            }
            else -> {
                actionCl.setBackgroundResource(R.drawable.bg_item_action_button)
            }
        }

        val sb = PriceBuilder()
        // The currency symbol is drawn at 12f with a 2 gap, and the price at 18f. The price is
        // kept to two decimals by keepDecimal. The size and typeface are applied only when append
        // returns a builder.
        sb.appendSymbol().textSize(12f).typeface(typeface).bold().space(2)
            .append(CommonTools.keepDecimal(itemBo.itemPrice, 2))?.apply {
                textSize(18f).typeface(typeface).bold()
            }
        priceTv.text = sb.build()
        // The commission also uses two decimals and is prefixed with a fixed label.
        commissionTv.text = "赚${CommonTools.keepDecimal(itemBo.minCommission, 2)}"
    }
}
