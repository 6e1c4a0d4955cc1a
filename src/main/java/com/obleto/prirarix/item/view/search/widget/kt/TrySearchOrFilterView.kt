/*
 * Binds a TrySearchOrFilterBo into a card: a title with an icon and a grid of word chips, sized
 * differently when isDouble() is true. bindData sizes the card and sets its cached background,
 * then bindTitle and bindWords fill the two child views. bindWords builds a new WordsAdapter and
 * GridLayoutManager on every bind. The word grid's sizes depend on two flags, isDouble() and
 * whether there are more than four words, which WordsAdapter.resolveSize turns into one of four
 * values. Word taps go from WordsAdapter's callback into clickCallback with the bound item and a
 * one-based position.
 */
package com.obleto.prirarix.item.view.search.widget.kt

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.findViewInHolder
import com.prirarix.yunjicore.kt.selectByCondition
import com.prirarix.yunjicore.kt.setDrawableResDesign
import com.prirarix.yunjicore.kt.setPaddingDesign
import com.prirarix.yunjicore.kt.setSizeDesign
import com.prirarix.yunjicore.kt.setTextColorRes
import com.prirarix.yunjicore.kt.setTextSizeDesign
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.utils.kotlin.AdapterUtils
import com.obleto.prirarix.item.view.search.bo.kotlin.TrySearchOrFilterBo
import com.obleto.lifecyclecache.LifecycleCacheUtils

/**
 * 试试搜索/筛选词条控件
 */
class TrySearchOrFilterView(viewHolder: ViewHolder) : SimpleItemView<TrySearchOrFilterBo, TrySearchOrFilterView>(viewHolder) {

    /**
     * Set through setClickCallback; while it is null, word taps do nothing.
     */
    private var clickCallback: ((TrySearchOrFilterBo, String?, Int) -> Unit)? = null

    /**
     * Null data returns before any view is touched, so the holder keeps whatever an earlier bind
     * left in it.
     */
    override fun bindData(data: TrySearchOrFilterBo?, mainPosition: Int) {
        if (null == data) {
            return
        }

        setDoubleItemMargin(mainPosition) {
            mainHolder.itemView.setPaddingDesign(0, 0, 0, 0)
        }

        setItemBackground()

        // In double mode the card is fixed at 172 by 309 design units; otherwise it fills the
        // width and wraps its content.
        val itemWidth = isDouble().selectByCondition(172, ViewGroup.LayoutParams.MATCH_PARENT)
        val itemHeight = isDouble().selectByCondition(309, ViewGroup.LayoutParams.WRAP_CONTENT)
        mainHolder.itemView.setSizeDesign(itemWidth, itemHeight)

        // The same sideMargin is used as left and right padding for both the title and the word
        // grid, so their edges line up.
        val sideMargin = isDouble().selectByCondition(12, 13)
        bindTitle(data, sideMargin)
        bindWords(data, sideMargin)
    }

    fun setItemBackground() {
        // The cache key includes isDouble(), so the rounded (radius 4) and square backgrounds are
        // stored apart. selectByCondition picks a lambda here, and the trailing () runs it, so
        // only the chosen shape is built.
        val drawable = LifecycleCacheUtils.getCached("TrySearchOrFilterView-${isDouble()}") {
            isDouble().selectByCondition(
                    trueValue = {
                        ShapeBuilder().solidColorRes(R.color.white).radius(4).build()
                    },
                    falseValue = {
                        ShapeBuilder().solidColorRes(R.color.white).build()
                    }
            )()
        }
        // newDrawable gives each view its own drawable over the cached constant state, so state
        // changes on one card do not reach the others. If the cache yields null, the background is
        // cleared.
        ViewCompat.setBackground(mainHolder.itemView, drawable?.constantState?.newDrawable())
    }

    fun bindTitle(data: TrySearchOrFilterBo, sideMargin: Int) {
        // Without title_tv the whole title step is skipped.
        val titleTv = mainHolder.findViewInHolder<TextView>(R.id.title_tv) ?: return
        titleTv.text = data.title ?: ""
        titleTv.setPaddingDesign(sideMargin, isDouble().selectByCondition(24, 12), sideMargin)
        titleTv.setTextSizeDesign(12)
        // Type 2 shows the filter icon; any other value shows the change-word icon.
        titleTv.setDrawableResDesign((data.type == 2).selectByCondition(
                R.drawable.ic_filter_gray,
                R.drawable.ic_search_change_word
        ))
    }

    fun bindWords(data: TrySearchOrFilterBo, sideMargin: Int) {
        // A null list counts as zero words, which selects the four-or-fewer branch below.
        val itemCount = data.searchTermsList?.size ?: 0

        val wordsRv = mainHolder.findViewInHolder<RecyclerView>(R.id.words_rv) ?: return

        // In double mode the grid has 2 columns when there are more than 4 words, else 1;
        // otherwise it has 4, else 2. For example, 6 words outside double mode give a 4-column
        // grid.
        val spanCount = isDouble().selectByCondition(
                trueValue = {
                    (itemCount > 4).selectByCondition(2, 1)
                },
                falseValue = {
                    (itemCount > 4).selectByCondition(4, 2)
                }
        )()

        // A new adapter is made on every bind, so no word state carries over from an earlier item.
        val wordsAdapter = WordsAdapter(wordsRv.context, spanCount, isDouble())
        // Adds 1 so the reported position is one-based: the first word reports 1.
        wordsAdapter.setItemClickCallback { item, wordsAdapterPosition ->
            clickCallback?.invoke(data, item, wordsAdapterPosition + 1)
        }

        wordsRv.layoutManager = GridLayoutManager(wordsRv.context, spanCount)
        wordsRv.adapter = wordsAdapter
        AdapterUtils.replaceItemsAndNotify(wordsAdapter, data.searchTermsList)
        // This runs after the items are loaded because getSizeByCount reads the adapter's own item
        // count. Top padding is 9 (double, more than 4 words), 14 (double, 4 or fewer) or 10 (not
        // double); bottom padding is 12 only outside double mode.
        wordsRv.setPaddingDesign(sideMargin, wordsAdapter.getSizeByCount(9, 14, 10, 10), sideMargin, isDouble().selectByCondition(0, 12))
    }

    /**
     * spanCount and isDouble must match the GridLayoutManager built in bindWords, because margins
     * are worked out per column from them.
     */
    class WordsAdapter(
            context: Context,
            private var spanCount: Int,
            private var isDouble: Boolean
    ) : CommonAdapter<String>(context, R.layout.yj_item_v_common_text, ArrayList()) {

        private var itemClickCallback: ((String?, Int) -> Unit)? = null

        override fun convert(holder: ViewHolder?, data: String?, position: Int) {
            // The callback gets the position convert was called with at bind time.
            holder?.itemView?.setOnClickListener {
                itemClickCallback?.invoke(data, position)
            }

            // The click listener is set before this check, so a holder without common_text_tv
            // still reports taps.
            val wordTv = holder?.findViewInHolder<TextView>(R.id.common_text_tv) ?: return
            // 设置item背景
            setWordItemBackground(wordTv)
            wordTv.text = data ?: ""
            wordTv.ellipsize = TextUtils.TruncateAt.END
            wordTv.gravity = Gravity.CENTER
            wordTv.setSingleLine(true)
            wordTv.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            // 设置字体大小
            wordTv.setTextSizeDesign(getSizeByCount(12, 13, 13, 13))
            // 设置字体颜色
            wordTv.setTextColorRes(R.color.text_333333)

            // Margin and height pass isAdapter = true, so they are scaled with
            // scaleValueWithDesign before going into layout params. Text size and padding are
            // passed as raw design values to the *Design setters. Top and bottom margin is 11 in
            // double mode with more than 4 words, 6 in double mode with 4 or fewer, and 4
            // otherwise.
            val margin = getSizeByCount(11, 6, 4, 4, true)
            (wordTv.layoutParams as? ViewGroup.MarginLayoutParams)?.let { layoutParams ->
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                // Height is 40 (double, more than 4 words), 48 (double, 4 or fewer) or 44 (not
                // double), before scaling.
                layoutParams.height = getSizeByCount(40, 48, 44, 44, true)
                layoutParams.topMargin = margin
                layoutParams.bottomMargin = margin
                // Passing spanCount zeroes the left margin of column 0; passing 1 on the next line
                // zeroes the right margin of the last column.
                layoutParams.leftMargin = getMarginByPosition(position, spanCount)
                layoutParams.rightMargin = getMarginByPosition(position, 1)
                wordTv.layoutParams = layoutParams
            }
        }

        /**
         * Radius is 20 only in double mode with more than 4 words, else 24. Each radius is cached
         * once and copied with newDrawable.
         */
        fun setWordItemBackground(wordTv: TextView) {
            val radius = getSizeByCount(20, 24, 24, 24)
            val drawable = LifecycleCacheUtils.getCached("TrySearchOrFilterView-words-$radius") {
                ShapeBuilder().solidColorRes(R.color.bg_F6F6F6)
                        .radius(radius)
                        .build()
            }
            ViewCompat.setBackground(wordTv, drawable?.constantState?.newDrawable())
        }

        /**
         * 根据布局和词条数量获取尺寸
         * @param doubleSizeTrue 双列布局且词条数大于4时的值
         * @param doubleSizeFalse 双列布局且词条数不大于4时的值
         * @param singleSizeTrue 单列布局且词条数大于4时的值
         * @param singleSizeFalse 单列布局且词条数不大于4时的值
         * @param isAdapter 是否换算为适配后的尺寸
         */
        fun getSizeByCount(doubleSizeTrue: Int, doubleSizeFalse: Int, singleSizeTrue: Int, singleSizeFalse: Int, isAdapter: Boolean = false): Int {
            // Each size becomes a pair of (more than 4 words, 4 or fewer) before resolveSize picks
            // one by mode and count.
            return resolveSize(
                    doubleCallback = {
                        isAdapter.selectByCondition(ViewModifyUtils.scaleValueWithDesign(doubleSizeTrue), doubleSizeTrue) to
                                isAdapter.selectByCondition(ViewModifyUtils.scaleValueWithDesign(doubleSizeFalse), doubleSizeFalse)
                    },
                    singleCallback = {
                        isAdapter.selectByCondition(ViewModifyUtils.scaleValueWithDesign(singleSizeTrue), singleSizeTrue) to
                                isAdapter.selectByCondition(ViewModifyUtils.scaleValueWithDesign(singleSizeFalse), singleSizeFalse)
                    }
            )
        }

        fun getMarginByPosition(position: Int, spanTemp: Int): Int {
            // Clamps spanTemp to 0..spanCount. The column whose index equals spanCount - span gets
            // no margin; with span 0 no column matches.
            val span = if (spanTemp > spanCount) spanCount else if (spanTemp < 0) 0 else spanTemp
            val lastItemInLine = (spanCount - span)

            // Example: double mode with 6 words (spanCount 2) gives left margins 0 and 4 and right
            // margins 4 and 0, so there are 8 units between the columns. Outside double mode each
            // inner edge gets 5 for either count. Double mode with 4 or fewer words gives 0
            // everywhere.
            val margin = resolveSize(
                    doubleCallback = {(position % spanCount == lastItemInLine).selectByCondition(0, 4) to 0  },
                    singleCallback = {
                        (position % spanCount == lastItemInLine).selectByCondition(0, 5) to
                                (position % spanCount == lastItemInLine).selectByCondition(0, 5)
                    }
            )
            // position % spanCount needs spanCount above zero; bindWords only passes 1, 2 or 4.
            return ViewModifyUtils.scaleValueWithDesign(margin)
        }

        /**
         * 返回不同条件下的返回值
         */
        fun resolveSize(
                doubleCallback: () -> Pair<Int, Int>,
                singleCallback: (() -> Pair<Int, Int>)?
        ): Int {
            // doubleCallback always runs. singleCallback runs only when isDouble is false, and if
            // it is null the double pair is used instead.
            val doubleSizes = doubleCallback.invoke()
            val sizes = if (isDouble) doubleSizes else (singleCallback?.invoke() ?: doubleSizes)
            // itemCount is the adapter's current item count, so results depend on the items
            // already being loaded.
            return (itemCount > 4).selectByCondition(sizes.first, sizes.second)
        }

        fun setItemClickCallback(callback: ((String?, Int) -> Unit)?) {
            itemClickCallback = callback
        }
    }

    companion object {

        /**
         * JvmStatic exposes this as a static method to Java callers.
         */
        @JvmStatic
        fun getItemLayoutId() = R.layout.yj_item_rv_search_try_search_or_filter_item

    }

    /**
     * Returns this so it can be chained after construction. The callback gets the bound item, the
     * tapped word and its one-based position.
     */
    fun setClickCallback(callback: ((TrySearchOrFilterBo, String?, Int) -> Unit)): TrySearchOrFilterView {
        clickCallback = callback
        return this
    }
}
