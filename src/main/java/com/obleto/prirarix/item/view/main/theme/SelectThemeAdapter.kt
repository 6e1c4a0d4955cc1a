/*
 * Shows a titled horizontal row of themes as one vlayout section backed by a single
 * SelectHomeItemBo. The constructor's item becomes the only data entry. Each bind sets the bottom
 * padding and title and attaches a horizontal SelectThemeItemAdapter when needed. It then feeds
 * that adapter the themes and calls reportExposure. The reported flag sends exposure once until
 * onPagePause clears it, so the first bind after a pause reports again. Exposure always reads the
 * constructor's itemInfo, not the bound data.
 */
package com.obleto.prirarix.item.view.main.theme

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.vlayout.layout.SingleLayoutHelper
import com.prirarix.yunjicore.kt.ViewModifyUtils.Companion.scaleValueWithDesign
import com.prirarix.yunjicore.kt.ViewModifyUtils.Companion.setPaddingBottom
import com.prirarix.yunjicore.kt.isEmpty2
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.bo.main.JxThemeInfoRO
import com.obleto.prirarix.item.bo.main.SelectHomeItemBo
import com.obleto.prirarix.item.view.main.common.adapter.AbstractViewAdapter
import com.obleto.report.behavior.news.YjReportEvent

class SelectThemeAdapter(context: Context, private var itemInfo: SelectHomeItemBo) : AbstractViewAdapter<SelectHomeItemBo>(context, ArrayList<SelectHomeItemBo>(), SingleLayoutHelper()) {
    private var recyclerView: RecyclerView? = null
    private var itemAdapter: SelectThemeItemAdapter? = null
    /**
     * True once an exposure event is sent; cleared by init and by onPagePause.
     */
    private var reported = false



    /**
     * Puts commas only between entries, so content ids 5, 9 and 12 give "5,9,12".
     */
    private fun joinContentIds(list: List<JxThemeInfoRO>): String {
        val builder = StringBuilder()
        for (i in list.indices) {
            builder.append("${list[i].contentId}")
            if (i < list.size - 1) builder.append(",")
        }
        return builder.toString()
    }


    init {
        addData(itemInfo)
        reported = false
    }

    fun reportExposure() {
        // Sends only when itemInfo has at least one theme and nothing was sent since the last
        // reset; the size check means themes is non-null when the !! below runs.
        if ((itemInfo.themes?.size?:0) > 0 && !reported) {
            reported = true
            YjReportEvent.exposure()
                    .withPageId("10001")
                    .withPointId("31703")
                    .withContentId(joinContentIds(itemInfo.themes!!))
                    .send()
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.yj_item_home_select_theme
    }

    fun onDestroy() {

    }

    fun onPagePause() {
        reported = false
    }

    override fun onBindDataForViews(holder: ViewHolder, data: SelectHomeItemBo, position: Int) {
        // Empty data skips the whole bind, exposure report included.
        if (data.isEmpty2()) return
        val rootLayout = holder.getView<ConstraintLayout>(R.id.rootLayout)
        rootLayout?.apply {
            // A bottomLineType of 1 gives a bottom padding of 12; any other value gives 0.
            setPaddingBottom(this, if (data.bottomLineType == 1) 12 else 0)
        }
        val title = holder.getView<AppCompatTextView>(R.id.tv_title)
        title?.apply {
            this.text = data.title
        }
        // Re-read from the holder on every bind, so it always points at the view being bound.
        recyclerView =  holder.getView(R.id.recyclerView)
        // The inner adapter, layout manager and decoration are set up on the first bind and on any
        // RecyclerView that has no adapter yet. This keeps repeat binds from stacking decorations.
        if (itemAdapter.isEmpty2() || (recyclerView != null && recyclerView?.adapter == null)) {
            itemAdapter = SelectThemeItemAdapter(context!!)
            recyclerView?.let {
                val linearLayoutManager: RecyclerView.LayoutManager = LinearLayoutManager(it.context, RecyclerView.HORIZONTAL, false)
                it.layoutManager = linearLayoutManager
                it.adapter = itemAdapter
                it.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        // Spacing, for example with 5 themes: position 0 gets left 12; positions 1
                        // to 4 get left 8 because the count is over 3; position 4 also gets right
                        // 12. With 3 themes the inner gaps become 11.
                        val itemPosition = parent.getChildLayoutPosition(view)
                        if(itemPosition == 0){
                            outRect.left  = scaleValueWithDesign(12)//12
                            return
                        }

                        // The count comes from the data captured when this decoration was created,
                        // not from later binds.
                        var count = data.themes?.size ?:0
                        if(count > 3){
                            outRect.left = scaleValueWithDesign(8)
                        }else{
                            outRect.left  = scaleValueWithDesign(11)
                        }


                        // With a single theme this is never reached, because position 0 returns
                        // above, so that item gets no right margin.
                        if(itemPosition == count-1){
                            outRect.right  = scaleValueWithDesign(12)
                        }

                    }
                });
            }
        }
        itemAdapter?.apply {
            // The whole row is redrawn on every bind, since the full list is swapped and a full
            // change is signalled.
            this.setDatas(data.themes)
            notifyDataSetChanged()
        }
        reportExposure()
    }


}
