/*
 * Binds one flash-sale item card in a list. The before-bind hook sets the card's vertical margins.
 * The views hook fills the image, name, sale progress and action button through SkipViewSetHelper.
 * The after-bind hook wires the card click and the action button through commonBusiness.
 */
package com.obleto.prirarix.item.view.main.billions.adapter.styles

import android.graphics.drawable.Drawable
import android.view.ViewGroup
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo
import com.obleto.prirarix.item.view.main.billions.adapter.Goods99SelectAdapter
import com.obleto.prirarix.item.widget.styles.AbstractVersionStyle
import com.obleto.prirarix.personalized.bo.AxisItemBo

/**
 * 秒杀列表卡片商品
 *
 */
class SecKillCardStyle : AbstractVersionStyle<CommonBusParams, TimeSessionDataBo.ItemListBo>(null) {

    val cardBackground : Drawable = ShapeBuilder().solid(R.color.white).radius(4f).build()

    override fun getLayoutId() = R.layout.yj_item_home_goods_sec_kill

    override fun onBindDataBefore(holder: ViewHolder, model: TimeSessionDataBo.ItemListBo?, position: Int) {
        super.onBindDataBefore(holder, model, position)
        holder.itemView.apply {
            // The item view's layout params must be MarginLayoutParams, or this cast throws. The
            // bottom gap is always the scaled 12.
            val layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = ViewModifyUtils.scaleValueWithDesign(12)
                // Only the first card gets the adapter's top gap, scaled from the design size.
                // Every later card gets 0, so the gap appears once at the top of the list.
                topMargin = if (position == 0) ViewModifyUtils.scaleValueWithDesign(Goods99SelectAdapter.getTopGap()) else 0
                // The skip flag overrides the gap above, so when it is set even position 0 gets no
                // top margin.
                if (Goods99SelectAdapter.getTopSkipFlag()) {
                    topMargin = 0
                }
            }
            // Assigning the params back makes the view request a new layout with the changed
            // margins.
            this.layoutParams = layoutParams
        }
    }

    override fun onBindDataForViews(holder: ViewHolder, model: TimeSessionDataBo.ItemListBo?, position: Int) {

        // When the model or its itemBo is null, nothing is bound, and a recycled holder keeps its
        // previous content.
        model?.itemBo?.let {
            holder.apply {
                SkipViewSetHelper.bindItemImage(this,it)
                SkipViewSetHelper.bindItemName(this,it)
                SkipViewSetHelper.bindSaleProgress(this,it)
                SkipViewSetHelper.bindActionButton(this,it,commonBusiness)
            }

        }
    }

    override fun onBindDataAfter(holder: ViewHolder, model: TimeSessionDataBo.ItemListBo?, position: Int) {
        // Both early returns leave the card and its action button without new click listeners.
        val itemBo: AxisItemBo = model?.itemBo ?: return
        // The handler is captured as a non-null local so the click lambda below can use it without
        // a null check.
        val commonHandler = commonBusiness ?: return

        commonBusiness?.bindItemClick(holder,model,position,1)

        // A pre-sell item's button goes to the calendar permission check with this card's
        // position. Any other item reuses the card's own click, set just above.
        holder.setOnClickListener(R.id.actionTv){
            if (itemBo.isPreSell) {
                commonHandler.checkCalendarPermission(holder, itemBo, position)
            }else{
                holder.itemView.performClick()
            }
        }
    }


}
