/*
 * Binds one flash-sale product row held in a recycler ViewHolder: the image and tag, the name, the
 * price line, the sale progress or status mask, and the action button. Each bind method looks up
 * its views by id on the holder, sizes them in design units, and sets text, drawables and
 * visibility from the ItemBo. bindSaleProgress and bindActionButton choose the item's state from
 * the same checks in the same order (removed, sold out, not started, inside the sale window,
 * otherwise), so the mask and the button agree for a given item and clock. bindActionButton ends
 * by calling bindPrice with its default flags, so binding the button also binds the price line.
 * Each branch sets visibility explicitly for the views it handles, because holders are reused and
 * would otherwise keep the previous item's state.
 */
package com.obleto.prirarix.item.view.main.billions.adapter.styles

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.setMarginsDp
import com.prirarix.yunjicore.kt.setSizeDp
import com.prirarix.yunjicore.kt.setTextSizeDp
import com.prirarix.yunjicore.kt.setTranslationXPx
import com.prirarix.yunjicore.kt.setVisibilityIfChanged
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.widget.view.ProgressView2
import com.obleto.prirarix.personalized.auth.Auth
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.itemlist.kt.PriceManager
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils

/**
 * 商品条目各view的绑定工具
 */
object SkipViewSetHelper {
    /**图片白色圆角背景*/
    private val whiteRoundBackground: Drawable = ShapeBuilder().solid(R.color.white).radius(4f).build()

    /**绑定商品图片*/
    fun bindItemImage(holder: ViewHolder, itemBo: ItemBo) {
        // The image is fixed at 108 dp square (124 minus 16), and bindSaleProgress gives the mask
        // the same size. The white rounded drawable behind it is built once, when the object is
        // first used, and the same instance is assigned to every item image.
        holder.getView<ImageView>(R.id.itemImageIv)?.apply {
            setSizeDp(124 - 16, 124 - 16)
            background = whiteRoundBackground
            val itemImgSmall = itemBo.itemImgSmall
            // An empty small-image URL hides the view instead of loading anything. The else branch
            // makes the view visible again, so visibility is reset whenever a holder is rebound.
            if (itemImgSmall.isEmpty()) {
                setVisibilityIfChanged(View.GONE)
            } else {
                setVisibilityIfChanged(View.VISIBLE)
                ImageLoaderUtils.setImageRound(4f, itemImgSmall, this, R.drawable.placeholde_square)
            }
        }
        // The spike tag is 22 dp high. loadImg receives the tag URL together with 22 scaled by
        // scaleValueWithDesign, the same 22 that the view height uses.
        holder.getView<ImageView>(R.id.tagIv)?.apply {
            setSizeDp(height = 22)
            val tagImgForSpike: String = itemBo.tagImgForSpike
            if (tagImgForSpike.isEmpty()) {
                setVisibilityIfChanged(View.GONE)
            } else {
                setVisibilityIfChanged(View.VISIBLE)
                ImageLoaderUtils.loadImg(tagImgForSpike, this, 0, ViewModifyUtils.scaleValueWithDesign(22), 0)
            }
        }
    }

    /**绑定商品名称*/
    fun bindItemName(holder: ViewHolder, itemBo: ItemBo) {
        holder.getView<TextView>(R.id.itemNameTv)?.apply {
            setTextSizeDp(14)
            setMarginsDp(12, 12, 12)
            // A null recommendation clears the name, so a reused holder does not keep the old
            // item's text.
            text = itemBo.recommend ?: ""
        }
    }

    /**绑定价格*/
    fun bindPrice(holder: ViewHolder, itemBo: ItemBo, needCommission: Boolean = true, needVipPrice: Boolean = true) {
        // Auth.isSeller on vipAppCont picks the seller path (price plus commission) or the buyer
        // path (price plus a struck-through VIP price). The role is used twice: once for font
        // sizing and once for the second text.
        val vipAppCont = Authentication.getInstance().vipAppCont
        val priceTv = holder.getView<AppCompatTextView>(R.id.priceTv)
        val commissionTv = holder.getView<AppCompatTextView>(R.id.commissionTv)

        val typeFace = TypefaceUtils.createTypeface("fonts/D-DIN-PRO-600-SemiBold.ttf")

        // All three amounts are formatted by CommonTools.formatFloor with 2 places. Only the
        // lengths of the resulting strings drive the font sizes.
        val priced = CommonTools.formatFloor(itemBo.itemPrice, 2)
        val commission = CommonTools.formatFloor(itemBo.minCommission, 2)
        val vipPrice = CommonTools.formatFloor(itemBo.itemVipPrice, 2)

        //根据金额长度调整字号
        var priceSize: Float = 12f//商品价格大小
        var detailSize: Float = 12f//佣金前文案大小
        var yuanSize: Float = 11f//佣金或VIP价格大小

        // Seller sizing adds the lengths of the price and commission strings, and longer totals
        // shrink every part. For example, "129.90" and "12.5" total 10, which is not above 10 but
        // is above 8, so the sizes are price 16, label 12 and commission 15.
        if (Auth.isSeller(vipAppCont)) {
            val totalLength: Int = priced.length + commission.length
            when {
                totalLength > 12 -> {
                    priceSize = 12f
                    detailSize = 9f
                    yuanSize = 11f
                }
                totalLength > 10 -> {
                    priceSize = 14f
                    detailSize = 11f
                    yuanSize = 13f
                }
                totalLength > 8 -> {
                    priceSize = 16f
                    detailSize = 12f
                    yuanSize = 15f
                }
                else -> {
                    priceSize = 18f
                    detailSize = 12f
                    yuanSize = 16f
                }
            }
        } else {
            // Buyer sizing adds the lengths of the price and VIP price strings. Above 12 only
            // priceSize and detailSize are set, so yuanSize keeps its initial 11. At 8 or below
            // the sizes are price 18 and VIP price 14.
            val totalLength: Int = priced.length + vipPrice.length
            when {
                totalLength > 12 -> {
                    priceSize = 12f
                    detailSize = 12f
                }
                totalLength > 10 -> {
                    priceSize = 14f
                    detailSize = 12f
                    yuanSize = 12f
                }
                totalLength > 8 -> {
                    priceSize = 16f
                    detailSize = 12f
                    yuanSize = 13f
                }
                else -> {
                    priceSize = 18f
                    detailSize = 12f
                    yuanSize = 14f
                }
            }
        }
        // The price line is the yen prefix at 12, bold, followed by the amount at priceSize in the
        // D-DIN semibold typeface created above. Sellers and buyers both get this line.
        priceTv.text =
            PriceManager.PriceBuilder()
                .appendYenPrefix().setFontSizeAdaptive(12f).bold()
                .appendText(priced).setFontSizeAdaptive(priceSize)
                .setTypeface3(typeFace).buildSpannable()

        if (Auth.isSeller(vipAppCont)) {
            // Commission shows only when the item allows it: profitTxt at detailSize, then the
            // amount at yuanSize, both red and bold. Otherwise the text is cleared so a reused
            // holder does not show a stale commission.
            if (itemBo.isShowCommission) {
                commissionTv.text = PriceManager.PriceBuilder()
                    .appendText(itemBo.profitTxt).setFontSizeAdaptive(detailSize).setFontColorRes(R.color.color_EE2532).bold()
                    .appendText(commission).setFontSizeAdaptive(yuanSize).setFontColorRes(R.color.color_EE2532).bold().buildSpannable()
            } else {
                commissionTv.text = ""
            }
        } else {
            // The struck-through VIP price appears only when requested and only when it is
            // strictly higher than the selling price. An equal or lower VIP price clears the text.
            if (needVipPrice && itemBo.itemVipPrice > itemBo.itemPrice) {//VIP价高于售价时显示
                commissionTv.text =
                    PriceManager.PriceBuilder().appendText(" ").appendYenPrefix()
                        .appendText(vipPrice).setFontSizeAdaptive(yuanSize).setFontColorRes(R.color.c_999999).strikethrough()
                        .buildSpannable()
            } else {
                commissionTv.text = ""
            }
        }
    }

    /**绑定进度条*/
    fun bindSaleProgress(holder: ViewHolder, itemBo: ItemBo) {
        val saleProgressView = holder.getView<ProgressView2>(R.id.saleProgressView)
        val saleProgressViewPoint = holder.getView<ImageView>(R.id.saleProgressViewPoint)
        val progressTv = holder.getView<TextView>(R.id.progressTv)
        val subtitleTv = holder.getView<TextView>(R.id.subtitleTv)
        val viewCountTv = holder.getView<TextView>(R.id.viewCountTv)
        val maskRl = holder.getView<View>(R.id.maskFl)
        maskRl?.apply {
            setSizeDp(124 - 16, 124 - 16)
            // The translucent black rounded layer gets a newly built drawable on every bind.
            background = ShapeBuilder().solid(R.color.bg_80000000).radius(4f).build()
        }

        val maskIv = holder.getView<ImageView>(R.id.maskIv)

        subtitleTv.background = ShapeBuilder().solid(R.color.text_FFECEB).radius(9f).build()
        // The spike text goes on viewCountTv with a 6 dp top margin. Only the in-sale branch
        // raises this to 12 dp, so each bind resets it first.
        viewCountTv.text = itemBo.textForSpike
        viewCountTv.setMarginsDp(top = 6)

        val startTime = itemBo.startTime
        val endTime = itemBo.endTime
        val currenttime: Long = System.currentTimeMillis()

        // Order matters here. A removed item shows the removed mask even when it has stock or is
        // inside its window, and sold out takes precedence over every time check. The start and
        // end times are compared with System.currentTimeMillis().
        when {
            itemBo.disabled == 1 -> {
                //已下架
                maskRl.setVisibilityIfChanged(View.VISIBLE)
                maskIv?.setImageResource(R.drawable.icon_item_disabled)
                progressTv?.setVisibilityIfChanged(View.GONE)
                saleProgressView.setVisibilityIfChanged(View.GONE)
                saleProgressViewPoint.setVisibilityIfChanged(View.GONE)
                subtitleTv.setVisibilityIfChanged(View.GONE)
            }
            itemBo.stock <= 0 -> {
                //已抢光
                maskRl.setVisibilityIfChanged(View.VISIBLE)
                maskIv?.setImageResource(R.drawable.icon_item_sold_out_small_new)
                progressTv?.setVisibilityIfChanged(View.GONE)
                saleProgressView.setVisibilityIfChanged(View.GONE)
                saleProgressViewPoint.setVisibilityIfChanged(View.GONE)
                subtitleTv.setVisibilityIfChanged(View.GONE)
            }
            // Before the start, the subtitle carries actionPoint and is shown only when that text
            // is not empty.
            currenttime < startTime -> {
                maskRl.setVisibilityIfChanged(View.GONE)
                progressTv?.setVisibilityIfChanged(View.GONE)
                saleProgressView.setVisibilityIfChanged(View.GONE)
                saleProgressViewPoint.setVisibilityIfChanged(View.GONE)
                subtitleTv.text = itemBo.actionPoint
                if (itemBo.actionPoint.isNotEmpty()) {
                    subtitleTv.setVisibilityIfChanged(View.VISIBLE)
                } else {
                    subtitleTv.setVisibilityIfChanged(View.GONE)
                }
            }
            // The window includes both ends, so a time equal to endTime still counts as on sale.
            currenttime in startTime..endTime -> {
                maskRl.setVisibilityIfChanged(View.GONE)
                subtitleTv.setVisibilityIfChanged(View.GONE)
                progressTv?.apply {
                    setVisibilityIfChanged(View.VISIBLE)
                    text = "已抢${itemBo.soldPercent}%"
                }
                viewCountTv.setMarginsDp(top = 12)

                saleProgressView.apply {
                    setSizeDp(94, 8)
                    setMarginsDp(top = 12)
                    setVisibilityIfChanged(View.VISIBLE)
                    // soldPercent is divided by 100, so 35 becomes 0.35 of the bar, matching the
                    // "已抢35%" label.
                    setProgress(itemBo.soldPercent / 100f)
                }
                saleProgressViewPoint?.apply {
                    when {
                        // Only a negative soldPercent hides the dot.
                        itemBo.soldPercent >= 0 -> {
                            setVisibilityIfChanged(View.VISIBLE)
                            setSizeDp(12, 12)
                            /** 点的位置：按售出百分比换算到进度条宽度94内，限制在0到94之间*/
                            translationY = -ViewModifyUtils.scaleValueWithDesign(1).toFloat()
                            // Worked values: 50% gives 0.5 × 94 − 5 = 42, and 3% gives −2.18,
                            // which clamps to 0. The 94 cap applies only above about 105%. The
                            // result is in design units and is scaled to pixels before it becomes
                            // translationX.
                            var dotPosition: Float = 0f
                            (((itemBo.soldPercent / 100f)) * 94 - 5).apply {
                                dotPosition = if (this > 0f) {
                                    Math.min(this, 94f)
                                } else {
                                    0f
                                }
                            }
                            // This replaces the −1 offset set just above, so the dot ends up two
                            // scaled units higher.
                            translationY = -ViewModifyUtils.scaleValueWithDesign(2).toFloat()
                            setTranslationXPx(ViewModifyUtils.scaleValueWithDesign(dotPosition.toInt()))
                        }
                        else -> {
                            setVisibilityIfChanged(View.GONE)
                        }
                    }
                }
            }
            else -> {
                // After endTime with stock left, the mask, the progress views and the subtitle are
                // all hidden.
                maskRl.setVisibilityIfChanged(View.GONE)
                progressTv?.setVisibilityIfChanged(View.GONE)
                saleProgressView.setVisibilityIfChanged(View.GONE)
                saleProgressViewPoint.setVisibilityIfChanged(View.GONE)
                subtitleTv.setVisibilityIfChanged(View.GONE)
            }
        }

    }


    /**绑定按钮*/
    fun bindActionButton(holder: ViewHolder, itemBo: ItemBo, commonBusiness: CommonBusParams?) {
        val remindTv = holder.getView<AppCompatTextView>(R.id.actionTv)
        val remindLayout = holder.getView<View>(R.id.buttonCl)

        // Both backgrounds are built on every call. The gradient is used only for the buy state,
        // and the flat grey for every other state.
        val remindBg = ShapeBuilder().gradient(R.color.color_FFF8F7, R.color.color_FFF6F6, 180).radius(4f).build()
        val remindOneBg = ShapeBuilder().solid(R.color.color_FAFAFA).radius(4f).build()
        val resource = holder.context.resources
        val startTime = itemBo.startTime
        val endTime = itemBo.endTime
        val currenttime: Long = System.currentTimeMillis()

        remindTv?.apply {
            // This is the plain TextView.setTextSize, which takes sp, unlike the setTextSizeDp
            // helper used for the name.
            setTextSize(14f)
            setMarginsDp(0, 0, 12, 3)
            setPadding(ViewModifyUtils.scaleValueWithDesign(12), 0, ViewModifyUtils.scaleValueWithDesign(12), 0)
        }

        when {
            //已经下架
            itemBo.disabled == 1 -> {
                // The removed and sold-out states share the 72×40 grey button and the flat
                // background; only the string differs.
                ViewModifyUtils.setSizeScaled(remindTv, 72, 40)
                remindTv?.text = resource.getString(R.string.yj_market_already_removed)
                remindTv?.setBackgroundResource(R.drawable.icon_home_kill_gray)
                remindLayout.background = remindOneBg
            }


            //已经抢光
            itemBo.stock <= 0 -> {
                ViewModifyUtils.setSizeScaled(remindTv, 72, 40)
                remindTv?.text = resource.getString(R.string.items_sold_out)
                remindTv?.setBackgroundResource(R.drawable.icon_home_kill_gray)
                remindLayout.background = remindOneBg
            }


            //预告
            currenttime < startTime -> {
                ViewModifyUtils.setSizeScaled(remindTv, 72, 40)
                // The remind state comes from commonBusiness, and a null business counts as not
                // reminded. The result is written back through setClickRemind, so itemBo carries
                // the same state the button shows.
                if (commonBusiness?.checkRemindState(itemBo) == true) {
                    remindTv.text = remindTv.resources.getString(R.string.yj_item_home_reminded)
                    itemBo.setClickRemind(true)
                } else {
                    itemBo.setClickRemind(false)
                    remindTv.text = remindTv.resources.getString(R.string.yj_item_home_remind)
                }
                remindTv?.setBackgroundResource(R.drawable.icon_home_kill_remind)
                remindLayout.background = remindOneBg
            }

            //抢购 (also after endTime while stock remains, so a reused holder drops the previous item's button)
            else -> {
                // The buy button is narrower than the other states: 64 instead of 72 scaled units.
                ViewModifyUtils.setSizeScaled(remindTv, 64, 40)
                remindTv.text = remindTv.resources.getString(R.string.yj_item_home_panic_buying)
                remindTv.setBackgroundResource(R.drawable.icon_home_kill_buy)
                remindLayout.background = remindBg
            }
        }
        // The price is rebound with the default flags, so needVipPrice is true here.
        bindPrice(holder, itemBo)
    }

}
