/*
 * Builds an off-screen group-buy share card and turns it into bytes for the caller's callback.
 * buildAppletCardBitmap stores the card data in dataBean and then picks one of two layouts. With
 * no freecellRecordTopList entries it uses the small layout, which shows the cover, good rate and
 * prices. Otherwise it uses the large layout, which lists buyers through AppletShareBuyerAdapter.
 * Each path clears container first, so only one layout is ever attached, and it calls drawToBitmap
 * only from the completion hook of its asynchronous image step.
 */
package com.obleto.prirarix.personalized.view.kt

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.utils.SpanUtils
import com.prirarix.yunjicore.utils.CollectionUtils
import com.prirarix.yunjicore.utils.StringUtils
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.bo.AppletGroupBuyCardBo
import com.obleto.prirarix.personalized.bo.IAppletCardBo
import com.obleto.prirarix.personalized.view.recyclerview.decoration.DividerItemDecoration

class AppletGroupBuyCardView(context: Context): IAppletCardView(context){

    // 容器view
    private var container: RelativeLayout? = null

    /**
     * These hold whatever inflate returned for the last build. The text and image fields below are
     * looked up again on every build, inside whichever layout was inflated most recently.
     */
    private var smallLayout: View? = null
    private var largeLayout: View? = null
    private var subTitleView: TextView? = null
    private var goodRateView: TextView? = null
    private var coverImageView: ImageView? = null
    private var discountPriceView: TextView? = null
    private var originPriceView: TextView? = null


    /**
     * Set only on the large path; the small path leaves it pointing at any earlier large layout.
     */
    private var buyerListView: RecyclerView? = null

    /**
     * Stays null if the font asset fails to load, and the price spans then keep the default font.
     */
    private var typeface: Typeface? = null

    // 当前贴图的数据bo
    private var dataBean: AppletGroupBuyCardBo.DataBean? = null

    // 购买者列表适配器
    private var buyerAdapter: AppletShareBuyerAdapter? = null

    //价格前缀
    private var pricePrefix: String = Cxt.getStr(R.string.rmb_unit_prefix)

    init {
        container = RelativeLayout(context)
        container!!.setBackgroundColor(Cxt.getColor(R.color.white))
        // The container takes the base class's mWidth by mHeight, the same size later passed to
        // drawToBitmap.
        val params = ViewGroup.LayoutParams(mWidth, mHeight)
        addView(container,params)
        
        loadTypeface()
    }
    
    /**
     * 加载自定义字体
     */
    private fun loadTypeface() {
        try {
            // Any exception is swallowed, so a missing or bad font file only leaves typeface null.
            typeface = Typeface.createFromAsset(Cxt.get().assets, "fonts/D-DIN-PRO-600-SemiBold.ttf")
        } catch (e: Exception) {

        }
    }
    
    override fun buildAppletCardBitmap(cardBo: IAppletCardBo, callback: (ByteArray) -> Unit) {
        // The cast requires cardBo to be an AppletGroupBuyCardBo.DataBean; any other IAppletCardBo
        // type throws ClassCastException.
        dataBean = cardBo as AppletGroupBuyCardBo.DataBean?
        dataBean?.run {
            // An empty buyer list, as judged by CollectionUtils, chooses the small layout; any
            // entries choose the large one.
            if(CollectionUtils.isEmpty(freecellRecordTopList)) {
                handleSellSmall(callback)
            } else {
                handleSellLarge(callback)
            }
        }
    }

    private fun handleSellLarge(callback: (ByteArray) -> Unit) {
        dataBean ?: return
        container?.removeAllViews()
        // Because container is passed as the root, the inflated layout is attached to it and
        // inflate returns container itself. The findViewById calls therefore search inside
        // container.
        largeLayout = LayoutInflater.from(context).inflate(R.layout.include_applet_share_sell_large,container)
        subTitleView = largeLayout?.findViewById(R.id.tv_sub_title)
        buyerListView = largeLayout?.findViewById(R.id.rv_buyer_list)
        subTitleView?.text = dataBean?.shareTitleName
        buyerListView?.layoutManager = LinearLayoutManager(context)
        buyerListView?.addItemDecoration(DividerItemDecoration.Builder(context, 1)
                .setHeight(DpUtil.dp2px(4f))
                .build())
        buyerAdapter = AppletShareBuyerAdapter(dataBean?.freecellRecordTopList)
        // The snapshot is taken only once every buyer avatar has finished loading, whether it
        // succeeded, failed or had no URL, so the drawn rows include their images.
        buyerAdapter!!.setAllLoadedCallback {
            drawToBitmap(mWidth,mHeight,callback)
        }
        buyerListView?.adapter = buyerAdapter
        // The view is not attached to a window, so it is measured and laid out by hand. The width
        // is exactly mWidth and the height spec is 0, which is UNSPECIFIED. Laying out lets the
        // RecyclerView bind its rows, and binding is what starts the avatar loads that eventually
        // trigger the callback.
        measure(MeasureSpec.makeMeasureSpec(mWidth,MeasureSpec.EXACTLY),0)
        layout(0,0,mWidth,mHeight)
    }

    private fun handleSellSmall(callback: (ByteArray) -> Unit) {
        dataBean ?: return
        container?.removeAllViews()
        smallLayout = LayoutInflater.from(context).inflate(R.layout.include_applet_share_sell_small,container)
        subTitleView = smallLayout?.findViewById(R.id.tv_sub_title)
        goodRateView = smallLayout?.findViewById(R.id.tv_good_rate)
        coverImageView = smallLayout?.findViewById(R.id.iv_good_cover)
        discountPriceView = smallLayout?.findViewById(R.id.tv_discount_price)
        originPriceView = smallLayout?.findViewById(R.id.tv_origin_price)
        
        loadItemPic("https:"+dataBean?.itemImg, R.drawable.placeholde_square,coverImageView, 4, 5){
            subTitleView?.text = dataBean?.shareTitleName
            // 本店好评率
            if (StringUtils.hasLength(dataBean?.itemLabelType) && dataBean?.itemLabelType == "1" && StringUtils.hasLength(dataBean?.itemLabelValue)) {
                val labeLValue = if (dataBean?.itemLabelValue.isNullOrEmpty()) {
                    0f
                } else {
                    dataBean?.itemLabelValue?.toFloat()!!
                }
                // Values above 1 are read as percents and values from 0 to 1 as fractions. For
                // example, 97.6 gives 98 and 0.956 gives 96, while 0 or below hides the view. The
                // text is still set in the hidden case, with a rate of 0.
                val rateValue = if (labeLValue <= 0f) {
                    goodRateView?.visibility = View.GONE
                    0
                } else if(labeLValue > 1f) {
                    goodRateView?.visibility = View.VISIBLE
                    Math.round(labeLValue)
                } else {
                    goodRateView?.visibility = View.VISIBLE
                    Math.round(labeLValue * 100)
                }
                goodRateView?.text = Cxt.getStr(R.string.applet_share_good_rate,rateValue) + Cxt.getStr(R.string.percent_unit)
            } else {
                goodRateView?.visibility = View.GONE
            }
            
            // 券后价
            if(StringUtils.hasLength(dataBean?.itemPrice)){
                // The price prefix uses 14 and the price uses 26, both in red. The custom typeface
                // is added only when it loaded.
                val spanUtils = SpanUtils()
                spanUtils
                        .append(pricePrefix)
                        .setFontSize(14,true)
                        .setForegroundColor(Cxt.getColor(R.color.text_EE2532))
                        .append(dataBean?.itemPrice!!)
                        .setFontSize(26,true)
                        .setForegroundColor(Cxt.getColor(R.color.text_EE2532))
                if (typeface != null) {
                    spanUtils.setTypeface(typeface!!)
                }
                discountPriceView?.text = spanUtils.create()
                discountPriceView?.visibility = View.VISIBLE
            } else {
                discountPriceView?.visibility = View.GONE
            }
            // 原价
            if(StringUtils.hasLength(dataBean?.linePrice)){
                // The original price uses grey text with a strikethrough on both the prefix and
                // the amount.
                val spanUtils = SpanUtils()
                spanUtils
                        .append(pricePrefix)
                        .setFontSize(14,true)
                        .setForegroundColor(Cxt.getColor(R.color.text_bbbbbb))
                        .setStrikethrough()
                        .append(dataBean?.linePrice!!)
                        .setFontSize(14,true)
                        .setForegroundColor(Cxt.getColor(R.color.text_bbbbbb))
                        .setStrikethrough()
                if (typeface != null) {
                    spanUtils.setTypeface(typeface!!)
                }
                originPriceView?.text = spanUtils.create()
                originPriceView?.visibility = View.VISIBLE
            } else {
                originPriceView?.visibility = View.GONE
            }
            // This draw comes after every text and visibility change above, so the snapshot
            // reflects them.
            drawToBitmap(mWidth,mHeight,callback)
        }
    }


}
