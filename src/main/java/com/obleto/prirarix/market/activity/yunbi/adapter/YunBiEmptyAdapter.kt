/*
 * Acts as a vlayout delegate adapter that shows one empty-state row while the given list is empty
 * and no rows otherwise. Callers configure the message, button text, top drawable and button
 * listener through setEmptyView, and onBindViewHolder reads them only when the row binds. Changes
 * made after binding appear on the next bind.
 */
package com.obleto.prirarix.market.activity.yunbi.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.alibaba.android.vlayout.DelegateAdapter
import com.alibaba.android.vlayout.LayoutHelper
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.market.R
import com.obleto.prirarix.market.utils.CompatLayoutHelper

class YunBiEmptyAdapter(val context: Context,
                        val list : List<*>,
                        ) : DelegateAdapter.Adapter<ViewHolder>() {
    /**
     * 空白数据状态文案
     */
    private var emptyText : String? = null
    /**
     * 空白数据状态按钮文案
     */
    var buttonText : String? = null
    /**
     * 空白数据状态按钮点击
     */
    private var buttonClickListener: View.OnClickListener? = null

    private var emptyDrawableId = 0

    /**
     * The list is read on each call, so the count follows the list's current contents: 1 for an
     * empty list and 0 for one with any element.
     */
    override fun getItemCount(): Int {
        return if (list.isEmpty()) {
            1
        } else 0
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return CompatLayoutHelper()
    }

    /**
     * Only stores the values and does not refresh an already bound row.
     */
    fun setEmptyView(emptyStr: String?, buttonStr: String?, emptyDrawId : Int, onClickListener: View.OnClickListener?) {
        emptyText = emptyStr
        buttonText = buttonStr
        emptyDrawableId = emptyDrawId
        buttonClickListener = onClickListener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val emptyTv = holder.getView<TextView>(R.id.load_empty_txt)
        // A missing button view returns before the message view is touched.
        val buttonTv = holder.getView<TextView>(R.id.load_button_text) ?: return
        //判断需要显示按钮
        if (buttonText.isNullOrEmpty()) {
            buttonTv.visibility = View.GONE
        } else {
            buttonTv.visibility = View.VISIBLE
            buttonTv.text = buttonText
            buttonTv.setOnClickListener(buttonClickListener)
        }
        if (emptyTv == null) {
            return
        }
        // An id of 0 or less leaves the layout's drawable unchanged, and a positive id is placed
        // above the text.
        if (emptyDrawableId > 0) {
            emptyTv.setCompoundDrawablesWithIntrinsicBounds(0, emptyDrawableId, 0, 0)
        }
        // A null or empty message keeps the text that the layout already has.
        if (!emptyText.isNullOrEmpty()) {
            emptyTv.text = emptyText
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.createViewHolder(context, parent, R.layout.yj_market_item_coin_empty)
    }
}
