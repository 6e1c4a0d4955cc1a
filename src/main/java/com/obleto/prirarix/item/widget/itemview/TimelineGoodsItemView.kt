package com.obleto.prirarix.item.widget.itemview

import com.obleto.prirarix.personalized.auth.Authentication
import android.app.Activity
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.utils.GsonUtils
import com.prirarix.utils.SpanUtils
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.findViewInHolder
import com.prirarix.yunjicore.kt.isEmpty2
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.selectByCondition
import com.prirarix.yunjicore.kt.setHolderVisibility
import com.prirarix.yunjicore.kt.setViewSize
import com.prirarix.yunjicore.kt.setVisibilityAll
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.base.activity.BaseYJActivity
import com.obleto.prirarix.base.permission.PermissionConstant
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.ItemEventBo
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo
import com.obleto.prirarix.item.db.ShopRemindDAO
import com.obleto.prirarix.item.utils.celebration.CalendarReminderHelp
import com.obleto.prirarix.item.utils.home.HomeItemCardHelper
import com.obleto.prirarix.item.view.main.utils.ItemAndSubjectLeaveExposureUtil
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.prirarix.item.view.main.utils.SimilarHelper
import com.obleto.prirarix.item.widget.styles.AbstractVersionStyle
import com.obleto.prirarix.item.widget.styles.CommonBusHandler
import com.obleto.prirarix.item.widget.styles.IAdapterStyle
import com.obleto.prirarix.item.widget.video.HomeVideoPlayer
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.auth.Auth
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.bo.ShopItemBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.comm.IBaseUrl
import com.obleto.prirarix.personalized.db.dao.AuthDAO
import com.obleto.prirarix.personalized.itemlist.kt.ItemBindDataUtils
import com.obleto.prirarix.personalized.itemlist.kt.PriceManager
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils
import com.obleto.lifecyclecache.LifecycleCacheUtils
import com.obleto.report.behavior.news.YjReportEvent
import com.obleto.report.monitor.utils.MonitorNetworkUtils
import io.reactivex.rxjava3.functions.Consumer
import java.net.URLDecoder
import java.net.URLEncoder
import org.greenrobot.eventbus.EventBus

/**
 * buildParams is stored as a receiver lambda and applied to the handler the first time the handler
 * is read. Because that handler is lazy, the lambda runs at most once per TimelineGoodsItemView,
 * and later changes to whatever it reads are not picked up.
 */
class TimelineGoodsItemView(private var buildParams: (CommonStyleHandler.() -> Unit)) :
        IAdapterStyle<ViewHolder, TimeSessionDataBo.ItemListBo> {

    companion object {
        @JvmOverloads
        public fun getLayoutId(viewType: Int = 0): Int {
            // This layout choice has to agree with the style chosen in bindDataForViews. VersionF
            // casts several view ids (topIv, tagTv, actionTv, priceTv, commissionTv, sellPointTv)
            // without a null check, so the layout used when isDoubleColumn() is true must contain them.
            return if (GrayUtils.getInstance().isDoubleColumn()) {
                if (viewType == 1) {
                    R.layout.yj_item_home_normal_goods
                } else {
                    R.layout.yj_item_home_pinterest_list_item
                }
            } else {
                // In single-column mode every viewType maps to the same commodity layout.
                R.layout.yj_item_home_commodity_item
            }
        }
    }

    /**
     * Holds one style object shared by every row this instance binds, so the styles keep no
     * per-row state in fields. The style is typed to ItemBo, so it receives the unwrapped itemBo
     * and not the ItemListBo wrapper.
     */
    private var mCurrentStyle: AbstractVersionStyle<CommonStyleHandler, ItemBo>? = null

    /**
     * Built on first access, which is the first bind or the first isCardStyle call. buildParams
     * runs inside apply, so fields such as isSeller, isDouble and activityTimelineId are already
     * set when the style choice below reads them. All rows share this one instance.
     */
    private val mCommonBusHandler: CommonStyleHandler by lazy {
        CommonStyleHandler().apply { buildParams() }
    }

    override fun bindDataForViews(
            holder: ViewHolder,
            model: TimeSessionDataBo.ItemListBo?,
            position: Int
    ) {
        if (mCurrentStyle == null) {
            // The style is chosen only on the first bind and then kept for the life of this
            // instance, so later changes to the gray flags or to isSeller, isDouble or
            // activityTimelineId do not switch it. The order of the branches decides ties: the
            // gray flag isDoubleColumn() beats everything, the new-people line beats the card style ids, and a
            // seller with no matching card style falls through to VersionA.
            mCurrentStyle = when {
                (GrayUtils.getInstance().isDoubleColumn() && mCommonBusHandler.isDouble) -> VersionE()
                (GrayUtils.getInstance().isDoubleColumn() && !mCommonBusHandler.isDouble) -> VersionF()
                (mCommonBusHandler.isNewPeopleLine() || isCardStyle(VersionB.VERSION)) -> VersionB()
                (isCardStyle(VersionC.VERSION)) -> VersionC()
                (mCommonBusHandler.isSeller) -> VersionA()
                else -> VersionNormal()
            }
        }
        // Reassigned before every bind. Because mCommonBusHandler is a single lazy instance, every
        // bind passes the same object, so a style created on the first bind has its handler before
        // it binds anything.
        mCurrentStyle?.commonBusiness = mCommonBusHandler
        // A null model, or a model whose itemBo is null, reaches the style as null. Every style
        // defined here returns early or skips its work in that case.
        mCurrentStyle?.bindDataForViews(holder, model?.itemBo, position)
    }

    /**
     * Because the result also requires isSeller, a non-seller can reach VersionB only through the
     * new-people line and can never reach VersionC.
     */
    private fun isCardStyle(styleId: String): Boolean {
        // Card styles apply only to sellers, and only when the gray card style equals the style id, for example
        // "CardStyleB".
        return mCommonBusHandler.isSeller && GrayUtils.getInstance().grayscale.cardStyle == styleId
    }

    /**
     * 通用视图业务
     */
    class CommonStyleHandler : CommonBusHandler<ItemBo> {

        companion object {
            /**
             * An activityTimelineId equal to this value marks the new-people line. isNewPeopleLine
             * compares against it, and the share button, labels and prices branch on the result.
             */
            private const val NEW_PEOPLE_LINE = -200
        }

        /**
         * Keeps a second share popup from opening while one is showing. onShareClickEvent sets it
         * and the popup's dismiss listener clears it.
         */
        var isShareDialogShow = false
        var isPostCoupon = false
        /**
         * Set through the configuration lambda. It gates the card styles, the share button,
         * commission pricing and the earn texts in VersionNormal. VersionF does not read it and
         * asks Auth.isSeller with the current role instead.
         */
        var isSeller = false
        /**
         * Compared with NEW_PEOPLE_LINE. The default 0 means the row is not on the new-people
         * line.
         */
        var activityTimelineId: Int = 0
        var orderNumber: Int = 0
        /**
         * When non-null it is passed to HomeItemPriceView and applied to the VersionNormal price
         * texts. When null, those text views keep the typeface they already have.
         */
        var typeface: Typeface? = null
        /**
         * Read only by VersionF's own price binding, so VersionF's price font can differ from the
         * other styles'.
         */
        var typefaceForVersionF: Typeface? = null
        /**
         * When null, isSettingRemindMe reports every item as not reminded.
         */
        var remindDao: ShopRemindDAO? = null
        /**
         * When null, clickRemindMe still posts its event after permission is granted, but with
         * isSelectRemindMe false.
         */
        var reminderHelp: CalendarReminderHelp? = null
        /**
         * No bind path here assigns it. When it is non-null, setItemViewClickReport passes it to
         * SimilarHelper on every reported click.
         */
        var itemWrapperBo: TimeSessionDataBo.ItemListBo? = null
        /**
         * Read only in the first-bind style choice. In double-column mode, true selects VersionE
         * and false selects VersionF.
         */
        var isDouble = false

        /**
         * The order matters. urlParams is rewritten first, so later code that reads it sees
         * waterfallType. hideAllNeedViews runs before the setters that turn views back on, which
         * clears whatever a recycled row showed for its previous item.
         */
        override fun onBindDataBefore(holder: ViewHolder, model: ItemBo?, position: Int) {
            model?.apply {
                // Safe to repeat. Once waterfallType is in the decoded string, getUrlParam returns
                // the value unchanged, so rebinding the same item does not append the parameters
                // again.
                urlParams = getUrlParam(urlParams)
                holder.apply {
                    hideAllNeedViews(this)
                    setGoodsRecommend(this, model)
                    setShareButton(this, model)
                    setGoodsImg(this, model)
                    setMask(this, model)
                    setActivityLabel(this, model)
                }
            }
        }

        /**
         * The mask covers items whose stock is zero or below. For example, stock 0 shows
         * ll_img_mask and stock 3 hides it. It is set on every bind, so recycled rows never keep a
         * stale mask.
         */
        fun setMask(holder: ViewHolder, model: ItemBo) {
            (holder as RecyclerView.ViewHolder).setHolderVisibility(
                    R.id.ll_img_mask,
                    if (model.stock > 0) View.GONE else View.VISIBLE
            )
        }

        /**
         * Click wiring happens after the style has bound its views, so the row listener is the
         * last one set for this bind.
         */
        override fun onBindDataAfter(holder: ViewHolder, model: ItemBo?, position: Int) {
            model?.apply {
                setItemViewClick(holder, model, position)
            }
        }

        /**
         * Every optional view starts hidden on each bind. The shared setters and the active style
         * then turn on only the views that apply to the current item and layout.
         */
        private fun hideAllNeedViews(holder: ViewHolder) {
            (holder as RecyclerView.ViewHolder).apply {
                setHolderVisibility(R.id.iv_commodity_img, View.GONE)
                setHolderVisibility(R.id.home_player, View.GONE)
                setHolderVisibility(R.id.player_iv, View.GONE)
                setHolderVisibility(R.id.iv_good_buy, View.GONE)
                setHolderVisibility(R.id.iv_share, View.GONE)
                setHolderVisibility(R.id.old_price_view, View.GONE)
                setHolderVisibility(R.id.new_price_view, View.GONE)
                setHolderVisibility(R.id.tv_commodity_recommend, View.GONE)
                setHolderVisibility(R.id.new_label_view, View.GONE)
                setHolderVisibility(R.id.old_label_view, View.GONE)
                setHolderVisibility(R.id.user_label_view, View.GONE)
                setHolderVisibility(R.id.user_label_or_coupons_view, View.GONE)
            }
        }

        /**
         * 参数拼接
         */
        private fun getUrlParam(urlParams: String?): String {
            // The check runs on the decoded form, so it finds waterfallType whether or not the
            // stored value is already encoded. A null urlParams is treated as an empty string.
            val urlDecode = URLDecoder.decode(urlParams ?: "", "UTF-8")
            if (urlDecode.contains("waterfallType")) {
                // Returns the stored value as it is, still encoded, and not the decoded copy. A
                // null input comes back as an empty string.
                return urlParams ?: ""
            }
            // The whole joined string is URL-encoded, so '=' and '&' become %3D and %26. For
            // example, "a=1" turns into "a%3D1%26waterfallType%3D1%26…". An empty input gets no
            // leading '&' and starts directly with waterfallType.
            return URLEncoder.encode(
                    urlDecode + (if (urlParams.isNotEmpty()) {
                        '&'
                    } else {
                        ""
                    }) + "waterfallType=1&yunjiysapp=${IBaseUrl.BASE_NEW_YUNJIYSAPP}", "UTF-8"
            )
        }

        /**
         * 商品名称展示
         */
        fun setGoodsRecommend(holder: ViewHolder, model: ItemBo, bold: Boolean = false) {
            (holder.getView<View>(R.id.tv_commodity_name) as AppCompatTextView?)?.apply {
                // The title comes from recommend, not itemName, and null shows as empty text.
                text = model.recommend ?: ""
                // Set on every call, so a recycled text view does not keep the weight from an
                // earlier bind. VersionF passes true and the shared path passes the default false.
                paint.isFakeBoldText = bold
            }
        }

        fun isNotNewPeopleLine(): Boolean {
            return !isNewPeopleLine()
        }

        /**
         * 是否是新人专享
         */
        fun isNewPeopleLine(): Boolean {
            // For example, activityTimelineId -200 gives true, and the default 0 gives false.
            return activityTimelineId == NEW_PEOPLE_LINE
        }

        fun setShareButton(holder: ViewHolder, itemBo: ItemBo) {
            (holder.getView<View>(R.id.iv_share) as AppCompatImageView?)?.apply {
                // Only sellers outside the new-people line see the share icon. The listener below
                // is attached either way, but a GONE view receives no taps.
                visibility = if (isSeller && isNotNewPeopleLine()) View.VISIBLE else View.GONE
                // The listener captures this bind's itemBo. Each rebind attaches a new listener,
                // so a recycled icon always shares the item currently shown.
                CommonTools.setClickListener(this, Consumer<Any> { onShareClickEvent(this, itemBo) })
            }
        }

        fun onShareClickEvent(ivShare: View, itemBo: ItemBo) {
            // Stops silently when the view has no context, before any popup or preference work is
            // done.
            ivShare.context ?: return
            // While a popup opened for an isNeedShare item is showing, further taps end here.
            if (isShareDialogShow) return
            val shopItemBo = getShareData(itemBo)
            var popuwindow = WeChatPopuWindow(Cxt.getActivity(ivShare))
            popuwindow.apply {
                // The icon image falls back in order: qrImg, then the first entry of bigImgList,
                // then itemImg when bigImgList is empty.
                var weChatIconImgUrl = itemBo.qrImg
                if (TextUtils.isEmpty(weChatIconImgUrl)) {
                    weChatIconImgUrl = if (itemBo.bigImgList.size <= 0) {
                        itemBo.itemImg
                    } else {
                        itemBo.bigImgList[0]
                    }
                }
                setShareData(shopItemBo, weChatIconImgUrl, 2, itemBo.isNeedShare)
                val shareItemInfo = itemBo.itemId
                val shareItemJson = GsonUtils.toJson(shopItemBo)
                setOnWeChatItemClick(WeChatPopuWindow.OnWeChatItemClick { })
                //分享存入preference
                AppPreference.getInstance().saveShareItem(itemBo)
                // The popup is shown before the guard flag changes and before the dismiss listener
                // is set. The listener is still in place before any dismiss can be handled on this
                // same thread.
                show(ivShare)
                // The flag is toggled here only for items with isNeedShare. The dismiss listener
                // clears it.
                isShareDialogShow =
                        if (itemBo.isNeedShare) !isShareDialogShow else isShareDialogShow
                // Clears the guard on every dismiss, so the next tap can open a new popup.
                setOnDismissListener {
                    popuwindow.popuwindowDismiss()
                    isShareDialogShow = false
                }
            }
        }

        /**
         * Copies what the share popup needs into a new ShopItemBo. itemMainImg comes from
         * itemImgSmall, shareProfit is mathCommission passed through CommonTools.formatDecimal,
         * and shopId is read from the current Authentication rather than from the item. pointId
         * and pageId are fixed literals.
         */
        private fun getShareData(itemBo: ItemBo): ShopItemBo {
            return ShopItemBo().apply {
                itemId = itemBo.itemId
                itemName = itemBo.itemName
                subtitle = itemBo.subtitle
                itemMainImg = itemBo.itemImgSmall
                bigImgList = itemBo.bigImgList
                price = itemBo.itemPrice
                shareProfit = CommonTools.formatDecimal(itemBo.mathCommission)
                shopPrice = itemBo.itemVipPrice
                startTime = itemBo.startTime
                taxPrice = itemBo.taxPrice
                itemChannel = itemBo.itemChannel
                itemCategory = itemBo.itemCategory
                actualPrice = itemBo.actualPrice
                limitActivityId = itemBo.limitActivityId
                spikeActivityId = itemBo.spikeActivityId
                shopId = Authentication.getInstance().getShopId()
                pointId = "22159"
                pageId = "10001"
            }
        }

        /**
         * The default height depends on mallImgType: 296 when it is 1, otherwise 148. VersionF
         * overrides both the placeholder and the height.
         */
        fun setGoodsImg(
                holder: ViewHolder,
                itemBo: ItemBo,
                placeHolderId: Int = R.drawable.iv_mall_pic_default,
                height: Float = if (itemBo.mallImgType == 1) 296f else 148f
        ) {
            (holder.getView<View>(R.id.iv_commodity_img) as AppCompatImageView?)?.apply {
                // 0 is View.VISIBLE, which undoes the GONE that hideAllNeedViews set earlier in
                // the same bind.
                ViewModifyUtils.setVisibility(this, 0)
                UIUtils.setSize(this, 0f, height)
                // The full-size mallImg loads on Wi-Fi or when there is no compressed URL. For
                // example, on mobile data with mallImgCompress set, the compressed image is loaded
                // instead.
                if (MonitorNetworkUtils.getNetworkType(holder.context) == MonitorNetworkUtils.NetworkType.NETWORK_WIFI
                        || TextUtils.isEmpty(itemBo.mallImgCompress)
                ) {
                    ImageLoaderUtils.setImageRandomRound(
                            itemBo.mallImg, this, 4, placeHolderId, 0, 0
                    )
                } else {
                    ImageLoaderUtils.setImageRandomRound(
                            itemBo.mallImgCompress, this, 4, placeHolderId, 0, 0
                    )
                }
            }
        }

        private fun setActivityLabel(holder: ViewHolder, itemBo: ItemBo) {
            ((holder as RecyclerView.ViewHolder).findViewInHolder<View>(R.id.activity_label_view) as HomeActivityLabelView?)?.apply {
                // The new-people flag is passed through so the label view can style itself for
                // that line. The height is fixed again on every bind, so recycled rows keep a
                // consistent label size.
                setActivityLabel(itemBo, isNewPeopleLine())
                setViewSize(height = 20)
            }
        }

        fun setItemViewClick(holder: ViewHolder, model: ItemBo, position: Int) {
            // The callback reports the click for the item the row is currently bound to and then
            // returns false to bindItemClick.
            ItemBindDataUtils.bindItemClick(holder, model, position) { _, itemBo, _ ->
                setItemViewClickReport(holder, itemBo, position)
                false
            }
        }

        /**
         * The report index is position + 1, so the first row reports 1. videoFlag is "1" when
         * videoFrameUrl is non-empty and "0" otherwise. The SimilarHelper call is skipped when
         * itemWrapperBo is null or getInstance() returns null.
         */
        fun setItemViewClickReport(holder: ViewHolder, model: ItemBo, position: Int) {
            itemWrapperBo?.let { SimilarHelper.getInstance()?.onSimilarItemClick(holder, it) }
            val videoFlag = if (!TextUtils.isEmpty(model.videoFrameUrl)) 1 else 0
            YjReportEvent.clickList().withPageId("10001").withPointId("22167")
                    .withAbTestIdNotEmpty(GrayUtils.getInstance().description)
                    .withTabId(ItemReportUtil.getTabAxisTimeMark())
                    .withItemId(model.itemId)
                    .withTabName(ItemReportUtil.getTabName())
                    .withSubTabName(ItemReportUtil.getSubTabName()).withIndex(position + 1)
                    .withVideoFlag("$videoFlag")
                    .withModuleName("时间轴")
                    .putValue("sold_percent", "${model.soldPercent}")
                    .send()
        }

        /**
         * The label path is chosen by whether newCardItemMarks has entries. The
         * tv_commodity_recommend fallback sits inside the apply on new_label_view, so it runs only
         * when the layout has new_label_view.
         */
        fun setPhraseLabel(
                holder: ViewHolder,
                itemBo: ItemBo,
                isAVersion: Boolean = true,
                isBVersion: Boolean = false
        ) {
            ((holder as RecyclerView.ViewHolder).findViewInHolder<View>(R.id.new_label_view) as HomeItemLabelView?)?.apply {
                if (itemBo.newCardItemMarks.isNotEmpty()) {
                    ViewModifyUtils.setVisibility(this, 0)
                    // isBVersion is checked first. For example, (isAVersion true, isBVersion true)
                    // gives ViewStyleB, (true, false) gives ViewStyleA, and (false, false) gives
                    // ViewStyleC.
                    setLabelData(itemBo.newCardItemMarks) { if (isBVersion) ViewStyleB() else if (isAVersion) ViewStyleA() else ViewStyleC() }
                } else {
                    ((holder as RecyclerView.ViewHolder).findViewInHolder<View>(R.id.tv_commodity_recommend) as TextView?)?.apply {
                        ViewModifyUtils.setVisibility(this, 0)
                        // With no marks, itemName is shown instead, and null shows as empty text.
                        // new_label_view stays hidden from hideAllNeedViews.
                        text = itemBo.itemName ?: ""
                    }
                }
            }
        }

        fun setItemPrice(
                holder: ViewHolder,
                itemBo: ItemBo,
                position: Int,
                isTakeOutProfit: Boolean = false
        ) {
            ((holder as RecyclerView.ViewHolder).findViewInHolder<View>(R.id.new_price_view) as HomeItemPriceView?)?.apply {
                ViewModifyUtils.setVisibility(this, 0)
                pageId = "10001"
                // The remind flag comes from isSettingRemindMe, which also writes
                // itemBo.isClickRemind. isTakeOutProfit is passed negated, so VersionB and
                // VersionC, which pass true, send false.
                setPriceAndProfit(
                        itemBo, this@CommonStyleHandler.typeface, isSettingRemindMe(itemBo), !isTakeOutProfit,
                        {
                            // The callback's flag picks the action. true starts the remind flow.
                            // false opens the item detail with the first big image, or an empty
                            // string, and reports the click the same way a row tap does.
                            if (it) {
                                clickRemindMe(holder, itemBo, position)
                            } else {
                                ACTLaunch.getInstance().openItemDetailPlain(itemBo, ItemBindDataUtils.getOrDefault(itemBo.bigImgList, ""), false)
                                setItemViewClickReport(holder, itemBo, position)
                            }
                        }
                )
            }
        }

        fun isSettingRemindMe(itemBo: ItemBo): Boolean {
            return try {
                // A null DAO counts as no remind. The DAO lookup uses both itemId and
                // limitActivityId, so the same item in another limited activity can have a
                // different remind state.
                val settingRemindMe = remindDao?.hasRemind(itemBo.itemId, itemBo.limitActivityId)
                        ?: false
                // This check also writes its result into itemBo.isClickRemind, so every caller
                // updates the model as a side effect.
                itemBo.isClickRemind = settingRemindMe
                settingRemindMe
            } catch (e: Exception) {
                e.printStackTrace()
                itemBo.isClickRemind = false
                false
            }
        }

        /**
         * Nothing happens unless holder.context is a BaseYJActivity. The remind state is changed only
         * after the permission check passes.
         */
        fun clickRemindMe(holder: ViewHolder, itemBo: ItemBo, position: Int) {
            if (holder.context is BaseYJActivity) {
                (holder.context as BaseYJActivity).checkPermission(
                        object : BaseYJActivity.CheckPermListener {
                            override fun superPermission(isPerm: Boolean) {
                                // When permission is denied, nothing changes and no event is
                                // posted.
                                if (isPerm) {
                                    // The result of setShopRemind decides both the report and the
                                    // event payload. A null reminderHelp gives false.
                                    val isSelectRemindMe =
                                            if (reminderHelp != null) reminderHelp!!.setShopRemind(
                                                    itemBo
                                            ) else false
                                    if (isSelectRemindMe) {
                                        // Only a remind that was actually set is reported. A
                                        // cancel or a false result from the helper is not.
                                        HomeItemCardHelper.reportTimeAxisClick(itemBo)
                                    }
                                    // Posted whenever permission is granted, carrying the row
                                    // position, the new remind flag and false, so listeners learn
                                    // the outcome even when it is false.
                                    EventBus.getDefault().post(
                                            ItemEventBo(
                                                    position,
                                                    isSelectRemindMe,
                                                    false
                                            )
                                    )
                                }
                            }
                        },
                        18,
                        "日历",
                        *PermissionConstant.PermissionGroup.calendarPermissions
                )
            }
        }
    }

    /**
     * @apiNote
     * 独立样式分割开，不要相互影响
     *
     */
    /**
     * 普通样式A
     */
    class VersionA(style: AbstractVersionStyle<CommonStyleHandler, ItemBo>? = null) :
            AbstractVersionStyle<CommonStyleHandler, ItemBo>(style) {
        companion object {
            const val VERSION = "CardStyleA"
        }

        /**
         * VersionA binds labels with the default flags, which give ViewStyleA, then the price with
         * profit included, then the video, which may replace the image that onBindDataBefore
         * loaded.
         */
        override fun onBindDataForViews(holder: ViewHolder, model: ItemBo?, position: Int) {
            model?.apply {
                this@VersionA.commonBusiness?.apply {
                    setPhraseLabel(holder, model)
                    setItemPrice(holder, model, position)
                }
                setItemVideo(holder, model, position)
            }
        }

        /**
         * A row shows either the video player or the commodity image, never both, and each branch
         * sets both views so a recycled row flips correctly.
         */
        private fun setItemVideo(holder: ViewHolder, itemBo: ItemBo, position: Int) {
            val player = holder.getView<View>(R.id.home_player) as HomeVideoPlayer?
            if (itemBo.videoFrameUrl.isNotEmpty()) {
                player?.let {
                    // The height-to-width ratio falls back to 0.75 when either video dimension is
                    // zero or negative. For example, 720 high by 1280 wide gives 0.5625.
                    val whRatio =
                            if (itemBo.videoHigh > 0 && itemBo.videoWidth > 0) itemBo.videoHigh * 1.0f / itemBo.videoWidth else 0.75f
                    // The width is the screen width minus 24dp. For example, a 1080px screen at 3x
                    // density gives 1080 − 72 = 1008px, and with ratio 0.75 the height is
                    // floor(756.0) = 756px.
                    val width = CommonTools.getScreenWidth(it.context as Activity) - DpUtil.dp2px(24f)
                    ViewModifyUtils.setLayoutSize(
                            it,
                            width,
                            Math.floor((width * whRatio).toDouble()).toFloat().toInt()
                            , false
                    )
                    // A tap on the video reports the click the same way a row tap does, using this
                    // bind's item and position.
                    it.setOnClickVideoListener(object : HomeVideoPlayer.OnClickVideoListener {
                        override fun onClickVideo() {
                            this@VersionA.commonBusiness
                                    ?.setItemViewClickReport(holder, itemBo, position)
                        }
                    })
                    it.bindData(itemBo)
                    setVisibilityAll(View.VISIBLE, it)
                    setVisibilityAll(View.GONE, holder.getView(R.id.iv_commodity_img))
                }
            } else {
                // Releases whatever the recycled player was playing for a previous item before
                // hiding it.
                player!!.release()
                setVisibilityAll(View.GONE, player)
                setVisibilityAll(View.VISIBLE, holder.getView(R.id.iv_commodity_img))
            }
        }
    }

    /**
     * 新人专享样式B
     */
    open class VersionB(style: AbstractVersionStyle<CommonStyleHandler, ItemBo>? = null) :
            AbstractVersionStyle<CommonStyleHandler, ItemBo>(style) {
        companion object {
            const val VERSION = "CardStyleB"
        }

        /**
         * VersionB order: live and video tags, labels in ViewStyleB, price without profit, then
         * the strong user label placed in user_label_or_coupons_view with B styling.
         */
        override fun onBindDataForViews(holder: ViewHolder, model: ItemBo?, position: Int) {
            model?.apply {
                setLiveLabel(holder, model)
                this@VersionB.commonBusiness?.apply {
                    setPhraseLabel(holder, model, false, true)
                    setItemPrice(holder, model, position, true)
                }
                setStrengthenUserLabel(holder, R.id.user_label_or_coupons_view, model, true)
            }
        }

        /**
         * The label view is made visible first and hidden again at the end when strongUserTag is
         * null or its tagType is neither 1 nor 2. isBVersion switches the number color, the round
         * background and the location icon between the B and the plain variants.
         */
        protected fun setStrengthenUserLabel(
                holder: ViewHolder,
                labelViewId: Int,
                itemBo: ItemBo,
                isBVersion: Boolean
        ) {
            ((holder as RecyclerView.ViewHolder).findViewInHolder<View>(labelViewId) as ImagesTextView?)?.let {
                ViewModifyUtils.setVisibility(it, 0)
                it.isAutoBackgroundRound = isBVersion
                val strongUserTag = itemBo.strongUserTag
                if (strongUserTag != null && strongUserTag.tagType == 1) {
                    // The left padding is 0 when there are no friend head URLs. Otherwise it is 8
                    // for B and 0 for other styles. For example, B with two heads gives 8, and B
                    // with none gives 0.
                    val marginLeft = if (strongUserTag.friendHeadUrls.isEmpty2()) 0 else isBVersion.selectByCondition(8, 0)
                    ViewModifyUtils.setPaddingWithAdapter(it, left = marginLeft, right = 12, isAdapter = false)
                    // The callback recolors only the spans flagged isAddNum and returns every
                    // other span unchanged.
                    val labelDesOne = strongUserTag.getLabelDes { span, isAddNum ->
                        if (isAddNum) span.setForegroundColor(Cxt.getColor(if (isBVersion) R.color.c_F22222 else R.color.c_ee2523)) else span
                    }
                    it.roundBackgroundColor = R.color.c_ffffff_80
                    it.iconOutBorderWidth = 1f
                    it.setData(
                            strongUserTag.friendHeadUrls, labelDesOne, true,
                            R.drawable.ic_home_default_head
                    )
                } else if (strongUserTag != null && strongUserTag.tagType == 2) {
                    // Type 2 always uses 8 left padding in B, whether or not head URLs exist.
                    val marginLeft = isBVersion.selectByCondition(8, 0)
                    ViewModifyUtils.setPaddingWithAdapter(it, left = marginLeft, right = 12, isAdapter = false)
                    val labelDesTwo = strongUserTag.getLabelDes { span, isAddNum ->
                        if (isAddNum) span.setForegroundColor(Cxt.getColor(if (isBVersion) R.color.c_F22222 else R.color.c_ee2523)) else span
                    }
                    // Type 2 uses the 90 background color resource, while type 1 uses the 80 one,
                    // and only type 1 sets an icon border width.
                    it.roundBackgroundColor = R.color.c_ffffff_90
                    val iconResId = if (isBVersion) R.drawable.ic_home_location
                    else {
                        R.drawable.ic_home_location_gray
                    }
                    it.setOneData(iconResId, labelDesTwo)
                } else {
                    ViewModifyUtils.setVisibility(it, View.GONE)
                }
            }
        }

        protected fun setLiveLabel(holder: ViewHolder, itemBo: ItemBo) {
            if (itemBo.showLiveTag == 1) {
                (holder as RecyclerView.ViewHolder).findViewInHolder<View>(R.id.home_live_cl)?.apply {
                    ViewModifyUtils.setVisibility(this, 0)
                    // The shape is cached under one key through LifecycleCacheUtils, and
                    // constantState.newDrawable() gives each row its own Drawable that shares the
                    // cached constant state, so rows do not share one mutable drawable.
                    background = LifecycleCacheUtils
                            .getCached("homeLiveLabelBackground") {
                                ShapeBuilder().solidColorRes(R.color.color_EE2532).radius(2f).build()
                            }
                            ?.constantState?.newDrawable()
                }
            } else {
                (holder as RecyclerView.ViewHolder).setHolderVisibility(R.id.home_live_cl, View.GONE)
            }
            // The play icon follows showVideoTag on every bind. For example, 1 shows player_iv and
            // any other value hides it.
            ViewModifyUtils.setVisibility(
                    (holder as RecyclerView.ViewHolder).findViewInHolder<View>(R.id.player_iv),
                    (itemBo.showVideoTag == 1).selectByCondition(View.VISIBLE, View.GONE)
            )
        }
    }

    /**
     * 通用样式C
     */
    class VersionC(style: AbstractVersionStyle<CommonStyleHandler, ItemBo>? = null) :
            VersionB(style) {
        companion object {
            const val VERSION = "CardStyleC"
        }

        /**
         * VersionC binds live and video tags, then price without profit, then its own private
         * setPhraseLabel. That private method takes two arguments, unlike the handler's
         * four-argument version.
         */
        override fun onBindDataForViews(holder: ViewHolder, model: ItemBo?, position: Int) {
            model?.apply {
                setLiveLabel(holder, model)
                this@VersionC.commonBusiness?.setItemPrice(holder, model, position, true)
                setPhraseLabel(holder, model)
            }
        }

        private fun setPhraseLabel(holder: ViewHolder, itemBo: ItemBo) {
            // Any non-null strongUserTag takes the user_label_view path, but
            // setStrengthenUserLabel still hides the view again when tagType is neither 1 nor 2.
            // In that case neither the phrase label nor the user label is shown.
            if (itemBo.strongUserTag != null) {//强效用户标签
                (holder as RecyclerView.ViewHolder).setHolderVisibility(R.id.new_label_view, View.GONE)
                (holder as RecyclerView.ViewHolder).setHolderVisibility(R.id.user_label_view, View.GONE)
                setStrengthenUserLabel(holder, R.id.user_label_view, itemBo, false)
            } else {
                (holder as RecyclerView.ViewHolder).setHolderVisibility(R.id.user_label_view, View.GONE)
                // Without a strong tag, the handler's phrase label runs with both flags false,
                // which picks ViewStyleC or falls back to the item name.
                this@VersionC.commonBusiness?.setPhraseLabel(holder, itemBo, false, false)
            }

            ((holder as RecyclerView.ViewHolder).findViewInHolder<View>(R.id.user_label_or_coupons_view) as ImagesTextView?)?.apply {
                val itemBenefitBo = itemBo.itemBenefitBo
                // The coupon view shows only when itemBenefitBo exists and its markText is
                // non-empty. For example, a null itemBenefitBo hides the view.
                val hasCoupons = (itemBenefitBo?.markText).isNotEmpty()
                if (hasCoupons) {
                    ViewModifyUtils.setPaddingWithAdapter(this, left = 6, right = 8, isAdapter = false)
                    ViewModifyUtils.setVisibility(this, View.VISIBLE)
                    // The text color is set on every coupon bind, so recycled views always use the
                    // same red for the coupon text.
                    findViewById<TextView>(R.id.label_tv)?.setTextColor(
                            Cxt.getColor(R.color.c_ee2523)
                    )
                    itemBenefitBo ?: return
                    this.setOneData(itemBenefitBo.tagIcon, itemBenefitBo.markText)
                } else {
                    ViewModifyUtils.setVisibility(this, View.GONE)
                }
            }
        }
    }

    /**
     * 新版通用商品卡片
     */
    class VersionF(styles: AbstractVersionStyle<CommonStyleHandler, ItemBo>? = null) :
            AbstractVersionStyle<CommonStyleHandler, ItemBo>(styles) {
        /**
         * The first row gets no top margin and every other row gets 8dp. Reassigning layoutParams
         * makes the view request a new layout, so the changed margin takes effect.
         */
        override fun onBindDataBefore(holder: ViewHolder, model: ItemBo?, position: Int) {
            holder.itemView.apply {
                // RecyclerView item layout params extend MarginLayoutParams, which is why this
                // cast works for rows attached through a RecyclerView.
                val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
                if (position == 0) {
                    marginLayoutParams.topMargin = 0
                } else {
                    marginLayoutParams.topMargin = PhoneUtils.dpToPx(context, 8f)
                }
                layoutParams = marginLayoutParams
            }
        }

        /**
         * VersionF binds the image with its own placeholders and 296.4 height for mallImgType 1,
         * the name in bold and the mask, then the rank badge, tag, price and action button, and
         * sell-point text.
         */
        override fun onBindDataForViews(holder: ViewHolder, itemBo: ItemBo?, position: Int) {
            itemBo ?: return
            this@VersionF.commonBusiness?.apply {
                setGoodsImg(
                        holder, itemBo,
                        placeHolderId = if (itemBo.mallImgType == 1) {
                            R.drawable.ic_goods_placeholder_square
                        } else {
                            R.drawable.ic_goods_placeholder_rectangle
                        },
                        height = if (itemBo.mallImgType == 1) 296.4f else 148f
                )
                setGoodsRecommend(holder, itemBo, true)
                setMask(holder, itemBo)
            }
            setTopImg(holder, itemBo)
            setTag(holder, itemBo)
            setPriceAndActionButton(holder, itemBo)
            setSellPointText(holder, itemBo)
        }

        override fun onBindDataAfter(holder: ViewHolder, itemBo: ItemBo?, position: Int) {
            // The base after-bind logic runs first, and the action button listener is attached
            // after it.
            super.onBindDataAfter(holder, itemBo, position)
            if (itemBo == null) return
            this@VersionF.commonBusiness?.let {
                // Replaces the action button listener on each bind, so the click always uses the
                // item and position of the current bind.
                holder.setOnClickListener(R.id.actionTv, View.OnClickListener { _ ->
                    if (itemBo.stock <= 0) return@OnClickListener
                    // Pre-sale here comes from the item's isPreSell property, whereas
                    // VersionNormal derives pre-sale from startTime and the service time.
                    if (itemBo.isPreSell) {
                        it.clickRemindMe(holder, itemBo, position)
                    } else {
                        ACTLaunch.getInstance().openItemDetailPlain(itemBo, ItemBindDataUtils.getOrDefault(itemBo.bigImgList, ""), false)
                        it.setItemViewClickReport(holder, itemBo, position)
                    }
                })
            }
        }

        /**
         * 是否需要展示，如果没有就不展示
         */
        private fun setTopImg(holder: ViewHolder, itemBo: ItemBo) {
            (holder.getView<View>(R.id.topIv) as AppCompatImageView).apply {
                // The rank badge shows only when topNumBo is present. Its background comes from
                // topNumResId.
                if (itemBo.topNumBo == null) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    setBackgroundResource(itemBo.topNumBo.topNumResId)
                }
            }
        }

        /**
         * 是否需要展示，如果没有就不展示
         */
        private fun setTag(holder: ViewHolder, itemBo: ItemBo) {
            (holder.getView<View>(R.id.tagTv) as AppCompatTextView).apply {
                val businessTag = itemBo.businessTag
                // An empty businessTag hides the tag. Otherwise the tag gets bold text on a red
                // rounded background built fresh on each bind.
                if (businessTag.isEmpty2()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = businessTag
                    paint.isFakeBoldText = true
                    background = ShapeBuilder().solidColorRes(R.color.color_EE2532).radius(1f).build()
                }
            }
        }

        /**
         * 设置最下面的展示
         */
        private fun setPriceAndActionButton(holder: ViewHolder, itemBo: ItemBo) {
            val buttonClLayout = holder.getView<View>(R.id.buttonCl)
            val actionTv = holder.getView<View>(R.id.actionTv) as AppCompatTextView
            val priceTv = holder.getView<View>(R.id.priceTv) as AppCompatTextView
            val commissionTv = holder.getView<View>(R.id.commissionTv) as AppCompatTextView
            val resources = holder.context.resources
            // The states are checked in order, so stock wins. For example, stock 0 with isPreSell
            // true shows the sold-out button, not the remind state.
            when {
                itemBo.stock <= 0 -> {
                    buttonClLayout.setBackgroundResource(R.drawable.bg_button_item_sold_out)
                    priceTv.setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
                    commissionTv
                            .setTextColor(ResourcesCompat.getColor(resources, R.color.white, null))
                    // Clears any arrow a recycled view kept from the on-sale state, because only
                    // that branch sets one.
                    actionTv.setCompoundDrawablesRelative(null, null, null, null)
                    actionTv.text = resources.getString(R.string.yj_item_item_stolen)
                }
                itemBo.isPreSell -> {
                    buttonClLayout.setBackgroundResource(R.drawable.bg_button_item_remind_me)
                    priceTv
                            .setTextColor(
                                    ResourcesCompat.getColor(resources, R.color.color_666666, null)
                            )
                    commissionTv.setTextColor(
                            ResourcesCompat.getColor(
                                    resources, R.color.color_666666, null
                            )
                    )
                    actionTv.setCompoundDrawablesRelative(null, null, null, null)
                    this@VersionF.commonBusiness?.let {
                        // The button text follows the stored remind state: cancel when a remind
                        // exists, and the remind-me text otherwise. isClickRemind is written again
                        // with the same value isSettingRemindMe already set.
                        if (it.isSettingRemindMe(itemBo)) {
                            actionTv.text = actionTv.resources.getString(R.string.btn_cancel)
                            itemBo.isClickRemind = true
                        } else {
                            itemBo.isClickRemind = false
                            actionTv.text = actionTv.resources.getString(R.string.yj_item_home_remind_me)
                        }
                    }
                }
                else -> {
                    buttonClLayout.setBackgroundResource(R.drawable.bg_button_item_on_sale)
                    priceTv.setTextColor(
                            ResourcesCompat.getColor(resources, R.color.white, null)
                    )
                    commissionTv.setTextColor(
                            ResourcesCompat.getColor(resources, R.color.white, null)
                    )
                    // Only the on-sale state shows the right arrow, with its intrinsic bounds.
                    actionTv.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.icon_arrow_right_ffffff,
                            0
                    )
                    actionTv.text = actionTv.resources.getString(R.string.yj_item_home_panic_buying)
                }
            }
            // The price text is rebuilt after the colors are set, using VersionF's own typeface
            // from the handler, or null when there is no handler.
            setItemPrice(
                    holder,
                    itemBo,
                    this@VersionF.commonBusiness?.typefaceForVersionF
            )
        }

        /**
         * The price is a ¥ prefix at adaptive size 12, a two-unit space, and itemPrice at size 18,
         * both in the given typeface. The second line depends on Auth.isSeller for the current
         * role, not on the handler's isSeller.
         */
        private fun setItemPrice(holder: ViewHolder, itemBo: ItemBo, typeface: Typeface?) {
            val role = Authentication.getInstance().getVipAppCont()
            val priceTv = holder.getView<View>(R.id.priceTv) as AppCompatTextView
            val commissionTv = holder.getView<View>(R.id.commissionTv) as AppCompatTextView
            val priceStr = CommonTools.formatWithScale(2, itemBo.itemPrice)
            val priceBuilder = PriceManager.PriceBuilder().appendYenPrefix()
                    .setFontSizeAdaptive(12f)
                    .setTypeface3(typeface)
                    .appendSpace2(2)
                    .appendText(priceStr)
                    .setFontSizeAdaptive(18f)
                    .setTypeface3(typeface)
                    .buildSpannable()
            priceTv.text = priceBuilder
            // Seller roles see the earn text followed by minCommission. Other roles see
            // itemVipPrice with a ¥ prefix and strikethrough.
            if (Auth.isSeller(role)) {
                val commission = PriceManager.PriceBuilder()
                        .appendText(commissionTv.context.getString(R.string.earn_str))
                        .appendSpace2(2)
                        .appendText(CommonTools.formatWithScale(2, itemBo.minCommission))
                        .buildSpannable()
                commissionTv.text = commission
            } else {
                val priceBuilderOrdinary = PriceManager.PriceBuilder().appendYenPrefix()
                        .strikethrough()
                        .appendText(CommonTools.formatWithScale(2, itemBo.itemVipPrice))
                        .strikethrough()
                        .buildSpannable()
                commissionTv.text = priceBuilderOrdinary
            }
        }

        private fun setSellPointText(holder: ViewHolder, itemBo: ItemBo) {
            val sellPointTxt = itemBo.sellPointTxt
            (holder.getView<View>(R.id.sellPointTv) as AppCompatTextView).apply {
                // The background and bold weight are set on every bind, even when the text ends up
                // hidden.
                background = ShapeBuilder().solidColorRes(R.color.c_FFF2F2).radius(9f).build()
                paint.isFakeBoldText = true
                if (sellPointTxt.isEmpty2()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = sellPointTxt
                }
            }
        }
    }

    /**
     * 普通样式
     */
    class VersionNormal(style: AbstractVersionStyle<CommonStyleHandler, ItemBo>? = null) :
            AbstractVersionStyle<CommonStyleHandler, ItemBo>(style) {

        /**
         * VersionNormal binds price, then labels, then the remind button. Each step returns at
         * once when there is no handler.
         */
        override fun onBindDataForViews(holder: ViewHolder, model: ItemBo?, position: Int) {
            model ?: return
            val commonStyleHandler = this@VersionNormal.commonBusiness
            setItemPrice(commonStyleHandler, holder, model)
            setItemLabel(commonStyleHandler, holder, model)
            setBusinessButton(commonStyleHandler, holder, model, position)
        }

        private fun setItemPrice(
                commonStyleHandler: CommonStyleHandler?,
                holder: ViewHolder,
                itemBo: ItemBo
        ) {
            commonStyleHandler ?: return
            (holder as RecyclerView.ViewHolder).setHolderVisibility(R.id.old_price_view, View.VISIBLE)
            // Commission pricing needs all four conditions: a category other than 3, outside the
            // new-people line, a seller, and a non-empty landedPriceTxt. When it holds, the price shown at
            // 888 is landedPrice instead of itemPrice.
            val isCommissionPrice =
                    itemBo.itemCategory != 3
                            && commonStyleHandler.isNotNewPeopleLine()
                            && commonStyleHandler.isSeller
                            && itemBo.landedPriceTxt.isNotEmpty()
            // enhance equal to 1 only changes the color of the landed-price title text.
            val isHandSprinklerStyle = itemBo.enhance == 1
            (holder.getView<View>(R.id.tv_sales_title) as AppCompatTextView?)?.apply {
                // The default margins use a top of 3. Category 3 sets them again with a top of 0.
                UIUtils.setMargins2(this, 4f, 3f, 0f, 0f)
                // The branches are checked in order. For example, category 3 always shows the
                // deposit title. A seller on the new-people line shows priceTxt, or the newcomer
                // text when priceTxt is empty. Otherwise commission pricing shows landedPriceTxt,
                // and every other case shows the sale-price text.
                if (itemBo.itemCategory == 3) {
                    UIUtils.setMargins2(this, 4f, 0f, 0f, 0f)
                    text = SpanUtils()
                            .append(Cxt.getStr(R.string.deposit_str))
                            .setForegroundColor(Cxt.getColor(R.color.c_fff5df))
                            .setFontSize(10, true)
                            .append(Cxt.getStr(R.string.rmb_symbol))
                            .setForegroundColor(Cxt.getColor(R.color.c_fff5df))
                            .setFontSize(12, true)
                            .append((itemBo.minDepositPrice).toInt().toString() + "")
                            .setForegroundColor(Cxt.getColor(R.color.c_fff5df))
                            .setFontSize(15, true)
                            .create()
                } else if (commonStyleHandler.isSeller && commonStyleHandler.isNewPeopleLine()) {
                    text = SpanUtils()
                            .append(
                                    if (!TextUtils.isEmpty(itemBo.priceTxt)) itemBo.priceTxt
                                    else Cxt.getStr(R.string.newcomer_hand_price_str)
                            )
                            .setForegroundColor(Cxt.getColor(R.color.c_fff5df))
                            .setFontSize(9, true)
                            .create()
                } else if (isCommissionPrice) {
                    text = SpanUtils()
                            .append(itemBo.landedPriceTxt)
                            .setForegroundColor(
                                    Cxt.getColor(
                                            if (isHandSprinklerStyle) R.color.c_fdff33 else R.color.c_fff5df
                                    )
                            )
                            .setFontSize(9, true)
                            .create()
                } else {
                    text = SpanUtils()
                            .append(Cxt.getStr(R.string.sale_price_str))
                            .setForegroundColor(Cxt.getColor(R.color.c_fff5df))
                            .setFontSize(9, true)
                            .create()
                }
                // The handler typeface is applied after the text is set, and only when it is
                // non-null. This same pattern repeats for the other three price views.
                commonStyleHandler.typeface?.let { typeface = it }
            }
            (holder.getView<View>(R.id.tv_sales_price) as AppCompatTextView?)?.apply {
                if (itemBo.itemCategory == 3) {
                    // The first argument to CommonTools.formatWithScale is 1 when itemPrice is at least 1000
                    // and 2 otherwise. For example, 1200.5 is passed with 1 and 999 with 2.
                    val fontSize =
                            if (itemBo.itemPrice >= 1000) {
                                1
                            } else {
                                2
                            }
                    setText(
                            SpanUtils()
                                    .append(Cxt.getStr(R.string.hand_price_str))
                                    .setForegroundColor(Cxt.getColor(R.color.c_fff5df_20))
                                    .setFontSize(7, true)
                                    .append(
                                            Cxt.getStr(R.string.rmb_symbol) + CommonTools.formatWithScale(fontSize, itemBo.itemPrice)
                                    )
                                    .setForegroundColor(Cxt.getColor(R.color.c_fff5df_20))
                                    .setFontSize(11, true)
                                    .create()
                    )
                } else {
                    // The price here switches to landedPrice whenever isCommissionPrice holds,
                    // which keeps it in step with the landedPriceTxt title chosen above.
                    val priceStr = CommonTools.formatWithScale(2, if (isCommissionPrice) {
                                itemBo.landedPrice
                            } else {
                                itemBo.itemPrice
                            })
                    text = SpanUtils()
                            .append(Cxt.getStr(R.string.rmb_symbol))
                            .setForegroundColor(Cxt.getColor(R.color.c_fff5df))
                            .setFontSize(12, true)
                            .setBold()
                            .append(priceStr)
                            .setForegroundColor(Cxt.getColor(R.color.c_fff5df))
                            .setFontSize(14, true)
                            .setBold()
                            .create()
                }
                commonStyleHandler.typeface?.let { typeface = it }
            }
            (holder.getView<View>(R.id.tv_guide_title) as AppCompatTextView?)?.apply {
                // Sellers see the earn title. For other users the original-price text is still
                // set, but the view is hidden.
                if (commonStyleHandler.isSeller) {
                    text = SpanUtils()
                            .append(Cxt.getStr(R.string.earn_str))
                            .setForegroundColor(Cxt.getColor(R.color.c_F22222))
                            .setFontSize(9, true)
                            .create()
                    visibility = View.VISIBLE
                } else {
                    text = SpanUtils()
                            .append(Cxt.getStr(R.string.original_price))
                            .setForegroundColor(Cxt.getColor(R.color.text_999999))
                            .setFontSize(9, true)
                            .create()
                    visibility = View.GONE
                }
                commonStyleHandler.typeface?.let { typeface = it }
            }
            (holder.getView<View>(R.id.tv_guide_price) as AppCompatTextView?)?.apply {
                if (commonStyleHandler.isSeller) {
                    UIUtils.setMargins2(this, 0f, 0f, 0f, 3f)
                    // For example, a mathCommission of 150.25 is formatted with 1, and 12.5 is
                    // formatted with 2.
                    val fontSize =
                            if (itemBo.mathCommission >= 100) {
                                1
                            } else {
                                2
                            }
                    text = SpanUtils()
                            .append(Cxt.getStr(R.string.rmb_symbol))
                            .setForegroundColor(Cxt.getColor(R.color.c_F22222))
                            .setFontSize(10, true)
                            .setBold()
                            .append(CommonTools.formatWithScale(fontSize, itemBo.mathCommission))
                            .setForegroundColor(Cxt.getColor(R.color.c_F22222))
                            .setFontSize(14, true)
                            .setBold()
                            .create()
                } else {
                    // Non-sellers see itemVipPrice with a ¥ sign, formatted with 1, in gray with
                    // strikethrough.
                    text = SpanUtils()
                            .append(
                                    Cxt.getStr(R.string.rmb_symbol)
                                            + CommonTools.formatWithScale(1, itemBo.itemVipPrice)
                            )
                            .setForegroundColor(Cxt.getColor(R.color.text_999999))
                            .setFontSize(13, true)
                            .setBold()
                            .setStrikethrough()
                            .create()
                }
                commonStyleHandler.typeface?.let { typeface = it }
            }
        }

        private fun setItemLabel(
                commonStyleHandler: CommonStyleHandler?,
                holder: ViewHolder,
                itemBo: ItemBo
        ) {
            commonStyleHandler ?: return
            // Makes the old label container visible for every VersionNormal row, undoing
            // hideAllNeedViews.
            ViewModifyUtils.setVisibility((holder as RecyclerView.ViewHolder).findViewInHolder<View>(R.id.old_label_view), View.VISIBLE)
            (holder.getView<View>(R.id.tv_commodity_recommend) as AppCompatTextView?)?.apply {
                when {
                    // The item name shows in only two cases: on the new-people line with no
                    // discountTxt, or off that line with no itemMarks. Both also need a non-empty
                    // itemName. For example, a regular line with two marks hides the name and
                    // shows the marks instead.
                    commonStyleHandler.isNewPeopleLine()
                            && TextUtils.isEmpty(itemBo.discountTxt)
                            && !TextUtils.isEmpty(itemBo.itemName) -> {
                        visibility = View.VISIBLE
                        text = itemBo.itemName
                    }
                    commonStyleHandler.isNotNewPeopleLine()
                            && itemBo.itemMarks.size <= 0
                            && !TextUtils.isEmpty(itemBo.itemName) -> {
                        visibility = View.VISIBLE
                        text = itemBo.itemName
                    }
                    else -> visibility = View.GONE
                }
            }
            (holder.getView<View>(R.id.tv_label_one) as AppCompatTextView).apply {
                // Off the new-people line, label one shows the first mark. On that line it shows
                // discountTxt instead, or hides when discountTxt is empty.
                if (commonStyleHandler.isNotNewPeopleLine()) {
                    visibility = if (itemBo.itemMarks.size > 0) View.VISIBLE else View.GONE
                    text = if (itemBo.itemMarks.size > 0) itemBo.itemMarks[0] else ""
                } else {
                    if (!TextUtils.isEmpty(itemBo.discountTxt)) {
                        visibility = View.VISIBLE
                        text = itemBo.discountTxt
                    } else {
                        visibility = View.GONE
                    }
                }
                val tagTwo = holder.getView<View>(R.id.tv_label_two) as AppCompatTextView
                // Label two shows the second mark on any line whenever itemMarks has at least two
                // entries.
                tagTwo.visibility = if (itemBo.itemMarks.size > 1) View.VISIBLE else View.GONE
                tagTwo.text = if (itemBo.itemMarks.size > 1) itemBo.itemMarks[1] else ""
                // Label one's max width shrinks to make room for label two. For example, with two
                // marks it is capped at 112 scaled dp, and otherwise at 203.
                if (tagTwo.visibility == View.VISIBLE) {
                    maxWidth = UIUtils.scaleDp(holder.context, 112f).toInt()
                } else {
                    maxWidth = UIUtils.scaleDp(holder.context, 203f).toInt()
                }
            }
        }

        /**
         * 提醒我
         */
        private fun setBusinessButton(
                commonStyleHandler: CommonStyleHandler?,
                holder: ViewHolder,
                itemBo: ItemBo,
                position: Int
        ) {
            commonStyleHandler ?: return
            (holder.getView<View>(R.id.iv_good_buy) as AppCompatImageView?)?.apply {
                // The button shows only for items whose startTime is still ahead. Its icon is the
                // cancel variant when a remind already exists.
                if (isPreSell(itemBo)) {
                    ViewModifyUtils.setVisibility(this, View.VISIBLE)
                    val isSettingRemindMe = commonStyleHandler.isSettingRemindMe(itemBo)
                    itemBo.isClickRemind = isSettingRemindMe
                    setImageResource(
                            when {
                                isSettingRemindMe -> R.drawable.iv_cancel_alert_me
                                else -> R.drawable.iv_alert_me
                            }
                    )
                } else {
                    ViewModifyUtils.setVisibility(this)
                }
                // The click re-checks pre-sale at tap time. An item whose start time passed after
                // binding ignores the tap even though the button is still showing.
                CommonTools.setClickListener(
                        this,
                        Consumer<Any> {
                            if (isPreSell(itemBo)) {
                                commonStyleHandler.clickRemindMe(holder, itemBo, position)
                            }
                        }
                )
            }
        }

        /**
         * 是否是预售
         */
        private fun isPreSell(bo: ItemBo?): Boolean {
            // A null item is never pre-sale.
            bo ?: return false
            // When AppPreference.getInstance().getServiceTime() returns 0, the device clock is used instead. Because the
            // value is compared with System.currentTimeMillis(), startTime must be in epoch
            // milliseconds. For example, a startTime one hour ahead of the current time makes the
            // item pre-sale.
            val currentTime = AppPreference.getInstance().getServiceTime().let {
                if (it == 0L) System.currentTimeMillis() else it
            }
            // The comparison is strict. For example, a startTime equal to the current time is not
            // pre-sale, and one that is an hour ahead is.
            return currentTime < bo.startTime
        }
    }
}
