/*
 * Shows a full-screen bottom popup that lists the given strings one per row. Tapping a row closes
 * the popup and passes that row's index to the click listener. The cancel view only closes the
 * popup. Rows are built in code by the inner adapter rather than inflated, and they read the
 * immutable data list for their text and count.
 */
package com.obleto.prirarix.personalized.popwin

import android.app.Activity
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.prirarix.utils.DpUtil
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.GenericViewHolder
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.prirarix.yunjicore.widget.BasePopupWindow
import com.obleto.prirarix.personalized.R

/**
 * 底部弹出选择的弹框
 */
class BottomSelectPopupWindow(activity: Activity, private val data : List<String>) : BasePopupWindow(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT){
    /**
     * Receives the tapped row's index into data. When it is null, tapping a row only closes the
     * window.
     */
    private var itemClickListener : ((position: Int) -> Unit)? = null
    private lateinit var titleView : TextView
    private lateinit var titleDivider : View

    fun getItems() = data

    fun getItemClickListener(): ((Int) -> Unit)? {
        return itemClickListener
    }

    fun setItemClickListener(itemClickListener: ((Int) -> Unit)?) {
        this.itemClickListener = itemClickListener
    }

    override fun setLayoutId(): Int {
         return R.layout.popwin_bottom_select
    }

    override fun initView(holder: GenericViewHolder) {
        titleView = holder.findRawView(R.id.tvBottomDialogTitle) as TextView
        titleDivider = holder.findRawView(R.id.vTitleDivider)
        val mRecyclerView = holder.findRawView(R.id.rvBottomDialog) as RecyclerView
        holder.setOnClickListener(R.id.tvBottomDialogCancel) {
            dismiss()
        }
        // The adapter is set once and reads its count and text from getItems().
        mRecyclerView.adapter = ItemAdapter()
    }


    inner class ItemAdapter : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Each row is a vertical layout holding a 50dp centred title with id tvFloatTitle and
            // a 0.5dp divider with id clFloatTimeLine. onBindViewHolder looks up both by these
            // ids.
            val contentView = LinearLayout(mActivity)
            contentView.orientation = LinearLayout.VERTICAL
            contentView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val tvTitle = TextView(mActivity)
            tvTitle.setTextColor(ContextCompat.getColor(mActivity, R.color.c_333333))
            tvTitle.gravity = Gravity.CENTER
            tvTitle.id = R.id.tvFloatTitle
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonTools.dpToPxWithContext(mActivity, 50))
            contentView.addView(tvTitle, lp)
            val divideLine = View(mActivity)
            divideLine.id = R.id.clFloatTimeLine
            val lp1 = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DpUtil.dp2px(0.5f))
            contentView.addView(divideLine, lp1)
            divideLine.setBackgroundResource(R.color.bg_F5F5F9)
            return ViewHolder(mActivity, contentView)
        }

        override fun getItemCount(): Int {
            return getItems().size
        }

        private fun onItemClick(position: Int, v: View){
            // The window is dismissed before the listener is invoked.
            dismiss()
            getItemClickListener()?.invoke(position)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val tvTitle = holder.getView(R.id.tvFloatTitle) as TextView
            tvTitle.text = getItems()[position]
            tvTitle.setOnClickListener {
                onItemClick(position, it)
            }
            // The divider is passed false only for the last row. With three items, rows 0 and 1
            // show it and row 2 does not.
            holder.setVisible(R.id.clFloatTimeLine, position != getItems().lastIndex)
        }
    }
}
