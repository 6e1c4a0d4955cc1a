/*
 * Binds one search-result item into a recycled view holder, in either a single-column or a
 * double-column layout. bindData runs the steps in a fixed order: spacing, layout tuning for the
 * current column mode, hiding unused views, and then the image, text, price, store, live,
 * sale-time and share content. The click handlers are attached last. All helpers read and write
 * views through the inherited mainHolder and branch on the inherited isDouble(). Each branch sets
 * visibility and text explicitly, so state left by an earlier item in a reused holder is
 * overwritten rather than assumed.
 */
package com.obleto.prirarix.item.view.search.widget.kt

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.findViewInHolder
import com.prirarix.yunjicore.kt.setHolderLayout
import com.prirarix.yunjicore.kt.setHolderPadding
import com.prirarix.yunjicore.kt.setHolderText
import com.prirarix.yunjicore.kt.setHolderVisibility
import com.prirarix.yunjicore.kt.setPaddingsDp
import com.prirarix.yunjicore.kt.setTextSizeDp
import com.prirarix.yunjicore.kt.setTextSizeValue
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.utils.ResUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.view.main.billions.adapter.styles.TitleLabelHelper
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.itemlist.kt.ItemBindDataUtils
import com.obleto.prirarix.personalized.itemlist.kt.PriceManager
import com.obleto.prirarix.personalized.view.liveitem.LiveSquareAnimationView
import java.util.Calendar

/**
 * Description: 搜索结果微信小铺的商品组装
 */
class WechatShopSearchView(holder: ViewHolder) :
    SimpleItemView<ItemBo, WechatShopSearchView>(holder) {

    /**
     * Gives the layout resource for a column mode: true selects the double-column variant and
     * false the single-column one.
     */
    companion object {
        // 根据单列/双列获取布局ID
        @JvmStatic
        fun getLayoutResId(isDouble: Boolean): Int {
            return if (isDouble) {
                R.layout.yj_item_rv_search_wechat_shop_item_double
            } else {
                R.layout.yj_item_rv_search_wechat_shop_item
            }
        }
    }

    override fun bindData(data: ItemBo?, mainPosition: Int) {
        // A null item returns before any binding, so the holder keeps whatever the previous bind
        // left in it.
        if (data == null) {
            return
        }

        setDoubleItemMargin(mainPosition)

        // 应用布局样式
        applyLayoutStyle(data)
        // Runs after applyLayoutStyle, so any view it hides stays GONE even if margins were just
        // set on it. The content binders that follow only change the views they target.
        hideUnusedViews()

        // 绑定其他数据
        bindItemIcon(data)
        bindContent(data)
        bindClickListeners(data, mainPosition)
    }

    /** 绑定商品主图 */
    private fun bindItemIcon(data: ItemBo) {
        // Prefers the small image. It falls back to the big one when the small URL is null or
        // empty, so an item with only a big image still shows a picture.
        val itemImg = if (!data.itemImgSmall.isNullOrEmpty()) data.itemImgSmall else data.itemImgBig
        ItemBindDataUtils.bindIcon(
            mainHolder, R.id.item_icon_iv,
            itemImg
        )
    }

    /** 展示直播状态 */
    private fun bindLiveStatus(data: ItemBo) {
        // 1. 获取声明式引用
        val liveStatusLabel = mainHolder.findViewInHolder<View>(R.id.wechat_shop_appointment_status_cl)
        // The as? casts give null when a view is absent or of another type, and every later access
        // to these references is null-guarded.
        val liveStatusIcon = mainHolder.findViewInHolder<View>(R.id.wechat_shop_appointment_icon_iv) as? ImageView
        val liveStatusLabelText = mainHolder.findViewInHolder<View>(R.id.wechat_shop_appointment_status_tv) as? TextView

        val liveContainer = mainHolder.findViewInHolder<View>(R.id.wechat_shop_live_container)
        val liveHintText = mainHolder.findViewInHolder<View>(R.id.live_hint_tv) as? TextView
        val liveAnimView = mainHolder.findViewInHolder<View>(R.id.live_anim_lav) as? LiveSquareAnimationView

        // 2. 判断状态
        when {
            // A null status hides both the appointment label and the live views and returns, so
            // neither indicator shows.
            data.liveStatus == null -> {
                liveStatusLabel?.visibility = View.GONE
                hideLiveViews(liveContainer, liveAnimView)
                return
            }

            // Only status 0 shows the appointment label. The live container and animation are
            // hidden through hideLiveViews so a recycled holder does not keep them.
            data.liveStatus == 0 -> {
                // 状态：预约中
                liveStatusLabel?.visibility = View.VISIBLE
                liveStatusIcon?.let { imageView ->
                    ImageLoaderUtils.setImgDefault("https://static.cdn.example/upload/frontend/v4/wxshop/icon.png", imageView , 0)
                }
                liveStatusLabelText?.apply {
                    text = "预约中"
                    visibility = View.VISIBLE
                }
                hideLiveViews(liveContainer, liveAnimView)
            }

            else -> {
                // 状态：直播中
                liveStatusLabel?.visibility = View.GONE
                // Any non-null status other than 0, negatives included, is treated as live: the
                // label is hidden and the live container and animation are shown.
                liveContainer?.visibility = View.VISIBLE
                liveHintText?.text = "直播中"
                liveAnimView?.apply {
                    visibility = View.VISIBLE
                    // The animation starts only when it is not already running, so rebinding a
                    // holder that is already live does not restart it.
                    if (!isAnimating) {
                        playAnimation()
                    }
                }
            }
        }
    }

    /**
     * 价格计算逻辑，调用外部封装好的 PriceManager
     */
    private fun bindPrice(data: ItemBo) {
        val priceTextView = mainHolder.findViewInHolder<View>(R.id.item_price_tv) as? TextView
        // Resets the color to black on every bind before the styled price text replaces the
        // content.
        priceTextView?.setTextColor(Color.BLACK)

        // The builder derives the price text from the item, using the inherited typeface and
        // screen adaptation.
        val discountPrice = PriceManager.create()
            .withTypeface(typeface)
            .setAdapterScreen(true)
            .styleFor(data)
            .getPriceText()

        mainHolder.setHolderText(
            R.id.item_price_tv,
            discountPrice,
            textMaxLine = 1
        )
    }

    private fun bindContent(data: ItemBo) {
        // 1. 绑定标题
        bindTitle(data)

        // 2. 绑定小标题
        mainHolder.setHolderText(
            R.id.item_subtitle_tv,
            data.subtitle,
            textSize = if (isDouble()) 12 else 11
        )
        // Visibility is set separately from the text: an empty or null subtitle is GONE, so it
        // takes no space. The text size is 12 in double columns and 11 in single.
        mainHolder.findViewInHolder<View>(R.id.item_subtitle_tv)?.visibility =
            if (android.text.TextUtils.isEmpty(data.subtitle)) View.GONE else View.VISIBLE

        // 3. 绑定价格
        bindPrice(data)
        bindStoreInfo(data)
        bindLiveStatus(data)

        bindShareIcon()

        // 4. 绑定开售时间，有文案就显示，否则隐藏
        (mainHolder.findViewInHolder<View>(R.id.open_sell_time_tv) as? TextView)?.apply {
            setBackgroundResource(R.drawable.yj_item_shape_wechat_shop_sale_time)
            // An empty result leaves the view INVISIBLE, keeping its space, instead of GONE.
            val saleTimeText = getOnsaleText(data)
            setTextOrHide(saleTimeText)
        }

        (mainHolder.findViewInHolder<View>(R.id.tv_share) as? TextView)?.let { shareHintTv ->
            val iconSizePx = PhoneUtils.dp2px(if (isDouble()) 12f else 14f).toInt()
            val drawable = R.drawable.ic_share_yellow // 使用通用的分享图标
            // The icon is square, 14 wide and high in single columns and 12 in double, converted
            // to pixels before it is attached as the left drawable.
            ResUtils.setLeftDrawable(
                mainHolder.context,
                shareHintTv,
                drawable,
                iconSizePx,
                iconSizePx
            )
        }

    }

    private fun bindTitle(data: ItemBo) {
        val nameTextView = mainHolder.findViewInHolder<View>(R.id.item_name_tv) as? TextView
            ?: return

        // Caps the title at two lines on every bind.
        nameTextView.maxLines = 2

        // Double columns keep at most the first merged tag, and an empty tag list stays empty.
        // Single columns pass every tag.
        val tags = if (isDouble()) data.mergeItemTags.take(1) else data.mergeItemTags

        // A new helper per bind lays out the tags in front of the item name inside the title view.
        val titleLabelHelper = TitleLabelHelper()
        titleLabelHelper.setTitleLabels(
            tags,
            nameTextView,
            data.itemId,
            data.itemName
        )
    }

    // 有文案则设置并显示，否则设为不可见
    private fun TextView.setTextOrHide(text: String?) {
        // Null or empty text makes the view INVISIBLE and leaves its old text in place, so the row
        // keeps its height.
        if (text.isNullOrEmpty()) {
            this.visibility = View.INVISIBLE
        } else {
            this.text = text
            this.visibility = View.VISIBLE
        }
    }

    /** 绑定分享图标（生意人模式） */
    private fun bindShareIcon() {
        // The seller check runs on each bind, so the icon follows the current account state.
        mainHolder.setHolderVisibility(
            R.id.item_share_iv,
            if (Authentication.getInstance().isSeller) View.VISIBLE else View.GONE
        )
    }

    /**
     * 执行绑定店铺信息的核心逻辑。
     * @param data 包含店铺名称的商品数据。
     */
    private fun bindStoreInfo(data: ItemBo) {
        // 1. 控制并设置店铺名称的可见性和文本。
        (mainHolder.findViewInHolder<View>(R.id.item_praise_rate_tv) as? TextView)?.apply {
            text = data.storeName
            // An empty store name hides the view but keeps its space, so the rows around it do not
            // shift.
            visibility = if (android.text.TextUtils.isEmpty(data.storeName)) View.INVISIBLE else View.VISIBLE
        }

        // 2. 隐藏不需要的提示。
        mainHolder.findViewInHolder<View>(R.id.item_enter_store_tv)?.visibility = View.GONE
        mainHolder.findViewInHolder<View>(R.id.single_purchase_price_tv)?.visibility = View.GONE
    }

    /** 绑定点击事件 */
    private fun bindClickListeners(data: ItemBo, mainPosition: Int) {
        // The shared click hook opens the item link and returns true. The container and share icon
        // listeners below do the same thing.
        bindClick(data, mainPosition) {
            openItemLink(data)
            true
        }

        // 点击整个商品区域
        mainHolder.findViewInHolder<View>(R.id.item_container_cl)?.setOnClickListener {
            openItemLink(data)
        }

        // 点击分享图标
        mainHolder.findViewInHolder<View>(R.id.item_share_iv)?.setOnClickListener {
            openItemLink(data)
        }

        // 点击图标：有直播链接时进入直播，否则打开商品
        (mainHolder.findViewInHolder<View>(R.id.item_icon_iv) as? ImageView)?.setOnClickListener {
            // A non-empty live link on the image opens the live page instead of the item.
            if (!android.text.TextUtils.isEmpty(data.liveLink)) {
                ACTLaunch.getInstance().openV2Subscribe(data.liveLink!!)
            } else
                openItemLink(data)
        }
    }

    /**
     * 打开商品链接；没有直接链接时用 shopAppId 和 productId 拼接小程序页面路径。
     */
    private fun openItemLink(data: ItemBo) {
        // The direct item link wins when present. The path is built only when it is null or empty.
        var url = data.leagueItemLink
        if (android.text.TextUtils.isEmpty(url)) {
            // 没有直接link，尝试通过app id和product id拼接
            if (!android.text.TextUtils.isEmpty(data.shopAppId) && !android.text.TextUtils.isEmpty(data.productId)) {
                // The path needs both shopAppId and productId. If either is empty, url stays
                // empty.
                url = "/mall/pages/wechat-store-product/index?shopAppId=${data.shopAppId}&productId=${data.productId}"
            }
        }
        // With no direct link and no complete id pair, nothing opens.
        if (!android.text.TextUtils.isEmpty(url))
            ACTLaunch.getInstance().openV2Subscribe(url!!) // 调用小程序跳转
    }

    /**
     * 应用布局样式。
     * @param data 包含店铺等动态信息的商品数据。
     */
    private fun applyLayoutStyle(data: ItemBo) {
        (mainHolder.findViewInHolder<View>(R.id.item_name_tv) as? TextView)?.let { textView ->
            textView.setTextSizeValue(14, true)
        }
        // Both branches set the title to size 14 first. The double-column branch then narrows the
        // horizontal margins of the text, tag and price containers to 10 and sets the share button
        // to 65 by 22.
        if (isDouble()) {
            mainHolder.setHolderLayout(
                R.id.item_price_fl,
                bottomMargin = 4
            )

            mainHolder.setHolderLayout(
                R.id.item_name_tv,
                topMargin = 6,
                leftMargin = 10,
                rightMargin = 10,
            )
            mainHolder.setHolderLayout(
                R.id.item_subtitle_tv,
                topMargin = 1,
                leftMargin = 10,
                rightMargin = 10,
            )

            mainHolder.setHolderLayout(
                R.id.item_core_attrs_ll,
                topMargin = 5,
                rightMargin = 10,
                leftMargin = 10
            )

            mainHolder.setHolderLayout(
                R.id.mark_container_cl,
                leftMargin = 10,
                rightMargin = 10,
            )

            mainHolder.setHolderLayout(
                R.id.item_mark_ll,
                height = 14,

                )
            mainHolder.setHolderLayout(
                R.id.price_container,
                rightMargin = 10,
                leftMargin = 10,

                )
            // The share button gets a fixed width and height here, while the single-column branch
            // sets only its width (70) and padding.
            mainHolder.setHolderLayout(
                R.id.item_share_iv,
                width = 65,
                height = 22,
                leftMargin = 6,
                bottomMargin = 8
            )
            // Applies a padding of 10 to the store-name view in double columns.
            mainHolder.setHolderPadding(
                R.id.item_praise_rate_tv,
                10
            )

        } else {
            // --- 单列布局逻辑 ---
            // 1. 调整商品主图
            mainHolder.setHolderLayout(
                R.id.item_icon_iv,
                width = 140, // 单列宽度更大
                leftMargin = 12,
                topMargin = 10,
                bottomMargin = 10
            )

            // 2. 文本区域
            mainHolder.setHolderLayout(
                R.id.item_name_tv,
                leftMargin = 10,
                rightMargin = 12
            )
            mainHolder.setHolderLayout(
                R.id.item_subtitle_tv,
                topMargin = 5
            )

            // 3. 价格容器
            mainHolder.setHolderLayout(
                R.id.item_price_fl,
                topMargin = 8,
                rightMargin = 2
            )

            // 4. 分享图标
            mainHolder.setHolderLayout(
                R.id.item_share_iv,
                width = 70,
                bottomMargin = 10,
                bottomPadding = 16
            )

            // 5. 店铺名称
            (mainHolder.findViewInHolder<View>(R.id.item_praise_rate_tv) as? TextView)?.let {
                it.setTextSizeDp(10)
                it.setPaddingsDp(top = 6, bottom = 8)
                // The store name may be wider when empty (180 design units) than when present
                // (140), after scaling to the screen.
                it.maxWidth =
                    (ViewModifyUtils.scaleValueWithDesign(if (android.text.TextUtils.isEmpty(data.storeName)) 180 else 140)).toInt()

            }
        }
    }

    // 隐藏微信小铺商品不需要的视图
    private fun hideUnusedViews() {
        // Lists views that this item type never shows. Any id missing from the current layout is
        // skipped by the null-safe lookup.
        val idsToHide = intArrayOf(
            R.id.item_mark_iv,
            R.id.item_icon_mask_ll,
            R.id.item_core_attrs_cl,
            R.id.item_core_attrs_ll,
            R.id.item_mark_fl,
            R.id.item_mark_ll,
            R.id.item_fight_group_cl,
            R.id.item_new_people_iv,
            R.id.itemBuyNowCardView,
            R.id.item_replenishment_tv,
            R.id.item_enter_store_tv,
            R.id.leader_board_cl,
            R.id.single_purchase_price_tv
        )

        for (id in idsToHide) {
            mainHolder.findViewInHolder<View>(id)?.visibility = View.GONE
        }
    }

    /** 获取开售时间文字 */
    private fun getOnsaleText(itemBo: ItemBo): String {
        // A null sale time yields an empty string, which setTextOrHide turns into an invisible
        // label.
        val onsaleTime = itemBo.onsaleTime ?: return ""

        // Only status 1 produces text. Any other status also returns an empty string.
        if (itemBo.timingOnsaleStatus == 1) {
            val onsaleCalendar = Calendar.getInstance()
            onsaleCalendar.timeInMillis = onsaleTime

            val nowCalendar = Calendar.getInstance()

            // 在副本上清零时分秒，原日历保留开售小时
            val (nowDate, onsaleDate) = listOf(nowCalendar.clone() as Calendar, onsaleCalendar.clone() as Calendar).map {
                // map returns the clones in the order now, sale. The midnight-truncated copies are
                // then compared by day, while the untouched original still holds the sale hour.
                it.apply {
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
            }

            // The difference is in whole days. For example, now at 22:00 and a sale at 09:30 the
            // next day both truncate to midnight, a gap of 86,400,000 ms, so diffDays is 1 and the
            // text reads 明日9点开抢.
            val diffDays = ((onsaleDate.timeInMillis - nowDate.timeInMillis) / (24 * 3600 * 1000)).toInt()
            val onSaleHour = onsaleCalendar.get(Calendar.HOUR_OF_DAY)
            // Days 0 to 2 use relative words. Any other value, past days included, shows month and
            // day, with the zero-based MONTH incremented by one.
            return when(diffDays) {
                0 -> "今日${onSaleHour}点开抢"
                1 -> "明日${onSaleHour}点开抢"
                2 -> "后日${onSaleHour}点开抢"
                else -> "${onsaleCalendar.get(Calendar.MONTH) + 1}月${onsaleCalendar.get(Calendar.DAY_OF_MONTH)}日${onSaleHour}点开抢"
            }
        }
        return ""
    }

    /*** 隐藏预约和直播相关*/
    private fun hideLiveViews(liveContainer: View?, liveAnimView: LiveSquareAnimationView?) {
        liveContainer?.visibility = View.GONE
        liveAnimView?.apply {
            visibility = View.GONE
            // The animation is paused and cancelled only if it is running. A view that was never
            // started is simply hidden.
            if (isAnimating) {
                pauseAnimation()
                cancelAnimation()
            }
        }
    }
}
