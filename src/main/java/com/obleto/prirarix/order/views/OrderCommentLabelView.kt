/*
 * Shows a wrapping row of checkable label chips above a list of text inputs, with one input row
 * per checked label, and joins the typed answers into one string. setLabel fills allLabels, marks
 * every label as selected and builds one chip per label. Toggling a chip inserts or removes that
 * label in selectedLabels, which the inner Adapter reads directly because it was given the same
 * list. Typed text is written straight into each LabelGuideConfig, so getLabelInputText only needs
 * to walk selectedLabels. No chips or input rows appear until setLabel has been called.
 */
package com.obleto.prirarix.order.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayout
import com.prirarix.yunjicore.drawables.ColorStateListBuilder
import com.prirarix.yunjicore.drawables.SelectorBuilder
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.order.R
import com.obleto.prirarix.order.entity.CommentPageResponse.LabelGuideConfig
import com.obleto.prirarix.personalized.impl.TextWatcherImpl
import com.obleto.report.behavior.news.YjReportEvent

@SuppressLint("NotifyDataSetChanged")
class OrderCommentLabelView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributes, defStyleAttr) {
    /**
     * Every label in the order passed to setLabel; used to put a rechecked label back near its
     * original place.
     */
    private val allLabels = mutableListOf<LabelGuideConfig>()
    /**
     * The Adapter holds this same instance, so the list is only changed in place and each change
     * is followed by a notify call.
     */
    private val selectedLabels = mutableListOf<LabelGuideConfig>()
    private val flexLayout: FlexboxLayout
    private val recyclerView: RecyclerView

    init {
        orientation = VERTICAL

        flexLayout = FlexboxLayout(context)
        flexLayout.flexWrap = FlexWrap.WRAP

        recyclerView = RecyclerView(context)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = Adapter(context, selectedLabels)

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height of the content.
        addView(flexLayout, LayoutParams(-1, -2))

        val recyclerLayoutParams = LayoutParams(-1, -2)
        recyclerLayoutParams.topMargin = CommonTools.dpToPx(12)
        addView(recyclerView, recyclerLayoutParams)

    }

    /**
     * Binds one input row per entry of the given list, and writes edits straight into that entry's
     * inputText, trimmed.
     */
    class Adapter(
        private val context: Context,
        private val labelList: List<LabelGuideConfig>
    ) : RecyclerView.Adapter<ViewHolder>() {
        override fun getItemCount(): Int {
            return labelList.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder.createViewHolder(context, parent, R.layout.yj_order_item_comment_label_input)
        }

        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

            val tvLabelTitle = viewHolder.getView<TextView>(R.id.tvLabelTitle)
            val etLabelInput = viewHolder.getView<EditText>(R.id.etLabelInput)

            val labelGuideConfig = labelList[position]
            tvLabelTitle.text = "${labelGuideConfig.labelStr}："

            // 复用的输入框先移除上一次绑定的监听
            val watcher = etLabelInput.tag
            if (watcher is TextWatcher) {
                etLabelInput.removeTextChangedListener(watcher)
            }

            // The old watcher has already been removed, so filling the reused field cannot write
            // this item's text into the previous item's config.
            etLabelInput.setText(labelGuideConfig.inputText)
            val textWatcher = object : TextWatcherImpl() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    labelGuideConfig.inputText = s.toString().trim()
                }
            }

            etLabelInput.addTextChangedListener(textWatcher)
            // Kept in the tag so that the next bind of this reused field can remove it.
            etLabelInput.setTag(textWatcher)
        }
    }

    /**
     * The chip's button drawable is transparent, so checked state shows only through the pink
     * filled background and red text versus the grey outline and grey text.
     */
    private fun createLabelCheckBox(labelGuideConfig: LabelGuideConfig): CheckBox {
        val checkPaddingH = CommonTools.dpToPx(8)
        val checkBox = CheckBox(context)
        val unCheckedBg = ShapeBuilder()
            .corner(15f)
            .stroke(R.color.bg_cccccc, 0.5f)

        val checkedBg = ShapeBuilder()
            .corner(15f)
            .solid(R.color.c_FEF3F5)
            .stroke(R.color.c_F99EB1, 0.5f)


        checkBox.background = SelectorBuilder.normal(unCheckedBg)
            .checked(checkedBg)
            .build()

        checkBox.setTextColor(
            ColorStateListBuilder
                .normal(R.color.c_808080)
                .checked(R.color.F10D3B)
                .build()
        )


        // Set before the change listener is attached, so the initial state neither inserts into
        // selectedLabels nor sends a report.
        checkBox.isChecked = true
        checkBox.gravity = Gravity.CENTER_VERTICAL
        checkBox.includeFontPadding = false
        checkBox.buttonDrawable = ColorDrawable(Color.TRANSPARENT)
        checkBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)

        checkBox.setOnCheckedChangeListener { _, isChecked ->
            labelGuideConfig.selected = isChecked
            if (isChecked) {
                // Example: labels A, B, C with B unchecked leave [A, C]; rechecking B gives index
                // 1 and restores [A, B, C]. The clamp keeps the index within selectedLabels when
                // earlier labels are also unchecked.
                var index = allLabels.indexOf(labelGuideConfig)
                if (index > selectedLabels.size) {
                    index = selectedLabels.size
                }
                selectedLabels.add(index, labelGuideConfig)
                recyclerView.adapter?.notifyItemInserted(index)
            } else {
                // Unchecking discards the typed text, so a rechecked label starts with an empty
                // input.
                labelGuideConfig.inputText = ""
                val index = selectedLabels.indexOf(labelGuideConfig)
                selectedLabels.removeAt(index)
                recyclerView.adapter?.notifyDataSetChanged()
            }
            // Each toggle, on or off, sends the same report point carrying the label text.
            YjReportEvent.others()
                .withPointId("28977")
                .withContentName(labelGuideConfig.labelStr)
                .send()
        }

        checkBox.setPadding(checkPaddingH, 0, checkPaddingH, 0)
        checkBox.text = labelGuideConfig.labelStr

        return checkBox
    }

    /**
     * All labels start selected, matching the chips, which are created checked. Old chips are
     * removed first so that repeated calls do not stack chips.
     */
    fun setLabel(labelList: List<LabelGuideConfig>) {
        allLabels.clear()
        allLabels.addAll(labelList)

        selectedLabels.clear()
        selectedLabels.addAll(labelList)

        flexLayout.removeAllViews()

        val checkHeight = CommonTools.dpToPx(30)
        val marginH = CommonTools.dpToPx(8)
        val marginV = CommonTools.dpToPx(12)
        labelList.forEach { labelGuideConfig ->
            val createLabelCheckBox = createLabelCheckBox(labelGuideConfig)
            val layoutParams = FlexboxLayout.LayoutParams(-2, checkHeight)
            layoutParams.rightMargin = marginH
            layoutParams.topMargin = marginV
            flexLayout.addView(createLabelCheckBox, layoutParams)
        }

        recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Each selected label with non-empty input adds a line "label：text" ending in a newline, in
     * selectedLabels order; the result is empty when no label qualifies.
     */
    fun getLabelInputText(): String {
        if (selectedLabels.isNotEmpty()) {
            val sb = StringBuilder()
            selectedLabels.forEach {
                val inputText = it.inputText
                if (!inputText.isNullOrEmpty()) {
                    sb.append(it.labelStr).append("：").append(it.inputText).append("\n")
                }
            }
            return sb.toString()
        }
        return ""
    }
}
