/*
 * Binds one home-feed goods item into a recycled ViewHolder using the version A layout.
 * onBindDataBefore sets the bottom margin first. onBindDataForViews takes the itemBo out of the
 * list model and, when commonBusiness is present, hands price, image, title, labels, share and
 * commission binding to it and its busParams. It then fills the marketing tags and the rank badge
 * itself. The sold-out mask, sell forecast and health badge are bound whether or not
 * commonBusiness is present, and onBindDataAfter wires the action button's click.
 */
package com.obleto.prirarix.item.view.main.billions.adapter.styles.version

import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.utils.EmptyUtils
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.setSizeAndMargins
import com.prirarix.yunjicore.kt.updatePaddings
import com.prirarix.yunjicore.kt.updateTextSize
import com.prirarix.yunjicore.kt.updateMargins
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.isEmpty2
import com.prirarix.yunjicore.kt.setGone
import com.prirarix.yunjicore.kt.setVisible
import com.prirarix.yunjicore.kt.findViewInHolder
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.lcodecore.tkrefreshlayout.utils.DensityUtil
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo
import com.obleto.prirarix.item.view.main.billions.adapter.styles.GoodsItemAdapterStyle
import com.obleto.prirarix.item.widget.styles.AbstractVersionStyle
import com.obleto.prirarix.personalized.bo.AxisItemBo
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils

class VersionA : AbstractVersionStyle<GoodsItemAdapterStyle.CommonBusDisposeWrapper, TimeSessionDataBo.ItemListBo>(null) {

    /**
     * Created on first bind and reused for every row this style binds, so the typeface it loads
     * lazily is fetched once per style instance.
     */
    private val topTagHandler by lazy { TopLabelHandler() }

    companion object {}

    override fun getLayoutId(): Int {
        return R.layout.yj_item_home_normal_goods_version_a
    }

    override fun onBindDataForViews(holder: ViewHolder, model: TimeSessionDataBo.ItemListBo?, position: Int) {
        // A null model or a null itemBo ends binding here, so no view is touched by this method
        // for that row.
        val itemBo = model?.itemBo ?: return
        // The placeholder is square when mallImgType is 1 and rectangular otherwise. The last
        // argument is 220 whenever singlePriceLineImg is set, else 296.4 for type 1 and 148 for
        // other types. For example, type 1 with a price-line image gives the square placeholder
        // and 220.
        commonBusiness?.let {
            //绑定图片，标题等信息
            it.bindPriceAndImage(holder, itemBo
                    , if (itemBo.mallImgType == 1) R.drawable.ic_goods_placeholder_square else R.drawable.ic_goods_placeholder_rectangle
                    , if (!TextUtils.isEmpty(itemBo.singlePriceLineImg)) 220f else if (itemBo.mallImgType == 1) 296.4f else 148f)
            it.bindTitleAndSellPoint(holder, itemBo, true)
            it.bindItemExtras(holder, itemBo)
            it.bindOrganicLabel(holder, itemBo)
            it.bindNoteImage(holder, itemBo)

            val params = it.busParams
            params.bindPriceAndCommissionDefault(holder, itemBo)
            params.bindShareActions(holder, itemBo)
            params.bindBusinessTag(holder, itemBo)
            //绑定营销标签
            bindMarketingTags(holder, itemBo)
            // Besides the rank badge, this also sets the visibility of businessTagTv, and it runs
            // after bindBusinessTag.
            topTagHandler.bindTopTag(holder, itemBo)
        }
        // These binds sit outside the commonBusiness block, so they run even when no business
        // handler is set.
        bindSoldOutMask(holder, itemBo)
        bindSellForecast(holder, itemBo)
        //绑定国检标签
        bindHealthAuthImg(holder, itemBo)
    }

    override fun onBindDataBefore(holder: ViewHolder, model: TimeSessionDataBo.ItemListBo?, position: Int) {
        super.onBindDataBefore(holder, model, position)
        // This runs before every bind, so a reused holder always gets the same bottom margin.
        holder.itemView.updateMargins(bottomMargin = 12)
    }

    override fun onBindDataAfter(holder: ViewHolder, model: TimeSessionDataBo.ItemListBo?, position: Int) {
        super.onBindDataAfter(holder, model, position)
        //点击事件
        model?.itemBo?.let {
            commonBusiness?.let { commonHandler ->
                val foreBo = it
                // The listener captures the item bound now. A pre-sell item goes to the calendar
                // permission check with its position. Any other item forwards the tap to the whole
                // card's click, so the button acts like tapping the item.
                holder.setOnClickListener(R.id.actionTv) {
                    if (foreBo.isPreSell) {
                        commonHandler.busParams.checkCalendarPermission(holder, foreBo, position)
                    } else {
                        holder.itemView.performClick()
                    }
                }
            }
        }
    }

    private fun bindMarketingTags(holder: ViewHolder, itemBo: AxisItemBo) {
        // If the layout has no tag container, the method does nothing.
        val container = holder.getView(R.id.marketingTagContainer) as LinearLayout? ?: return
        // The container is cleared first because holders are reused, and tags from an earlier row
        // would otherwise pile up.
        container.removeAllViews()
        // The sell-point text wins over the activity label, so the container holds at most one
        // child.
        if (itemBo.sellPointTxt.isNotEmpty()) {
            val tv = TextView(container.context)
            tv.text = itemBo.sellPointTxt
            tv.gravity = Gravity.CENTER
            tv.includeFontPadding = false
            tv.maxLines = 1
            tv.setTextColor(Cxt.getColor(R.color.c_EE2532))
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
            tv.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
            tv.setPadding(DensityUtil.dp2px(tv.context, 4f), 0, DensityUtil.dp2px(tv.context, 4f), 0)
            tv.background = ShapeBuilder().radius(2f).stroke("#99EE2532", 0.5f).build()
            container.addView(tv, LinearLayout.LayoutParams(-2, -2))
            // The minimum height of 15dp is applied after the view is added; the view still wraps
            // its content.
            tv.minimumHeight = DensityUtil.dp2px(container.context, 15f)
        } else if (itemBo.crActivityLabelName.isNotEmpty()) {
            val icon = ImageView(container.context)
            icon.scaleType = ImageView.ScaleType.FIT_CENTER
            container.addView(icon, LinearLayout.LayoutParams(DensityUtil.dp2px(container.context, 58f), DensityUtil.dp2px(container.context, 18f)))
            // The activity label name is passed to the image loader as the image source and drawn
            // into a 58×18dp box.
            ImageLoaderUtils.loadImg(itemBo.crActivityLabelName, icon, 0, DpUtil.dp2px(18f), 0)
        }
        // The visibility follows what was added. When both the sell point and the activity label
        // are empty, there are no children and the container is hidden.
        if (container.childCount > 0) {
            container.setVisible()
        } else {
            container.setGone()
        }
    }

    private fun bindSellForecast(holder: ViewHolder, itemBo: ItemBo) {
        val sb = holder.getView(R.id.sellForecastTv) as AppCompatTextView?
        if (sb != null) {
            // A null actionPoint is treated as empty, which hides the view.
            val str: CharSequence = itemBo.actionPoint ?: ""
            if (str.isEmpty()) {
                sb.setVisibility(View.GONE)
            } else {
                sb.setVisibility(View.VISIBLE)
                // Without singlePriceLineImg, the view gets a dark background and 8 is passed as
                // its first and last margins. With it, the view gets an orange background and 12.
                sb.background = if (EmptyUtils.isEmpty(itemBo.singlePriceLineImg)) ShapeBuilder().solidColorRes(R.color.c_99000000).radius(9.5f).build() else ShapeBuilder().solidColorRes(R.color.c_FA641E).radius(9.5f).build()
                val padding = if (EmptyUtils.isEmpty(itemBo.singlePriceLineImg)) 8 else 12
                sb.updateMargins(padding, 0, 0, padding)
                sb.text = str
            }
        }
    }

    /**
     * 绑定售罄/下架标识
     */
    private fun bindSoldOutMask(holder: ViewHolder, itemBo: ItemBo) {
        val iv = holder.getView(R.id.soldOutIv) as ImageView? ?: return
        val container = holder.getView(R.id.ll_img_mask) ?: return
        // Disabled takes precedence over stock. An item with disabled = 1 and stock 0 shows the
        // disabled icon. Stock of zero or below shows the sold-out icon, and otherwise the mask is
        // hidden.
        if (itemBo.disabled == 1) {
            container.setVisible()
            iv.setImageResource(R.drawable.icon_item_disabled)
        } else if (itemBo.stock <= 0) {
            container.setVisible()
            iv.setImageResource(R.drawable.icon_item_sold_out_new)
        } else {
            container.setGone()
        }
    }

    /**
     * 绑定国检标识
     */
    fun bindHealthAuthImg(holder: ViewHolder, itemBo: ItemBo) {
        val url = itemBo.healthAuthImg
        val authImgV = holder.findViewInHolder<ImageView>(R.id.sgs_flag)
        // With no URL, the method returns before any sizing or image load.
        if (url.isEmpty2()) {
            ViewModifyUtils.setVisibility(authImgV)
            return
        }
        // The view is sized to 32 by 46 before the load starts, and the listener adapter is given
        // the same view.
        ViewModifyUtils.setLayoutSize(authImgV, 32, 46)
        ImageLoaderUtils.loadAnyImage(authImgV, url, 0, ImageLoaderUtils.RequestListenerAdapter(authImgV, true))
    }


    /**
     * 排名角标：1、2、3 使用图片，其余显示数字
     */
    class TopLabelHandler {
        companion object {
            @Volatile
            var sharedTopWhich : Int = 0
        }

        /**
         * Loaded once per handler on first use and may be null.
         */
        private val typeface: Typeface? by lazy { TypefaceUtils.getDinSemiBoldTypeface() }

        fun bindTopTag(holder: ViewHolder, itemBo: AxisItemBo) {
            val tv = holder.findViewInHolder<AppCompatTextView>(R.id.topTagTv)
            if (tv != null) {
                // The rank badge and the business tag never show together. The business tag
                // appears only when the badge is off and timeaxisTagImg is not empty. Nothing here
                // runs if the layout lacks topTagTv.
                ViewModifyUtils.setVisibility(tv, if (itemBo.isShowTopTag) View.VISIBLE else View.GONE)
                ViewModifyUtils.setVisibility(holder.findViewInHolder<View>(R.id.businessTagTv), if (!itemBo.isShowTopTag && !itemBo.timeaxisTagImg.isEmpty2())  View.VISIBLE else View.GONE)
                // Size, margins, text size and top padding are reset on every bind, even when the
                // badge ends up hidden.
                tv.setSizeAndMargins(40, 50, 8, 8)
                tv.updateTextSize(20)
                tv.updatePaddings(topPadding = 16)
                if (itemBo.isShowTopTag) {
                    tv.paint?.typeface = typeface
                    // Ranks 1 to 3 use their own image with empty text. Any other value uses the
                    // top4_20 background with the number as text, so topWhich 7 shows "7" and 0
                    // shows "0".
                    val res = when(itemBo.topWhich) {
                        1 -> R.drawable.top1
                        2 -> R.drawable.top2
                        3 -> R.drawable.top3
                        else -> R.drawable.top4_20
                    }
                    val text = when(itemBo.topWhich) {
                        1,2,3 -> ""
                        else -> itemBo.topWhich.toString()
                    }
                    tv.setText(text)
                    tv.setBackgroundResource(res)
                }
            }
        }
    }
}
