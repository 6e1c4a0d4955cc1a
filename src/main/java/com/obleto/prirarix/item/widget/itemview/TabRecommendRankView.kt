/*
 * Builds one recommendation-ranking card inside a RecyclerView row, with a title, a subtitle and a
 * nested list of up to three ranked products. The caller hands over the row's view holder, calls
 * bindData with the card data and optionally registers a callback through setCallBack. Both
 * chained calls return the same instance. A tap on the card or on any product row goes through
 * launchRankSubject to that one shared callback. The inner adapter draws each product with a rank
 * badge, a rounded image, a name and a price text that joins the selling price with the earn
 * amount.
 */
package com.obleto.prirarix.item.widget.itemview

import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.setMarginsDp
import com.prirarix.yunjicore.kt.setOnClickAction
import com.prirarix.yunjicore.kt.setSizeAndMargins
import com.prirarix.yunjicore.kt.setSizeDp
import com.prirarix.yunjicore.kt.setTextSizeSp
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.TabRecommendationBo
import com.obleto.prirarix.item.bo.TabRecommendationRankBo
import com.obleto.prirarix.personalized.itemlist.kt.PriceManager
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils

/**
 * 精品推荐之-小组件排行榜视图
 */
class TabRecommendRankView(viewHolder: RecyclerView.ViewHolder) {
    val viewHolder = viewHolder
    /**
     * Kept from the most recent non-null bindData call; a null call leaves this and every other
     * field untouched.
     */
    private var mItemBo: TabRecommendationBo? = null
    private var mPosition = 0

    private var mTitleView: TextView? = null
    private var mSubTitleView: TextView? = null
    private var mRecyclerView: RecyclerView? = null
    /**
     * Read only when a click happens, so setCallBack can be called before or after bindData. While
     * it is null, taps do nothing.
     */
    private var mCallBack: (() -> Unit)? = null

    @JvmOverloads
    fun bindData(itemBo: TabRecommendationBo?, position: Int = -1): TabRecommendRankView = apply {
        if (itemBo == null) return@apply
        mItemBo = itemBo
        mPosition = position
        viewHolder.itemView.apply {
            adjustViewSize(this)
            mTitleView = viewHolder.itemView.findViewById(R.id.tv_recommend_rank_title)
            mSubTitleView = viewHolder.itemView.findViewById(R.id.tv_recommend_rank_subtitle)
            mRecyclerView = viewHolder.itemView.findViewById(R.id.rv_recommend_rank_list)

            mTitleView?.apply {
                text = itemBo.itemName
                setTextSizeSp(15)
            }
            mSubTitleView?.apply {
                text = itemBo.subtitle
                setMarginsDp(top = 4)
                setTextSizeSp(12)
            }
            mRecyclerView?.apply {
                // Only the first three rank entries are shown. For example, 5 entries give
                // subList(0, 3), 2 entries give subList(0, 2), and an empty list gives a fresh
                // empty ArrayList. The sublist is a view over itemBo.rankItemBos and is not a
                // copy.
                adapter = TabRecommendationRankAdapter(if (itemBo.rankItemBos.isNotEmpty()) itemBo.rankItemBos.subList(0, minOf(3, itemBo.rankItemBos.size)) else ArrayList())
                layoutManager = LinearLayoutManager(viewHolder.itemView.context)
            }

            // This click target is the whole card, so tapping outside the product rows also fires
            // the callback.
            setOnClickAction { launchRankSubject() }
        }
    }

    /**
     * Forces fixed dp heights on the card's header, spacer and "more" areas. A lookup that finds
     * no view is skipped.
     */
    private fun adjustViewSize(rootView: View) {
        rootView.apply {
            findViewById<ConstraintLayout>(R.id.cl_top_title_bg)?.apply {
                setSizeDp(height = 50)
            }
            findViewById<View>(R.id.view_slot)?.apply {
                setSizeDp(height = 10)
            }
            findViewById<RelativeLayout>(R.id.rl_recommend_rank_more)?.apply {
                setSizeDp(height = 36)
            }
        }
    }

    fun setCallBack(callBack: (() -> Unit)?): TabRecommendRankView {
        mCallBack = callBack
        return this
    }

    private fun launchRankSubject() {
        mCallBack?.invoke()
    }

    /**
     * An inner class so that row clicks can reach the outer launchRankSubject and so share the
     * card's callback.
     */
    inner class TabRecommendationRankAdapter(val mData: List<TabRecommendationRankBo>) :
        BaseQuickAdapter<TabRecommendationRankBo, BaseViewHolder>(R.layout.yj_item_tab_recommendation_rank_item_layout, mData) {

        /**
         * Loaded once per adapter in init and reused for every row's price text.
         */
        private var mTypeFaceDinBold : Typeface? = null

        init {
            mTypeFaceDinBold = TypefaceUtils.getDinSemiBoldTypeface()
        }

        /**
         * Row sizes are applied again on every bind because recycled row views pass through here
         * as well.
         */
        public override fun convert(helper: BaseViewHolder?, item: TabRecommendationRankBo?) {
            helper ?: return
            item ?: return

            helper.itemView.apply {
                adjustViewSize(this)
                setOnClickAction {
                    launchRankSubject()
                }
                val rankTag = helper.getView<ImageView>(R.id.iv_recommend_rank_tag)
                rankTag?.apply {
                    // layoutPosition maps to the badge: 0 shows the first-place icon, 1 the second
                    // and 2 the third. bindData passes at most three rows, so these three
                    // positions are the expected ones.
                    val resId = when (helper.layoutPosition) {
                        0 -> R.drawable.icon_recommend_rank_first
                        1 -> R.drawable.icon_recommend_rank_second
                        2 -> R.drawable.icon_recommend_rank_third
                        else -> {
                            // Any position past the third hides the badge. The first-place icon is
                            // still returned so that resId always has a value.
                            visibility = View.GONE
                            R.drawable.icon_recommend_rank_first
                        }
                    }
                    setImageResource(resId)
                }
                val productImg = helper.getView<ImageView>(R.id.iv_recommend_rank_product)
                productImg?.apply {
                    ImageLoaderUtils.setImageRandomRound(item.itemImgBig, this, 2, R.drawable.placeholde_square, 0, 0, 16)
                }
                val productName = helper.getView<TextView>(R.id.tv_recommend_rank_product_name)
                productName?.apply {
                    setTextSizeSp(11)
                    text = item.itemName
                }
                val productPrice = helper.getView<TextView>(R.id.tv_recommend_rank_product_price)
                productPrice?.apply {
                    text = getPrice(item.itemPrice, item.minCommission)
                }
            }
        }

        private fun adjustViewSize(rootView: View) {
            rootView.apply {
                findViewById<ConstraintLayout>(R.id.cl_recommend_content)?.apply {
                    setSizeDp(height = 62)
                }
                findViewById<ConstraintLayout>(R.id.cl_recommend_rank_content)?.apply {
                    // The height of 58 is the 54 content height plus 4, paired with a top margin
                    // of 4.
                    setSizeAndMargins(height = (54 + 4), top = 4)
                }
                findViewById<ImageView>(R.id.iv_recommend_rank_product)?.apply {
                    setSizeDp(58, 58)
                }
                findViewById<TextView>(R.id.tv_recommend_rank_product_name)?.apply {
                    setMarginsDp(5, 3, 4, 0)
                    setTextSizeSp(11)
                }
                findViewById<TextView>(R.id.tv_recommend_rank_product_price)?.apply {
                    setMarginsDp(bottom = 3)
                    setTextSizeSp(15)
                }
                findViewById<ImageView>(R.id.iv_recommend_rank_tag)?.apply {
                    setSizeAndMargins(18, 19, 3)
                }
            }
        }

        /**
         * 拼接售价与赚取金额两种颜色的价格文本
         */
        private fun getPrice(price: Double, earnPrice: Double, vipPriceSize: Float = 15f): CharSequence {
            // No target view is set, so the text is returned as a spannable and the caller assigns
            // it. Text segments are added in this order: a space, the seller price, a space, a
            // slash, a space, the earn label and then the profit price. The two price amounts use
            // the DIN typeface. The price part uses text_262626 and the earn part uses c_ee2523.
            // vipPriceSize, 15f by default, is the size given for the seller price.
            return PriceManager.PriceBuilder()
                .setTargetView(null)
                .setFontSizeAdaptive(10f, true)
                .setFontColorRes(R.color.text_262626)
                .appendSpace2(2)
                .appendSellerPrice(price)
                .setTypeface3(mTypeFaceDinBold)
                .setFontSizeAdaptive(vipPriceSize)
                .setFontColorRes(R.color.text_262626)
                .appendSpace2(2)
                .appendSlash()
                .setFontSizeAdaptive(10f, true)
                .setFontColorRes(R.color.text_262626)
                .appendSpace2(2)
                .appendEarnLabel()
                .setFontSizeAdaptive(10f, true)
                .setFontColorRes(R.color.c_ee2523)
                .appendProfitPrice(earnPrice)
                .setTypeface3(mTypeFaceDinBold)
                .setFontSizeAdaptive(10f, true)
                .setFontColorRes(R.color.c_ee2523)
                .buildSpannable()
        }
    }

}
