/*
 * Builds a store sharing card from its inflated layout. The header shows the store background,
 * logo, name, goods counts and a mark, and a three-column grid lists goods through a shared price
 * builder. The caller fills the data, calls attachToParentView to place the card at screen width,
 * then calls buildCardBitmap to capture that parent as a Bitmap.
 */
package com.obleto.prirarix.item.widget.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.utils.EmptyUtils
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.transform.CornerTransform
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.ShopsBo
import com.obleto.prirarix.item.utils.kotlin.AdapterUtils
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.itemlist.kt.ItemBindDataUtils
import com.obleto.prirarix.personalized.itemlist.kt.PriceManager
import com.obleto.prirarix.personalized.utils.BitmapTools

/**
 * 类描述： 店铺二维码分享卡片
 */
class StoreCardShareView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val goodsListRc by lazy { findViewById<RecyclerView>(R.id.goodsListRc)!! }
    private val backgroundIv by lazy { findViewById<ImageView>(R.id.backgroundIv)!! }
    private val storeIconIv by lazy { findViewById<ImageView>(R.id.storeIconIv)!! }
    private val storeNameTv by lazy { findViewById<TextView>(R.id.storeNameTv)!! }
    private val sellingGoodsNumTv by lazy { findViewById<TextView>(R.id.sellingGoodsNumTv)!! }
    private val storeMarkIv by lazy { findViewById<TextView>(R.id.storeMarkIv)!! }
    private val storeQrCodeIv by lazy { findViewById<ImageView>(R.id.storeQrCodeIv)!! }

    /**
     * Always true, and passed as the flag arguments to every ItemBindDataUtils call for each row.
     */
    private val isDouble = true
    private var mItemWidth = 0
    private var mItemHeight = 0
    /**
     * Rows with a null item are left unbound; other rows get icon, title, subtitle and price.
     */
    private val mGoodsListAdapter: CommonAdapter<ItemBo> = object : CommonAdapter<ItemBo>(context) {
        override fun getLayoutId(): Int {
            return R.layout.yj_item_rv_store_qrcode_item
        }

        override fun convert(holder: ViewHolder?, itemBo: ItemBo?, position: Int) {
            if (itemBo == null) return
            ItemBindDataUtils.bindRoundIcon(holder, R.id.goods_icon_iv, itemBo.itemImgSmall, isDouble)
            ItemBindDataUtils.bindTitleAndSubtitle(holder, R.id.goods_name_tv, R.id.goods_subtitle_tv, itemBo, isDouble, isDouble)
            setPriceStyle(holder, itemBo)
        }
    }
    /**
     * Created on first use and reused for every row, which is why each use retargets the row's
     * price_tv and resets text before appending.
     */
    private var mPriceBuilder: PriceManager.PriceBuilder? = null

    fun setStoreGoodsData(goodsData: List<ItemBo>?) {
        AdapterUtils.replaceItemsAndNotify(mGoodsListAdapter, goodsData)
    }

    /**
     * Images load only when their URL is non-empty, so an empty URL leaves the previous image in
     * place, while the name falls back to an empty string.
     */
    fun setStoreInfo(storeInfo: ShopsBo.DataBean?) {
        if (EmptyUtils.isNotEmpty(storeInfo?.storeRecruitmentImg)) {
            ImageLoaderUtils.setImage(storeInfo!!.storeRecruitmentImg, backgroundIv)
        }

        if (EmptyUtils.isNotEmpty(storeInfo?.storeLogo)) {
            ImageLoaderUtils.loadImage(storeIconIv, storeInfo!!.storeLogo, R.drawable.ic_placeholde_square_all_round, CornerTransform(storeIconIv.context, DpUtil.dp2px(4f).toFloat()))
        }
        storeNameTv.text = storeInfo?.storeName ?: ""
        setGoodsOnlineNumAndFanNum(storeInfo)
        // The mark shows only for a non-null store whose storeSort is 0.
        ViewModifyUtils.setVisibility(storeMarkIv, if (storeInfo != null && storeInfo.storeSort == 0) View.VISIBLE else View.GONE)
    }

    /**
     * Missing counts become 0. The weekly new segment is added only when that count is above 0.
     * Spaces are stripped from both formatted strings and one space is put back as a separator,
     * giving sale text + " " + new text.
     */
    private fun setGoodsOnlineNumAndFanNum(storeInfo: ShopsBo.DataBean?) {
        var saleNums = storeInfo?.onlineItemNum ?: 0

        var newNum = storeInfo?.weekOnlineItemNum ?: 0
        var newInfo = ""
        if (newNum > 0) {
            newInfo = Cxt.getStr(R.string.yj_item_brands_new, newNum).replace(" ", "")
            newInfo = " $newInfo"
        }
        val saleInfo = Cxt.getStr(R.string.yj_item_brands_sale, saleNums).replace(" ", "")
        sellingGoodsNumTv.text = saleInfo + newInfo
    }

    /**
     * A null bitmap keeps whatever QR image is already shown.
     */
    fun setStoreQrCodeBitmap(qrCodeBitmap: Bitmap?) {
        if (qrCodeBitmap == null) {
            return
        }
        storeQrCodeIv.setImageBitmap(qrCodeBitmap)
    }

    /**
     * Clears the parent first so the card is its only child, which is what buildCardBitmap then
     * captures. A null parent does nothing.
     */
    fun attachToParentView(parentView: ViewGroup?) {
        parentView?.removeAllViews()
        parentView?.addView(this, ViewGroup.LayoutParams(DpUtil.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun buildCardBitmap(parentView: ViewGroup?, callback: (Bitmap?) -> Unit) {
        // Posting defers capture to a later pass of the UI queue, giving the attached card a
        // chance to lay out. The parent, not the card, is converted. A null parent calls back with
        // null immediately.
        parentView?.post { callback(BitmapTools.viewConversionBitmap(parentView, true)) } ?: callback(null)
    }

    init {
        // Must run before the lazy lookups below, which throw if their ids are not found.
        View.inflate(context, R.layout.yj_item_view_store_qrcode, this)
        goodsListRc.layoutManager = GridLayoutManager(context, 3)
        goodsListRc.adapter = mGoodsListAdapter
        val itemHorizontalSpace1 = ViewModifyUtils.scaleValueWithDesign(18)
        // Example: if the scaled spacing were 54 on a 1080 px screen, the width is (1080 - 54) / 3
        // = 342 and the height 342 × 187 / 113 ≈ 565.
        mItemWidth = ((DpUtil.getScreenWidth(context) - itemHorizontalSpace1) / 3f).toInt()
        val cardImgHRatio = 187f / 113
        mItemHeight = (mItemWidth * cardImgHRatio).toInt()
        storeMarkIv.background = ShapeBuilder().cornerRadius(1f).solidColorRes(R.color.text_EE2532).build()
    }

    internal fun setPriceStyle(holder: ViewHolder?, itemBo: ItemBo) {
        if (mPriceBuilder == null) {
            mPriceBuilder = PriceManager.PriceBuilder()
        }
        // The chain fills price_tv with the seller price in red, then a ¥-prefixed VIP price
        // styled grey, small and struck through. Where each size, colour or strikethrough call
        // sits relative to the appends decides which segment it styles.
        mPriceBuilder!!.setTargetTextView(holder, R.id.price_tv)
                .setItemPrice(itemBo)
                .resetText()
                .setFontSizeAdaptive(10.0f)
                .setFontColorRes(R.color.text_F10D3B)
                .appendSellerPrice()
                .setFontSizeAdaptive(12.0f)
                .setFontColorRes(R.color.text_F10D3B)
                .appendSpace2(2)
                .appendVipPrice(pricePrefix = "¥")
                .setFontColorRes(R.color.text_808080)
                .setFontSizeAdaptive(10.0f)
                .strikethrough()
                .showResult()
    }
}
