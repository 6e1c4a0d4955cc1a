/*
 * Sets up a timeline goods item style: resolveViewType reports 5, createAdapterStyle hands back a
 * VersionE built from fragmentType, and provideCommonBusiness wraps the inherited commonBusiness
 * in a CommonBusDisposeWrapper. The wrapper forwards the before-bind and after-bind hooks and item
 * clicks to that CommonBusParams. It also offers helpers that fill a ViewHolder's commodity image
 * and its name and selling-point text views. onBindDataForViews stops before any binding when the
 * item is null.
 */
package com.obleto.prirarix.item.view.main.billions.adapter.styles

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.prirarix.utils.SpanUtils
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo
import com.obleto.prirarix.item.view.main.billions.adapter.styles.version.VersionE
import com.obleto.prirarix.item.widget.styles.CommonBusHandler
import com.obleto.prirarix.item.widget.styles.IAdapterStyle
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils

/**
 * fragmentType is read each time createAdapterStyle runs, so a change to it only affects styles
 * created after the change.
 */
class JKGoodsItemAdapterStyle(var fragmentType: Int)
    :VersionStyleWrapper<CommonBusParams, TimeSessionDataBo.ItemListBo>() {

    /**
     * Holds one CommonBusParams and routes the bind hooks and clicks to it.
     */
    class CommonBusDisposeWrapper
        (commonBusParams: CommonBusParams , viewType: Int) : CommonBusHandler<TimeSessionDataBo.ItemListBo> {
        // This is the single target of every forwarded call, and getCommonBusiness2 returns this
        // same object.
        private var commonBusiness: CommonBusParams = commonBusParams

        private val drawableCache = mutableMapOf<Int, ArrayList<Drawable?>>()

        //点击事件处理
        fun handleItemClick(holder: ViewHolder, itemBo: ItemBo, position: Int) {
            // Clicks get no handling of their own here; the holder, item and position are passed
            // unchanged to checkCalendarPermission.
            getCommonBusiness2().checkCalendarPermission(holder, itemBo, position)
        }

        //暴露访问原始的 CommonBusParams对象
        fun getCommonBusiness2(): CommonBusParams {
            return commonBusiness
        }

        private var viewType: Int = viewType

        //绑定之后交给公共业务处理
        override fun onBindDataAfter(holder: ViewHolder, itemBo: TimeSessionDataBo.ItemListBo?, position: Int) {
            this.commonBusiness.onBindDataAfter(holder, itemBo, position)
        }

        //绑定之前交给公共业务处理
        override fun onBindDataBefore(holder: ViewHolder, itemBo: TimeSessionDataBo.ItemListBo?, position: Int) {
            this.commonBusiness.onBindDataBefore(holder, itemBo, position)
        }

        /**
         * 设置商品图片 加载
         */
        fun bindCommodityImage(holder: ViewHolder, itemBo: ItemBo, @DrawableRes placeHolder: Int, radisue:Float) {
            val layoutImg = holder.getView<ViewGroup>(R.id.activityImgLayout)
            val layoutTips = holder.getView<ViewGroup>(R.id.activityLineLayout)
            val ivCommodityImg = holder.getView<ImageView>(R.id.iv_commodity_img)
            // Both activity layouts are hidden on every bind, so a reused holder does not keep one
            // shown from an earlier item.
            layoutImg.visibility = View.GONE
            layoutTips.visibility = View.GONE

            holder.getView<AppCompatImageView>(R.id.iv_commodity_img)?.run {
                // A value of 0 equals View.VISIBLE, so the image is shown again even if a previous
                // bind hid it.
                ViewModifyUtils.setVisibility(this, 0)

                UIUtils.setSizeWithRedress(this, 0f, radisue)
                // The image comes from itemBo.mallImg, and placeHolder is the drawable resource
                // passed by the caller.
                ImageLoaderUtils.setImageRandomRound(itemBo.mallImg, this, 4, placeHolder, 0, 0)
            }

        }

        fun bindNameAndSellingPoint(holder: ViewHolder, model: ItemBo, bold: Boolean) {
            holder.getView<AppCompatTextView>(R.id.tv_commodity_name)?.run {
                // The title is built from the item's merged tags, id and name, and bold is applied
                // afterwards to the paint of the same view.
                TitleLabelHelper().setTitleLabels(
                    model.mergeItemTags,
                    this,
                    model.itemId,
                    model.itemName
                )

                paint.isFakeBoldText = bold
            }

            holder.getView<AppCompatTextView>(R.id.tv_name_sell_point)?.run{
                // Each extra line is hidden when isNotEmpty reports false for its string, but its
                // text is still set.
                visibility =  if(model.sellingPointStr.isNotEmpty()) View.VISIBLE else View.GONE
                text = SpanUtils().append(model.sellingPointStr).create()
            }
            holder.getView<AppCompatTextView>(R.id.tv_name_sgs_jc)?.run{
                visibility =  if(model.sgsPoint.isNotEmpty()) View.VISIBLE else View.GONE
                text = SpanUtils().append(model.sgsPoint).create()
            }

        }

        companion object
    }



    override fun resolveViewType(): Int {

        // This fixed type is also passed into every wrapper that provideCommonBusiness builds.
        return  5
    }

    //获取公共业务处理
    override fun provideCommonBusiness():CommonBusHandler<TimeSessionDataBo.ItemListBo>? {
       // A null commonBusiness yields a null handler; otherwise every call builds a new wrapper.
       return commonBusiness?.run {
            CommonBusDisposeWrapper(this, this@JKGoodsItemAdapterStyle.resolveViewType())
       }
    }

    //创建适配器的样式类
    override fun createAdapterStyle(viewType: Int): IAdapterStyle<ViewHolder, TimeSessionDataBo.ItemListBo> {
        // The viewType argument is not used, so every view type gets a VersionE.
        return VersionE(fragmentType)
    }

    override fun onBindDataForViews(holder: ViewHolder, itemBo: TimeSessionDataBo.ItemListBo?, position: Int) {
        // Returning here skips super, so a null item leaves the holder's views as they were.
        if(itemBo== null) return //没有数据时不绑定
        super.onBindDataForViews(holder,itemBo, position)
    }

}
