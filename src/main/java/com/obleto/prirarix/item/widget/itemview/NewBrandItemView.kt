/*
 * Binds one brand row of a time-axis list: the background, the logo, the title, the benefit text,
 * a reminder button or countdown chosen by comparing server time with the start and end times, and
 * a nested product list. onBindDataForViews sends rows with more than three products to a
 * horizontal list and the rest to a three-column grid; both use commonAdapter, which formats
 * prices through setItemPriceStyle. Backgrounds go through setViewBgByCache, which caches one
 * built drawable per view id and key and gives each view its own copy from the drawable's constant
 * state. A countdown timer is kept in the time view's tag and in commonBusiness.countDownMap, and
 * any timer on that tag is cancelled before the row is bound again. A reminder tap checks for a
 * calendar app, asks for permission, toggles the reminder, sends a report and then restyles the
 * button.
 */
package com.obleto.prirarix.item.widget.itemview

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prirarix.utils.Cxt
import com.prirarix.utils.SpanUtils
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.setDrawables
import com.prirarix.yunjicore.kt.setDrawablesRes
import com.prirarix.yunjicore.kt.setHolderVisibility
import com.prirarix.yunjicore.kt.setViewMargins
import com.prirarix.yunjicore.kt.setViewPadding
import com.prirarix.yunjicore.kt.setVisibilityAll
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.utils.StringUtils
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.base.activity.BaseYJActivity
import com.obleto.prirarix.base.permission.PermissionConstant
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.TimeSessionDataBo
import com.obleto.prirarix.item.utils.celebration.CalendarReminderHelp
import com.obleto.prirarix.item.utils.home.HomeItemCardHelper
import com.obleto.prirarix.item.view.main.billions.adapter.Goods99SelectAdapter
import com.obleto.prirarix.item.view.main.billions.adapter.styles.CommonBusParams
import com.obleto.prirarix.item.view.main.utils.BrandCountDownTimer
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.prirarix.item.widget.styles.AbstractVersionStyle
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.AxisItemBo
import com.obleto.prirarix.personalized.bo.FoundBo
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.bo.TimesBizInfo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.comm.BaseYJConstants
import com.obleto.prirarix.personalized.popwin.WeChatPopuWindow
import com.obleto.prirarix.personalized.urlfilter.SubjectRuleImpl
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.prirarix.personalized.view.ItemDivider
import com.obleto.lifecyclecache.LifecycleCacheUtils
import com.obleto.report.behavior.news.YJPID
import com.obleto.report.behavior.news.YjReportEvent

/**
 * Rows read their settings from commonBusiness; when it is null the time axis, the nested
 * adapters, the black diamond labels and the row click handling are all skipped.
 */
class NewBrandItemView : AbstractVersionStyle<CommonBusParams, TimeSessionDataBo.ItemListBo>() {
    override fun getLayoutId(): Int = R.layout.yj_item_new_brand_item

    /**
     * Only top padding is set, and only the first row gets a gap: position 0 with getTopGap 12 and
     * the skip flag false gives top 12, the skip flag true gives 0, and any later position gives
     * 0.
     */
    override fun onBindDataBefore(holder: ViewHolder, model: TimeSessionDataBo.ItemListBo?, position: Int) {
        val paddingLeft = if (position == 0) Goods99SelectAdapter.getTopGap() else 0
        val paddingRight = if (Goods99SelectAdapter.getTopSkipFlag()) 0 else paddingLeft
        holder.itemView.setViewPadding(top = paddingRight)
    }

    override fun onBindDataForViews(holder: ViewHolder, model: TimeSessionDataBo.ItemListBo?, position: Int) {
        // A null model or bizBo ends the bind here, and none of the views below are touched.
        val infoBo = model?.bizBo ?: return

        val ivBrandBg: AppCompatImageView = holder.getView(R.id.ivBrandBg)
        val ivBrandHead: AppCompatImageView = holder.getView(R.id.ivBrandHead)
        val tvBrandTitle: AppCompatTextView = holder.getView(R.id.tvBrandTitle)
        val tvBrandSubTitle: AppCompatTextView = holder.getView(R.id.tvBrandSubTitle)

        val tvBrandTime: AppCompatTextView = holder.getView(R.id.tvBrandTime)
        val brandTimeFl: View = holder.getView(R.id.brand_time_fl)
        val tvBrandRemind: AppCompatTextView = holder.getView(R.id.tvBrandRemind)

        val rcBrandList01: RecyclerView? = holder.getView(R.id.rcBrandList01)
        val clBrandGoodList01: ConstraintLayout = holder.getView(R.id.clBrandGoodList01)
        val rcBrandList02: RecyclerView? = holder.getView(R.id.rcBrandList02)
        val clBrandGoodList02: ConstraintLayout = holder.getView(R.id.clBrandGoodList02)

        ImageLoaderUtils.setImageRound(4f, infoBo.backgroundImg, ivBrandBg, R.drawable.iv_mall_pic_default)
        ImageLoaderUtils.setImageCircle(infoBo.logoImg, ivBrandHead, R.drawable.brand_head_default_icon)
        // Null or empty texts become "" so the view never shows text left over from an earlier
        // bind.
        tvBrandTitle.text = if (!TextUtils.isEmpty(infoBo.mainTitle)) infoBo.mainTitle else ""
        tvBrandSubTitle.text = if (!TextUtils.isEmpty(infoBo.benefit)) infoBo.benefit else ""
        tvBrandTitle.setDrawablesRes(rightResId = R.drawable.new_brand_arrow, drawablePadding = 0)
        //时间轴
        commonBusiness?.let {
            // The reminder helper comes from the business params, so a row bound without them
            // shows no time axis state at all.
            setOldBrandTime(holder, tvBrandRemind, tvBrandTime, brandTimeFl, infoBo, it.brandReminderHelp)
        }

        val llShare = holder.getView<View>(R.id.ll_share)
        //商品列表
        if (infoBo.subjectItemList.size > 3) {
            clBrandGoodList01.visibility = View.VISIBLE
            // Both containers pass the key "1", but the cache id also holds the view id, so each
            // container keeps its own drawable.
            setViewBgByCache(clBrandGoodList01, "1") {
                cornersRadius(4f)
                solid(R.color.white)
            }
            clBrandGoodList02.visibility = View.GONE
            rcBrandList01?.let { recyclerView ->

                recyclerView.layoutManager = LinearLayoutManager(holder.getContext(), RecyclerView.HORIZONTAL, false)
                val divider = ItemDivider().setColor(R.color.white).setDividerSize(PhoneUtils.dpToPx(holder.getContext(), 6f))
                // The divider is added only when the list has no decoration yet, so binding a
                // reused row again does not stack extra spacing.
                if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(divider)

                commonBusiness?.let {
                    // A null priceTypeface makes the !! throw; the catch prints it and the list
                    // keeps whatever adapter it already had.
                    try {
                        val isSeller = commonBusiness?.isSeller ?: false
                        val typeface = it.priceTypeface
                        // Passing false makes each product cell wrap its content in the horizontal
                        // list.
                        recyclerView.adapter = commonAdapter(holder, infoBo, isSeller, typeface!!, false)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        } else {
            clBrandGoodList01.visibility = View.GONE
            clBrandGoodList02.visibility = View.VISIBLE
            setViewBgByCache(clBrandGoodList02, "1") {
                cornersRadius(4f)
                solid(R.color.white)
            }
            rcBrandList02?.let {

                // Vertical scrolling is turned off so the three-column grid lays out its cells
                // inside the parent row instead of scrolling on its own.
                it.layoutManager = object : GridLayoutManager(holder.getContext(), 3) {
                    override fun canScrollVertically(): Boolean {
                        return false
                    }
                }
                commonBusiness?.let { businessParams ->
                    try {
                        val isSeller = businessParams.isSeller
                        val typeface = businessParams.priceTypeface
                        // Passing true makes each cell match the width of its grid column.
                        it.adapter = commonAdapter(holder, infoBo, isSeller, typeface!!, true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }
        }
        //点击事件
        holder.itemView.setOnClickListener {
            // The params are read when the row is tapped, not when it is bound, so the click uses
            // whatever params are set at that moment.
            val businessParams = commonBusiness
            if (businessParams != null) {
                CommonJumpTools.onItemClick(infoBo, businessParams.className, businessParams.activityTimesId, position, businessParams.isSeller)
            }
        }

        // The share tap opens the share popup and also tells HomeItemCardHelper about the shared
        // item.
        llShare.setOnClickListener {
            onShareClickEvent(it, infoBo)
            HomeItemCardHelper.onShareClick(infoBo)
        }

    }

    /**
     * 设置老品牌时间轴
     */
    private fun setOldBrandTime(holder: ViewHolder, tvBrandRemind: AppCompatTextView, tvBrandTime: AppCompatTextView, brandTimeFl: View, infoBo: TimesBizInfo,
                                brandReminderHelp: CalendarReminderHelp) {

        // Rows are reused, so every bind hides buy_tv and sets the margins and paddings of the
        // reminder, the time block and the time text again.
        holder.setHolderVisibility(R.id.buy_tv, View.GONE)
        tvBrandRemind.setViewPadding(left = 25, right = 8, isRtl = false)
        tvBrandRemind.setDrawables(rigDrawable = null, drawablePadding = 0)
        tvBrandRemind.setViewMargins(13, 6, 13, 6, false)

        brandTimeFl.setViewMargins(0, 0, 0, 0, false)
        brandTimeFl.setViewPadding(top = 0, right = 0, isRtl = false)

        tvBrandTime.setViewMargins(7, 4, 7, 4, false)
        // A recycled row may still hold a running timer from the item it showed before.
        (tvBrandTime.tag as? BrandCountDownTimer)?.cancel()

        // When the start and end times are both non-positive there is no schedule: the reminder
        // and the time block are hidden, and share is hidden only for bizType 4.
        if (infoBo.startTime <= 0 && infoBo.endTime <= 0) {
            tvBrandRemind.visibility = View.GONE
            ViewModifyUtils.setVisibility(brandTimeFl)
            if (infoBo.bizType == 4) holder.setHolderVisibility(R.id.ll_share, View.GONE) else holder.setHolderVisibility(R.id.ll_share, View.VISIBLE)
        } else {
            // The stored server time is used when it is positive; otherwise the device clock
            // stands in, so the phase below comes from whichever of the two is used.
            val serverTime = AppPreference.getInstance().serverTime.let { if (it <= 0) System.currentTimeMillis() else it }
            when {
            //预约
                serverTime < infoBo.startTime -> {
                    // Before the start time the row shows the reminder button, hides the time
                    // block and hides share.
                    tvBrandRemind.visibility = View.VISIBLE
                    ViewModifyUtils.setVisibility(brandTimeFl)
                    holder.setHolderVisibility(R.id.ll_share, View.GONE)
                    // The stored reminder state is copied onto infoBo.isClickRemind, which
                    // setOldBrandRemind later flips on each successful tap.
                    val isRemind = brandReminderHelp.queryBrandRemind(infoBo.startTime, infoBo.bizId)
                    infoBo.isClickRemind = isRemind
                    tvBrandRemind.text = if (isRemind) "取消提醒" else "开卖提醒"

                    tvBrandRemind.paint?.isFakeBoldText = false

                    tvBrandRemind.setTextColor((holder.getContext().resources.getColor(if (isRemind) R.color.c_555555 else R.color.white)))
                    // The key is the isRemind boolean, so only two button backgrounds are cached:
                    // white for "cancel" and green for "remind".
                    setViewBgByCache(tvBrandRemind, isRemind) {
                        cornersRadius(12f)
                        solid(if (isRemind) R.color.white else R.color.c_11BA4B)
                    }
                    tvBrandRemind.setOnClickListener { setCalendarRemindStatus(holder, brandReminderHelp, infoBo, tvBrandRemind) }
                }
            //抢购
                serverTime < infoBo.endTime -> {
                    // Between the start and the end the time block and share are shown, and
                    // endActivityCountdown decides whether a countdown actually runs.
                    ViewModifyUtils.setVisibility(brandTimeFl, 0)
                    holder.setHolderVisibility(R.id.ll_share, View.VISIBLE)
                    tvBrandRemind.visibility = View.GONE
                    endActivityCountdown(infoBo, serverTime, tvBrandRemind, tvBrandTime)
                }

                else -> {

                    // After the end time the row keeps share visible but shows neither a reminder
                    // nor a countdown.
                    holder.setHolderVisibility(R.id.ll_share, View.VISIBLE)
                    ViewModifyUtils.setVisibility(brandTimeFl)
                    tvBrandRemind.visibility = View.GONE
                }
            }
        }
        val llShare = holder.getView<View>(R.id.ll_share)
        // This runs after every branch above, so a user who is not a seller never sees share,
        // whichever phase the item is in.
        if (!Authentication.instance.isSeller && llShare.visibility == View.VISIBLE) {
            llShare.visibility = View.GONE
        }

    }

    /**
     * 活动开始截止倒数
     */
    private fun endActivityCountdown(infoBo: TimesBizInfo, serverTime: Long, tvRemind: AppCompatTextView, tvTime: AppCompatTextView,
                                     action: ((isTimeClock: Boolean) -> Unit)? = null) {
        // Remaining time is the end time minus the server time, and a countdown runs only when it
        // is at most 86,400,000 ms, which is one day. An end 5 hours away gives 18,000,000 ms and
        // starts a timer; an end 2 days away hides the time view.
        val residueTime = infoBo.endTime - serverTime

        //距离结束时间 少于1天
        if (residueTime <= 86400000L) {

            // When a callback is given it is told that a countdown is showing; calls in this class
            // pass none.
            action?.invoke(true)

            tvTime.visibility = View.VISIBLE
            // The dark background is applied only when no callback was given, which is the case
            // for the call from setOldBrandTime.
            if (action == null) setViewBgByCache(tvTime, "1") {

                cornerRadii(0f, 4f, 0f, 0f)
                solid(R.color.bg_99000000)
            }
            //通过tag对timer进行缓存
            val oldTimer = tvTime.tag as? BrandCountDownTimer

            // The old timer is cancelled before a new one starts, so two timers never write to the
            // same text view.
            oldTimer?.cancel()
            //创建timer
            val timer = BrandCountDownTimer(infoBo, residueTime, tvRemind, tvTime)

            timer.setOnFinishListener2(object : BrandCountDownTimer.OnFinishListener {
                override fun onFinish(infoBo: TimesBizInfo, tvRemind: AppCompatTextView, tvTime: AppCompatTextView) {
                    // When the timer finishes it only hides the time text; the row is not bound
                    // again, so the share and time block states stay as they were set.
                    tvTime.visibility = View.GONE
                    action?.invoke(false)
                }
            })
            // Storing the timer in the tag lets the next bind of this view find it and cancel it.
            tvTime.tag = timer
            timer.start()
            // The timer is also put in the business countDownMap, keyed by the time view's hash
            // code, and only when business params exist.
            commonBusiness?.countDownMap?.put(tvTime.hashCode(), timer)
        } else {
            // With more than a day left no timer is created and the time text stays hidden.
            tvTime.visibility = View.GONE
            action?.invoke(false)
        }
        //移除之前的定时器，并缓存现在定时器
    }

    /**
     * 分享点击事件
     */
    private fun onShareClickEvent(view: View?, subjectBo: TimesBizInfo) {
        // The tap is ignored when there is no view or the view has no context.
        if (view == null) return
        view.context ?: return

        val bizId = "${subjectBo.bizId}"
        // Sharing info is requested first; the popup is built only inside the callback, anchored
        // on the tapped view, with the title, sharing info, subject id and content URL filled in.
        SubjectRuleImpl.requestSharingInfo(bizId, Cxt.getActivity(view)) { sharingAppletInfo ->
            val foundBo = getShareData(subjectBo)
            foundBo.setSubjectSharingAppletInfo(sharingAppletInfo)
            foundBo.setSubjectId(bizId)
            foundBo.setContentUrl(BaseYJConstants.subjectUrl(bizId))

            // A new popup is created for each tap, tied to the activity found from the tapped
            // view.
            val WeChatPopuWindow = WeChatPopuWindow(Cxt.getActivity(view))
            WeChatPopuWindow.setFoundShareData(foundBo, R.drawable.logo_share_60, false, false)
            WeChatPopuWindow.show(view)
        }
    }


    /**
     *
     * 设置老品牌提醒状态
     */
    private fun setOldBrandRemind(holder: ViewHolder, infoBo: TimesBizInfo, tvBrandRemind: AppCompatTextView, isRemind: Boolean) {
        // isRemind is the result of remindClick; only a true result restyles the button, and a
        // false one leaves both the text and infoBo.isClickRemind unchanged.
        var textColorId = ContextCompat.getColor(holder.getContext(), R.color.white)
        var bgColorId = R.color.c_11BA4B
        if (isRemind) {
            val text: String
            // The stored flag is flipped. For example, false becomes true and the button shows
            // "取消提醒" in gray text on white; true becomes false and it shows "开卖提醒" in white text
            // on green.
            if (infoBo.isClickRemind) {
                infoBo.isClickRemind = false
                text = "开卖提醒"
            } else {
                infoBo.isClickRemind = true
                textColorId = ContextCompat.getColor(holder.getContext(), R.color.c_555555)
                bgColorId = R.color.white
                text = "取消提醒"
            }
            tvBrandRemind.text = text
            tvBrandRemind.setTextColor(textColorId)
            // The key is the resolved text color, so each of the two states has its own cached
            // background.
            setViewBgByCache(tvBrandRemind, textColorId) {
                cornersRadius(12f)
                solid(bgColorId)
            }
        }
    }


    /**
     *
     * 设置日历提醒状态
     */
    private fun setCalendarRemindStatus(holder: ViewHolder, brandReminderHelp: CalendarReminderHelp, infoBo: TimesBizInfo, tvBrandRemind: AppCompatTextView) {
        // Without a calendar app the user sees a toast and nothing else happens.
        if (!CheckApkExistUtils.isCalendarInstalled(holder.getContext())) {
            CommonTools.showToastFromResource(holder.getContext(), R.string.remind_uninstalled_calendar)
            return
        }

        // The permission check needs a BaseYJActivity; with any other context the tap does
        // nothing.
        if (holder.getContext() is BaseYJActivity) {
            val activity = holder.getContext() as BaseYJActivity
            // Permission is requested with code 18 for the calendar permission group; only a
            // granted result toggles the reminder.
            activity.checkPermission(BaseYJActivity.CheckPermListener { isGranted ->
                if (isGranted) {

                    // With no business params, the session id is stored as "0".
                    val isRemind = brandReminderHelp.remindClick(infoBo, "${commonBusiness?.activityTimesId ?: 0}")

                    // The click is reported after the reminder is toggled and before the button is
                    // restyled.
                    YjReportEvent.clickList().withPageId("10001").withPointId("25766")
                        .withTabId(ItemReportUtil.getTabId().toString()).withContentType("专题")
                        .withItemId(YJPID.PREFIX_SUB.key + infoBo.bizId).withTabName(ItemReportUtil.getTabName()).withModuleName("时间轴").send()
                    // The button changes only if remindClick returned true.
                    setOldBrandRemind(holder, infoBo, tvBrandRemind, isRemind)
                } else {
                    CommonTools.showToastFromResource(holder.getContext(), R.string.remind_open_permission_failed)
                }
            }, 18, "日历", *PermissionConstant.PermissionGroup.calendarPermissions)
        }
    }


    private fun getShareData(subjectBo: TimesBizInfo): FoundBo {
        // A null or empty bizName is replaced by a fixed default title, so the share popup always
        // has a title.
        val foundBo = FoundBo()
        val bizName: String? = subjectBo.bizName
        foundBo.discoverTitle = if (StringUtils.isNullOrEmpty(bizName)) "星河优选" else bizName

        return foundBo
    }


    private fun commonAdapter(holder: ViewHolder, infoBo: TimesBizInfo, isSeller: Boolean, priceTypeface: Typeface, isThree: Boolean): CommonAdapter<AxisItemBo> {
        // The adapter shows infoBo.subjectItemList directly, and both the horizontal and the grid
        // variants use the same cell layout.
        return object : CommonAdapter<AxisItemBo>(holder.getContext(), R.layout.yj_item_new_brand_good, infoBo.subjectItemList) {
            override fun convert(holder: ViewHolder, itemBo: AxisItemBo, position: Int) {
                val clBrandItemLayout = holder.getView<ConstraintLayout>(R.id.brand_item_layout)
                // isThree picks MATCH_PARENT to fill the grid column, or WRAP_CONTENT for the
                // horizontal list; the height always wraps.
                clBrandItemLayout.layoutParams.width = if (isThree) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
                clBrandItemLayout.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

                val ivBrandGoodImg: AppCompatImageView = holder.getView(R.id.ivBrandGoodImg)

                val llMaskLayout: LinearLayout = holder.getView(R.id.llMaskLayout)
                val tvBrandLabel: AppCompatTextView = holder.getView(R.id.tvBrandLabel)

                val tvBrandPrice: AppCompatTextView = holder.getView(R.id.tvBrandPrice)

                ImageLoaderUtils.setImageRandomRound2(itemBo.itemImgSmall, ivBrandGoodImg, 2, R.drawable.iv_mall_pic_default)

                // The label background is set only when there is label text. With no text the
                // label is made INVISIBLE rather than GONE, so it still takes up its space in the
                // cell.
                if (!TextUtils.isEmpty(itemBo.interestLabel)) {
                    setVisibilityAll(View.VISIBLE, tvBrandLabel)
                    tvBrandLabel.text = itemBo.interestLabel
                    setViewBgByCache(tvBrandLabel, "1") {
                        cornersRadius(2f)
                        solid(R.color.c_FFF6F7)
                        stroke(R.color.c_F9BDC1, 0.5f)
                    }
                } else {
                    setVisibilityAll(View.INVISIBLE, tvBrandLabel)
                    tvBrandLabel.text = ""
                }
                // The black diamond label is bound only when business params exist, with a default
                // size of 26 by 16.
                commonBusiness?.let {
                    it.bindBlackDiamondLabel(holder, itemBo, defaultWidth = 26, defaultHeight = 16)
                }

                setItemPriceStyle(itemBo, isSeller, tvBrandPrice, priceTypeface)
                // Tapping a product cell sends a report with the item id and A/B test id, then
                // opens the product detail.
                holder.itemView.setOnClickListener {
                    YjReportEvent.clickList().withPageId("10001").withAbTestId("" + GrayUtils.getInstance().mallSpecialAxis)
                        .withPointId("22169").withTabId(ItemReportUtil.getTabAxisTimeMark()).withItemId(YJPID.PREFIX_ITEM.key + itemBo.itemId)
                        .withSubTabName(ItemReportUtil.getSubTabName()).withTabName(ItemReportUtil.getTabName()).withModuleName("时间轴").send()

                    ACTLaunch.getInstance().openItemDetailBo(itemBo);
                }

            }

        }
    }

    internal fun setItemPriceStyle(itemBo: ItemBo, isSeller: Boolean, tvBrandPrice: AppCompatTextView, priceTypeface: Typeface) {
        SpanUtils().append("").create()
        // The formatted itemPrice is the main price shown in every branch except the deposit one.
        val minPrice = CommonTools.formatDecimal(itemBo.itemPrice)
        CommonTools.formatDecimal(itemBo.itemPriceTxt)
        // Category 3 always shows the deposit price, seller or not. Sellers otherwise get the
        // price, plus the profit text and commission in red when isShowCommission is set. Other
        // users get the price followed by a struck-through gray VIP price.
        val mPriceStyle = if (isSeller) {
            if (itemBo.itemCategory == 3) {
                setDepositPriceStyle(itemBo, priceTypeface)
            } else {
                val priceUtils = SpanUtils().append("¥").setFontSize(12, true)
                        .setForegroundColor(Cxt.getColor(R.color.text_333333)).append(minPrice)
                        .setForegroundColor(Cxt.getColor(R.color.text_333333)).setTypeface(priceTypeface)

                if (itemBo.isShowCommission) {
                    // The commission part follows two spaces, so a seller with commission sees "¥"
                    // and the price, then the profit text and the formatted minCommission.
                    priceUtils.appendSpace(2).append(itemBo.profitTxt)
                            .setForegroundColor(Cxt.getColor(R.color.c_EE2532)).setFontSize(10, true)
                            .append(CommonTools.formatDecimal(itemBo.minCommission))
                            .setForegroundColor(Cxt.getColor(R.color.c_EE2532)).setTypeface(priceTypeface)
                            .setFontSize(10, true)
                }
                priceUtils.create()
            }
        } else if (itemBo.itemCategory == 3) {
            setDepositPriceStyle(itemBo, priceTypeface)
        } else {
            SpanUtils().append("¥").setFontSize(12, true)
                    .setForegroundColor(Cxt.getColor(R.color.text_333333)).append(minPrice)
                    .setForegroundColor(Cxt.getColor(R.color.text_333333))
                    .setTypeface(priceTypeface).appendSpace(2)
                    .append("¥" + CommonTools.formatDecimal(itemBo.itemVipPrice))
                    .setForegroundColor(Cxt.getColor(R.color.text_999999)).setFontSize(12, true)
                    .setStrikethrough().create()

        }
        tvBrandPrice.text = mPriceStyle
    }

    /**
     * The deposit text is the deposit prefix and the yen sign in small type, followed by the
     * formatted minDepositPrice in the price typeface.
     */
    private fun setDepositPriceStyle(itemBo: ItemBo, priceTypeface: Typeface): SpannableStringBuilder {
        return SpanUtils()
                .append("定金" + "\u00A5").setFontSize(12, true).setForegroundColor(Cxt.getColor(R.color.text_333333))
                .append(CommonTools.formatDecimal(itemBo.minDepositPrice)).setForegroundColor(Cxt.getColor(R.color.text_333333)).setTypeface(priceTypeface)
                .create()
    }

    private fun applyParams(expression: CommonBusParams.() -> Unit) {
        commonBusiness?.apply(expression)
    }

    internal fun setViewBgByCache(view: View?, cacheKey: Any?, expression: ShapeBuilder.() -> ShapeBuilder) {
        if (view == null) {
            return
        }
        // The cache id joins the view's id and the key, so the same key on two different views
        // gives two cached drawables, and two views with the same id and key share one.
        val id = "newBrandItemView-${view.id}-bg:${cacheKey}"
        // The ShapeBuilder block is passed to the cache as the way to build the drawable for this
        // id.
        val drawable = LifecycleCacheUtils.getCached<Drawable?>(id) {
            (ShapeBuilder()).run(expression).build()
        }
        // Each view gets a new drawable made from the cached one's constant state, so views
        // showing the same background do not share one drawable object. A null drawable or
        // constant state clears the background.
        val newDrawable = drawable?.constantState?.newDrawable()
        ViewCompat.setBackground(view, newDrawable)
    }

}
