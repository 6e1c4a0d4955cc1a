/*
 * Builds the pages of a share card for a goods item, where each page pairs item pictures with a QR
 * code, a price, user details and shop details. The constructor turns the item data into an
 * ordered list of page models: single-picture, multi-picture, brand and material pages.
 * getPageLayoutId, onCreateChildView and createBindDataObject then map each view type to a frame,
 * a content layout and a binder. The binders are inner classes that read adapter state such as
 * pageType, the QR code and the page models. Each page binder combines the shared BaseBindData
 * parts (head, user, subtitle, marks, sale time) with ShopInfoBindData and, where used,
 * NewMarkBindData. Several views are rescaled after layout against the cached height of
 * fl_container, so that height must be measured before the scaling runs.
 */
package com.obleto.prirarix.personalized.comm.share.newqrcode

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.utils.EmptyUtils
import com.prirarix.utils.SpanUtils
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ConstraintHelper
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.choose
import com.prirarix.yunjicore.kt.isNotNullOrEmpty
import com.prirarix.yunjicore.kt.runAfterMeasured
import com.prirarix.yunjicore.kt.setPaddingValues
import com.prirarix.yunjicore.kt.setTextSizeDp
import com.prirarix.yunjicore.kt.setViewSize
import com.prirarix.yunjicore.kt.sizeAfterOffset
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.DateUtils
import com.prirarix.yunjicore.utils.ResUtils
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.GoodsQrCodeBo
import com.obleto.prirarix.personalized.bo.item.interfaces.ItemMarkUtils
import com.obleto.prirarix.personalized.bo.shop.SgsSpecialTag
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils
import com.obleto.prirarix.personalized.view.CircleImageView
import com.obleto.prirarix.personalized.view.QrCodeMarkView
import com.obleto.prirarix.personalized.view.SalesItemView
import com.obleto.prirarix.personalized.view.kt.ShareServiceLabelView

/**
 * 类描述：商详二维码扩展Adapter
 */
class ItemQrCodeAdapter : BaseQrCodeAdapter<GoodsQrCodeBo.DataBean> {
    // 分享页面的类型
    var pageType: Int = 0

    /**
     * pageType is assigned before initPageData runs, so the page list and every binder created
     * later see the same value. Value 1 switches binders to a white background, a fitted main
     * picture, a two-line subtitle and hidden quote marks.
     */
    constructor(bean: GoodsQrCodeBo.DataBean?, qrCodeBitmap: Bitmap?, pageType: Int = 0) : super(bean, qrCodeBitmap) {
        this.pageType = pageType
        initPageData(qrCodeData)
    }

    /**
     * Every view type shares one frame layout; the view types differ only in the content that
     * onCreateChildView inflates into it.
     */
    override fun getPageLayoutId(viewType: Int): Int {
        return R.layout.view_pager_share_frame
    }


    /**
     * The content layout is inflated into content_cl only when content_cl is a ViewGroup and the
     * id is positive. View type 4 maps to 0, so its frame stays empty, which matches the null
     * binder that createBindDataObject returns for that type.
     */
    override fun onCreateChildView(childPageView: ViewGroup, viewType: Int, position: Int) {
        val contentCl: View = childPageView.findViewById(R.id.content_cl)
        if (pageType == 1) {
            contentCl.setBackgroundResource(R.color.white)
        }
        if (contentCl is ViewGroup) {
            val contentLayoutId = getContentLayoutId(viewType)
            if (contentLayoutId > 0) {
                View.inflate(childPageView.context, contentLayoutId, contentCl)
            }
        }

    }


    /**
     * These view types match the ones initPageData assigns: 0 single, 1 multi, 2 brand, 3
     * material. The numbers 10001 and 20001 become the first ids of the icon views that
     * MultiBindData generates, so the two multi-picture types number their children from different
     * bases.
     */
    override fun createBindDataObject(parentView: ViewGroup, viewType: Int): IBindData<GoodsQrCodeBo.DataBean>? {
        return when (viewType) {
            1 -> MultiBindData(parentView, 10001, pageType)
            2 -> BrandBindData(parentView, pageType)
            3 -> MultiBindData(parentView, 20001, pageType)
            4 -> null
            else -> SingleBindData(parentView, pageType)
        }
    }


    /**
     * 按父容器高度等比调整View的高度、上下外边距和上下内边距
     */
    private fun adapterViewSizeOfVertical(view: View?, originalHeightDp: Int = 520,
                                          heightCallback: ((Int) -> Unit)? = null) {
        if (view == null) return
        // Posting defers the work until a later main-thread pass, when the parent chain can report
        // a measured height to heightOfParent.
        view.post {
            (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                if (params.height != 0 && params.height != ViewGroup.LayoutParams.WRAP_CONTENT && params.height != ViewGroup.LayoutParams.MATCH_PARENT) {
                    // Only a fixed pixel height is rescaled; 0, WRAP_CONTENT and MATCH_PARENT are
                    // left alone so that constraint-driven or content-driven sizes stay as they
                    // are. The callback receives the new height only in this branch.
                    params.height = adapterSize(view, originalHeightDp, this@ItemQrCodeAdapter, params.height)
                    heightCallback?.invoke(params.height)
                }
                // Top and bottom margins are scaled with the same ratio as the height, but only
                // when they are nonzero.
                if (params.topMargin != 0) {
                    params.topMargin = adapterSize(view, originalHeightDp, this@ItemQrCodeAdapter, params.topMargin)
                }
                if (params.bottomMargin != 0) {
                    params.bottomMargin = adapterSize(view, originalHeightDp, this@ItemQrCodeAdapter, params.bottomMargin)
                }
                // Assigning the params back requests a new layout with the scaled values.
                view.layoutParams = params
            }
            // Nonzero top and bottom padding are scaled with the same ratio as the height and
            // margins.
            view.setPaddingValues(paddingTop = if (view.paddingTop != 0) adapterSize(view, originalHeightDp, this@ItemQrCodeAdapter, view.paddingTop) else -10000, paddingBottom = if (view.paddingBottom != 0) adapterSize(view, originalHeightDp, this@ItemQrCodeAdapter, view.paddingBottom) else -10000)
        }
    }

    /**
     * Converts the pixel value to dp, multiplies it by the container height and divides by
     * originalHeightDp, so a value laid out for a 520-high container grows or shrinks in
     * proportion. Example: a container of 1040 and a value that px2dp turns into 20 gives 1040 *
     * 20 / 520 = 40. The multiplication runs before the integer division, which keeps precision.
     * When no container height is found, the original pixels are returned unchanged.
     */
    private fun adapterSize(view: View, originalHeightDp: Int, adapter: ItemQrCodeAdapter, originalPx: Int): Int {
        var heightOfParent = adapter.heightOfParent(view.parent as? View)
        return if (heightOfParent!=0) heightOfParent * DpUtil.px2dp(originalPx)/originalHeightDp else originalPx
    }

    // 缓存的fl_container高度
    private var mParentHeight = 0

    /**
     * Walks up the parents until it reaches fl_container and caches that view's measured height in
     * mParentHeight. Reaching qr_code_content_vp or the top of the tree first gives 0. A cached 0
     * does not count as a hit, so the walk repeats on later calls until layout has produced a
     * height. The cache belongs to the adapter, so every page is scaled against the first nonzero
     * fl_container height found.
     */
    private fun heightOfParent(view: View?): Int{
        if (mParentHeight != 0) return mParentHeight
        if (view == null) return 0

        return if (view.id == R.id.fl_container) {
            mParentHeight = view.measuredHeight
            mParentHeight
        } else  if (view.id == R.id.qr_code_content_vp) return 0
        else heightOfParent(view.parent as? View)
    }

    /**
     * Uses the same type mapping as createBindDataObject; types 1 and 3 share the multi-picture
     * layout and differ only in their starting view id.
     */
    private fun getContentLayoutId(viewType: Int): Int {
        return when (viewType) {
            1 -> R.layout.view_page_share_multi
            2 -> R.layout.view_page_share_brand
            3 -> R.layout.view_page_share_multi
            4 -> 0
            else -> R.layout.view_page_share_single
        }
    }

    /**
     * Page order comes from insertion order: single pages are appended first, then the multi,
     * brand and material pages are placed by index. Example: not earnest, 5 images, a brand image
     * and one material list. The singles take 0–4, multi goes to 1, brand to 2 and material to 1,
     * which gives single, material, multi, brand, then the remaining singles.
     */
    private fun initPageData(goodsQrCodeBo: GoodsQrCodeBo.DataBean?) {
        if (goodsQrCodeBo == null) {
            return
        }

        var imgSize = goodsQrCodeBo.itemImages.size
        // The leading supermarket image is removed from the bean's own list, so none of the pages
        // below contain it, and imgSize keeps the shortened count.
        if (goodsQrCodeBo.isContainSupermarketImg && imgSize > 0) {
            goodsQrCodeBo.itemImages.removeAt(0)
            imgSize -= 1
        }

        /**
         * 初始化单图页面
         */
        goodsQrCodeBo.itemImages?.forEach {
            // Each remaining image gets its own viewType 0 page that holds only that image.
            addPagerModel(QrCodePageModel(viewType = 0, iconImages = arrayListOf(it)))
        }

        /**
         * 初始化多图页面，放在第二页
         * isEarnest且图片不少于4张：去掉第一张
         * 非isEarnest：取全部图片
         */
        if (imgSize >= 3) {
            // An earnest item needs at least 4 images and drops the first one, so an earnest item
            // with exactly 3 images gets no multi page. subList returns a view over the same list,
            // not a copy.
            if (goodsQrCodeBo.isEarnest && imgSize >= 4) {
                var iconImages = goodsQrCodeBo.itemImages.subList(1, goodsQrCodeBo.itemImages.size)
                addPagerModel(1, QrCodePageModel(viewType = 1, iconImages = iconImages))
            } else if (!goodsQrCodeBo.isEarnest) {
                // A non-earnest item passes the whole list, which MultiBindData later cuts to four
                // pictures.
                var iconImages = goodsQrCodeBo.itemImages
                addPagerModel(1, QrCodePageModel(viewType = 1, iconImages = iconImages))
            }
        }

        /**
         * 初始化品牌页
         */
        if (!TextUtils.isEmpty(goodsQrCodeBo.brandAuthImg)) {
            // The brand page carries the full image list, but BrandBindData shows only the first
            // image.
            var iconImages = goodsQrCodeBo.itemImages
            val pageModel = QrCodePageModel(viewType = 2, iconImages = iconImages)
            if (imgSize >= 2) {
                // The index puts the brand page right after the multi page when one exists. Two
                // images, or an earnest item with 3, give index 1 because there is no multi page;
                // any other count of 3 or more gives 2.
                addPagerModel(if (goodsQrCodeBo.isEarnest && imgSize < 4) 1 else if (imgSize < 3) 1 else 2, pageModel)
            } else {
                // With 0 or 1 images there is no multi page to follow, so the brand page goes to
                // the end.
                addPagerModel(pageModel)
            }
        }

        /**
         * 素材图
         */
        var isFirst = false
        // Each entry is itself an image list, and null or empty entries are skipped. The first
        // non-empty entry is placed at index 1, ahead of any multi or brand page placed above;
        // later entries are appended at the end.
        goodsQrCodeBo.materialImgList?.forEach {
            if (!it.isNullOrEmpty() && !isFirst) {
                addPagerModel(1, QrCodePageModel(viewType = 3, iconImages = it))
                isFirst = true
            } else if (!it.isNullOrEmpty() && isFirst) {
                addPagerModel(QrCodePageModel(viewType = 3, iconImages = it))
            }
        }
    }

    /**
     * Binder for a single-picture page. The shop-info and promotion-mark helpers are built on the
     * same page view, so each finds its own ids inside it.
     */
    inner class SingleBindData(pageView: View?, pageType: Int) : BaseBindData(pageView, pageType) {

        /**
         * The context used to create the SalesItemView children in refreshSaleView.
         */
        var mContext: Context? = pageView?.context

        val mShopInfoBindData = ShopInfoBindData(pageView, pageType)

        val mNewMarkBindData = NewMarkBindData(pageView)

        //图
        var iconIv: ImageView? = pageView?.findViewById(R.id.shop_icon_iv)
        //标志
        var ivSgsTag: ImageView? = pageView?.findViewById(R.id.ivSgsTag)
        var pageContentLy: View? = pageView?.findViewById(R.id.pageContentLy)
        var maskView: View? = pageView?.findViewById(R.id.maskView)
        var llSalesLy: LinearLayout? = pageView?.findViewById(R.id.llSalesLy)
        var priceTv: TextView? = pageView?.findViewById(R.id.shop_price_tv_single)
        var markView: QrCodeMarkView? = pageView?.findViewById(R.id.mask_group_num)
        /**
         * Same id as qrCodeDesTv in ShopInfoBindData; this binder writes the group-buy label into
         * it.
         */
        val priceLabelTv: TextView? = pageView?.findViewById(R.id.shop_qrcode_des_tv) as? TextView

        /**
         * The order matters: the group-buy block runs last, so its texts win over anything set
         * earlier. The main picture uses the adapter's pageType, not the one passed to this
         * binder.
         */
        override fun bindData(adapter: BaseQrCodeAdapter<GoodsQrCodeBo.DataBean>, data: GoodsQrCodeBo.DataBean?, position: Int) {
            super.bindData(adapter, data, position)
            mNewMarkBindData.bindData(adapter, data, position)
            setShopIcon(position, this@ItemQrCodeAdapter.pageType)
            setSgsTags(data)//标志
            mShopInfoBindData.bindData(adapter, data, position)
            if (data?.isGroupBuy == true) {
                priceTv?.visibility = View.VISIBLE
                markView?.visibility = View.VISIBLE
                val normalSkuMinSpecPrice = data.itemBizWordsBo.normalSkuMinSpecPrice
                // Shows the lowest normal SKU price in the single-price string, next to the
                // group-buy price.
                priceTv?.text = Cxt.getStr(R.string.goods_scan_code_single_price, CommonTools.formatMoney(normalSkuMinSpecPrice))
                val text = Cxt.getStr(R.string.goods_scan_code_group_num, data.itemBizWordsBo.groupNum)
                markView?.setMarkTexts(arrayOf(Cxt.getStr(R.string.goods_scan_code_group_buy), text), R.color.text_EE2532)
                priceLabelTv?.text = Cxt.getStr(R.string.goods_scan_code_group_buy_price)
            }
        }

        /**
         * Sizes the certification tag and the sales tags relative to the main picture, so both
         * wait until iconIv has a measured width.
         */
        private fun setSgsTags(data: GoodsQrCodeBo.DataBean?) {
            if (EmptyUtils.isEmpty(data?.sgsIcon)) {
                ivSgsTag?.visibility = View.GONE
            } else {
                ivSgsTag?.visibility = View.VISIBLE
                // radio is the icon's measured width divided by the value from ScreenUtils.d(),
                // and the base sizes 76 and 12 are scaled by it. Example: a 540-wide icon and a
                // divisor of 1080 give radio 0.5, so the tag side is half of
                // convertNormalPx2Px(76). The block returns true only once a width is available.
                iconIv?.runAfterMeasured {
                    if (measuredWidth > 0) {
                        val i = measuredWidth.toDouble()
                        val windowWidth = ScreenUtils.d()
                        val radio = i / windowWidth
                        val length = (CommonTools.convertNormalPx2Px(76) * radio).toInt()
                        ivSgsTag?.layoutParams?.width = length
                        ivSgsTag?.layoutParams?.height = length
                        // setMargins applies only when the tag's params are ConstraintLayout
                        // params; otherwise only the width and height change.
                        val params = ivSgsTag?.layoutParams as? ConstraintLayout.LayoutParams
                        params?.setMargins(0, (CommonTools.convertNormalPx2Px(12) * radio).toInt(), (CommonTools.convertNormalPx2Px(12) * radio).toInt(), 0)
                        return@runAfterMeasured true
                    }
                    false
                }
                // The image request is issued right away, while the size change waits for
                // measurement.
                ImageLoaderUtils.setImage(data?.sgsIcon, ivSgsTag)
            }
            if (EmptyUtils.isEmpty(data?.sgsSpecialTag)) {
                return
            }
            // Clearing the container first stops a second bind from stacking duplicate sales
            // views.
            llSalesLy?.removeAllViews()
            iconIv?.runAfterMeasured {
                if (measuredWidth > 0) {
                    val i = measuredWidth.toDouble()
                    val windowWidth = ScreenUtils.d()
                    val radio = i / windowWidth
                    val params = llSalesLy?.layoutParams as? ConstraintLayout.LayoutParams
                    // Right and bottom margins scale with radio, the same way as the tag margins.
                    params?.setMargins(0, 0, (CommonTools.convertNormalPx2Px(12) * radio).toInt(), (CommonTools.convertNormalPx2Px(12) * radio).toInt())

                    // The tags are copied into a new list and added one by one in their original
                    // order.
                    val salesList = java.util.ArrayList<SgsSpecialTag>()
                    salesList.addAll(data!!.sgsSpecialTag)
                    salesList.forEach {
                        refreshSaleView(it, radio)
                    }
                    return@runAfterMeasured true
                }
                false
            }
        }

        /**
         * Every size is scaled by radio. Example: radio 0.5 gives a prefix icon of 8, a text size
         * of 7 (14 * 0.5, truncated to an int) and a corner radius of 7f.
         */
        private fun refreshSaleView(salesTag: SgsSpecialTag, radio: Double) {
            val saleView = SalesItemView(mContext)
            //初始化一些展示的样式,单位是px为了尽量保持一致
            saleView.initPrefixIcon((16 * radio).toInt(), 2, 3, 2, salesTag.backgroundColor)
            val textSize = (14 * radio).toInt()
            saleView.initPrefixText(3, 3, textSize)
            //背景色
            if (TextUtils.isEmpty(salesTag.backgroundColor)) {
                // The default is written back into the tag object, so the tag carries this color
                // from then on.
                salesTag.backgroundColor = "#73221506";
            }
            saleView.setBackground(ShapeBuilder()
                    .setSolidColor(salesTag.backgroundColor)
                    .setCornerRadius(14f * radio.toFloat()).build())

            // The suffix background uses a fixed 10f corner and is not scaled by radio.
            saleView.getSuffixTv().background = ShapeBuilder()
                    .setSolidColorRes(R.color.white)
                    .setCornerRadius(10f)
                    .build()
            saleView.initSuffixText(0, 2, 2, 2, textSize)
            saleView.bindTag(salesTag, null)

            val linearParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            // Here radio is applied before the px conversion, unlike the margins above. Example:
            // radio 0.5 converts 4.
            linearParams.bottomMargin = CommonTools.convertNormalPx2Px((8 * radio).toInt())
            linearParams.gravity = Gravity.RIGHT
            llSalesLy?.addView(saleView, linearParams)
        }

        /**
         * Takes the first image of the page model at this position. pageType 1 restyles the page
         * and fits a downloaded bitmap into the view; other types load the url with a square
         * placeholder. An empty url leaves the view untouched.
         */
        fun setShopIcon(position: Int, pageType: Int){
            val pageModel = getPageModel(position)
            val url = pageModel?.getIconImage(0)
            if (EmptyUtils.isNotEmpty(url)){
                if (pageType == 1) {
                    pageContentLy?.setBackgroundColor(ResUtils.getColor(R.color.bg_ffffff))
                    maskView?.setBackgroundColor(ResUtils.getColor(R.color.transparent))
                    iconIv?.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
                    // The download starts only once the height is known, so the scale below uses
                    // real view sizes.
                    iconIv?.runAfterMeasured {
                        if (measuredHeight > 0) {
                            ImageLoaderUtils.downLoadBitmap(Cxt.get(), url) { bitmap ->
                                if (bitmap == null) return@downLoadBitmap
                                // Scales so the bitmap's longer side fills the matching view side.
                                // Example: an 800×400 bitmap in a 600×600 view gives scale 0.75
                                // and a 600×300 result; 400×800 uses the height instead and gives
                                // 300×600. A square bitmap takes the height branch.
                                val scale = if (bitmap.width > bitmap.height) measuredWidth.toFloat() / bitmap.width else measuredHeight.toFloat() / bitmap.height
                                val newWidth = bitmap.width * scale
                                val newHeight = bitmap.height * scale
                                // The true flag turns on filtering for smoother scaling.
                                val scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth.toInt(), newHeight.toInt(), true)
                                val drawable = BitmapDrawable(Cxt.get().getResources(), scaledBitmap)
                                iconIv?.setImageDrawable(drawable)
                            }
                            return@runAfterMeasured true
                        }

                        return@runAfterMeasured false
                    }
                } else
                    ImageLoaderUtils.setImageDefaultWithConfig565(
                            url
                            , iconIv,
                            R.drawable.placeholde_square
                    )
            }
        }

    }



    /**
     * Binder for multi-picture pages (view types 1 and 3). It stacks up to four square pictures
     * vertically in multi_container_cl.
     */
    inner class MultiBindData @JvmOverloads constructor(pageView: View?, initViewId:Int, pageType: Int) : BaseBindData(pageView, pageType) {
        /**
         * The id for the first generated icon view; each later view gets the next integer.
         */
        var initViewId = initViewId

        val mShopInfoBindData = ShopInfoBindData(pageView, pageType)
        val mNewMarkBindData = NewMarkBindData(pageView)

        //容器
        val containerCl: ConstraintLayout? = pageView?.findViewById(R.id.multi_container_cl)

        override fun bindData(adapter: BaseQrCodeAdapter<GoodsQrCodeBo.DataBean>, data: GoodsQrCodeBo.DataBean?, position: Int) {
            super.bindData(adapter, data, position)
            mNewMarkBindData.bindData(adapter, data, position)
            mShopInfoBindData.bindData(adapter, data, position)
            addIconViews(position)
        }

        fun addIconViews(position: Int) {
            val container = containerCl ?: return
            val pageModel = getPageModel(position)

            // Gives ids 10001, 10002 and so on for type 1, and 20001 and so on for type 3.
            var preId: Int = initViewId
            pageModel?.iconImages?.forEachIndexed { index, url ->
                val view = View.inflate(container.context, R.layout.view_pager_share_icon, null)
                view.id = preId

                //新增View
                val params = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0)
                // A MATCH_PARENT width, a height of 0 and the "h,1:1" ratio make the height equal
                // the width, so each picture is square.
                params.dimensionRatio = "h,1:1"

                //布局参数
                if (index == 0) {
                    // 0 is ConstraintLayout's PARENT_ID, which pins the first view to the top of
                    // the container.
                    params.topToTop = 0
                } else {
                    var topMarginValue = ViewModifyUtils.convertVerticalPx2NormalPx(2)
                    params.topMargin = topMarginValue
                    // preId - 1 is the id of the previous view, because preId is incremented only
                    // after each add; there is a small gap between pictures.
                    params.topToBottom = preId - 1
                }

                //设置图片
                if (EmptyUtils.isNotEmpty(url)) {
                    view.findViewById<ImageView>(R.id.shop_icon_iv)?.let {
                        ImageLoaderUtils.setImageDefaultWithConfig565(
                                url,
                                it,
                                R.drawable.placeholde_square
                        )
                    }
                }
                container.addView(view, params)
                preId += 1
                // 最多添加4张
                if (index >= 3) {
                    // This return exits addIconViews itself, because forEachIndexed is inline.
                    // After the fourth picture (index 3) nothing more is added, so 6 images give 4
                    // views.
                    return
                }
            }
        }
    }

    /**
     * Binder for the brand page. It shows the brand authorization image beside the page's first
     * item image.
     */
    inner class BrandBindData(pageView: View?, pageType: Int) : BaseBindData(pageView, pageType) {
        val mShopInfoBindData = ShopInfoBindData(pageView, pageType)

        //品牌商家
        private val brandTv: ImageView? = pageView?.findViewById(R.id.iv_brand)
        //商品图
        private val goodsTv: ImageView? = pageView?.findViewById(R.id.iv_goods)

        override fun bindData(adapter: BaseQrCodeAdapter<GoodsQrCodeBo.DataBean>, data: GoodsQrCodeBo.DataBean?, position: Int) {
            super.bindData(adapter, data, position)
            mShopInfoBindData.bindData(adapter, data, position)
            setBrandImage(data)
            setGoodsImage(position)
        }

        /**
         * Reads brandAuthImg from the bean, not from the page model. An empty value leaves the
         * view unchanged.
         */
        fun setBrandImage(data: GoodsQrCodeBo.DataBean?) {
            val url = data?.brandAuthImg
            if (EmptyUtils.isNotEmpty(url)) {
                ImageLoaderUtils.setImageDefaultWithConfig565(
                        url
                        , brandTv,
                        R.drawable.placeholde_rectangle
                )
            }
        }

        /**
         * Uses only the first image of the page's list, even though initPageData stores the whole
         * list.
         */
        fun setGoodsImage(position: Int) {
            val pageModel = getPageModel(position)
            val url = pageModel?.getIconImage(0)
            if (EmptyUtils.isNotEmpty(url)) {
                ImageLoaderUtils.setImageDefaultWithConfig565(
                        url
                        , goodsTv,
                        R.drawable.placeholde_square
                )
            }
        }
    }

    /**
     *  店铺信息：二维码、价格、标题
     */
    inner class ShopInfoBindData(pageView: View?, pageType: Int) : IBindData<GoodsQrCodeBo.DataBean> {
        //二维码
        private val qrCodeIv: ImageView? = pageView?.findViewById<ImageView>(R.id.shop_qrcode_iv)?.apply {
            // The QR code view and its parent are resized as soon as the binder is built, before
            // any data is bound.
            setViewSize(50, 50)
            (parent as? View).setViewSize(60, 60)
        }
        //价格
        private val priceTv: TextView? = pageView?.findViewById(R.id.shop_price_tv)
        //标题
        private val titleTv: TextView? = pageView?.findViewById(R.id.shop_title_tv)
        private val qrCodeDesTv: TextView? = pageView?.findViewById(R.id.shop_qrcode_des_tv)
        private val activityStartTimeTv: TextView? = pageView?.findViewById(R.id.activityStartTimeTv)
        private val activityStartTimeLy: View? = pageView?.findViewById(R.id.activityStartTimeLy)

        override fun bindData(adapter: BaseQrCodeAdapter<GoodsQrCodeBo.DataBean>, data: GoodsQrCodeBo.DataBean?, position: Int) {
            // The QR code is set on every bind.
            setQrCode()
            if (activityStartTimeLy != null) {
                // The listener removes itself on its first callback, so the width check runs once,
                // after layout, when the tip container has a real width. Each bind registers a new
                // listener. In this class, the price text is produced only through this path.
                activityStartTimeLy.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        activityStartTimeLy.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        adjustActivityTipWidth(activityStartTimeLy, data)
                    }
                })
            }
            // A missing name clears the title instead of leaving older text in place.
            titleTv?.text = data?.itemName ?: ""
            // Hidden first, so a rebind with other data does not keep an old tip visible.
            activityStartTimeTv?.visibility = View.GONE
            // The tip shows only for pageType 1, category 4 and a non-empty message.
            if (this@ItemQrCodeAdapter.pageType == 1 && data != null && data.itemCategory == 4
                    && !TextUtils.isEmpty(data.activityBuyTipMsg)) {
                activityStartTimeTv?.visibility = View.VISIBLE
                activityStartTimeTv?.text = data.activityBuyTipMsg
            }
        }

        /**
         * 提示文字放不下时占满一行并缩小价格字号
         */
        private fun adjustActivityTipWidth(targetView: View, data: GoodsQrCodeBo.DataBean?) {
            // Measures with the tip view's own paint; a missing message is measured as an empty
            // string, and a missing view gives 0.
            val measureText = activityStartTimeTv?.paint?.measureText(data?.activityBuyTipMsg ?: "") ?: 0f
            // Example: a 300-wide container and a 360-wide text make the tip fill the row and
            // switch the price to the small sizes (14 and 24 instead of 16 and 28).
            if (targetView.width < measureText) {
                activityStartTimeTv?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                setPriceText(data, true)
            } else {
                activityStartTimeTv?.layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                setPriceText(data, false)
            }
        }

        /**
         * The generated bitmap is preferred over the url; with neither, the view keeps what it
         * had.
         */
        fun setQrCode() {
            if (qrCodeBitmap != null) {
                qrCodeIv?.setImageBitmap(qrCodeBitmap)
            } else if (qrCodeUrl.isNotNullOrEmpty()) {
                ImageLoaderUtils.setImage(qrCodeUrl!!, qrCodeIv)
            }
        }

        /**
         * Builds the price as one spanned string in this order: symbol, amount, an optional
         * struck-through price, an optional range marker, then a trailing gap.
         */
        fun setPriceText(shopBo: GoodsQrCodeBo.DataBean?, smallTextSize: Boolean) {
            if (shopBo == null) {
                return
            }
            // The typeface is loaded from assets on every call.
            val typeface = Typeface.createFromAsset(Cxt.get().assets, "fonts/D-DIN-PRO-600-SemiBold.ttf")
            val spanUtils = SpanUtils()
            // Category 3 shows a prefix text and actualPrice at fixed sizes, so smallTextSize has
            // no effect here.
            if (shopBo.itemCategory == 3) {
                spanUtils.append(Cxt.getStr(R.string.hand_price_str))
                        .setFontSize(16, true)
                        .setForegroundColor(ContextCompat.getColor(Cxt.get(), R.color.text_F10D3B))
                        .append("\uffe5")
                        .setTypeface(typeface)
                        .setForegroundColor(ContextCompat.getColor(Cxt.get(), R.color.text_F10D3B))
                        .setFontSize(16, true)
                spanUtils.append(CommonTools.formatMoney(shopBo.actualPrice))
                        .setTypeface(typeface)
                        .setFontSize(28, true)
                        .setForegroundColor(ContextCompat.getColor(Cxt.get(), R.color.text_F10D3B))
                        .setBold()
            } else {
                // Other categories show the fullwidth yen sign and itemPrice, at 14/24 when
                // smallTextSize is true and 16/28 otherwise.
                spanUtils.append("\uffe5")
                        .setTypeface(typeface)
                        .setFontSize(smallTextSize.choose(14, 16), true)
                        .setForegroundColor(ContextCompat.getColor(Cxt.get(), R.color.text_F10D3B))
                spanUtils.append(CommonTools.formatMoney(shopBo.itemPrice))
                        .setTypeface(typeface)
                        .setFontSize(smallTextSize.choose(24, 28), true)
                        .setForegroundColor(ContextCompat.getColor(Cxt.get(), R.color.text_F10D3B))
                        .setBold()
            }
            // The struck-through itemVipPrice appears only for pageType 1, category 4, a single
            // price (maxPrice equals minPrice) and an itemPrice below itemVipPrice. Its size is 12
            // either way.
            if (this@ItemQrCodeAdapter.pageType == 1 && shopBo.itemCategory == 4 && shopBo.maxPrice == shopBo.minPrice
                    && shopBo.itemPrice < shopBo.itemVipPrice) {
                spanUtils.appendSpace(ViewModifyUtils.convertVerticalPx2NormalPx(2))
                        .append(CommonTools.formatMoney(shopBo.itemVipPrice))
                        .setFontSize(smallTextSize.choose(12, 12), true)
                        .setForegroundColor(ContextCompat.getColor(Cxt.get(), R.color.text_A8EE2532))
                        .setBold()
                        .setStrikethrough()
            }
            // When maxPrice and minPrice differ, the price_rise string is appended after the
            // amount.
            if (shopBo.maxPrice != shopBo.minPrice) {
                spanUtils.append(Cxt.getStr(R.string.price_rise))
                        .setFontSize(smallTextSize.choose(14, 16), true)
                        .setForegroundColor(ContextCompat.getColor(Cxt.get(), R.color.text_F10D3B))
            }
            spanUtils.appendSpace(ViewModifyUtils.convertVerticalPx2NormalPx(2))
            priceTv?.text = spanUtils.create()
        }
    }

    /**
     *  促销角标
     */
    inner class NewMarkBindData(pageView: View?) : IBindData<GoodsQrCodeBo.DataBean> {
        private var newMarkIv: ImageView? = pageView?.findViewById(R.id.shop_new_mark_iv)

        /**
         * A successful load shows the mark, and a failed load hides it and clears both its image
         * and its background. Returning false in both callbacks lets Glide carry on with its
         * normal handling, which sets the drawable on success. An empty logo hides the mark
         * without loading anything.
         */
        override fun bindData(adapter: BaseQrCodeAdapter<GoodsQrCodeBo.DataBean>, data: GoodsQrCodeBo.DataBean?, position: Int) {
            if (!TextUtils.isEmpty(data?.promotionLogo)) {
                ImageLoaderUtils.setImageDefaultWithConfig565(data?.promotionLogo, newMarkIv, 0, object : RequestListener<Drawable> {
                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?,
                                                 dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        newMarkIv?.visibility = View.VISIBLE
                        return false
                    }

                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?,
                                              isFirstResource: Boolean): Boolean {
                        newMarkIv?.visibility = View.GONE
                        newMarkIv?.setImageDrawable(null)
                        newMarkIv?.background = null
                        return false
                    }
                })
            } else {
                newMarkIv?.visibility = View.GONE
            }
        }
    }

    /**
     *  包含公用的布局
     */
    open inner class BaseBindData(pageView: View?, pageType: Int) : IBindData<GoodsQrCodeBo.DataBean> {
        /**
         * Created first, so its init schedules the shop_info_cl scaling together with this
         * binder's own scaling.
         */
        val mSaleTimeBindData = SaleTimeBindData(pageView)

        //头像
        private val iconIv: ImageView? = pageView?.findViewById(R.id.shop_head_iv)
        //头像
        val headImageIv: CircleImageView? = pageView?.findViewById(R.id.user_head_icon_iv)
        //姓名
        private val nameIv: TextView? = pageView?.findViewById(R.id.user_name_tv)

        private val titleTv: TextView? = pageView?.findViewById(R.id.shop_subtitle_tv)
        private val titleLTv: ImageView? = pageView?.findViewById(R.id.quotes_prefix_iv)
        private val titleRTv: ImageView? = pageView?.findViewById(R.id.quotes_suffix_iv)

        /**
         * Public so subclasses can reach it; this code only ever hides it.
         */
        var shopVieLl: LinearLayout? = pageView?.findViewById(R.id.shop_vie_ll)

        private val normalMarkView: QrCodeMarkView? = pageView?.findViewById(R.id.normal_mark_view)
        private val couponMarkView: QrCodeMarkView? = pageView?.findViewById(R.id.coupon_mark_view)
        private val customViewContainer: ViewGroup? = pageView?.findViewById(R.id.shop_head_info_include)

        //分享页面的类型
        var pageType = 0

        /**
         * Kept so setActivityPrice can look up views that are not cached as fields.
         */
        private val pageView: View? = pageView

        /**
         * The head icon and the header container are scaled once, when the binder is built, not on
         * every bind.
         */
        init {
            this.pageType = pageType
            iconIv?.let {
                adapterViewSizeOfVertical(it)
            }
            adapterViewSizeOfVertical(customViewContainer)
        }

        /**
         * Each part handles a null bean itself; setActivityPrice returns early on null.
         */
        override fun bindData(adapter: BaseQrCodeAdapter<GoodsQrCodeBo.DataBean>
                       , data: GoodsQrCodeBo.DataBean?, position: Int) {
            setShopHead(data)
            setUserInfo(data)
            setSubtitle(data)
            setActivityMarks(data)
            mSaleTimeBindData.bindData(adapter, data, position)
            setActivityPrice(pageView, data)
            // Hidden for group-buy items or pageType 1; nothing here makes it visible again.
            if (data != null && (data.isGroupBuy || pageType == 1)) {
                shopVieLl?.visibility = View.GONE
            }
        }


        /**
         * Returns the first non-empty value, or default. Example: ("", "b") gives "b", and (null,
         * null) gives "".
         */
        fun getConditionChoose(data1: String?, data2: String?, default: String? = ""): String? {
            return if (EmptyUtils.isEmpty(data1)) {
                if (EmptyUtils.isEmpty(data2)) default else data2
            } else {
                data1
            }
        }

        /**
         * Example: a 14-character name becomes its first 11 characters plus "...", followed by a
         * space and the recommendation text. The elvis operator binds tighter than the comparison,
         * so a null name counts as length 0, and then the default nickname string is used.
         */
        fun getUserNameText(nickName: String?): String {
            var mNickName = nickName
            if (mNickName?.length ?: 0 > 11) {
                mNickName = mNickName?.substring(0, 11) + "..."
            }
            if (mNickName == null) {
                mNickName = Cxt.getStr(R.string.yj_found_defalut_nickname)
            }
            return "$mNickName ${Cxt.getStr(R.string.goods_featured_recommended)}"
        }

        /**
         * Fills the activity price strip: a background image, the daily price, the price after the
         * activity, the price reduction and the activity price.
         */
        fun setActivityPrice(pageView: View?, shopBo: GoodsQrCodeBo.DataBean?) {
            if (shopBo == null) {
                return
            }
            val regularTypeface = TypefaceUtils.getRegularTypeface() // 数字字体

            // The background is hidden only when both images are empty; otherwise hasPriceLineImg
            // wins over noPriceLineImg.
            if (EmptyUtils.isEmpty(shopBo.noPriceLineImg) && EmptyUtils.isEmpty(shopBo.hasPriceLineImg)) {
                pageView?.findViewById<ImageView?>(R.id.activity_bg_iv)?.visibility = View.GONE
            } else {
                pageView?.findViewById<ImageView>(R.id.activity_bg_iv)?.let {
                    it.visibility = View.VISIBLE

                    if (EmptyUtils.isNotEmpty(shopBo.hasPriceLineImg)) {
                        ImageLoaderUtils.setImage(shopBo.hasPriceLineImg, it)
                    } else {
                        ImageLoaderUtils.setImage(shopBo.noPriceLineImg, it)
                    }
                }
            }

            // bar_line
            pageView?.findViewById<View?>(R.id.activityLineLayout)?.visibility = if (!EmptyUtils.isEmpty(shopBo.hasPriceLineImg)) View.VISIBLE else View.GONE
            //  原价
            pageView?.findViewById<TextView>(R.id.tvDailyPrice)?.text = "日常" + "\u00A5" + CommonTools.formatMoney(shopBo.itemVipPrice)
            // activityEndText is prefixed to the yen sign and itemVipPrice; if that text is null,
            // the word null is inserted by string concatenation.
            pageView?.findViewById<TextView>(R.id.tvAfterActivity)?.text = shopBo.activityEndText + "\u00A5" + CommonTools.formatMoney(shopBo.itemVipPrice)
            // The label and the amount are both blank unless reducePrice is positive.
            pageView?.findViewById<TextView>(R.id.tvDownTitle)?.text = if (shopBo.reducePrice > 0) "直降" else ""
            pageView?.findViewById<TextView>(R.id.tvDown)?.let {
                it.typeface = regularTypeface
                it.text = if (shopBo.reducePrice > 0) CommonTools.formatMoney(shopBo.reducePrice) else ""
            }

            //  活动价
            pageView?.findViewById<TextView>(R.id.tvActivityPriceTitle)?.text = shopBo.activityPriceText

            // The activity price shows landedPrice in the regular numeric typeface.
            pageView?.findViewById<TextView>(R.id.tvActivityPrice)?.let {
                it.typeface = regularTypeface
                it.text = CommonTools.formatMoney(shopBo.landedPrice)
            }
        }

        /**
         * The default style is reapplied on every call, because pageType 1 changes the same
         * TextView.
         */
        fun setSubtitle(shopBo: GoodsQrCodeBo.DataBean?) {
            titleTv?.maxLines = 1
            titleTv?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            titleTv?.gravity = Gravity.CENTER
            // INVISIBLE keeps the space of the subtitle and the quote marks when there is no
            // subtitle.
            if (EmptyUtils.isNotEmpty(shopBo?.subtitle)) {
                ViewModifyUtils.setVisibility(titleLTv, View.VISIBLE)
                ViewModifyUtils.setVisibility(titleRTv, View.VISIBLE)
                ViewModifyUtils.setVisibility(titleTv, View.VISIBLE)

                titleTv?.text = "${shopBo?.subtitle}"
            } else {
                ViewModifyUtils.setVisibility(titleLTv, View.INVISIBLE)
                ViewModifyUtils.setVisibility(titleRTv, View.INVISIBLE)
                ViewModifyUtils.setVisibility(titleTv, View.INVISIBLE)
            }

            // pageType为1时替换文字和样式
            if (pageType == 1) {
                // For pageType 1, specialTagText replaces the subtitle when it is non-empty, but
                // the visibility still follows the subtitle check above.
                if (EmptyUtils.isNotEmpty(shopBo?.specialTagText)) {
                    titleTv?.text = shopBo?.specialTagText
                }
                // Horizontal padding is added for pageType 1, and the quote marks are removed from
                // layout with GONE.
                customViewContainer?.setPadding(CommonTools.convertNormalPx2Px(8), 0
                        , CommonTools.convertNormalPx2Px(8), 0)
                ViewModifyUtils.setVisibility(titleLTv, View.GONE)
                ViewModifyUtils.setVisibility(titleRTv, View.GONE)
                // A fixed height of two lines and normal weight replace the single bold line.
                titleTv?.lines = 2
                titleTv?.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                titleTv?.gravity = Gravity.CENTER
            }
        }

        /**
         * Feeds the activity marks and the coupon texts into their mark views.
         */
        fun setActivityMarks(shopBo: GoodsQrCodeBo.DataBean?) {
            var activityTips = ItemMarkUtils.getActivityMark(shopBo)
            if (activityTips != null && activityTips.size > 1) {
                // Example: ["", "X"] becomes ["X"], so no empty first mark is shown. A first mark
                // that is non-empty keeps the array as it is.
                if (TextUtils.isEmpty(activityTips[0]) && !TextUtils.isEmpty(activityTips[1])) {
                    activityTips = arrayOf(activityTips[1])
                }
            }
            normalMarkView?.setMarkTexts(activityTips, R.color.text_EE2532)
            couponMarkView?.setMarkTexts(shopBo?.conponInfo, R.color.text_EE2532)
        }

        /**
         * An empty head image url shows the default code icon directly, without a request.
         */
        fun setShopHead(shopBo: GoodsQrCodeBo.DataBean?) {
            val headUrl = shopBo?.shareQrcodeHeadImg
            if (TextUtils.isEmpty(headUrl)) {
                iconIv?.setImageResource(R.drawable.ic_default_code)
            } else {
                ImageLoaderUtils.setImageDefaultWithConfig565(headUrl,
                        iconIv, R.drawable.ic_default_code)
            }
        }

        fun setUserInfo(shopBo: GoodsQrCodeBo.DataBean?) {
            val userInfoBo = shopBo?.userInfo
            // WeChat values are preferred over the account's own values.
            val headUrl = getConditionChoose(userInfoBo?.wxHeadUrl, userInfoBo?.headUrl)
            // The fallback nickname depends on whether Authentication reports a seller.
            val nickName = getConditionChoose(userInfoBo?.wxNickName, userInfoBo?.nickName,
                    if (Authentication.getInstance().isSeller()) Cxt.getStr(R.string.seller_default_name) else Cxt.getStr(R.string.vip_default_name))

            nameIv?.text = getUserNameText(nickName)
            // An empty head url leaves the head view as it is.
            if (EmptyUtils.isNotEmpty(headUrl)) {
                headImageIv?.let {
                    ImageLoaderUtils.setImageDefault(
                            headUrl, it, R.drawable.icon_new2018head)
                }
            }
        }
    }

    /**
     *  销售时间
     */
    inner class SaleTimeBindData(pageView: View?) : IBindData<GoodsQrCodeBo.DataBean> {


        /**
         * Kept so setServiceLabel can check that a page view exists.
         */
        private var pageView: View? = pageView

        private val openTimeCl: View? = pageView?.findViewById(R.id.open_time_cl)
        /**
         * The lazy delegate means the scaling runs once, on first access, which happens when
         * setServiceLabel shows the labels.
         */
        private val serviceLabelView: ShareServiceLabelView? by lazy {
            pageView?.let {
                it.findViewById<ShareServiceLabelView?>(R.id.service_label_v)?.apply {
                    adapterViewSizeOfVertical(this)
                }
            }
        }
        private val openTimePrefixTv: TextView? = pageView?.findViewById(R.id.open_time_prefix_tv) as? TextView
        private val openTimeSuffixTv: TextView? = pageView?.findViewById(R.id.open_time_suffix_tv) as? TextView
        //是否包含服务标签
        private var hasServiceLabel: Boolean = false


        /**
         * The callback fires only when shop_info_cl has a fixed height, and it passes on the
         * scaled value. updateOpenTimeLayout acts on it only if hasServiceLabel is true when the
         * posted work runs.
         */
        init {
            adapterViewSizeOfVertical(pageView?.findViewById(R.id.shop_info_cl))
            {
                updateOpenTimeLayout(it)
            }
        }

        override fun bindData(adapter: BaseQrCodeAdapter<GoodsQrCodeBo.DataBean>, data: GoodsQrCodeBo.DataBean?, position: Int) {

            // A null bean changes nothing, not even the visibilities set by an earlier bind.
            if (data == null) {
                return
            }

            //是否有价格条背景图
            val isSaleTimeSuffixTvTop = !EmptyUtils.isEmpty(data.hasPriceLineImg) || !EmptyUtils.isEmpty(data.noPriceLineImg)
            //根据条件来填充服务标签
            setServiceLabel(data.serviceLabels, data.labelIconList, isSaleTimeSuffixTvTop)

            // The time row is shown only when both the mark text and the time text are non-empty.
            val openTimePrefixStr = ItemMarkUtils.getMarkText(data)
            val openTimeSuffixStr = getOpenTimeSuffix(data)
            if (EmptyUtils.isNotEmpty(openTimePrefixStr) && EmptyUtils.isNotEmpty(openTimeSuffixStr)) {
                openTimePrefixTv?.text = openTimePrefixStr
                openTimeSuffixTv?.text = openTimeSuffixStr
                ViewModifyUtils.setVisibility(openTimeCl, View.VISIBLE)
            } else {
                // INVISIBLE keeps the row's space so the layout does not shift.
                ViewModifyUtils.setVisibility(openTimeCl, View.INVISIBLE)
            }
        }


        /**
         * 根据条件来填充服务标签
         */
        fun setServiceLabel(serviceLabels: List<String>?, labelIconList: List<String>?, isSaleTimeSuffixTvTop: Boolean) {
            // A null list leaves hasServiceLabel and the label view as they were.
            if (serviceLabels == null) return
            val labelSize = serviceLabels.sizeAfterOffset()
            // Labels are shown only when sizeAfterOffset returns more than 1.
            if (labelSize > 1) {
                hasServiceLabel = true
                ViewModifyUtils.setVisibility(serviceLabelView, View.VISIBLE)
                // 填充服务标签布局数据
                val containerCl = pageView?.let {
                    // The container is the parent of open_time_cl, and only when that parent is a
                    // ConstraintLayout.
                    openTimeCl?.parent as? ConstraintLayout
                }

                //从上面开始对齐
                if (isSaleTimeSuffixTvTop) {
                    // With a price line image present, the time row is anchored to the top of
                    // content_cl; otherwise it is anchored to the bottom.
                    containerCl?.let {
                        ConstraintHelper()
                                .attach(containerCl)
                                .target(R.id.open_time_cl)
                                .begin()
                                .startToStart()
                                .endToEnd()
                                .topToTop(R.id.content_cl)
                                .commit()
                    }
                } else {
                    containerCl?.let {
                        ConstraintHelper()
                                .attach(containerCl)
                                .target(R.id.open_time_cl)
                                .begin()
                                .startToStart()
                                .endToEnd()
                                .bottomToBottom(R.id.content_cl)
                                .commit()
                    }
                }
                val gapTv = openTimeCl?.findViewById<TextView?>(R.id.gap_tv)
                // The gap text turns transparent, and the prefix and suffix turn white, to suit
                // the dark background that updateOpenTimeLayout applies.
                gapTv?.setTextColor(Color.TRANSPARENT)
                openTimePrefixTv?.setTextColor(Color.WHITE)
                openTimeSuffixTv?.setTextColor(Color.WHITE)

                // For each label, pageType 1 loads the icon at the same index when there is one.
                // Example: 3 labels and 2 icons give the third label the default icon. Other page
                // types always use the default icon.
                serviceLabelView?.loadData(serviceLabels) { label, index ->

                    if (pageType == 1) {
                        if (labelIconList != null && labelIconList.size > index) {
                            loadIcon(labelIconList[index], R.drawable.ic_share_serivce_label_r, 4)
                        } else {
                            setIcon(R.drawable.ic_share_serivce_label_r, 4)
                        }
                    } else {
                        setIcon(R.drawable.ic_share_serivce_label_r, 4)
                    }
                    setLabelInfo {
                        // Label width is capped at 46dp.
                        maxWidth = DpUtil.dp2px(46f)
                        text = label
                        setTextSizeDp(11, false)
                        setTextColor(Cxt.getColor(R.color.color_EE2532))
                    }
                }
            } else {
                hasServiceLabel = false
                // Without labels, the time row is scaled like the other views instead of being
                // re-anchored.
                adapterViewSizeOfVertical(openTimeCl)
            }
        }

        /**
         * Runs only for pages with service labels. It sets the time row's margins, gives it the
         * scaled shop_info_cl height and a translucent background.
         */
        private fun updateOpenTimeLayout(height: Int) {
            if (!hasServiceLabel) return
            ViewModifyUtils.setMarginsWithFlags(openTimeCl, 0, 28, -10000, -10000)
            ViewModifyUtils.setHeightWithFlags(openTimeCl, height, false)
            openTimeCl?.let {
                ViewCompat.setBackground(it, ShapeBuilder().setSolidColorRes(R.color.c_000000_40).build())
            }
        }


        /**
         * Returns the time text or null, which hides the row in bindData. Once the activity has
         * started (currentDate at or past startTime, both positive), it shows only the end time
         * followed by the end word, or null without an endTime. Before the start, with all three
         * values positive, it shows a start ~ end range. Any other case gives null.
         */
        fun getOpenTimeSuffix(data: GoodsQrCodeBo.DataBean?): String? {
            val mData = data ?: return null
            //当前时间大于开始时间
            if (mData.currentDate > 0 && mData.startTime > 0 && mData.currentDate >= mData.startTime) {
                //有结束时间 抢购中 时间一直显示到活动结束   开始时间没用
                if (mData.endTime > 0) {
                    return DateUtils.formatTime(mData.endTime, "MM月dd日HH:mm") + "结束"
                } else {
                    return null
                }
            } else if (mData.currentDate > 0 && mData.startTime > 0 && mData.endTime > 0) {
                return DateUtils.formatTime(mData.startTime, "MM月dd日HH:mm") + " ~ " + DateUtils.formatTime(mData.endTime, "MM月dd日HH:mm")
            } else {
                return null
            }
        }


    }


}
