/*
 * Renders one seller income card inside a vlayout delegate list, and reads all its data from the
 * presenter on every bind. onBindViewHolder fills the title and refresh time and builds the first
 * sales stat group. It then binds the rank entrance, the Wednesday entrance, the relegation
 * progress card and the reward unlock card, in that order. Three adapter fields, detailsHidden,
 * systemExpanded and rewardExpanded, keep the expand and collapse state across rebinds; click
 * listeners flip them and redraw only their own section. Picking a time range in the radio group
 * passes a type to the presenter and disables the group until the next bind enables it again.
 */
package com.prirarix.obleto.activity.main.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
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
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.isEmpty2
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.setBottomMargin
import com.prirarix.yunjicore.kt.setCompoundDrawablesWithIds
import com.prirarix.yunjicore.kt.setTopMargin
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.DateUtils
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.utils.ResUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.widget.view.ProgressView2
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.MineYieldRespV3
import com.obleto.prirarix.personalized.bo.RelegationTaskResp
import com.obleto.prirarix.personalized.bo.RewardActivityV2Resp
import com.obleto.prirarix.personalized.bo.StatROS
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.utils.UrlUtils
import com.obleto.prirarix.personalized.utils.WebViewUtils
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils
import com.obleto.prirarix.personalized.utils.tip.Tip
import com.obleto.report.behavior.news.YjReportEvent
import java.math.BigDecimal

/**
 * The adapter is also the radio group's checked-change listener, so onBindViewHolder can register
 * the adapter itself on timeAreaRadioGroup each time it binds.
 */
class MineYieldAdapter2025(
    private val mContext: Context,
    private val mPresenter: IMinePresenter
) : DelegateAdapter.Adapter<ViewHolder>(), RadioGroup.OnCheckedChangeListener {

    /**
     * Read by bindSystemTitleText and flipped by the systemTitleLayout click. When true, the
     * progress bar row and appUnfoldText show; when false, the retract text shows. It lives on the
     * adapter rather than the holder, so a rebind keeps the user's choice.
     */
    private var systemExpanded = false   // 保级进度是否展开，默认收起
    /**
     * Read by updateRewardSection and flipped by the rewardTitleLayout click. When true, the full
     * titles and progress rows show; when false, only the compact one-line summary in
     * layout_title_v3 shows.
     */
    private var rewardExpanded = false   // 奖励解锁进度是否展开，默认收起
    /**
     * defaultTypeface is applied to the four value TextViews in bindSalesItem. dinSemiBoldTypeface
     * is loaded from a bundled asset font and is used only for the sales figures inside the
     * SpanUtils text.
     */
    private val defaultTypeface: Typeface?
    private val dinSemiBoldTypeface: Typeface?
    init {
        defaultTypeface = TypefaceUtils.getDinSemiBoldTypeface()
        dinSemiBoldTypeface = TypefaceUtils.createTypeface("fonts/D-DIN-PRO-600-SemiBold.ttf")
    }

    /**
     * Starts true. While it is true, bindSystemCheck shows the relegation and reward cards that
     * have data, draws an up arrow and prefixes the toggle label with "隐藏". Clicking
     * systemBox_expand flips it.
     */
    private var detailsHidden = true //保级/升级单项详情是否显示
    override fun onCreateLayoutHelper(): LayoutHelper {
        // Each call returns a new CompatLayoutHelper instance.
        return CompatLayoutHelper() // 使用兼容版本
    }

    /**
     * Returns 1 only when the user is a seller, the income stat is non-null and
     * myNewSystemSalesStatRO has at least one entry. Otherwise it returns 0 and the card is left
     * out of the list entirely, so the null checks in onBindViewHolder act as a second guard.
     */
    override fun getItemCount(): Int {
        return if (Authentication.getInstance().isSeller && null != mPresenter.getIncomeStat()
            && (mPresenter.getIncomeStat()?.myNewSystemSalesStatRO?.size ?: 0) > 0
        ) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        // The adapter holds at most one item, so every position returns the same constant view
        // type.
        return 10027
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val title = holder.getView(R.id.tvYieldTitle) as TextView
        val refreshTime = holder.getView(R.id.refresh_time) as TextView
        val groupRadio = holder.getView(R.id.timeAreaRadioGroup) as RadioGroup
        val data = holder.getView(R.id.totalDataLayout) as ViewGroup

        val incomeStat = mPresenter.getIncomeStat()
        // With no income stat, the whole item is set GONE and none of the sections below are
        // bound.
        if (null == incomeStat) {
            holder.itemView.visibility = View.GONE
            return
        }

        holder.itemView.visibility = View.VISIBLE

        // The refresh time row shows only when statUpdateTime is non-empty; otherwise it is set
        // GONE.
        if (isNotEmpty(mPresenter.getIncomeStat()?.statUpdateTime)) {
            refreshTime.visibility = View.VISIBLE
            refreshTime.text = mPresenter.getIncomeStat()?.statUpdateTime
        } else {
            refreshTime.visibility = View.GONE
        }
        //赚钱
        bindYieldTitle(title, incomeStat)

        //销售的数据处理
        if ((mPresenter.getIncomeStat()?.myNewSystemSalesStatRO?.size ?: 0) <= 0) {
            data.visibility = View.GONE
        } else {
            data.visibility = View.VISIBLE
        }
        // The sales container is filled only when the list has entries, which matches the
        // visibility chosen just above.
        if ((mPresenter.getIncomeStat()?.myNewSystemSalesStatRO?.size ?: 0) > 0) {
            // Children are rebuilt only when the child count differs from the list size. The loop
            // below adds at most one child, so a list of 2 gives count 1 ≠ 2 and the views are
            // torn down and inflated again on every bind. A list of 1 keeps the existing child.
            if (data.childCount != mPresenter.getIncomeStat()!!.myNewSystemSalesStatRO!!.size) {
                data.removeAllViews()

                val viewCount = mPresenter.getIncomeStat()?.myNewSystemSalesStatRO?.size!!
                for (i in 0 until viewCount) {
                    // 只展示第一组数据
                    if (i > 0) break
                    data.addView(
                        LayoutInflater.from(mContext)
                            .inflate(R.layout.item_mine_sales_yield_item_view_2025, data, false)
                    )
                }
            }

            // Only index 0 is bound, matching the single inflated child. bindSalesItem fetches its
            // child by index, so binding index 1 would find no child view.
            val bindCount = mPresenter.getIncomeStat()?.myNewSystemSalesStatRO?.size!!
            for (i in 0 until bindCount) {
                if (i > 0) break
                val totalStatROS = mPresenter.getIncomeStat()!!.myNewSystemSalesStatRO[i]!!
                this.bindSalesItem(i, totalStatROS, data)
            }
        }
        // The listener is set again on every bind. onCheckedChanged ignores callbacks with no
        // valid checked button.
        groupRadio.setOnCheckedChangeListener(this)
        // This re-enables the group and its buttons that onCheckedChanged disabled while a
        // selection was loading.
        groupRadio.isEnabled = true
        for (i in 0 until groupRadio.childCount) groupRadio.getChildAt(i).isEnabled = true

        // 绑定各个 section
        bindRankEntrance(holder)
        bindWednesdayEntrance(holder)
        bindSystemProgress(holder)
        bindRewardCheck(holder)
    }

    /**
     * Fills up to four stat cells in the child at index from mySalesStatDetailList. When that list
     * is empty it returns at once and leaves the child's previous contents as they were.
     */
    private fun bindSalesItem(index: Int, totalStatROS: MineYieldRespV3.SalesStatRO, totalDataLayout: ViewGroup) {
        val childAt = totalDataLayout.getChildAt(index)
        if (EmptyUtils.isEmpty(totalStatROS.mySalesStatDetailList)) return

        val serviceYieldLayout = childAt.findViewById<ViewGroup>(R.id.serviceYieldLayout)
        val serviceSellAward = childAt.findViewById<ViewGroup>(R.id.serviceSellAward)
        val tvServiceAwardKey = childAt.findViewById<TextView>(R.id.tvServiceAwardKey)
        val tvServiceAwardValue = childAt.findViewById<TextView>(R.id.tvServiceAwardValue)
        val tvServiceAwardUnit = childAt.findViewById<TextView>(R.id.tvServiceAwardUnit)
        val serviceSellMoney = childAt.findViewById<ViewGroup>(R.id.serviceSellMoney)
        val tvServiceSellMoneyKey = childAt.findViewById<TextView>(R.id.tvServiceSellMoneyKey)
        val tvServiceSellMoneyValue = childAt.findViewById<TextView>(R.id.tvServiceSellMoneyValue)
        val tvServiceSellMoneyUnit = childAt.findViewById<TextView>(R.id.tvServiceSellMoneyUnit)
        val serviceOrder = childAt.findViewById<ViewGroup>(R.id.serviceOrder)
        val tvServiceOrderKey = childAt.findViewById<TextView>(R.id.tvServiceOrderKey)
        val tvServiceOrderValue = childAt.findViewById<TextView>(R.id.tvServiceOrderValue)
        val tvServiceOrderUnit = childAt.findViewById<TextView>(R.id.tvServiceOrderUnit)
        val itemLayout04 = childAt.findViewById<ViewGroup>(R.id.itemLayout04)
        val tvItem04Key = childAt.findViewById<TextView>(R.id.tvItem04Key)
        val tvItem04Value = childAt.findViewById<TextView>(R.id.tvItem04Value)
        val tvItem04Unit = childAt.findViewById<TextView>(R.id.tvItem04Unit)

        // Only the first group's values are enlarged to 20dp; any other index keeps the text size
        // from the layout.
        if (index == 0) {
            tvServiceAwardValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
            tvServiceSellMoneyValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
            tvServiceOrderValue.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
            tvItem04Value.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
        }
        tvServiceAwardValue.typeface = defaultTypeface
        tvServiceSellMoneyValue.typeface = defaultTypeface
        tvServiceOrderValue.typeface = defaultTypeface
        tvItem04Value.typeface = defaultTypeface

        // The children of serviceYieldLayout are shown by position up to the list size. For
        // example, a list of 3 with 4 children shows the first three and hides the fourth.
        for (i in 0 until serviceYieldLayout.childCount) {
            if (totalStatROS.mySalesStatDetailList.size > i) {
                serviceYieldLayout.getChildAt(i).visibility = View.VISIBLE
            } else {
                serviceYieldLayout.getChildAt(i).visibility = View.GONE
            }
        }

        // Entries past index 3 are ignored, because the when has no branch for them.
        for ((index1, salesStatROS) in totalStatROS.mySalesStatDetailList.withIndex()) {
            when (index1) {
                0 -> {
                    this.bindStatItem(
                        serviceSellAward,
                        tvServiceAwardKey,
                        tvServiceAwardValue,
                        tvServiceAwardUnit,
                        salesStatROS
                    )
                }

                1 -> {
                    this.bindStatItem(
                        serviceSellMoney,
                        tvServiceSellMoneyKey,
                        tvServiceSellMoneyValue,
                        tvServiceSellMoneyUnit,
                        salesStatROS
                    )
                }

                2 -> {
                    this.bindStatItem(
                        serviceOrder,
                        tvServiceOrderKey,
                        tvServiceOrderValue,
                        tvServiceOrderUnit,
                        salesStatROS
                    )
                }

                3 -> {
                    this.bindStatItem(
                        itemLayout04,
                        tvItem04Key,
                        tvItem04Value,
                        tvItem04Unit,
                        salesStatROS
                    )
                }
            }
        }
    }

    /** 赚钱标题  */
    private fun bindYieldTitle(tvTitle: TextView, ro: MineYieldRespV3.MyIncomeStatRO) {
        // When myIncomeTitle is empty, the fixed text "销售数据" is used instead.
        if (EmptyUtils.isNotEmpty(ro.myIncomeTitle)) {
            tvTitle.text = ro.myIncomeTitle
        } else {
            tvTitle.text = "销售数据"
        }
        val extendRO = ro.myIncomeStatExtendRO
        // The help icon and the click that opens the explain dialog appear only when explain
        // content exists. The else branch clears both, so a recycled view does not keep an old
        // icon or listener.
        if (!TextUtils.isEmpty(extendRO?.myIncomeStatExplainContent)) {
            ResUtils.setRightDrawable(
                mContext,
                tvTitle,
                R.drawable.ic_help_white,
                CommonTools.dpToPx(13),
                CommonTools.dpToPx(13)
            )
            CommonTools.setClickListener(tvTitle) { this.showIncomeExplainDialog(ro) }
        } else {
            ResUtils.setRightDrawableObject(mContext, tvTitle, null, 0, 0)
            tvTitle.setOnClickListener(null)
        }
    }

    /** 保级和升级单项详情显示隐藏  */
    private fun bindSystemCheck(holder: ViewHolder) {
        // Controls the toggle label and arrow, and whether the relegation card and the reward card
        // are visible. It runs on every bind and again on each toggle click.
        val layout_system_check = holder.getView(R.id.layout_system_check) as LinearLayout
        val layout_reward_check = holder.getView(R.id.layout_reward_check) as LinearLayout
        val systemExpand = holder.getView(R.id.systemBox_expand) as TextView
        val systemLine = holder.getView(R.id.system_line) as View

        val systemTaskInfo = mPresenter.getRelegationTask()
        val unlockInfo = mPresenter.getUnlockInfo()

        // The prefix follows detailsHidden. True gives "隐藏", because the cards are showing and the
        // label offers to hide them; false gives "显示".
        val oper = if (detailsHidden) "隐藏" else "显示"
        // 如果两个都是空，直接隐藏
        if (!isNotEmpty(systemTaskInfo) && !isNotEmpty(unlockInfo)) {
            systemExpand.visibility = View.GONE
            systemLine.visibility = View.GONE
            return
        }
        systemExpand.visibility = View.VISIBLE
        systemLine.visibility = View.VISIBLE

        // The label names only the sections that have data. For example, an empty relegation task
        // with unlock info present gives oper + "奖励解锁进度".
        val text: String?
        if (isEmpty2(systemTaskInfo)) {
            // 保级信息为空，只显示奖励解锁
            text = oper + "奖励解锁进度"
        } else if (isEmpty2(unlockInfo)) {
            // 奖励解锁为空，只显示保级
            text = oper + "保级进度"
        } else {
            // 两个都存在
            text = oper + "保级和奖励解锁进度"
        }

        systemExpand.text = text

        // Only cards that have data are made visible. A card without data keeps the visibility set
        // by its own binder, which is GONE when its data is empty.
        if (detailsHidden) {
            // 展开状态，显示上箭头
            systemExpand.setCompoundDrawablesWithIds(
                0,
                0,
                R.drawable.icon_syetem_up_arrow_20250516,
                0
            )
            if (isNotEmpty(systemTaskInfo)) layout_system_check.visibility = View.VISIBLE
            if (isNotEmpty(unlockInfo)) layout_reward_check.visibility = View.VISIBLE
        } else {
            // 收起状态，显示下箭头
            systemExpand.setCompoundDrawablesWithIds(
                0,
                0,
                R.drawable.icon_syetem_down_arrow_20250516,
                0
            )
            layout_system_check.visibility = View.GONE
            layout_reward_check.visibility = View.GONE
        }
    }

    /**
     * Wires the detail toggle, then binds the relegation card: background, progress ratio, the
     * title that can be folded and the sales summary span.
     */
    private fun bindSystemProgress(holder: ViewHolder) {
        val systemExpand = holder.getView(R.id.systemBox_expand) as TextView
        // The listener captures holder, flips detailsHidden, sends a report event for the new
        // state and re-runs only bindSystemCheck. The rest of the card is not rebound on this
        // click.
        systemExpand.setOnClickListener { view: View? ->
            detailsHidden = !detailsHidden
            if (detailsHidden) {
                YjReportEvent.others().withPageId("10101").withPointId("32981").send()
            } else {
                YjReportEvent.others().withPageId("10101").withPointId("32980").send()
            }
            bindSystemCheck(holder)
        }
        // bindSystemCheck runs first so the toggle label matches the current state. This method
        // may then override layout_system_check's visibility below.
        this.bindSystemCheck(holder)
        val layout_system_check = holder.getView(R.id.layout_system_check) as LinearLayout
        val systemTitleLayout = holder.getView(R.id.systemTitleLayout) as LinearLayout

        val layout_system_progress = holder.getView(R.id.layout_system_progress) as LinearLayout

        val systemTaskInfo = mPresenter.getRelegationTask()
        // With no relegation task the card is hidden. The method returns before any progress or
        // title listener is set.
        if (isEmpty2(systemTaskInfo)) {
            layout_system_check.visibility = View.GONE
            return
        }
        // 背景
        val bg = ShapeBuilder()
            .cornerRadius(6f)
            .solidColorRes(R.color.text_FFF7EA)
            .build()
        layout_system_check.background = bg
        // 水平进度条背景
        val layout_system_progressBg = ShapeBuilder()
            .cornerRadius(4f)
            .solidColorRes(R.color.c_ffffff_80)
            .build()
        layout_system_progress.background = layout_system_progressBg

        // The card's visibility follows detailsHidden, the same rule that bindSystemCheck applies.
        layout_system_check.visibility = if (detailsHidden) View.VISIBLE else View.GONE
        val tv_system_title = holder.getView(R.id.tv_system_title) as TextView
        val tv_expand = holder.getView(R.id.tv_expand) as ImageView
        val tv_system_progress_title = holder.getView(R.id.tv_system_progress_title) as TextView
        val systemProgressView = holder.getView(R.id.systemProgressView) as ProgressView2
        // When no check is needed, only hintText is shown. The arrow and progress row are hidden,
        // and the method returns before the progress values and the title click are set.
        if (systemTaskInfo!!.isNoNeedCheck) {
            tv_system_title.text = systemTaskInfo.hintText
            tv_expand.visibility = View.GONE
            layout_system_progress.visibility = View.GONE
            return
        }
        systemProgressView.setProgressBackgroundColor("#1aee2532")
        systemProgressView.setProgressColor("#ee2532", "#ee2532")
        val currentSales =
            if (isEmpty2(systemTaskInfo.currentSales)) "0" else systemTaskInfo.currentSales
        val targetSales =
            if (isEmpty2(systemTaskInfo.targetSales)) "0" else systemTaskInfo.targetSales
        // The progress is the plain ratio: current "3000" and target "10000" give 0.3.
        systemProgressView.setProgress(currentSales.toFloat() / targetSales.toFloat())

        // The values are compared as doubles, and equal values count as met. For example, 3000 <
        // 10000 gives "未达标", while 10000 against 10000 gives "已达标".
        val goal = if (currentSales.toDouble() < targetSales.toDouble()) "未达标" else "已达标"


        // A title click flips systemExpanded, reports the new state and redraws only the title
        // text, the arrow and the progress row.
        systemTitleLayout.setOnClickListener {
            systemExpanded = !systemExpanded
            if (systemExpanded) {
                YjReportEvent.others().withPageId("10101").withPointId("32983").send()
            } else {
                YjReportEvent.others().withPageId("10101").withPointId("32982").send()
            }
            bindSystemTitleText(tv_system_title, tv_expand, layout_system_progress, systemTaskInfo)
        }
        // Applies the current systemExpanded state on bind, so a rebind keeps the fold state the
        // user chose.
        this.bindSystemTitleText(tv_system_title, tv_expand, layout_system_progress, systemTaskInfo)

        // Builds text such as "销售额 3000/10000，未达标". The label and the tail are 12dp grey; the
        // current sales figure is 20dp, red, in the DIN semi-bold face.
        tv_system_progress_title.text = SpanUtils()
            .append("销售额 ").setFontSize(12, true)
            .setForegroundColor(Cxt.getColor(R.color.color_666666))
            .append(currentSales).setTypeface(dinSemiBoldTypeface!!).setFontSize(20, true)
            .setForegroundColor(Cxt.getColor(R.color.color_EE2532))
            .append("/$targetSales，$goal").setFontSize(12, true)
            .setForegroundColor(Cxt.getColor(R.color.color_666666))
            .create()
    }

    /**
     * Sets the title, the scaled value and its unit, and makes the cell clickable only when it has
     * a jump target.
     */
    private fun bindStatItem(commissionView: View, tvKey: TextView, tvValue: TextView, tvUnit: TextView,totalStatROS: StatROS) {
        tvKey.text = totalStatROS.incomeTitle
        tvValue.text = formatMoney(totalStatROS.incomeValue)
        bindUnitText(totalStatROS.incomeValue, tvUnit)

        // The arrow icon and the click are added only when jumpValue is non-empty. Otherwise both
        // are cleared, so a recycled cell does not keep a stale target.
        if (!TextUtils.isEmpty(totalStatROS.jumpValue)) {
            ResUtils.setRightDrawable(
                mContext,
                tvKey,
                R.drawable.ic_enter,
                PhoneUtils.dp2px(10f),
                PhoneUtils.dp2px(10f)
            )
            //设置点击事件
            CommonTools.setClickListener(commissionView) { this.onStatItemClick(totalStatROS) }
        } else {
            ResUtils.setRightDrawableObject(mContext, tvKey, null, 0, 0)
            commissionView.setOnClickListener(null)
        }
    }

    /**
     * Reports the click first. For http URLs it then appends logMonthStr for the selected time
     * range. Values that are not http are passed to UrlUtils.filterRule unchanged.
     */
    private fun onStatItemClick(totalStatROS: StatROS) {
        var jumpValue: String? = totalStatROS.jumpValue
        reportStatClick(totalStatROS)
        if (WebViewUtils.isHttpUrl(jumpValue)) {
            jumpValue = UrlUtils.addParams(jumpValue, "logMonthStr", currentLogMonth())
        }
        UrlUtils.filterRule(mContext, jumpValue)
    }

    private fun reportStatClick(totalStatROS: StatROS) {
        // A null type reports nothing, and types outside "1" to "5" match no branch and send
        // nothing.
        val type = totalStatROS.type ?: return
        when (type) {
            "1" -> YjReportEvent.others().withPageId("10101").withPointId("32766").send()
            "3", "5" -> YjReportEvent.others().withPageId("10101").withPointId("32765").send()
            "2", "4" -> YjReportEvent.others().withPageId("10101").withPointId("32764").send()
        }
    }

    /**
     * Switches between the unfolded text with the progress row visible and the retract text with
     * the row hidden. The arrow tracks the state.
     */
    private fun bindSystemTitleText(tvTitle: TextView, tvExpand: ImageView,layoutSystemProgress:LinearLayout ,systemTaskInfo: RelegationTaskResp.RelegationTaskInfo) {
        if (systemExpanded) {
            tvExpand.setImageResource(R.drawable.icon_syetem_up_arrow_20250516)
            layoutSystemProgress.visibility = View.VISIBLE
            tvTitle.text = systemTaskInfo.appUnfoldText
        } else {
            tvExpand.setImageResource(R.drawable.icon_syetem_down_arrow_20250516)
            layoutSystemProgress.visibility = View.GONE
            // The <i> tags are rewritten to a red font tag before Html.fromHtml. For example,
            // "差<i>500</i>元" becomes "差<font color='#EE2532'>500</font>元", which renders 500 in
            // red.
            tvTitle.text = Html.fromHtml(systemTaskInfo.appRetractText.replace("<i>", "<font color='#EE2532'>").replace("</i>", "</font>"))
        }
    }

    /**
     * The unit comes from the same thresholds as formatMoney. An empty unit is hidden so that no
     * gap is left.
     */
    private fun bindUnitText(money: Double, tvUnit: TextView) {
        val txt = unitForMoney(money)
        if (TextUtils.isEmpty(txt)) {
            tvUnit.text = ""
            tvUnit.visibility = View.GONE
        } else {
            tvUnit.text = txt
            tvUnit.visibility = View.VISIBLE
        }
    }

    private fun formatMoney(money: Double): String {
        return if (money < 100000) {
            CommonTools.formatDecimal(money)
        } else if (money < 100000000) {
            BigDecimal.valueOf((money / 10000)).setScale(2, BigDecimal.ROUND_FLOOR).toDouble()
                .toString()
        } else {
            BigDecimal.valueOf((money / 100000000)).setScale(2, BigDecimal.ROUND_FLOOR).toDouble()
                .toString()
        }
    }

    /**
     * These thresholds must stay in step with formatMoney, because the unit text is shown next to
     * the scaled value.
     */
    private fun unitForMoney(money: Double): String {
        return if (money < 100000) {
            ""
        } else if (money < 100000000) {
            "万"
        } else {
            "亿"
        }
    }

    /**
     * Shows the rank entrance only when rankRO is non-empty. Otherwise the entrance is GONE.
     */
    private fun bindRankEntrance(holder: ViewHolder) {
        val layout_country_rank = holder.getView(R.id.layout_country_rank) as LinearLayout
        val rank_icon = holder.getView(R.id.rank_icon) as ImageView
        val rank_title = holder.getView(R.id.rank_title) as TextView
        val rank_right_txt = holder.getView(R.id.rank_right_txt) as TextView

        if (isNotEmpty(mPresenter.getIncomeStat()?.rankRO)) {
            layout_country_rank.visibility = View.VISIBLE
            layout_country_rank.background = ShapeBuilder()
                .cornerRadius(6f)
                .solidColor("#f7f7f7")
                .build()

            // rankRO is read again here; if it is null the method returns after the layout has
            // already been made visible.
            val rankRO = mPresenter.getIncomeStat()!!.rankRO ?: return
            rank_title.text = rankRO.rankTitle
            rank_right_txt.text = rankRO.enterName
            ImageLoaderUtils.loadImg(rankRO.icon, rank_icon)

            // The click opens rankRO.jumpValue through ACTLaunch. The lambda captures this bind's
            // rankRO.
            layout_country_rank.setOnClickListener { v ->
                ACTLaunch.getInstance().openWebUrl(rankRO.jumpValue)
            }
        } else {
            layout_country_rank.visibility = View.GONE
        }
    }

    /**
     * Shows the Wednesday entrance only when wednesdayEntranceVO is non-empty; its title, button
     * text, icon and target all come from that object.
     */
    private fun bindWednesdayEntrance(holder: ViewHolder) {
        val layout_super_wednesday = holder.getView(R.id.layout_super_wednesday) as LinearLayout
        val wednesday_icon = holder.getView(R.id.wednesday_icon) as ImageView
        val wednesday_title = holder.getView(R.id.wednesday_title) as TextView
        val wednesday_right_txt = holder.getView(R.id.wednesday_right_txt) as TextView

        val wednesdayEntranceVO = mPresenter.getIncomeStat()?.wednesdayEntranceVO

        if (isNotEmpty(wednesdayEntranceVO)) {
            layout_super_wednesday.visibility = View.VISIBLE
            layout_super_wednesday.background = ShapeBuilder()
                .cornerRadius(6f)
                .solidColor("#f7f7f7")
                .build()

            wednesdayEntranceVO?.apply {
                wednesday_title.text = title
                wednesday_right_txt.text = enterName
                ImageLoaderUtils.loadImg(icon, wednesday_icon)

                // Each click sends an event and then opens the entrance's jumpValue.
                layout_super_wednesday.setOnClickListener { v ->
                    YjReportEvent.exposure().withPageId("10101").withPointId("33297").send()
                    ACTLaunch.getInstance().openWebUrl(jumpValue)
                }
            }
        } else {
            layout_super_wednesday.visibility = View.GONE
        }
    }

    /**
     * Binds the reward unlock card: visibility, margin, titles, the subtitle dialog, one progress
     * row per sales detail and the expand toggle.
     */
    private fun bindRewardCheck(holder: ViewHolder) {
        val layout_reward_check = holder.getView(R.id.layout_reward_check) as LinearLayout
        val rewardTitleLayout = holder.getView(R.id.rewardTitleLayout) as LinearLayout
        val layout_title_v3 = holder.getView(R.id.layout_title_v3) as LinearLayout
        val layout_reward_progress_box =
            holder.getView(R.id.layout_reward_progress_box) as LinearLayout
        val tv_reward_title = holder.getView(R.id.tv_reward_title) as TextView
        val tv_reward_subtitle = holder.getView(R.id.tv_reward_subtitle) as TextView
        val tv_reward_expand = holder.getView(R.id.tv_reward_expand) as ImageView

        val unlockInfo = mPresenter.getUnlockInfo()
        if (isEmpty2(unlockInfo)) {
            // 无数据，隐藏整个卡片
            layout_reward_check.visibility = View.GONE
            return
        }
        // The card gets a 10dp top margin when no relegation card sits above it, and 4dp when it
        // follows one.
        if (isEmpty2(mPresenter.getRelegationTask())) {
            layout_reward_check.setTopMargin(DpUtil.dp2px(10f))
        } else {
            layout_reward_check.setTopMargin(DpUtil.dp2px(4f))
        }

        // Visibility follows detailsHidden, the same rule that bindSystemCheck uses.
        layout_reward_check.visibility = if (detailsHidden) View.VISIBLE else View.GONE

        // 1. 设置卡片背景
        val bg = ShapeBuilder()
            .cornerRadius(6f)
            .solidColorRes(R.color.text_FFF7EA)
            .build()
        layout_reward_check.background = bg
        // 设置主标题和副标题
        tv_reward_title.text = unlockInfo!!.mainTitle
        tv_reward_subtitle.text = unlockInfo.subTitle
        // 点击副标题弹出说明
        tv_reward_subtitle.setOnClickListener { v: View? ->
            showUnlockExplainDialog(unlockInfo, v)
        }

        // 3. 动态填充进度条
        // 清空之前的子项
        layout_reward_progress_box.removeAllViews()
        // Progress rows are rebuilt from scratch on each bind, after the box was emptied just
        // above. An empty list leaves the box with no rows.
        if (!unlockInfo.salesDetailList.isEmpty() && unlockInfo.salesDetailList.size > 0) {
            val inflater = LayoutInflater.from(mContext)

            val itemCount = unlockInfo.salesDetailList.size
            for (i in 0..<itemCount) {
                // With attachToRoot false, layout_title_v3 is used only to build layout params.
                // The view is actually added to layout_reward_progress_box.
                val itemView = inflater.inflate(R.layout.item_mine_yield_2025_reward_progress_item, layout_title_v3, false)
                // 设置每个 itemView 的背景
                val itemBg = ShapeBuilder()
                    .cornerRadius(4f)
                    .solidColorRes(R.color.c_ffffff_80)
                    .build()
                itemView.background = itemBg

                val tvTitle = itemView.findViewById<TextView>(R.id.tv_title)
                val tvFlag = itemView.findViewById<TextView>(R.id.tv_flag)
                val progressView = itemView.findViewById<ProgressView2>(R.id.progress)
                val tvDesc = itemView.findViewById<TextView>(R.id.tv_desc)
                val tv_progress_value = itemView.findViewById<TextView>(R.id.tv_progress_value)

                val detailRO = unlockInfo.salesDetailList[i]

                // 设置数据
                tvTitle.text = detailRO.themeMonthValue
                tvDesc.text = detailRO.salesMonthValue


                progressView?.apply {
                    setProgressBackgroundColor("#1aee2532")
                    setProgressColor("#ee2532", "#ee2532")
                }

                // Every row except the last gets a 10dp bottom margin, so 3 rows give margins on
                // the first two only.
                if (i < unlockInfo.salesDetailList.size - 1) {
                    itemView.setBottomMargin(DpUtil.dp2px(10f))
                }

                // 设置解锁状态
                if (detailRO.unlockFlag == 0) {
                    // 未解锁
                    tvFlag.text = "未解锁"
                    // An unlockFlag of 0 means locked; any other value takes the unlocked branch.
                    tvFlag.setTextColor(Cxt.getColor(R.color.c_FF505B))

                    val flagBg = ShapeBuilder()
                        .cornerRadius(2f)
                        .stroke(R.color.c_FEBBBB, 0.5f)
                        .solidColorRes(R.color.c_FFF0F0)
                        .build()
                    tvFlag.background = flagBg

                    val currentSales = if (isEmpty2(detailRO.currentSales)) "0" else detailRO.currentSales
                    val threshold = if (isEmpty2(detailRO.salesThreshold)) "0" else detailRO.salesThreshold
                    // Empty sales values become "0" before the ratio is taken. For example,
                    // current "200" and threshold "800" give 0.25.
                    progressView.setProgress(currentSales.toFloat() / threshold.toFloat())
                    val spanUtils = SpanUtils()
                    spanUtils.append(currentSales)
                        .setTypeface(dinSemiBoldTypeface!!)
                        .setFontSize(12, true)
                        .setForegroundColor(Cxt.getColor(R.color.c_F33A59))
                        .append("/$threshold")
                        .setFontSize(12, true)
                        .setForegroundColor(Cxt.getColor(R.color.c_333333))
                    tv_progress_value.text = spanUtils.create()
                } else {
                    // 已解锁
                    tvFlag.text = "已解锁"
                    tvFlag.setTextColor(Cxt.getColor(R.color.c_04B641))

                    val flagBg = ShapeBuilder()
                        .cornerRadius(2f)
                        .stroke(R.color.c_88DFA6, 0.5f)
                        .solidColorRes(R.color.c_E9FFF1)
                        .build()
                    tvFlag.background = flagBg

                    // 进度条满
                    progressView.setProgress(1f)
                    // An unlocked row always shows a full bar and "已达标", whatever its sales
                    // numbers are.
                    tv_progress_value.text = "已达标"
                }

                // 将 itemView 添加到容器中
                layout_reward_progress_box.addView(itemView)
            }
        }

        // 4. 展开/收起逻辑（点击标题区域切换）
        rewardTitleLayout.setOnClickListener {
            // The click flips rewardExpanded, reports the new state and redraws only this section,
            // using the views and unlockInfo captured from this bind.
            rewardExpanded = !rewardExpanded
            if (rewardExpanded) {
                YjReportEvent.others().withPageId("10101").withPointId("32984").send()
            } else {
                YjReportEvent.others().withPageId("10101").withPointId("32985").send()
            }
            updateRewardSection(
                tv_reward_title,
                tv_reward_subtitle,
                tv_reward_expand,
                layout_reward_progress_box,
                layout_title_v3,
                unlockInfo
            )
        }
        // 初始化展开/收起状态（默认收起）
        updateRewardSection(
            tv_reward_title,
            tv_reward_subtitle,
            tv_reward_expand,
            layout_reward_progress_box,
            layout_title_v3,
            unlockInfo
        )
    }

    /**
     * 根据 rewardExpanded 状态更新展开/收起UI
     */
    private fun updateRewardSection(
        tvTitle: TextView,
        tvSubtitle: TextView,
        tvExpand: ImageView,
        progressBox: LinearLayout,
        layout_title_v3: LinearLayout,
        info: RewardActivityV2Resp.UserPersonSalesUnlockRO
    ) {
        // Expanded shows the titles and the progress box and hides the compact row. Collapsed does
        // the reverse and rebuilds the compact row: a "mainTitleV2:" label before the first entry,
        // then a month text and a 34x14 badge for each entry. Two entries give 1 + 2×2 = 5
        // children.
        if (rewardExpanded) {
            tvExpand.setImageResource(R.drawable.icon_syetem_up_arrow_20250516)
            progressBox.visibility = View.VISIBLE
            tvSubtitle.visibility = View.VISIBLE
            tvTitle.visibility = View.VISIBLE
            layout_title_v3.visibility = View.GONE
        } else {
            tvExpand.setImageResource(R.drawable.icon_syetem_down_arrow_20250516)
            progressBox.visibility = View.GONE
            tvSubtitle.visibility = View.GONE
            tvTitle.visibility = View.GONE
            layout_title_v3.visibility = View.VISIBLE
            // The row is rebuilt on every collapse, so it must be cleared first; without this,
            // repeated toggles would append duplicate entries.
            layout_title_v3.removeAllViews()
            for (i in info.salesDetailList.indices) {
                val detailRO = info.salesDetailList[i]
                if (i == 0) {
                    val tv = TextView(mContext)
                    val params = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    params.marginEnd = ViewModifyUtils.scaleValueWithDesign(10)
                    tv.layoutParams = params
                    tv.text = info.mainTitleV2 + ":"
                    tv.textSize = 12f
                    tv.setTextColor(Cxt.getColor(R.color.c_262626))
                    layout_title_v3.addView(tv)
                }

                val tvTitle2 = TextView(mContext)
                tvTitle2.text = "" +  detailRO.themeMonthValue
                tvTitle2.textSize = 12f
                tvTitle2.setTextColor(Cxt.getColor(R.color.c_262626))
                layout_title_v3.addView(tvTitle2)

                val tvTitle3 = TextView(mContext)
                // The badge sizes and margins are scaled from design units by ViewModifyUtils, so
                // they follow the design dimensions rather than raw pixels.
                val params3 = LinearLayout.LayoutParams(ViewModifyUtils.scaleValueWithDesign(34), ViewModifyUtils.scaleValueWithDesign(14))
                params3.marginStart = ViewModifyUtils.scaleValueWithDesign(4)
                params3.marginEnd = ViewModifyUtils.scaleValueWithDesign(12)
                tvTitle3.layoutParams = params3
                tvTitle3.gravity = Gravity.CENTER
                tvTitle3.textSize = 10f
                // 设置解锁状态
                if (detailRO.unlockFlag == 0) {
                    // 未解锁
                    tvTitle3.text = "未解锁"
                    tvTitle3.setTextColor(Cxt.getColor(R.color.c_FF505B))
                    val flagBg = ShapeBuilder()
                        .cornerRadius(2f)
                        .stroke(R.color.c_FEBBBB, 0.5f)
                        .solidColorRes(R.color.c_FFF0F0)
                        .build()
                    tvTitle3.background = flagBg
                } else {
                    // 已解锁
                    tvTitle3.text = "已解锁"
                    tvTitle3.setTextColor(Cxt.getColor(R.color.c_04B641))
                    val flagBg = ShapeBuilder()
                        .cornerRadius(2f)
                        .stroke(R.color.c_88DFA6, 0.5f)
                        .solidColorRes(R.color.c_E9FFF1)
                        .build()
                    tvTitle3.background = flagBg
                }
                layout_title_v3.addView(tvTitle3)
            }
        }
    }

    /**
     * 显示解锁说明弹窗
     */
    private fun showUnlockExplainDialog(
        unlockInfo: RewardActivityV2Resp.UserPersonSalesUnlockRO,
        v: View?
    ) {
        // This needs mContext to be an Activity; any other Context makes the cast throw
        // ClassCastException.
        val activity = mContext as Activity
        // A null explainVlaue is shown as an empty message rather than the text "null".
        Tip.showSimple(
            activity,
            "解锁进度说明",
            unlockInfo.explainVlaue ?: "",
            "我知道了",
            null
        )
    }

    private fun showIncomeExplainDialog(ro: MineYieldRespV3.MyIncomeStatRO) {
        // This uses the same Activity cast as the unlock dialog. A missing extend object yields an
        // empty title and body.
        val activity = mContext as Activity
        val extendRO = ro.myIncomeStatExtendRO
        val title = extendRO?.myIncomeStatExplainTitle ?: ""
        val content = extendRO?.myIncomeStatExplainContent ?: ""
        Tip.showSimple(activity, title, content, "我知道了", null)
    }

    /**
     * Maps the presenter's commission status to a compact date string: 1 gives today, 4 yesterday
     * and 5 last month. Every other status, including 2 and 3 from the radio group, gives the
     * current month.
     */
    private fun currentLogMonth(): String {
        val status = this.mPresenter.getCommissionStatus()
        if (status == 1) return DateUtils.getTodayCompact() //当天时间

        if (status == 4) return DateUtils.getYesterdayCompact() //昨天时间

        return if (status == 5) DateUtils.getLastMonthCompact() //上月时间
        else DateUtils.getCurrentMonthCompact() //本月时间
    }

    /**
     * Returns early for a null group, a non-positive id (a cleared group reports -1), a missing
     * button or a button that is not checked. Only a real new selection goes on to report and
     * load.
     */
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        if (group == null) {
            return
        } else if (checkedId <= 0) {
            return
        } else {
            val button = group.findViewById<View?>(checkedId) as RadioButton?
            if (button == null) {
                return
            } else if (!button.isChecked) {
                return
            } else {
                // Maps radio ids to the type codes: last month 5, total 3, today 1, yesterday 4,
                // and any other id 2.
                var type = 0
                when (checkedId) {
                    R.id.radioLastMon -> type = 5
                    R.id.radioTotal -> type = 3
                    R.id.radioToday -> type = 1
                    R.id.radioYesterday -> type = 4
                    else -> type = 2
                }

                YjReportEvent.clickList()
                    .withPageId("10101")
                    .withPointId("32783")
                    .withClickType(type.toString())
                    .send()
                // selectCommissionType receives getCommissionStatus() read after
                // showCommissionType(type), not type itself. The two presenter calls must stay in
                // this order.
                this.mPresenter.showCommissionType(type)
                // The group and its buttons stay disabled until the next bind, where
                // onBindViewHolder enables them again. This blocks a second selection while the
                // first is still loading.
                group.isEnabled = false
                for (i in 0 until group.childCount) group.getChildAt(i).isEnabled = false
                this.mPresenter.selectCommissionType(this.mPresenter.getCommissionStatus())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Each holder inflates item_mine_yield_2025, which holds every view that onBindViewHolder
        // and the section binders look up.
        return ViewHolder.createViewHolder(mContext, parent, R.layout.item_mine_yield_2025)
    }

}
