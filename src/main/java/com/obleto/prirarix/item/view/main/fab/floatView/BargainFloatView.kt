/*
 * Floating bargain-activity icon built from one BargainIconBo; it counts as available only when
 * that bo is non-null. onViewCreated binds the views, loads images and sets a click that reports
 * and opens actUrl, then branches on joinStatus. For status 1 it shows progress text, starts a
 * countdown and starts a blink loop that alternates fades between the progress and countdown texts
 * every 3 seconds. For status 2 it shows the success icon, and for any other status the normal
 * icon, with both texts made invisible after 500 ms. The timer, blink runnable, the four
 * animations and the phase flag are fields that persist across calls. They are created only when
 * null and are cleared by cancelCountDown and resetAnimations.
 */
package com.obleto.prirarix.item.view.main.fab.floatView

import android.content.Context
import android.view.View
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.TextView
import com.prirarix.utils.GoHandler
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.DateUtils
import com.prirarix.yunjicore.utils.StringUtils
import com.prirarix.yunjicore.utils.YJCountDownTimer
import com.obleto.prirarix.item.R
import com.obleto.prirarix.personalized.auth.Authentication
import com.obleto.prirarix.personalized.bo.BargainIconBo
import com.obleto.prirarix.personalized.comm.ACTLaunch
import com.obleto.report.behavior.news.YjReportEvent

class BargainFloatView(private val bargainIconBo: BargainIconBo?) : AbstractFloatView() {

    private var iconView: ImageView? = null
    private var processText: TextView? = null
    private var downtimeText: TextView? = null
    private var statusView: ImageView? = null
    private var bottomGifView: ImageView? = null


    override fun isAvailable(): Boolean = bargainIconBo != null

    override fun getLayoutRes(): Int = R.layout.yj_item_layout_fab_icon_bargain

    override fun onViewCreated(context: Context, view: View) {
        // Throws NullPointerException when bargainIconBo is null, the same condition for which
        // isAvailable returns false.
        val bargainIconBo = bargainIconBo!!
        iconView = view.findViewById(R.id.yj_item_dobber_bargain_iv)
        processText = view.findViewById(R.id.yj_item_dobber_bargain_process_tv)
        downtimeText = view.findViewById(R.id.yj_item_dobber_bargain_downtime_tv)
        statusView = view.findViewById(R.id.yj_item_dobber_bargain_status_iv)
        bottomGifView = view.findViewById(R.id.yj_item_dobber_bargain_bottom_gifiv)
        bottomGifView?.let {
            ImageLoaderUtils.setLocalImage(R.drawable.dobber_bargain_bottom_gifiv, it)
        }


        iconView?.let {
            bargainIconBo.itemHomepageImg?.let { it1 ->
                ImageLoaderUtils.setImage(it1, it)
            }
        }

        CommonTools.setClickListener(view) { reportAndOpen(bargainIconBo) }

        // Always leaves countDownTimer null, so the null check further down creates a fresh timer
        // whenever restTime is positive.
        cancelCountDown()
        if (bargainIconBo.joinStatus == 1) {
            // Animations are created only when missing and are reused across calls; fillAfter
            // keeps each text at its end alpha between ticks.
            if (null == fadeOutFirst) {
                fadeOutFirst = AlphaAnimation(1f, 0f).also {
                    it.duration = 500
                    it.fillAfter = true
                }
            }
            if (null == fadeInFirst) {
                fadeInFirst = AlphaAnimation(0f, 1f).also {
                    it.duration = 500
                    it.fillAfter = true
                }
            }
            if (null == fadeInSecond) {
                fadeInSecond = AlphaAnimation(0f, 1f).also {
                    it.duration = 500
                    it.fillAfter = true
                }
            }
            if (null == fadeOutSecond) {
                fadeOutSecond = AlphaAnimation(1f, 0f).also {
                    it.duration = 500
                    it.fillAfter = true
                }
            }
            // Progress text priority: restNumText if non-empty, else processRatio formatted with
            // scale 2 between the fixed prefix and "%", else a fixed zero-percent text.
            if (bargainIconBo.restNumText.isNotEmpty()) {
                processText?.setText(bargainIconBo.restNumText)
            } else if (StringUtils.isNotEmptyObject(bargainIconBo.processRatio)) {
                processText?.setText(
                    "已砍" + CommonTools.formatWithScale(
                        2,
                        bargainIconBo.processRatio!!.toDouble()
                    ) + "%"
                )
            } else {
                processText?.setText("已砍0%")
            }



            // restTime is in seconds: for example 3725 gives a 3,725,000 ms timer ticking every
            // 1000 ms, and each tick divides the remaining milliseconds by 1000 and formats them
            // with formatSecondsAsHms.
            val restTime = bargainIconBo.restTime
            if (restTime <= 0) {
                downtimeText?.setText("00:00:00")
            } else if (null == countDownTimer) {
                countDownTimer = YJCountDownTimer(restTime * 1000, 1000L).also {
                    it.setOnCountDownListener(object : YJCountDownTimer.OnCountDownListener {
                        override fun onFinish() {
                            downtimeText?.setText("00:00:00")
                        }

                        override fun onTick(millisUntilFinished: Long) {
                            val downTime1 = DateUtils.formatSecondsAsHms(millisUntilFinished / 1000)
                            downtimeText?.setText(downTime1)
                        }
                    })
                    it.start()
                }
            }
            // The loop starts only when no blink runnable exists: the first tick comes after 300
            // ms, and blinkTick then reposts itself every 3000 ms.
            if (null == blinkRunnable) {
                blinkRunnable = Runnable { blinkTick(bargainIconBo) }
                GoHandler.getInstance().postDelayed(blinkRunnable, 300L)
            }


            GoHandler.getInstance().postDelayed({
                hideStatusIcon()
            }, 300)
        } else if (bargainIconBo.joinStatus == 2) {
            // Nulling blinkRunnable here stops blinkTick from reposting, so an earlier blink loop
            // ends after at most one more tick.
            resetAnimations()
            statusView?.setImageResource(R.drawable.dobber_bargain_success)
            GoHandler.getInstance().postDelayed({
                applySuccessState()
            }, 500)
        } else {
            resetAnimations()
            statusView?.setImageResource(R.drawable.dobber_bargain_normal)
            GoHandler.getInstance().postDelayed({
                applyIdleState()
            }, 500)
        }

    }

    private var countDownTimer: YJCountDownTimer? = null
    private var blinkRunnable: Runnable? = null
    private var fadeOutFirst: AlphaAnimation? = null
    private var fadeInSecond: AlphaAnimation? = null
    private var fadeOutSecond: AlphaAnimation? = null
    private var fadeInFirst: AlphaAnimation? = null
    /**
     * True means the next tick fades progress out and the countdown in. Example: at 300 ms the
     * progress fades out; at 3300 ms it fades back in while the countdown fades out.
     */
    private var showingFirstSet = true

    /**
     * Cancels and drops all four animations and clears them from both texts so no fillAfter alpha
     * remains, and resets the phase so a later status-1 pass starts with the first set.
     */
    private fun resetAnimations() {
        blinkRunnable = null
        fadeOutFirst?.cancel()
        fadeOutFirst = null
        fadeInFirst?.cancel()
        fadeInFirst = null
        fadeInSecond?.cancel()
        fadeInSecond = null
        fadeOutSecond?.cancel()
        fadeOutSecond = null
        processText?.clearAnimation()
        processText?.invalidate()
        downtimeText?.clearAnimation()
        downtimeText?.invalidate()
        showingFirstSet = true
    }

    private fun blinkTick(bargainIconBo: BargainIconBo) {
        // The toggle happens only when both texts exist and joinStatus is 1; the repost below runs
        // regardless while blinkRunnable is set.
        if (processText != null && downtimeText != null) {
            if (bargainIconBo.joinStatus == 1) {

                if (showingFirstSet) {
                    startFirstFade()
                } else {
                    startSecondFade()
                }

                showingFirstSet = !showingFirstSet
            }
        }

        blinkRunnable?.let {
            GoHandler.getInstance().postDelayed(
                it,
                3000L
            )
        }
    }

    private fun startFirstFade() {
        fadeOutFirst?.let { it1 -> processText?.startAnimation(it1) }
        fadeInFirst?.let { it1 -> downtimeText?.startAnimation(it1) }
    }

    private fun startSecondFade() {
        fadeInSecond?.let { it1 -> processText?.startAnimation(it1) }
        fadeOutSecond?.let { it1 -> downtimeText?.startAnimation(it1) }
    }

    /**
     * The timer is cancelled and its listener detached only if it is running, but the reference is
     * dropped in every case.
     */
    private fun cancelCountDown() {
        countDownTimer?.let {
            if (it.isRunning) {
                it.cancel()
                it.setOnCountDownListener(null)
            }
        }
        countDownTimer = null
    }

    private fun reportAndOpen(bargainIconBo: BargainIconBo) {
        val identType: String

        // Seller is checked first, so a user who is both seller and vip reports "shop".
        if (Authentication.instance.isSeller) {
            identType = "shop"
        } else if (Authentication.instance.isVip) {
            identType = "vip"
        } else {
            identType = "visitor"
        }

        YjReportEvent.others()
            .withPageId("10001")
            .withPointId("27988")
            .withIdentityType(identType)
            .send()

        // The report above is always sent, but a page opens only when actUrl is non-empty.
        if (StringUtils.isNotEmptyObject(bargainIconBo.actUrl)) {
            ACTLaunch.instance.openSubWebViewUrl(bargainIconBo.actUrl)
        }
    }

    private fun hideStatusIcon() {
        CommonTools.hideView(statusView)
    }

    /**
     * Both texts become invisible and the status icon, whose image was set in onViewCreated, is
     * shown.
     */
    private fun applySuccessState() {
        CommonTools.setInvisible(processText)
        CommonTools.setInvisible(downtimeText)
        CommonTools.showView(statusView)
    }

    private fun applyIdleState() {
        CommonTools.setInvisible(processText)
        CommonTools.setInvisible(downtimeText)
        CommonTools.showView(statusView)
    }
}
