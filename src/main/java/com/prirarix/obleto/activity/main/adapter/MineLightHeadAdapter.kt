/*
 * Shows a single header card in a vlayout list, either a seller or a boss progress card depending
 * on which progress object the presenter's member type carries. Binding fills a progress bar, a
 * "done / target" span, a help dialog on the name, and an info text built from a remind template.
 * A "countdown" token in the seller template is replaced every second by the remaining time from a
 * countdown timer. The adapter observes the fragment lifecycle to resume that timer after a pause
 * and to cancel it on destroy. When the time runs out, a MineFragment host reloads its data.
 */
package com.prirarix.obleto.activity.main.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.Html
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.utils.SpanUtils
import com.prirarix.obleto.R
import com.prirarix.obleto.activity.main.MineFragment
import com.prirarix.obleto.activity.main.contract.IMineHeadPresenter
import com.prirarix.obleto.utils.CompatLayoutHelper
import com.prirarix.yunjicore.dialog.YJDialog
import com.prirarix.yunjicore.kt.isEmpty2
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.DateUtils
import com.prirarix.yunjicore.utils.ResUtils
import com.prirarix.yunjicore.utils.StringUtils
import com.prirarix.yunjicore.utils.YJCountDownTimer
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder

class MineLightHeadAdapter(private val fragment: Fragment, private val presenter: IMineHeadPresenter) : DelegateAdapter.Adapter<ViewHolder>(), LifecycleObserver {

    init {
        // Registered in init, so the pause, resume and destroy handlers below follow the fragment
        // for as long as it lives.
        fragment.lifecycle.addObserver(this)
    }

    /**
     * Lazy caches the first value it reads, so a null context read before the fragment is attached
     * stays null.
     */
    private val contextLazy: Lazy<Context?> = lazy { fragment.context }
    private val hostContext get() = contextLazy.value
    /**
     * Loaded once per adapter and used for the numbers in the progress text.
     */
    private val typeface = Typeface.createFromAsset(Cxt.get().assets, "fonts/D-DIN-PRO-600-SemiBold.ttf")
    private var countDownTimer: YJCountDownTimer? = null
    /**
     * Wall-clock start of the current countdown, set only when binding starts a new countdown, so
     * every resume measures elapsed time from the original start.
     */
    private var startTime = 0L
    private var pauseTime = 0L
    /**
     * Full countdown length in milliseconds; zero means no seller countdown is active.
     */
    private var countdownTotal = 0L
    /**
     * Assigned on each bind and written by the timer callbacks, so startCountdown must not run
     * before the first bind.
     */
    private lateinit var jpTvInfo: TextView
    /**
     * Template whose "countdown" token is replaced by the formatted remaining time.
     */
    private var remindText: String = ""

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPause() {
        // Only checked for being above zero in onResume, marking that a pause has happened.
        pauseTime = System.currentTimeMillis()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onResume() {
        // Remaining time is the total minus wall-clock time since startTime. For example, with a
        // total of 60000 ms, a resume 45000 ms after the start restarts the timer with 15000 ms. A
        // resume after 70000 ms gives a remainder at or below zero, so the data is refreshed
        // instead.
        if (countDownTimer != null && countDownTimer?.isRunning != true && countdownTotal > 0 && pauseTime > 0) {
            // 倒计时任务执行中暂停
            val now = System.currentTimeMillis()
            val time = now - startTime
            val remain = countdownTotal - time
            if (remain <= 0) {
                refreshMineFragment()
            } else {
                startCountdown(remain)
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        countDownTimer?.cancel()
    }

    /**
     * Does nothing when the host is not a MineFragment.
     */
    private fun refreshMineFragment() {
        if (fragment is MineFragment) {
            fragment.refreshData(true)
        }
    }

    override fun getItemCount(): Int {
        // There is no row only when both progress values are empty by isEmpty2; otherwise there is
        // exactly one.
        return if (presenter.getMemberType()?.superBossProgress.isEmpty2() && presenter.getMemberType()?.process.isEmpty2()) 0 else 1
    }

    override fun getItemViewType(position: Int) = 10019

    override fun onCreateLayoutHelper(): LayoutHelper {
        return CompatLayoutHelper()
    }

    private fun startCountdown(time: Long) {
        // Returns without touching the timer when there is no template.
        if (StringUtils.isNullOrEmpty(remindText)) {
            return
        }
        val formatDurationDayHms = DateUtils.formatDurationDayHms(time)
        // Fills the text at once, so the remaining time shows before the first tick.
        jpTvInfo.text = remindText.replace("countdown", formatDurationDayHms)
        // Cancels the previous timer so only one timer writes to jpTvInfo.
        countDownTimer?.cancel()
        countDownTimer = YJCountDownTimer(time, 1000)
        countDownTimer?.setTickAlways(false)
        countDownTimer?.setOnCountDownListener(object : YJCountDownTimer.OnCountDownListener {
            override fun onTick(millisUntilFinished: Long) {
                if (StringUtils.isNotEmptyObject(remindText)) {
                    // A tick with nothing left triggers the refresh instead of showing a zero
                    // time.
                    if (millisUntilFinished > 0) {
                        jpTvInfo.text = remindText.replace("countdown",
                            DateUtils.formatDurationDayHms(millisUntilFinished))
                    } else refreshMineFragment()
                }
            }

            override fun onFinish() {
                refreshMineFragment()
            }
        })
        countDownTimer?.start()
    }

    /**
     * Zero stays zero; any other value is raised to at least total/100*6 using integer division.
     * With a total of 250 the floor is 12, so 5 becomes 12 and 100 stays 100. With a total of 99
     * the floor is 0, so the value is unchanged.
     */
    private fun computeProgress(total: Int, progress: Int): Int =
        if (progress == 0) progress else (total / 100 * 6).coerceAtLeast(progress)

    @SuppressLint("RtlHardcoded")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        jpTvInfo = holder.getView<TextView>(R.id.jp_tv_info)
        jpTvInfo.movementMethod = ScrollingMovementMethod.getInstance()
        val seller = presenter.getMemberType()?.process
        val boss = presenter.getMemberType()?.superBossProgress
        if (seller == null && boss == null) {
            return
        }
        if (hostContext == null) {
            return
        }
        // When both values are present, the boss card wins.
        val isSeller = boss == null
        // seller!! holds here because the check above ensures at least one value is non-null.
        remindText = if (isSeller) seller!!.newRemindText else boss!!.remindText
        val upText = if (isSeller) seller!!.upText else boss!!.titleText
        val popupText = if (isSeller) seller!!.popupText else boss!!.popupText
        val background = if (isSeller) R.drawable.ic_bg_light_seller else R.drawable.ic_bg_light_supper
        holder.convertView.setBackgroundResource(background)
        jpTvInfo.setTextColor(ResUtils.getColor(if (isSeller) R.color.color_AD7B17 else R.color.bg_FFECD7))
        holder.getView<TextView>(R.id.jp_tv_name).setTextColor(ResUtils.getColor(if (isSeller) R.color.bg_8b5d01 else R.color.white))
        holder.getView<TextView>(R.id.jp_tv_name).text = upText
        holder.getView<TextView>(R.id.jp_tv_name).setOnClickListener {
            YJDialog(hostContext!!)
                .setTitleText("考核说明")
                .setContentText(popupText)
                .setConfirmText("我知道了")
                .setContentGravity(Gravity.START)
                .setClickListener(object : YJDialog.OnDialagClickListener {
                    override fun onConfirmClick() {}
                    override fun onCancelClick() {}
                }).showWithStyle(YJDialog.Style.Style3)
        }
        (holder.getView(R.id.jp_progress) as ProgressBar?)?.apply {
            this.progressDrawable =
                if (isSeller) resources.getDrawable(R.drawable.mine_progress_jp_bar_2)
                else resources.getDrawable(R.drawable.mine_progress_jp_bar_3)
            // Any exception here, for example get(0) on an empty list, is only printed and leaves
            // the bar's earlier max and progress in place.
            try {
                this.max = if (isSeller) seller!!.targetRos?.get(0)?.target?.toDouble()?.toInt() ?: 0
                else boss!!.targetSales?.toDouble()?.toInt() ?: 0
                // max is assigned first, so computeProgress reads the new total.
                this.progress = computeProgress(this.max,
                    if (isSeller) seller!!.targetRos?.get(0)?.done?.toDouble()?.toInt() ?: 0
                    else boss!!.curSales?.toDouble()?.toInt() ?: 0)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        // getOrNull is used here, so an empty list yields empty text instead of throwing.
        val progressTotal = SpanUtils()
            .append(if (isSeller) seller?.targetRos?.getOrNull(0)?.done?.toString() ?: "" else boss?.curSales ?: "")
            .setFontSize(if (isSeller) 13 else 13, true)
            .setBold()
            .setTypeface(typeface)
            .setForegroundColor(
                ContextCompat.getColor(Cxt.get(), if (isSeller) R.color.bg_8b5d01 else R.color.bg_FFEB8B))
            .appendSpace(DpUtil.dp2px(3F))
            .append("/")
            .setFontSize(if (isSeller) 13 else 13, true)
            .setForegroundColor(
                ContextCompat.getColor(Cxt.get(), if (isSeller) R.color.bg_B0FFFFFF else R.color.bg_80FFFFFF))
            .appendSpace(DpUtil.dp2px(3F))
            .append(if (isSeller) seller?.targetRos?.getOrNull(0)?.target?.toString() ?: "" else boss?.targetSales ?: "")
            .setFontSize(if (isSeller) 13 else 13, true)
            .setBold()
            .setTypeface(typeface)
            .setForegroundColor(
                ContextCompat.getColor(Cxt.get(), if (isSeller) R.color.bg_B0FFFFFF else R.color.bg_80FFFFFF))
        holder.getView<TextView>(R.id.jp_progress_total).text = progressTotal.create()
        if (isSeller) {
            ResUtils.setRightDrawable(
                hostContext,
                holder.getView<TextView>(R.id.jp_tv_name),
                R.drawable.ic_what_seller,
                CommonTools.dpToPx(13),
                CommonTools.dpToPx(13)
            )
            // A template without the token is shown as-is; a template with the token is left for
            // the countdown to fill.
            if (remindText.isNotEmpty()) {
                if (!remindText.contains("countdown")) {
                    jpTvInfo.text = remindText
                }
            }
            // The timer restarts only when the countdown value differs from countdownTotal.
            // Rebinding with the same value, such as 3600000 twice, keeps the running timer and
            // its startTime.
            if (!seller?.countdown.isEmpty2()) {
                val condition = seller == null || seller.countdown == null || countdownTotal != seller.countdown?.toLong()
                if (condition) {
                    countdownTotal = seller?.countdown?.toLong() ?: 0
                    startTime = System.currentTimeMillis()
                    startCountdown(countdownTotal)
                }
            }
        } else {
            // Clearing countdownTotal stops onResume from resuming the seller timer, and makes a
            // later seller bind start it afresh.
            countDownTimer?.cancel()
            countdownTotal = 0
            // The boss template is rendered as HTML rather than through the countdown replacement.
            jpTvInfo.text = Html.fromHtml(remindText)
            ResUtils.setRightDrawable(
                hostContext,
                holder.getView<TextView>(R.id.jp_tv_name),
                R.drawable.ic_what_supper,
                CommonTools.dpToPx(13),
                CommonTools.dpToPx(13)
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflates the card layout with the fragment's current context.
        return ViewHolder.createViewHolder(fragment.context, parent, R.layout.item_mine_2022_jp)
    }

}
