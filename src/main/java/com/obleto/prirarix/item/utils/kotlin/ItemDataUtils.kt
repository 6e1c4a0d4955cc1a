/*
 * Binds product-card data onto Android views. It loads images with rounded corners through
 * ImageLoaderUtils, passes labels on to LabelRuleNewUtils, sets sold-out masks and stock text,
 * lays out the title and subtitle, and builds price spans with SpanUtils. Every method is a
 * stateless @JvmStatic function, and most of them put up with null views by returning early or
 * using safe calls. The mask, title and price methods set their views back to VISIBLE before some
 * branches hide them, so a view that was hidden on an earlier bind shows again.
 */
package com.obleto.prirarix.item.utils.kotlin

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.prirarix.utils.SpanUtils
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.ShowUtils
import com.obleto.prirarix.item.R
import com.obleto.prirarix.personalized.utils.label.LabelRuleNewUtils
import com.obleto.prirarix.personalized.utils.label.LabelRuleProtocol

import kotlin.jvm.JvmStatic

object ItemDataUtils {
    @JvmStatic
    fun loadRoundImage(view: ImageView?, s: String?) {
        // Uses the shared default placeholder; null handling is in loadRoundImageWithDefault.
        loadRoundImageWithDefault(view, s, R.drawable.image_load_default1)
    }

    @JvmStatic
    fun loadRoundImageWithDefault(imageView: ImageView?, imgUrl: String?, defaultResId: Int) {
        // A null view or null URL returns before any load, so the view keeps its old image and the
        // placeholder is not applied. Otherwise the corner radius is fixed at 4f.
        imageView ?: return
        imgUrl ?: return
        ImageLoaderUtils.setImageRound(4f, imgUrl, imageView, defaultResId)
    }

    @JvmStatic
    fun loadRandomRoundImage(view: ImageView?, s: String?){
        loadRandomRoundImageWithDefault(view, s, R.drawable.image_load_default1)
    }

    @JvmStatic
    fun loadRandomRoundImageWithDefault(imageView: ImageView?, imgUrl: String?, defaultResId: Int) {
        // Returns early on a null view or URL, like loadRoundImageWithDefault. The fixed numbers
        // are passed to the loader unchanged.
        imageView ?: return
        imgUrl ?: return
        ImageLoaderUtils.setImageRandomRound(imgUrl, imageView, 8, defaultResId, 0, 0, 16)
    }

    /**
     * 设置商品标签
     */
    @JvmStatic
    fun setOldItemLabel(markData: LabelRuleProtocol?, markLayout: LinearLayout?, titleView: TextView?) {
        // Returns only when the label data and the layout are both null. If either is present, the
        // call goes on with the other possibly null, and titleView is never checked.
        if (markData == null && markLayout == null) return;
        LabelRuleNewUtils.setOldItemLabel(markData, markLayout, titleView)
    }


    @JvmStatic
    fun setSoldOutMask(imageView: ImageView?, isDisabled: Boolean, isStock: Boolean) {
        imageView?.visibility = View.VISIBLE
        // There are three outcomes: disabled with isStock false shows over, disabled with isStock
        // true hides the view, and not disabled shows soldout whatever isStock is.
        if (isDisabled) {
            if (!isStock) {
                imageView?.setImageResource(R.drawable.over)
            } else {
                imageView?.visibility = View.GONE
            }
        } else {
            imageView?.setImageResource(R.drawable.soldout)
        }
    }

    @JvmStatic
    fun setMaskLayer(maskLayerLayout: LinearLayout?, maskLayerView: ImageView?, isDisabled: Boolean, isStock: Boolean) {

        // Same decision table as setSoldOutMask, but the hide case acts on the whole layout while
        // the image is set on the view inside it.
        maskLayerLayout?.visibility = View.VISIBLE
        if (isDisabled) {
            if (!isStock) {
                maskLayerView?.setImageResource(R.drawable.over)
            } else {
                maskLayerLayout?.visibility = View.GONE
            }
        } else {
            maskLayerView?.setImageResource(R.drawable.soldout)
        }
    }

    @JvmStatic
    fun setStockText(textView: TextView?, stock: Int) {
        if (textView == null) return
        val context = textView.context ?: return
        // Zero and negative stock both take the else branch. For stock 5 the view is enabled, its
        // padding is cleared and show_stock is formatted with "5". A null formatted result becomes
        // an empty string.
        if (stock > 0) {
            textView.isEnabled = true
            textView.setPadding(0, 0, 0, 0)
            val text = ShowUtils.getFormattedString(context, R.string.show_stock, stock.toString())
            textView.text = text ?: ""
        } else {
            // Padding is not reset in this branch, unlike the in-stock branch.
            textView.isEnabled = false
            textView.text = context.resources.getText(R.string.specail_getgood)
        }
    }

    @JvmStatic
    fun setTitleAndSubtitle(titleView: TextView?, subtitleView: TextView?, title: String?, subtitle: String?, isTime: Boolean) {
        subtitleView?.visibility = View.VISIBLE
        // With isTime true and a non-empty subtitle the strings swap places. For title "A" and
        // subtitle "B", titleView shows "B" on one line and subtitleView shows "A" on up to two
        // lines.
        if (isTime) {
            if (subtitle?.isNotEmpty() == true) {
                titleView?.text = subtitle
                subtitleView?.text = title
                titleView?.maxLines = 1
                subtitleView?.maxLines = 2
            } else {
                titleView?.text = title
                subtitleView?.visibility = View.GONE
                titleView?.maxLines = 2
                subtitleView?.maxLines = 1
            }
        } else {
            titleView?.text = title
            // A null or empty subtitle hides subtitleView; its old text stays but is not visible.
            if (!subtitle.isNullOrEmpty()) {
                subtitleView?.text = subtitle
            } else {
                subtitleView?.visibility = View.GONE
            }
            titleView?.maxLines = 2
            subtitleView?.maxLines = 1
        }
    }


    @JvmStatic
    fun setPriceText(depositView: TextView?, priceView: TextView?, isDeposit: Boolean, deposit: Double, price: Double, yjPrice: Double) {
        val priceValue: SpannableStringBuilder
        val priceColor:String
        // priceHint starts as the bare currency sign, and only the deposit branch replaces it.
        // priceColor is assigned exactly once in each branch.
        var priceHint = "￥"
        if (isDeposit) {
            depositView?.visibility = View.VISIBLE
            priceView?.visibility = View.VISIBLE
            // Two spans: the prefix at size 10, then the formatted deposit at size 14 in bold,
            // both in the same color.
            priceValue = SpanUtils().append("定金￥").setFontSize(10, true).setForegroundColor(Color.parseColor("#F10D3B")).append(CommonTools.formatDecimal(deposit)).setFontSize(14, true).setBold().setForegroundColor(Color.parseColor("#F10D3B")).create()
            depositView?.text = priceValue
            priceHint = "到手价￥"
            // In deposit mode the main price takes #212121, while the deposit line keeps #F10D3B.
            priceColor = "#212121"
        } else {
            depositView?.visibility = View.GONE
            priceView?.visibility = View.VISIBLE
            priceColor ="#F10D3B"
        }
        // Follows the same size-10 prefix and size-14 bold amount pattern, with price formatted by
        // CommonTools.formatDecimal.
        val priceText = SpanUtils().append(priceHint).setFontSize(10, true).setForegroundColor(Color.parseColor(priceColor)).append(CommonTools.formatDecimal(price)).setFontSize(14, true).setBold().setForegroundColor(Color.parseColor(priceColor)).create()
        priceView?.text = priceText
    }

}
