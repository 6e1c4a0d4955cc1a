/*
 * Lays out a product share card from a fixed layout and turns it into bitmap bytes once the
 * product image has loaded. The constructor inflates the layout and caches its child views.
 * buildAppletCardBitmap then waits for the image and fills the price, mark, subtitle, benefit and
 * service-label views from the same AppletCardBo. Only after that does it draw the view at mWidth
 * by mHeight into the callback.
 */
package com.obleto.prirarix.personalized.view.kt

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.utils.EmptyUtils
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.setTextSizeValue
import com.prirarix.yunjicore.utils.CollectionUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.widget.RoundAngleImageView
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.bo.AppletCardBo
import com.obleto.prirarix.personalized.bo.IAppletCardBo
import com.obleto.prirarix.personalized.itemlist.kt.PriceManager
import com.obleto.xaop.annotation.CatchException

/****
 * 小程序分享卡片UI样式 1
 */
class AppletCardView : IAppletCardView {

    /** 商品价钱  */
    private var priceView: TextView? = null

    /** 商品大图  */
    private var itemIconView: RoundAngleImageView? = null

    /** 下架标识，自营标识 */
    private var markView: ImageView? = null

    /** 活动的虚线框 */
    private val topView: View

    /** 亮点 */
    private var lightspotView: TextView? = null

    /** 自营优惠标签 */
    private val benefitView: LinearLayout

    /** 容器 */
    private var contentContainer: View? = null

    /**
     * topView and benefitView are non-null vals, so both ids must exist in layout_mini_app_share
     * for construction to succeed.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.layout_mini_app_share, this)

        priceView = findViewById(R.id.price_tv)
        itemIconView = findViewById(R.id.item_icon_iv)
        markView = findViewById(R.id.mark_iv)
        topView = findViewById(R.id.top_cl)
        lightspotView = findViewById(R.id.applets_lightspot_add_tv)
        benefitView = findViewById(R.id.applets_benefit_add_ly)
        contentContainer = findViewById(R.id.content_container_cl)

        setBackgroundColor(Color.WHITE)
        ViewModifyUtils.setMarginsWithFlags(contentContainer, 1, -10000, -10000, -10000)

    }

    @CatchException
    override fun buildAppletCardBitmap(cardBo: IAppletCardBo, callback: (ByteArray) -> Unit) {
        // Any other IAppletCardBo implementation passes through without drawing, so the callback
        // is not invoked for it.
        run {
            if (cardBo is AppletCardBo) {
                // Filling and drawing wait inside the image-load callback so the bitmap is
                // captured with the product picture already in place.
                loadIcons(cardBo) {
                    setItemPrice(cardBo)
                    setItemMark(cardBo.itemCategory)
                    setLightspotInfo(cardBo)
                    setServiceLabels(cardBo.serviceLabels)
                    drawToBitmap(mWidth, mHeight, callback)
                }
            }
        }
    }

    fun loadIcons(cardBo: AppletCardBo, callback: () -> Unit) {
        cardBo.run {
            loadItemPic(itemImage, R.drawable.ic_placeholde_applet, itemIconView, 4, 15) {
                callback()
            }
        }
    }

    /**
     * 设置自营显示 或 下架显示
     *
     */
    private fun setItemMark(itemCategory: Int) {
        // Only itemCategory 1 shows the mark; 0 or any other value removes it from the layout with
        // GONE.
        val visibility = if (itemCategory == 1) VISIBLE else GONE
        markView?.visibility = visibility
    }

    /**
     * 显示价格
     */
    private fun setItemPrice(cardBo: AppletCardBo) {
        val asset = Typeface.createFromAsset(context.assets, "fonts/D-DIN-PRO-600-SemiBold.ttf")


        // The yen prefix and seller price come first; the range text and VIP price below are
        // appended to this same builder before it is turned into one spannable.
        val builder = PriceManager.PriceBuilder().appendYenPrefix()
                .setFontColorRes(R.color.text_EE2532)
                .setFontSizeAdaptive(14F).appendSellerPrice(cardBo.itemPrice)
                .setTypeface3(asset)
                .setFontSizeAdaptive(26F)
                .setFontColorRes(R.color.text_EE2532)
        // The struck-through VIP price needs a single price, a non-zero category and a VIP price
        // above the sale price. For example, min and max both 10, category 1, itemPrice 10 and
        // itemVipPrice 12 shows 12 crossed out on a new line.
        val dealVipIndent = cardBo.maxPrice == cardBo.minPrice && cardBo.itemCategory != 0 && cardBo.itemVipPrice > cardBo.itemPrice
        // A price range, for example min 8 and max 10, appends the price_rise text in grey and
        // also makes dealVipIndent false, so no VIP line follows.
        if (cardBo.maxPrice != cardBo.minPrice) {
            val txt = Cxt.getStr(R.string.price_rise)
            builder.appendText(txt)
                    .setFontColorRes(R.color.text_bbbbbb)
                    .setFontSizeAdaptive(11F)
        }

        //如果有用户优惠，则判断是否更新价格
        if (cardBo.itemVipPrice > 0 && dealVipIndent) {
            // The "\n¥" prefix puts the VIP price on its own line below the sale price.
            builder.appendVipPrice(cardBo.itemVipPrice, "\n¥")
                    .setFontColorRes(R.color.text_bbbbbb)
                    .setFontSizeAdaptive(14F)
                    .setTypeface3(asset).strikethrough()
        }


        priceView?.text = builder.buildSpannable()
    }

    /**
     * 设置商品亮点信息
     */
    private fun setLightspotInfo(cardBo: AppletCardBo) {
        // A non-empty subtitle is shown with visibility 0 (VISIBLE); otherwise setVisibility is
        // called with no value.
        if (EmptyUtils.isNotEmpty(cardBo.subtitle)) {
            lightspotView?.text = cardBo.subtitle
            ViewModifyUtils.setVisibility(lightspotView, 0)
        } else {
            ViewModifyUtils.setVisibility(lightspotView)
        }
        // Builds one rounded white label per benefit string and adds each to benefitView in list
        // order.
        if (CollectionUtils.isNotEmpty(cardBo.benefit)) {
            val pad = CommonTools.dpToPx(4)
            cardBo.benefit?.forEachIndexed { index, s ->
                TextView(context).apply {
                    //shape -> 圆角
                    background = ShapeBuilder().solidColorRes(R.color.white).cornerRadius(100f).build()

                    //样式
                    gravity = Gravity.CENTER
                    textSize = 9f
                    setTextColor(Cxt.getColor(R.color.c_ff3636))
                    text = s

                    setPadding(pad, pad, pad, pad)
                    val layoutLp = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // The first label sits flush left and each later one is 7dp from the previous;
                    // every label has 4dp padding on all sides.
                    layoutLp.leftMargin = if (index != 0) CommonTools.dpToPx(7) else 0
                    benefitView.addView(this, layoutLp)
                }
            }
            ViewModifyUtils.setVisibility(benefitView, 0)
        } else {
            ViewModifyUtils.setVisibility(benefitView)
        }
    }


    /**
     * 服务标签
     */
    private fun setServiceLabels(serviceLabels: List<String>?) {
        // Null returns at once, and an empty or one-element list also changes nothing, leaving the
        // label area as inflated.
        if (serviceLabels == null) return
        if (serviceLabels.size > 1) {
            // With two or more labels, the log and warning views get setVisibility with no value
            // while service_label_v is shown with 0.
            ViewModifyUtils.setVisibility(findViewById<View>(R.id.log_iv))
            ViewModifyUtils.setVisibility(findViewById<View>(R.id.item_warn_tv))
            findViewById<ShareServiceLabelView>(R.id.service_label_v)?.let {
                ViewModifyUtils.setVisibility(it, 0)
                // Each label is drawn with a white service icon and white size-8 text capped at
                // 32dp wide.
                it.addLabels(serviceLabels) { labelView, label, _ -> labelView.run {
                    setLeftIcon(R.drawable.ic_share_serivce_label_w, 2)
                    setLabelInfo { labelName -> labelName.run {
                        text = label
                        maxWidth = DpUtil.dp2px(32f)
                        setTextSizeValue(8, false)
                        setTextColor(Color.WHITE)
                    } }
                } }
            }

        }
    }
}
