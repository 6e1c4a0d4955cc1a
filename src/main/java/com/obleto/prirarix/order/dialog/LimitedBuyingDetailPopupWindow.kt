/*
 * Shows a bottom popup listing discounted items, each with an image, a bold name, an optional
 * first tag and a minus-prefixed discount amount. initView styles the sheet and stores the found
 * list in recyclerView. setItemList then installs a new ItemAdapter that uses the constructor's
 * typeface, and it has no effect while recyclerView is still null. The close icon and the complete
 * button both only dismiss the popup. show toggles, so calling it again while the popup is open
 * closes it.
 */
package com.obleto.prirarix.order.dialog

import android.app.Activity
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.prirarix.utils.DpUtil
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.setGone
import com.prirarix.yunjicore.kt.setVisible
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.GenericViewHolder
import com.prirarix.yunjicore.view.DividerDecoration
import com.prirarix.yunjicore.widget.BasePopupWindow
import com.obleto.prirarix.order.R
import com.obleto.prirarix.personalized.bo.ZszItemBo
import com.obleto.prirarix.personalized.itemlist.kt.PriceManager

class LimitedBuyingDetailPopupWindow(activity: Activity, val typeface: Typeface) :
    BasePopupWindow(activity) {

    /**
     * Stays null until initView finds the list view; setItemList silently drops its items before
     * that.
     */
    var recyclerView: RecyclerView? = null

    init {
        // A full-width sheet whose height follows its content.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun setLayoutId(): Int {
        return R.layout.yj_order_popup_window_limited_buying_detail
    }

    override fun initView(holder: GenericViewHolder) {
        // Rounds only the top two corners by 12 and leaves the bottom square, which fits the
        // bottom anchoring used in show.
        holder.rootView?.background = ShapeBuilder().solid(R.color.white).corners(12f, 12f, 0f, 0f).build()
        holder.findView<TextView>(R.id.titleTv)?.paint?.isFakeBoldText = true
        CommonTools.setClickListener(holder.findView<View>(R.id.closeIv)) {
            dismiss()
        }
        holder.findView<RecyclerView>(R.id.itemRv)?.apply {
            recyclerView = this
            layoutManager = LinearLayoutManager(context)
            // A transparent 14dp divider below each row acts purely as spacing, and
            // setHideLastDivider skips it after the last row.
            addItemDecoration(
                DividerDecoration(
                    DpUtil.dp2px(14f),
                    Gravity.BOTTOM,
                    R.color.transparent
                ).apply {
                    setHideLastDivider(true)
                }
            )
        }
        holder.findView<TextView>(R.id.completeTv)?.apply {
            paint.isFakeBoldText = true
            background = ShapeBuilder()
                .solid(R.color.c_EE2532)
                .corner(20f)
                .build()
            CommonTools.setClickListener(this) {
                dismiss()
            }
        }
    }

    /**
     * Binds one ZszItemBo per row; the shared typeface styles the minus sign and the amount in the
     * discount text.
     */
    class ItemAdapter(list: List<ZszItemBo>, val typeface: Typeface) :
        BaseQuickAdapter<ZszItemBo, BaseViewHolder>(
            R.layout.yj_order_item_zsz,
            list
        ) {
        override fun convert(holder: BaseViewHolder, item: ZszItemBo?) {
            // Null rows are left unbound.
            var itemBo = item ?: return
            holder.getView<ImageView>(R.id.itemImgIv).also {
                ImageLoaderUtils.setImageRound(4f, itemBo.itemImg, it)
            }
            holder.getView<TextView>(R.id.itemNameTv)?.apply {
                paint.isFakeBoldText = true
                text = itemBo.itemName
            }
            holder.getView<TextView>(R.id.limitedBuyingTagTv)?.apply {
                // Only the first tag is ever shown, and the label is hidden when there are no tags
                // or the first one is empty. For example, ["A","B"] shows "A", while ["","B"]
                // hides the label even though "B" exists.
                if (itemBo.tags.isEmpty()) {
                    setGone()
                } else {
                    val firstTag = itemBo.tags.first()
                    if (firstTag.isEmpty()) {
                        setGone()
                    } else {
                        text = firstTag
                        background = ShapeBuilder().stroke(R.color.F10D3B, 0.5f).corner(3f).build()
                        setVisible()
                    }
                }
            }
            holder.getView<TextView>(R.id.discountAmountTv)?.apply {
                // Builds three bold runs: a minus sign and a space at size 12, then the amount at
                // size 16, formatted with scale 2. The typeface is set on the minus sign and the
                // amount but not on the space.
                text = PriceManager.PriceBuilder()
                    .appendText("-")
                    .setFontSizeAdaptive(12f)
                    .setTypeface3(typeface)
                    .bold()
                    .appendSpace2()
                    .setFontSizeAdaptive(12f)
                    .bold()
                    .appendText(CommonTools.formatWithScale(2, itemBo.discountAmount))
                    .setFontSizeAdaptive(16f)
                    .setTypeface3(typeface)
                    .bold()
                    .buildSpannable()
            }
        }
    }

    fun setItemList(itemList: List<ZszItemBo>) {
        // Creates a fresh adapter on every call rather than updating the existing data.
        recyclerView?.adapter = ItemAdapter(itemList, typeface)
    }

    /**
     * Toggles the popup: it is shown at the bottom of v's window when closed and dismissed when
     * already open.
     */
    fun show(v: View?) {
        if (!isShowing) {
            showAtLocation(v, Gravity.BOTTOM, 0, 0)
        } else {
            dismiss()
        }
    }

}
