/*
 * Builds and fills the header of a yunbi share detail screen. The constructor inflates a layout,
 * looks up its child views and shrinks the top strip; bindShareDetail then writes the share's
 * name, avatar, message, coin amount and people count into them. The isSelfShare flag is fixed at
 * construction; it switches several texts and hides the history link on the user's own share. When
 * the share's type is 2 and countDown is positive, a one-second CountDownTimer held in
 * countDownTimer rewrites the deadline text until time runs out.
 */
package com.obleto.prirarix.market.activity.yunbi.view

import android.app.Activity
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.utils.CollectionUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.DateUtils
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.utils.StringUtils
import com.obleto.prirarix.market.R
import com.obleto.prirarix.market.activity.yunbi.YunBiDetailActivity
import com.obleto.prirarix.market.entitys.YunBiShareDetailInfo

class YunBiShareDetailHeadView(mActivity: Activity, isSelfShare: Boolean) {

    var activity :Activity = mActivity
    var isSelfShare = isSelfShare
    /**
     * Set once in init and exposed through getRootView; it stays null if inflation returns
     * nothing.
     */
    private var rootView: View? = null
    var shareDetailInfo: YunBiShareDetailInfo? = null
    private var countDownTimer: CountDownTimer? = null

    var topLayout :LinearLayout?=null

    var avatarView:ImageView ?=null
    var nameView:TextView?=null
    var describeView:TextView?=null

    var moneyPrefixView:TextView?=null
    var moneyView:TextView?=null
    var historyView:TextView?=null

    var countView:TextView?=null
    var deadEndTimeView:TextView?=null

    fun getRootView(): View? {
        return rootView
    }

    init {
        // Inflated with a null parent, so the view is not attached here; the caller must add
        // getRootView() to its own container.
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.yj_market_item_yunbi_head, null)

        // If inflation gave nothing, every view field stays null, and the null checks in the bind
        // methods then skip each write.
        if (rootView != null) {
            topLayout= rootView!!.findViewById(R.id.top_layout)

            avatarView = rootView!!.findViewById<ImageView>(R.id.ivAvatar)
            nameView = rootView!!.findViewById<TextView>(R.id.tv_share_name)
            describeView = rootView!!.findViewById<TextView>(R.id.tv_share_describe)

            moneyPrefixView = rootView!!.findViewById<TextView>(R.id.tv_share_money_prefix)
            moneyView = rootView!!.findViewById<TextView>(R.id.tv_share_money)
            historyView = rootView!!.findViewById<TextView>(R.id.tv_share_history)

            countView= rootView!!.findViewById<TextView>(R.id.tv_share_count)
            deadEndTimeView= rootView!!.findViewById<TextView>(R.id.tv_dead_end_time)
            adjustHeaderHeight()
        }
    }

    //调整了头部的高度
    private fun adjustHeaderHeight() {
        val lp = topLayout?.layoutParams
        if (lp != null) {
            // Forces the strip to 40dp in pixels for this activity's screen density, e.g. 120 px
            // at density 3. The background below is set even when there are no layout params.
            lp.height = PhoneUtils.dpToPx(activity, 40f)
        }
        topLayout?.setBackgroundResource(R.drawable.icon_yunbi_head_bg_small)
    }

    fun bindShareDetail(shareDetailInfo: YunBiShareDetailInfo?) {
        // A null info is ignored, so the views and the stored shareDetailInfo keep whatever the
        // last bind put there.
        if (shareDetailInfo == null) return
        this.shareDetailInfo = shareDetailInfo
        bindAvatarAndName(shareDetailInfo)
        bindMoneyInfo(shareDetailInfo)
        bindCountInfo(shareDetailInfo)
    }

    fun bindAvatarAndName(shareDetailInfo: YunBiShareDetailInfo) {
        // Another user's share formats their nickName into the string; the user's own share uses a
        // fixed string.
        val name = if (isSelfShare) Cxt.getStr(R.string.yj_market_yunbi_share_my_self) else Cxt.getStr(
            R.string.yj_market_yunbi_share_other,
            shareDetailInfo.nickName
        )
        if (nameView != null) nameView!!.text = name
        ImageLoaderUtils.setImageCircle(shareDetailInfo.headUrl, avatarView, R.drawable.icon_new2018cirle)

        if (historyView != null) {
            historyView!!.visibility = if (isSelfShare) View.GONE else View.VISIBLE
        }

        if(historyView !=null) {
            // The listener is attached even when the link is hidden for the user's own share; a
            // tap opens YunBiDetailActivity with 4.
            historyView!!.setOnClickListener { view  -> YunBiDetailActivity.start(view.context, 4) }
        }
    }

    fun bindMoneyInfo(shareDetailInfo: YunBiShareDetailInfo) {
        if (describeView != null) describeView!!.text = shareDetailInfo.shareContent
        if (moneyPrefixView != null) moneyPrefixView!!.text =
            if (isSelfShare) Cxt.getStr(R.string.gong) else Cxt.getStr(
                R.string.plus
            )
        // Falls back to "0" when StringUtils.isNotEmptyObject rejects the coin value, so the
        // amount view never shows an empty text.
        var coinValue = "0"
        if (StringUtils.isNotEmptyObject(shareDetailInfo.coinValue)) {
            coinValue = CommonTools.formatDecimal(shareDetailInfo.coinValue)
        }
        if (moneyView != null) moneyView!!.text = coinValue
    }

    fun bindCountInfo(shareDetailInfo: YunBiShareDetailInfo) {
        var countStr = Cxt.getStr(
            R.string.yj_market_yunbi_share_people_count,
            shareDetailInfo.countPeople, shareDetailInfo.totalCount
        )

        // The status suffix is skipped only for type 2 with an empty dataList. In that case just
        // the people count is shown. Types other than 1, 2 and 3 add nothing either way.
        if (!CollectionUtils.isEmpty(shareDetailInfo.dataList) || shareDetailInfo.type != 2) {
            when (shareDetailInfo.type) {
                1 -> countStr += "," + Cxt.getStr(R.string.yj_market_yunbi_share_finish)
                2 -> {
                    countStr += "," + Cxt.getStr(
                        R.string.yj_market_yunbi_share_total_count,
                        CommonTools.formatDecimal(shareDetailInfo.drawValue)
                    )
                }
                3 -> {
                    countStr += if (isSelfShare) "," + Cxt.getStr(
                        R.string.yj_market_yunbi_share_time_out_self
                    ) else "," + Cxt.getStr(
                        R.string.yj_market_yunbi_share_time_out
                    )
                }
            }
        }
        if (countView != null) countView!!.text = countStr
        // Only an active share (type 2 with time left) shows the deadline and starts the timer;
        // every other case hides the deadline view.
        if (shareDetailInfo.type == 2 && shareDetailInfo.countDown> 0) {//领取中
            if (deadEndTimeView != null) deadEndTimeView!!.visibility = View.VISIBLE
            startCountDown(shareDetailInfo)
        }else{
            if (deadEndTimeView != null) deadEndTimeView!!.visibility = View.GONE
        }
    }

    fun startCountDown(shareDetailInfo: YunBiShareDetailInfo) {
        // Any running timer is cancelled, and a new one is built from the current countDown.
        countDownTimer?.cancel()
        run {
            // countDown is used as total milliseconds with 1000 ms ticks. For 90000, onTick shows
            // the remaining time formatted as hours, minutes and seconds about once a second, and
            // onFinish then shows the over text.
            countDownTimer = object : CountDownTimer(shareDetailInfo.countDown, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    deadEndTimeView?.text = Cxt.getStr(
                        R.string.yj_market_yunbi_share_count_down,
                        DateUtils.formatHoursMinutesSeconds(millisUntilFinished)
                    )
                }

                override fun onFinish() {
                    deadEndTimeView?.text = Cxt.getStr(R.string.yj_market_get_over)
                }
            }
        }

        countDownTimer!!.start()
    }

    //设置头部是否可见
    fun setHeadVisible(isVisible:Boolean){
        // INVISIBLE rather than GONE keeps the header's space in the layout while hiding it.
        getRootView()?.visibility= if(isVisible) View.VISIBLE else View.INVISIBLE
    }
}
