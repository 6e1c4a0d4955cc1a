/*
 * Turns each limited-time sale row into a horizontally scrolled card with an image, a name, sale
 * progress and stock text, a time-dependent action button and a price with optional commission.
 * convert sizes the card from the list length, then setData runs the bind helpers between the
 * shared CommonBusParams hooks onBindDataBefore and onBindDataAfter. The card state comes from the
 * item's start, end and current times, its disabled flag and its stock. bindActionButton finishes
 * by calling bindPrice. A share click is wired only for sellers and fires only once the item has
 * started.
 */
package com.obleto.prirarix.item.view.main.limitedtime

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.findViewInHolder
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.setMarginsDp
import com.prirarix.yunjicore.kt.setSizeDp
import com.prirarix.yunjicore.kt.setTextSizeDp
import com.prirarix.yunjicore.kt.setVisibilityIfChanged
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.DateUtils
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo.ItemListBo
import com.obleto.prirarix.item.view.main.billions.adapter.styles.CommonBusParams
import com.obleto.prirarix.item.widget.view.ProgressView2
import com.obleto.prirarix.personalized.auth.Auth
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.AxisItemBo
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.itemlist.kt.PriceManager

/**
 * commonBusiness is the CommonBusParams instance passed in by the caller, so the bind hooks, the
 * price typeface and the share events all go through state the caller configures.
 */
class LimitItemAdapter(context: Context, recyclerView: RecyclerView?, private val commonBusiness: CommonBusParams) : CommonAdapter<ItemListBo>(context) {

    private var context: Context
    private var recyclerView: RecyclerView? = null
    /**
     * Built once in init and assigned to every item image, so all cards share this one rounded
     * white drawable instead of building one per bind.
     */
    private val background: Drawable
    /**
     * Typeface for the price digits, the push fee and the commission amount.
     */
    private val typeface = commonBusiness.priceTypefaceForVersionF

    init {
        this.context = context
        this.recyclerView = recyclerView
        background = ShapeBuilder().solidColorRes(R.color.white).cornerRadius(4f).build()
    }

    override fun getLayoutId(): Int {
        return R.layout.yj_item_home_goods_sec_kill2
    }

    /**
     * With two or more items each card gets a fixed scaled design width of 310. Every card gets an
     * 8 dp left margin, and only the last also gets an 8 dp right margin: with 3 items, positions
     * 0 and 1 get (8,0,0,0) and position 2 gets (8,0,8,0). A single item instead spans the screen
     * width minus 24 scaled units, with 12 dp on each side.
     */
    override fun convert(holder: ViewHolder, itemListBo: ItemListBo?, position: Int) {
        commonBusiness.onBindDataBefore(holder, itemListBo, position)
        if (datas.size > 1) {
            holder.itemView.layoutParams.width = ViewModifyUtils.scaleValueWithDesign(310)
            if (position == datas.size - 1) {
                holder.itemView.setMarginsDp(8, 0, 8, 0)
            } else {
                holder.itemView.setMarginsDp(8, 0, 0, 0)
            }
        } else {
            holder.itemView.layoutParams.width = PhoneUtils.getScreenWidth(Cxt.get()) - ViewModifyUtils.scaleValueWithDesign(24)
            holder.itemView.setMarginsDp(12, 0, 12, 0)
        }
        setData(holder,itemListBo,position)
    }

    private fun setData(holder: ViewHolder, itemListBo: ItemListBo?, position: Int){
        // Returns before any view is touched when the row or its item is null, so a recycled
        // holder keeps the previous item's views and onBindDataAfter is skipped.
        val itemBo = itemListBo?.getItemBo() ?: return
        bindItemImage(holder, itemBo)
        bindItemName(holder, itemBo)
        bindSaleProgress(holder, itemBo, commonBusiness)
        bindActionButton(holder, itemBo, commonBusiness)
        commonBusiness.onBindDataAfter(holder, itemListBo, position)
        // Start and current times are read here and captured by the listener, so handleShareClick
        // compares bind-time values rather than the time of the click.
        if (Authentication.getInstance().isSeller) {
            val startTime = itemBo.getStartTime()
            val currentTime = itemBo.getCurrentTime()
            holder.setOnClickListener(R.id.actionTv) { handleShareClick(currentTime, startTime, this@LimitItemAdapter, itemBo, it) }
        }
    }

    private fun bindItemImage(holder: ViewHolder, itemBo: ItemBo){
        // An empty small image URL hides the image. Otherwise the image is loaded with 4-radius
        // rounded corners and a square placeholder.
        val iv_item = holder.getView(R.id.itemImageIv) as ImageView?
        iv_item?.let {
            it.setSizeDp(70, 70)
            iv_item.background = background
            val itemImgSmall = itemBo.itemImgSmall
            if (itemImgSmall.isEmpty()) {
                iv_item.setVisibilityIfChanged(View.GONE)
            } else {
                iv_item.setVisibilityIfChanged(View.VISIBLE)
                ImageLoaderUtils.setImageRound(4f, itemImgSmall, iv_item, R.drawable.placeholde_square)
            }
        }
    }

    private fun bindItemName(holder: ViewHolder, itemBo: ItemBo){
        val tvName = holder.getView(R.id.itemNameTv) as TextView?
        tvName?.run{
            setTextSizeDp(13)
            setMarginsDp(8, 3, 8)
            // A null recommend sets empty text, so a recycled card never shows the previous item's
            // name.
            text = itemBo.recommend?:""
        }
    }

    private fun bindSaleProgress(holder: ViewHolder, itemBo: ItemBo, commonBusiness: CommonBusParams?){
        val saleProgressView = holder.getView<ProgressView2>(R.id.saleProgressView)
        val progressTv = holder.getView(R.id.progressTv) as TextView?
        val maskFl = holder.getView<View>(R.id.maskFl)
        // The mask is sized 70x70 to match the item image and given a rounded, semi-transparent
        // dark fill, so it overlays the image exactly when shown.
        maskFl?.let{
            maskFl.setSizeDp(70, 70)
            maskFl.background = ShapeBuilder().cornerRadius(4f).solidColorRes(R.color.bg_80000000).build()
        }
        val maskIv = holder.getView(R.id.maskIv) as ImageView?
        saleProgressView?.run{
            setTypeFace(commonBusiness?.priceTypefaceForVersionF)
            setProgressBackgroundColor("#F5F5F5")
            setProgressColor("#FE3C92", "#EE2532")
        }
        val earnLayout = holder.findViewInHolder<ConstraintLayout>(R.id.earnLayout)
        // The earn row is shown only when pushItemFee is non-empty. Its text is a yen sign at size
        // 7, followed by the bold fee at size 11 in the price typeface.
        if (itemBo.pushItemFee.isNotEmpty()) {
            earnLayout?.visibility = View.VISIBLE
            holder.findViewInHolder<TextView>(R.id.pushItemFeeTv)?.let {
                val pushItemFee = PriceManager.PriceBuilder()
                    .appendYenPrefix()
                    .setFontSizeAdaptive(7f).bold().appendText(itemBo.pushItemFee)
                    .setFontSizeAdaptive(11f).setTypeface3(typeface)
                    .buildSpannable()
                it.text = pushItemFee
            }
        } else {
            earnLayout?.visibility = View.GONE
        }

        val startTime = itemBo.getStartTime()
        val endTime = itemBo.getEndTime()
        val currentTime = itemBo.getCurrentTime()
        // Order matters: disabled wins over sold out, and sold out wins over the time checks. An
        // item past endTime that still has stock and is not disabled is shown like a started one.
        if (itemBo.disabled == 1) {
            maskFl.setVisibilityIfChanged(View.VISIBLE)
            maskIv?.setImageResource(R.drawable.icon_item_disabled)
            progressTv?.let { it.setVisibilityIfChanged(View.GONE) }
            saleProgressView.setVisibilityIfChanged(View.GONE)
        }  else if (itemBo.stock <= 0) {
            maskFl.setVisibilityIfChanged(View.VISIBLE)
            maskIv?.setImageResource(R.drawable.icon_item_sold_out_small_new)
            progressTv?.let {
                it.setVisibilityIfChanged(View.VISIBLE)
                val s = itemBo.activityTotalStock - itemBo.soldStock
                it.text = "剩$s"
            }
            saleProgressView.setSizeDp(80, 4)
            saleProgressView.setMarginsDp(top = 11)
            saleProgressView.setVisibilityIfChanged(View.VISIBLE)
            saleProgressView.setProgress(itemBo.soldPercent / 100f)
        } else if (currentTime < startTime) { // 未开始场
            maskFl.setVisibilityIfChanged(View.GONE)
            progressTv?.let {
                it.setVisibilityIfChanged(View.VISIBLE)
                val s = itemBo.activityTotalStock
                it.text = "限量${s}件"
            }
            saleProgressView.setVisibilityIfChanged(View.GONE)
        } else { // 开始场
            maskFl.setVisibilityIfChanged(View.GONE)
            progressTv?.let {
                it.setVisibilityIfChanged(View.VISIBLE)
                val s = if (itemBo.soldStock == 0) "限量" + itemBo.activityTotalStock + "件" else "剩" +
                        (itemBo.activityTotalStock - itemBo.soldStock)
                it.text = s
            }
            saleProgressView.setSizeDp(80, 4)
            saleProgressView.setMarginsDp(top = 11)
            if (itemBo.soldStock == 0) {
                saleProgressView.setVisibilityIfChanged(View.GONE)
            } else {
                saleProgressView.setVisibilityIfChanged(View.VISIBLE)
            }
            saleProgressView.setProgress(itemBo.soldPercent / 100f)
        }
    }

    /**
     * Price and commission are floored to two decimals. showAll is true for a seller when the two
     * strings together are longer than 8 characters: "1299.00" (7) plus "12.50" (5) is 12, so the
     * price digits drop from 18 to 16 and the commission sizes drop from 13/16 to 12/15. The
     * layout must contain priceTv and commissionTv, because the non-null casts throw otherwise.
     */
    fun bindPrice(holder: ViewHolder, itemBo: ItemBo){
        val vipAppCont = Authentication.getInstance().vipAppCont
        val tvPrice = holder.getView(R.id.priceTv) as AppCompatTextView
        val commissionTv = holder.getView(R.id.commissionTv) as AppCompatTextView
        val discountPrice = CommonTools.formatFloor(itemBo.itemPrice, 2)
        val commission = CommonTools.formatFloor(itemBo.minCommission, 2)
        val showAll = Auth.isSeller(vipAppCont) && (discountPrice.length + commission.length) > 8
        val sizeCash1 = 12f
        val sizeCash2 = if (showAll) 16f else 18f
        val priceString = PriceManager.PriceBuilder()
            .appendYenPrefix().setFontSizeAdaptive(sizeCash1).bold()
            .appendText(discountPrice).setFontSizeAdaptive(sizeCash2)
            .setTypeface3(typeface)
            .buildSpannable()
        tvPrice.text = priceString

        // Commission is shown only to a seller and only when the item allows it. Otherwise the
        // text is cleared, so a recycled card does not keep an old commission.
        if (Auth.isSeller(vipAppCont) && itemBo.isShowCommission) {
            val sizeCash = if (showAll) 12f else 13f
            val sizeCent = if (showAll) 15f else 16f
            val earnPriceString = PriceManager.PriceBuilder()
                .appendSpace2(1).appendText(" /").setFontColorRes(R.color.c_999999)
                .appendSpace2(1).appendText(itemBo.profitTxt).setFontSizeAdaptive(sizeCash)
                .setFontColorRes(R.color.color_EE2532).bold()
                .appendText(commission).setFontColorRes(R.color.color_EE2532)
                .setFontSizeAdaptive(sizeCent).setTypeface3(typeface)
                .buildSpannable()

            commissionTv.text = earnPriceString
        } else {
            commissionTv.text = ""
        }
    }

    private fun bindActionButton(holder: ViewHolder, itemBo: ItemBo, commonBusiness: CommonBusParams){
        val tvAction = holder.getView(R.id.actionTv) as AppCompatTextView
        val startTime = itemBo.getStartTime()
        val endTime = itemBo.getEndTime()
        val currentTime = itemBo.getCurrentTime()
        // Before the start the button is at least 88 scaled units wide, uses size 11 text, shows a
        // buy label formatted from startTime and has a faint gradient background (alpha 16). From
        // the start on, including after endTime, it is at least 70 wide at size 14, and sellers
        // and non-sellers get different labels and colors.
        if (currentTime < startTime) {
            tvAction.minWidth = ViewModifyUtils.scaleValueWithDesign(88)
            tvAction.textSize = 11f
            tvAction.text = DateUtils.formatTodayTomorrowBuy(startTime)
            val textBackgroundColor = R.color.c_EE2532
            val endColor = R.color.c_FF2164
            tvAction.setTextColor(Cxt.getColor(textBackgroundColor))
            tvAction.background = ShapeBuilder().cornerRadii(100f,100f,100f,100f).alpha(16).gradient(textBackgroundColor, endColor, 180).build()
        } else {
            tvAction.minWidth = ViewModifyUtils.scaleValueWithDesign(70)
            tvAction.textSize = 14f
            if (Authentication.getInstance().isSeller) {
                tvAction.setTextColor(Cxt.getColor(R.color.c_875214))
                tvAction.text = Cxt.getStr(R.string.yj_item_home_panic_buying2)
                val textBackgroundColor = R.color.c_FFD590
                val endColor = R.color.c_FEDBA0
                tvAction.background = ShapeBuilder().cornerRadii(100f,100f,100f,100f).gradient(textBackgroundColor, endColor, 180).build()
            } else {
                tvAction.setTextColor(Cxt.getColor(R.color.c_FFFFFF))
                tvAction.text = Cxt.getStr(R.string.yj_item_home_panic_buying_vip)
                tvAction.background = ShapeBuilder().cornerRadii(100f,100f,100f,100f).solidColorRes(R.color.color_EE2532).build()
            }
        }
        // Called last, so the price line is refreshed on every bind of the action button; setData
        // does not call bindPrice itself.
        bindPrice(holder, itemBo)
    }

    companion object {
        /**
         * The companion function has no adapter instance, so the adapter is passed in to reach
         * commonBusiness. The event fires only when currentTime is strictly after startTime; equal
         * times do nothing.
         */
        private fun handleShareClick(currentTime: Long, startTime: Long, adapter: LimitItemAdapter, itemBo: AxisItemBo,
                                     v: View
        ) {
            if (currentTime > startTime) adapter.commonBusiness.onShareClickEvent(v, itemBo)
        }
    }
}
