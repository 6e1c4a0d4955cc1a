/*
 * Binds the shared parts of a timed-sale item card inside a list ViewHolder: atmosphere and tag
 * images, price and commission text, selling points, weekly sales rows, share and remind buttons,
 * and the item click with its reports. As a CommonBusHandler it rewrites an item's urlParams
 * before binding and attaches the item click after binding. The other bind methods are public so
 * each layout can pick what it shows. Instances share lazily built state across binds: typefaces,
 * remind DAOs and helpers, a seller flag, and isSharing, which keeps a second share popup from
 * opening while one is showing. checkRemindState reads the remind state, writes it into
 * ItemBo.isClickRemind, and that state decides the remind button's text and look.
 */
package com.obleto.prirarix.item.view.main.billions.adapter.styles

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.utils.EmptyUtils
import com.prirarix.utils.GsonUtils
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.findViewInHolder
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.setBottomMargin
import com.prirarix.yunjicore.kt.setCompoundDrawableRes
import com.prirarix.yunjicore.kt.setCompoundDrawables
import com.prirarix.yunjicore.kt.setPaddingWithAdapter
import com.prirarix.yunjicore.kt.setViewMargins
import com.prirarix.yunjicore.kt.setViewSize
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.ResUtils
import com.prirarix.yunjicore.utils.RxBus
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.lcodecore.tkrefreshlayout.utils.DensityUtil
import com.obleto.prirarix.base.activity.BaseYJActivity
import com.obleto.prirarix.base.permission.PermissionConstant
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.ItemEventBo
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo
import com.obleto.prirarix.item.db.ShopRemindDAO
import com.obleto.prirarix.item.utils.celebration.CalendarReminderHelp
import com.obleto.prirarix.item.utils.home.HomeItemCardHelper
import com.obleto.prirarix.item.view.main.billions.helper.LabelImageLoadHandler
import com.obleto.prirarix.item.view.main.billions.trace.LeaveExposureHelper
import com.obleto.prirarix.item.view.main.SaleHomeFragment
import com.obleto.prirarix.item.view.main.utils.BrandCountDownTimer
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.prirarix.item.view.main.utils.SimilarHelper
import com.obleto.prirarix.item.widget.styles.CommonBusHandler
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.auth.Auth
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.AxisItemBo
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.bo.ShopItemBo
import com.obleto.prirarix.personalized.comm.IBaseUrl
import com.obleto.prirarix.personalized.config.ConfigUtil
import com.obleto.prirarix.personalized.db.dao.BrandRemindDAO
import com.obleto.prirarix.personalized.itemlist.kt.ItemBindDataUtils
import com.obleto.prirarix.personalized.itemlist.kt.PriceManager
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils
import com.obleto.report.behavior.news.YjReportEvent
import java.net.URLDecoder
import java.net.URLEncoder
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus

/**
 * The context is used only by the two CalendarReminderHelp instances. axisType picks the report
 * that an item click sends (1 for item click, 2 or 3 for rush status, anything else for the list
 * click), and value 2 also skips the similar-item callback.
 */
class CommonBusParams(context: Context?, var axisType: Int = 0) : CommonBusHandler<TimeSessionDataBo.ItemListBo> {

    var topLabelPosition = 0

    var activityTimesId = 0

    var topMarkImgSwitch = 1

    var isSharing = false

    val priceTypeface: Typeface? by lazy {
        TypefaceUtils.createTypeface("fonts/DINProBold.otf")
    }
    /**
     * Every price binder in this class uses this typeface, and it is loaded once on first access
     * because it is lazy.
     */
    val priceTypefaceForVersionF: Typeface? by lazy {
        TypefaceUtils.createTypeface("fonts/D-DIN-PRO-600-SemiBold.ttf")
    }
    val remindDAO by lazy { ShopRemindDAO.getInstance() }
    /**
     * Built on first use with the same ShopRemindDAO that checkRemindState reads, so a remind
     * toggled here is what the next bind reads back.
     */
    val reminderHelp by lazy { CalendarReminderHelp(context, remindDAO) }
    val brandReminderHelp by lazy { CalendarReminderHelp(context, BrandRemindDAO.getInstance()) }

    /**
     * Computed once per instance through lazy, so a change in seller status or in
     * ConfigUtil.enabled after first access is not seen until a new CommonBusParams is made.
     */
    val isSeller: Boolean by lazy { Authentication.getInstance().isSeller && ConfigUtil.enabled }

    val className by lazy { SaleHomeFragment::class.java.simpleName }

    val countDownMap: SparseArray<BrandCountDownTimer> by lazy { SparseArray() }

    /**
     * Shows the atmosphere image whenever timeLabelImg has content and hides it otherwise, so a
     * recycled holder never keeps the last item's image visible.
     */
    fun bindAtmosphereImage(holder: ViewHolder, model: ItemBo) {
        val imageView = holder.findViewInHolder<ImageView>(R.id.atmosphere_iv)
        imageView?.let {
            if (model.timeLabelImg.isNotEmpty()) {
                ViewModifyUtils.setVisibility(imageView, View.VISIBLE)
                // The handler is passed both as the load listener and as the target callback, and
                // it holds the view only through a WeakReference so a pending load does not keep
                // the view alive.
                LabelImageLoadHandler().let { loadHandler ->
                    loadHandler.targetView = WeakReference(imageView)
                    ImageLoaderUtils.loadImageWithRawSize(model.timeLabelImg, imageView, 0, loadHandler, loadHandler)
                }
            } else {
                ViewModifyUtils.setVisibility(imageView, View.GONE)
            }
        }
    }

    /**
     * Like bindAtmosphereImage, but the time label only shows when the item has no organic item
     * label, so the two never stack on the same card.
     */
    fun bindAtmosphereLabel(holder: ViewHolder, model: ItemBo) {
        val imageView = holder.findViewInHolder<ImageView>(R.id.atmosphere_iv)
        imageView?.let { iv ->
            if (model.yjOrganicItemLabelImg.isNullOrEmpty() && model.timeLabelImg.isNotEmpty()) {
                ViewModifyUtils.setVisibility(iv, View.VISIBLE)
                LabelImageLoadHandler().let {
                    it.targetView = WeakReference(iv)
                    ImageLoaderUtils.loadImageWithRawSize(model.timeLabelImg, iv, 0, it, it)
                }
            } else {
                ViewModifyUtils.setVisibility(iv, View.GONE)
            }
        }
    }

    /**
     * Instance wrapper that passes the default 72 by 19 size to the companion version, so callers
     * with an instance do not need the defaults.
     */
    fun bindBlackDiamondLabel(holder: ViewHolder, model: ItemBo, defaultWidth: Int = 72, defaultHeight: Int = 19) {
        bindBlackDiamondImage(holder, model, defaultWidth, defaultHeight)
    }

    companion object {

        /**
         * In the companion so it can be called without an instance. The view is hidden when the
         * item is not an AxisItemBo or has no black-diamond tag image.
         */
        fun bindBlackDiamondImage(holder: ViewHolder, model: ItemBo, defaultWidth: Int, defaultHeight: Int) {
            val imageView = holder.findViewInHolder<ImageView>(R.id.blackDiamondLabelIv)
            val mark = (model as? AxisItemBo)?.blackDiamondMark
            val tagImg = mark?.tagImg
            if (tagImg.isNullOrEmpty()) {
                ViewModifyUtils.setVisibility(imageView)
            } else {
                // Keeps the mark's aspect ratio at the fixed default height using integer math.
                // For a 144 by 38 mark at height 19, the width is 144 * 19 / 38 = 72. A zero or
                // negative width or height falls back to the default, which gives 72 * 19 / 19 =
                // 72.
                val width = mark?.let {
                    val targetW = if(it.width <= 0) defaultWidth else it.width
                    val targetH = if(it.height <= 0) defaultHeight else it.height
                    targetW * defaultHeight / targetH
                }
                imageView.setViewSize(width ?: defaultWidth, defaultHeight)
                ImageLoaderUtils.loadAnyImage(imageView, tagImg, 0,
                        ImageLoaderUtils.RequestListenerAdapter<Drawable>(imageView, true))
            }
        }

    }

    /**
     * Shows the time-axis tag image at a fixed 24 height and hides it when there is no image URL.
     * Padding and margins are reset on every bind because the holder is reused.
     */
    fun bindBusinessTag(holder: ViewHolder, itemBo: ItemBo, topMargin0: Boolean = false) {
        val businessTagTv = holder.getView<ImageView?>(R.id.businessTagTv)
        businessTagTv?.let {
            it.setViewSize(height = 24)
            it.setPadding(0, 0, 0, 0)
            // The 8 top margin only applies when a single-price-line image sits above and the
            // caller has not asked for zero top margin. Otherwise the margin is cleared.
            if (itemBo.singlePriceLineImg.isNotEmpty() && !topMargin0) {
                it.setViewMargins(0, 8, 0, 0)
            } else {
                it.setViewMargins(0, 0, 0, 0)
            }
            val timeaxisTagImg = itemBo.timeaxisTagImg
            ImageLoaderUtils.loadImg(timeaxisTagImg, it, 0, DpUtil.dp2px(24f), 0)
            if (timeaxisTagImg.isNullOrEmpty()) {
                ViewModifyUtils.setVisibility(it, View.GONE)
            } else {
                ViewModifyUtils.setVisibility(it, View.VISIBLE)
            }
        }
    }

    /**
     * Smaller variant at height 22. It does not touch padding or margins, so whatever the layout
     * or an earlier bind set stays in place.
     */
    fun bindBusinessTagSmall(holder: ViewHolder, itemBo: ItemBo) {
        val businessTagTv = holder.getView<ImageView?>(R.id.businessTagTv)
        businessTagTv?.let {
            it.setViewSize(height = 22)
            val timeaxisTagImg = itemBo.timeaxisTagImg
            ImageLoaderUtils.loadImg(timeaxisTagImg, it, 0, DpUtil.dp2px(22f), 0)
            if (timeaxisTagImg.isNullOrEmpty()) {
                ViewModifyUtils.setVisibility(it, View.GONE)
            } else {
                ViewModifyUtils.setVisibility(it, View.VISIBLE)
            }
        }
    }


    /**
     * Price line with the yen prefix and the price formatted to scale 2. The second text view
     * shows the commission for sellers, or the struck-through VIP price for others.
     */
    fun bindPriceAndCommissionDefault(holder: ViewHolder, itemBo: ItemBo, needCommission: Boolean = true, needVipPrice: Boolean = true) {
        val vipAppCont = Authentication.getInstance().vipAppCont
        val priceTv = holder.getView<AppCompatTextView>(R.id.priceTv)
        val commissionTv = holder.getView<AppCompatTextView>(R.id.commissionTv)
        // Cleared first because each branch below writes it only when its condition holds. Without
        // this, a recycled holder would keep the previous item's commission or VIP price.
        commissionTv.text = ""
        val typeface = priceTypefaceForVersionF
        priceTv.text = PriceManager.PriceBuilder().appendYenPrefix().setFontSizeAdaptive(12f)
                .bold()
                .appendText(CommonTools.formatWithScale(2, itemBo.itemPrice))
                .setFontSizeAdaptive(20f)
                .setTypeface3(typeface)
                .buildSpannable()
        // Sellers see a commission only when isShowCommission is set. Non-sellers see the VIP
        // price only when it is higher than the sale price: a price of 19.9 with a VIP price of
        // 29.9 shows the 29.9 line, while a VIP price of 19.9 or 0 leaves it empty.
        if(Auth.isSeller(vipAppCont)) {
            if (itemBo.isShowCommission) {
                commissionTv.text = PriceManager.PriceBuilder().appendSpace2(4)
                        .appendText(itemBo.profitTxt).setFontColorRes(R.color.color_EE2532).setFontSizeAdaptive(12f)
                        .appendText(CommonTools.formatWithScale(2, itemBo.minCommission))
                        .setFontSizeAdaptive(16f).setFontColorRes(R.color.color_EE2532)
                        .bold().buildSpannable()
            }
        } else {
            if (needVipPrice && itemBo.itemVipPrice > itemBo.itemPrice) {
                commissionTv.text = PriceManager.PriceBuilder().appendSpace2(4).appendYenPrefix()
                        .appendText(CommonTools.formatWithScale(2, itemBo.itemVipPrice))
                        .setFontSizeAdaptive(14f).setFontColorRes(R.color.c_999999)
                        .strikethrough()
                        .buildSpannable()
            }
        }
    }

    /**
     * Same rules as bindPriceAndCommissionDefault, with explicit dark price colors, a " /" divider
     * before the seller commission, and centered red sizing for the commission amount.
     */
    fun bindPriceAndCommissionColored(holder: ViewHolder, itemBo: ItemBo, needCommission: Boolean = true, needVipPrice: Boolean = true) {
        val vipAppCont = Authentication.getInstance().vipAppCont
        val priceTv = holder.getView<AppCompatTextView>(R.id.priceTv)
        val commissionTv = holder.getView<AppCompatTextView>(R.id.commissionTv)
        commissionTv.text = ""
        val typeface = priceTypefaceForVersionF
        priceTv.text = PriceManager.PriceBuilder().appendYenPrefix().setFontSizeAdaptive(12f)
                .setFontColorRes(R.color.color_111111).bold()
                .appendSpace2(1)
                .appendText(CommonTools.formatWithScale(2, itemBo.itemPrice))
                .setFontSizeAdaptive(20f)
                .setFontColorRes(R.color.color_111111)
                .setTypeface3(typeface)
                .buildSpannable()
        if(Auth.isSeller(vipAppCont)) {
            // The 3dp bottom margin is applied only in the seller branch, before the
            // isShowCommission check, so it is set even when the commission text stays empty.
            commissionTv.setBottomMargin(DpUtil.dp2px(3F))
            if (itemBo.isShowCommission) {
                commissionTv.text = PriceManager.PriceBuilder()
                        .appendText(" /")
                        .setFontSizeAdaptive(14f)
                        .setFontColor(Cxt.getColor(R.color.c_CCCCCC))
                        .appendSpace2(1)
                        .appendText(itemBo.profitTxt).setFontSizeCenteredColor(16f , Cxt.getColor(R.color.c_FF2735)).bold()
                        .appendText(CommonTools.formatWithScale(2, itemBo.minCommission))
                        .setFontSizeCenteredColor(18f, Cxt.getColor(R.color.c_FF2735))
                        .bold()
                        .buildSpannable()
            }
        } else {
            if (needVipPrice && itemBo.itemVipPrice > itemBo.itemPrice) {
                commissionTv.text = PriceManager.PriceBuilder().appendText(" ").appendYenPrefix()
                        .appendText(CommonTools.formatWithScale(2, itemBo.itemVipPrice))
                        .setFontSizeAdaptive(14f)
                        .setFontColorRes(R.color.c_999999)
                        .strikethrough()
                        .buildSpannable()
            }
        }
    }

    /**
     * Same rules as bindPriceAndCommissionDefault, with two spacer units between the yen sign and
     * the price, and a spacer before the commission label.
     */
    fun bindPriceAndCommissionSmall(holder: ViewHolder, itemBo: ItemBo, needCommission: Boolean = true, needVipPrice: Boolean = true) {
        val vipAppCont = Authentication.getInstance().vipAppCont
        val priceTv = holder.getView<AppCompatTextView>(R.id.priceTv)
        val commissionTv = holder.getView<AppCompatTextView>(R.id.commissionTv)
        commissionTv.text = ""
        val typeface = priceTypefaceForVersionF
        priceTv.text = PriceManager.PriceBuilder().appendYenPrefix().setFontSizeAdaptive(12f)
                .bold()
                .appendSpace2(2)
                .appendText(CommonTools.formatWithScale(2, itemBo.itemPrice))
                .setFontSizeAdaptive(20f)
                .setTypeface3(typeface)
                .buildSpannable()
        if(Auth.isSeller(vipAppCont)) {
            if (itemBo.isShowCommission) {
                commissionTv.text = PriceManager.PriceBuilder().appendSpace2(4)
                        .setFontColorRes(R.color.c_262626)
                        .appendSpace2(1)
                        .appendText(itemBo.profitTxt)
                        .setFontSizeAdaptive(12f).setFontColorRes(R.color.color_EE2532)
                        .appendText(CommonTools.formatWithScale(2, itemBo.minCommission))
                        .setFontSizeAdaptive(16f).setFontColorRes(R.color.color_EE2532)
                        .bold().buildSpannable()
            }
        } else {
            if (needVipPrice && itemBo.itemVipPrice > itemBo.itemPrice) {
                commissionTv.text = PriceManager.PriceBuilder().appendSpace2(4).appendYenPrefix()
                        .appendText(CommonTools.formatWithScale(2, itemBo.itemVipPrice))
                        .setFontSizeAdaptive(14f).setFontColorRes(R.color.c_999999)
                        .strikethrough().buildSpannable()
            }
        }
    }

    /**
     * Items without an ItemBo get no click binding. The callback sends exactly one report, chosen
     * by axisType and goods99Type, after the similar-item helper has been notified.
     */
    fun bindItemClick(holder: ViewHolder, model: TimeSessionDataBo.ItemListBo, position: Int, goods99Type: Int = 0) {
        model.itemBo ?: return
        ItemBindDataUtils.bindItemClick(holder, model.itemBo, position) { _, bo, _ ->
            if (axisType != 2) {
                SimilarHelper.getInstance()?.onSimilarItemClick(holder, model)
            }
            // goods99Type 1 sends the item click report whatever the axisType. Otherwise axisType
            // 3 or 2 sends the rush-status report, and any other value sends the list click
            // report.
            if(axisType == 1 || goods99Type == 1){
                reportItemClick(bo, goods99Type)
            } else if(axisType == 3 || axisType == 2){
                reportRushStatus(bo)
            }else {
                reportItemExposure(holder, bo, position)
            }
            // The callback always returns false to ItemBindDataUtils.bindItemClick, whatever
            // report was sent.
            return@bindItemClick false
        }
    }

    /**
     * Despite its name, this sends a clickList event. The index is 1-based (position 0 reports 1),
     * and a non-empty mall99VideoUrl switches the content type to "video" and has_video to "1".
     */
    fun reportItemExposure(holder: ViewHolder, itemBo: ItemBo, position: Int) {
        val contentType = if (!TextUtils.isEmpty(itemBo.mall99VideoUrl)) "video" else "img"
        val put2 = if (!TextUtils.isEmpty(itemBo.mall99VideoUrl)) "1" else "0"
        YjReportEvent.clickList().withPageId("10001")
                .withPointId("22167")
                .withAbTestIdNotEmpty(GrayUtils.getInstance().getDescription())
                .withTabId(ItemReportUtil.getTabId().toString())
                .withItemId(itemBo.itemId)
                .withTabName(ItemReportUtil.getTabName())
                .putValue("time_session_id", ItemReportUtil.getTabId())
                .withIndex(position + 1)
                .withContentType(contentType)
                .putValue("has_video", put2)
                .withModuleName("时间轴")
                .putValue("sold_percent", "${itemBo.soldPercent}")
                .withItemTrackData(LeaveExposureHelper.getTraceData(itemBo.itemId))
                .send()
    }

    /**
     * The state label depends on timing: when the item's currentTime is before its startTime the
     * first label is sent, otherwise the second. The source label tells axisType 3 apart from
     * every other value that reaches here.
     */
    private fun reportRushStatus(itemBo: ItemBo) {
        val startTime = itemBo.startTime
        val currentTime = itemBo.currentTime
        val posName = if (axisType == 3) "时间轴" else "时间轴上方"
        val clickState = if (currentTime < startTime) "预热" else "抢购中"
        YjReportEvent.others().withPageId("10001")
                .withPointId("31226")
                .withClickState(clickState)
                .withContentId(itemBo.itemId)
                .withContentSource(posName)
                .send()
    }

    /**
     * A selling point and a subsidy image are never shown together. If the item has selling-point
     * text, the subsidy view is hidden and the early return inside run leaves the whole method,
     * skipping the subsidy block.
     */
    fun bindSellPoint(holder: ViewHolder, itemBo: AxisItemBo) {
        holder.getView<AppCompatTextView?>(R.id.sellPointTv)?.run {
            ViewModifyUtils.setVisibility(this, View.VISIBLE)
            val sellPointTxtExit = !itemBo.sellPointTxt.isNullOrEmpty()
            background = ShapeBuilder().solidColorRes(R.color.c_FFF2F2).cornerRadius(9f).build()

            // Type 9 is drawn as a plain padded pill in a different red with its compound drawable
            // cleared. Every other type with text gets the sale-point icon with 6 padding.
            if (itemBo.sellPointType == 9 && sellPointTxtExit) {
                paint.isFakeBoldText = true
                setPaddingWithAdapter(9, right = 9)
                setCompoundDrawables(null, padding = 0)
                setTextColor(Cxt.getColor(R.color.c_ee2523))
                text = itemBo.sellPointTxt
                ViewModifyUtils.setVisibility(holder.getView(R.id.sellSubsidy))
                return
            }

            if (sellPointTxtExit) {
                setPaddingWithAdapter(0, right = 9)
                paint.isFakeBoldText = true
                text = itemBo.sellPointTxt
                setCompoundDrawableRes(R.drawable.icon_item_sale_point, padding = 6)
                setTextColor(Cxt.getColor(R.color.c_EE2532))
                ViewModifyUtils.setVisibility(holder.getView(R.id.sellSubsidy))
                return
            }
            // Reached only when there is no selling-point text. The view is hidden and the method
            // falls through to the subsidy image below.
            ViewModifyUtils.setVisibility(this)
        }

        // 处理补贴
        holder.getView<ImageView?>(R.id.sellSubsidy)?.let {
            val crActivityLabelName = itemBo.crActivityLabelName
            if (crActivityLabelName.isNotEmpty()) {
                ViewModifyUtils.setVisibility(it, View.VISIBLE)
                ImageLoaderUtils.loadImg(crActivityLabelName, it, 0, DpUtil.dp2px(22f), 0)
            } else {
                ViewModifyUtils.setVisibility(it, View.GONE)
            }
        }
    }

    /**
     * Splits into two groups on the weekSaleBenefitTextAB flag: "A" in any case uses the
     * buyer-reason or rank row and the first selling-point row, and any other value uses the
     * second selling-point row.
     */
    fun bindSaleRank(holder: ViewHolder, itemBo: AxisItemBo) {
        val saleRank1 = holder.getView<LinearLayout?>(R.id.bottom_rank_layout)
        val saleRank2 = holder.getView<TextView?>(R.id.tv_buyer_reason)
        val abTxt = itemBo.weekSaleBenefitTextAB
        // A null or missing flag is not equal to "A", so it takes the non-A layout.
        val isSaleBob = abTxt.equals("A", ignoreCase = true)
        // The buyer-reason text shows only when rec text exists, the rec type is not 11 and the
        // flag is A. A null rec type counts as not 11.
        saleRank2?.let {
            if (itemBo.weekSaleRecTxt.isNotEmpty()) {
                if (itemBo.weekSaleRecType?.toInt() == 11 || !isSaleBob) {
                    ViewModifyUtils.setVisibility(it, View.GONE)
                } else {
                    ViewModifyUtils.setVisibility(it, View.VISIBLE)
                    it.text = itemBo.weekSaleRecTxt
                }
            } else {
                ViewModifyUtils.setVisibility(it, View.GONE)
            }
        }

        // The rank layout is the complement for rec type 11. With flag "a", rec text present and
        // type 11, the rank layout is shown and the buyer reason is hidden.
        saleRank1?.let {
            if (itemBo.weekSaleRecTxt.isNotEmpty()) {
                if (itemBo.weekSaleRecType?.toInt() == 11 && isSaleBob) {
                    it.background =
                        ShapeBuilder().solidColorRes(R.color.text_FBF2E1).cornerRadius(4f).build()
                    ViewModifyUtils.setVisibility(it, View.VISIBLE)
                } else {
                    ViewModifyUtils.setVisibility(it, View.GONE)
                }
            } else {
                ViewModifyUtils.setVisibility(it, View.GONE)
            }
        }


        // Set on every bind, even when the rank layout that holds it is hidden, so it always
        // matches the current item.
        holder.getView<TextView?>(R.id.tv_rank_button)?.let {
            it.text = itemBo.weekSaleRecTxt
        }


        /*--------------------第一行开始---------------------->*/
        val containingSellPoint = holder.getView<TextView>(R.id.sellPointTvTwo)
        // Under flag A with selling-point text, this row shows the text and hides its subsidy
        // image. The return here leaves bindSaleRank entirely, so the second-row views below are
        // not touched on that path.
        containingSellPoint?.let {
            it.paint.isFakeBoldText = true
            it.background = ShapeBuilder().solidColorRes(R.color.bg_11EE2532).cornerRadius(2f).build()

            if (!itemBo.sellPointTxt.isNullOrEmpty() && isSaleBob) {
                it.text = itemBo.sellPointTxt
                ViewModifyUtils.setVisibility(it, View.VISIBLE)
                ViewModifyUtils.setVisibility(holder.getView(R.id.sellSubsidyTwo))
                return
            }
            ViewModifyUtils.setVisibility(it)
        }
        // The first-row subsidy image only appears under flag A when the label URL has content,
        // and it is hidden in every other case.
        holder.getView<ImageView>(R.id.sellSubsidyTwo)?.let {
            val crActivityLabelName = itemBo.crActivityLabelName
            if (crActivityLabelName.isNotEmpty() && isSaleBob) {
                ViewModifyUtils.setVisibility(it, View.VISIBLE)
                ImageLoaderUtils.loadImg(crActivityLabelName, it, 0, DpUtil.dp2px(22f), 0)
            } else {
                ViewModifyUtils.setVisibility(it)
            }
        }
        /*<--------------------第一行结束----------------------*/

        /*--------------------第二行开始---------------------->*/
        val containingSellPoint2 = holder.getView<AppCompatTextView?>(R.id.sellPointTv)
        // The second row is made visible up front only for non-A items. Any branch below that does
        // not return hides it again at the end of this block.
        containingSellPoint2?.let {
            if (!isSaleBob) {
                ViewModifyUtils.setVisibility(it, View.VISIBLE)
            }

            val sellPointTxtExit = !itemBo.sellPointTxt.isNullOrEmpty()
            it.background = ShapeBuilder().solidColorRes(R.color.c_FFF2F2).cornerRadius(9f).build()

            // Same type-9 and icon styles as bindSellPoint, but gated to non-A items and with 4
            // icon padding instead of 6. Returning here skips the subsidy block below.
            if (itemBo.sellPointType == 9 && sellPointTxtExit && !isSaleBob) {
                it.paint.isFakeBoldText = true
                it.setPaddingWithAdapter(9, right = 9)
                it.setCompoundDrawables(null, padding = 0)
                it.setTextColor(Cxt.getColor(R.color.c_ee2523))
                it.text = itemBo.sellPointTxt
                ViewModifyUtils.setVisibility(holder.getView(R.id.sellSubsidy))
                return
            }

            if (sellPointTxtExit && !isSaleBob) {
                it.setPaddingWithAdapter(0, right = 9)
                it.paint.isFakeBoldText = true
                it.text = itemBo.sellPointTxt
                it.setCompoundDrawableRes(R.drawable.icon_item_sale_point, padding = 4)
                it.setTextColor(Cxt.getColor(R.color.c_EE2532))
                ViewModifyUtils.setVisibility(holder.getView(R.id.sellSubsidy))
                return
            }
            ViewModifyUtils.setVisibility(it)
        }
        // Reached when the second row showed no selling point. For non-A items with a label URL
        // the subsidy image loads at 22dp, and otherwise it is hidden.
        holder.getView<ImageView?>(R.id.sellSubsidy)?.let {
            val crActivityLabelName = itemBo.crActivityLabelName
            if (crActivityLabelName.isNotEmpty() && !isSaleBob) {
                ViewModifyUtils.setVisibility(it, View.VISIBLE)
                ImageLoaderUtils.loadImg(crActivityLabelName, it, 0, DpUtil.dp2px(22f), 0)
            } else {
                ViewModifyUtils.setVisibility(it)
            }
        }
        /*<--------------------第二行结束----------------------*/
    }

    /**
     * Lays out the share and remind area for one item. Sellers get a share control, or a remind
     * button on pre-sale items. Non-sellers get a remind button for pre-sale items and a buy
     * button otherwise. As a side effect it updates itemBo.isClickRemind.
     */
    fun bindShareActions(holder: ViewHolder, itemBo: ItemBo) {
        val root = holder.getView<View?>(R.id.ll_share_root)
        root?.let {
            val ivLineClose = holder.findViewInHolder<View>(R.id.ll_share)
            val ivShare = holder.findViewInHolder<ImageView>(R.id.iv_share)
            val tvShare = holder.findViewInHolder<TextView>(R.id.tv_share)
            val ivShareOld = holder.findViewInHolder<ImageView>(R.id.iv_share_old)
            val actionTv = holder.findViewInHolder<TextView>(R.id.actionTv)
            val ivRemind = holder.findViewInHolder<ImageView>(R.id.iv_remind)

            // 清除原有左侧图标
            ResUtils.setLeftDrawableObject(holder.context, actionTv, null, 0, 0)
            // Resets the left icon, icon padding, padding and the remind icon view before styling,
            // because the holder is reused and the remind-icon step below changes them for only
            // some items.
            actionTv?.compoundDrawablePadding = 0
            actionTv?.setPadding(0, 0, 0, 0)
            ivRemind?.setImageDrawable(null)
            ivRemind?.visibility = View.GONE

            tvShare?.let {
                it.setViewMargins(4)
            }
            if (itemBo.disabled == 1) {
                actionTv?.text = root.resources.getString(R.string.yj_market_already_removed)
            }
            if (itemBo.stock <= 0) {
                actionTv?.text = root.resources.getString(R.string.yj_item_item_stolen)
            }

            if (isSeller) {
                if (itemBo.isPreSell) {
                    actionTv?.visibility = View.VISIBLE
                    if (EmptyUtils.isEmpty(itemBo.singlePriceLineImg)) {
                        ivShareOld?.visibility = View.VISIBLE
                    } else {
                        ivShareOld?.visibility = View.GONE
                    }
                    ivLineClose?.visibility = View.GONE
                    actionTv?.background = ShapeBuilder().cornerRadii(100.0f, 100.0f, 100.0f, 100.0f).solidColorRes(R.color.c_42C118).build()
                    // Reads the stored remind state, so a seller's pre-sale button shows the
                    // reminded text once a remind exists for this item and activity.
                    if (checkRemindState(itemBo)) {
                        actionTv?.text = actionTv?.resources?.getString(R.string.yj_item_home_reminded)
                        itemBo.isClickRemind = true
                    } else {
                        itemBo.isClickRemind = false
                        actionTv?.text = actionTv?.resources?.getString(R.string.yj_item_home_remind_me)
                    }
                } else {
                    ivShareOld?.visibility = View.GONE
                    ivLineClose?.visibility = View.VISIBLE
                    actionTv?.visibility = View.GONE
                    ivLineClose?.background = ShapeBuilder().cornerRadii(100.0f, 100.0f, 100.0f, 100.0f).solidColorRes(R.color.c_FFD4A3).build()
                }
            } else {
                ivShare?.visibility = View.GONE
                ivShareOld?.visibility = View.GONE
                ivLineClose?.visibility = View.GONE
                actionTv?.visibility = View.VISIBLE
                if (itemBo.isPreSell) {
                    actionTv?.setText(R.string.yj_item_home_remind_me)
                    actionTv?.background = ShapeBuilder().cornerRadii(100.0f, 100.0f, 100.0f, 100.0f).solidColorRes(R.color.c_42C118).build()
                    // For non-sellers an existing remind turns the button into a cancel action.
                    // The text was already set to the remind string just above, so this always
                    // replaces it.
                    if (checkRemindState(itemBo)) {
                        actionTv?.text = actionTv?.resources?.getString(R.string.btn_cancel)
                        itemBo.isClickRemind = true
                    } else {
                        itemBo.isClickRemind = false
                        actionTv?.text = actionTv?.resources?.getString(R.string.yj_item_home_remind_me)
                    }
                } else {
                    actionTv?.apply {
                        setText(R.string.vip_panic_buying)
                        background = ShapeBuilder().cornerRadii(100.0f, 100.0f, 100.0f, 100.0f).solidColorRes(R.color.c_EE2532).build()
                    }
                }
            }

            // Only an unreminded pre-sale item with a visible action button gets the bell icon:
            // the text is pushed right by 22dp and the icon view is shown before the image
            // downloads.
            if (itemBo.isPreSell && !itemBo.isClickRemind && actionTv != null && actionTv.visibility == View.VISIBLE) {
                val string = actionTv.resources.getString(R.string.yj_item_home_remind_me)
                actionTv.setPadding(DensityUtil.dp2px(holder.context, 22f), 0, 0, 0)
                ivRemind?.visibility = View.VISIBLE
                ImageLoaderUtils.downLoadDrawable(holder.context, "https://static.cdn.example/qnUpload/app/new_home_notify.png", 0, 0) { drawable ->
                    if(drawable != null && actionTv.text?.toString() == string && ivRemind?.visibility == View.VISIBLE){
                        ivRemind?.setImageDrawable(drawable)
                    }
                }
            }
            // Both share controls open the same share popup and notify HomeItemCardHelper. Taps
            // are ignored while isSharing is set.
            CommonTools.setClickListener(ivShareOld) {
                onShareClickEvent(root, itemBo)
                HomeItemCardHelper.onShareClick(itemBo)
            }
            CommonTools.setClickListener(ivLineClose) {
                onShareClickEvent(root, itemBo)
                HomeItemCardHelper.onShareClick(itemBo)
            }
        }
    }

    /**
     * Icon-based variant of bindShareActions. Sellers on pre-sale items get an icon-only remind
     * control sized with the design scale, sellers on other items get the share icon, and
     * non-sellers get a padded text button.
     */
    fun bindShareIcons(holder: ViewHolder, itemBo: ItemBo) {
        val root = holder.getView<View?>(R.id.ll_share_root)
        root?.let {
            val ivLineClose = holder.findViewInHolder<View>(R.id.ll_share)
            val ivShare = holder.findViewInHolder<ImageView>(R.id.iv_share)
            val tvRemind = holder.findViewInHolder<TextView>(R.id.actionTv)

            if (itemBo.disabled == 1) {
                tvRemind?.text = root.resources.getString(R.string.yj_market_already_removed)
            }
            if (itemBo.stock <= 0) {
                tvRemind?.text = root.resources.getString(R.string.yj_item_item_stolen)
            }
            if (isSeller) {
                if (itemBo.isPreSell) {
                    tvRemind?.visibility = View.VISIBLE
                    ivLineClose?.visibility = View.GONE
                    // Background, text and padding are cleared so that only the left drawable set
                    // below shows for the seller remind control.
                    tvRemind?.background = null
                    tvRemind?.text = ""
                    tvRemind?.setPadding(0, 0, 0, 0)
                    if (checkRemindState(itemBo)) {
                        ResUtils.setLeftDrawable(root.context, tvRemind, R.drawable.ic_reminded_me, ViewModifyUtils.scaleValueWithDesign(26), ViewModifyUtils.scaleValueWithDesign(26))
                        itemBo.isClickRemind = true
                    } else {
                        ResUtils.setLeftDrawable(root.context, tvRemind, R.drawable.ic_remind_me, ViewModifyUtils.scaleValueWithDesign(26), ViewModifyUtils.scaleValueWithDesign(26))
                        itemBo.isClickRemind = false
                    }
                } else {
                    ivLineClose?.visibility = View.VISIBLE
                    ivShare?.visibility = View.VISIBLE
                    tvRemind?.visibility = View.GONE
                    ivLineClose?.background = null
                    ivShare?.setImageResource(R.drawable.share_icon_home)
                }
            } else {
                ivLineClose?.visibility = View.GONE
                tvRemind?.visibility = View.VISIBLE
                // Removes any remind icon left from a seller bind on this reused holder before the
                // text-button styling below.
                ResUtils.setLeftDrawableObject(root.context, tvRemind, null, 0, 0)
                tvRemind?.setPadding(ViewModifyUtils.scaleValueWithDesign(11), ViewModifyUtils.scaleValueWithDesign(6), ViewModifyUtils.scaleValueWithDesign(11), ViewModifyUtils.scaleValueWithDesign(6))
                if (itemBo.isPreSell) {
                    // A reminded item gets the reminded text on a translucent green background,
                    // and an unreminded one gets the remind text on solid green.
                    if(checkRemindState(itemBo)){
                        tvRemind?.text = tvRemind?.resources?.getString(R.string.yj_item_home_reminded)
                        itemBo.isClickRemind = true
                        tvRemind?.background = ShapeBuilder().cornerRadii(16.0f, 16.0f, 16.0f, 16.0f).solidColorRes(R.color.c_8042C118).build()
                    } else {
                        itemBo.isClickRemind = false
                        tvRemind?.text = tvRemind?.resources?.getString(R.string.yj_item_home_remind)
                        tvRemind?.background = ShapeBuilder().cornerRadii(16.0f, 16.0f, 16.0f, 16.0f).solidColorRes(R.color.c_42C118).build()
                    }
                } else {
                    tvRemind?.setText(R.string.yj_item_home_panic_buying)
                    tvRemind?.background = ShapeBuilder().cornerRadii(16.0f, 16.0f, 16.0f, 16.0f).solidColorRes(R.color.c_EE2532).build()
                }
            }
            CommonTools.setClickListener(ivLineClose) {
                onShareClickEvent(root, itemBo)
                HomeItemCardHelper.onShareClick(itemBo)
            }
        }
    }

    /**
     * The point id depends on the bomb style: styles 2 and 6 report under the second id and every
     * other style under the first. The slide type label is the first value only when goods99Type
     * is 1.
     */
    private fun reportItemClick(itemBo: ItemBo, goods99Type: Int) {
        YjReportEvent.others().withPageId("10001")
                .withPointId(if (itemBo.getIsBombStyle() != 2 && itemBo.getIsBombStyle() != 6) "30868"
                else "32968")
                .withTabId(ItemReportUtil.getTabId().toString())
                .withContentId(itemBo.itemId)
                .withTabName(ItemReportUtil.getTabName())
                .putValue("time_session_id", ItemReportUtil.getTabId())
                .withModuleName("时间轴")
                .putValue("slide_type", if(goods99Type == 1) "非横滑" else "横滑")
                .send()
    }

    /**
     * Only works when the holder's context is a BaseYJActivity, and does nothing otherwise. After
     * the calendar permissions are granted, reminderHelp toggles the remind, and a report is sent
     * only when a remind now exists.
     */
    fun checkCalendarPermission(holder: ViewHolder, itemBo: ItemBo, position: Int) {
        (holder.context as? BaseYJActivity)?.checkPermission(BaseYJActivity.CheckPermListener { isContinue ->
            if (isContinue) {
                val hasRemind = reminderHelp.handleRemindClick(itemBo)
                if (hasRemind) {
                    HomeItemCardHelper.reportTimeAxisClick(itemBo)
                }
                // The same event is posted on both EventBus and RxBus, so subscribers on either
                // bus hear of the remind change at this position.
                EventBus.getDefault().post(ItemEventBo(position, hasRemind, false))
                RxBus.getInstance().post(ItemEventBo(position, hasRemind, false))
            }
        }, 18, "日历"
                , *PermissionConstant.PermissionGroup.calendarPermissions)
    }


    /**
     * Opens the share popup at most once at a time. The guard returns early when the view has no
     * context or a share is already in progress.
     */
    fun onShareClickEvent(ivShare: View, itemBo: ItemBo) {
        if (ivShare.context == null || isSharing) return
        val shareInfo = toShopItemBo(itemBo)
        val weChatPopuWindow = WeChatPopuWindow(Cxt.getActivity(ivShare))
        var qrImg = itemBo.qrImg
        // The QR image falls back to the first big image, then to itemImg when bigImgList is
        // empty.
        if (TextUtils.isEmpty(qrImg)) {
            qrImg = if (itemBo.bigImgList.size > 0) {
                itemBo.bigImgList[0]
            } else {
                itemBo.itemImg
            }
        }
        weChatPopuWindow.showShopShareWithType(shareInfo, qrImg, 2, itemBo.isNeedShare)
        //分享item时的埋点
        val id = itemBo.itemId
        // Serialized once before the popup is shown, so the log inside the click callback records
        // the data as it was when sharing began.
        val itemJson = GsonUtils.toJson(shareInfo)
        weChatPopuWindow.setOnWeChatItemClick { type ->
            val share = WeChatPopuWindow.getShareTypeName(type)
            YjReportEvent.clickList().withPageId("10001")
                    .withPointId("21136")
                    .withShareMethod(share)
                    .send()
            YjLog.appInfoLog("CommonBusParams", "DeBug：商品分享 -> 分享类型：${share} 当前分享数据：$itemJson")
        }
        //记录当前分享的item
        AppPreference.getInstance().saveShareItem(itemBo)
        weChatPopuWindow.show(ivShare)
        // Because of the guard at the top, reaching this line means isSharing was false. With
        // isNeedShare it becomes true, so further share taps are ignored until the dismiss
        // listener clears it. Without isNeedShare it stays false here.
        isSharing = if (itemBo.isNeedShare) !isSharing else itemBo.isNeedShare
        // Set after show, and the dismiss callback always clears isSharing, so the next tap can
        // share again.
        weChatPopuWindow.setOnDismissListener {
            weChatPopuWindow.popuwindowDismiss()
            isSharing = false
        }
    }

    /**
     * Builds a fresh ShopItemBo for sharing. shopId comes from the current Authentication rather
     * than the item, shareProfit is mathCommission run through formatDecimal, and the page and
     * point ids are fixed values.
     */
    fun toShopItemBo(itemBo: ItemBo): ShopItemBo {
        val bo = ShopItemBo()
        bo.itemId = itemBo.itemId
        bo.itemName = itemBo.itemName
        bo.subtitle = itemBo.subtitle
        bo.itemMainImg = itemBo.itemImgSmall
        bo.bigImgList = itemBo.bigImgList
        bo.price = itemBo.itemPrice
        bo.shareProfit = CommonTools.formatDecimal(itemBo.mathCommission)
        bo.shopPrice = itemBo.itemVipPrice
        bo.startTime = itemBo.startTime
        bo.taxPrice = itemBo.taxPrice
        bo.itemChannel = itemBo.itemChannel
        bo.itemCategory = itemBo.itemCategory
        bo.actualPrice = itemBo.actualPrice
        bo.limitActivityId = itemBo.limitActivityId
        bo.spikeActivityId = itemBo.spikeActivityId
        bo.shopId = Authentication.getInstance().shopId
        bo.pointId = "22159"
        bo.pageId = "10001"
        bo.urlParams = itemBo.urlParams
        return bo
    }

    /**
     * Decodes the params, appends waterfallType and yunjiysapp, and returns the whole string
     * URL-encoded. For example "a=1" becomes the encoded form of "a=1&waterfallType=1&yunjiysapp="
     * followed by the base value.
     */
    fun appendWaterfallParams(urlParams: String?): String {
        var newUrlParam = URLDecoder.decode((urlParams
                ?: ""), Charsets.UTF_8.name())
        // Stops repeated binds of the same item from appending the parameters twice. In that case
        // the params are returned unchanged.
        if (newUrlParam?.contains("waterfallType") == true) return urlParams ?: ""
        // The '&' is added only when the incoming params were not empty, so empty or null input
        // yields just the two new parameters.
        newUrlParam = "$newUrlParam${if (urlParams.isNotEmpty()) '&' else ""}" +
                "waterfallType=1&yunjiysapp=${IBaseUrl.BASE_NEW_YUNJIYSAPP}"
        return URLEncoder.encode(newUrlParam, Charsets.UTF_8.name())
    }

    /**
     * Returns whether ShopRemindDAO holds a remind for this item id and limitActivityId, and
     * mirrors the result into isClickRemind. Any exception while reading gives false for both.
     */
    fun checkRemindState(itemBo: ItemBo): Boolean {
        var hasRemind = false
        try {
            //判断是否已经提醒
            remindDAO?.let {
                hasRemind = remindDAO.hasRemind(itemBo.itemId, itemBo.limitActivityId)
            }
            itemBo.isClickRemind = hasRemind
        } catch (e: Exception) {
            e.printStackTrace()
            itemBo.isClickRemind = false
        }
        return hasRemind
    }


    /**
     * Runs before the item is bound, so later click handling sees urlParams that already carry the
     * waterfall parameters.
     */
    override fun onBindDataBefore(holder: ViewHolder, model: TimeSessionDataBo.ItemListBo?, position: Int) {
        model?.itemBo?.let { itemBo ->
            itemBo.urlParams = appendWaterfallParams(itemBo.urlParams)
        }
    }

    /**
     * Runs after binding and attaches the click only when the model has an ItemBo. bindItemClick
     * runs with the default goods99Type of 0, so reports here depend only on axisType.
     */
    override fun onBindDataAfter(holder: ViewHolder, model: TimeSessionDataBo.ItemListBo?, position: Int) {
        model?.itemBo?.let { itemBo ->
            bindItemClick(holder, model, position)
        }
    }

}
