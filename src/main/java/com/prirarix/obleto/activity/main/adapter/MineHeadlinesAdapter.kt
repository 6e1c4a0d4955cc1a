/*
 * Reuses HomeHeadlinesAdapter's headline rendering on the "mine" page. It supplies its own
 * margins, page id and view type, and shows one row only when the presenter has headlines.
 */
package com.prirarix.obleto.activity.main.adapter

import android.view.View

import com.prirarix.obleto.activity.main.contract.IHeadlinesPresenter
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.view.main.adapter.HomeHeadlinesAdapter

class MineHeadlinesAdapter : HomeHeadlinesAdapter() {

    /**
     * Must be assigned before the adapter is counted or bound; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var presenter: IHeadlinesPresenter

    override fun adjustContentLayout(contentClView: View?) {
        // Applies 12 side margins and an 8 top margin to the content block handed over by the base
        // adapter.
        ViewModifyUtils.setMarginsWithFlags(contentClView, 12, 8, 12, 0)
    }

    override fun getPageId(): String = "10101"

    override fun getItemCount(): Int {
        return if (presenter.getHeadlines() == null) 0 else 1
    }

    override fun getItemViewType(position: Int): Int {
        return 10033
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Hands the presenter's headlines directly to the base convert. The count above makes this
        // run only when they are non-null.
        convert(holder, presenter.getHeadlines(), position)

    }

}
