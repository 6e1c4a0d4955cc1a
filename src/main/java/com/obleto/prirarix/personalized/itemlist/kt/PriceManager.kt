/*
 * Turns an item's price data into styled spannable text for list rows: the seller price, an
 * optional struck-through member price, a deposit line and a commission segment. PriceManager
 * holds the display settings (seller mode, screen scaling, hidden commission, typeface) and passes
 * them through styleFor to the inner PriceStyle, which picks a layout from the item's category and
 * the shop summary. Every layout is assembled through PriceBuilder, which appends text segments to
 * a lazily created SpanUtils, styles each one right after appending it and finally builds the
 * spannable. Call styleFor before each getPriceText or getGeneralPrice, because both clear the
 * item and typeface when they finish.
 */
package com.obleto.prirarix.personalized.itemlist.kt

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.RecyclerView

import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.utils.EmptyUtils
import com.prirarix.utils.SpanUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.selectByCondition
import com.prirarix.yunjicore.utils.CommonTools
import com.obleto.prirarix.personalized.BoHelp
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.itemlist.ItemPrice
import com.obleto.xaop.annotation.CatchException

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

class PriceManager {

    /**
     * When true, applyCommission adds nothing, whatever the item or forceShowCommission says.
     */
    private var hidden = false

    /**
     * Read from Authentication when the manager is constructed; setSeller overrides it for this
     * instance only.
     */
    private var seller = Authentication.instance.isSeller

    /**
     * Copied into every PriceBuilder made here, so font sizes pass through design scaling when it
     * is true.
     */
    private var adapterScreen = false

    /**
     * Set again after each price segment; getPriceText and getGeneralPrice reset it to null, so
     * withTypeface must be called again before the next text.
     */
    private var typeface: Typeface? = null

    /**
     * The item being rendered, set by styleFor and read by every PriceStyle method; the two
     * top-level text methods reset it to null.
     */
    private var itemPrice: ItemPrice? = null

    fun setSeller(seller: Boolean): PriceManager {
        this.seller = seller
        return this
    }

    fun setAdapterScreen(adapterScreen: Boolean): PriceManager {
        this.adapterScreen = adapterScreen
        return this
    }

    fun setHidden(hidden: Boolean): PriceManager {
        this.hidden = hidden
        return this
    }

    /**
     * Returns a new PriceStyle that reads this manager's fields directly, so settings changed
     * later still affect it.
     */
    fun styleFor(itemPrice: ItemPrice): PriceStyle {
        this.itemPrice = itemPrice
        return PriceStyle()
    }

    /**
     * Returns a builder that does not use this manager's typeface or hidden flag; the caller adds
     * all segments itself.
     */
    fun builderFor(itemPrice: ItemPrice): PriceBuilder {
        return PriceBuilder().setItemPrice(itemPrice).setBuilderAdapterScreen(adapterScreen)
    }

    fun withTypeface(typeface: Typeface?): PriceManager {
        this.typeface = typeface
        return this
    }

    /**
     * Inner class, so the state it reads and clears is the outer manager's, and every PriceStyle
     * from one manager shares it.
     */
    inner class PriceStyle {

        @JvmOverloads
        fun getPriceText(isProfitGoToZero: Boolean = false, isAllWhite: Boolean = false, forceShowCommission: Boolean = false): CharSequence {
            // Sellers get seller price plus commission unless the shop is a super supply chain
            // member on an item page, where they see buyer-style text; category 3 items add the
            // deposit line in both modes.
            var result: CharSequence
            if (seller) {
                // itemPrice is a mutable property, so the is-check does not smart-cast it and the
                // explicit cast is needed; forceShowCommission skips this member branch entirely.
                if (!forceShowCommission && BoHelp.getInstance().shopSummaryBo.superSupplyChainMemberType == 1 && itemPrice is ItemBo && (itemPrice as ItemBo).pageType == 1) {
                    result = if (itemPrice != null && itemPrice!!.itemCategory == 3) {
                        vipGeneralPrice
                    } else {
                        // Passing false means the struck-through member price is never added in
                        // this branch.
                        buildOriginalPrice(false, null)
                    }
                } else {
                    result = if (itemPrice != null && itemPrice!!.itemCategory == 3) {
                        getDepositSellerPrice(isProfitGoToZero, forceShowCommission)
                    } else {
                        buildPriceSpan(isProfitGoToZero, null, isAllWhite, forceShowCommission)
                    }
                }
            } else {
                when {
                    // For buyers the category 6 branch and the default branch give the same result
                    // here; they differ only in getGeneralPrice.
                    itemPrice?.itemCategory == 3 -> {
                        result = vipGeneralPrice
                    }
                    itemPrice?.itemCategory == 6 -> {
                        result = buildOriginalPrice(false, null)
                    }
                    else -> {
                        result = buildOriginalPrice(false, null)
                    }
                }
            }
            // Clearing here means a second call on the same PriceStyle sees a null item: every
            // price then falls back to 0.0 and no commission is added.
            itemPrice = null
            typeface = null
            return result
        }

        @JvmOverloads
        fun getGeneralPrice(isProfitGoToZero: Boolean = false, isAllWhite: Boolean = false): CharSequence {
            var result: CharSequence
            if (seller) {
                if (BoHelp.getInstance().shopSummaryBo.superSupplyChainMemberType == 1 && itemPrice is ItemBo && (itemPrice as ItemBo).pageType == 1) {
                    result = if (itemPrice != null && itemPrice!!.itemCategory == 3) {
                        vipGeneralPrice
                    } else {
                        buildOriginalPrice(true, null)
                    }
                } else {
                    result = if (itemPrice != null && itemPrice!!.itemCategory == 3) {
                        getDepositSellerPrice(isProfitGoToZero)
                    } else {
                        buildPriceSpan(isProfitGoToZero, isAllWhite = isAllWhite)
                    }
                }
            } else {
                when {
                    itemPrice?.itemCategory == 3 -> {
                        result = vipGeneralPrice
                    }
                    itemPrice?.itemCategory == 6 -> {
                        // Category 6 items keep false here, so they never get the struck-through
                        // price.
                        result = buildOriginalPrice(false, null)
                    }
                    else -> {
                        result = buildOriginalPrice(true, null)
                    }
                }
            }
            itemPrice = null
            typeface = null
            return result
        }

        @JvmOverloads
        fun buildOriginalPrice(isOriginalPrice: Boolean = true, dollarSignPrefix: String? = null): CharSequence {
            val builder = PriceBuilder().setItemPrice(itemPrice)
                    .setBuilderAdapterScreen(adapterScreen)

            // Default red; any non-empty prefix switches the prefix, yen sign and price to the
            // dark color instead.
            var color = R.color.text_EE2532//普通售价颜色

            if (EmptyUtils.isNotEmpty(dollarSignPrefix)) {
                color = R.color.text_212121
                builder.appendText(dollarSignPrefix!!)
                        .setFontColorRes(color)
                        .setFontSizeAdaptive(12f)
                        .appendSpace2(2)
            }
            builder.appendYenPrefix()
                    .setFontColorRes(color)
                    .setFontSizeAdaptive(12f)
            if (typeface != null) builder.setTypeface3(typeface)
            builder.appendSpace2(2)
                    .appendSellerPrice()// 普通售价
                    .setFontColorRes(color)
                    .setFontSizeAdaptive(18f)
                    .bold()
            if (typeface != null) builder.setTypeface3(typeface)
            // A null item gives 0.0 for both, so the comparison fails and no struck-through price
            // is added.
            val vipPrice = itemPrice?.itemVipPrice ?: 0.0
            val price = itemPrice?.itemPrice ?: 0.0
            // 需要原价且会员价高于售价时显示划线价
            if (isOriginalPrice && vipPrice > price) {
                builder.appendSpace2(4)
                        .appendVipPrice(pricePrefix = "¥")// 会员价
                        .setFontColorRes(R.color.text_9a9a9a)
                        .setFontSizeAdaptive(13f)
                        .strikethrough()
                        .bold()
                if (typeface != null) builder.setTypeface3(typeface)
            }

            return builder.buildSpannable()
        }

        @JvmOverloads
        fun getDepositGeneralPrice(isWrap: Boolean): SpannableStringBuilder {
            val builder = PriceBuilder().setItemPrice(itemPrice)
                    .setBuilderAdapterScreen(adapterScreen)
            builder.appendDepositLabel()
                    .setFontColorRes(R.color.text_F10D3B)
                    .setFontSizeAdaptive(10f)

            builder.appendSpace2(2)
                    .appendYenPrefix()
                    .setFontColorRes(R.color.text_F10D3B)
                    .setFontSizeAdaptive(10f)
            if (typeface != null) builder.setTypeface3(typeface)
            builder.appendSpace2(2)
                    .appendDepositPrice(isWrap = isWrap)// 最低保证金
                    .setFontColorRes(R.color.text_F10D3B)
                    .setFontSizeAdaptive(14f)
                    .bold()
            if (typeface != null) builder.setTypeface3(typeface)

            return builder.buildSpannable()
        }

        @JvmOverloads
        fun getDepositSellerPrice(isProfitGoToZero: Boolean = false, forceShowCommission: Boolean = false): CharSequence {
            // The seller price gets the hand price label as its prefix and may carry commission;
            // it is built first but placed after the deposit text.
            val sellerPrice = buildPriceSpan(isProfitGoToZero, handPriceText, forceShowCommission = forceShowCommission)
            val otherPrice = getDepositGeneralPrice(true)
            // SpannableStringBuilder.append changes otherPrice in place and returns it, so the
            // deposit line comes first, then the seller price on the next line.
            return otherPrice.append(sellerPrice)
        }

        @JvmOverloads
        fun buildPriceSpan(isProfitGoToZero: Boolean = false, dollarSignPrefix: String? = null,
                           isAllWhite: Boolean = false, forceShowCommission: Boolean = false): CharSequence {
            val builder = PriceBuilder().setItemPrice(itemPrice)
                    .setBuilderAdapterScreen(adapterScreen)

            if (EmptyUtils.isNotEmpty(dollarSignPrefix)) {
                builder.appendText(dollarSignPrefix!!)
                        .setFontColor(if (isAllWhite) Cxt.getColor(R.color.white) else Cxt.getColor(R.color.text_151515))
                        .setFontSizeAdaptive(12f)
                        .appendSpace2(2)
            }
            builder.appendYenPrefix()
                    .setFontColor(if (isAllWhite) Cxt.getColor(R.color.white) else Cxt.getColor(R.color.text_151515))
                    .setFontSizeAdaptive(12f)
            if (typeface != null) builder.setTypeface3(typeface)
            builder.appendSpace2(2)
                    .appendSellerPrice()// 普通售价
                    .setFontColorRes(if (isAllWhite) R.color.white else R.color.text_151515)
                    .setFontSizeAdaptive(18f)
                    .bold()
            if (typeface != null) builder.setTypeface3(typeface)

            // With isProfitGoToZero, commission is only shown when minCommission is above zero,
            // e.g. 0.0 leaves just the price; without it applyCommission is always tried.
            if (isProfitGoToZero) {
                if ((itemPrice?.minCommission ?: 0.0) > 0) {
                    applyCommission(builder, isAllWhite, forceShowCommission)
                }
            } else {
                applyCommission(builder, isAllWhite, forceShowCommission)
            }
            return builder.buildSpannable()
        }

        /**
         * Appends " / <profitTxt> <minCommission>" only when the manager is not hidden and either
         * the caller forces it or the item allows it; a null item adds nothing.
         */
        private fun applyCommission(builder: PriceBuilder, isAllWhite: Boolean, forceShowCommission: Boolean) {
            itemPrice?.let {
                if (!hidden && (forceShowCommission || it.isShowCommission)) {
                    builder.appendSpace2(2)
                            .appendSlash()
                            .setFontColorRes(if (isAllWhite) R.color.white else R.color.text_333333)
                            .setFontSizeAdaptive(12f)
                            .appendSpace2(2)
                            .appendText(it.profitTxt)// 赚
                            .setFontColorRes(if (isAllWhite) R.color.white else R.color.text_EE2532)
                            .setFontSizeAdaptive(12f)
                            .appendSpace2(2)
                            .appendProfitPrice()// 佣金
                            .setFontColorRes(if (isAllWhite) R.color.white else R.color.text_EE2532)
                            .setFontSizeAdaptive(14f)
                            .bold()
                    if (typeface != null) builder.setTypeface3(typeface)
                }
            }
        }

        /**
         * Each read builds new text: the wrapped deposit line, then the original price with the
         * hand price label and a struck-through member price when it is higher.
         */
        val vipGeneralPrice: CharSequence
            get() {
                val vipGeneralPrice = buildOriginalPrice(dollarSignPrefix = handPriceText)
                return getDepositGeneralPrice(true).append(vipGeneralPrice)
            }

    }

    /**
     * Wraps one SpanUtils; style calls are made right after the append they belong to, and the
     * instance can be reused once showResult or resetText drops the current text.
     */
    class PriceBuilder {
        private var adapterScreen = false
        private var spanUtils: SpanUtils? = null
        private var itemPrice: ItemPrice? = null
        /**
         * Optional view for showResult; building with buildSpannable alone does not touch it.
         */
        private var targetView: TextView? = null

        fun setTargetView(targetView: TextView?): PriceBuilder {
            this.targetView = targetView
            return this
        }

        @CatchException
        fun setTargetTextView(viewHolder: RecyclerView.ViewHolder?, targetViewResId: Int): PriceBuilder {
            return setTargetView(viewHolder?.itemView?.findViewById<TextView>(targetViewResId))
        }

        /**
         * Writes the built text to the target if there is one, then drops the text, item and
         * target so the next append starts a fresh span set.
         */
        fun showResult() {
            if (targetView != null) {
                targetView!!.text = buildSpannable()
            }
            // Reset even when no target was set, so the text built so far is lost either way.
            spanUtils = null
            itemPrice = null
            targetView = null
        }

        /**
         * Drops the text appended so far, so a shared builder starts each item afresh.
         */
        fun resetText(): PriceBuilder {
            spanUtils = null
            return this
        }

        fun setItemPrice(itemPrice: ItemPrice?): PriceBuilder {
            this.itemPrice = itemPrice
            return this
        }

        fun setBuilderAdapterScreen(adapterScreen: Boolean): PriceBuilder {
            this.adapterScreen = adapterScreen
            return this
        }

        @CatchException
        @JvmOverloads
        fun setFontColor(@ColorInt color: Int = Cxt.getColor(R.color.text_151515)): PriceBuilder {
            getOrCreateSpanUtils().setForegroundColor(color)
            return this
        }

        @CatchException
        @JvmOverloads
        fun setFontColorRes(@ColorRes colorRes: Int = R.color.text_151515): PriceBuilder {
            return setFontColor(Cxt.getColor(colorRes))
        }

        @JvmOverloads
        fun setFontSizeAdaptive(fontSize: Float = 10f, isAdapterScreen: Boolean = false): PriceBuilder {
            val size = if (isAdapterScreen || adapterScreen) DpUtil.px2dp(ViewModifyUtils.scaleValueWithDesign(fontSize.toInt())) else fontSize.toInt()
            getOrCreateSpanUtils().setFontSize(size, true)
            return this
        }

        fun setTypeface3(typeface: Typeface?): PriceBuilder {
            // A null typeface is skipped, so callers can pass the manager's field without checking
            // it.
            if (typeface != null) getOrCreateSpanUtils().setTypeface(typeface)
            return this
        }

        fun bold(): PriceBuilder {
            getOrCreateSpanUtils().setBold()
            return this
        }

        fun strikethrough(): PriceBuilder {
            getOrCreateSpanUtils().setStrikethrough()
            return this
        }

        fun setFontSizeCentered(fontSize: Float): PriceBuilder {
            getOrCreateSpanUtils().setFontSizeAndVerticalCenter(fontSize)
            return this
        }

        fun setFontSizeCenteredColor(fontSize: Float, @ColorInt textColor: Int): PriceBuilder {
            getOrCreateSpanUtils().setFontSizeAndVerticalCenter2(fontSize, textColor)
            return this
        }

        @JvmOverloads
        fun appendSpace2(spaceSize: Int = 4): PriceBuilder {
            // The width is scaled to the design before use, so equal sizes can give different
            // widths on different screens.
            val spaceWidth = ViewModifyUtils.scaleValueWithDesign(spaceSize)
            getOrCreateSpanUtils().appendSpace(spaceWidth)
            return this
        }

        fun appendText(content: String): PriceBuilder {
            appendSpanContent(content)
            return this
        }

        fun appendSlash(): PriceBuilder {
            return appendText("/")
        }

        @JvmOverloads
        fun appendYenPrefix(dollarSignPrefix: String? = null): PriceBuilder {
            // With no prefix this is just the yen sign; a prefix is put in front of it.
            return appendText("${dollarSignPrefix ?: ""}¥")
        }

        @JvmOverloads
        fun appendDepositLabel(deposit: String = depositLabel): PriceBuilder {
            return appendText(deposit)
        }

        @JvmOverloads
        fun appendDepositPrice(depositPrice: Double = itemPrice?.minDepositPrice ?: 0.0, pricePrefix: String? = null,
                               isWrap: Boolean = false): PriceBuilder {
            // Null and empty prefixes both become an empty string.
            val prefix = if (EmptyUtils.isNotEmpty(pricePrefix)) pricePrefix else ""
            val price = prefix + CommonTools.formatDecimal(depositPrice)
            val priceText = price + if (isWrap) "\n" else ""
            return appendText(priceText)
        }

        fun appendEarnLabel(): PriceBuilder {
            val earnText = earnLabel
            return appendText(earnText)
        }

        @JvmOverloads
        fun appendSellerPrice(sellerPrice: Double = itemPrice?.itemPrice ?: 0.0, pricePrefix: String? = null): PriceBuilder {
            val prefix = pricePrefix ?: ""
            val price = prefix + CommonTools.formatDecimal(sellerPrice)
            return appendText(price)
        }

        @JvmOverloads
        fun appendVipPrice(vipPrice: Double = itemPrice?.itemVipPrice ?: 0.0, pricePrefix: String? = null): PriceBuilder {
            val prefix = pricePrefix ?: ""
            val price = prefix + CommonTools.formatDecimal(vipPrice)
            return appendText(price)
        }

        @JvmOverloads
        fun appendProfitPrice(profitPrice: Double = itemPrice?.minCommission ?: 0.0, pricePrefix: String? = null): PriceBuilder {
            val price = CommonTools.formatDecimal(profitPrice)
            // In Kotlin, plus on a null String gives the text "null" followed by the price, so the
            // second choice here is only meaningful when a prefix is given.
            val priceText = (pricePrefix == null).selectByCondition(price, pricePrefix.plus(price))
            return appendText(priceText)
        }

        private fun appendSpanContent(content: String): SpanUtils {
            return getOrCreateSpanUtils()
                    .append(content)
        }

        fun buildSpannable(): SpannableStringBuilder {
            // Builds from the current spans without resetting them, so more appends afterwards
            // extend the same text.
            return getOrCreateSpanUtils().create()
        }

        /**
         * Created on first use and again after showResult or resetText set it to null.
         */
        private fun getOrCreateSpanUtils(): SpanUtils {
            if (spanUtils == null) spanUtils = SpanUtils()
            return spanUtils!!
        }
    }

    companion object {

        /**
         * Caches for resource texts; an empty value means not yet read, so each getter loads its
         * string on first use.
         */
        private var DEFAULT_DEPOSIT = ""
        private var EARN = ""
        private var handPriceLabel = ""

        // 文案在首次使用时才从资源中读取
        private val depositLabel: String
            get() {
                if (EmptyUtils.isEmpty(DEFAULT_DEPOSIT)) {
                    DEFAULT_DEPOSIT = Cxt.getStr(R.string.deposit_str)
                }
                return DEFAULT_DEPOSIT
            }

        private val earnLabel: String
            get() {
                if (EmptyUtils.isEmpty(EARN)) {
                    EARN = Cxt.getStr(R.string.earn_str)
                }
                return EARN
            }

        private val handPriceText: String
            get() {
                if (EmptyUtils.isEmpty(handPriceLabel)) {
                    handPriceLabel = Cxt.getStr(R.string.hand_price_str)
                }
                return handPriceLabel
            }

        @JvmStatic
        fun create(): PriceManager {
            return PriceManager()
        }
    }
}
