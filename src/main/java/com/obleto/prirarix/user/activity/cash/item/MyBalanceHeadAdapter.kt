/*
 * Builds the single-row header of the balance screen inside a vlayout DelegateAdapter and routes
 * its taps. On bind it reads the balance figures and the item list from the owning
 * MyBalanceActivity, and shows zeros when no account data is loaded. A restore banner appears only
 * when restoreText is non-empty. The manage icon opens a bottom menu whose entries depend on
 * account and activity flags, and the pending-amount title opens the deal-in-progress page.
 * getHeadHeight applies the same restoreText rule, so its size matches the bound header.
 */
package com.obleto.prirarix.user.activity.cash.item

import android.annotation.SuppressLint
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.LayoutManagerHelper
import com.alibaba.android.vlayout.VirtualLayoutManager
import com.alibaba.android.vlayout.layout.LayoutChunkResult
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.prirarix.utils.ClicksUtils
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.personalized.BoHelp
import com.obleto.prirarix.personalized.bo.ShopAccountBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.comm.ACTUserLaunch
import com.obleto.prirarix.personalized.popwin.BottomSelectPopupWindow
import com.obleto.prirarix.personalized.utils.kotlin.TypefaceUtils
import com.obleto.prirarix.user.R
import com.obleto.prirarix.user.activity.cash.AccountDetailsActivity
import com.obleto.prirarix.user.activity.cash.MyBalanceActivity
import com.obleto.report.behavior.news.YjReportEvent

class MyBalanceHeadAdapter(private val myBalanceActivity: MyBalanceActivity) : DelegateAdapter.Adapter<ViewHolder>() {

    /**
     * Loaded once per adapter and applied to the three amount views on every bind.
     */
    private val typeface = TypefaceUtils.getDinSemiBoldTypeface()

    /**
     * Read from BoHelp the first time the menu is opened and cached after that, so later changes
     * to canShareCoin are not seen here.
     */
    private val mCanShareCoin by lazy {
        BoHelp.getInstance().shopSummaryBo.canShareCoin == 1
    }

    override fun getItemCount(): Int {
        return 1
    }

    /**
     * Text for the restore banner; an empty value hides the banner. Both bind and getHeadHeight
     * read it, so a change shows only after the header is rebound.
     */
    var restoreText = ""

    fun getHeadHeight(): Int {
        // With restoreText set, the height is dpToPx(220) plus dpToPx(50); with it empty, the
        // height is dpToPx(220) alone.
        val restoreViewHeight = if (isNotEmpty(restoreText)) CommonTools.dpToPx(50) else 0
        return CommonTools.dpToPx(220) + restoreViewHeight
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val ivManage = holder.getView(R.id.ivManage) as View
        val tvNotArrivedTitle = holder.getView(R.id.tvNotArrivedTitle) as TextView
        val tvNotArrivedBalance = holder.getView(R.id.tvNotArrivedBalance) as TextView
        val tvTotalGet = holder.getView(R.id.tvTotalGet) as TextView
        val tvBalance = holder.getView(R.id.tvBalance) as TextView
        
        tvBalance.typeface = typeface
        tvNotArrivedBalance.typeface = typeface
        tvTotalGet.typeface = typeface

        val clRecommendTitle = holder.getView(R.id.clRecommendTitle) as View
        // The recommend title is hidden while the activity's item snapshot is empty.
        clRecommendTitle.visibility = if (myBalanceActivity.itemsSnapshot().isEmpty()) View.GONE else View.VISIBLE

        val shopAccountBo: ShopAccountBo? = myBalanceActivity.shopAccountValue()
        // The run block ends in an assignment and yields Unit, so the zero branch runs only when
        // shopAccountBo is null.
        shopAccountBo?.run {
            //账户余额
            tvBalance.text = CommonTools.formatWithScale(2, accountBalance)
            //预计到账
            tvNotArrivedBalance.text = CommonTools.formatWithScale(2, inDealAmount)
            //累计获得
            tvTotalGet.text = CommonTools.formatWithScale(2, totalIncome)
        } ?: let {
            tvBalance.text = "0.00"
            tvNotArrivedBalance.text = "0.00"
            tvTotalGet.text = "0.00"
        }
        // The listener captures the account value from this bind, and the menu keeps using it
        // until the next bind.
        ivManage.setOnClickListener { v ->
            showBalanceMenu(shopAccountBo, this, tvBalance, v)
        }
        tvNotArrivedTitle.setOnClickListener { view ->
            openUserPage(view)
        }
        // 恢复复购内容
        val layoutRestore = holder.getView(R.id.layout_restore) as LinearLayout
        if (isNotEmpty(restoreText)) {
            val bgLayoutRestore = ShapeBuilder()
                    .corner(4)
                    .solidColor(R.color.bg_ffffff)
                    .build()
            layoutRestore.background = bgLayoutRestore
            layoutRestore.visibility = View.VISIBLE
            val tvRestoreText = holder.getView(R.id.tv_restore_text) as TextView
            tvRestoreText.text = restoreText

            val tvRestoreBtn = holder.getView(R.id.tv_restore_btn) as TextView
            val bgRestoreBtn = ShapeBuilder()
                    .corner(12)
                    .solidColor(R.color.c_ee2523)
                    .build()
            tvRestoreBtn.background = bgRestoreBtn
            // Passing the adapter lets the click reach the activity's requestRecover.
            ClicksUtils.setOnclickListener(tvRestoreBtn) { onRestoreClick(this) }
        } else {
            layoutRestore.visibility = View.GONE
        }

    }

    private fun onRestoreClick(adapter: MyBalanceHeadAdapter) {
        adapter.myBalanceActivity.requestRecover()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.createViewHolder(myBalanceActivity, parent, R.layout.yj_user_my_balance_head)
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // Any exception thrown by the base layout pass is caught and dropped, so it never reaches
        // the layout manager.
        return object : SingleLayoutHelper() {
            override fun layoutViews(recycler: RecyclerView.Recycler?, state: RecyclerView.State?, layoutState: VirtualLayoutManager.LayoutStateWrapper?, result: LayoutChunkResult?, helper: LayoutManagerHelper?) {
                try {
                    super.layoutViews(recycler, state, layoutState, result, helper)
                } catch (e: Exception) {
                }
            }
        }
    }

    companion object {

        /**
         * Takes the adapter as a parameter because companion members have no instance of their
         * own.
         */
        private fun showBalanceMenu(shopAccountBo: ShopAccountBo?, adapter: MyBalanceHeadAdapter, tvBalance: TextView, it: View) {
            val popString = mutableListOf("余额明细")
            // Withdraw is listed unless canWithdraw is false, which includes the case where the
            // account is null.
            if (shopAccountBo?.canWithdraw != false) {
                popString.add("提现")
            }
            // Top-up and share coin never appear together; top-up wins when checkDataFlag is true.
            // For example, canWithdraw true, checkDataFlag false and mCanShareCoin true give
            // [余额明细, 提现, 发云币].
            if (adapter.myBalanceActivity.checkDataFlag()) {
                popString.add("去充值")
            } else if (adapter.mCanShareCoin) {
                popString.add("发云币")
            }

            val menu = BottomSelectPopupWindow(adapter.myBalanceActivity, popString)
            menu.setItemClickListener {
                // The clicked index is mapped back to its label, so each branch follows the list
                // just built rather than fixed positions.
                when (popString[it]) {
                    "余额明细" -> {
                        YjReportEvent.others()
                                .withPointId("27879")
                                .send()
                        adapter.myBalanceActivity.startActivity(Intent(adapter.myBalanceActivity, AccountDetailsActivity::class.java))
                    }
                    "提现" -> {
                        YjReportEvent.others()
                                .withPointId("27880")
                                .send()
                        ACTLaunch.getInstance().openCashPage()
                    }
                    "去充值" -> {
                        ACTLaunch.getInstance().openBalancePay()
                    }
                    "发云币" -> {
                        // Passes the balance as displayed, for example "12.50", or "0.00" when no
                        // account was loaded.
                        ACTLaunch.getInstance().openYunbiShareBalance(tvBalance.text.toString())
                    }
                }
            }
            menu.showAtLocation(adapter.myBalanceActivity.window.decorView, Gravity.BOTTOM, 0, 0)

            // The menu-open event is sent after the popup is shown.
            YjReportEvent.others()
                    .withPointId("27878")
                    .send()
        }

        /**
         * Reports the tap before opening the deal-in-progress page.
         */
        private fun openUserPage(view: View) {
            YjReportEvent.others()
                    .withPointId("27881")
                    .send()
            ACTUserLaunch.getInstance().openDealInProgress()
        }

    }
}
