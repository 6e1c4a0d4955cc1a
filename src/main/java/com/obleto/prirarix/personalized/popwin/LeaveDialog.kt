/*
 * Shows a non-cancelable dialog with a title, a numbered list of checkable questions ending in an
 * "others" row with a text field, and two buttons. convert builds the views and the question list
 * the adapter shares, so it must run before populate. populate refills that list on the calling
 * thread and then sets the texts on the UI thread. Each button passes the checked indices and the
 * "others" text to the listener, and the dialog closes only when the listener returns true.
 */
package com.obleto.prirarix.personalized.popwin

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.dialog.DialogUtil
import com.prirarix.yunjicore.dialog.DialogViewHolder
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.bo.LeaveDialogBo

/**
 * 离开弹窗
 */
class LeaveDialog(activity: Activity) : DialogUtil(activity, R.layout.dialog_leave) {
    private lateinit var titleTv: TextView
    private lateinit var questionRv: RecyclerView
    private lateinit var negativeButton: TextView
    private lateinit var positiveButton: TextView
    private lateinit var questionAdapter: QuestionAdapter
    private lateinit var questionBeans: MutableList<QuestionBean>
    private var listener: LeaveDialogListener? = null

    /**
     * With outside touches and back presses ignored, a button press that the listener accepts is
     * the only way the dialog closes.
     */
    init {
        this.setCanceledOnTouchOutside(false)
        this.setCancelAble(false)
    }

    override fun convert(view: DialogViewHolder) {
        initViews(view.rootView)
    }

    /**
     * Returns this so it can be chained with populate.
     */
    fun setListener(listener: LeaveDialogListener): LeaveDialog {
        this.listener = listener
        return this
    }

    private fun initViews(view: View) {
        titleTv = view.findViewById(R.id.titleTv)

        // The adapter wraps this same list object, so populate's changes appear after
        // notifyDataSetChanged without handing over a new list.
        questionBeans = ArrayList()
        questionAdapter = QuestionAdapter(questionBeans)

        questionRv = view.findViewById(R.id.questionRv)
        questionRv.layoutManager = LinearLayoutManager(view.context)
        questionRv.itemAnimator = null
        questionAdapter.bindToRecyclerView(questionRv)

        questionAdapter.setOnItemClickListener { adapter, _, position -> onQuestionItemClick(adapter, position) }

        negativeButton = view.findViewById(R.id.negativeButton)
        negativeButton.setOnClickListener { onNegativeButtonClick() }

        positiveButton = view.findViewById(R.id.positiveButton)
        positiveButton.setOnClickListener { onPositiveButtonClick() }
    }

    fun populate(leaveDialogBo: LeaveDialogBo): LeaveDialog {
        // Clearing first means a repeated populate replaces the rows instead of adding duplicates.
        questionBeans.clear()
        for (s in leaveDialogBo.questions) {
            questionBeans.add(QuestionBean.createQuestion(s))
        }
        // The "others" row is always appended last, and getCheckedIndices and otherText both rely
        // on that position.
        questionBeans.add(QuestionBean.createOthersQuestion(Cxt.get().getString(R.string.others)))
        (context as Activity).runOnUiThread { bindDialogData(leaveDialogBo) }
        return this
    }

    private fun bindDialogData(leaveDialogBo: LeaveDialogBo) {
        titleTv.text = leaveDialogBo.title
        questionAdapter.notifyDataSetChanged()
        negativeButton.text = leaveDialogBo.cancel
        positiveButton.text = leaveDialogBo.submit
    }

    /**
     * Checked positions, not counting the trailing "others" item.
     */
    fun getCheckedIndices(): List<Int> {
        val list = ArrayList<Int>()
        // Stops before lastIndex so the "others" row is skipped: with 3 questions plus "others",
        // lastIndex is 3 and only 0..2 are checked.
        for (i in 0 until questionBeans.lastIndex) {
            if (questionBeans[i].isChecked) {
                list.add(i)
            }
        }
        return list
    }

    private fun onQuestionItemClick(adapter: BaseQuickAdapter<*, *>, position: Int) {
        // Flips the flag in the shared list, then redraws only that row so its checkbox and
        // text-field visibility follow.
        questionBeans[position].isChecked = !questionBeans[position].isChecked
        adapter.notifyItemChanged(position)
    }

    private fun onNegativeButtonClick() {
        // Passes leave as true for the negative button; with no listener set, the comparison gives
        // false and the dialog stays open.
        val dialogAction = listener?.onDialogAction(true, getCheckedIndices(), questionAdapter.otherText) == true
        if (dialogAction) {
            cancelDialog()
        }
    }

    private fun onPositiveButtonClick() {
        val dialogAction = listener?.onDialogAction(false, getCheckedIndices(), questionAdapter.otherText) == true
        if (dialogAction) {
            cancelDialog()
        }
    }

    interface LeaveDialogListener {
        /**
         * Returning true tells the dialog to close itself.
         */
        fun onDialogAction(leave: Boolean, checkedIndices: List<Int>, otherQuestion: String?): Boolean
    }

    /**
     * Question实体类
     */
    class QuestionBean private constructor(private val text: String, val isOthers: Boolean) : MultiItemEntity {
        var isChecked = false

        fun getText() = text

        /**
         * Type 1 selects item_question_other and type 0 selects item_question, matching the
         * adapter's registrations.
         */
        override fun getItemType() = when (isOthers) {
            true -> 1
            else -> 0
        }

        companion object {
            fun createQuestion(text: String) = QuestionBean(text, false)

            fun createOthersQuestion(text: String) = QuestionBean(text, true)
        }
    }

    /**
     * RecyclerView Adapter
     */
    class QuestionAdapter(questionList: MutableList<QuestionBean>) : BaseMultiItemQuickAdapter<QuestionBean, BaseViewHolder>(questionList) {
        init {
            addItemType(0, R.layout.item_question)
            addItemType(1, R.layout.item_question_other)
        }

        override fun convert(helper: BaseViewHolder, item: QuestionBean) {
            helper.setChecked(R.id.checkbox, item.isChecked)
            // The label is prefixed with the 1-based row number, e.g. position 0 with text "Too
            // slow" shows "1.Too slow".
            helper.setText(R.id.checkbox, "${helper.adapterPosition + 1}.${item.getText()}")

            if (item.isOthers) {
                // Only the "others" row has a text field, and its visibility follows the checked
                // state.
                helper.setGone(R.id.questionEt, item.isChecked)
            }
        }

        /**
         * Null unless the last row is checked; otherwise it reads the text straight from that
         * row's EditText.
         */
        val otherText: String?
            get() = when (data[itemCount - 1].isChecked) {
                true -> {
                    (getViewByPosition(itemCount - 1, R.id.questionEt) as EditText).text.toString()
                }
                else -> null
            }
    }
}
