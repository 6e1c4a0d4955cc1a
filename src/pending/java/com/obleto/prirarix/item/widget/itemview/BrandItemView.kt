/*
 * Binds one brand card in a recycled list, with a background, a logo, a title, a benefit line, a
 * buy or remind control, and a horizontal strip of the brand's items. bindData fills the card's
 * views, then calls setNewBrandTime, which uses the campaign's start and end times to show either
 * the buy icon or the remind button. Tapping remind runs setCalendarRemindStatus, which checks for
 * a calendar app and the permission first, and then setNewBrandRemind toggles the button. The
 * inner item strip comes from commonAdapter, which styles each item through setItemPriceStyle and
 * setViewBgByCache. setTypePeface must run before bindData, because the binding reads the fields
 * it stores.
 */
package com.obleto.prirarix.item.widget.itemview

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.prirarix.utils.Cxt
import com.prirarix.utils.SpanUtils
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.a
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.view.recyclerview.CommonAdapter
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.base.activity.BaseYJActivity
import com.obleto.prirarix.base.permission.PermissionConstant
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.utils.celebration.CalendarReminderHelp
import com.obleto.prirarix.item.view.main.utils.ItemReportUtil
import com.obleto.prirarix.item.widget.EventRecyclerView
import com.obleto.prirarix.personalized.AppPreference
import com.obleto.prirarix.personalized.bo.BaseItemBo
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.prirarix.personalized.bo.TimesBizInfo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.utils.CheckApkExistUtils
import com.obleto.prirarix.personalized.utils.GrayUtils
import com.obleto.prirarix.personalized.view.ItemDivider
import com.obleto.lifecyclecache.LifecycleCacheUtils
import com.obleto.report.behavior.news.YJPID
import com.obleto.report.behavior.news.YjReportEvent

class BrandItemView : BaseBrandItemView() {
    /**
     * lateinit, so if bindData runs before setTypePeface, building the item adapter throws when it
     * reads this field.
     */
    private lateinit var priceTypeface: Typeface
    /**
     * Passed on to every jump and reminder call; it is 0 until setTypePeface sets it.
     */
    private var activityTimesId = 0
    private var isSeller = false
    private var className = ""

    override fun setTypePeface(
        priceTypeface: Typeface,
        activityTimesId: Int,
        isSeller: Boolean,
        className: String
    ) {
        this.priceTypeface = priceTypeface
        this.activityTimesId = activityTimesId
        this.isSeller = isSeller
        this.className = className
    }

    override fun bindData(
        holder: ViewHolder,
        infoBo: TimesBizInfo?,
        position: Int,
        reminderHelp: CalendarReminderHelp
    ) {
        // A null info binds nothing, so a recycled card keeps whatever the previous binding left
        // in its views.
        infoBo?.let { bo ->
            // 背景图片
            val ivBrandBg = holder.a<AppCompatImageView>(R.id.ivBrandBg)
            //品牌图标
            val ivBrandHead = holder.a<AppCompatImageView>(R.id.ivBrandHead)
            //品牌名称
            val tvBrandTitle = holder.a<AppCompatTextView>(R.id.tvBrandTitle)
            //品牌描述
            val tvBrandSubTitle = holder.a<AppCompatTextView>(R.id.tvBrandSubTitle)
            //品牌进入
            val ivBrandbuy = holder.a<AppCompatImageView>(R.id.ivBrandbuy)
            //提醒
            val tvBrandRemind = holder.a<AppCompatTextView>(R.id.tvBrandRemind)
            //商品list
            val rcBrandList01 = holder.a<EventRecyclerView>(R.id.rcBrandList01)

            // The background gets 0 as its last argument, while the logo below gets a default icon
            // resource in that place.
            ImageLoaderUtils.setImageRound(
                4F,
                bo.backgroundImg,
                ivBrandBg,
                0
            )
            ImageLoaderUtils.setImageRound(
                6F,
                bo.logoImg,
                ivBrandHead,
                R.drawable.brand_head_default_icon
            )
            // A null or empty title or benefit is shown as an empty string, so a reused card never
            // keeps old text.
            tvBrandTitle.text = if (!TextUtils.isEmpty(bo.mainTitle)) bo.mainTitle else ""
            tvBrandSubTitle.text = if (!TextUtils.isEmpty(bo.benefit)) bo.benefit else ""

            // Runs before the list is set up, and also sets the buy icon's click target for this
            // info.
            setNewBrandTime(holder, tvBrandRemind, ivBrandbuy, bo, reminderHelp)

            rcBrandList01?.let { rc ->
                rc.layoutManager =
                    LinearLayoutManager(holder.b(), LinearLayoutManager.HORIZONTAL, false)
                val itemDivider = ItemDivider().setColor(R.color.transparent)
                    .setDividerSize(PhoneUtils.dpToPx(holder.b(), 8F))
                // Recycled views keep their decorations, so without this check every rebind would
                // add another 8dp spacer.
                if (rc.itemDecorationCount == 0) {
                    rc.addItemDecoration(itemDivider)
                }
                // A new adapter is built on every bind. isThree is passed as false, so each item
                // uses WRAP_CONTENT width.
                rc.adapter =
                    commonAdapter(holder, bo, isSeller, priceTypeface, false)
            }
            // A tap on the whole card passes the real adapter position, while the buy icon in
            // setNewBrandTime always passes 0.
            holder.itemView.setOnClickListener {
                CommonJumpTools.onItemClick(
                    bo,
                    className,
                    activityTimesId,
                    position,
                    isSeller
                )
            }
        }
    }

    private fun setNewBrandTime(
        holder: ViewHolder,
        brandRemind: AppCompatTextView,
        brandBuy: AppCompatImageView,
        info: TimesBizInfo,
        reminderHelp: CalendarReminderHelp
    ) {
        brandBuy.setOnClickListener {
            CommonJumpTools.onItemClick(
                info,
                className,
                activityTimesId,
                0,
                isSeller
            )
        }

        // Both times at or below zero means the campaign has no schedule. For example, start=0 and
        // end=0 shows only the buy icon.
        if (info.startTime <= 0L && info.endTime <= 0L) { //如果都是0,就没有时间轴,
            brandBuy.visibility = View.VISIBLE
            brandRemind.visibility = View.GONE
        } else {
            val preference = AppPreference.getInstance()
            // The preference value is used as "now" when it is positive; otherwise the device
            // clock is used.
            var timeNow = preference.A()
            if (timeNow <= 0) {
                timeNow = System.currentTimeMillis()
            }

            // Example: now=1000 and start=2000 gives "upcoming", so only the remind button shows.
            // now=2500 and end=3000 gives "running". now=3500 gives "ended". Running and ended
            // show the same thing.
            if (timeNow < info.startTime) { // 即将开始
                brandBuy.visibility = View.GONE
                brandRemind.visibility = View.VISIBLE
                brandRemind.let {
                    // The result is stored on info, so the later toggle in setNewBrandRemind
                    // starts from the state shown here.
                    info.isClickRemind = reminderHelp.a(info.startTime, info.bizId)
                    val isClickRemind = info.isClickRemind
                    it.paint?.isFakeBoldText = true
                    // Grey background with "取消提醒" when a reminder is already set; orange with
                    // "提醒我" when it is not.
                    if (isClickRemind) {
                        it.setBackground(
                            ShapeBuilder().solidColorRes(R.color.bg_ededed).radius(40F)
                                .build()
                        )
                        it.text = "取消提醒"
                        it.setTextColor(Cxt.getColor(R.color.c_262626))
                    } else {
                        it.setBackground(
                            ShapeBuilder().solidColorRes(R.color.c_FA7D00).radius(40F)
                                .build()
                        )
                        it.text = "提醒我"
                        it.setTextColor(Cxt.getColor(R.color.white))
                    }
                    // The button passes false for isOldVersion. The toggle itself happens only
                    // after the calendar and permission checks succeed.
                    it.setOnClickListener {
                        setCalendarRemindStatus(holder, reminderHelp, info, brandRemind, false)
                    }
                }
            } else if (timeNow < info.endTime) {// 进行中
                brandBuy.visibility = View.VISIBLE
                brandRemind.visibility = View.GONE
            } else { // 已结束
                brandBuy.visibility = View.VISIBLE
                brandRemind.visibility = View.GONE
            }
        }
    }

    private fun setCalendarRemindStatus(
        holder: ViewHolder,
        reminderHelp: CalendarReminderHelp,
        ed: TimesBizInfo,
        brandRemind: AppCompatTextView,
        isOldVersion: Boolean = true
    ) {
        // With no calendar app, a toast is shown and the permission check below never runs.
        if (!CheckApkExistUtils.isCalendarInstalled(
                holder.b()
            )
        ) {
            CommonTools.showToastFromResource(holder.b(), R.string.remind_uninstalled_calendar)
            return
        }
        // If the context is not a BaseYJActivity, the tap does nothing: no permission request and
        // no toast.
        if (holder.b() is BaseYJActivity) {
            val listener: BaseYJActivity.CheckPermListener =
                object : BaseYJActivity.CheckPermListener {
                    override fun superPermission(isGranted: Boolean) {
                        if (isGranted) {
                            // Runs only after permission is granted. The reminder call gets the
                            // campaign id as a string, and its Boolean result decides whether the
                            // button toggles.
                            val isRemind = reminderHelp.a(ed, activityTimesId.toString())
                            setNewBrandRemind(holder, ed, brandRemind, isRemind)
                        } else {
                            CommonTools.showToastFromResource(holder.b(), R.string.remind_open_permission_failed)
                        }
                    }
                }
            (holder.b() as BaseYJActivity).checkPermission(
                listener,
                18,
                "日历",
                *PermissionConstant.PermissionGroup.b
            )
        }
    }

    private fun setNewBrandRemind(
        holder: ViewHolder,
        ed: TimesBizInfo,
        remind: AppCompatTextView,
        isRemind: Boolean
    ) {
        // When isRemind is false, the button keeps its current text and colours. Otherwise the
        // orange "提醒我" colours are applied first.
        if (!isRemind) {
            return
        }
        ShapeBuilder().solidColorRes(R.color.c_FA7D00)
            .radius(40F).build().let {
                remind.setBackground(it)
            }
        remind.setTextColor(Cxt.getColor(R.color.white))
        var text = "提醒我"
        // A flip of isClickRemind: true becomes false and keeps the orange "提醒我" set above; false
        // becomes true and switches to the grey "取消提醒".
        if (ed.isClickRemind) {
            ed.isClickRemind = false
        } else {
            ed.isClickRemind = true
            text = "取消提醒"
            remind.setTextColor(Cxt.getColor(R.color.c_262626))
            ShapeBuilder().solidColorRes(R.color.bg_ededed).radius(40F)
                .build().let {
                    remind.setBackground(it)
                }
        }
        remind.text = text
    }

    /**
     * 带缓存的设置背景色
     * @param targetView view
     * @param cacheKey 缓存key
     * @param action 设置背景色
     */
    internal fun setViewBgByCache(
        targetView: View?,
        cacheKey: Any?,
        action: ShapeBuilder.() -> ShapeBuilder
    ) {
        // A null view is skipped. The cache key joins the view id with cacheKey, so views with
        // different ids never share an entry, even when both pass "1".
        targetView?.apply {
            // 读取并缓存
            val drawable = LifecycleCacheUtils.getCached(
                "newBrandItemView-${this@apply.id}-bg:$cacheKey"
            ) { ShapeBuilder().let(action).build() } as Drawable?
            val newDrawable = drawable?.constantState?.newDrawable()
            ViewCompat.setBackground(this@apply, newDrawable)
        }
    }

    private fun commonAdapter(
        holder: ViewHolder,
        dataList: TimesBizInfo,
        isSeller: Boolean,
        priceTypeface: Typeface,
        isThree: Boolean
    ): CommonAdapter<ItemBo> {
        return object : CommonAdapter<ItemBo>(
            holder.b(),
            R.layout.yj_item_brand_good,
            dataList.subjectItemList
        ) {
            /**
             * Each item row is bound from dataList.subjectItemList, the same list the adapter was
             * built with, so position matches its indices.
             */
            override fun convert(holder: ViewHolder, bo: ItemBo, position: Int) {
                //商品展示
                val brandItemLayout = holder.a<ConstraintLayout>(R.id.brand_item_layout)
                brandItemLayout.layoutParams.width =
                    if (isThree) ConstraintLayout.LayoutParams.MATCH_PARENT
                    else ConstraintLayout.LayoutParams.WRAP_CONTENT
                brandItemLayout.layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                val ivGoodImg = holder.a<AppCompatImageView>(R.id.ivBrandGoodImg)//商品图片
                val tvLayout = holder.a<LinearLayout>(R.id.llMaskLayout)//收入标布局
                val tvLabel = holder.a<AppCompatTextView>(R.id.tvBrandLabel)//收入标
                val tvPrice = holder.a<AppCompatTextView>(R.id.tvBrandPrice)//价格

                ImageLoaderUtils.loadWenanViewRoundTop(
                    bo.itemImgSmall,
                    0,
                    0,
                    6,
                    ivGoodImg,
                    R.drawable.iv_mall_pic_default
                )

                // Position 0 is checked first. In a one-item list the single item gets the
                // first-item values (16 in the first slot), never the last-item ones (20 in the
                // third slot).
                when (position) {
                    0 -> holder.itemView.a(16, 0, 0, 0, false)
                    dataList.subjectItemList.size - 1 -> holder.itemView.a(0, 0, 20, 0, false)
                    else -> holder.itemView.a(0, 0, 0, 0, false)
                }

                // The price and label backgrounds both use key "1", but the view id in the full
                // key keeps their cache entries apart.
                setViewBgByCache(tvPrice, "1") {
                    a(0F, 0F, 4F, 4F)
                    b(R.color.white)
                }

                //是否有收入标签
                if (!TextUtils.isEmpty(bo.interestLabel)) {
                    a(0, tvLabel)
                    tvLabel.text = bo.interestLabel
                    setViewBgByCache(tvLabel, "1") {
                        a(2F, 2F, 0F, 0F)
                        b(R.color.c_ffe8e9)
                    }
                } else {
                    // The label text is cleared when there is no interest label, so a recycled row
                    // never shows an old label.
                    a(4, tvLabel)
                    tvLabel.text = ""
                }

                setItemPriceStyle(bo, isSeller, tvPrice, priceTypeface)

                holder.itemView.setOnClickListener {

                    // The click event is reported before the item page opens.
                    YjReportEvent.c().e("10001")
                        .U("" + GrayUtils.a().o())
                        .c("22169")
                        .ai("" + ItemReportUtil.g())
                        .k((YJPID.PREFIX_ITEM.key + bo.itemId) as Any)
                        .aj(ItemReportUtil.d())
                        .aa(ItemReportUtil.a())
                        .ae("时间轴")
                        .p()

                    // Opens the tapped item through ACTLaunch, passing it as a BaseItemBo.
                    ACTLaunch.a().a(bo as BaseItemBo?)
                }
            }
        }
    }

    // 价格样式:卖家显示佣金,否则显示划线会员价
    internal fun setItemPriceStyle(
        itemBo: ItemBo,
        isSeller: Boolean,
        tvBrandPrice: AppCompatTextView,
        priceTypeface: Typeface
    ) {
        SpanUtils().append("").create()
        // The formatted price is used in both branches below, always first, at size 18 in the
        // given typeface.
        val price = CommonTools.a(itemBo.itemPrice)
        // Sellers see the price, then "赚" and the minimum commission in red at size 16. Everyone
        // else sees the price, then the VIP price with "¥", struck through in grey at size 16.
        tvBrandPrice.text = if (isSeller) {
            SpanUtils().append("¥").setFontSize(18, true)
                .setForegroundColor(Cxt.getColor(R.color.c_494949))
                .append(price)
                .setForegroundColor(Cxt.getColor(R.color.c_494949)).setFontSize(18, true)
                .setTypeface(priceTypeface)
                .append(" ").setForegroundColor(Cxt.getColor(R.color.text_cccccc))
                .append("赚").setForegroundColor(Cxt.getColor(R.color.c_EE2532))
                .setFontSize(16, true)
                .append(CommonTools.a(itemBo.minCommission))
                .setForegroundColor(Cxt.getColor(R.color.c_EE2532)).setTypeface(priceTypeface)
                .setFontSize(16, true)
                .create()
        } else {
            SpanUtils().append("¥").setFontSize(18, true)
                .setForegroundColor(Cxt.getColor(R.color.c_494949))
                .append(price)
                .setForegroundColor(Cxt.getColor(R.color.c_494949)).setTypeface(priceTypeface)
                .setFontSize(18, true)
                .append(" ").setForegroundColor(Cxt.getColor(R.color.text_cccccc))
                .append("¥" + CommonTools.a(itemBo.itemVipPrice))
                .setForegroundColor(Cxt.getColor(R.color.text_999999)).setFontSize(16, true)
                .setStrikethrough()
                .create()
        }
    }
}
