/*
 * Builds the pages of a goods share poster from one goods bean and an optional QR bitmap. It
 * decides which image pages exist and in what order, then fills each page's views. initPageData
 * runs once at construction and registers page models with the base adapter; each model holds a
 * view type (0 single image, 1 multi image, 3 brand or material images, 5 buy records) and its
 * image URLs. getPageLayoutId gives every page the same frame, onCreateChildView inflates single
 * or multi content into it, and createBindDataObject picks SingleBindData or MultiBindData. Both
 * extend BaseBindData for header, title and service labels, and both delegate price, QR code and
 * coupon views to ShopInfoBindData.
 */
package com.obleto.prirarix.personalized.comm.share.newqrcode

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.utils.EmptyUtils
import com.prirarix.utils.SpanUtils
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.runOnGlobalLayout
import com.prirarix.yunjicore.kt.setPaddingScaled
import com.prirarix.yunjicore.kt.setTextSizeSp
import com.prirarix.yunjicore.kt.setTextSizeValue
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.ResUtils
import com.prirarix.yunjicore.view.tagflowlayout.FlowLayout
import com.prirarix.yunjicore.view.tagflowlayout.TagAdapter
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.bo.GoodsQrCodeBo
import com.obleto.prirarix.personalized.bo.shop.SgsSpecialTag
import com.obleto.prirarix.personalized.view.CircleImageView
import com.obleto.prirarix.personalized.view.QrcodeLoveTuanBuyRecordItemView
import com.obleto.prirarix.personalized.view.kt.ShareServiceLabelView
import java.security.MessageDigest

class ItemQrCodeAdapter2024(
    data: GoodsQrCodeBo.DataBean?,
    qrCodeBitmap: Bitmap?,
    isSupperLoveTuan: Boolean
) : BaseQrCodeAdapter<GoodsQrCodeBo.DataBean>(data, qrCodeBitmap) {

    // 是否是超级爱逛团页面
    private val mIsSupperLoveTuan = isSupperLoveTuan
    private var mParentHeight = 0

    /**
     * Maps a page view type to the content layout inflated inside the frame. Types 1 and 3, which
     * stack several images, get the multi layout; every other type, including 0 and 5, gets the
     * single layout. This must stay in step with createBindDataObject, which chooses MultiBindData
     * for the same two types.
     */
    private fun getContentLayoutId(viewType: Int): Int {
        return when(viewType){
            1, 3 -> R.layout.view_page_share_multi_2024
            else -> R.layout.view_page_share_single_2024
        }
    }

    /**
     * Page models are built here, before any page view is created; in the shown code this is the
     * only place that adds pages.
     */
    init {
        initPageData(qrCodeData)
    }

    /**
     * Called per page with the inflated frame. It inflates the content layout for the view type
     * into the frame's content_cl and hooks layout changes so that outline clipping follows the
     * page's size.
     */
    override fun onCreateChildView(childPageView: ViewGroup, viewType: Int, position: Int) {
        val contentCl  = childPageView.findViewById<View>(R.id.content_cl)
        // Rounded clipping comes from an outline provider whose result depends on current view
        // heights (see setServiceLabel). After each layout pass the grandparent's outline is
        // therefore invalidated, so it is recomputed with the new size.
        childPageView.addOnLayoutChangeListener(object:View.OnLayoutChangeListener{
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // A parent chain can end in a ViewParent that is not a View, so the grandparent is
                // used only when it is a View; otherwise nothing is invalidated.
                v.parent?.parent?.let {
                    if(it is View){
                        it
                    }else{
                        null
                   }
                }?.invalidateOutline()
            }
        })
        // Nothing is inflated when the frame has no content_cl or it is not a ViewGroup, leaving
        // the page with only the frame.
        if(contentCl is ViewGroup){
            val contentLayoutId = getContentLayoutId(viewType)
            if(contentLayoutId > 0){
                View.inflate(childPageView.context, contentLayoutId, contentCl)
            }
        }
    }

    /**
     * Turns the goods bean into ordered page models. Single-image pages come first, one per image;
     * later pages are placed by index through the two-argument addPagerModel. Example: four
     * images, no supermarket image, not earnest, a brand image, and no material or buy records.
     * This gives four type 0 pages, then a type 1 page with all four images asked for at index 1,
     * then the brand page asked for at index 2 because five pages already exist.
     */
    private fun initPageData(data: GoodsQrCodeBo.DataBean?) {
        data?.let {
            var imageSize = it.itemImages.size
            // When the bean marks a supermarket image, the first URL is removed from the bean's
            // own itemImages list, not from a copy, and imageSize follows it. Every later step
            // therefore sees the shortened list.
            if (it.isContainSupermarketImg && imageSize > 0) {
                it.itemImages.removeAt(0)
                imageSize--
            }
            // Every remaining image gets its own single page. Its list holds exactly one URL,
            // which SingleBindData.setShopIcon reads back as address 0.
            it.itemImages?.forEach { imageUrl ->
                val urlList = ArrayList<String>()
                urlList.add(imageUrl)
                addPagerModel(QrCodePageModel(viewType = 0, imgAddressList = urlList))
            }

            // 多图页
            if (imageSize >= 3) {
                if (it.isEarnest && imageSize >= 4) {
                    val imageList = it.itemImages.subList(1, it.itemImages.size)
                    addPagerModel(1, QrCodePageModel(viewType = 1, imgAddressList = imageList))
                } else if (!it.isEarnest) {
                    addPagerModel(1, QrCodePageModel(viewType = 1, imgAddressList = it.itemImages))
                }
            }

            // 品牌授权页
            if (!TextUtils.isEmpty(it.brandAuthImg)) {
                val imageLists = ArrayList<String>()
                if (it.itemImages.size > 0) {
                    imageLists.add(it.itemImages[0])
                }

                imageLists.addAll(it.brandAuthImgList)
                val paramsModel = QrCodePageModel(viewType = 3, imgAddressList = imageLists)
                // The insert position comes from the current page count: 0 or 1 pages give 0,
                // which appends; exactly 2 pages give 1; 3 or more give 2. For example, a bean
                // with one image has one page at this point, so the brand page is appended after
                // it.
                val insertIndex = if ((pageList?.size ?: 0) < 3) {
                    if ((pageList?.size ?: 0) == 2) 1 else 0
                } else 2
                if (insertIndex > 0) {
                    addPagerModel(insertIndex, paramsModel)
                } else {
                    addPagerModel(paramsModel)
                }
            }

            // 素材图页
            val isHaveEarnest = !it.materialImgList.isNullOrEmpty()
            // Each non-empty material list becomes a type 3 page. The first one is asked for at
            // index 1 and the rest are appended at the end; null and empty lists are skipped.
            if (isHaveEarnest) {
                var isInsert = false
                it.materialImgList?.forEach { list ->
                    if (list?.isNotEmpty() == true && !isInsert) {
                        addPagerModel(1, QrCodePageModel(viewType = 3, imgAddressList = list))
                        isInsert = true
                    } else if (list?.isNotEmpty() == true && isInsert) {
                        addPagerModel(QrCodePageModel(viewType = 3, imgAddressList = list))
                    }
                }
            }

            // 购买记录
            if (mIsSupperLoveTuan && !EmptyUtils.isEmpty(it.buyRecord) && imageSize > 0) {
                val buyRecordUrlList = ArrayList<String>()
                buyRecordUrlList.add(it.itemImages[0])
                addPagerModel(1, QrCodePageModel(viewType = 5, imgAddressList = buyRecordUrlList))
            }
        }
    }

    /**
     * View types 1 and 3 get MultiBindData with different starting ids, 10001 and 20001, used as
     * view ids for the stacked image views it creates. All other types, including 5, get
     * SingleBindData.
     */
    override fun createBindDataObject(parentView: ViewGroup, viewType: Int): IBindData<GoodsQrCodeBo.DataBean>? {
        return when (viewType) {
            1 -> MultiBindData(parentView, 10001)
            3 -> MultiBindData(parentView, 20001)
            else -> SingleBindData(parentView)
        }
    }

    /**
     * Every page shares this frame; the per-type content is added later by onCreateChildView.
     */
    override fun getPageLayoutId(viewType: Int): Int {
        return R.layout.view_pager_share_frame_2024
    }

    /**
     * Binds the views common to all page types. Every view reference is looked up once from the
     * page view at construction and is null when the layout lacks the id, so every use is
     * null-safe. Subclasses call super.bindData first and then bind their own views.
     */
    open inner class BaseBindData(private val pageView: View?) : IBindData<GoodsQrCodeBo.DataBean> {

        /*用户头像*/
        private val userHeadIcon = pageView?.findViewById<CircleImageView>(R.id.user_head_icon_iv)

        //用户名
        private val userNameText = pageView?.findViewById<TextView>(R.id.user_name_tv)

        /* 推荐语主标题*/
        private val shopSubtitleText = pageView?.findViewById<TextView>(R.id.shop_subtitle_tv)
        /**
         * Quote images on both sides of the subtitle; setShopTitle shows or hides them together
         * with it.
         */
        private val quotesPrefixImage = pageView?.findViewById<ImageView>(R.id.quotes_prefix_iv)
        private val quotesSuffixImage = pageView?.findViewById<ImageView>(R.id.quotes_suffix_iv)
        /**
         * Flow layout for the marking tag built by setMarkingData; its maximum height is set in
         * init.
         */
        private var shopTagLayout = pageView?.findViewById<FlowLayout>(R.id.shop_vie_ll)

        //用户头像分享信
        private var userNoticeText = pageView?.findViewById<TextView>(R.id.userRecommendTipTv)

        //商品头像分享图标
        private val shopHeadImage = pageView?.findViewById<ImageView>(R.id.shop_head_iv)
        private val shopHeadInfoLayout = pageView?.findViewById<ViewGroup>(R.id.shop_head_info_include)
        private val userLayout = pageView?.findViewById<ViewGroup>(R.id.userLayout)
        /**
         * Row shown only on multi pages, decided in setTopInfo.
         */
        private val topItemInfoLayout = pageView?.findViewById<ViewGroup>(R.id.topItemInfoLayout)

        /**
         * Service label binding works on the same page view and runs at the end of every bindData.
         */
        private val serviceTagBindData = ServiceTagBindData(pageView)

        init {
            // Sets the tag flow layout's maximum height to the design value 48, scaled for the
            // screen.
            pageView?.findViewById<FlowLayout>(R.id.shop_vie_ll)?.setMaxH(ViewModifyUtils.scaleValueWithDesign(48))
        }

        /**
         * Order: header image, user info, title and marking row, then service labels. In this base
         * part each step reads the bean null-safely, so a null bean leaves defaults and hidden
         * views in place.
         */
        override fun bindData(adapter: BaseQrCodeAdapter<GoodsQrCodeBo.DataBean>, data: GoodsQrCodeBo.DataBean?, position: Int) {
            setHeadImage(data)
            setUserInfo(data)
            setTopInfo(data)
            serviceTagBindData.bindData(adapter, data, position)
        }

        /**
         * Returns the first value that EmptyUtils does not consider empty: condition1, else
         * condition2, else defaultReturn. For example, (null, "b") gives "b", and ("", null) gives
         * the default "".
         */
        fun getConditionChoose(condition1: String?, condition2: String?, defaultReturn: String? = ""): String? {
            var choose = condition1
            if (EmptyUtils.isEmpty(choose)) {
                choose = if (EmptyUtils.isEmpty(condition2)) {
                    defaultReturn
                } else {
                    condition2
                }
            }
            return choose
        }


        /**
         * Makes the title single-line, bold and centered. It prefers itemBizWordsBo.simpleName and
         * falls back to itemName. When both are empty, the quotes and title become INVISIBLE
         * rather than GONE, so the space they take in the layout stays.
         */
        fun setShopTitle(shopBo: GoodsQrCodeBo.DataBean?) {
            shopSubtitleText?.maxLines = 1
            shopSubtitleText?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            shopSubtitleText?.gravity = Gravity.CENTER

            if (!EmptyUtils.isNotEmpty(shopBo?.itemBizWordsBo?.simpleName) && !EmptyUtils.isNotEmpty(shopBo?.itemName)) {
                ViewModifyUtils.setVisibility(quotesPrefixImage, View.INVISIBLE)
                ViewModifyUtils.setVisibility(quotesSuffixImage, View.INVISIBLE)
                ViewModifyUtils.setVisibility(shopSubtitleText, View.INVISIBLE)
            } else {
                ViewModifyUtils.setVisibility(quotesPrefixImage, View.VISIBLE)
                ViewModifyUtils.setVisibility(quotesSuffixImage, View.VISIBLE)
                ViewModifyUtils.setVisibility(shopSubtitleText, View.VISIBLE)

                shopSubtitleText?.let {
                    it.text = if (shopBo?.itemBizWordsBo?.simpleName.isNotEmpty()) {
                        shopBo?.itemBizWordsBo?.simpleName
                    } else {
                        shopBo?.itemName
                    }
                }
            }
        }

        /**
         * The top item row shows only when this object is a MultiBindData; single pages hide it
         * with GONE. Its top margin is set to a scaled 13 on every bind.
         */
        fun setTopInfo(shopBo: GoodsQrCodeBo.DataBean?) {

            topItemInfoLayout?.visibility = if(this is MultiBindData){
                View.VISIBLE
            }else{
                View.GONE
            }

            var layoutParams = (topItemInfoLayout?.layoutParams as? ViewGroup.MarginLayoutParams)
            layoutParams?.setMargins(0, ViewModifyUtils.scaleValueWithDesign(13), 0, 0)

            setShopTitle(shopBo)
            setMarkingData(shopBo)
        }

        /**
         * Builds at most one marking tag, from subtitle. The TagAdapter is used only to build the
         * views, which are then added to the flow layout directly. removeAllViews runs first, so
         * binding again does not stack tags. A null page view returns before touching the layout,
         * and a null subtitle hides it.
         */
        fun setMarkingData(shopBo: GoodsQrCodeBo.DataBean?) {
            val context = pageView?.context ?: return

            val markingList = arrayListOf<String>()
            shopBo?.subtitle?.let {
                markingList.add(it)
            }
            val adapter = object : TagAdapter<String>(markingList) {
                // Each tag is a single-line, centered 8sp text with scaled 4 side margins, scaled
                // 8 side padding and a fixed brown color.
                override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                    val tv = TextView(context)
                    tv.text = t ?: ""
                    tv.setTextSizeSp(8)
                    var layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    layoutParams?.setMargins(ViewModifyUtils.scaleValueWithDesign(4), 0, ViewModifyUtils.scaleValueWithDesign(4), 0)
                    tv.includeFontPadding = false
                    tv.gravity = Gravity.CENTER
                    tv.layoutParams = layoutParams
                    tv.setPaddingScaled(8, 0, 8, 0)
                    tv.maxLines = 1
                    tv.setTextColor(Color.parseColor("#B78546"))
                    return tv
                }
            }
            shopTagLayout?.removeAllViews()
            if (adapter.getCount() == 0) {
                shopTagLayout?.visibility = View.GONE
            } else {
                shopTagLayout?.visibility = View.VISIBLE
            }

            val goodsSaleTagList = ArrayList<View>()
            for (i in 0 until adapter.getCount()) {
                val view = adapter.getView(shopTagLayout, i, adapter.getItem(i))
                goodsSaleTagList.add(view)
            }
            for (child in goodsSaleTagList) {
                shopTagLayout?.addView(child)
            }

        }

        /**
         * The shop head image is hidden on the super love tuan page but is still loaded. An empty
         * shareQrcodeHeadImgNew shows the default code drawable instead of starting a network
         * load.
         */
        fun setHeadImage(shopBo: GoodsQrCodeBo.DataBean?) {
            if (mIsSupperLoveTuan) {
                shopHeadImage?.visibility = View.GONE
            } else {
                shopHeadImage?.visibility = View.VISIBLE
            }
            if (TextUtils.isEmpty(shopBo?.shareQrcodeHeadImgNew)) {
                shopHeadImage?.setImageResource(R.drawable.ic_default_code)
            } else {
                ImageLoaderUtils.setImageDefaultWithConfig565(shopBo?.shareQrcodeHeadImgNew, shopHeadImage, R.drawable.ic_default_code)
            }
        }

        /**
         * The head URL prefers wxHeadUrl, then headUrl; the name prefers shareNickname, then the
         * default nickname string resource. When no head URL exists the head view is not touched,
         * so it keeps whatever it showed before. The notice line falls back to a fixed
         * recommendation sentence when headNotice is empty.
         */
        fun setUserInfo(shopBo: GoodsQrCodeBo.DataBean?) {
            val userInfo = shopBo?.userInfo
            val headUrl = getConditionChoose(userInfo?.wxHeadUrl, userInfo?.headUrl)
            val name = getConditionChoose(userInfo?.shareNickname, Cxt.getStr(R.string.yj_found_defalut_nickname))
            userNameText?.let {
                it.text = name
            }
            if (EmptyUtils.isNotEmpty(headUrl)) {
                userHeadIcon?.let {
                    ImageLoaderUtils.setImageDefault(headUrl, it, R.drawable.icon_new2018head)
                }
            }
            userNoticeText?.let {
                it.text = if (EmptyUtils.isEmpty(shopBo?.headNotice)) {
                    "我发现了一个好物，推荐给你"
                } else {
                    shopBo?.headNotice
                }
            }
        }
    }

    /**
     * Binds single-image pages (types 0 and 5): main image, price and QR block, the reduce price
     * or tag badge, up to three sales tags and, on type 5, the buy record rows.
     */
    inner class SingleBindData(pageView: View?) : BaseBindData(pageView) {

        private val context: Context? = pageView?.context
        private val contentLayout = pageView?.findViewById<ViewGroup>(R.id.pageContent_2)
        private var followLayout = pageView?.findViewById<ViewGroup>(R.id.llFollowContainer)

        //商品主图
        private var shopIconImage = pageView?.findViewById<ImageView>(R.id.shop_icon_iv)
        /**
         * Passing true makes ShopInfoBindData use itemName as the title, the single coupon
         * container and the single-page background corners.
         */
        private val shopInfoBindData = ShopInfoBindData(pageView, true)

        private val sgsTagImage = pageView?.findViewById<ImageView>(R.id.ivSgsTag)
        private val brandLogoImage = pageView?.findViewById<ImageView>(R.id.brand_logo)
        private var reducePriceText = pageView?.findViewById<TextView>(R.id.reduce_price_tv)
        private var salesTagLayout = pageView?.findViewById<LinearLayout>(R.id.llSalesLy)

        /**
         * Base views are bound first, then the page-specific ones. The bean is dereferenced with
         * !!, so this page requires a non-null bean. The content padding is set last, on every
         * bind.
         */
        override fun bindData(adapter: BaseQrCodeAdapter<GoodsQrCodeBo.DataBean>, data: GoodsQrCodeBo.DataBean?, position: Int) {
            super.bindData(adapter, data, position)
            setShopIcon(position)
            shopInfoBindData.bindData(adapter, data, position)
            setReducePriceInfo(data!!)
            setSalesTags(data)
            setFollowRecords(data, position)

            contentLayout?.setPadding(
                ViewModifyUtils.scaleValueWithDesign(12), 0,
                ViewModifyUtils.scaleValueWithDesign(11),
                ViewModifyUtils.scaleValueWithDesign(8)
            )
        }

        /**
         * Wraps the downloaded bitmap as a drawable and places it left of the text at a scaled 9
         * by 9. A null bitmap leaves the text without an icon.
         */
        private fun setIconBitmap(textView: TextView, bitmap: Bitmap?) {

            val bitmapDrawable = (if (bitmap == null) {
                null
            } else {
                BitmapDrawable(Cxt.get().resources, bitmap)
            }) ?: return
            ResUtils.setLeftDrawableObject(
                Cxt.get(), textView, bitmapDrawable,
                ViewModifyUtils.scaleValueWithDesign(9),
                ViewModifyUtils.scaleValueWithDesign(9)
            )
        }

        /**
         * Builds one sales tag: a single-line pill of scaled height 18, with a 9-radius background
         * in the tag's own color and a scaled 6 bottom margin. With an icon URL, the icon arrives
         * later from the download callback; without one, the whole tag is drawn at 0.9 alpha. The
         * text is the tag text plus, when present, a scaled 4 space and suffixText. textColor is
         * applied only when non-empty; otherwise the TextView default color stays.
         */
        fun createTagView(index: Int, parentView: LinearLayout, sgsTag: SgsSpecialTag): View {
            val contextView = TextView(parentView.context)
            val paddingDp6 = ViewModifyUtils.scaleValueWithDesign(6)
            contextView.compoundDrawablePadding = ViewModifyUtils.scaleValueWithDesign(3)
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewModifyUtils.scaleValueWithDesign(18))
            layoutParams.apply {
                this.bottomMargin = ViewModifyUtils.scaleValueWithDesign(6)
            }
            contextView.maxLines = 1
            contextView.layoutParams = layoutParams
            contextView.ellipsize = TextUtils.TruncateAt.END
            contextView.setPadding(paddingDp6, 0, paddingDp6, 0)
            contextView.gravity = Gravity.CENTER
            contextView.background = ShapeBuilder().solid(sgsTag.backgroundColor).radius(9f).build()
            if (EmptyUtils.isNotEmpty(sgsTag.icon)) {
                ImageLoaderUtils.downLoadBitmap(Cxt.get(), sgsTag.icon) { bitmap ->
                    setIconBitmap(contextView, bitmap)
                }

            } else {
                contextView.alpha = 0.9f
            }

            val spanBuilder = SpanUtils()
            spanBuilder.append(sgsTag.text)
            if (EmptyUtils.isNotEmpty(sgsTag.suffixText)) {
                spanBuilder.appendSpace(ViewModifyUtils.scaleValueWithDesign(4))
                spanBuilder.append(sgsTag.suffixText)
            }
            contextView.text = spanBuilder.create()
            contextView.textSize = 10f
            if (EmptyUtils.isNotEmpty(sgsTag.textColor)) {
                contextView.setTextColor(Color.parseColor(sgsTag.textColor))
            }
            return contextView
        }

        //设置降价信息
        fun setReducePriceInfo(itemInfo: GoodsQrCodeBo.DataBean) {
            // There are three badge cases, chosen from reducePriceForIcon and pushTagCodeImg. A
            // positive reduction shows the local reduce icon with the price over it and hides the
            // brand logo. Otherwise, a non-empty pushTagCodeImg is loaded as a rounded 56 badge,
            // and the brand logo appears if brandLogoImg is non-empty. With neither, the badge,
            // price and logo are all gone.
            sgsTagImage?.let {
                it.layoutParams.width = ViewModifyUtils.scaleValueWithDesign(56)
                it.layoutParams.height = ViewModifyUtils.scaleValueWithDesign(56)
                it.visibility = if (EmptyUtils.isEmpty(itemInfo.pushTagCodeImg) && itemInfo.reducePriceForIcon <= 0) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                if (itemInfo.reducePriceForIcon <= 0) {
                    ImageLoaderUtils.setImageRandomRound(itemInfo.pushTagCodeImg, it, 0, 0,
                        ViewModifyUtils.scaleValueWithDesign(56),
                        ViewModifyUtils.scaleValueWithDesign(56), 15)
                } else {
                    ImageLoaderUtils.setLocalImage(R.drawable.ic_reduce, it)
                }
            }

            reducePriceText?.let {
                it.visibility = if (itemInfo.reducePriceForIcon > 0) View.VISIBLE else View.GONE
                it.gravity = Gravity.CENTER
                var layoutParams = (it.layoutParams as? ViewGroup.MarginLayoutParams)
                layoutParams?.setMargins(0, ViewModifyUtils.scaleValueWithDesign(19), 0, 0)

                // The price text is "￥" at 8sp followed by the formatted reduction at 12sp bold,
                // both white and in the bundled semi-bold font; the asset font is created again on
                // each bind.
                val typeface = Typeface.createFromAsset(Cxt.get().assets, "fonts/D-DIN-PRO-600-SemiBold.ttf")
                val buildObject = SpanUtils().append("￥").setTypeface(typeface).setFontSize(8, true)
                    .setForegroundColor(ContextCompat.getColor(Cxt.get(), R.color.white))
                    .append(CommonTools.formatDecimal(itemInfo.reducePriceForIcon)).setTypeface(typeface).setFontSize(12, true)
                    .setForegroundColor(ContextCompat.getColor(Cxt.get(), R.color.white))
                    .setBold()
                it.text = buildObject.create()
            }

            // The logo image is requested even when the view is GONE.
            brandLogoImage?.let {
                it.visibility = if (itemInfo.reducePriceForIcon <= 0 && EmptyUtils.isNotEmpty(itemInfo.pushTagCodeImg) && EmptyUtils.isNotEmpty(itemInfo.brandLogoImg)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                it.layoutParams.width = ViewModifyUtils.scaleValueWithDesign(28)
                it.layoutParams.height = ViewModifyUtils.scaleValueWithDesign(28)
                ImageLoaderUtils.setImageRandomRound(itemInfo.brandLogoImg, it, 0, 0, ViewModifyUtils.scaleValueWithDesign(28), ViewModifyUtils.scaleValueWithDesign(28), 15)
            }
        }

        /**
         * Rebuilds the sales tag row from tagWithIconList, capped at three. Five tags give three
         * views, and a null list gives none. Null entries are skipped without their slot being
         * filled by a later tag.
         */
        fun setSalesTags(data: GoodsQrCodeBo.DataBean?) {
            salesTagLayout?.let {
                it.removeAllViews()
                val itemCount = if ((data?.tagWithIconList?.size ?: 0) > 3) 3 else data?.tagWithIconList?.size ?: 0
                for (i in 0 until itemCount) {
                    data?.tagWithIconList?.get(i)?.let { tag ->
                        val newSubView = createTagView(i, it, tag)
                        it.addView(newSubView)
                    }
                }
            }
        }

        /**
         * Uses the first URL of this position's page model, which is the page's only image on
         * single pages. An empty URL leaves the image view as it was.
         */
        fun setShopIcon(position: Int) {
            val shopImage = getPageModel(position)?.getImgAddress(0)
            if (EmptyUtils.isNotEmpty(shopImage)) {
                ImageLoaderUtils.setImageDefaultWithConfig565(shopImage, shopIconImage, R.drawable.placeholde_square)
            }
        }

        /**
         * Rows show only on a type 5 page whose bean has buy records. The container is shown or
         * hidden and emptied before the early return, so a rebind never keeps rows from an earlier
         * bind. Each record gets one full-width item view, and every row after the first has a
         * 7.5dp top margin.
         */
        fun setFollowRecords(data: GoodsQrCodeBo.DataBean?, position: Int) {
            followLayout?.let {
                val isNeedShow = if ((data?.buyRecord?.size ?: 0)  > 0){
                    getPageModel(position)?.getViewType() == 5
                }else{
                    false
                }
                it.visibility = if (isNeedShow) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                it.removeAllViews()
                if ((data?.buyRecord?.size ?: 0) <= 0|| getPageModel(position)?.getViewType() != 5 ) {
                    return
                }
                data?.buyRecord?.forEachIndexed { index, buyRecordItemBo ->
                    val itemView = QrcodeLoveTuanBuyRecordItemView(it.context)
                    itemView.setData(buyRecordItemBo)
                    val layoutparent = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT)
                    if(index != 0){
                        layoutparent?.topMargin = DpUtil.dp2px(7.5f)
                    }
                    it.addView(itemView,layoutparent)
                }
            }
        }
    }

    /**
     * Binds pages that stack several images (types 1 and 3). initViewId is the first id given to
     * the inflated image views; ids increase by one per image, and each later image is constrained
     * below the previous id.
     */
    inner class MultiBindData @JvmOverloads constructor(pageView: View?, initViewId: Int) : BaseBindData(pageView) {

        private var viewId = initViewId
        private val containerLayout = pageView?.findViewById<ConstraintLayout>(R.id.multi_container_cl)
        private val shopInfoBindData = ShopInfoBindData(pageView, false)

        /**
         * Base views are bound first, then the shared price and QR block in multi mode, then the
         * stacked images.
         */
        override fun bindData(adapter: BaseQrCodeAdapter<GoodsQrCodeBo.DataBean>, data: GoodsQrCodeBo.DataBean?, position: Int) {
            super.bindData(adapter, data, position)
            shopInfoBindData.bindData(adapter, data, position)
            setMultiIcons(position, data)
        }

        /**
         * Applies the same badge rules as SingleBindData.setReducePriceInfo. Here the views are
         * looked up inside the given inflated image view, so the badge sits on that image rather
         * than on the page.
         */
        fun setTagViews(parent: View?, itemInfo: GoodsQrCodeBo.DataBean) {
            parent?.let {
                val sgsTagImage = it.findViewById<ImageView>(R.id.ivSgsTag)
                val brandLogoImage = it.findViewById<ImageView>(R.id.brand_logo)
                val reducePriceText = it.findViewById<TextView>(R.id.reduce_price_tv)
                sgsTagImage?.let {
                    it.layoutParams.width = ViewModifyUtils.scaleValueWithDesign(56)
                    it.layoutParams.height = ViewModifyUtils.scaleValueWithDesign(56)
                    it.visibility = if (EmptyUtils.isEmpty(itemInfo.pushTagCodeImg) && itemInfo.reducePriceForIcon <= 0) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                    if (itemInfo.reducePriceForIcon <= 0) {
                        ImageLoaderUtils.setImageRandomRound(itemInfo.pushTagCodeImg, it, 0, 0,
                            ViewModifyUtils.scaleValueWithDesign(56),
                            ViewModifyUtils.scaleValueWithDesign(56), 15)
                    } else {
                        ImageLoaderUtils.setLocalImage(R.drawable.ic_reduce, it)
                    }
                }

                reducePriceText?.let {
                    it.visibility = if (itemInfo.reducePriceForIcon > 0) View.VISIBLE else View.GONE
                    it.gravity = Gravity.CENTER
                    var layoutParams = (it.layoutParams as? ViewGroup.MarginLayoutParams)
                    layoutParams?.setMargins(0, ViewModifyUtils.scaleValueWithDesign(19), 0, 0)

                    val typeface = Typeface.createFromAsset(Cxt.get().assets, "fonts/D-DIN-PRO-600-SemiBold.ttf")
                    val buildObject = SpanUtils().append("￥").setTypeface(typeface).setFontSize(8, true)
                        .setForegroundColor(ContextCompat.getColor(Cxt.get(), R.color.white))
                        .append(CommonTools.formatDecimal(itemInfo.reducePriceForIcon)).setTypeface(typeface).setFontSize(12, true)
                        .setForegroundColor(ContextCompat.getColor(Cxt.get(), R.color.white))
                        .setBold()
                    it.text = buildObject.create()
                }

                brandLogoImage?.let {
                    it.visibility = if (itemInfo.reducePriceForIcon <= 0 && EmptyUtils.isNotEmpty(itemInfo.pushTagCodeImg) && EmptyUtils.isNotEmpty(itemInfo.brandLogoImg)) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    it.layoutParams.width = ViewModifyUtils.scaleValueWithDesign(28)
                    it.layoutParams.height = ViewModifyUtils.scaleValueWithDesign(28)
                    ImageLoaderUtils.setImageRandomRound(itemInfo.brandLogoImg, it, 0, 0, ViewModifyUtils.scaleValueWithDesign(28), ViewModifyUtils.scaleValueWithDesign(28), 15)
                }
            }
        }

        /**
         * Adds up to four image views into the constraint container. The first is pinned to the
         * parent top and gets the badge views. Each later one gets a scaled 6 top margin and sits
         * below the previous view, whose id is lastViewId - 1 because lastViewId advances after
         * each add. Example with viewId 10001 and six URLs: views 10001 to 10004 are added, 10002
         * below 10001 and so on, and the loop stops there.
         */
        fun setMultiIcons(position: Int, data: GoodsQrCodeBo.DataBean?) {
            // Without the container or a page model for this position, nothing is added.
            val container = containerLayout ?: return
            val imageUrlList = getPageModel(position)?.getImgAddressList() ?: return
            var lastViewId = viewId
            // 每张图片创建各自的布局参数，变换使用创建时取到的那一份
            lateinit var layoutParams: ConstraintLayout.LayoutParams
            imageUrlList.forEachIndexed { index, imageAddress ->
                val imageParentView = View.inflate(container.context, R.layout.view_pager_share_icon_2024, null)
                imageParentView?.id = lastViewId
                layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0)
                if (index == 0) {
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                    if (data?.itemImages?.isEmpty() != true) {
                        setTagViews(imageParentView, data!!)
                    }
                } else {
                    layoutParams.topMargin = ViewModifyUtils.scaleValueWithDesign(6)
                    layoutParams.topToBottom = lastViewId - 1
                }

                // Images on pages other than type 3 are forced square with "h,1:1" and loaded with
                // a placeholder. Type 3 images keep their own aspect ratio, read from the decoded
                // bitmap.
                if (getPageModel(position)?.getViewType() != 3) {
                    layoutParams.dimensionRatio = "h,1:1"
                    if (EmptyUtils.isNotEmpty(imageAddress)) {
                        imageParentView.findViewById<ImageView>(R.id.shop_icon_iv)?.let {
                            ImageLoaderUtils.setImageDefaultWithConfig565(imageAddress, it, R.drawable.placeholde_square)
                        }
                    }
                } else {
                    val itemLayoutParams = layoutParams
                    // The transformation returns the bitmap unchanged. It only reads height over
                    // width and writes that as the dimension ratio of this image's own layout
                    // params and of the inner ImageView's params. For example, a 600 by 900 bitmap
                    // gives ratio 1.5 and "h,1:1.5", so the view's height becomes 1.5 times its
                    // width.
                    val transformation = object : BitmapTransformation() {
                        override fun transform(pool: BitmapPool, source: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
                            val ratio = source.height.toDouble() / source.width.toDouble()
                            itemLayoutParams.dimensionRatio = "h,1:${ratio}"
                            imageParentView.findViewById<ImageView>(R.id.shop_icon_iv)?.layoutParams.let {
                                if (it is ConstraintLayout.LayoutParams) {
                                    it.dimensionRatio = "h,1:$ratio"
                                }
                            }
                            return source
                        }

                        override fun updateDiskCacheKey(messageDigest: MessageDigest) {

                        }
                    }

                    // Both load callbacks are empty, so the ratio for type 3 images is set only
                    // through the transformation.
                    ImageLoaderUtils.setAutoSizeImage(imageAddress,
                        imageParentView.findViewById<ImageView>(R.id.shop_icon_iv), transformation, object : ImageLoaderUtils.Callback {
                            override fun onSuccess() {

                            }

                            override fun onError(e: Exception?) {
                            }
                        })
                }
                // The view is added with the params created for this image, and its id was set
                // beforehand so the next image can constrain against it.
                container.addView(imageParentView, layoutParams)
                // After index 3, the non-local return ends setMultiIcons entirely, so at most four
                // images are added even when the page model holds more.
                lastViewId++
                if (index >= 3) {
                    return
                }
            }
        }
    }

    /**
     * Binds the price, title, QR code, coupon and activity views. isSingle picks the single or
     * multi variant for the title text, coupon container, background corners and info height.
     */
    inner class ShopInfoBindData(val pageView: View?, val isSingle: Boolean) : IBindData<GoodsQrCodeBo.DataBean> {

        private val goodsInfoLayout = pageView?.findViewById<ViewGroup>(R.id.qr_code_goods_info)
        private var shopTitleText = pageView?.findViewById<TextView>(R.id.shop_title_tv)
        /**
         * Has the same id as goodsInfoLayout; it is used only to set the info block height.
         */
        private var goodsInfoLayoutAlt = pageView?.findViewById<ViewGroup>(R.id.qr_code_goods_info)

        //价格
        private var priceText = pageView?.findViewById<TextView>(R.id.shop_price_tv)

        //二维码
        private val qrCodeImage = pageView?.findViewById<ImageView>(R.id.shop_qrcode_iv)

        //活动名称与活动时间
        private var activityNameText = pageView?.findViewById<TextView>(R.id.open_time_prefix_tv)
        private var activityTimeText = pageView?.findViewById<TextView>(R.id.open_time_suffix_tv)

        /**
         * Coupon containers for multi and single pages; setCouponTags fills both and makes at most
         * one of them visible.
         */
        private var couponLayout = pageView?.findViewById<ViewGroup>(R.id.mask_group_layout)
        private var couponLayoutSingle = pageView?.findViewById<ViewGroup>(R.id.mask_group_layout_2)

        /**
         * Order: QR, price, title, coupons, activity. The title uses itemName on single pages and
         * shareQRcodeDes on multi pages, with an empty string for null. The info block is a scaled
         * 32 tall on single pages or when there are no coupons, and 45 on multi pages with
         * coupons.
         */
        override fun bindData(adapter: BaseQrCodeAdapter<GoodsQrCodeBo.DataBean>, data: GoodsQrCodeBo.DataBean?, position: Int) {
            setQrCode()
            setPriceSpans(data)
            shopTitleText?.text = if (isSingle) {
                data?.itemName ?: ""
            } else {
                data?.shareQRcodeDes ?: ""
            }
            shopTitleText?.let {
                if (isSingle) {
                    val layoutParams = (it.layoutParams as? ViewGroup.MarginLayoutParams)
                    layoutParams?.setMargins(0, ViewModifyUtils.scaleValueWithDesign(5), ViewModifyUtils.scaleValueWithDesign(12), 0)
                }
            }
            setCouponTags(data)
            setActivityInfo(data)
            goodsInfoLayoutAlt?.let {
                it.layoutParams.height = ViewModifyUtils.scaleValueWithDesign(if (isSingle || (data?.couponStrList?.size ?: 0) == 0) 32 else 45)
            }
        }

        /**
         * The QR view is fixed to a scaled 41 square. The constructor bitmap wins; the base
         * adapter's URL is loaded only when there is no bitmap and the URL is not empty. With
         * neither, the view keeps its layout image.
         */
        fun setQrCode() {
            qrCodeImage?.let {
                it.layoutParams.width = ViewModifyUtils.scaleValueWithDesign(41)
                it.layoutParams.height = ViewModifyUtils.scaleValueWithDesign(41)
            }
            if (qrCodeBitmap != null) {
                qrCodeImage?.setImageBitmap(qrCodeBitmap)
            } else if (qrCodeUrl.isNotEmpty()) {
                ImageLoaderUtils.setImage(qrCodeUrl!!, qrCodeImage)
            }
        }

        fun setActivityInfo(data: GoodsQrCodeBo.DataBean?) {

            // Both variants use the same 90 gradient between the two color resources; they differ
            // only in which corners get the 4 radius.
            goodsInfoLayout?.apply {
                background = if (isSingle) {
                    ShapeBuilder().gradient(
                        R.color.color_FF5124,
                        R.color.color_EE2532,
                        90
                    ).corners(0f, 0f, 4f, 4f).build()
                } else {
                    ShapeBuilder().gradient(
                        R.color.color_FF5124,
                        R.color.color_EE2532,
                        90
                    ).corners(4f, 4f, 0f, 0f).build()
                }
            }

            // 1. 设置活动信息
            activityNameText?.let {
                // The activity name shows when either its image URL or its text is non-empty. The
                // image wins: the text is cleared, and the downloaded bitmap becomes the left
                // drawable when it arrives. Otherwise the text string is set.
                val isShow = !EmptyUtils.isEmpty(data?.activityNameUrl) || !EmptyUtils.isEmpty(data?.activityNameStr)
                it.visibility = if (isShow) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                if (EmptyUtils.isNotEmpty(data?.activityNameUrl)) {
                    it.text = ""
                    ImageLoaderUtils.downLoadBitmap(it.context, data?.activityNameUrl) { bitmap ->
                        setIconBitmap(it, bitmap)
                    }
                } else if (EmptyUtils.isNotEmpty(data?.activityNameStr)) {
                    it.text = data?.activityNameStr
                }
            }

            // 2. 设置活动时间
            activityTimeText?.let {
                // The time shows only when non-empty, while its text is set either way.
                it.visibility = if (!EmptyUtils.isEmpty(data?.activityTimeStr)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                it.text = data?.activityTimeStr
            }
        }

        /**
         * Unlike the single-page helper, the icon keeps its intrinsic size; a null bitmap is
         * ignored.
         */
        private fun setIconBitmap(textView: TextView, bitmap: Bitmap?) {
            if (bitmap == null) return
            val bitmapDrawable = BitmapDrawable(Cxt.get().resources, bitmap)

            textView.setCompoundDrawablesWithIntrinsicBounds(
                bitmapDrawable,
                null,
                null,
                null
            )
        }

        // 设置商品优惠券信息
        fun setCouponTags(shopBo: GoodsQrCodeBo.DataBean?) {
            // Both containers are rebuilt from couponStrList on every bind. Only the one that
            // matches isSingle is visible, and only when the list is non-empty. Each coupon is a
            // 7sp red chip on a pale rounded background, with a scaled 4 right margin and scaled 3
            // by 2 padding.
            couponLayout?.let {
                it.visibility = if ((shopBo?.couponStrList?.size ?: 0) == 0 || isSingle) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                it.removeAllViews()
                if ((shopBo?.couponStrList?.size ?: 0) > 0) {
                    for (index in 0 until shopBo!!.couponStrList.size) {
                        val couponTextView = TextView(it.context)
                        couponTextView.text = shopBo.couponStrList[index]
                        couponTextView.setTextColor(ResUtils.getColor(R.color.color_EE2532))
                        couponTextView.setTextSizeSp(7)
                        couponTextView.background = ShapeBuilder().solid("#FEF2F3").radius(2f).build()

                        val params = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        params.setMargins(0, 0, ViewModifyUtils.scaleValueWithDesign(4), 0)
                        couponTextView.layoutParams = params
                        couponTextView.setPaddingScaled(3, 2, 3, 2)
                        it.addView(couponTextView)
                    }
                }
            }

            couponLayoutSingle?.let {
                // Mirrors the block above with the isSingle test inverted, so the two containers
                // never show at the same time.
                it.visibility = if ((shopBo?.couponStrList?.size ?: 0) == 0 || !isSingle) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                it.removeAllViews()
                if ((shopBo?.couponStrList?.size ?: 0) > 0) {
                    for (index in 0 until shopBo!!.couponStrList.size) {
                        val couponTextView = TextView(it.context)
                        couponTextView.text = shopBo.couponStrList[index]
                        couponTextView.setTextColor(ResUtils.getColor(R.color.color_EE2532))
                        couponTextView.setTextSizeSp(7)
                        couponTextView.background = ShapeBuilder().solid("#FEF2F3").radius(2f).build()

                        val params = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                        )
                        params.setMargins(0, 0, ViewModifyUtils.scaleValueWithDesign(4), 0)
                        couponTextView.layoutParams = params
                        couponTextView.setPaddingScaled(3, 2, 3, 2)
                        it.addView(couponTextView)
                    }
                }
            }
        }


        /**
         * Builds the white price line; a null bean returns before the view is touched. Category 3
         * shows the hand price label and actualPrice, while every other category shows itemPrice.
         * A "~maxPrice" range is appended when minPrice and maxPrice differ.
         */
        fun setPriceSpans(shopBo: GoodsQrCodeBo.DataBean?) {
            if (shopBo == null) return
            val weight = Typeface.createFromAsset(Cxt.get().assets, "fonts/D-DIN-PRO-600-SemiBold.ttf")
            val buildObject = SpanUtils()
            if (shopBo.itemCategory == 3) {
                buildObject.append(Cxt.getStr(R.string.hand_price_str)).setFontSize(11, true).setForegroundColor(ContextCompat.getColor(Cxt.get(), R.color.white))
                    .append("￥").setTypeface(weight).setForegroundColor(ContextCompat.getColor(Cxt.get(), R.color.white)).setFontSize(11, true)
                    .append(CommonTools.formatDecimal(shopBo.actualPrice)).setTypeface(weight).setFontSize(16, true)
                    .setForegroundColor(ContextCompat.getColor(Cxt.get(), R.color.white))
                    .setBold()
            } else {
                buildObject.append("￥").setTypeface(weight).setFontSize(11, true).setForegroundColor(ContextCompat.getColor(Cxt.get(), R.color.white))
                    .append(CommonTools.formatDecimal(shopBo.itemPrice)).setTypeface(weight).setFontSize(16, true)
                    .setForegroundColor(ContextCompat.getColor(Cxt.get(), R.color.white))
                    .setBold()
            }

            // For example, minPrice 10 and maxPrice 20 on a category 1 item give "￥", then the
            // formatted itemPrice, then "~", then the formatted 20.
            if (shopBo.maxPrice != shopBo.minPrice) {
                buildObject.append("~").setTypeface(weight).setFontSize(16, true).setForegroundColor(ContextCompat.getColor(Cxt.get(), R.color.white))
                    .setBold()
                    .append(CommonTools.formatDecimal(shopBo.maxPrice)).setTypeface(weight).setFontSize(16, true)
                    .setForegroundColor(ContextCompat.getColor(Cxt.get(), R.color.white)).setBold()
            }

            val designPrice = shopBo.itemBizWordsBo
            // A struck-through reference price, "￥" plus minDailyItemPrice at 80% white, is
            // appended only when all of these hold: one price (min equals max), a category other
            // than 0, an itemBizWordsBo present, and minPrice below minDailyItemPrice. For
            // example, min and max 9.9 with minDailyItemPrice 12.9 append a crossed-out 12.9,
            // while min 15 appends nothing.
            if (designPrice != null && shopBo.minPrice == shopBo.maxPrice && shopBo.itemCategory != 0 && shopBo.minPrice < designPrice.minDailyItemPrice) {
                buildObject.appendSpace(
                    ViewModifyUtils.scaleValueWithDesign(2)
                ).append("￥").setFontSize(10, true).setBold().setForegroundColor(ContextCompat.getColor(Cxt.get(), R.color.c_ffffff_80))
                    .setStrikethrough()
                    .append(CommonTools.formatDecimal(designPrice.minDailyItemPrice)).setFontSize(11, true).setForegroundColor(ContextCompat.getColor(Cxt.get(), R.color.c_ffffff_80))
                    .setBold().setStrikethrough()
            }
            // A scaled 2 space always ends the line.
            buildObject.appendSpace(ViewModifyUtils.scaleValueWithDesign(2))

            priceText?.text = buildObject.create()
        }
    }

    /**
     * Binds the service label row and shapes the page's rounded clipping around the content
     * height.
     */
    inner class ServiceTagBindData(var pageView: View?) : IBindData<GoodsQrCodeBo.DataBean> {

        val serviceLabelView = pageView?.findViewById<ShareServiceLabelView>(R.id.service_label_v)

        /**
         * Set by setServiceLabel: true only when more than one label was shown.
         */
        var multiLabel: Boolean = false

        /**
         * A null bean leaves the labels, clipping and heights as they were.
         */
        override fun bindData(adapter: BaseQrCodeAdapter<GoodsQrCodeBo.DataBean>, data: GoodsQrCodeBo.DataBean?, position: Int) {
            if (data == null) {
                return
            }
            setServiceLabel(data.serviceLabels)
        }

        /**
         * A null list is treated as empty. fillViewport is on only when labels exist, and the
         * frame's minimum height is reset to 0 on each bind before it may be set again below.
         */
        fun setServiceLabel(labels: List<String>?) {
            val serviceLabels = labels ?: emptyList<String>()
            val contentNestedScrollView = pageView?.findViewById<NestedScrollView>(R.id.view_pager_content_fl)
            val containerLayoutForHeight = pageView?.findViewById<View>(R.id.page_share_frame_cl)

            contentNestedScrollView?.isFillViewport = serviceLabels.isNotEmpty()
            containerLayoutForHeight?.minimumHeight = 0

            // Clips the page to a rounded rect with a radius of pageRoundRadius dp. Without
            // labels, and once the frame has a height, the clip height is the smaller of the page
            // and frame heights, so the rounded bottom follows the content. With labels, the full
            // page height is used. Heights are read when the outline is computed, so the clip
            // changes only after the outline is invalidated.
            pageView?.outlineProvider =  object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {

                    val scrollViewHeight = containerLayoutForHeight?.height?:0
                    val height = if(serviceLabels.isEmpty() && scrollViewHeight >0){
                        Math.min(view.height,scrollViewHeight)
                    }else{
                        view.height
                    }
                    outline.setRoundRect(0, 0, view.width, height,DpUtil.dp2px(pageRoundRadius).toFloat())
                }
            }
            pageView?.clipToOutline = true
            pageView?.invalidateOutline()
            // Without labels, the frame's minimum height becomes the scroll view's measured height
            // minus a scaled 23, which is the label row height used below, and never less than 0.
            // For example, a measured 600 with a scaled value of 46 gives 554. The callback
            // returns true only once a positive height was applied, and false while the height is
            // still 0.
            if(serviceLabels.isEmpty()){
                contentNestedScrollView.runOnGlobalLayout {
                    if(it.measuredHeight > 0){
                        containerLayoutForHeight?.minimumHeight = Math.max(0,it.measuredHeight - ViewModifyUtils.scaleValueWithDesign(23))
                        true
                    } else {
                        false
                    }
                }
            }

            // The row shows only for two or more labels, at a scaled 23 high. Each label has the
            // right-side icon and an 8-size red text capped at 46dp wide. A single label takes the
            // same branch as no labels.
            if (serviceLabels.size > 1) {
                multiLabel = true
                ViewModifyUtils.setVisibility(serviceLabelView, View.VISIBLE)
                serviceLabelView?.let {
                    it.layoutParams.height = ViewModifyUtils.scaleValueWithDesign(23)
                    it.addLabels(serviceLabels) { labelView, label, _ -> with(labelView) {
                        setLeftIcon(R.drawable.ic_share_serivce_label_r, 4)
                        setLabelInfo { textView -> with(textView) {
                            maxWidth = DpUtil.dp2px(46f)
                            text = label
                            setTextSizeValue(8, false)
                            setTextColor(Cxt.getColor(R.color.color_EE2532))
                        } }
                    } }
                }
            } else {
                multiLabel = false
                ViewModifyUtils.setVisibility(serviceLabelView)
            }
        }

    }
}
