/*
 * Binds one home-feed product card held by a recycler ViewHolder. bindData fills the image or
 * video, the name and labels, the price block, the corner badges, the share and remind buttons and
 * the click handlers, in that order. Each of these chooses between a newer card layout and an
 * older one through isItemCardGray. The caller configures the instance first through the chained
 * setters, because binding reads their values. Some state is kept across binds, such as the
 * share-popup guard and the label animator, so one instance is expected to bind many rows.
 */
package com.obleto.prirarix.item.widget.itemview

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout

import com.prirarix.utils.Cxt.getActivity
import com.prirarix.utils.Cxt.getColor
import com.prirarix.utils.Cxt.getStr
import com.prirarix.utils.DpUtil
import com.prirarix.utils.GsonUtils
import com.prirarix.utils.SpanUtils
import com.prirarix.utils.log.LogUtils
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.isNotNullOrEmpty
import com.prirarix.yunjicore.kt.setViewVisibility
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.base.activity.BaseYJActivity
import com.obleto.prirarix.base.permission.PermissionConstant
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.ItemEventBo
import com.obleto.prirarix.item.db.ShopRemindDAO
import com.obleto.prirarix.item.utils.LabelAnimTools
import com.obleto.prirarix.item.utils.celebration.CalendarReminderHelp
import com.obleto.prirarix.item.utils.home.HomeItemCardHelper
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.prirarix.item.widget.video.HomeVideoPlayer
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.YJPersonalizedPreference
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.bo.ShopItemBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.db.dao.AuthDAO
import com.obleto.prirarix.personalized.itemlist.kt.ItemBindDataUtils
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils
import com.obleto.report.behavior.news.YjReportEvent
import com.obleto.report.monitor.utils.MonitorNetworkUtils

import kotlin.math.floor

import org.greenrobot.eventbus.EventBus
import io.reactivex.rxjava3.functions.Consumer

/**
 * Every setter returns this so they can be chained. None of them is needed, but any left unset
 * keeps its default: activity id 0, no remind DAO or helper, and no typeface.
 */
class HomeCommodityItemView {
    /**
     * Guard that stops a second share popup from opening while one is showing; onShareClickEvent
     * sets it and the popup's dismiss listener clears it.
     */
    private var mIsShow = false
    /**
     * The value -200 switches the label text, price title and share button, and it adds a second
     * report event on item clicks.
     */
    private var mActivityTimesId: Int = 0
    /**
     * Only read in loadOldItemPrice, where it is one of the conditions for showing the landed
     * price instead of the item price.
     */
    private var mIsPostCoupon: Boolean = false
    /**
     * When null, isSettingRemindMe reports no reminder, so the remind icon shows its "alert me"
     * state.
     */
    private var mRemindDAO: ShopRemindDAO? = null
    /**
     * When null, a granted remind click counts as not added and still posts an ItemEventBo with
     * false.
     */
    private var mReminderHelp: CalendarReminderHelp? = null
    /**
     * Applied to the price and subsidy texts only when non-null; otherwise those views keep their
     * layout typeface.
     */
    private var mTypeface: Typeface? = null

    private var xml = com.obleto.prirarix.item.R.layout.yj_item_home_commodity_item
    /**
     * Created lazily, at most once per instance, by the first bind that shows both a sold badge
     * and a tip badge.
     */
    private var mAnimTools: LabelAnimTools? = null
    /**
     * Captured from the preference when setActivityTimesId runs; stays 0 if that setter is never
     * called. It is sent as order_number in the -200 report events.
     */
    private var mOrderNumber: Int = 0
    /**
     * True only for non-guest users whose gray config has cardStyle "NewCard" and whose item
     * category is not 3. A null grayscale makes the comparison false. The result picks the new or
     * the old label and price views and decides whether the purchase button is used.
     */
    private fun isItemCardGray(itemBo: ItemBo): Boolean {
        if (!Authentication.getInstance().isGuest) {
            if (GrayUtils.getInstance().grayscale?.cardStyle == "NewCard" && itemBo.getItemCategory() != 3) {
                return true
            }
        }
        return false
    }

    fun setRemindTools(remindDao: ShopRemindDAO, reminderHelp: CalendarReminderHelp): HomeCommodityItemView {
        this.mRemindDAO = remindDao
        this.mReminderHelp = reminderHelp
        return this
    }

    fun setActivityTimesId(activityTimesId: Int): HomeCommodityItemView {
        this.mActivityTimesId = activityTimesId
        // Re-reads the order number each time the id is set, so reports use the value current at
        // configuration time.
        mOrderNumber = YJPersonalizedPreference.getNewOrderNumber()
        return this
    }

    fun setTypeface(typeface: Typeface?): HomeCommodityItemView {
        this.mTypeface = typeface
        return this
    }

    fun setIsPostCoupon(isPostCoupon: Boolean): HomeCommodityItemView {
        this.mIsPostCoupon = isPostCoupon
        return this
    }

    /**
     * A null item returns at once and leaves the holder's previous content in place. loadVideo
     * runs last on purpose: it hides the commodity image and the atmosphere image that the earlier
     * steps may have just made visible.
     */
    fun bindData(holder: ViewHolder, itemBo: ItemBo?, position: Int) {
        if (itemBo == null) {
            return
        }
        loadCommodityImg(holder, itemBo)
        ItemBindDataUtils.bindNoGoodsMask(holder, R.id.ll_img_mask, R.id.iv_img_mask, itemBo)
        loadCommodityNameAndLabel(holder, itemBo)
        loadCommodityPrice(holder, itemBo, position)
        loadActivityLabel(holder, itemBo)
        loadBusinessButton(holder, itemBo)
        loadClickEvents(holder, itemBo, position)
        loadVideo(holder, itemBo, position)
    }


    /**
     * 视频
     */
    private fun loadVideo(holder: ViewHolder, itemBo: ItemBo, position: Int) {
        val player = holder.itemView.findViewById<HomeVideoPlayer>(R.id.home_player)
        if (itemBo.videoFrameUrl.isNotNullOrEmpty()) {
            if (player != null) {
                // Height-to-width ratio, 0.75 when either video dimension is missing. Example: a
                // 720x1280 video gives 1280/720 ≈ 1.778; on a 1080 px screen with 24 dp ≈ 72 px,
                // the width is 1008 and the height is floor(1008 × 1.778) = 1792.
                var height = 0.75f
                if (itemBo.videoHigh > 0 && itemBo.videoWidth > 0) {
                    height = itemBo.videoHigh * 1.0f / itemBo.videoWidth
                }
                //根据视频的宽高比例设置view高度 -- start
                val width = CommonTools.getScreenWidth(player.context as Activity) - DpUtil.dp2px(24f)
                val height1 = floor((width * height).toDouble()).toFloat()
                ViewModifyUtils.setLayoutSize(player, width, height1.toInt(), false)
                //根据视频的宽高比例设置view高度 -- end

                player.setOnClickVideoListener(object : HomeVideoPlayer.OnClickVideoListener {
                    override fun onClickVideo() {
                        onItemViewClickReport(itemBo, position)
                    }
                })
                player.bindData(itemBo)
                setViewVisibility(View.VISIBLE, player)
                // With a video, the static image and the atmosphere overlay are hidden so only the
                // player shows.
                setViewVisibility(View.GONE, holder.itemView.findViewById(R.id.iv_commodity_img))
                setViewVisibility(View.GONE, holder.itemView.findViewById(R.id.iv_atmosphere))
            }
        } else {
            // Without a video, the player is released and hidden so a recycled row does not keep
            // playing an earlier item's video.
            player.release()
            setViewVisibility(View.GONE, player)
            setViewVisibility(View.VISIBLE,  holder.itemView.findViewById(R.id.iv_commodity_img))
        }
    }


    /**
     * 加载图片，支持多原型，wifi情况下优先使用大图
     */
    private fun loadCommodityImg(holder: ViewHolder, itemBo: ItemBo) {
        val imageView = holder.itemView.findViewById<AppCompatImageView>(R.id.iv_commodity_img)
        if (imageView != null) {
            // mallImgType 1 passes 296 as the size value and every other type passes 148. The
            // existing note says both are multiples of 148.
            val imgWidth: Float = if (itemBo.mallImgType == 1) {//竖图
                296f//设成 148 148 的倍数
            } else {//方图 横图
                148f//设成 148 148 的倍数
            }
            UIUtils.setSize(imageView, 0f, imgWidth)
            // On Wi-Fi the full mallImg loads. On any other network the compressed URL is used,
            // falling back to mallImg when the compressed one is empty.
            if (MonitorNetworkUtils.getNetworkType(holder.context) == MonitorNetworkUtils.NetworkType.NETWORK_WIFI) {
                ImageLoaderUtils.setImageRandomRound(
                        itemBo.mallImg, imageView,
                        4,
                        com.obleto.prirarix.item.R.drawable.iv_mall_pic_default,
                        0, 0
                )
            } else {
                ImageLoaderUtils.setImageRandomRound(
                        if (TextUtils.isEmpty(itemBo.mallImgCompress)) itemBo.mallImg else itemBo.mallImgCompress,
                        imageView,
                        4,
                        com.obleto.prirarix.item.R.drawable.iv_mall_pic_default,
                        0, 0
                )
            }
        }
    }

    /**
     * 商品名称 标签
     */
    private fun loadCommodityNameAndLabel(holder: ViewHolder, itemBo: ItemBo) {
        //产品名称（标题）
        val nameView = holder.itemView.findViewById<AppCompatTextView>(R.id.tv_commodity_name)
        // The title shows the recommend field, not itemName; itemName is used by the old label
        // row.
        nameView?.text = itemBo.recommend

        //标签
        val labelViewNew = holder.itemView.findViewById<HomeItemLabelView>(R.id.new_label_view)
        val labelViewOld = holder.itemView.findViewById<View>(R.id.old_label_view)
        // Both label containers go through the one-argument call first, then exactly one is set
        // VISIBLE according to isItemCardGray.
        ViewModifyUtils.setVisibility(labelViewNew)
        ViewModifyUtils.setVisibility(labelViewOld)
        if (isItemCardGray(itemBo)) {
            ViewModifyUtils.setVisibility(labelViewNew, View.VISIBLE)
            labelViewNew?.run { setLabelData(itemBo.newCardItemMarks) { ViewStyleA() } }
        } else {
            ViewModifyUtils.setVisibility(labelViewOld, View.VISIBLE)
            loadOldItemLabel(holder, itemBo)
        }
    }

    /**
     * Old-style labels are driven by mActivityTimesId and itemMarks.
     */
    private fun loadOldItemLabel(holder: ViewHolder, itemBo: ItemBo) {
        val oldLabelLayout = holder.itemView.findViewById<View>(R.id.old_label_view)
        ViewModifyUtils.setVisibility(oldLabelLayout, View.VISIBLE)

        //标签
        val recommend = holder.itemView.findViewById<AppCompatTextView>(R.id.tv_commodity_recommend)
        if (recommend != null) {
            // When the activity id is -200, itemName shows only if there is no discountTxt. For
            // any other id it shows only if itemMarks is empty. In both cases itemName must be
            // non-empty. Example: id 0 with marks ["A"] hides it, while id 0 with no marks and
            // name "Tea" shows "Tea".
            if (mActivityTimesId == -200 && TextUtils.isEmpty(itemBo.discountTxt) && !TextUtils.isEmpty(
                            itemBo.itemName)) {
                recommend.visibility = View.VISIBLE
                recommend.text = itemBo.itemName
            } else if (mActivityTimesId != -200 && itemBo.itemMarks.size <= 0 && !TextUtils.isEmpty(
                            itemBo.itemName)) {
                recommend.visibility = View.VISIBLE
                recommend.text = itemBo.itemName
            } else {
                recommend.visibility = View.GONE
            }
        }

        val labelOne = holder.itemView.findViewById<AppCompatTextView>(R.id.tv_label_one)
        // Outside -200 the first label is itemMarks[0]; under -200 it is discountTxt instead, and
        // the marks are ignored for this slot.
        if (mActivityTimesId != -200) {
            labelOne.visibility = if (itemBo.itemMarks.size > 0) View.VISIBLE else View.GONE
            labelOne.setText(if (itemBo.itemMarks.size > 0) itemBo.itemMarks[0] else "")
        } else {
            if (!TextUtils.isEmpty(itemBo.discountTxt)) {//限时抢购标签
                labelOne.visibility = View.VISIBLE
                labelOne.setText(itemBo.discountTxt)
            } else {
                labelOne.visibility = View.GONE
            }
        }
        val labelTwo = holder.itemView.findViewById<AppCompatTextView>(R.id.tv_label_two)
        // The second label always comes from itemMarks[1], whatever the activity id.
        labelTwo.visibility = if (itemBo.itemMarks.size > 1) View.VISIBLE else View.GONE
        labelTwo.setText(if (itemBo.itemMarks.size > 1) itemBo.itemMarks[1] else "")
        //标签宽度适配
        if (labelTwo.visibility == View.VISIBLE) {
            labelOne.maxWidth = DpUtil.dp2px(112f)
        } else {
            labelOne.maxWidth = DpUtil.dp2px(203f)
        }
    }

    /**
     * 正式价、原价、返佣
     */
    private fun loadCommodityPrice(holder: ViewHolder, itemBo: ItemBo, position: Int) {
        val priceViewNew = holder.itemView.findViewById<HomeItemPriceView>(R.id.new_price_view)
        val priceViewOld = holder.itemView.findViewById<View>(R.id.old_price_view)
        ViewModifyUtils.setVisibility(priceViewNew)
        ViewModifyUtils.setVisibility(priceViewOld)
        // In the new style the price view also handles the remind and detail taps that the old
        // style gives to separate buttons.
        if (isItemCardGray(itemBo)) {
            ViewModifyUtils.setVisibility(priceViewNew, View.VISIBLE)
            priceViewNew?.pageId = "10001"
            // The callback flag tells the two taps apart. true runs the calendar remind flow;
            // false opens the item detail with the first big image, or "" when the list is empty,
            // and sends the click report.
            priceViewNew?.setPriceAndProfit(itemBo, mTypeface, isSettingRemindMe(itemBo)) { isRemindClick ->
                if (isRemindClick) {
                    clickRemindMe(holder, itemBo, position)
                } else {
                    ACTLaunch.getInstance().openItemDetailPlain(itemBo,
                            itemBo.bigImgList.firstOrNull() ?: "", false)
                    onItemViewClickReport(itemBo, position)
                }
            }
        } else {
            ViewModifyUtils.setVisibility(priceViewOld, View.VISIBLE)
            loadOldItemPrice(holder, itemBo)
        }
    }

    private fun loadOldItemPrice(holder: ViewHolder, itemBo: ItemBo) {
        // The landed price is shown only when coupon posting is on, the category is not 3, the
        // activity id is not -200 and the user is not a guest.
        val isGuide = mIsPostCoupon && itemBo.getItemCategory() != 3 && mActivityTimesId != -200 && !Authentication.getInstance().isGuest()
        val isEnhance = itemBo.enhance == 1

        //到手价/销售价/见证价
        val titleView = holder.itemView.findViewById<AppCompatTextView>(R.id.tv_sales_title)

        if (titleView != null) {
            // A default margin is set first. The category-3 branch then overrides it, so each bind
            // starts from known margins on a recycled view.
            UIUtils.setMargins2(titleView, 4f, 3f, 0f, 0f)
            if (itemBo.getItemCategory() == 3) {
                UIUtils.setMargins2(titleView, 4f, 0f, 0f, 0f)
                // For category 3 the title shows the minimum deposit truncated by toInt, so 29.9
                // displays as 29.
                titleView.text = SpanUtils()
                        .append(getStr(R.string.deposit_str))
                        .setForegroundColor(getColor(R.color.c_fff5df))
                        .setFontSize(10, true)
                        .append(getStr(R.string.rmb_symbol))
                        .setForegroundColor(getColor(R.color.c_fff5df))
                        .setFontSize(12, true)
                        .append("" + itemBo.getMinDepositPrice().toInt())
                        .setForegroundColor(getColor(R.color.c_fff5df))
                        .setFontSize(15, true)
                        .create()
            } else if (mActivityTimesId == -200) {
                // Under -200 the item's priceTxt is shown, or a fixed string when priceTxt is
                // empty.
                titleView.text = SpanUtils()
                        .append(if (!TextUtils.isEmpty(itemBo.getPriceTxt())) itemBo.getPriceTxt() else getStr(R.string.newcomer_hand_price_str))
                        .setForegroundColor(getColor(R.color.c_fff5df))
                        .setFontSize(9, true)
                        .create()
            } else if (isGuide) {
                // In the landed-price case the title text comes from the item, tinted differently
                // when enhance is 1.
                titleView.text = SpanUtils()
                        .append(itemBo.landedPriceTxt)
                        .setForegroundColor(getColor(if (isEnhance) R.color.c_fdff33 else R.color.c_fff5df))
                        .setFontSize(9, true)
                        .create()
            } else {
                titleView.text = SpanUtils()
                        .append(getStr(R.string.sale_price_str))
                        .setForegroundColor(getColor(R.color.c_fff5df))
                        .setFontSize(9, true)
                        .create()
            }

            if (mTypeface != null) {
                titleView.typeface = mTypeface
            }
        }


        //到手价/零售价/预售价
        val priceView = holder.itemView.findViewById<AppCompatTextView>(R.id.tv_sales_price)

        if (priceView != null) {
            if (itemBo.getItemCategory() == 3) {
                // For category 3, formatFloor is asked for 1 digit when the price is at least 1000
                // and 2 otherwise. Example: 1299.5 requests 1 digit and 999.5 requests 2.
                priceView.text = SpanUtils()
                        .append(getStr(R.string.hand_price_str))
                        .setForegroundColor(getColor(R.color.c_fff5df_20))
                        .setFontSize(7, true)
                        .append(getStr(R.string.rmb_symbol) + CommonTools.formatFloor(itemBo.getItemPrice(), if (itemBo.getItemPrice() >= 1000) 1 else 2))
                        .setForegroundColor(getColor(R.color.c_fff5df_20))
                        .setFontSize(11, true).create()
            } else {
                // Must match the title branch above: landed price under isGuide, otherwise the
                // item price.
                val salesPrice = if (isGuide) itemBo.landedPrice else itemBo.getItemPrice()
                priceView.text = SpanUtils()
                        .append(getStr(R.string.rmb_symbol))
                        .setForegroundColor(getColor(R.color.c_fff5df))
                        .setFontSize(12, true).setBold()
                        .append(CommonTools.formatFloor(salesPrice, 2))
                        .setForegroundColor(getColor(R.color.c_fff5df))
                        .setFontSize(14, true).setBold().create()
            }

            if (mTypeface != null) {
                priceView.typeface = mTypeface
            }
        }


        //见证价/返佣
        val witnessView = holder.itemView.findViewById<AppCompatTextView>(R.id.tv_guide_title)
        if (witnessView != null) {
            // Non-guests see the earn label; for guests the text is set but the view is hidden.
            if (!Authentication.getInstance().isGuest) {
                witnessView.text = SpanUtils().append(getStr(R.string.earn_str)).setForegroundColor(getColor(R.color.c_F22222)).setFontSize(9, true).create()
                witnessView.visibility = View.VISIBLE
            } else {
                witnessView.text = SpanUtils().append(getStr(R.string.original_price)).setForegroundColor(getColor(R.color.text_999999)).setFontSize(9, true).create()
                witnessView.visibility = View.GONE
            }
            if (mTypeface != null) {
                witnessView.typeface = mTypeface
            }
        }

        //返佣/原价
        val guidePrice = holder.itemView.findViewById<AppCompatTextView>(R.id.tv_guide_price)
        if (guidePrice != null) {
            // Non-guests see the commission, with 1 digit at 100 or more and otherwise 2. Guests
            // see the VIP price struck through, always with 1 digit, and a larger bottom margin.
            if (!Authentication.getInstance().isGuest) {
                UIUtils.setMargins2(guidePrice, 0f, 0f, 0f, 3f)
                guidePrice.text = SpanUtils().append(getStr(R.string.rmb_symbol))
                        .setForegroundColor(getColor(R.color.c_F22222))
                        .setFontSize(10, true).setBold()
                        .append(CommonTools.formatFloor(itemBo.mathCommission, if (itemBo.mathCommission >= 100) 1 else 2))
                        .setForegroundColor(getColor(R.color.c_F22222))
                        .setFontSize(14, true).setBold().create()
            } else {
                UIUtils.setMargins2(guidePrice, 0f, 0f, 0f, 11f)
                guidePrice.text = SpanUtils().append(getStr(R.string.rmb_symbol) + CommonTools.formatFloor(itemBo.getItemVipPrice(), 1))
                        .setForegroundColor(getColor(R.color.text_999999))
                        .setFontSize(13, true).setBold().setStrikethrough().create()
            }
            if (mTypeface != null) {
                guidePrice.typeface = mTypeface
            }
        }
    }

    /**
     * 活动 右上角/百万补贴 角标
     */
    private fun loadActivityLabel(holder: ViewHolder, itemBo: ItemBo) {
        //右上角角标
        val labelLayout = holder.itemView.findViewById<FrameLayout>(R.id.vf_label)
        if (labelLayout != null) {
            labelLayout.visibility = View.VISIBLE
            // The badge frame is emptied on every bind because it is reused across items.
            labelLayout.removeAllViews()
            var imgSoldView: ImageView? = null
            // The sold badge needs at least 80 percent sold and stock left. Example: 85 percent
            // with stock 0 shows no badge. topItemType 4 uses a different sold image.
            if (itemBo.soldPercent >= 80 && itemBo.stock > 0) {
                imgSoldView = getLabelView(holder.context)
                if (itemBo.getTopItemType() == 4) {//百万补贴
                    imgSoldView.setImageResource(R.drawable.ic_sold_out_ms)
                } else {
                    imgSoldView.setImageResource(R.drawable.ic_sold_out)
                }
                labelLayout.addView(imgSoldView)
            }

            var imgTipView: ImageView? = null
            // Each topItemType from 1 to 6 gets a tip view. Type 4 gets an image only when
            // subsidyPrice > 0, and type 5 loads specialLabel with no placeholder.
            if (itemBo.getTopItemType() in 1..6) {
                imgTipView = getLabelView(holder.context)
                if (itemBo.getTopItemType() == 1) {
                    imgTipView.setImageResource(R.drawable.ic_popularity_new)
                } else if (itemBo.getTopItemType() == 2) {
                    imgTipView.setImageResource(R.drawable.ic_super_new)
                } else if (itemBo.getTopItemType() == 3) {
                    imgTipView.setImageResource(R.drawable.ic_today_explosion)
                } else if (itemBo.getTopItemType() == 4 && itemBo.getSubsidyPrice() > 0) {//百万补贴
                    ImageLoaderUtils.loadImg(itemBo.getMillionSubsidiesmUrl(), imgTipView, R.drawable.ic_million_subsidies_label)
                } else if (itemBo.getTopItemType() == 5) {
                    ImageLoaderUtils.loadImg(itemBo.specialLabel, imgTipView, 0)
                } else if (itemBo.getTopItemType() == 6) {
                    imgTipView.setImageResource(R.drawable.must_good_goods)
                }

                // A type-4 tip view with no subsidy is created but never added, so the frame stays
                // without it.
                if (itemBo.getTopItemType() == 4) {//百万补贴
                    if (itemBo.getSubsidyPrice() > 0) {
                        labelLayout.addView(imgTipView)
                    }
                } else {
                    labelLayout.addView(imgTipView)
                }
            }
            //添加动画
            if (imgSoldView != null && imgTipView != null && mAnimTools == null) {
                mAnimTools = LabelAnimTools().loadAnimators(holder.context)
                mAnimTools?.start(itemBo, imgSoldView, imgTipView)
            }

            UIUtils.setSize(labelLayout, 42f, 42f)
        }

        //百万补贴
        val million = holder.itemView.findViewById<ConstraintLayout>(R.id.cl_million_subsidies_price)
        if (million != null) {
            // The subsidy block shows under the same rule as the type-4 tip badge: type 4 and a
            // positive subsidyPrice.
            million.visibility = if (itemBo.getTopItemType() == 4 && itemBo.getSubsidyPrice() > 0) View.VISIBLE else View.GONE
            UIUtils.setSize(million, 42f, 42f)
        }

        val subsidyPrice = holder.itemView.findViewById<TextView>(R.id.tv_million_subsidies_price)
        if (subsidyPrice != null) {
            // Subsidies of 100 or more use the whole-number pattern "#"; smaller ones go through
            // formatDecimal. The text shrinks to 13 dp from 1000 upward.
            subsidyPrice?.setText(if (itemBo.getSubsidyPrice() >= 100) CommonTools.formatWithPattern(itemBo.getSubsidyPrice(), "#") else CommonTools.formatDecimal(itemBo.getSubsidyPrice()))
            subsidyPrice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, if (itemBo.getSubsidyPrice() >= 1000) 13f else 14f)
            if (mTypeface != null) {
                subsidyPrice.typeface = mTypeface
            }

            //特价商品中间的间隔距离
            UIUtils.setMargins2(subsidyPrice, 0f, 0f, 0f, 5f)
        }


        //氛围图
        val timeLabel = holder.itemView.findViewById<AppCompatImageView>(R.id.iv_atmosphere)
        if (timeLabel != null) {
            // The image load runs even when the URL is empty; only the visibility depends on it.
            // loadVideo may hide this view again afterwards.
            timeLabel.visibility = if (TextUtils.isEmpty(itemBo.timeLabelImg)) View.GONE else View.VISIBLE
            ImageLoaderUtils.setImage(itemBo.timeLabelImg, timeLabel)
        }
    }

    /**
     * Builds a fresh badge view that fills the 42x42 frame and stretches its image with FIT_XY.
     */
    private fun getLabelView(cxt: Context): ImageView {
        val imgSoldOut = ImageView(cxt)
        imgSoldOut.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        imgSoldOut.scaleType = ImageView.ScaleType.FIT_XY
        return imgSoldOut
    }

    /**
     * 业务按钮区域（分享 ... ）
     */
    private fun loadBusinessButton(holder: ViewHolder, itemBo: ItemBo) {
        val shareView = holder.itemView.findViewById<AppCompatImageView>(R.id.iv_share)
        if (shareView != null) {
            // Share shows only for logged-in non-guests outside the -200 activity.
            if (!Authentication.getInstance().isGuest && mActivityTimesId != -200) {
                shareView.visibility = View.VISIBLE
            } else {
                shareView.visibility = View.GONE
            }
        }

        val purchaseView = holder.itemView.findViewById<AppCompatImageView>(R.id.iv_good_buy)
        if (purchaseView != null) {
            // In the new card style the purchase button is hidden, because the price view's
            // callback handles reminders.
            if (isItemCardGray(itemBo)) {
                ViewModifyUtils.setVisibility(purchaseView)
            } else {
                if (isPreSell(itemBo)) {
                    ViewModifyUtils.setVisibility(purchaseView, View.VISIBLE)
                    val settingRemindMe = isSettingRemindMe(itemBo)
                    // Writes the stored remind state into the item so later readers of itemBo see
                    // the same state as the icon.
                    itemBo.setClickRemind(settingRemindMe)
                    purchaseView.setImageResource(if (settingRemindMe) com.obleto.prirarix.item.R.drawable.iv_cancel_alert_me else com.obleto.prirarix.item.R.drawable.iv_alert_me)
                } else {
                    ViewModifyUtils.setVisibility(purchaseView)
                }
            }
        }
    }

    /**
     * Looks up a reminder by item id and limit activity id. A missing DAO or any exception, which
     * is printed and swallowed, yields false.
     */
    private fun isSettingRemindMe(itemBo: ItemBo): Boolean {
        var hasRemind = false
        try {
            if (mRemindDAO != null) {
                hasRemind = mRemindDAO?.hasRemind(itemBo.itemId, itemBo.limitActivityId) == true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return hasRemind
    }

    private fun loadClickEvents(holder: ViewHolder, itemBo: ItemBo, position: Int) {
        val shareView = holder.itemView.findViewById<AppCompatImageView>(R.id.iv_share)
        if (shareView != null) {
            CommonTools.setClickListener(shareView, object : Consumer<View> {
                override fun accept(o: View) {
                    // The popup is opened before the helper's share handling runs.
                    onShareClickEvent(shareView, itemBo)
                    HomeItemCardHelper.onShareClick(itemBo)
                }
            })
        }

        // The purchase listener is attached only in the old style, matching where
        // loadBusinessButton can show that button.
        if (!isItemCardGray(itemBo)) {
            val purchaseView = holder.itemView.findViewById<AppCompatImageView>(R.id.iv_good_buy)
            if (purchaseView != null) {
                CommonTools.setClickListener(purchaseView, object : Consumer<View> {
                    override fun accept(o: View) {
                        // Pre-sell is checked again at tap time, since the start time may have
                        // passed after binding.
                        if (isPreSell(itemBo)) {//点击设置提醒/取消提醒
                            clickRemindMe(holder, itemBo, position)
                        }
                    }
                })
            }
        }

        ItemBindDataUtils.bindItemClick(holder, itemBo, position) { _, itemBean, _ ->
            onItemViewClickReport(itemBean, position)
            false
        }
    }

    /**
     * Works only when the holder's context is a BaseYJActivity. Otherwise, and when permission is
     * denied, nothing happens. The calendar permission is requested with request code 18.
     */
    private fun clickRemindMe(holder: ViewHolder, itemBo: ItemBo, position: Int) {
        if (holder.context is BaseYJActivity) {
            (holder.context as BaseYJActivity).checkPermission(object : BaseYJActivity.CheckPermListener {
                override fun superPermission(granted: Boolean) {
                    if (granted) {
                        // handleRemindClick's result tells whether a calendar entry was added.
                        // Only additions are reported, but an ItemEventBo for this position is
                        // posted either way so listeners can refresh the row.
                        val addCalendar = mReminderHelp?.handleRemindClick(itemBo) ?: false
                        if (addCalendar) {
                            HomeItemCardHelper.reportTimeAxisClick(itemBo)
                        }
                        EventBus.getDefault().post(ItemEventBo(position, addCalendar, false))
                    }
                }
            }, 18, "日历", *PermissionConstant.PermissionGroup.calendarPermissions)
        }
    }

    /**
     * 判断商品是否为即将上架的商品
     */
    private fun isPreSell(bo: ItemBo?): Boolean {
        if (bo == null) {
            return false
        }
        // A stored sync time of 0 falls back to the device clock. The item is pre-sell only while
        // that time is strictly before startTime; an equal time counts as started.
        var syncTime = AppPreference.getInstance().syncTime
        syncTime = if (syncTime == 0L) System.currentTimeMillis() else syncTime

        return syncTime < bo.startTime
    }

    internal fun onShareClickEvent(ivShare: View, itemBo: ItemBo) {
        // Returns without showing anything while a popup from this instance is marked as showing.
        if (ivShare.context == null || mIsShow) return
        val shopItemBo = getShareData(itemBo)
        val popuwindow = WeChatPopuWindow(getActivity(ivShare))
        // The share image is the QR image if present, otherwise the first big image, otherwise
        // itemImg.
        popuwindow.setShareData(shopItemBo, if (TextUtils.isEmpty(itemBo.qrImg)) if (itemBo.bigImgList.size <= 0) itemBo.itemImg else itemBo.bigImgList[0] as String else itemBo.qrImg, 2, itemBo.isNeedShare)
        val imgUrl = itemBo.itemId
        // Serialized once here, so the log line inside the callback shows the data as it was when
        // the popup opened.
        val shareJson = GsonUtils.toJson(shopItemBo)
        popuwindow.setOnWeChatItemClick(object : WeChatPopuWindow.OnWeChatItemClick {
            override fun callBack(position: Int) {
                val shareType = WeChatPopuWindow.getShareTypeName(position)
                YjReportEvent.others()
                        .withPageId("10001")
                        .withPointId("21136")
                        .putValue("share_type", shareType)
                        .send()

                LogUtils.setLog("DeBug：商品分享 -> 分享类型：$shareType 当前分享数据：$shareJson")
            }

        })
        // The item is saved to preferences before the popup is shown.
        AppPreference.getInstance().saveShareItem(itemBo)
        popuwindow.show(ivShare)
        // If the item does not need sharing, mIsShow becomes false. Otherwise it flips, and the
        // dismiss listener below resets it to false.
        mIsShow = if (!itemBo.isNeedShare) {
            itemBo.isNeedShare
        } else {
            !mIsShow
        }
        popuwindow.setOnDismissListener {
            popuwindow.popuwindowDismiss()
            mIsShow = false
        }
    }

    /**
     * Copies the item's display and price fields into a ShopItemBo for sharing. The commission
     * becomes a formatted string, and the shop id, point id and page id are filled in from fixed
     * sources.
     */
    private fun getShareData(itemBo: ItemBo): ShopItemBo {
        val shopItemBo = ShopItemBo()
        shopItemBo.itemId = itemBo.itemId
        shopItemBo.itemName = itemBo.itemName
        shopItemBo.subtitle = itemBo.subtitle
        shopItemBo.itemMainImg = itemBo.itemImgSmall
        shopItemBo.bigImgList = itemBo.bigImgList
        shopItemBo.price = itemBo.itemPrice
        shopItemBo.shareProfit = CommonTools.formatDecimal(itemBo.mathCommission)
        shopItemBo.shopPrice = itemBo.getItemVipPrice()
        shopItemBo.startTime = itemBo.startTime
        shopItemBo.taxPrice = itemBo.taxPrice
        shopItemBo.itemChannel = itemBo.itemChannel
        shopItemBo.itemCategory = itemBo.getItemCategory()
        shopItemBo.actualPrice = itemBo.actualPrice
        shopItemBo.limitActivityId = itemBo.limitActivityId
        shopItemBo.spikeActivityId = itemBo.spikeActivityId
        shopItemBo.shopId = Authentication.getInstance().getShopId()
        shopItemBo.pointId = "22159"
        shopItemBo.pageId = "10001"
        return shopItemBo
    }

    /**
     * 点击抢购按钮,需要上报的数据
     */
    private fun onRushToBuyClickReport(itemBo: ItemBo){
        YjReportEvent.others().withPageId("10001")
                .withPointId("24909")
                .putValue("gray_flag", GrayUtils.getInstance().getDescription())
                .withItemId(itemBo.itemId)
                .withTabId(ItemReportUtil.getTabId().toString())
                .putValue("page_source", ItemReportUtil.getHomeTabId())
                .putValue("recommend_id", ItemReportUtil.getTabRecommend(ItemReportUtil.currentTabId))
                .putValue("time_axis", "时间轴")
                .send()

        if (mActivityTimesId == -200) {//限时抢购埋点
            YjReportEvent.others().withPageId("80453")
                    .withPointId("24079")
                    .withItemId(itemBo.itemId)
                    .putValue("order_number", mOrderNumber)
                    .send()
        }
    }

    /**
     * 首页卡片，点击商品商品详情，需要上报的数据
     */
    private fun onItemViewClickReport(itemBo: ItemBo, position: Int) {
        // The video flag is 1 when a video frame URL exists and 0 otherwise.
        val isVideo = if (!itemBo.videoFrameUrl.isNullOrEmpty()) 1 else 0
        YjReportEvent.others().withPageId("10001")
                .withPointId("22167")
                .putValue("gray_flag", GrayUtils.getInstance().getDescription())
                .withTabId(ItemReportUtil.getTabId().toString())
                .withItemId(itemBo.itemId)
                .putValue("recommend_id", ItemReportUtil.getTabRecommend(ItemReportUtil.currentTabId))
                .putValue("page_source", ItemReportUtil.getHomeTabId())
                .putValue("position", position + 1)
                .withVideoFlag(isVideo.toString())
                .putValue("time_axis", "时间轴")
                .putValue("sold_percent", itemBo.soldPercent.toString())
                .send()
        // Under -200 a second event goes to a separate page, and it also carries mOrderNumber and
        // the position.
        if (mActivityTimesId == -200) {//限时抢购埋点
            YjReportEvent.others().withPageId("80453")
                    .withPointId("24076")
                    .putValue("tab_id", ItemReportUtil.getTabId())
                    .putValue("page_source", ItemReportUtil.getTabRecommend(ItemReportUtil.currentTabId))
                    .putValue("product_type", "商品")
                    .withItemId(itemBo.itemId)
                    .putValue("order_number", mOrderNumber)
                    .putValue("position", position + 1)
                    .send()
        }
    }
}
