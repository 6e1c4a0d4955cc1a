/*
 * Floating vote badge in a live room that behaves differently for the host (anchor) and for
 * viewers. For the anchor, a tap asks to confirm ending the vote. For a viewer, a tap opens a
 * VotingDialog that also receives vote data, head count and the countdown title. The badge state
 * lives in voteBo, which the data binding displays. A timer counts down to the vote's end, then
 * hides the view and closes the dialog. liveId and consumerId must be set before
 * setIsAnchor(false), because the dialog copies them when it is created.
 */
package com.obleto.live.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.dialog.YJDialog
import com.prirarix.yunjicore.utils.CommonTools
import com.obleto.found.R
import com.obleto.found.databinding.VoteFloatBinding
import com.obleto.prirarix.log.YjLog
import com.obleto.prirarix.personalized.bo.live.VoteBaseBo
import com.obleto.live.bo.VoteFloatBo
import com.obleto.live.dialog.OnClickVoteCallback
import com.obleto.live.dialog.VotingDialog
import com.obleto.report.behavior.news.YjReportEvent

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * 直播间投票浮动组件
 */
class VoteFloatView@JvmOverloads constructor(context: Context, attrSets : AttributeSet? = null, defStyleAttrs : Int = 0
) : ConstraintLayout(context, attrSets, defStyleAttrs){
    private val countdownName = "vote_countdown_name"
    val binding: VoteFloatBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.vote_float_layout, this, true)
    /**
     * The binding gets this instance in bindData during init. Assigning a new VoteFloatBo later
     * would not reach the binding.
     */
    var voteBo: VoteFloatBo = VoteFloatBo()
    var votingDialog: VotingDialog? = null
    /**
     * Used in the click reports and copied once into the VotingDialog when it is built.
     */
    private var liveId = 0
    private var consumerId = 0

    private var countdownDisposable: Disposable? = null
    /**
     * Built on the first tap by the anchor and reused for every later tap.
     */
    private var endVoteDialog: YJDialog? = null
    private var endVoteCallback: OnEndVoteCallback? = null

    init {
        bindData()
        bindClickListener()
    }

    private fun bindClickListener() {
        CommonTools.setClickListener(binding.root) {
            // For the anchor, a tap does nothing once the vote is finished.
            if(voteBo.anchor){
                if(!voteBo.ifFinish){
                    showEndVoteDialog()
                    YjReportEvent.others().withPageId("80068")
                        .withPointId("23091")
                        .withLiveId(liveId)
                        .putValue("consumer_id", consumerId)
                        .send()
                }
            }else{
                // For a viewer, onCancelVote(false) reports that the dialog was opened. Its
                // dismiss listener later reports true.
                votingDialog?.show()
                endVoteCallback?.onCancelVote(false)
                YjReportEvent.others().withPageId("80067")
                    .withPointId("23096")
                    .withLiveId(liveId)
                    .putValue("consumer_id", consumerId)
                    .send()
            }
        }
    }

    private fun showEndVoteDialog() {
        if(null == endVoteDialog) {
            endVoteDialog = YJDialog(context)
                .setCancelText(R.string.cancel)
                .setConfirmText(R.string.vote_end_vote)
                .setConfirmTextColor(Cxt.getColor(R.color.text_F10D3B))
                .setConfirmBold(true)
                .setContentText(R.string.vote_end_hint)
                .setClickListener(object : YJDialog.OnDialagClickListener{
                    override fun onCancelClick() {
                        endVoteDialog?.dismiss()
                    }

                    override fun onConfirmClick() {
                        endVoteCallback?.onEndVote()
                        endVoteDialog?.dismiss()
                    }
                })
        }
        endVoteDialog?.showWithStyle(YJDialog.Style.Style2)
    }

    private fun bindData() {
        binding.voteFloatBo = voteBo
    }

    /**
     * The voting dialog is created only for viewers. Calling this with true afterwards does not
     * remove a dialog that already exists.
     */
    fun setIsAnchor(anchor: Boolean){
        voteBo.anchor = anchor
        if(!anchor){
            createVotingDialog()
        }
    }

    private fun createVotingDialog() {
        if(null == votingDialog){
            votingDialog = VotingDialog(context).apply {
                setLiveId(liveId)
                setConsumerId(consumerId)
                setOnDismissListener{
                    endVoteCallback?.onCancelVote(true)
                }
            }
        }
    }

    /**
     * This and the other dialog setters below do nothing until setIsAnchor(false) has created the
     * dialog.
     */
    fun setVoteData(bo: VoteBaseBo){
        votingDialog?.setVoteData(bo)
    }

    fun setPeople(people: Int){
        // The count is stored for the badge in every case and passed to the dialog only for
        // viewers.
        voteBo.people = people
        if(!voteBo.anchor){
            votingDialog?.setPeopleCount(people)
        }
    }

    fun showVotingDialog(){
        votingDialog?.show()
    }

    fun dismissVotingDialog(){
        votingDialog?.dismiss()
    }

    fun setConsumerId(consumerId: Int) {
        this.consumerId = consumerId
    }

    fun setLiveId(liveId: Int) {
        this.liveId = liveId
    }

    /**
     * 设置投票是否结束
     * @param isFinish 为false时标记投票完结并隐藏控件；为true时显示控件
     */
    fun setVoteEnd(isFinish: Boolean){
        voteBo.ifFinish = !isFinish
        visibility = if(voteBo.ifFinish){
            View.GONE
        }else{
            View.VISIBLE
        }
    }

    /**
     * 投票倒计时
     */
    fun startCountdown(endTime: Long){
        // A non-positive endTime stops any running timer and hides the countdown without ending
        // the vote.
        if(endTime <= 0){
            countdownDisposable?.dispose()
            countdownDisposable = null
            voteBo.ifCountdown = false
            votingDialog?.setCountVisible(false) //倒计时结束，关闭倒计时显示
        }else {
            voteBo.ifCountdown = true
            votingDialog?.setCountVisible(true) //倒计时还未结束，开启倒计时显示
            // endTime is compared with the wall clock in milliseconds, so it is an absolute end
            // moment.
            val duration = endTime - System.currentTimeMillis()
            if (duration > 0) {
                voteBo.duration = duration
                // Whole seconds left, rounded down. For example, 65,400 ms gives 65, so the timer
                // emits 65 down to 0 (66 values), and the first one arrives at once.
                val time = (duration / 1000).toInt()
                // A running timer is disposed before the new one starts, so only one countdown
                // updates voteBo.
                countdownDisposable?.dispose()
                countdownDisposable = Flowable
                    .interval(0, 1, TimeUnit.SECONDS)
                    .map { time - it }
                    .take((time + 1).toLong())
                    .onBackpressureBuffer()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ c: Long ->
                        YjLog.appInfoLog("VoteFloatView", c.toString() + "")
                        val displayValue = formatCountdown(c)
                        voteBo.countdown = displayValue
                        if(!voteBo.anchor) {
                            votingDialog?.setVoteTitle(displayValue)
                        }
                    }, { _: Throwable? -> }) {
                        setVoteEnd(false)
                        if(!voteBo.anchor) {
                            votingDialog?.dismiss()
                        }
                    }
            }else{
                setVoteEnd(false)
                if(!voteBo.anchor) {
                    votingDialog?.dismiss()
                }
            }
        }
    }

    /**
     * Formats seconds as HH:mm:ss. For example, 3725 gives hour 1, minute 2 and second 5, shown as
     * "01:02:05".
     */
    private fun formatCountdown(time: Long): String {
        val buffer = StringBuffer()
        val day = time / (24 * 60 * 60)
        val hour = time % (24 * 60 * 60) / (60 * 60)
        val minute = time % (24 * 60 * 60) % (60 * 60) / 60
        val second = time % (24 * 60 * 60) % (60 * 60) % 60
        buffer.append(padTime(hour.toString()) + ":")
            .append(padTime(minute.toString()) + ":")
            .append(padTime(second.toString()))
        return buffer.toString()
    }

    private fun padTime(timeStr: String): String {
        // Pads a single digit with a leading zero, so "5" becomes "05". Longer strings are
        // returned unchanged.
        return if (1 == timeStr.length) "0$timeStr" else timeStr
    }

    fun setOnClickVoteCallback(callback: OnClickVoteCallback){
        votingDialog?.setOnClickVoteCallback(callback)
    }

    fun setEndVoteCallback(callback: OnEndVoteCallback){
        this.endVoteCallback = callback
    }

    /**
     * Stops the timer and closes the confirm dialog. The voting dialog is not dismissed here.
     */
    fun release(){
        endVoteDialog?.dismiss()
        countdownDisposable?.dispose()
        countdownDisposable = null
    }

    companion object
}
