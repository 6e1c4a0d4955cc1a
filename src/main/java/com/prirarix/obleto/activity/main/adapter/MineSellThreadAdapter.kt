/*
 * Shows one seller dashboard row with two panels, member statistics and shared-item footprints,
 * filled from the presenter's getShopSellLine(). The row appears only for sellers whose line is
 * present, has enabled other than 0, and has at least one of its two panels. Each bind sends an
 * exposure report. It fills or hides each panel and sets click handlers that read their URLs when
 * clicked. For the member panel, initHV waits until layout is done, then measures the "today"
 * increment texts. It keeps them inline only if both fit, and otherwise swaps both to the
 * alternate views.
 */
package com.prirarix.obleto.activity.main.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.prirarix.utils.EmptyUtils
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.contract.IMinePresenter
import com.prirarix.obleto.utils.CompatLayoutHelper
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.personalized.BoHelp
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.UserConsumerCardInfoResp
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.report.behavior.news.YjReportEvent

class MineSellThreadAdapter(private val mContext: Context, private val mPresenter: IMinePresenter) :
    DelegateAdapter.Adapter<ViewHolder>() {
    override fun getItemCount(): Int {
        // All the conditions must hold. For example, a seller whose line has enabled 0 gets no row
        // even when both panels have data.
        return if (Authentication.getInstance().isSeller() && mPresenter.getShopSellLine() != null &&
            (mPresenter.getShopSellLine()?.enabled != 0) &&
            (mPresenter.getShopSellLine()?.shopConsumer != null || mPresenter.getShopSellLine()?.shopTrack != null)
        ) {
            1
        } else 0
    }

    override fun getItemViewType(position: Int): Int {
        return 10023
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return CompatLayoutHelper()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.createViewHolder(mContext, parent, R.layout.item_mine_sell_thread)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val myCustomer = holder.getView<View>(R.id.myCustomer)
        val customerMonLayout = holder.getView<ViewGroup>(R.id.customerMonLayout)
        // These views are fetched as nullable, and every write to them uses a safe call.
        val tvMyCustomerK = holder.getView<TextView?>(R.id.tvMyCustomerK)
        val tvTotalCustomerV = holder.getView<TextView?>(R.id.tvTotalCustomerV)
        val tvTotalTodayV = holder.getView<TextView?>(R.id.tvTotalTodayV)
        val tvActiveV = holder.getView<TextView?>(R.id.tvActiveV)
        val tvActiveRise = holder.getView<TextView?>(R.id.tvActiveRise)
        val tvActiveRiseV = holder.getView<TextView?>(R.id.tvActiveRiseV)
        val tvMonBuyV = holder.getView<TextView?>(R.id.tvMonBuyV)
        val tvBuyRise = holder.getView<TextView?>(R.id.tvBuyRise)
        val tvBuyRiseV = holder.getView<TextView?>(R.id.tvBuyRiseV)
        val shopConsumer = mPresenter.getShopSellLine()?.shopConsumer
        val shopTrack = mPresenter.getShopSellLine()?.shopTrack


        // Sent on every bind, unlike the banner adapter, which reports only when its data changes.
        // The aggregate member type is sent as a string.
        YjReportEvent.exposure().withPageId("10101").withPointId("30520")
            .putValue("member_type", BoHelp.getInstance().getShopSummaryBo().getAggregateMemberType().toString()).send()

        //商家会员数据面板
        if (shopConsumer == null) {
            // GONE removes the whole member panel from the layout when there is no consumer data.
            myCustomer.visibility = View.GONE
        } else {
            myCustomer.visibility = View.VISIBLE
            tvMyCustomerK?.text = shopConsumer.title
            tvTotalCustomerV?.text = shopConsumer.totalFollowerCount.toString()
            tvTotalTodayV?.text = "今日+" + shopConsumer.todayFollowerCount
            tvActiveV?.text = shopConsumer.totalActiveCount.toString()
            // Each increment is written to both its inline view and its alternate view with the
            // same text, for example "今日+5" for a count of 5. Whichever one initHV leaves visible
            // shows the same content.
            tvActiveRise?.text = "今日+" + shopConsumer.todayActiveCount
            tvActiveRiseV?.text = "今日+" + shopConsumer.todayActiveCount
            tvMonBuyV?.text = shopConsumer.totalOrderCount.toString()
            tvBuyRise?.text = "今日+" + shopConsumer.todayOrderCount
            tvBuyRiseV?.text = "今日+" + shopConsumer.todayOrderCount
            // The switch between inline and alternate views needs all four views. If any is
            // absent, their visibility stays as the layout defines it.
            if (tvActiveRise != null && tvBuyRise != null && tvActiveRiseV != null && tvBuyRiseV != null) {
                initHV(customerMonLayout, tvActiveRise, shopConsumer, tvBuyRise, tvActiveRiseV, tvBuyRiseV)
            }
        }
        //商家分享足迹
        val shareTrace = holder.getView<View>(R.id.shareTrace)
        val tvTitleShareTrace = holder.getView<TextView?>(R.id.tvTitleShareTrace)
        val shareItemNone = holder.getView<TextView>(R.id.share_item_none)
        val shareItem1 = holder.getView<View>(R.id.shareItem1)
        val shareItem2 = holder.getView<View>(R.id.shareItem2)
        val itemImg1 = holder.getView<ImageView?>(R.id.itemImg1)
        val itemDes1 = holder.getView<TextView?>(R.id.itemDes1)
        val itemScan1 = holder.getView<TextView?>(R.id.itemScan1)
        val itemImg2 = holder.getView<ImageView?>(R.id.itemImg2)
        val itemDes2 = holder.getView<TextView?>(R.id.itemDes2)
        val itemScan2 = holder.getView<TextView?>(R.id.itemScan2)

        // With no track data the title is set to null, which leaves the view empty.
        tvTitleShareTrace?.text = shopTrack?.title

        // Only the first two footprint entries are shown. Entries after the second are ignored.
        if (shopTrack != null && !EmptyUtils.isEmpty(shopTrack.shareTrackingTopInfoList)) {
            shareItemNone.visibility = View.GONE
            shareItem1.visibility = View.VISIBLE
            ImageLoaderUtils.loadRoundInto(
                mContext,
                shopTrack.shareTrackingTopInfoList[0].itemImg ?: "",
                CommonTools.dpToPx(2),
                R.drawable.placeholde_square,
                itemImg1
            )
            itemDes1?.text = shopTrack.shareTrackingTopInfoList[0].itemName
            itemScan1?.text = shopTrack.shareTrackingTopInfoList[0].itemSubtitle

            if (shopTrack.shareTrackingTopInfoList.size > 1) {
                shareItem2.visibility = View.VISIBLE
                ImageLoaderUtils.loadRoundInto(
                    mContext,
                    shopTrack.shareTrackingTopInfoList[1].itemImg ?: "",
                    CommonTools.dpToPx(2),
                    R.drawable.placeholde_square,
                    itemImg2
                )
                itemDes2?.text = shopTrack.shareTrackingTopInfoList[1].itemName
                itemScan2?.text = shopTrack.shareTrackingTopInfoList[1].itemSubtitle
            } else {
                // INVISIBLE keeps the second slot's space, so the first item does not shift when
                // only one entry exists.
                shareItem2.visibility = View.INVISIBLE
            }
        } else {
            // With no track data or an empty list, the placeholder text shows. Both item slots
            // hide but still take up space.
            shareItemNone.visibility = View.VISIBLE
            shareItem1.visibility = View.INVISIBLE
            shareItem2.visibility = View.INVISIBLE
        }

        // Both click handlers are set again on every bind. They read their URL when clicked, and a
        // null or empty URL opens nothing and sends no report.
        holder.setOnClickListener(R.id.myCustomer, View.OnClickListener {
            val data: String? = mPresenter.getShopSellLine()?.shopConsumerUrl
            if (EmptyUtils.isNotEmpty(data)) {
                ACTLaunch.getInstance().openWebUrl(data)
                YjReportEvent.clickList().withPageId("10101").withPointId("30523")
                    .putValue("member_type", BoHelp.getInstance().getShopSummaryBo().getAggregateMemberType().toString()).send()
            }
        })
        // Same flow as the member panel, but for the footprint URL and its own report point.
        holder.setOnClickListener(R.id.shareTrace, View.OnClickListener {
            val data: String? = mPresenter.getShopSellLine()?.shopTrackUrl
            if (EmptyUtils.isNotEmpty(data)) {
                ACTLaunch.getInstance().openWebUrl(data)
                YjReportEvent.clickList().withPageId("10101").withPointId("30522")
                    .putValue("member_type", BoHelp.getInstance().getShopSummaryBo().getAggregateMemberType().toString()).send()
            }
        })
    }

    private fun initHV(
        customerMonLayout: ViewGroup,
        tvActiveRise: TextView,
        shopConsumer: UserConsumerCardInfoResp.ShopConsumer,
        tvBuyRise: TextView,
        tvActiveRiseV: TextView,
        tvBuyRiseV: TextView
    ) {
        // View widths are known only after layout, so the check waits for a global layout pass.
        // The listener removes itself first, so each call to initHV runs the check once.
        customerMonLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                customerMonLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val activeTextWidth = tvActiveRise.paint.measureText("今日+" + shopConsumer.todayActiveCount)
                // These measure the same strings written in onBindViewHolder. If tvActiveRise is
                // 100px wide and its text measures 80px, it fits. Both texts must fit, by a strict
                // greater-than, or both pairs switch together. A view left GONE by an earlier pass
                // measures 0 wide, so the check then fails and the alternate views stay shown.
                val orderTextWidth = tvBuyRise.paint.measureText("今日+" + shopConsumer.todayOrderCount)
                // 两个增量文字都放得下时显示同行样式，否则切换到另一组视图
                if (tvActiveRise.width > activeTextWidth && tvBuyRise.width > orderTextWidth) {
                    tvActiveRise.visibility = View.VISIBLE
                    tvActiveRiseV.visibility = View.GONE
                    tvBuyRise.visibility = View.VISIBLE
                    tvBuyRiseV.visibility = View.GONE
                } else {
                    tvActiveRise.visibility = View.GONE
                    tvActiveRiseV.visibility = View.VISIBLE
                    tvBuyRise.visibility = View.GONE
                    tvBuyRiseV.visibility = View.VISIBLE
                }
            }
        })
    }
}
