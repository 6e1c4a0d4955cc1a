/*
 * Shows one carousel row in a vlayout list whenever the presenter's more-sale banner has entries,
 * with every entry inside that single row. On bind it compares the presenter's list with the list
 * the banner already holds and does nothing when they match. When they differ, it sends an
 * exposure report, wires the "more" button, and sets up or refills the banner's pages. It then
 * turns looping on or off by entry count. The page-change listener writes currentPosition, which
 * the "more" button's handler reads, so the button acts on the page currently shown. Handlers call
 * getMoreSaleBanner() when they fire, so they see the data as it is at click time.
 */
package com.prirarix.obleto.activity.main.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.alibaba.android.vlayout.layout.LinearLayoutHelper
import com.prirarix.utils.EmptyUtils
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.contract.IMinePresenter
import com.prirarix.obleto.bo.MoreSaleMoreAwardBannerBo
import com.prirarix.yunjicore.kt.hasSameOrderedElements
import com.prirarix.yunjicore.kt.setBottomMargin
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.view.convenientbanner.ConvenientBanner
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.report.behavior.news.YjReportEvent

class MineMoreSaleMoreAwardBannerAdapter(private val mContext: Context, private val mPresenter: IMinePresenter) :
    DelegateAdapter.Adapter<ViewHolder>() {

    /**
     * Index of the last selected page, written only by onPageSelected. It starts at 0, so before
     * any swipe the "more" button uses the first entry.
     */
    private var currentPosition = 0

    override fun getItemCount(): Int {
        // A null banner and a null list both count as 0. Three entries still give a count of 1,
        // because one banner row holds them all.
        val len = mPresenter.getMoreSaleBanner()?.data?.size ?: 0
        return if (len > 0) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        return 10025
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return LinearLayoutHelper();
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.createViewHolder(mContext, parent, R.layout.mine_more_sale_more_award_item_view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The code treats a null list from getDatas as a banner that has not been given pages yet.
        val banner = holder.getView<ConvenientBanner<MoreSaleMoreAwardBannerBo.ActivityInfoBean>>(R.id.banner_view)
        val datas = banner.getDatas()
        /// 数据未变化，则不进行刷新操作
        if (mPresenter.getMoreSaleBanner()!!.data.hasSameOrderedElements(datas)) {

        } else {
            banner.getViewPager()?.setBottomMargin(CommonTools.dpToPx(16))
            banner.setPointsBottomMargin(6)
            // Entry ids are joined with a comma after each one. For example, ids 7 and 9 give
            // "7,9,".
            val sb = StringBuilder("")
            for (mGetLiveStartingListBo in mPresenter.getMoreSaleBanner()!!.data) {
                sb.append(mGetLiveStartingListBo.activityId).append(",")
            }
            YjReportEvent.exposure().withPageId("10101").withPointId("32249").withActivityId(sb).send()
            CommonTools.setClickListener(holder.getView(R.id.tvMoreAct)) {
                try {
                    // If currentPosition is past the end of the current list, get throws and the
                    // catch below only prints it. Then no page opens and no click is reported.
                    val activityListUrl =
                        mPresenter.getMoreSaleBanner()?.data?.get(currentPosition)?.activityListUrl;
                    ACTLaunch.getInstance().openWebUrl(activityListUrl);
                    val yjReportEvent = YjReportEvent.clickList().withPageId("10101").withPointId("32253");
                    // The elvis binds before the comparison, so a missing list counts as size 0
                    // and fails the check.
                    if (currentPosition >= 0 && mPresenter.getMoreSaleBanner()?.data?.size ?: 0 > currentPosition) {
                        yjReportEvent.putValue("title",
                            mPresenter.getMoreSaleBanner()?.data?.get(currentPosition)?.rewardTitle ?: ""
                        )
                        yjReportEvent.withActivityId(
                            mPresenter.getMoreSaleBanner()?.data?.get(currentPosition)?.activityId ?: ""
                        )
                    }
                    yjReportEvent.send()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            if (datas == null) {
                // The pages get a copy of the presenter's list, so the later clear and addAll on
                // the banner's own list leave the presenter's list untouched.
                banner.setPages(
                    { BannerViewHolderCreator() },
                    ArrayList(mPresenter.getMoreSaleBanner()!!.data)
                )
                    .setPageIndicator(
                        intArrayOf(
                            R.drawable.oval_activity_banner_nomal, R.drawable.oval_activity_banner_checked
                        ), 4
                    )
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setOnItemClickListener { position ->
                        if (EmptyUtils.isNotEmpty(mPresenter.getMoreSaleBanner()!!.data[position].jumpValue)) {
                            val yjReportEvent =
                                YjReportEvent.clickBanner().withPageId("10101").withPointId("32251").putValue("title", mPresenter.getMoreSaleBanner()!!.data[position].rewardTitle)
                                    .withActivityId(mPresenter.getMoreSaleBanner()!!.data[position].activityId).putValue("jump_type", mPresenter.getMoreSaleBanner()!!.data[position].jumpType.toString())
                            // Type 1 parses jumpValue as an item id and records target_id. Type 2
                            // opens it as a web URL with no extra field. Every other type goes to
                            // openUrlOrSubject and records link_url.
                            when (mPresenter.getMoreSaleBanner()!!.data[position].jumpType) {
                                1 -> {
                                    ACTLaunch.getInstance().openItemDetailById(mPresenter.getMoreSaleBanner()!!.data[position].jumpValue.toInt())
                                    yjReportEvent.putValue("target_id", mPresenter.getMoreSaleBanner()!!.data[position].jumpValue)
                                }
                                2 -> {
                                    ACTLaunch.getInstance().openWebUrl(mPresenter.getMoreSaleBanner()!!.data[position].jumpValue)
                                }
                                else -> {
                                    ACTLaunch.getInstance().openUrlOrSubject(mPresenter.getMoreSaleBanner()!!.data[position].jumpValue)
                                    yjReportEvent.putValue("link_url", mPresenter.getMoreSaleBanner()!!.data[position].jumpValue)
                                }
                            }
                            yjReportEvent.send()
                        }
                    }
                // This listener is attached only in the first-setup branch. Later data changes
                // take the refill branch and keep this same listener.
                banner.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrollStateChanged(state: Int) {}
                    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
                    override fun onPageSelected(position: Int) {
                        currentPosition = position
                    }
                })
            } else {
                // The refill reuses the list instance the banner already holds, then notifies it.
                // No new page creator or click listener is installed.
                if (datas.isNotEmpty()) {
                    datas.clear()
                }
                datas.addAll(mPresenter.getMoreSaleBanner()!!.data)
                banner.notifyDataSetChanged()
            }
            // Looping is enabled only with two or more entries; one entry stays fixed. 5000 is
            // passed only when the banner is not turning yet.
            if (mPresenter.getMoreSaleBanner()!!.data.size > 1) {
                banner.setPointViewVisible(true)
                banner.setCanLoop(true)
                if (!banner.isTurning()) {
                    banner.startTurning(5000)
                }
            } else {
                banner.setPointViewVisible(false)
                banner.setCanLoop(false)
            }
        }
    }

}
