/*
 * A ConstraintLayout bubble shows a gift-bag offer. setGiftBagData fills a prefix text, a middle
 * row of generated TextViews and a suffix. It starts a countdown when a single reward still has
 * time left. It stores the Data on the go button's tag, which onGoClick reads to either request
 * reward data (status 1) or open a link (status 2). Reward results arrive through a LiveData
 * observer registered once against the host FragmentActivity and are cleared by release. showPage
 * is read when setGiftBagData runs, so it should be set before that call.
 */
package com.obleto.prirarix.personalized.view.bubble

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.getListItemOrDefault
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.setMarginsDp
import com.prirarix.yunjicore.kt.sizeAfterOffset
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.DateUtils
import com.prirarix.yunjicore.utils.StringUtils
import com.prirarix.yunjicore.utils.YJCountDownTimer
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.prirarix.personalized.view.bubble.bo.GiftBagBubbleBo
import com.obleto.prirarix.personalized.view.bubble.bo.GiftBagRewardBo
import com.obleto.prirarix.personalized.view.bubble.data.GiftBagViewModel
import com.obleto.report.behavior.news.YjReportEvent

class GiftBagBubbleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defaultStyle: Int = 0) :
    ConstraintLayout(context, attrs, defaultStyle) {

    private lateinit var prefixTv: TextView
    private lateinit var suffixTv: TextView
    private lateinit var midContainer: LinearLayout
    private lateinit var goBtn: TextView
    private lateinit var bubbleBackground: ImageView
    private var countDownTimer: YJCountDownTimer? = null
    /**
     * Copied from the last data; setGiftBagData uses 1 for the not-yet-received layout, and the
     * value is passed to saveCloseTime when the bubble closes.
     */
    private var receiveStatus = 0
    /**
     * String form of data.redId, sent as the activity id in every report.
     */
    private var redId: String? = null
    /**
     * Non-null once observation is registered, so repeated go taps do not add a second observer;
     * release sets it back to null.
     */
    private var rewardObserver: Observer<GiftBagRewardBo>? = null

    /**
     * Page 1 enables reward-chip clicks and the button-text rule, page 3 has its own button rule,
     * and reports pick ids by comparing with 1.
     */
    var showPage: Int = 0

    init {
        inflate(context, R.layout.view_bubble_gift_bag, this)

        prefixTv = findViewById(R.id.prefix_tv)
        suffixTv = findViewById(R.id.suffix_tv)
        midContainer = findViewById(R.id.mid_container)
        goBtn = findViewById(R.id.go_btn)
        bubbleBackground = findViewById(R.id.bubble_background)
        // Safe call: the layout may have no close button.
        findViewById<View>(R.id.close_btn)?.setOnClickListener(::onCloseClick)
        ViewModifyUtils.bindThrottledClick(goBtn, ::onGoClick)
        setOnClickListener(::onBubbleClick)
    }

    /**
     * The close time is saved with the current status and page before the bubble is dismissed.
     */
    private fun onCloseClick(view: View) {
        GiftBagBubbleHelper.saveCloseTime(receiveStatus, showPage)
        GiftBagBubbleHelper.dismiss(showPage)
    }

    private fun onGoClick(view: View) {
        // The tag is set only when the go button is shown; a null or foreign tag makes the tap do
        // nothing.
        view.tag.let {
            if (it !is GiftBagBubbleBo.Data) {
                return
            }
            // Only statuses 1 and 2 act; any other value ignores the tap.
            when (it.receiveStatus) {
                1 -> {
                    observeRewards()
                    reportClick(if (showPage == 1) "28242" else "28244", redId)
                }
                2 -> {
                    performJump(it.linkType, it.linkValue)
                }
            }
        }
    }

    // Intercepts clicks on the bubble body
    private fun onBubbleClick(view: View) {

    }

    /**
     * Bound only to reward chips on page 1; opens the reward page with no reward data.
     */
    private fun onOpenClick(view: View) {
        try {
            ACTLaunch.getInstance().openV2Reward(Cxt.getActivity(view), null, showPage)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        reportClick("28243", redId)
    }

    private fun performJump(jumpType: Int, jumpValue: String?) {
        try {
            when (jumpType) {
                // A null value opens id 0; a non-numeric value throws NumberFormatException, which
                // the catch below swallows, so no click is reported.
                1 -> ACTLaunch.getInstance().openItemDetailById(jumpValue?.toInt() ?: 0)
                2 -> ACTLaunch.getInstance().openSpecialTopicById(jumpValue)
                3 -> ACTLaunch.getInstance().openWebUrl(jumpValue)
                4 -> {
                    val msg = Cxt.getStr(R.string.giftbag_go_toast_hint)
                    ACTLaunch.getInstance().openFragmentByAuth(msg)
                }
            }
            // Reached only if the launch did not throw; an unknown jumpType still reports the
            // click.
            reportClick("28243", redId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The first call registers the observer and every call requests a fresh load. If the host is
     * not a FragmentActivity, the cast throws before loadRewardData and the catch swallows it.
     */
    private fun observeRewards() {
        try {
            val act = Cxt.getActivity(this)
            GiftBagViewModel.obtainRepository(act)?.let {
                if (rewardObserver == null) {
                    rewardObserver = Observer { onRewardLoaded(act, it) }
                    it.rewardData.observe(act as FragmentActivity, rewardObserver!!)
                }
                it.loadRewardData()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Success needs errorCode exactly 0; a null result takes the failure path with the default
     * fail message.
     */
    private fun onRewardLoaded(act: Activity?, bo: GiftBagRewardBo?) {
        val errMsg = bo?.errorMessage ?: Cxt.getStr(R.string.giftbag_receive_fail)
        if (bo?.errorCode == 0) {
            try {
                ACTLaunch.getInstance().openV2Reward(act, bo, showPage)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            GiftBagBubbleHelper.dismiss()
        } else {
            GiftBagBubbleHelper.saveCloseTime(receiveStatus, showPage)
            CommonTools.showGlobalToastMessage(errMsg)
            GiftBagBubbleHelper.dismiss(showPage)
        }
    }

    fun setGiftBagData(data: GiftBagBubbleBo.Data) {
        ImageLoaderUtils.loadImg(data.bubbleBackground, bubbleBackground, R.drawable.ic_gift_bag_red_bg)
        receiveStatus = data.receiveStatus
        redId = data.redId.toString()
        reportExpose()
        // Clearing the row and cancelling the old timer keeps repeated calls from stacking chips
        // or timers.
        midContainer.removeAllViews()
        countDownTimer?.cancel()

        if (data.receiveStatus == 1) {
            prefixTv.text = context.getString(R.string.giftbag_no_receive_prefix)
            // -2 is WRAP_CONTENT for both width and height.
            val params = LinearLayout.LayoutParams(-2, -2)
            val tv = TextView(context)
            tv.paint?.isFakeBoldText = true//设置粗体

            tv.setSingleLine(true)
            tv.ellipsize = TextUtils.TruncateAt.END
            tv.maxWidth = ViewModifyUtils.scaleValueWithDesign(180)
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
            tv.setTextColor(Cxt.getColor(R.color.c_FFF5CD))
            tv.text = data.giftText ?: ""
            midContainer.addView(tv, params)

            suffixTv.text = context.getString(R.string.giftbag_no_receive_suffix)
            ViewModifyUtils.setVisibility(suffixTv, View.VISIBLE)
        } else {
            prefixTv.text = data.giftText ?: ""

            // index counts skipped items too. If item 0 has empty rewardInfo, the chip for item 1
            // still gets the 4dp left margin.
            data.giftBubbleROS?.forEachIndexed { index, item ->
                if (item.rewardInfo.isNotEmpty()) {
                    val params = LinearLayout.LayoutParams(-2, -2)
                    val tv = TextView(context)
                    tv.paint?.isFakeBoldText = true//设置粗体

                    tv.setSingleLine(true)
                    tv.ellipsize = TextUtils.TruncateAt.END
                    tv.maxWidth = ViewModifyUtils.scaleValueWithDesign(100)
                    if (index != 0) {
                        params.leftMargin = DpUtil.dp2px(4f)
                    }
                    tv.setTextColor(Cxt.getColor(R.color.c_FFF5CD))
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f)
                    tv.text = item.rewardInfo ?: ""
                    tv.background = ShapeBuilder().corner(10f).stroke(R.color.c_FFF5CD, 1f).build()
                    tv.setMarginsDp(8, 5, 8, 5)
                    if (showPage == 1) {
                        ViewModifyUtils.bindThrottledClick(tv, ::onOpenClick)
                    }
                    midContainer.addView(tv, params)
                }
            }

            // The countdown uses only the first entry and runs for the gap between that entry's
            // endTime and currentTime fields.
            val currentEntity = data.giftBubbleROS.getListItemOrDefault(0)
            // Example: currentTime 1000 and endTime 61000 give offset 60000 ms, ticking every 100
            // ms. Equal or reversed times hide the suffix instead.
            if (data.giftBubbleROS.sizeAfterOffset() == 1 && currentEntity != null && currentEntity.currentTime < currentEntity.endTime) {
                val offset = currentEntity.endTime - currentEntity.currentTime
                ViewModifyUtils.setVisibility(suffixTv, View.VISIBLE)
                countDownTimer?.cancel()
                countDownTimer = object : YJCountDownTimer(offset, 100) {
                    override fun onFinish() {
                        // On expiry the text is cleared and the bubble is dismissed for this page.
                        suffixTv.text = ""
                        GiftBagBubbleHelper.dismiss(showPage)
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        val countDown = DateUtils.formatDurationWithMillis(millisUntilFinished)
                        // A blank formatted duration leaves the previous suffix text in place.
                        if (StringUtils.isNullOrEmpty(countDown)) {
                            return
                        }

                        suffixTv.text = countDown + Cxt.getStr(R.string.giftbag_receive_suffix)
                    }
                }
                countDownTimer?.start()
            } else {
                ViewModifyUtils.setVisibility(suffixTv, View.GONE)
            }
        }

        // Page 1 needs non-empty buttonText; page 3 needs status 1 whatever the text. Example:
        // page 3 with status 2 hides the button.
        val showGoBtn =
            (showPage == 1 && data.buttonText.isNotEmpty()) || (showPage == 3 && data.receiveStatus == 1)
        if (showGoBtn) {
            // onGoClick reads the data back from this tag.
            goBtn.tag = data
            ViewModifyUtils.setVisibility(goBtn, View.VISIBLE)
            goBtn.text = data.buttonText
        } else {
            ViewModifyUtils.setVisibility(goBtn, View.GONE)
        }
    }


    fun release() {
        countDownTimer?.cancel()
        // Removes every observer the owner has on rewardData, not only rewardObserver.
        GiftBagViewModel.obtainRepository(Cxt.getActivity(this)) { repository, owner ->
            repository.rewardData.removeObservers(owner)
        }
        // Resetting lets a later observeRewards register again.
        rewardObserver = null
        countDownTimer = null
    }

    /**
     * Page 1 reports under page id "10001", and every other page uses "10023".
     */
    private fun reportClick(pointId: String?, activityId: String?) {
        YjReportEvent.others()
            .withPageId(if (showPage == 1) "10001" else "10023")
            .withPointId(pointId)
            .withActivityId(activityId)
            .send()
    }

    private fun reportExpose() {
        YjReportEvent.exposure()
            .withPageId(if (showPage == 1) "10001" else "10023")
            .withPointId(if (showPage == 1) "28358" else "28359")
            .withActivityId(redId)
            .send()
    }
}
