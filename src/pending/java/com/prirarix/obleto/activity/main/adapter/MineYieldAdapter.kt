/*
 * Builds a single sales-and-income card for a vlayout list and redraws it from the presenter's
 * current data on each bind. onBindViewHolder reads mPresenter.P(), sets the title, inflates one
 * sales item per entry of mySalesStatROList, gives those items shared padding and backgrounds, and
 * then binds the activity-award row and the ranking entry. The money helpers formatMoney and
 * getMoneyUnit use the same thresholds, so a number and its unit always agree. The time RadioGroup
 * uses this adapter as its listener: a change passes a time code to the presenter and disables the
 * group, and the next onBindViewHolder enables it again.
 */
package com.prirarix.obleto.activity.main.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.utils.EmptyUtils
import com.prirarix.utils.SpanUtils
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.contract.IMinePresenter
import com.prirarix.obleto.utils.CompatLayoutHelper
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.DateUtils
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.utils.ResUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.MineYieldRespV3
import com.obleto.prirarix.personalized.bo.StatROS
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl
import com.obleto.prirarix.personalized.utils.UrlUtils
import com.obleto.prirarix.personalized.utils.WebViewUtils
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils
import com.obleto.prirarix.personalized.utils.tip.Tip
import com.obleto.report.behavior.news.YjReportEvent
import io.reactivex.rxjava3.functions.Consumer
import java.math.BigDecimal

/**
 * Adapter with one item type that is also the listener for its own time RadioGroup; getItemCount
 * decides whether the card exists at all.
 */
class MineYieldAdapter(private val mContext: Context,private val mPresenter: IMinePresenter) : DelegateAdapter.Adapter<ViewHolder>(), RadioGroup.OnCheckedChangeListener {
    /**
     * Created on the first click of a jump type "3" lock-status link and reused for later clicks.
     */
    var webUrl: WebUrlImpl? = null
    /**
     * Shared typeface for value numbers and the third ranking title; it is applied as returned,
     * even when null.
     */
    private val typeface: Typeface? = TypefaceUtils.b()

    /**
     * Picks a month string from the presenter's X() value: 1 selects DateUtils.Z(), and 2 or any
     * other value selects DateUtils.b0(). It runs when a row is clicked, so it reflects the time
     * choice at that moment rather than at bind time.
     */
    private fun currentLogMonth(): String{
        return when(mPresenter.X()){
            1 -> DateUtils.Z()
            2 -> DateUtils.b0()
            else -> DateUtils.b0()
        }
    }

    /**
     * Fills one key/value/unit row from a StatROS. The value and unit come from formatMoney and
     * setMoneyText, so 1234567 shows "123.45" with a visible unit view. The row is clickable only
     * when jumpValue is present.
     */
    fun bindStatRow(commissionView: View, tvKey: TextView, tvValue: TextView, tvUnit: TextView, b: StatROS) {
        tvKey.text = b.incomeTitle
        tvValue.text = formatMoney(b.incomeValue)
        setMoneyText(b.incomeValue, tvUnit)
        if (!TextUtils.isEmpty(b.jumpValue)) {
            ResUtils.setRightDrawable(mContext, tvKey, R.drawable.ic_enter, PhoneUtils.dp2px(10f), PhoneUtils.dp2px(10f))
            CommonTools.setClickListener(commissionView, Consumer<Any> {
                // Only http URLs get the logMonthStr parameter; any other jumpValue goes to
                // filterRule unchanged.
                val url = if (WebViewUtils.isHttpUrl(b.jumpValue)) UrlUtils.addParams(b.jumpValue, "logMonthStr", currentLogMonth()) else b.jumpValue
                UrlUtils.filterRule(mContext, url)
            })
        } else {
            // With no link, the arrow and the click listener are both cleared, so the row shows no
            // enter hint and ignores taps.
            ResUtils.setRightDrawableObject(mContext, tvKey, null, 0, 0)
            commissionView.setOnClickListener(null)
        }
    }

    /**
     * Shows the lock-status strip from one of two sources, and the unlocked-module data b wins
     * whenever it has unlockedLeftText. Push-service data is used only when b has none and
     * meetText or salesText is present. When neither source applies, the strip is hidden and
     * nothing inside it is touched.
     */
    fun bindServiceLockStatus(serviceAwardLockStatusDesLayout: ViewGroup, b: MineYieldRespV3.WxVideoUnlockedModuleRo?, pushServiceMonthUserInfoRO: MineYieldRespV3.PushServiceMonthUserInfoRO?){
        val hasPushServiceUserAward = null != pushServiceMonthUserInfoRO && (EmptyUtils.isNotEmpty(pushServiceMonthUserInfoRO.meetText) || EmptyUtils.isNotEmpty(pushServiceMonthUserInfoRO.salesText))
        val hasLockStatusAward = null != b && EmptyUtils.isNotEmpty(b.unlockedLeftText)
        if (!hasPushServiceUserAward && !hasLockStatusAward){
            serviceAwardLockStatusDesLayout.visibility = View.GONE
            return
        }

        serviceAwardLockStatusDesLayout.visibility = View.VISIBLE
        val tvLockStatusDes: TextView? = serviceAwardLockStatusDesLayout.findViewById(R.id.tvLockStatusDes)
        val tvEnter: TextView? = serviceAwardLockStatusDesLayout.findViewById(R.id.tvEnter)
        // The guard above makes b non-null here, which is why the b!! below cannot fail in this
        // branch.
        if (hasLockStatusAward) {
            tvLockStatusDes?.run {
                this.visibility = if (EmptyUtils.isNotEmpty(b!!.unlockedLeftText)){
                    // An exposure event is reported on every bind in which the left text is shown.
                    val eventReport = YjReportEvent.o0()
                    eventReport.D0("10101")
                    eventReport.J0("31974")
                    eventReport.Y0()
                    View.VISIBLE
                } else View.GONE

                if (EmptyUtils.isNotEmpty(b!!.unlockedIcon)) {
                    // The icon loads asynchronously and is set as a 12dp left drawable only when a
                    // drawable arrives; a failed load leaves the current drawable in place.
                    ImageLoaderUtils.downLoadDrawable(mContext, b.unlockedIcon, 0, 0, object : ImageLoaderUtils.OnLoadDrawableListener {
                        override fun onLoad(drawable: Drawable?) {
                            if (drawable != null) {
                                ResUtils.setLeftDrawableObject(mContext, this@run, drawable, CommonTools.dpToPx(12), CommonTools.dpToPx(12))
                            }
                        }
                    })
                } else {
                    // With no icon URL, any left drawable from before is removed.
                    ResUtils.setLeftDrawableObject(mContext, this, null, 0, 0)
                }

                text = b.unlockedLeftText
            }

            tvEnter?.run {
                visibility = if (EmptyUtils.isNotEmpty(b!!.unlockedRightText)) View.VISIBLE else View.GONE
                text = b.unlockedRightText

                // A click listener is attached only when there is a jump target.
                if (EmptyUtils.isNotEmpty(b.unlockedJumpValue)) {
                    CommonTools.setClickListener(this, Consumer<Any> {
                        // The jump type picks the launch route. Any other type launches nothing,
                        // but the click event below is still reported.
                        when (b.unlockedJumpType) {
                            "1" -> {
                                ACTLaunch.k().y3(b.unlockedJumpValue)
                            }
                            "2" -> {
                                ACTLaunch.k().p4(b.unlockedJumpValue)
                            }
                            "3" -> {
                                if (null == webUrl && null != mContext as Activity) {
                                    webUrl = WebUrlImpl(mContext as Activity?)
                                }
                                webUrl?.h(null,b.unlockedJumpValue)
                            }
                        }

                        // The click event is reported after the jump attempt, whatever the type
                        // was.
                        val eventReport = YjReportEvent.t0()
                        eventReport.D0("10101")
                        eventReport.J0("31977")
                        eventReport.Y0()
                    })
                }
            }
        } else {
            // The lock icon appears only when meetText exists; salesText alone shows no icon.
            if (EmptyUtils.isEmpty(pushServiceMonthUserInfoRO!!.meetText)) {
                ResUtils.setLeftDrawableObject(mContext, tvLockStatusDes, null, 0, 0)
            } else {
                ResUtils.setLeftDrawable(mContext, tvLockStatusDes, R.drawable.ic_yield_lock, CommonTools.dpToPx(12), CommonTools.dpToPx(12))
            }

            // Builds the strip text in white at 12. meetText is bold, and a "|" padded by 4dp on
            // each side goes in only when both parts exist. For example, meet "A" and sales "B"
            // give "A | B", while sales alone gives just "B".
            val builder = SpanUtils()
            if (EmptyUtils.isNotEmpty(pushServiceMonthUserInfoRO.meetText)) {
                builder.append(pushServiceMonthUserInfoRO.meetText)
                        .setForegroundColor(Cxt.getColor(R.color.white))
                        .setBold()
                        .setFontSize(12, true)
            }
            if (EmptyUtils.isNotEmpty(pushServiceMonthUserInfoRO.meetText) && EmptyUtils.isNotEmpty(pushServiceMonthUserInfoRO.salesText)) {
                builder.appendSpace(DpUtil.dp2px(4f))
                        .append("|")
                        .setForegroundColor(Cxt.getColor(R.color.white))
                        .setFontSize(12, true)
                        .appendSpace(DpUtil.dp2px(4f))
            }
            if (EmptyUtils.isNotEmpty(pushServiceMonthUserInfoRO.salesText)) {
                builder.append(pushServiceMonthUserInfoRO.salesText)
                        .setForegroundColor(Cxt.getColor(R.color.white))
                        .setFontSize(12, true)
            }
            val serviceAwardLockStatusDes = builder.create()

            tvLockStatusDes?.run {
                text = serviceAwardLockStatusDes
            }
        }
    }

    /**
     * Shows the activity-award row only when b has a title. The value joins the number and its
     * unit, so 150000 becomes "15.0万".
     */
    fun bindActivityAward(holder: ViewHolder, b: StatROS?){
        val activityAwardLy = holder.getView<View>(R.id.activityAwardLy)
        val tvTitle = holder.getView<TextView>(R.id.tvActivityAwardTitle)
        val tvValue = holder.getView<TextView>(R.id.tvActivityAwardValue)
        // The typeface is set even when the row ends up hidden.
        tvValue.typeface = typeface
        if (null != b && !TextUtils.isEmpty(b.incomeTitle)){
            activityAwardLy.visibility = View.VISIBLE
            tvTitle.text = b.incomeTitle
            tvValue.text = "${formatMoney(b.incomeValue)}${getMoneyUnit(b.incomeValue)}"
            CommonTools.setClickListener(activityAwardLy, Consumer<Any> {
                // As in bindStatRow, only http targets get logMonthStr, and the month is read at
                // click time.
                val url = if (WebViewUtils.isHttpUrl(b.jumpValue)) UrlUtils.addParams(b.jumpValue, "logMonthStr", currentLogMonth()) else b.jumpValue
                UrlUtils.filterRule(mContext, url)
            })
        } else {
            activityAwardLy.visibility = View.GONE
        }
    }

    /**
     * Values below 100000 go through CommonTools.f. Values below 100000000 are divided by 10000,
     * and larger ones by 100000000. Both are floored to two decimals and then printed as a Double,
     * which drops trailing zeros. For example, 1234567 becomes 123.4567 and then "123.45", and
     * 150000 gives "15.0". Negative values always take the first branch. The thresholds must match
     * getMoneyUnit.
     */
    fun formatMoney(money: Double): String{
        var content = ""
        when {
            money < 100000 -> {
                content = CommonTools.f(money)
            }
            money < 100000000 -> {
                content = BigDecimal.valueOf(money/10000).setScale(2, BigDecimal.ROUND_FLOOR).toDouble().toString()
            }
            else -> {
                content = BigDecimal.valueOf(money/100000000).setScale(2, BigDecimal.ROUND_FLOOR).toDouble().toString()
            }
        }
        return content
    }

    /**
     * Uses the fixed fallback title when myIncomeTitle is empty.
     */
    fun bindYieldTitle(tvYieldTitle: TextView, b: MineYieldRespV3.MyIncomeStatRO) {
        tvYieldTitle.text = if (EmptyUtils.isNotEmpty(b.myIncomeTitle)) b.myIncomeTitle else "销售数据"
        // A help icon and click handler are added only when there is explain content.
        if (!TextUtils.isEmpty(b.myIncomeStatExtendRO?.myIncomeStatExplainContent)) {
            ResUtils.setRightDrawable(mContext, tvYieldTitle, R.drawable.ic_help_white, CommonTools.dpToPx(13), CommonTools.dpToPx(13))
            CommonTools.setClickListener(tvYieldTitle, Consumer<Any> {
                // Missing explain title or content is passed as an empty string, never null.
                Tip.c(mContext as Activity, b.myIncomeStatExtendRO?.myIncomeStatExplainTitle ?: "", b.myIncomeStatExtendRO?.myIncomeStatExplainContent ?: "", "我知道了", null)
            })
        } else {
            // Without explain content, the icon and listener are cleared so the title is plain
            // text.
            ResUtils.setRightDrawableObject(mContext, tvYieldTitle, null, 0, 0)
            tvYieldTitle.setOnClickListener(null)
        }
    }

    /**
     * Inflates one sales item into salesListDataLayout and binds it. An empty detail list returns
     * before inflating, so that entry adds no child, and onBindViewHolder's childCount can be
     * smaller than the list size.
     */
    fun bindSalesItem(index: Int, totalStatROS: MineYieldRespV3.SalesStatRO, salesListDataLayout: ViewGroup) {
        if (EmptyUtils.isEmpty(totalStatROS.mySalesStatDetailList)) return

        val itemView = LayoutInflater.from(mContext).inflate(R.layout.item_mine_sales_yield_item_view, salesListDataLayout, false)
        salesListDataLayout.addView(itemView)

        val serviceYieldLayout = itemView.findViewById<ViewGroup>(R.id.serviceYieldLayout)
        val serviceSellAward = itemView.findViewById<ViewGroup>(R.id.serviceSellAward)
        val tvServiceAwardKey = itemView.findViewById<TextView>(R.id.tvServiceAwardKey)
        val tvServiceAwardValue = itemView.findViewById<TextView>(R.id.tvServiceAwardValue)
        val tvServiceAwardUnit = itemView.findViewById<TextView>(R.id.tvServiceAwardUnit)
        val serviceSellMoney = itemView.findViewById<ViewGroup>(R.id.serviceSellMoney)
        val tvServiceSellMoneyKey = itemView.findViewById<TextView>(R.id.tvServiceSellMoneyKey)
        val tvServiceSellMoneyValue = itemView.findViewById<TextView>(R.id.tvServiceSellMoneyValue)
        val tvServiceSellMoneyUnit = itemView.findViewById<TextView>(R.id.tvServiceSellMoneyUnit)
        val serviceOrder = itemView.findViewById<ViewGroup>(R.id.serviceOrder)
        val tvServiceOrderKey = itemView.findViewById<TextView>(R.id.tvServiceOrderKey)
        val tvServiceOrderValue = itemView.findViewById<TextView>(R.id.tvServiceOrderValue)
        val tvServiceOrderUnit = itemView.findViewById<TextView>(R.id.tvServiceOrderUnit)

        // Only the first item gets the larger 22dp red values; later items keep the layout's
        // default size and color.
        if (0 == index){
            tvServiceAwardValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f)
            tvServiceSellMoneyValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f)
            tvServiceOrderValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f)
            tvServiceAwardValue.setTextColor(ResUtils.getColor(R.color.color_EE2532))
            tvServiceSellMoneyValue.setTextColor(ResUtils.getColor(R.color.color_EE2532))
            tvServiceOrderValue.setTextColor(ResUtils.getColor(R.color.color_EE2532))
        }
        tvServiceAwardValue.typeface = typeface
        tvServiceSellMoneyValue.typeface = typeface
        tvServiceOrderValue.typeface = typeface

        (0 until serviceYieldLayout.childCount).forEach {
            if (totalStatROS.mySalesStatDetailList.size > it)
                serviceYieldLayout.getChildAt(it).visibility = View.VISIBLE
            else
                serviceYieldLayout.getChildAt(it).visibility = View.GONE
        }

        // Details map to rows by position. Detail 0 is the award row, 1 the sell-money row and 2
        // the order row, and details past index 2 are ignored.
        totalStatROS.mySalesStatDetailList.forEachIndexed { i, statROS: StatROS ->
            when(i){
                0 -> bindStatRow(serviceSellAward, tvServiceAwardKey, tvServiceAwardValue, tvServiceAwardUnit, statROS)
                1 -> bindStatRow(serviceSellMoney, tvServiceSellMoneyKey, tvServiceSellMoneyValue, tvServiceSellMoneyUnit, statROS)
                2 -> bindStatRow(serviceOrder, tvServiceOrderKey, tvServiceOrderValue, tvServiceOrderUnit, statROS)
            }
        }

        val serviceAwardLockStatusDesLayout = itemView.findViewById<ViewGroup>(R.id.serviceAwardLockStatusDesLayout)
        // Each item binds its own lock-status strip from its own unlocked-module and service-month
        // data.
        bindServiceLockStatus(serviceAwardLockStatusDesLayout, totalStatROS.myWxVideoUnlockedModuleRo, totalStatROS.serviceMonthRO)
    }

    override fun getItemCount(): Int {
        val authentication = Authentication.h()
        // The list holds exactly one card when both checks pass and none otherwise.
        return if (authentication.p() && mPresenter.P() != null) 1 else 0
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        group?.run {
            // Only a positive checkedId whose button is now checked acts, so the unchecking
            // callback of the previous button is ignored.
            if (checkedId > 0) {
                var findViewById: RadioButton? = findViewById(checkedId)
                findViewById?.run {
                    if (isChecked) {
                        // radioToday maps to 1, radioTotal to 3, and every other button to 2.
                        val timeType = when (checkedId) {
                            R.id.radioToday -> 1
                            R.id.radioTotal -> 3
                            else -> 2
                        }
                        mPresenter.g0(timeType)
                        // The group stays disabled until onBindViewHolder enables it again, which
                        // blocks new changes while the request from the next line is in flight.
                        group.isEnabled = false

                        mPresenter.L(mPresenter.X())
                    }
                }
            }
        }
    }

    /**
     * Each holder inflates the whole card layout. The sales items inside it are added later, in
     * onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.createViewHolder(mContext, parent, R.layout.item_mine_yield)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return CompatLayoutHelper()
    }

    /**
     * Every position returns the same constant type, since the adapter shows at most one card.
     */
    override fun getItemViewType(position: Int): Int {
        return 10022
    }

    /**
     * Binds the ranking entry from mySuperRankRO; a null presenter result leaves it null and hides
     * the entry.
     */
    fun bindSuperRanking(holder: ViewHolder){
        var mySuperRankRO: MineYieldRespV3.MySuperRankRO? = null
        mPresenter.P()?.let {
            mySuperRankRO = it.mySuperRankRO
        }
        val superRankingView = holder.getView<View>(R.id.llSupperRanking)
        val rankingTitle = holder.getView<TextView>(R.id.tvRankingTitle)

        var tvRankingTitleString: SpannableStringBuilder? = null
        // When rankTitle1, rankTitle2 and rankTitle3 are all empty, the plain rankTitle is used,
        // or an empty text if that is missing too.
        if (TextUtils.isEmpty(mySuperRankRO?.rankTitle1) && TextUtils.isEmpty(mySuperRankRO?.rankTitle2) && TextUtils.isEmpty(mySuperRankRO?.rankTitle3)){
            tvRankingTitleString = SpanUtils().run {
                if (!TextUtils.isEmpty(mySuperRankRO?.rankTitle)) append(mySuperRankRO!!.rankTitle)
                create()
            }
        } else {
            // Otherwise the parts are joined as title1 at 13, title2 at 14, and title3 at 14 in
            // the shared typeface. A 4dp space follows title1 when a later part exists, and a 6dp
            // space comes before title3. So title1 and title3 alone give title1, then 4dp plus 6dp
            // of space, then title3.
            val builder = SpanUtils()
            if (!TextUtils.isEmpty(mySuperRankRO?.rankTitle1)){
                builder.append(mySuperRankRO!!.rankTitle1).setForegroundColor(Cxt.getColor(R.color.c_2C2D38)).setFontSize(13, true)
            }
            if (!TextUtils.isEmpty(mySuperRankRO?.rankTitle1) && (!TextUtils.isEmpty(mySuperRankRO?.rankTitle2) || !TextUtils.isEmpty(mySuperRankRO?.rankTitle3))){
                builder.appendSpace(DpUtil.dp2px(4f))
            }
            if (!TextUtils.isEmpty(mySuperRankRO?.rankTitle2)){
                builder.append(mySuperRankRO!!.rankTitle2).setForegroundColor(Cxt.getColor(R.color.c_2C2D38)).setFontSize(14, true)
            }
            if (!TextUtils.isEmpty(mySuperRankRO?.rankTitle3)){
                builder.appendSpace(DpUtil.dp2px(6f)).append(mySuperRankRO!!.rankTitle3).setForegroundColor(Cxt.getColor(R.color.c_262626)).setFontSize(14, true).setTypeface(typeface!!)
            }
            tvRankingTitleString = builder.create()
        }

        // The entry is shown only when there is both a jump target and a non-empty title.
        val rankingView = !TextUtils.isEmpty(mySuperRankRO?.jumpValue) && !TextUtils.isEmpty(tvRankingTitleString)
        if (rankingView){
            // The exposure event fires only on the change from not visible to visible, so
            // rebinding a card that is already showing does not report it again.
            if (View.VISIBLE != superRankingView.visibility){
                //排名入口展示
                val eventReport = YjReportEvent.o0()
                eventReport.D0("10101")
                eventReport.J0("30953")
                eventReport.Y0()
            }

            superRankingView.visibility = View.VISIBLE
            rankingTitle.text = tvRankingTitleString

            CommonTools.setClickListener(superRankingView, Consumer<Any> {
                //排名入口点击
                val timeType = mPresenter.X()
                // http targets get showBack=1 and the current timeType, read at click time; other
                // targets pass unchanged.
                val url = if (WebViewUtils.isHttpUrl(mySuperRankRO!!.jumpValue)) UrlUtils.addParams(UrlUtils.addParams(mySuperRankRO!!.jumpValue, "showBack", "1"), "timeType", "$timeType") else mySuperRankRO!!.jumpValue
                UrlUtils.filterRule(mContext, url)

                //排名入口点击
                val eventReport = YjReportEvent.l0()
                eventReport.D0("10101")
                eventReport.J0("30955")
                eventReport.r("$timeType")
                eventReport.Y0()
            })
        } else {
            superRankingView.visibility = View.GONE
        }
    }

    /**
     * Hides the unit view when there is no unit, so values below 100000 show no empty unit.
     */
    fun setMoneyText(money: Double, textView: TextView){
        val unit = getMoneyUnit(money)
        if (TextUtils.isEmpty(unit)){
            textView.text = ""
            textView.visibility = View.GONE
        } else {
            textView.text = unit
            textView.visibility = View.VISIBLE
        }
    }

    /**
     * Units use the same thresholds as formatMoney: none below 100000, 万 below 100000000, and 亿
     * above that.
     */
    fun getMoneyUnit(money: Double): String{
        return when {
            money < 100000 -> {
                ""
            }
            money < 100000000 -> {
                "万"
            }
            else -> {
                "亿"
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val tvYieldTitle = holder.getView<TextView>(R.id.tvYieldTitle)
        val timeAreaRadioGroup = holder.getView<RadioGroup>(R.id.timeAreaRadioGroup)
        val totalDataLayout = holder.getView<ViewGroup>(R.id.totalDataLayout)
        // The card is hidden without binding anything when the presenter has no data, even if
        // getItemCount reported an item.
        val ro = mPresenter.P()
        if (null == ro){
            holder.itemView.visibility = View.GONE
            return
        } else {
            holder.itemView.visibility = View.VISIBLE
        }

        bindYieldTitle(tvYieldTitle, ro)
        val totalSize = if (null != mPresenter.P()?.mySalesStatROList) mPresenter.P()?.mySalesStatROList?.size ?: 0 else 0
        if (totalSize <= 0){
            totalDataLayout.visibility = View.GONE
        } else {
            totalDataLayout.visibility = View.VISIBLE
        }

        // Old items are removed first so that repeated binds do not stack duplicate sales items.
        if (null != mPresenter.P()?.mySalesStatROList && mPresenter.P()?.mySalesStatROList!!.size > 0){
            totalDataLayout.removeAllViews()
            for (i in 0 until mPresenter.P()!!.mySalesStatROList.size) {
                bindSalesItem(i, mPresenter.P()!!.mySalesStatROList[i] as MineYieldRespV3.SalesStatRO, totalDataLayout)
            }

            // Styles the items by how many were actually added. A single item gets no styling.
            // With two, the second gets padding and a grey shape. With three or more, the first is
            // left as it is, and the second, the last and the middle ones get different corner
            // settings and top/bottom padding, so the items from the second on join into one grey
            // block.
            when (totalDataLayout.childCount) {
                1 -> {}
                2 -> {
                    (0 until totalDataLayout.childCount).forEach {
                        if (0 == it){
                        } else {
                            val childView = totalDataLayout.getChildAt(it)
                            childView.setPadding(CommonTools.dpToPx(8), CommonTools.dpToPx(10), 0, CommonTools.dpToPx(10))
                            val builder = ShapeBuilder()
                            builder.solidColorRes(R.color.bg_f7f7f7)
                            builder.e(5f, 5f, 5f, 5f)
                            childView.background = builder.build()
                        }
                    }
                }
                in 3 until Int.MAX_VALUE -> {
                    (0 until totalDataLayout.childCount).forEach {
                        val childView = totalDataLayout.getChildAt(it)
                        if (0 == it){
                            //top
                        } else if (1 == it){
                            childView.setPadding(CommonTools.dpToPx(8), CommonTools.dpToPx(10), 0, CommonTools.dpToPx(7))
                            val builder = ShapeBuilder()
                            builder.solidColorRes(R.color.bg_f7f7f7)
                            builder.e(5f, 5f, 0f, 0f)
                            childView.background = builder.build()
                        } else if (it == totalDataLayout.childCount - 1){
                            //bottom
                            childView.setPadding(CommonTools.dpToPx(8), CommonTools.dpToPx(7), 0, CommonTools.dpToPx(10))
                            val builder = ShapeBuilder()
                            builder.solidColorRes(R.color.bg_f7f7f7)
                            builder.e(0f, 0f, 5f, 5f)
                            childView.background = builder.build()
                        } else {
                            //other
                            childView.setPadding(CommonTools.dpToPx(8), CommonTools.dpToPx(7), 0, CommonTools.dpToPx(7))
                            val builder = ShapeBuilder()
                            builder.solidColorRes(R.color.bg_f7f7f7)
                            childView.background = builder.build()
                        }
                    }
                }
                else -> { }
            }
        }

        bindActivityAward(holder, ro.activityStatRO)
        bindSuperRanking(holder)

        // Re-attaching the listener and enabling the group here ends the disabled state set in
        // onCheckedChanged.
        timeAreaRadioGroup.setOnCheckedChangeListener(this)
        timeAreaRadioGroup.isEnabled = true
    }
}
