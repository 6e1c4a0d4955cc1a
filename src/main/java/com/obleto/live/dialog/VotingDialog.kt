/*
 * Shows a bottom list of vote options under a header bound to a shared VoteBo, and reports the
 * choice. setVoteData fills the list from a VoteBaseBo, while the setters for title, count and
 * count visibility write into VoteBo for the header. A tap records the option id, passes it to
 * callback and sends a click report, and show sends a page-load report. liveId and consumerId go
 * into both reports, so they should be set before show.
 */
package com.obleto.live.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.prirarix.utils.Cxt
import com.prirarix.utils.SpanUtils
import com.prirarix.yunjicore.dialog.BaseDialog
import com.prirarix.yunjicore.utils.CommonTools
import com.obleto.found.BR
import com.obleto.found.R
import com.obleto.found.adapter.DataBindingAdapter
import com.obleto.found.databinding.VotingBinding
import com.obleto.found.databinding.VotingHeaderBinding
import com.obleto.prirarix.personalized.bo.live.VoteBaseBo
import com.obleto.report.behavior.news.YjReportEvent

/**
 * 功能描述: 正在投票弹窗
 */
class VotingDialog(context: Context) : BaseDialog(context, R.style.TransparentDialog) {

    lateinit var binding: VotingBinding
    private val headerBinding: VotingHeaderBinding

    private var selectedOptionId = 0

    lateinit var adapter: DataBindingAdapter<VoteItem>

    lateinit var voteBo: VoteBo

    var callback: OnClickVoteCallback? = null

    //直播id
    var liveId = 0
    //主播ID
    var consumerId = 0

    init {
        binding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.voting_layout, null, false)
        headerBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.voting_header_layout, null, false)
        // voteBo is created before initList, which binds the header to it and hands its items to
        // the adapter.
        voteBo = VoteBo()

        window?.attributes?.run {
            height = CommonTools.dpToPx(371)
            // dimAmount 0 leaves the content behind the dialog undimmed.
            dimAmount = 0f
            gravity = Gravity.BOTTOM
            window?.attributes = this
        }
        setContentView(binding.root)
        // The title is a two-part span: a bold white label followed by a label in the F10D3B
        // color, both at size 16.
        voteBo.title = SpanUtils()
            .append("投票中").setFontSize(16, true).setBold()
            .setForegroundColor(Cxt.getColor(R.color.text_FFFFFF))
            .append("(单选)").setFontSize(16, true).setForegroundColor(Cxt.getColor(R.color.F10D3B))
            .create()
        initList()
        bindClickListeners()
    }

    private fun onOptionItemClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        selectedOptionId = adapter.getData()[position].voteOptionId
        val voteItems: List<VoteItem> = adapter.getData()
        // Every item gets the tapped position, while setVoteData gave each item its own index as
        // the third argument; e.g. tapping position 1 sets selected to 1 on all items.
        for (item in voteItems) {
            item.selected = position
        }
        // The callback receives the option id, not the position; with no callback set, only the
        // report goes out.
        callback?.onVoteOptionClick(selectedOptionId)
        YjReportEvent.clickList()
            .withPageId("80067")
            .withPointId("23094")
            .withLiveId(liveId)
            .withAnchorId(consumerId)
            .send()
    }

    fun setPeopleCount(peopleCount: Int) {
        // Count and enabled go into voteBo, which the header is bound to, so these setters feed
        // the header rather than the option list.
        voteBo.count = peopleCount
    }

    fun setCountVisible(visible: Boolean) {
        voteBo.enabled = visible
    }

    fun setOnClickVoteCallback(callback: OnClickVoteCallback) {
        this.callback = callback
    }

    private fun bindClickListeners() {
        binding.setDialog(this)
    }

    fun onClick(view: View) {
        when(view.id) {
            R.id.confirmBtn -> {
                dismiss()
            }
        }
    }

    private fun initList() {
        headerBinding.setVote(voteBo)
        binding.run {
            voteItemRecycler.run {
                layoutManager = LinearLayoutManager(context)

                // The adapter starts on voteBo.items as its data list.
                this@VotingDialog.adapter = DataBindingAdapter<VoteItem>(R.layout.voting_selection_item_layout, BR.voteItem, voteBo.items)
                adapter = this@VotingDialog.adapter
                this@VotingDialog.adapter.setOnItemClickListener { adapter, view, position ->
                    onOptionItemClick(adapter, view, position)
                }
                this@VotingDialog.adapter.addHeaderView(headerBinding.root)
            }
        }
    }

    fun setVoteTitle(title: String) {
        voteBo.content = title
    }

    override fun show() {
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
        super.show()

        // The page-load report is sent after super.show, with whatever liveId and consumerId hold
        // at that moment.
        YjReportEvent.pageLoad()
            .withPageId("80067")
            .withPointId("23093")
            .withLiveId(liveId)
            .withAnchorId(consumerId)
            .send()
    }

    fun setVoteData(data: VoteBaseBo) {
        data.run {
            voteBo.subtitle = voteName
            // Clearing first lets a repeated call replace the options; e.g. three options become
            // items with indexes 0, 1 and 2.
            adapter.clear()
            for ((index,option) in optionList.withIndex()) {
                adapter.addData(VoteItem(option.voteOptionId, option.optionName, index))
            }
        }
    }
}
