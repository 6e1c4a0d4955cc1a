/*
 * A bottom dialog that collects a vote title, up to ten options and a time into a single
 * VoteInfoBo, then submits it through VoteModel after a confirmation prompt. The header binding,
 * footer binding and time picker all receive that same voteInfo, and the option adapter is
 * constructed with voteInfo.optionList as its data. Construction inflates the layout, sizes the
 * window, builds the views and then hands the dialog to the bindings. onClick routes the create,
 * add-option and time taps, and submitVote runs validateInput before showing the confirmation.
 */
package com.obleto.live.dialog

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.dialog.BaseDialog
import com.prirarix.yunjicore.dialog.YJDialog
import com.prirarix.yunjicore.kt.toast
import com.prirarix.yunjicore.utils.CommonTools
import com.obleto.found.BR
import com.obleto.found.R
import com.obleto.found.adapter.DataBindingAdapter
import com.obleto.found.databinding.VoteCreateBinding
import com.obleto.found.databinding.VoteHeaderBinding
import com.obleto.found.databinding.VoteItemBinding
import com.obleto.found.databinding.VoteTimeFooterBinding
import com.obleto.live.bo.VoteInfoBo
import com.obleto.live.bo.VoteItemBo
import com.obleto.live.model.VoteModel
import com.obleto.report.behavior.news.YjReportEvent

/**
 * @desc 直播间新增投票
 */
internal class VoteCreateDialog(context: Context) : BaseDialog(context, R.style.TransparentDialog),
    View.OnClickListener {

    private val binding: VoteCreateBinding

    /**
     * Created on first use, which only happens when a submission is confirmed.
     */
    private val model by lazy { VoteModel() }
    private lateinit var adapter: DataBindingAdapter<VoteItemBo>
    private lateinit var headerBinding: VoteHeaderBinding
    private lateinit var footerBinding: VoteTimeFooterBinding
    /**
     * Built on the first time tap and reused on later taps.
     */
    private var timeSelectDialog: VoteTimeSelectDialog? = null
    /**
     * Built on the first valid submit and reused afterwards.
     */
    private var confirmDialog: YJDialog? = null

    /**
     * The single vote draft shared by the header, footer, option list, time picker and submission.
     */
    private val voteInfo = VoteInfoBo()

    /**
     * initView must run before bindListeners. bindListeners reads footerBinding, a lateinit
     * property that initView assigns; swapping the two calls would throw
     * UninitializedPropertyAccessException.
     */
    init {
        val layout = R.layout.vote_create_layout
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), layout, null, false)
        // Fixes the height at 371 dp, anchors the window to the bottom with no dim, and writes the
        // attributes back so the changes apply.
        window?.attributes?.apply {
            height = CommonTools.dpToPx(371)
            dimAmount = 0f
            gravity = Gravity.BOTTOM
            window?.attributes = this
        }
        setContentView(binding.root)

        initView()
        bindListeners()
    }

    /**
     * Stops at the first failure, shows a toast and returns false. On success it rebuilds
     * optionNameList from the non-empty titles in list order. Example: options "A", "" and "B"
     * give a count of 2 and a name list of [A, B].
     */
    private fun validateInput(): Boolean {
        if (voteInfo.voteName.isEmpty()) {
            toast(R.string.yj_live_vote_title)
            return false
        }

        // Blank rows are not counted, so three rows with only one filled in still fail.
        val count = voteInfo.optionList.filter { it.title.isNotEmpty() }.size
        if (count < 2) {
            toast(R.string.vote_fill_two_selection)
            return false
        }

        // Cleared first so that repeated submit attempts do not append duplicate names.
        voteInfo.optionNameList.clear()
        voteInfo.optionList.forEach {
            if (!TextUtils.isEmpty(it.title)) {
                voteInfo.optionNameList.add(it.title)
            }
        }
        return true
    }

    /**
     * The id stays in voteInfo, which is passed to launchVote and used in the report event.
     */
    fun applyLiveId(liveId: Int) {
        voteInfo.liveId = liveId
    }

    fun applyConsumerId(consumerId: Int) {
        voteInfo.consumerId = consumerId
    }

    /**
     * Only the main and footer bindings receive the dialog; the header binding is given voteInfo
     * alone.
     */
    private fun bindListeners() {
        binding.setDialog(this)
        footerBinding.setDialog(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.createBtn -> submitVote()
            R.id.addSelectTv -> {
                // Appends a blank option while the adapter data holds fewer than 10 entries; at 10
                // it shows a limit toast instead.
                if (adapter.data.size < 10) {
                    adapter.addData(VoteItemBo(""))
                } else {
                    CommonTools.showGlobalToastFromResourceIdAlt(R.string.vote_add_maximum_hint)
                }
            }
            R.id.timeSelectContainer -> {
                // The picker gets voteInfo once, when it is created.
                if (timeSelectDialog == null) {
                    timeSelectDialog = VoteTimeSelectDialog(context).apply {
                        setVoteInfo(voteInfo)
                    }
                }
                timeSelectDialog?.show()
            }
        }
    }

    private fun submitVote() {
        if (validateInput()) {
            // The confirmation dialog and its listener are built once. On later submits the
            // listener reads whatever voteInfo holds at the moment of confirming.
            if (confirmDialog == null) {
                confirmDialog = YJDialog(context).setCancelText(R.string.cancel)
                    .setConfirmText(R.string.vote_create_confirm_btn)
                    .setConfirmTextColor(Cxt.getColor(R.color.text_F10D3B))
                    .setConfirmBold(true)
                    .setContentText(R.string.vote_create_confirm_info)
                    .setClickListener(object : YJDialog.OnDialagClickListener {
                        override fun onCancelClick() {
                            confirmDialog?.dismiss()
                        }

                        override fun onConfirmClick() {
                            // The create dialog closes only when launchVote invokes this callback.
                            // The confirmation is dismissed and the report sent right away,
                            // without waiting for that callback.
                            model.launchVote(voteInfo) {
                                dismiss()
                            }
                            confirmDialog?.dismiss()
                            YjReportEvent.others()
                                .withPageId("80068")
                                .withPointId("23092")
                                .withLiveId(voteInfo.liveId)
                                .withAnchorId(voteInfo.consumerId)
                                .send()
                        }
                    })
            }
            confirmDialog?.showWithStyle(YJDialog.Style.Style2)
        }
    }

    /**
     * The bottom animation is applied on every show, before super.show().
     */
    override fun show() {
        window?.setWindowAnimations(R.style.BottomDialogAnimation)
        super.show()
    }

    /**
     * Header and footer are inflated and bound before the adapter exists. The list starts with two
     * blank options, which matches the two-option minimum in validateInput.
     */
    private fun initView() {
        var headerLayout = R.layout.vote_create_header_layout
        headerBinding = DataBindingUtil.inflate(LayoutInflater.from(context), headerLayout, null, false)
        headerBinding.voteInfo = voteInfo

        // headerLayout is reused here to hold the footer's layout id.
        headerLayout = R.layout.vote_time_select_layout
        footerBinding = DataBindingUtil.inflate(LayoutInflater.from(context), headerLayout, null, false)
        footerBinding.setVoteInfo(voteInfo)

        voteInfo.optionList.addAll(arrayListOf(VoteItemBo(""), VoteItemBo("")))

        binding.itemRv.layoutManager = LinearLayoutManager(binding.itemRv.context)
        adapter = object : DataBindingAdapter<VoteItemBo>(
            R.layout.vote_item_layout, BR.voteItem, voteInfo.optionList
        ) {

            // Each row's binding gets selected = true, and its delete icon is registered as a
            // child-click target so the listener below receives its taps.
            override fun onBindItem(helper: DataBindingAdapter.CommonDataBindingHolder, item: VoteItemBo?) {
                (helper.binding as? VoteItemBinding)?.selected = true
                helper.addOnClickListener(R.id.deleteIv)
            }
        }

        binding.itemRv.adapter = adapter
        adapter.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.deleteIv) {
                // Rows can be deleted down to none; the two-option minimum is checked only when
                // submitting.
                adapter.remove(position)
            }
        }
        adapter.addHeaderView(headerBinding.root)
        adapter.addFooterView(footerBinding.root)

        (binding.itemRv.itemAnimator as SimpleItemAnimator).removeDuration = 0
    }
}
