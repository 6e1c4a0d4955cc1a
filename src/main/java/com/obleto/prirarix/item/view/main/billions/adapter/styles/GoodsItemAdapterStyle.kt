/*
 * Adapts the item rows of a time-session list to one of two row layouts and supplies the shared
 * binding helpers those layouts call. The outer style turns the tab mode into a view type (3 gives
 * 4, anything else gives 1) and builds VersionD or VersionA for it. It also wraps the inherited
 * commonBusiness params in a CommonBusDisposeWrapper that carries the same view type. Before each
 * bind it sets the row's top padding, and a null model skips version binding. The wrapper forwards
 * its hooks and exposure reports to CommonBusParams and fills price, image, title and label views
 * looked up in the holder.
 */
package com.obleto.prirarix.item.view.main.billions.adapter.styles

import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.prirarix.utils.EmptyUtils
import com.prirarix.utils.SpanUtils
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.findViewInHolder
import com.prirarix.yunjicore.kt.isEmpty2
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.setPaddingPx
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.ResUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo
import com.obleto.prirarix.item.view.main.billions.adapter.Goods99SelectAdapter
import com.obleto.prirarix.item.view.main.billions.adapter.styles.version.VersionA
import com.obleto.prirarix.item.view.main.billions.adapter.styles.version.VersionD
import com.obleto.prirarix.item.widget.styles.CommonBusHandler
import com.obleto.prirarix.item.widget.styles.IAdapterStyle
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils
import com.obleto.report.monitor.utils.MonitorNetworkUtils

/**
 * tabMode is read on every resolveViewType call, so changing it changes the view type that later
 * calls to createAdapterStyle and provideCommonBusiness see.
 */
class GoodsItemAdapterStyle(axisTabMode: Int) : VersionStyleWrapper<CommonBusParams, TimeSessionDataBo.ItemListBo>() {

    @JvmField
    var tabMode = axisTabMode


    /**
     * Maps tab mode to view type: tabMode 3 yields 4, and any other value, for example 0 or 2,
     * yields 1; createAdapterStyle and the wrapper's bindLabelTags both branch on these two
     * numbers.
     */
    override fun resolveViewType(): Int {
        return when (tabMode) {
            3 ->{
                4
            }
            else -> {
                1
            }
        }
    }

    /**
     * Type 4 builds VersionD; every other type, including 1, falls back to VersionA.
     */
    override fun createAdapterStyle(viewType: Int): IAdapterStyle<ViewHolder, TimeSessionDataBo.ItemListBo> {
        return when (viewType) {
            4 -> {
                VersionD()
            }
            else -> {
                VersionA()
            }
        }
    }

    /**
     * Returns null when no commonBusiness is set; otherwise it builds a new wrapper on each call
     * and fixes the view type current at that moment into it.
     */
    override fun provideCommonBusiness(): CommonBusHandler<TimeSessionDataBo.ItemListBo>? {
        return commonBusiness?.let {
            CommonBusDisposeWrapper(it, resolveViewType())
        }
    }

    /**
     * Only position 0 gets the gap from Goods99SelectAdapter.getTopGap(), and getTopSkipFlag()
     * being true forces 0 for every row; for example, with a gap of 30 px and the flag false, row
     * 0 gets 30 and row 5 gets 0.
     */
    override fun onBindDataBefore(holder: ViewHolder, model: TimeSessionDataBo.ItemListBo?, position: Int) {
        val topSkipHeight = if(position==0){
            Goods99SelectAdapter.getTopGap()
        } else {
            0
        }
        // Padding is written on every bind, not just for row 0, so a recycled holder that last
        // showed row 0 drops the gap at other positions.
        holder.itemView.setPaddingPx(paddingTop = if (Goods99SelectAdapter.getTopSkipFlag()) 0 else topSkipHeight)
    }

    override fun onBindDataForViews(holder: ViewHolder, model: TimeSessionDataBo.ItemListBo?, position: Int) {
        // A null model returns before super, so the version style binds nothing for that row.
        if (model == null) {
            return
        }
        super.onBindDataForViews(holder, model, position)
    }

    /**
     * Holds the CommonBusParams that receive forwarded calls and the view type chosen by the outer
     * style, which bindLabelTags uses to pick its label layout.
     */
    class CommonBusDisposeWrapper(commonBusParams: CommonBusParams, @JvmField var viewType: Int) : CommonBusHandler<TimeSessionDataBo.ItemListBo> {

        companion object {

            /**
             * A non-null drawable becomes the left compound drawable at design-scaled sizes 46 and
             * 16; null clears the left drawable with zero sizes.
             */
            fun ViewHolder.setDrawableWithPadding(tvName: TextView, drawable: Drawable?) {

                if (drawable != null) {

                    ResUtils.setLeftDrawableObject(getContext(), tvName, drawable,
                            ViewModifyUtils.scaleValueWithDesign(46),
                            ViewModifyUtils.scaleValueWithDesign(16)
                    )
                }else{
                    ResUtils.setLeftDrawableObject(getContext(), tvName, null, 0, 0)
                }
            }
        }


        /**
         * All hook, exposure and atmosphere-label calls below go through this reference, so
         * replacing it redirects them.
         */
        var busParams: CommonBusParams = commonBusParams


        fun bindItemView(holder: ViewHolder, itemBo: ItemBo, position: Int) {
            busParams.reportItemExposure(holder, itemBo, position)
        }

        override fun onBindDataAfter(holder: ViewHolder, model: TimeSessionDataBo.ItemListBo?, position: Int) {
            busParams.onBindDataAfter(holder, model, position)
        }

        override fun onBindDataBefore(holder: ViewHolder, model: TimeSessionDataBo.ItemListBo?, position: Int) {
            busParams.onBindDataBefore(holder, model, position)
        }

        fun bindItemExtras(holder: ViewHolder, model: ItemBo) {
            busParams.bindAtmosphereLabel(holder,model)
        }

        /**
         * Uses one of two modes keyed on singlePriceLineImg. When it is set, both activity layouts
         * are shown, that image loads into the main image view, and the price lines are filled.
         * When it is empty, the layouts are hidden and the regular mall image is loaded.
         * activityImgLayout and activityLineLayout are read as non-null, so every layout passed
         * here must contain them.
         */
        fun bindPriceAndImage(holder: ViewHolder, itemBo: ItemBo, placeHolderId: Int, height: Float) {
            val activityImgLayout: ViewGroup = holder.getView(R.id.activityImgLayout)
            val activityLineLayout: ViewGroup = holder.getView(R.id.activityLineLayout)
            val ivCommodityImg: ImageView = holder.getView(R.id.iv_commodity_img)
            // One semibold typeface is shared by the reduction and activity price numbers.
            val tf = TypefaceUtils.getDinSemiBoldTypeface()
            if(EmptyUtils.isNotEmpty(itemBo.singlePriceLineImg)){
                activityImgLayout.visibility = View.VISIBLE
                activityLineLayout.visibility = View.VISIBLE
                ViewModifyUtils.setVisibility(ivCommodityImg, View.VISIBLE)
                UIUtils.setSizeWithRedress(ivCommodityImg, 0f, height, 0)
                ImageLoaderUtils.setImageRandomRound(itemBo.singlePriceLineImg,ivCommodityImg,4,placeHolderId,0,0)

                val ivActivityGoodsImg: AppCompatImageView? = holder.getView(R.id.iv_activity_goods_img)
                // The size check keeps an empty bigImgList from throwing on index 0.
                if (ivActivityGoodsImg != null && itemBo.bigImgList.size > 0) {
                    ImageLoaderUtils.setImageRandomRound(itemBo.bigImgList[0], ivActivityGoodsImg,4,placeHolderId,0,0)
                }
                val tvDailyPriceTitle: TextView? = holder.getView(R.id.tvDailyPriceTitle)
                tvDailyPriceTitle?.text = "日常"
                val tvDailyPrice: TextView? = holder.getView(R.id.tvDailyPrice)
                // The daily line and the after-activity line both show itemVipPrice, formatted by
                // CommonTools.formatDecimal after a space and a yen sign.
                tvDailyPrice?.text = " ¥" + CommonTools.formatDecimal(itemBo.itemVipPrice)
                val tvAfterActivityTitle: TextView? = holder.getView(R.id.tvAfterActivityTitle)
                tvAfterActivityTitle?.text = itemBo.activityEndText
                val tvAfterActivity: TextView? = holder.getView(R.id.tvAfterActivity)
                tvAfterActivity?.text = " ¥" + CommonTools.formatDecimal(itemBo.itemVipPrice)
                val tvDownTitle: TextView? = holder.getView(R.id.tvDownTitle)
                // The reduction title and value are blank together: for example, reducePrice 5
                // shows the fixed title and formatDecimal(5), while 0 or a negative value leaves
                // both empty.
                tvDownTitle?.text = if(itemBo.reducePrice > 0) {
                    "直降"
                }else{
                    ""
                }
                val tvDown: TextView? = holder.getView(R.id.tvDown)
                tvDown?.typeface = tf
                tvDown?.text = if(itemBo.reducePrice > 0){
                    CommonTools.formatDecimal(itemBo.reducePrice)
                }else{
                    ""
                }
                val tvActivityPriceTitle: TextView? = holder.getView(R.id.tvActivityPriceTitle)
                tvActivityPriceTitle?.text = itemBo.activityPriceText
                val tvActivityPrice: TextView? = holder.getView(R.id.tvActivityPrice)
                tvActivityPrice?.typeface = tf
                // The large activity price comes from landedPrice, not from itemVipPrice.
                tvActivityPrice?.text = CommonTools.formatDecimal(itemBo.landedPrice)
            }else{
                // The activity layouts are hidden here because a recycled holder may still show
                // them from an item that had a price-line image.
                activityImgLayout.visibility = View.GONE
                activityLineLayout.visibility = View.GONE
                val ivCommodityImgCompat: AppCompatImageView? = holder.getView(R.id.iv_commodity_img)
                if (ivCommodityImgCompat != null) {
                    ViewModifyUtils.setVisibility(ivCommodityImgCompat, View.VISIBLE)
                    UIUtils.setSizeWithRedress(ivCommodityImgCompat, 0f, height, 0)
                    // Example: on mobile data with mallImgCompress set, the compressed URL loads;
                    // with mallImgCompress empty, mallImg loads whatever the network type.
                    if (MonitorNetworkUtils.getNetworkType(holder.getContext()) == MonitorNetworkUtils.NetworkType.NETWORK_WIFI || TextUtils.isEmpty(itemBo.mallImgCompress)) {
                        ImageLoaderUtils.setImageRandomRound(itemBo.mallImg,ivCommodityImgCompat,4,placeHolderId,0,0)
                    } else {
                        //非wifi使用压缩图片
                        ImageLoaderUtils.setImageRandomRound(itemBo.mallImgCompress, ivCommodityImgCompat,4,placeHolderId,0,0)
                    }
                }

            }
        }


        /**
         * Prefers weekSaleMallImg; otherwise it loads mallImgCompress with no network check and no
         * fallback to mallImg, even when that string is empty.
         */
        fun bindWeekSaleImage(holder: ViewHolder, itemBo: ItemBo, placeHolderId: Int, height: Float) {
            val ivCommodityImg: AppCompatImageView? = holder.getView(R.id.iv_commodity_img)
            if(ivCommodityImg != null){
                ViewModifyUtils.setVisibility(ivCommodityImg, View.VISIBLE)
                UIUtils.setSizeWithRedress(ivCommodityImg, 0f, height, 0)
                if(!TextUtils.isEmpty(itemBo.weekSaleMallImg)){
                    ImageLoaderUtils.setImageRandomRound(itemBo.weekSaleMallImg, ivCommodityImg,4,placeHolderId,0,0)
                }else{

                    ImageLoaderUtils.setImageRandomRound(itemBo.mallImgCompress, ivCommodityImg,4,placeHolderId,0,0)
                }
            }
        }


        /**
         * The title text and its labels come from TitleLabelHelper, which is given the merged
         * tags, item id and recommend text; the bold flag is applied as fake bold on the title's
         * paint.
         */
        fun bindTitleAndSellPoint(holder: ViewHolder, model: ItemBo, bold: Boolean) {
            val tvCommodityName: AppCompatTextView? = holder.getView(R.id.tv_commodity_name)
            if(tvCommodityName != null){
                // A new helper is made for each bind, so no label state carries over between rows.
                val titleManager = TitleLabelHelper()
                titleManager.setTitleLabels(model.mergeItemTags,tvCommodityName,model.itemId,model.recommend)
                tvCommodityName.paint.isFakeBoldText = bold
            }
            val tvNamePrice: AppCompatTextView? = holder.getView(R.id.tv_name_sell_point)
            if(tvNamePrice != null){
                // The view is hidden when sellingPointStr is empty, but its text is still reset,
                // so no stale text stays on a recycled view.
                tvNamePrice.visibility = if(model.sellingPointStr.isNotEmpty()) View.VISIBLE else View.GONE
                val spanUtil = SpanUtils().append(model.sellingPointStr)
                tvNamePrice.text = spanUtil.create()
            }

            val tvNameSgsJc: AppCompatTextView? = holder.getView(R.id.tv_name_sgs_jc)
            if(tvNameSgsJc != null){
                // The same hide-and-reset rule applies to sgsPoint.
                tvNameSgsJc.visibility = if(model.sgsPoint.isNotEmpty()) View.VISIBLE else View.GONE
                val spanUtil = SpanUtils().append(model.sgsPoint)
                tvNameSgsJc.text = spanUtil.create()
            }

        }

        /**
         * Unlike bindTitleAndSellPoint, the title here is the plain recommend text with no tag
         * labels, and the sgsPoint view is left untouched.
         */
        fun bindRecommendTitle(holder: ViewHolder, model: ItemBo, bold: Boolean) {
            val tvCommodityName: AppCompatTextView? = holder.getView(R.id.tv_commodity_name)
            if(tvCommodityName != null){
                tvCommodityName.text = model.recommend
                tvCommodityName.paint.isFakeBoldText = bold
            }
            val tvNamePrice: AppCompatTextView? = holder.getView(R.id.tv_name_sell_point)
            if(tvNamePrice != null){
                tvNamePrice.visibility = if(model.sellingPointStr.isNotEmpty()) View.VISIBLE else View.GONE
                tvNamePrice.text = SpanUtils().append(model.sellingPointStr).create()
            }

        }

        /**
         * The note image view is shown and loaded only when noteImgUrl is non-empty; otherwise it
         * is set to GONE and no load starts.
         */
        fun bindNoteImage(holder: ViewHolder, itemBo: ItemBo) {
            val ivZhongcao: AppCompatImageView? = holder.getView(R.id.iv_zhongcao)

            if(ivZhongcao != null){
                ivZhongcao.visibility = if(!TextUtils.isEmpty(itemBo.noteImgUrl)) View.VISIBLE else View.GONE
                if(!TextUtils.isEmpty(itemBo.noteImgUrl)) ImageLoaderUtils.setImage(itemBo.noteImgUrl,ivZhongcao)
            }
        }

        /**
         * Visibility 0 and 8 are the View.VISIBLE and View.GONE values: the organic label image
         * loads only when its URL is non-empty.
         */
        fun bindOrganicLabel(holder: ViewHolder, model: ItemBo) {
            val labelView= holder.findViewInHolder<ImageView>(R.id.yjjxIv)
            labelView?.apply {
                if (model.yjOrganicItemLabelImg.isNotEmpty()) {
                    ViewModifyUtils.setVisibility(this, 0)
                    ImageLoaderUtils.loadImg(model.yjOrganicItemLabelImg, this)
                } else {
                    ViewModifyUtils.setVisibility(this, 8)
                }
            }

        }
        /**
         * This method writes to the same yjjxIv view as bindOrganicLabel, so if both run on one
         * holder, the later call decides that view's visibility.
         */
        fun bindLabelTags(holder: ViewHolder, model: ItemBo) {
            val labelView= holder.findViewInHolder<ImageView>(R.id.yjjxIv)
            labelView?.apply {
                // The large label shows only when there is no price-line image and no time label;
                // when either exists, the small label branches below are used instead.
                if (model.yjJxItemLabelImg.isNotEmpty() && EmptyUtils.isEmpty(model.singlePriceLineImg) && model.timeLabelImg.isEmpty2()) {
                    ViewModifyUtils.setVisibility(this, 0)
                    ImageLoaderUtils.loadImg(model.yjJxItemLabelImg, this)
                } else {
                    ViewModifyUtils.setVisibility(this, 8)
                }
            }

            // View type 1 (VersionA rows) shows the small label as a left drawable on the title;
            // every other type places it in one of two separate image views.
            if(1 == viewType){
                val titleView = holder.findViewInHolder<TextView>(R.id.tv_commodity_name)
                titleView?.apply{
                    if((EmptyUtils.isNotEmpty(model.singlePriceLineImg) || EmptyUtils.isNotEmpty(model.timeLabelImg)) && model.yjJxItemLabelSmallImg.isNotEmpty()){
                        // The drawable is applied inside the download callback, after it is
                        // delivered, and setDrawableWithPadding clears the left drawable if the
                        // callback's value is null.
                        ImageLoaderUtils.downLoadDrawable(holder.getContext(), model.yjJxItemLabelSmallImg, 0, 0) {
                           holder.setDrawableWithPadding(this, it)
                        }

                    }else{
                        // Clearing the left drawable here removes a label left on a recycled title
                        // by an earlier item.
                        ResUtils.setLeftDrawableObject(holder.getContext(), this, null, 0, 0)
                    }
                }
            }else{

                // The comparison ignores case, so "a" and "A" both select the first tag view, and
                // any other value selects the second.
                val isTypeA = "A".equals(model.weekSaleBenefitTextAB, true)
                val labelTagView = holder.findViewInHolder<ImageView>(R.id.yjjxTagIv)
                labelTagView?.apply {
                    // This condition differs from the one on yjjxTagIvTwo only in the isTypeA
                    // term, so when the shared part holds, exactly one of the two tag views is
                    // visible.
                    if((EmptyUtils.isNotEmpty(model.singlePriceLineImg) || EmptyUtils.isNotEmpty(model.timeLabelImg)) && model.yjJxItemLabelSmallImg.isNotEmpty() && isTypeA){
                        ViewModifyUtils.setVisibility(this, 0)
                        ImageLoaderUtils.loadImg(model.yjJxItemLabelSmallImg, this)
                    }else{
                        ViewModifyUtils.setVisibility(this, 8)
                    }
                }

                val labelTagViewTwo = holder.findViewInHolder<ImageView>(R.id.yjjxTagIvTwo)
                labelTagViewTwo?.apply {
                    if((EmptyUtils.isNotEmpty(model.singlePriceLineImg) || EmptyUtils.isNotEmpty(model.timeLabelImg)) && model.yjJxItemLabelSmallImg.isNotEmpty() && !isTypeA){
                        ViewModifyUtils.setVisibility(this, 0)
                        ImageLoaderUtils.loadImg(model.yjJxItemLabelSmallImg, this)
                    }else{
                        ViewModifyUtils.setVisibility(this, 8)
                    }
                }
            }

        }
    }

}
