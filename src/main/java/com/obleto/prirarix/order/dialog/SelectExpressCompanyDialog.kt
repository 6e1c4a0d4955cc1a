/*
 * Shows a bottom sheet listing express companies. Tapping a row passes that company's reg and
 * value to the select listener and closes the sheet. initView creates mAdapter and binds it to the
 * list, so setCompanies must run after initView or the lateinit access throws. companies is the
 * very list handed to the adapter, so after setCompanies it is the adapter's backing data.
 */
package com.obleto.prirarix.order.dialog

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.utils.GenericViewHolder
import com.prirarix.yunjicore.widget.BasePopupWindow
import com.obleto.prirarix.order.R
import com.obleto.prirarix.order.entity.ExpressCompaniesBo
import kotlin.math.roundToInt

class SelectExpressCompanyDialog(activity: Activity) : BasePopupWindow(activity) {

    lateinit var mRecyclerView: RecyclerView

    val companies = mutableListOf<ExpressCompaniesBo>()

    lateinit var mAdapter: BaseQuickAdapter<ExpressCompaniesBo, BaseViewHolder>

    private var onSelectListener: ((reg: String, value: String) -> Unit)? = null

    fun setOnSelectListener(listener: ((reg: String, value: String) -> Unit)?) {
        onSelectListener = listener
    }

    init {
        isOutsideTouchable = true
        width = ViewGroup.LayoutParams.MATCH_PARENT
        // Fixed at 55% of screen height, so a 2000px screen gives 1100px and longer lists scroll
        // inside the sheet.
        height = (CommonTools.getScreenHeight(activity) * 0.55f).roundToInt()
    }

    override fun initView(holder: GenericViewHolder) {
        holder.setOnClickListener(R.id.iv_close) {
            this.dismiss()
        }
        mRecyclerView = (holder.findRawView(R.id.recyclerview) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(mActivity)
        }
        mAdapter = object : BaseQuickAdapter<ExpressCompaniesBo, BaseViewHolder>(
            R.layout.yj_order_item_express_company
        ) {
            override fun convert(helper: BaseViewHolder, item: ExpressCompaniesBo?) {
                val position = helper.adapterPosition
                helper.setText(R.id.tv_express_company, item?.value)
                // In this library setGone takes a visible flag, so the divider shows on every row
                // except the last.
                helper.setGone(R.id.divider, position != itemCount - 1)
            }
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            val company = adapter.getItem(position) as ExpressCompaniesBo
            // A null reg or value reaches the listener as an empty string.
            onSelectListener?.invoke(
                company.reg.orEmpty(),
                company.value.orEmpty()
            )
            this.dismiss()
        }
        // Attaches the adapter to mRecyclerView, which must happen before setCompanies' refresh
        // can show anything.
        mAdapter.bindToRecyclerView(mRecyclerView)
    }

    /**
     * Same toggle as the other popups: shows when closed, dismisses when already open.
     */
    fun show(v: View) {
        if (!isShowing) {
            showAtLocation(v, Gravity.BOTTOM, 0, 0)
        } else {
            dismiss()
        }
    }


    override fun setLayoutId(): Int {
        return R.layout.yj_order_select_express_company_dialog
    }

    /**
     * The companies list is replaced, then set as the adapter's data. Requires initView to
     * have run first.
     */
    fun setCompanies(expressCompanies: MutableList<ExpressCompaniesBo>) {
        // The caller's items are copied into companies, so later changes to the caller's list do
        // not reach the adapter. Passing companies itself leaves it empty, because clear runs
        // first.
        companies.clear()
        companies.addAll(expressCompanies)
        mAdapter.setNewData(companies)
        mAdapter.notifyDataSetChanged()
    }

}
