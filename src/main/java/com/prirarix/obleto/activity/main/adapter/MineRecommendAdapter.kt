/*
 * Shows recommendation entries in a two-column staggered section of a vlayout DelegateAdapter
 * page. The list reference comes from the presenter once, at construction. getItemViewType picks a
 * type for each position: a video tile, the first entry's bannerType, a rank block, or the default
 * normal card. onCreateViewHolder inflates the layout for that type, and onBindViewHolder sends
 * the position to the matching bind method. Price text is built through PriceManager, styled
 * differently for sellers. Click handlers send YjReportEvent reports and open pages through
 * ACTLaunch, and all video tiles share one videoState field.
 */
package com.prirarix.obleto.activity.main.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.LayoutManagerHelper
import com.alibaba.android.vlayout.layout.StaggeredGridLayoutHelper
import com.prirarix.utils.EmptyUtils
import com.prirarix.utils.NetworkUtils
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.contract.IRecommendPresenter
import com.prirarix.obleto.bo.MineRecItemBo
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.findViewInHolder
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.parseIntOrZero
import com.prirarix.yunjicore.kt.selectByCondition
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.BaseItemBo
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.comm.Constants
import com.obleto.prirarix.personalized.comm.IBaseUrl
import com.obleto.prirarix.personalized.itemlist.kt.ItemBindDataUtils
import com.obleto.prirarix.personalized.itemlist.kt.PriceManager
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.prirarix.personalized.utils.WebViewUtils
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils
import com.obleto.prirarix.personalized.utils.label.LabelRuleNewUtils
import com.obleto.report.behavior.news.YJPID
import com.obleto.report.behavior.news.YJReportTrack
import com.obleto.report.behavior.news.YjReportEvent

class MineRecommendAdapter(private val context: Context, private val presenter: IRecommendPresenter) :
    DelegateAdapter.Adapter<ViewHolder>() {

    /**
     * View type id for rank blocks. Banner (1) and video (3) are written as literals, so
     * getItemViewType, onBindViewHolder and onCreateViewHolder must keep the same numbers.
     */
    private val rankViewType = 2
    private val typeface: Typeface? = TypefaceUtils.getDinSemiBoldTypeface()
    private val priceManager: PriceManager = PriceManager()
    /**
     * Seller status is read once, when the adapter is built. A later change only shows up in a new
     * adapter.
     */
    private val authenticated = Authentication.getInstance().isSeller
    /**
     * The list is read once from the presenter, and every bind method indexes into this same
     * reference.
     */
    private val items: List<MineRecItemBo> = presenter.getRecommendItems()
    /**
     * One helper instance is returned every time onCreateLayoutHelper is called, so the owner can
     * later call clearLayout on it.
     */
    private val layoutHelper: RecommendLayoutHelper = RecommendLayoutHelper()
    /**
     * The 33dp is 12dp left padding plus 12dp right padding plus the 9dp gap, and shr 1 halves the
     * rest for one column. Example: a 1080px screen at 3x density gives (1080 - 99) shr 1 = 490px.
     * It is computed lazily, on the first video bind.
     */
    private val mItemWidth: Int by lazy { ((PhoneUtils.getScreenWidth(context) - CommonTools.dpToPx(33)) shr 1) }
    /**
     * Play state for mobile-data video clicks: -1 before any such click, 0 after the first, 1
     * after later ones. It is shared by every video tile and is never reset in this class.
     */
    private var videoState = -1

    /**
     * Lays out two columns with 9dp vertical and horizontal gaps and 12dp padding on each side.
     */
    class RecommendLayoutHelper : StaggeredGridLayoutHelper(2) {

        init {
            setVGap(CommonTools.dpToPx(9))       // 设置竖直间隔
            setHGap(CommonTools.dpToPx(9))       // 设置子元素水平间隔
            setPaddingLeft(CommonTools.dpToPx(12))
            setPaddingRight(CommonTools.dpToPx(12))
        }

        /**
         * Clears requested by vlayout do nothing. The parent's clear runs only through
         * clearLayout.
         */
        override fun onClear(helper: LayoutManagerHelper?) {}

        fun clearLayout() {
            // Runs the parent's clear with a null LayoutManagerHelper.
            super.onClear(null)
        }
    }

    /**
     * Builds the price for one rank row. Sellers get the yen sign and seller price at size 12 in
     * dark grey, followed by a slash and the red profit text and profit price when
     * isShowCommission is set. Everyone else gets only the yen sign at 12 and the price at 14, in
     * red.
     */
    fun bindPriceText(mHolder: TextView, itemBo: ItemBo) {
        val ssb: SpannableStringBuilder = if (authenticated) {
            priceManager
                .builderFor(itemBo)
                .appendYenPrefix()
                .setFontSizeAdaptive(12F)
                .setFontColorRes(R.color.bg_333333)
                .appendSpace2()
                .appendSellerPrice()
                .setTypeface3(typeface)
                .setFontSizeAdaptive(12F)
                .setFontColorRes(R.color.bg_333333)
                .apply {
                    // Commission appears only for sellers, because this branch is inside the
                    // authenticated case.
                    if (itemBo.isShowCommission) {
                        appendSpace2()
                            .appendSlash()
                            .appendSpace2()
                            .appendText(itemBo.getProfitTxt())
                            .setFontColorRes(R.color.text_EE2532)
                            .setFontSizeAdaptive(9F)
                            .appendProfitPrice()
                            .setFontSizeAdaptive(12F)
                            .setFontColorRes(R.color.text_EE2532)
                            .setTypeface3(typeface)
                    }
                }.buildSpannable()
        } else {
            priceManager
                .builderFor(itemBo)
                .appendYenPrefix()
                .setFontSizeAdaptive(12F)
                .setFontColorRes(R.color.text_F10D3B)
                .appendSpace2()
                .appendSellerPrice()
                .setTypeface3(typeface)
                .setFontSizeAdaptive(14F)
                .setFontColorRes(R.color.text_F10D3B)
                .buildSpannable()
        }
        // Assigning the spannable replaces any text left by a recycled row.
        mHolder.text = ssb
    }

    /******************* 核心价格&利润价 *******************/
    fun buildPriceText(itemBo: ItemBo): CharSequence {
        // Same pattern as bindPriceText but larger: prefix and price at 16, profit at 13, and no
        // slash before the profit. Normal and video tiles use it, and it returns the text instead
        // of setting it.
        return priceManager.builderFor(itemBo)
            .appendYenPrefix()
            .setFontSizeAdaptive(16F)
            .setFontColorRes(R.color.bg_333333)
            .appendSpace2()
            .appendSellerPrice()
            .setTypeface3(typeface)
            .setFontSizeAdaptive(16F)
            .setFontColorRes(R.color.bg_333333)
            .apply {
                // The profit part needs both seller status and isShowCommission. A non-seller
                // never sees it, whatever the item flag says.
                if (authenticated && itemBo.isShowCommission) {
                    appendSpace2()
                        .appendText(itemBo.getProfitTxt())
                        .setFontColorRes(R.color.text_EE2532)
                        .setFontSizeAdaptive(13F)
                        .appendProfitPrice()
                        .setFontSizeAdaptive(13F)
                        .setFontColorRes(R.color.text_EE2532)
                        .setTypeface3(typeface)
                }
            }.buildSpannable()
    }


    fun bindAdvertItem(holder: ViewHolder, position: Int) {
        val itemBo = items[position]
        val banner = holder.getView(R.id.ivAdvertImg) as ImageView
        // Loads the banner with 6-unit rounded corners, showing the default recommend drawable
        // until it arrives.
        ImageLoaderUtils.setImageRound(6F, itemBo.img, banner,
            R.drawable.my_recommend_default)
        banner.setOnClickListener { view ->
            YJReportTrack.trackOperation("btn_运营坑位")
            // bannerType chooses how bizId is used: 1 opens it as a special topic id, 2 converts
            // it with parseIntOrZero and opens item details, and any other value opens it as a web
            // URL.
            when (itemBo.bannerType) {
                1 -> ACTLaunch.getInstance().openSpecialTopicById(itemBo.bizId)
                2 -> ACTLaunch.getInstance().openItemDetailById(parseIntOrZero(itemBo.bizId))
                else -> ACTLaunch.getInstance().openWebUrl(itemBo.bizId)
            }
        }
    }

    /**
     * Fills one of the up to three rows inside a rank block. parentId picks the row container and
     * numDrawableId its rank badge. position is the index within the rank list, and the report
     * sends it as order_no + 1.
     */
    fun bindRankItem(holder: ViewHolder, @IdRes parentId: Int, @DrawableRes numDrawableId: Int, itemBo: ItemBo, position: Int) {
        val rootView = holder.getView<View>(parentId)
        val serialNum = rootView.findViewById<ImageView>(R.id.serial_num_iv)
        val itemIv = rootView.findViewById<ImageView>(R.id.item_icon_iv)
        val itemTv = rootView.findViewById<TextView>(R.id.item_name_tv)
        val priceTv = rootView.findViewById<TextView>(R.id.item_price_tv)
        serialNum.setBackgroundResource(numDrawableId)

        ImageLoaderUtils.setImageDefaultWithConfig565(itemBo.getItemImgSmall(), itemIv, R.drawable.ic_placeholder_left_round)

        // The name is set only when non-empty, so an empty name leaves whatever text the view
        // already had.
        if (EmptyUtils.isNotEmpty(itemBo.getItemName()))
            itemTv.text = itemBo.getItemName()
        // Sets maxLines only when it differs from 2, which avoids a redundant set on rebinding.
        if (itemTv.maxLines != 2)
            itemTv.maxLines = 2
        // 0 is View.VISIBLE, so the price is always shown in rank rows.
        ViewModifyUtils.setVisibility(priceTv, 0)
        bindPriceText(priceTv, itemBo)
        // Reports the row click, adding the subtitle as the AB test id only when it is non-empty,
        // then opens item details by id.
        rootView.setOnClickListener { view ->
            val reportBuilder = YjReportEvent.clickList()
                .withPageId("10101")
                .withPointId("22636")
                .withAreaName("商品")
                .putValue("target_id", itemBo.getItemId())
                .putValue("order_no", position + 1)
            // 上报AB实验ID
            if (!TextUtils.isEmpty(presenter.getRecommendSubTitle())) {
                reportBuilder.withAbTestIdNotEmpty(presenter.getRecommendSubTitle())
            }
            reportBuilder.send()
            ACTLaunch.getInstance().openItemDetailById(itemBo.getItemId())
        }
    }

    fun getLayoutHelper(): RecommendLayoutHelper {
        return layoutHelper
    }

    override fun onCreateLayoutHelper():LayoutHelper {
        return getLayoutHelper()
    }

    /**
     * Counts every entry, including the banner and rank blocks, as one position each.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Cases are checked in order. The video check comes first, so a video entry at position 0 is
     * type 3, not its bannerType. Position 0 otherwise returns bannerType as-is: 1 gives the
     * banner layout, and something like 0 falls to the normal card. Later positions with item type
     * -1 become rank blocks, and the rest use the default type.
     */
    override fun getItemViewType(position: Int): Int {
        val itemBo = items[position]
        // 推荐/收入的视频列表 样式和逻辑单独处理
        when {
            authenticated && isNotEmpty(itemBo.getVideoUrl()) && GrayUtils.getInstance().isMyshopVideo -> {
                return 3
            }
            position == 0 -> {//推荐/收入的列表第0位
                return itemBo.bannerType
            }
            parseIntOrZero(itemBo.getItemType()) == -1 -> {//推荐/收入的列表某个位置的rank
                return rankViewType
            }
        }
        return super.getItemViewType(position)
    }

    //执行其它操作时，该方法会多次执行（只要在页面中可见，不在屏幕的上面或下面）
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The type is recomputed from the data rather than read from the holder, so these checks
        // must match onCreateViewHolder or a holder gets bound with the wrong views.
        val viewType = getItemViewType(position)
        if(viewType == 1){//推荐/收入的列表第0位的覆盖图banner
            bindAdvertItem(holder, position)
        }else if(viewType == rankViewType){
            bindRankList(holder, position)
        }else if(viewType == 3){
            bindVideoItem(holder, position)
        }else{
            bindNormalItem(holder, position)
        }
    }

    /**
     * 主要用于单子的周边样式的背景
     */
    fun bindNormalItem(holder: ViewHolder, position: Int) {
        // Binds a normal card: rounded white background, a no-goods mask, the image, labels, name,
        // price, and click and share handlers.
        val itemBo = items[position]
        // 设置item背景
        holder.itemView.background = ShapeBuilder().solidColorRes(R.color.white).radius(6f).build()
        // 商品上方GoodsIconMask
        val llGoodsIconMask = holder.getView<View>(R.id.llGoodsIconMask)
        // The mask is semi-transparent black with only the top corners rounded 6, to line up with
        // the card's rounded top.
        llGoodsIconMask.background = ShapeBuilder().solidColor("#66000000").radii(6f,6f,0f,0f).build()
        ItemBindDataUtils.bindNoGoodsMask(llGoodsIconMask, holder.getView(R.id.ivGoodsIconMask), itemBo)
        // 商品图
        val goodsPic = holder.getView(R.id.ivGoodsPic) as ImageView
        // Uses the small image when it is non-empty, otherwise the big one.
        ImageLoaderUtils.setImageRandomRound(isNotEmpty(itemBo.getItemImgSmall()).selectByCondition(
                itemBo.getItemImgSmall(), itemBo.getItemImgBig())
            , goodsPic, 6, R.drawable.ic_placeholde_square_top_round, 0, 0)
        val llLabel = holder.getView(R.id.llLabel) as LinearLayout
        LabelRuleNewUtils.setLabel(itemBo,
            holder.getView(R.id.itemMarkIv) as ImageView, null, llLabel, true, labelHeight = 16
        ) { false }
        val labelData = itemBo.getLabelData()
        // Hides the label row only when label data is non-null and empty. A null list leaves
        // visibility as setLabel left it.
        if (labelData?.isEmpty() == true) llLabel.visibility = View.GONE
        (holder.getView(R.id.tvGoodsName) as TextView).text = itemBo.getItemName()
        // 价格+佣金+赚
        (holder.getView(R.id.tvItemPrice) as TextView).text = buildPriceText(itemBo)
        val tvOriginalPrice = holder.getView(R.id.tvOriginalPrice) as TextView
        // The original price is always hidden in this card.
        tvOriginalPrice.visibility = View.GONE
        // 设置点击事件
        holder.itemView.setOnClickListener { view ->
            reportRecommendClick(itemBo, position, "normal")
            // An extra resource-slot report goes out only for resource items that carry biz words,
            // after the common recommend report.
            if (itemBo.resourceItem && itemBo.getItemBizWordsBo() != null) {
                YjReportEvent.clickList()
                    .withPointId("26672")
                    .withPageId("10101")
                    .withAreaName("商品")
                    .putValue("target_id", itemBo.getItemId())
                    .withResourceId(IBaseUrl.pandoraNewFlowFiveResourceId)
                    .putValue("resource_configure_id", itemBo.getItemBizWordsBo().getResourceConfigureId())
                    .putValue("order_no", position + 1)
                    .send()
            }
            // 打开商品详情时带上第一张大图作为封面
            try {
                // The first big image is passed as the detail cover, or an empty string when there
                // are none. Any exception while building or launching is printed and the click
                // ends there.
                val bigImgList = itemBo.getBigImgList()
                val imgUrl = if(EmptyUtils.isNotEmpty(bigImgList)) bigImgList[0] else ""
                val baseItemBo = BaseItemBo()
                baseItemBo.itemId = itemBo.getItemId()
                baseItemBo.setSpikeActivityId(itemBo.spikeActivityId)
                ACTLaunch.getInstance().openItemDetailPlain(baseItemBo, imgUrl, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        //分享
        ItemBindDataUtils.bindShareClick(holder, R.id.item_share, itemBo, position, "10101", "30258",
            { _ , _ -> YjReportEvent.clickList()
                .withPageId("10101")
                .withPointId("30258")
                .send()},
            { item , _, traceContext -> YjReportEvent.exposure()
                .withPageId("10101")
                .putValue("pid", YJPID.PREFIX_ITEM.key + item.itemId)
                .putValue("trace_context", traceContext)
                .send()}
        )
    }

    /**
     * 主要用于video的父布局
     */
    fun bindVideoItem(holder: ViewHolder, position: Int) {
        // video资源
        val goods: MineRecItemBo = items[position] ?: return
        // Each view is looked up as nullable and only touched when present, so a layout without
        // one of these views still binds.
        val videoAiv = holder.findViewInHolder<AppCompatImageView>(R.id.video_player)
        if (videoAiv != null) {
            // Preview height is column width times height/width. Example: a 720x1280 video at a
            // 490px column gives 490 × 1.777… ≈ 871.1, floored to 871.
            val ratio: Double = goods.videoHeight.toDouble() / goods.getVideoWidth()
            val videoHeight = mItemWidth.toDouble() * ratio
            // 设置预览图宽高
            ViewModifyUtils.setSizeScaled(videoAiv, mItemWidth, Math.floor(videoHeight).toInt(), false)
            ImageLoaderUtils.setImageDefaultWithConfig565(goods.videoCoverImg, videoAiv,
                R.drawable.placeholde_rectangle)
        }
        // 视频来源类型
        val sellerType = holder.findViewInHolder<AppCompatTextView>(R.id.player_type_tv)
        if (sellerType != null) {
            // The source label is shown only when videoSourceType is non-empty, and it then
            // displays videoSourceTypeValue, not the type itself. Otherwise setVisibility is
            // called with its default argument.
            if (isNotEmpty(goods.videoSourceType)) {
                ViewModifyUtils.setVisibility(sellerType, 0)
                sellerType.text = goods.videoSourceTypeValue
                sellerType.background = ShapeBuilder().radius(10f).solidColorRes(R.color.c_000000_40).build()
            } else {
                ViewModifyUtils.setVisibility(sellerType)
            }
        }

        //goods图标
        val goodsIcon = holder.findViewInHolder<AppCompatImageView>(R.id.goods_icon_iv)
        if (goodsIcon != null) {
            ImageLoaderUtils.setImageRound(3F, goods.getItemImgSmall(), goodsIcon, R.drawable.ic_placeholde_square_all_round)
        }

        // goods 标题
        val goodsMeg = holder.findViewInHolder<AppCompatTextView>(R.id.goods_name_tv)
        if (goodsMeg != null) {
            // A null name becomes empty text, so a recycled tile does not keep the old title.
            goodsMeg.text = goods.getItemName() ?: ""
        }
        // goods 价格
        val goodsPrice = holder.findViewInHolder<AppCompatTextView>(R.id.goods_price_tv)
        if (goodsPrice != null) {
            goodsPrice.text = buildPriceText(goods)
        }
        // video播放行为
        val root = holder.itemView
        // Uses a throttled click, so rapid taps are not each handled.
        ViewModifyUtils.bindThrottledClick(root, { view ->
            //当前网络的类型 0-无  1-wifi  2-数据流量
            val networkType: Int = if (NetworkUtils.isWifiConnected()) {
                1
            } else if (NetworkUtils.isMobileData()) {
                2
            } else {
                0
            }
            when {
                // Trace: the first click on mobile data sets 0, so the URL gets play flag 0. Any
                // later mobile-data click on any tile sets 1. From then on every click, including
                // Wi-Fi ones, sends 1, because Wi-Fi clicks never change the state.
                networkType == 2 && videoState == -1 -> {// 数据流量的 第一次播放
                    videoState = 0
                }
                networkType == 2 -> {// 数据流量的 更改播放状态
                    videoState = 1
                }
            }

            ACTLaunch.getInstance().openWebUrl(
                Constants.getVideoLandingPageUrl(goods.getItemId(), networkType, if (videoState == 1) 1 else 0)
            )
            // The recommend report is sent after the landing page is launched.
            reportRecommendClick(goods, position, "video")
        })
    }

    /**
     * Binds a rank block: its title, a white card with radius 4, up to three rows, and one
     * listener for the list.
     */
    fun bindRankList(mHolder: ViewHolder, position: Int) {
        val listName = mHolder.getView(R.id.list_name_tv) as TextView
        val rankItemBo = items[position]
        listName.text = rankItemBo.rankTitle
        mHolder.itemView.background = ShapeBuilder().solidColorRes(R.color.white).radius(4f).build()
        val rankList = rankItemBo.itemList
        if (rankList != null && rankList.isNotEmpty()) {
            // Only indexes 0–2 have rows; later entries are ignored. With fewer than three
            // entries, the remaining containers keep their previous contents.
            for (i in 0..rankList.size - 1) {
                when (i) {
                    0 -> bindRankItem(
                        mHolder,
                        R.id.item_container_1,
                        R.drawable.ic_hot_rank_1,
                        rankList[i],
                        i
                    )
                    1 -> bindRankItem(
                        mHolder,
                        R.id.item_container_2,
                        R.drawable.ic_hot_rank_2,
                        rankList[i],
                        i
                    )
                    2 -> bindRankItem(
                        mHolder,
                        R.id.item_container_3,
                        R.drawable.ic_hot_rank_3,
                        rankList[i],
                        i
                    )
                }
            }
        }
        val lookMoreTv = mHolder.getView<View>(R.id.find_look_tv)
        val listBg = mHolder.getView<View>(R.id.list_bg_iv)
        // One listener is shared by the "see more" text and the background. It reports the store
        // id with order_no position + 1 in the whole list, then opens jumpUrl with sceneType=2
        // appended.
        val itemClickListener = View.OnClickListener { view ->
            val reportBuilder = YjReportEvent.clickList()
                .withPageId("10101")
                .withPointId("22636")
                .withAreaName("榜单")
                .putValue("target_id", rankItemBo.storeId)
                .putValue("order_no", position + 1)

            if (!TextUtils.isEmpty(presenter.getRecommendSubTitle())) {
                reportBuilder.withAbTestIdNotEmpty(presenter.getRecommendSubTitle())
            }
            reportBuilder.send()
            val url = WebViewUtils.appendQueryParam(rankItemBo.jumpUrl,"sceneType=2")
            ACTLaunch.getInstance().openWebUrl(url)
        }
        lookMoreTv.setOnClickListener(itemClickListener)
        listBg.setOnClickListener(itemClickListener)
    }

    /******************* 上报商品点击 *******************/
    fun reportRecommendClick(itemBo: ItemBo, position: Int, reactFlag: String) {
        // Builds the click report shared by normal and video tiles. Unlike the rank reports, it
        // passes the 0-based position as the list index. reactFlag tells the two tile kinds apart.
        val reportBuilder: YjReportEvent = YjReportEvent.clickList()
            .withAreaName("猜你喜欢")
            .putValue("pid", YJPID.PREFIX_ITEM.key + itemBo.itemId)
            .withListIndex(position)
            .withReactFlag(reactFlag)
            .withPointId("20776")
        reportBuilder.putValue("action_type", 1).putValue("section_name", "为你推荐")
        if (!TextUtils.isEmpty(itemBo.getRecommendReason())) {
            reportBuilder.putValue("recommend_reason", itemBo.getRecommendReason())
        }
        if (!TextUtils.isEmpty(itemBo.getItemTrackData())) {
            reportBuilder.putValue("track_data", itemBo.getItemTrackData())
        }
        // The AB id list always starts with the gray video value, so withAbTestIds is reached on
        // every click. Subtitle and tag are added only when non-empty.
        val ids: MutableList<String?> = ArrayList<String?>()
        ids.add(GrayUtils.getInstance().getItemShopVideo())

        if (!TextUtils.isEmpty(presenter.getRecommendSubTitle())) {
            ids.add(presenter.getRecommendSubTitle())
        }
        if (!TextUtils.isEmpty(presenter.getRecommendTag())) {
            ids.add(presenter.getRecommendTag())
        }
        if (ids.isNotEmpty()) {
            reportBuilder.withAbTestIds(ids)
        }
        reportBuilder.send()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Banner is 1, rank is rankViewType and video is 3. Every other value, including the
        // default type and any other position-0 bannerType, inflates the normal card.
        return if (viewType == rankViewType) {
            ViewHolder.createViewHolder(context, parent, R.layout.item_mine_recommend_rank)
        } else if (viewType == 1) {
            ViewHolder.createViewHolder(context, parent, R.layout.item_mine_recommend_banner)
        } else if(viewType == 3){
            ViewHolder.createViewHolder(context, parent, R.layout.rv_item_mine_recommended_video)
        } else {
            ViewHolder.createViewHolder(context, parent, R.layout.item_mine_recommend_normal)
        }
    }

    companion object


}
