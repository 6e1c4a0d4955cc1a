/*
 * Binds a search-result card that shows a title, a browse count, a background image and a nested
 * RecyclerView of items, in either a two-per-row or a one-per-row form. isDouble() drives almost
 * every choice: background, text sizes, constraint ratios, margins and the grid's span and
 * orientation. bindData sets the click, outer margins and constraints first, then fills the views.
 * The nested adapter is built once per holder and reused on later binds, with only its items
 * swapped. Taps inside the nested list are forwarded to the outer item's click.
 */
package com.obleto.prirarix.item.view.search.widget.kt

import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.kt.BaseConstraintBuilder
import com.prirarix.yunjicore.kt.ConstraintHelper
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.findViewInHolder
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.selectByCondition
import com.prirarix.yunjicore.kt.setCompoundDrawableResPaddingDp
import com.prirarix.yunjicore.kt.setTextSizeDp
import com.prirarix.yunjicore.kt.setTextWidthDp
import com.prirarix.yunjicore.kt.setViewMarginsDp
import com.prirarix.yunjicore.kt.setViewPaddingDp
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.utils.kotlin.AdapterUtils
import com.obleto.prirarix.item.view.search.bo.kotlin.CenterResBitItemBo
import com.obleto.prirarix.item.view.search.bo.kotlin.CenterResBitItemBo.ResBitItemBo
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.itemlist.kt.ItemBindDataUtils
import com.obleto.prirarix.personalized.itemlist.kt.PriceManager
import kotlin.jvm.JvmStatic

class CenterResBitView : SimpleItemView<CenterResBitItemBo, CenterResBitView> {

    companion object {
        @JvmStatic
        fun getItemLayoutId(): Int {
            // Kept static so callers can read the layout id without an instance.
            return R.layout.yj_item_rv_search_center_resource_bit
        }
    }

    constructor(holder: ViewHolder) : super(holder)

    override fun bindData(data: CenterResBitItemBo?, mainPosition: Int) {
        // Returns before touching any view, so a recycled holder keeps whatever it showed from its
        // last bind.
        if (data == null) {
            return
        }
        // The lambda's Boolean goes back to bindClick. It returns false after opening the topic
        // for a non-empty subjectId, and true when subjectId is null or empty.
        bindClick(data, mainPosition) {    //点击事件处理
            if (!data.subjectId.isNullOrEmpty()) {
                ACTLaunch.getInstance().openSpecialTopicById(data.subjectId)
                return@bindClick false
            }
            return@bindClick true
        }

        // Only the two-per-row form gets margins here. The one-per-row form leaves the root's
        // margins unchanged.
        applyPositionMargin(mainPosition)   //设置位置外边距

        // When the root is not a ConstraintLayout, null is passed on and applyConstraints still
        // runs with it.
        val constraintLayout = if (mainHolder.itemView is ConstraintLayout) {
            mainHolder.itemView as ConstraintLayout
        } else null

        applyConstraints(constraintLayout)  //动态约束样式

        if (isDouble()) {     //如果一行两个条目，设置item根布局的背景
            mainHolder.itemView.setBackgroundResource(R.drawable.yj_item_shape_less_result_bg)
        } else {
            mainHolder.itemView.setBackgroundColor(Cxt.getColor(R.color.f6f6f6))
        }

        //背景图是一行两个还是一个
        mainHolder.setImageResource(R.id.crb_background_iv,
                isDouble().selectByCondition(R.drawable.ic_crb_double_item, R.drawable.ic_crb_single_item))

        // The double form centres 13dp text with width 0, and the single form left-aligns 16dp
        // text with width 227.
        val crb_title_tv = R.id.crb_title_tv
        mainHolder.findViewInHolder<TextView>(crb_title_tv)?.run {
            text = data.title ?: ""
            gravity = isDouble().selectByCondition(Gravity.CENTER, Gravity.START)
            setTextSizeDp(isDouble().selectByCondition(13, 16))
            setTextWidthDp(isDouble().selectByCondition(0, 227))
        }

        val crb_scan_tv = R.id.crb_scan_tv
        mainHolder.findViewInHolder<TextView>(crb_scan_tv)?.run {
            text = data.browseNumStr ?: ""
            setTextSizeDp(11)
            // The single form gets a 15dp right margin, a right arrow drawable and 4dp drawable
            // padding, and the double form passes 0 for all three.
            setViewMarginsDp(right = isDouble().selectByCondition(0, 15))
            gravity = isDouble().selectByCondition(Gravity.CENTER, Gravity.END)
            setCompoundDrawableResPaddingDp(
                    right = isDouble().selectByCondition(0, R.drawable.ic_search_crb_right_arrows),
                    padding = isDouble().selectByCondition(0, 4))
        }

        val crb_item_rv = R.id.crb_item_rv
        // The listener returns false, so the RecyclerView still gets every event. ACTION_UP also
        // fires the outer item's click.
        mainHolder.findViewInHolder<RecyclerView>(crb_item_rv)?.run {
            //手指抬起时把点击交给外层item处理
            setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_UP) {
                    mainHolder.itemView.performClick()
                }
                false
            }

            // An adapter and layout manager are created only when the RecyclerView has none. On
            // later binds the existing adapter is reused, and it becomes null if it is not a
            // CommonAdapter.
            val recyclerAdapter: CommonAdapter<ResBitItemBo>?
            if (adapter == null) {
                recyclerAdapter = object : CommonAdapter<ResBitItemBo>(this.context, R.layout.yj_item_rv_search_crb_item, ArrayList()) {

                    override fun convert(holder: ViewHolder?, itemBo: ResBitItemBo?, position: Int) {
                        if (holder == null) return
                        if (itemBo == null) return

                        val crb_item_icon_iv = R.id.crb_item_icon_iv
                        val crb_item_name_tv = R.id.crb_item_name_tv
                        val profit_mark_tv = R.id.profit_mark_tv
                        val crb_item_price_tv = R.id.crb_item_price_tv
                        //设置点击事件
                        ViewModifyUtils.bindThrottledClick(holder.itemView, {
                            // Each nested item fires the outer item's click, so the whole card has
                            // one click target.
                            this@CenterResBitView.mainHolder.itemView.performClick()    //调用item的点击事件
                        })

                        // Passes -1 in the double form and 81 in the single form.
                        ViewModifyUtils.setWidthScaled(holder.itemView, isDouble().selectByCondition(-1, 81), false)
                        //根据位置和item数，动态设置外边距
                        applyItemMargins(holder.itemView, position, this@run.adapter?.itemCount ?: 0)
                        //供应商图片
                        ItemBindDataUtils.bindIcon(holder, crb_item_icon_iv, itemBo.itemImg)
                        //供应商信息
                        val itemName = holder.findViewInHolder<TextView>(crb_item_name_tv)
                        if (itemName != null) {
                            ViewModifyUtils.setVisibility(itemName, isDouble().selectByCondition(View.GONE, View.VISIBLE))
                            itemName.text = itemBo.itemName ?: ""
                            itemName.setTextSizeDp(11)
                            itemName.setViewMarginsDp(top = 7)
                        }
                        //利润标识
                        val profitTv = holder.findViewInHolder<TextView>(profit_mark_tv)
                        if (profitTv != null) {
                            // The profit tag is shown only when its text is not empty and the
                            // layout is single. INVISIBLE keeps its space, so rows stay aligned.
                            ViewModifyUtils.setVisibility(profitTv, (itemBo.text.isNotEmpty() && !isDouble()).selectByCondition(View.VISIBLE, View.INVISIBLE))
                            // A white 7-radius shape with a 0.5 red stroke outlines the tag.
                            ViewCompat.setBackground(profitTv, ShapeBuilder().cornerRadius(7).solidColorRes(R.color.white).strokeColorRes(R.color.text_F10D3B, 0.5f).build())
                            profitTv.setViewPaddingDp(5, 2, 5, 2)
                            profitTv.setTextSizeDp(9)
                            profitTv.setViewMarginsDp(bottom = 2)
                            profitTv.text = itemBo.text ?: ""
                        }
                        //价格
                        val itemPriceTv = holder.findViewInHolder<TextView>(crb_item_price_tv)
                        if (itemPriceTv != null) {
                            itemPriceTv.text = getPriceText(itemBo)
                            // The price gets top and bottom margins of 8 and 13 in the double
                            // form, and 3 and 10 in the single form.
                            itemPriceTv.setViewMarginsDp(top = isDouble().selectByCondition(8, 3), bottom = isDouble().selectByCondition(13, 10))
                        }

                    }
                }

                // The double form makes a 2-span vertical grid (orientation 1), and the single
                // form makes a 1-span horizontal list (orientation 0). These are set only when the
                // adapter is first created, so they follow isDouble() as it was at that first
                // bind.
                layoutManager = GridLayoutManager(context, isDouble().selectByCondition(2, 1), isDouble().selectByCondition(1, 0), false)
                adapter = recyclerAdapter
            } else {
                if (adapter is CommonAdapter<*>) {
                    // This cast is unchecked, and it assumes the existing adapter holds
                    // ResBitItemBo.
                    recyclerAdapter = adapter as CommonAdapter<ResBitItemBo>
                } else {
                    recyclerAdapter = null
                }
            }

            // Runs on both paths, so the items are refreshed on every bind. It gets null when the
            // existing adapter is not a CommonAdapter.
            AdapterUtils.replaceItems(recyclerAdapter, data.itemList)
        }
    }

    private fun getPriceText(data: ItemBo): CharSequence {
        // For a seller the text is the VIP price with a "¥" prefix in dark grey. When
        // isShowCommission is set, two spaces, a slash, two spaces and the profit price follow,
        // prefixed by profitTxt in red, all at adaptive 11f.
        return if (isSeller) {       //卖家：显示本价和佣金价格
            PriceManager.create().builderFor(data)
                    .appendVipPrice(pricePrefix = "¥")
                    .setFontSizeAdaptive(11f, true)
                    .setFontColorRes(R.color.text_333333)
                    .apply {
                        if (data.isShowCommission) {        //是否返佣
                            appendSpace2(2).appendSlash().setFontSizeAdaptive(11f, true).setFontColorRes(R.color.text_333333)
                                    .appendSpace2(2).appendProfitPrice(pricePrefix = data.profitTxt).setFontColorRes(R.color.text_F10D3B).setFontSizeAdaptive(11f, true)
                        }
                    }
                    .buildSpannable()
        } else {    //普通用户显示价格
            // For other users the text is only the VIP price, prefixed with "¥ " and shown in red.
            PriceManager.create().builderFor(data).appendVipPrice(pricePrefix = "¥ ").setFontSizeAdaptive(11f, true).setFontColorRes(R.color.text_F10D3B)
                    .buildSpannable()
        }
    }

    /**
     * 动态规定约束样式
     */
    private fun applyConstraints(constraintLayout: ConstraintLayout?) {
        // One builder is reused for the root and then for the inner container.
        val builder: BaseConstraintBuilder = ConstraintHelper()

        val crb_item_container = R.id.crb_item_container
        // The "h," ratio makes the container's height follow its width. For example, a 344px width
        // in the double form, at 172:297, gives a 594px height.
        builder.attachLayout(constraintLayout)
                .forView(crb_item_container)
                .setRatio(isDouble().selectByCondition("h,172:297", "h,375:187"))
                .applyTo(constraintLayout)

        val layout = mainHolder.findViewInHolder<ConstraintLayout>(crb_item_container)
        if (layout != null) {
            val crb_background_iv = R.id.crb_background_iv
            val crb_title_tv = R.id.crb_title_tv
            val crb_scan_tv = R.id.crb_scan_tv

            // chainChild moves the builder into the container. Each forView sets which view the
            // following constraints apply to.
            builder.chainChild(layout)
                    .forView(crb_background_iv)
                    .setRatio(isDouble().selectByCondition("h,172:106", "h,375:98"))
                    .apply {
                        // clearAll runs before each view gets new constraints, so a recycled
                        // holder switching forms does not keep constraints from the other form.
                        if (!isDouble()) {
                            // In the single form the title sits 18 from the left and 17 from the
                            // right. The browse count sits to its right, 10 from the bottom and
                            // top-aligned with it. The list sits 17 above the title.
                            forView(crb_title_tv).clearAll()
                                    .alignLeft(margin = 18)
                                    .alignRight(margin = 17)
                                    .forView(crb_scan_tv).clearAll()
                                    .alignLeft(crb_title_tv)
                                    .toRightOf(crb_title_tv, margin = 10)
                                    .alignBottom(margin = 10)
                                    .alignTop(crb_title_tv)
                                    .forView(R.id.crb_item_rv).clearAll()
                                    .above(crb_title_tv, margin = 17)
                        } else {
                            // In the double form the title is pinned to the bottom right. The
                            // browse count sits 8 above the title, and the list sits 10 above the
                            // browse count.
                            forView(crb_title_tv).clearAll()
                                    .alignRight(margin = 4)
                                    .alignBottom(margin = 4)
                                    .alignLeft(margin = 12)
                                    .forView(crb_scan_tv).clearAll()
                                    .alignRight(margin = 4)
                                    .alignBottom(margin = 4)
                                    .above(crb_title_tv, 8)
                                    .forView(R.id.crb_item_rv).clearAll()
                                    .above(crb_scan_tv, 10)
                        }
                    }
                    .applyTo(layout)
        }
    }

    /**
     * 根据位置和条目数设置左右外边距
     */
    private fun applyItemMargins(itemView: View, position: Int, itemCount: Int) {
        if (isDouble()) {
            // Even positions are in the left column and odd positions in the right. This gives 4dp
            // outer edges and a 2+2 = 4dp gap between the columns.
            if (position % 2 == 0) {
                itemView.setViewMarginsDp(left = 4, right = 2)
            } else {
                itemView.setViewMarginsDp(left = 2, right = 4)
            }
        } else {
            // Position 0 always takes the first branch, even when itemCount is 1 or 0. Between
            // neighbours the gap is 5+5 = 10dp, and the last item ends with 10dp on the right.
            if (position == 0) {
                itemView.setViewMarginsDp(left = 11, right = 5)
            } else if (position + 1 >= itemCount) {
                itemView.setViewMarginsDp(left = 5, right = 10)
            } else {
                itemView.setViewMarginsDp(left = 5, right = 5)
            }
        }
    }

    private fun applyPositionMargin(position: Int) {
        if (isDouble()) {
            // Even positions get 15, 10, 5 and odd positions get 5, 10, 15. The mirrored values
            // put 15 on each outer edge and a 5+5 gap between the two cards.
            if (position % 2 == 0) {
                mainHolder.itemView.setViewMarginsDp(15, 10, 5)
            } else {
                mainHolder.itemView.setViewMarginsDp(5, 10, 15)
            }
        }
    }
}
