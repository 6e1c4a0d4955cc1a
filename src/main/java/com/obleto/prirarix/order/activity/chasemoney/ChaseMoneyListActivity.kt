/*
 * Shows a two-page list screen, with one ChaseMoneyListFragment per page, inside a swipe-back
 * activity. launch packs the tab index and three filter strings into the intent. initView reads
 * them back, builds both fragments with the same filters and wires the pager, the tab strip and
 * the tab-change reports. Later, onNewIntent reloads both fragments, while onResume and
 * onActivityResult hand payment handling to PayTools.
 */
package com.obleto.prirarix.order.activity.chasemoney

import android.app.Activity
import android.content.Intent
import androidx.viewpager.widget.ViewPager
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.view.NewTitleView
import com.obleto.prirarix.order.R
import com.obleto.prirarix.order.views.TabAdapter
import com.obleto.prirarix.personalized.base.YJSwipeBackActivity
import com.obleto.prirarix.personalized.utils.PayTools
import com.obleto.prirarix.personalized.view.ViewPagerTabView
import com.obleto.report.behavior.news.YjReportEvent

class ChaseMoneyListActivity : YJSwipeBackActivity() {
    /**
     * Holds the fragments in page order. Index 0 is built with label 1 and index 1 with label 2,
     * and onNewIntent reloads both.
     */
    private val fragments = mutableListOf<ChaseMoneyListFragment>()
    private lateinit var pager: ViewPager
    private lateinit var tabView: ViewPagerTabView
    private lateinit var adapter: TabAdapter

    override fun initView() {
        pager = findViewById(R.id.chasemoneyListPager)!!
        tabView = findViewById(R.id.tabView)!!

        NewTitleView(this@ChaseMoneyListActivity, "我的补款单") {
            exitWithReport(this)
        }.setBarBackgroundRes(R.color.white)
        val tabIndex = intent.getIntExtra("selectTabIndex", 0)
        val chaseNum = intent.getStringExtra("chaseNum") ?: ""
        val invoiceNum = intent.getStringExtra("invoiceNum") ?: ""
        val invoiceType = intent.getStringExtra("invoiceType") ?: ""
        fragments.add(ChaseMoneyListFragment.newInstance(1, chaseNum, invoiceNum, invoiceType))
        fragments.add(ChaseMoneyListFragment.newInstance(2, chaseNum, invoiceNum, invoiceType))
        // The limit equals the fragment count (2), so both pages stay attached while either one is
        // shown.
        pager.offscreenPageLimit = fragments.size
        adapter = TabAdapter(supportFragmentManager, fragments)
        pager.adapter = adapter
        tabView.setTabBackground(Cxt.getColor(R.color.white))
        tabView.setNeedInitScrollWith(false)
        tabView.setUpWith(pager)
        // Only tabIndex 2 opens the second page. Any other value, such as 0, 1 or 5, opens the
        // first, so the index follows the fragment labels rather than pager positions.
        pager.currentItem = if (tabIndex == 2) 1 else 0

        // The listener is added after currentItem is set, so the starting page sends no report.
        // Only later page changes do.
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Positions follow the fragments list. Position 0 is the label 1 page and position
                // 1 is the label 2 page. Any other position reports nothing.
                when (position) {
                    0 -> {
                        /**
                         * 统计tab切换点击行为
                         */
                        YjReportEvent.others().withPageId("80353")
                                .withPageName("我的追款单")
                                .withPointId("23111")
                                .withPointName("我的追款单_全部")
                                .send()
                    }
                    1 -> {
                        /**
                         * 统计tab切换点击行为
                         */
                        YjReportEvent.others().withPageId("80353")
                                .withPageName("我的追款单")
                                .withPointId("23112")
                                .withPointName("我的追款单_待处理")
                                .send()

                    }
                    else -> {
                    }
                }
            }
        })

    }

    /**
     * The incoming page and point ids are ignored and fixed ones are sent instead. When
     * extendValue is null, the two name entries are not added.
     */
    override fun pageLoad(pageId: String?, pointId: String?, extendValue: MutableMap<String, Any>?) {
        extendValue?.put("page_name", "我的追款单")
        extendValue?.put("point_name", "我的追款单_加载")
        super.pageLoad("page-80353", "23110", extendValue)
    }

    /**
     * 返回数据上报的方法
     */
    private fun exitWithReport(activity: ChaseMoneyListActivity) {
        // finish only schedules closing, so the report below still runs.
        activity.finish()
        /**
         * 统计返回行为
         */
        YjReportEvent.others().withPageId("80353")
                .withPageName("我的追款单")
                .withPointId("23109")
                .withPointName("我的追款单_返回")
                .send()
    }

    override fun setLayoutId(): Int = R.layout.yj_order_act_chasemoney_list

    /**
     * Only reloads the fragments. The new intent's extras are not read, so each page keeps its
     * original label and filters.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        for (i in fragments.indices) {
            fragments[i].lazyLoad()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs every time the activity comes back to the foreground.
        PayTools.checkWxPayResult(null)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is handed to PayTools, whatever its request code.
        PayTools.handlePayActivityResult(activity, requestCode, resultCode, data)
    }

    companion object {
        @JvmStatic
        fun launch(activity: Activity, selectTabIndex: Int, chaseNum: String, invoiceNum: String, invoiceType: String) {
            val intent = Intent(activity, ChaseMoneyListActivity::class.java)
            // These extra keys must match the ones initView reads. A missing string extra falls
            // back to an empty string there.
            intent.putExtra("selectTabIndex", selectTabIndex)
            intent.putExtra("chaseNum", chaseNum)
            intent.putExtra("invoiceNum", invoiceNum)
            intent.putExtra("invoiceType", invoiceType)
            activity.startActivity(intent)
        }
    }
}
