/*
 * Shows a bottom sheet listing the entries of the time_selection_item string array and, on
 * confirm, writes the chosen entry and a matching number into a VoteInfoBo. A row tap only records
 * the tapped index, and nothing reaches the VoteInfoBo until confirm runs saveVoteTime, so
 * setVoteInfo must be called before then.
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
import com.prirarix.yunjicore.dialog.BaseDialog
import com.prirarix.yunjicore.utils.CommonTools
import com.obleto.found.BR
import com.obleto.found.R
import com.obleto.found.adapter.DataBindingAdapter
import com.obleto.found.databinding.VoteTimeSelectionBinding
import com.obleto.live.bo.VoteInfoBo

/**
 * 功能描述:投票时间选择
 */
class VoteTimeSelectDialog(context: Context) : BaseDialog(context, R.style.DialogTheme) {

    lateinit var binding: VoteTimeSelectionBinding
    /**
     * Index into the adapter data of the row last tapped; it starts at 0, so confirming without
     * any tap saves the first entry.
     */
    private var selectedPosition = 0

    private lateinit var timeAdapter: DataBindingAdapter<TimeSelectionBo>

    private var voteInfo: VoteInfoBo? = null

    init {
        binding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.vote_time_selection_layout,
                null,
                false
            )

        // The attributes object is edited in place and then assigned back, because the window
        // applies changed attributes only when they are set again.
        window?.attributes?.run {
            height = CommonTools.dpToPx(371)
            gravity = Gravity.BOTTOM
            window?.attributes = this
        }
        setContentView(binding.root)

        initRecyclerView()
        bindClickListeners()
    }

    private fun onTimeItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        selectedPosition = position
        val data = timeAdapter.getData()
        // Every row gets the tapped index in selected rather than its own flag, so all rows hold
        // the same value.
        for (selection in data) {
            selection.selected = position
        }
    }

    fun setVoteInfo(vote: VoteInfoBo?) {
        voteInfo = vote
    }

    private fun addTimeSelections(data: List<TimeSelectionBo>?) {
        data?.run {
            timeAdapter.addData(this)
        }
    }

    private fun saveVoteTime() {
        // The row text is mapped back to a number by comparing it with the same array the rows
        // were built from; e.g. tapping the third row gives selectedPosition 2, its text equals
        // entry [2], so voteTime becomes 30.
        val time = timeAdapter.data[selectedPosition].time
        val voteTime: Int = when (time) {
            Cxt.getStrArray(R.array.time_selection_item)[0] -> {
                5
            }
            Cxt.getStrArray(R.array.time_selection_item)[1] -> {
                15
            }
            Cxt.getStrArray(R.array.time_selection_item)[2] -> {
                30
            }
            Cxt.getStrArray(R.array.time_selection_item)[3] -> {
                60
            }
            // The fifth entry and any text matching none of the entries both give 0.
            Cxt.getStrArray(R.array.time_selection_item)[4] -> {
                0
            }
            else -> {
                0
            }
        }
        // Both fields are written only when a VoteInfoBo was set; with null, the choice is lost
        // when the dialog closes.
        voteInfo?.voteTimeStr = time
        voteInfo?.voteTime = voteTime
    }


    private fun bindClickListeners() {
        binding.setDialog(this)
    }

    fun onClick(view: View) {
        when(view.id) {
            R.id.cancelTv -> {
                dismiss()
            }
            R.id.confirmTv -> {
                saveVoteTime()
                dismiss()
            }
        }
    }

    private fun initRecyclerView() {
        binding.timeRecycler.run {
            layoutManager = LinearLayoutManager(context)
            timeAdapter = DataBindingAdapter(R.layout.vote_time_selection_item_layout, BR.timeSelection)
            adapter = timeAdapter
            timeAdapter.setOnItemClickListener { adapter, view, position ->
                onTimeItemClick(adapter, view, position)
            }
        }
        // One TimeSelectionBo is built per array entry, holding the entry's index and text, and
        // every row starts with selected 0 to match the initial selectedPosition.
        val data = Cxt.getStrArray(R.array.time_selection_item).let { stringArray ->
            List(stringArray.size) { i -> TimeSelectionBo(i, stringArray[i]).apply {
                selected = 0
                } }
        }
        addTimeSelections(data)
    }

    override fun show() {
        // The animation is set before super.show so it applies as the window appears.
        window?.setWindowAnimations(R.style.RightDialogAnimation)

        super.show()
    }



}
