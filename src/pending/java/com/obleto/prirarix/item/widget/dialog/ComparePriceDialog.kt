/*
 * Shows a dialog that compares an item's own price with per-platform landed prices and sends taps
 * to the item page or to checkout. Both the itemBo setter and onCreate call bindView, so the item
 * can be assigned before or after the views are looked up. The view fields stay null until
 * onCreate runs, and bindView uses safe calls on them. The price list is a single list instance
 * shared with PriceInfoAdapter, so clearing it and adding through the adapter changes the rows the
 * RecyclerView shows. Card and row taps report an event and open the item by id; the buy button
 * reports, then starts a single-spec order or opens a multi-spec SKU page.
 */
package com.obleto.prirarix.item.widget.dialog

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.dialog.BaseDialog
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.u
import com.prirarix.yunjicore.utils.CommonTools
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.bo.PriceCompareInfoBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.comm.BaseYJConstants
import com.obleto.prirarix.personalized.comm.IBaseUrl
import com.obleto.prirarix.personalized.config.ConfigUtil
import com.obleto.prirarix.personalized.eventbusbo.OrderLaunchBo
import com.obleto.prirarix.personalized.itemlist.kt.PriceManager.PriceBuilder
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.report.behavior.news.YjReportEvent

import org.json.JSONObject

/**
 * The typeface may be null. It is passed to every PriceBuilder here and in PriceInfoAdapter.
 */
class ComparePriceDialog(context: Context, private val typeface: Typeface?) : BaseDialog(context, R.style.yj_dialog) {
    private val priceCompareItemInfoList = mutableListOf<PriceCompareInfoBo.PriceCompareItemInfo>()
    private var cardCl: View? = null
    private var itemIv: ImageView? = null
    private var priceTv: TextView? = null
    private var landPriceTv: TextView? = null
    private var recommendTv: TextView? = null
    private var descriptionTv: TextView? = null
    private var comparePriceInfoRv: RecyclerView? = null
    private var viewDetailTv: TextView? = null
    private var buyNowTv: TextView? = null
    private val priceInfoAdapter = PriceInfoAdapter(typeface, priceCompareItemInfoList)

    /**
     * Assigning a value rebinds straight away. Before onCreate, only the data side takes effect:
     * the shared list and the adapter are updated, while the view fields are still null.
     */
    var itemBo: ItemBo? = null
        set(value) {
            field = value
            bindView()
        }

    /**
     * A null itemBo leaves whatever was bound before untouched.
     */
    private fun bindView() {
        itemBo?.let { bo ->
            val priceCompareInfo = bo.priceCompareInfo

            // An empty string is passed when there is no compare info or image, so the placeholder
            // drawable is the fallback.
            ImageLoaderUtils.setImageRound(4F, priceCompareInfo?.itemImg ?: "", itemIv, R.drawable.placeholde_square)

            recommendTv?.text = bo.recommend ?: ""

            priceTv?.run {
                val builder = PriceBuilder().apply {
                    //字体、大小
                    k()
                    M(10F)
                    R(this@ComparePriceDialog.typeface)
                    s(2)
                    b(CommonTools.K(bo.itemPrice, 2))
                    M(18F)
                    R(this@ComparePriceDialog.typeface)
                }
                text = builder.z()
            }
            landPriceTv?.run {
                ShapeBuilder().apply {
                    j(R.color.color_EE2532)
                    e(4F, 4F, 0F, 4F)
                    background = build()
                }
                val builder = PriceBuilder().apply {
                    b(Cxt.getStr(R.string.hand_price_str))
                    M(10F)
                    s(3)
                    //字体、大小
                    k()
                    M(10F)
                    R(this@ComparePriceDialog.typeface)
                    s(2)
                    b(CommonTools.K(bo.landedPrice, 2))
                    M(14F)
                    R(this@ComparePriceDialog.typeface)
                }
                text = builder.z()
                // The landed-price badge appears only when the landed price is strictly below the
                // item price. For example, itemPrice 59.9 with landedPrice 49.9 shows it; 59.9
                // against 59.9 hides it.
                visibility = if (bo.landedPrice < bo.itemPrice) View.VISIBLE else View.GONE
            }

            // The list is cleared and the adapter notified first. A rebind whose item has no
            // compare entries then shows an empty list instead of the previous item's rows.
            priceCompareItemInfoList.clear()
            priceInfoAdapter.notifyDataSetChanged()
            priceCompareInfo?.let {
                it.priceCompareItemInfos?.let {
                    // Rows are added only when u returns true for the entry list; otherwise the
                    // cleared list stays empty.
                    if (u(it)) {
                        priceInfoAdapter.addData(it)
                    }
                }
            }

            // The background and text are applied only when compare info exists. Visibility is
            // decided separately, below, from both the info and its description.
            descriptionTv?.run {
                priceCompareInfo?.let {
                    ShapeBuilder().apply {
                        j(R.color.bg_f9f9f9)
                        d(4F)
                        background = build()
                    }
                    text = it.priceCompareDescribe ?: ""
                }
                visibility = if (priceCompareInfo == null || !u(priceCompareInfo?.priceCompareDescribe)) View.GONE else View.VISIBLE
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.yj_item_home_compare_price_dialog)

        cardCl = findViewById(R.id.cardCl)
        itemIv = findViewById(R.id.itemIv)
        recommendTv = findViewById(R.id.recommendTv)
        priceTv = findViewById(R.id.priceTv)
        landPriceTv = findViewById(R.id.landPriceTv)
        descriptionTv = findViewById(R.id.descriptionTv)
        comparePriceInfoRv = findViewById(R.id.comparePriceInfoRv)

        viewDetailTv = findViewById(R.id.viewDetailTv)
        buyNowTv = findViewById(R.id.buyNowTv)

        // Tapping the root view dismisses the dialog. The card sets its own click listener, so
        // taps on it are handled there instead.
        findViewById<View>(R.id.rootView)?.run {
            setOnClickListener {
                dismiss()
            }
        }

        cardCl?.run {
            //shape
            ShapeBuilder().apply {
                j(R.color.white)
                d(8F)
                background = build()
            }

            // When itemBo is null this click does nothing, and the dialog stays open.
            setOnClickListener {
                itemBo?.let { bo ->
                    YjReportEvent.l0().apply {
                        D0("10001")
                        J0("28356")
                        b(GrayUtils.r().f())
                        v1(ItemReportUtil.g().toString())
                        U(bo.itemId)
                        s1(ItemReportUtil.e())
                        x1(ItemReportUtil.h())
                        g0("时间轴")
                        Y0()
                    }
                    // The item page is launched by id before the dialog is dismissed.
                    ACTLaunch.k().w0(bo.itemId)
                    dismiss()
                }
            }
        }

        comparePriceInfoRv?.run {
            layoutManager = LinearLayoutManager(this.context)
            adapter = priceInfoAdapter
            // A tap on a row reuses the card's click, so row taps report the same event and open
            // the same page. If cardCl is null, nothing happens.
            priceInfoAdapter.setOnItemClickListener { _, _, _ ->
                cardCl?.performClick()
            }
        }

        viewDetailTv?.run {
            //btn bg
            ShapeBuilder().apply {
                j(R.color.text_333333)
                d(18F)
                background = build()
            }
        }

        buyNowTv?.run {
            //btn bg
            ShapeBuilder().apply {
                g(R.color.c_EE2532, R.color.c_F5363F, 180)
                d(18F)
                background = build()
            }

            // Like the card, the button does nothing while itemBo is null. Otherwise it reports,
            // then launches, then dismisses.
            setOnClickListener {
                itemBo?.let { itemInfo ->
                    //上报
                    YjReportEvent.l0().apply {
                        D0("10001")
                        J0("28357")
                        b(GrayUtils.r().f())
                        v1(ItemReportUtil.g().toString())
                        U(itemInfo.itemId)
                        s1(ItemReportUtil.e())
                        x1(ItemReportUtil.h())
                        g0("时间轴")
                        Y0()
                    }

                    // A skuType of 0 takes the single-spec order path; every other value opens the
                    // SKU selection page.
                    if (itemInfo.skuType == 0) {//单规格
                        // The order URL is built from the item id, the barcode and the literal
                        // "1", and is launched with buy-now set and type 2.
                        ACTLaunch.k().E4(OrderLaunchBo()
                                .setUrl(BaseYJConstants.L1(BaseYJConstants.M(itemInfo.itemId.toString(), itemInfo.barCode, "1")))
                                .setBuyNow(true)
                                .setType(2))
                    } else {
                        //多规格结算
                        val sb = StringBuilder(IBaseUrl.SKUPAGEADV_URL)

                        // One Authentication instance supplies the same values to both the JSON
                        // blob and the plain query parameters, so the two always match.
                        val auth = Authentication.h()
                        val skuParams = mapOf<String, Any?>(
                                "pageName" to "homePage",
                                "skuIfShowFlag" to false,
                                "itemId" to itemInfo.itemId,
                                "appCont" to auth.c(),
                                "shopId" to auth.k(),
                                "disabled" to itemInfo.disabled,
                                "packageType" to itemInfo.packageType,
                                "itemType" to itemInfo.itemType,
                                "isShowProfit" to true,
                                "isNewShopper" to ConfigUtil.k
                        )
                        // The SKU map is serialized as JSON into skuRelatedInfo. appCont, shopId
                        // and itemId are then repeated as separate query parameters, and
                        // consumerId is added only here.
                        sb.append("skuRelatedInfo=").append(JSONObject(skuParams).toString())
                                .append("&appCont=").append(auth.c())
                                .append("&shopId=").append(auth.k())
                                .append("&itemId=").append(itemInfo.itemId)
                                .append("&consumerId=").append(auth.f())

                        ACTLaunch.k().t3(sb.toString())
                    }
                    // The dialog is dismissed after either launch path.
                    dismiss()
                }
            }
        }
        // Runs last in onCreate, once every view is found and styled, so an item assigned before
        // the dialog was created gets bound now.
        bindView()
    }


    /**
     * Binds one compare-price row per entry, using the same typeface the dialog received.
     */
    class PriceInfoAdapter(private val typeface: Typeface?, data: MutableList<PriceCompareInfoBo.PriceCompareItemInfo>?) :
            BaseQuickAdapter<PriceCompareInfoBo.PriceCompareItemInfo, BaseViewHolder>(R.layout.yj_item_item_price_info, data) {

        /**
         * Each row shows the platform icon, with the square placeholder as fallback, the platform
         * name and that platform's landed price.
         */
        override fun convert(helper: BaseViewHolder, item: PriceCompareInfoBo.PriceCompareItemInfo) {
            item.let { info ->
                helper.run {
                    getView<ImageView>(R.id.platformIv).run {
                        ImageLoaderUtils.loadImg(
                                info.platformImg,
                                this,
                                R.drawable.placeholde_square
                        )
                    }
                    setText(R.id.platformTv, info.platform)
                    // A new PriceBuilder is made for every bound row, so styling from one row
                    // cannot carry over into the next. Its call order matches the dialog's
                    // landed-price badge, except for the first size and spacing values.
                    setText(R.id.landPriceTv, PriceBuilder().apply {
                        b(Cxt.getStr(R.string.hand_price_str))
                        M(12F)
                        s(4)
                        k()
                        M(10F)
                        R(typeface)
                        s(2)
                        b(CommonTools.K(info.landedPrice, 2))
                        M(18F)
                        R(typeface)
                    }.z())
                }
            }
        }
    }

}
