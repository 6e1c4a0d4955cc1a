/*
 * Builds a shareable card for a subject applet and turns it into bytes. buildAppletCardBitmap
 * picks between a coupon panel and a share button, then fills in the first two items with their
 * promotion prices. It draws only once both item images have loaded. The layout is inflated in the
 * init block and the view fields are looked up after it, so every bind reuses the same child
 * views. Callers get the result only through the byte callback, which fires at the end of the
 * chained icon loads.
 */
package com.obleto.prirarix.personalized.view.kt

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.prirarix.yunjicore.drawables.LayerListBuilder
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.bo.AppletCardBo
import com.obleto.prirarix.personalized.bo.IAppletCardBo
import com.obleto.prirarix.personalized.bo.SubjectSharingAppletInfo
import com.obleto.prirarix.personalized.itemlist.kt.PriceManager.PriceBuilder

class SubjectShareView(context: Context) : IAppletCardView(context) {

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this inflation
     * happens before the findViewById lookups below; moving those properties above it would make
     * them fail on a missing view. The background stacks a white layer first, then a tinted shape
     * with a 0.5 stroke and radius 4.
     */
    init {
        View.inflate(context, R.layout.layout_mini_app_subject, this)
        background = LayerListBuilder()
                .add(ShapeBuilder()
                        .solidColorRes(R.color.white)
                )
                .add(ShapeBuilder()
                        .solidColorRes(R.color.c_fff4f4)
                        .stroke(R.color.c_FFD3D6, 0.5f)
                        .radius(4f)
                )
                .build()
    }

    private val ivShareLeft: ImageView = findViewById(R.id.ivShareLeft)
    private val ivShareRight: ImageView = findViewById(R.id.ivShareRight)
    private val tvNameLeft: TextView = findViewById(R.id.tvNameLeft)
    private val tvNameRight: TextView = findViewById(R.id.tvNameRight)
    private val tvPriceLeft: TextView = findViewById(R.id.tvPriceLeft)
    private val tvPriceRight: TextView = findViewById(R.id.tvPriceRight)
    private val couponContainer: ViewGroup = findViewById(R.id.clCoupon)
    private val tvCouponPrice: TextView = findViewById(R.id.tvCouponPrice)
    private val tvCouponLimit: TextView = findViewById(R.id.tvCouponLimit)
    private val tvCouponName: TextView = findViewById(R.id.tvCouponName)
    private val ivShareBtn: ImageView = findViewById(R.id.ivShareBtn)

    /**
     * Loaded once per view from the app assets and passed to setTypeface3 for the coupon and item
     * price numbers.
     */
    private val typeface: Typeface = Typeface.createFromAsset(context.assets, "fonts/D-DIN-PRO-600-SemiBold.ttf")


    override fun buildAppletCardBitmap(cardBo: IAppletCardBo, c: (ByteArray) -> Unit) {
        // Only an AppletCardBo with a non-null subjectAppletInfo is drawn; any other input returns
        // without invoking c.
        cardBo.let { it as? AppletCardBo }?.let {
            it.subjectAppletInfo?.let {
                // Any positive fullcouponId shows the coupon panel and hides the share button; an
                // id of 0 or below does the reverse, so exactly one of the two is visible.
                if (it.fullcouponId > 0) {
                    couponContainer.visibility = View.VISIBLE
                    ivShareBtn.visibility = View.GONE
                    // The yen prefix is sized 10 and the amount, value converted to Double, is
                    // sized 16 in the custom typeface.
                    tvCouponPrice.text = PriceBuilder()
                            .appendYenPrefix()
                            .setFontSizeAdaptive(10f)
                            .appendSellerPrice(it.value.toDouble())
                            .setTypeface3(typeface)
                            .setFontSizeAdaptive(16f)
                            .buildSpannable()
                    tvCouponName.text = it.name
                    // Threshold label with useValue inserted as is, so a useValue of 99 puts 99
                    // into the text.
                    tvCouponLimit.text = "满${it.useValue}元可用"
                } else {
                    couponContainer.visibility = View.GONE
                    ivShareBtn.visibility = View.VISIBLE
                }
                // Drawing waits for loadIcons so the bitmap includes the item images; with fewer
                // than two items it is drawn at once and the item slots are left unbound.
                loadIcons(it) {
                    drawToBitmap(mWidth, mHeight, c)
                }
            }
        }
    }


    // Binds the first two items; the right icon is loaded after the left one, then the callback runs.
    private fun loadIcons(info: SubjectSharingAppletInfo, callback: () -> Unit) {
        if ((info.itemList?.size ?: 0) < 2) {
            callback()
            return
        }
        info.itemList?.let { itemList ->
            if (itemList.size >= 2) {
                itemList[0].let {
                    tvNameLeft.text = it.itemName
                    // Both items share this format: the label and the yen sign at size 10, and
                    // itemPrice at size 15 in the custom typeface.
                    tvPriceLeft.text = PriceBuilder()
                            .appendText("活动价  ")
                            .setFontSizeAdaptive(10f)
                            .appendYenPrefix()
                            .setFontSizeAdaptive(10f)
                            .appendSellerPrice(it.itemPrice)
                            .setTypeface3(typeface)
                            .setFontSizeAdaptive(15f)
                            .buildSpannable()
                    loadIcon(it.itemImgSmall, R.drawable.ic_placeholde_applet, ivShareLeft) {
                        itemList[1].let {
                            tvNameRight.text = it.itemName
                            tvPriceRight.text = PriceBuilder()
                                    .appendText("活动价  ")
                                    .setFontSizeAdaptive(10f)
                                    .appendYenPrefix()
                                    .setFontSizeAdaptive(10f)
                                    .appendSellerPrice(it.itemPrice)
                                    .setTypeface3(typeface)
                                    .setFontSizeAdaptive(15f)
                                    .buildSpannable()
                            loadIcon(it.itemImgSmall, R.drawable.ic_placeholde_applet, ivShareRight) {
                                callback()
                            }
                        }
                    }
                }
            }
        }
    }

}
