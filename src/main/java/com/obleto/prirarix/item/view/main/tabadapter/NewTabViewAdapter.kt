/*
 * Supplies the tab views for ClassifyTabView from pageList. Each tab has a bubble image, a name
 * and a selected indicator. The selection lives in selectedPosition: selected() rebinds only the
 * old and the new child, while refreshTabs rebinds every child and can also change the activity
 * style. context must be assigned before getView runs, because it is lateinit.
 */
package com.obleto.prirarix.item.view.main.tabadapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.getListItemOrDefault
import com.prirarix.yunjicore.kt.setLayoutSize
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.utils.TabHomeUtils
import com.obleto.prirarix.item.widget.ClassifyTabView
import com.obleto.prirarix.personalized.bo.PageConfigBo

class NewTabViewAdapter : ClassifyTabView.TabsAdapter {
    /**
     * A null list gives a count of 0.
     */
    var pageList : MutableList<PageConfigBo.PageBo>? = null
    lateinit var context: Context
    var selectedPosition = 0
    /**
     * When true, the tab text and the indicator are white instead of the normal colours.
     */
    var isActivity = false


    /**
     * Uses each child's index as its page position, so the children must be in the same order as
     * pageList.
     */
    fun refreshTabs(container: ViewGroup, isActivity: Boolean) {
        this.isActivity = isActivity
        for (i in 0 until container.childCount) {
            bindTabView(container.getChildAt(i), i)
        }
    }

    fun bindTabView(convertView: View, position: Int) {
        // If no page exists for this position, the method returns and the view keeps whatever it
        // showed before.
        val pageBo = TabHomeUtils.getTabPage(pageList, position) ?: return

        val iv_top:ImageView = convertView.findViewById(R.id.bubbleIv)
        val tv:TextView = convertView.findViewById(R.id.tabNameTv)
        val selectedView:View = convertView.findViewById(R.id.selectedView)
        val isSelected =selectedPosition == position
        val params: LinearLayout.LayoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT)
        // Replaces the layout params on every bind, with width set to wrap content and height to
        // match parent.
        convertView.layoutParams = params
        bindBubble(iv_top, pageBo)
        bindTabName(tv, pageBo, isSelected)
        updateSelectedView(selectedView, isSelected)

    }
    fun bindBubble(bubbleIv: ImageView, tabBo: PageConfigBo.PageBo) {
        bubbleIv.setLayoutSize(35, 14)

        val bubbleUrl = tabBo.tabImg ?: ""

        // A null or empty URL hides the bubble with INVISIBLE, so the tab keeps the same height
        // either way.
        if (bubbleUrl.isNotEmpty()) { bubbleIv.setVisibility(View.VISIBLE)

            ImageLoaderUtils.setImage(bubbleUrl, bubbleIv)
        } else {
            bubbleIv.setVisibility(View.INVISIBLE)
        }
    }
    fun bindTabName(tabNameTv: TextView, tabBo: PageConfigBo.PageBo, isSelected: Boolean) {
        tabNameTv.setText(tabBo.tabText)
        var textColor: Int
        // In activity mode the text is white whether or not the tab is selected. Only the size and
        // the bold style then mark the selection.
        textColor = if (isActivity)
            Color.WHITE
        else
            Cxt.getColor(if (isSelected) R.color.c_F40707 else R.color.c_262626)
        val textSizePx = DpUtil.dp2px(if (isSelected) 16f else 15f)
        tabNameTv.setTextColor(textColor)
        // The size is converted from dp to px first and then set in PX units, so it is not scaled
        // a second time.
        tabNameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx.toFloat())
        tabNameTv.paint.isFakeBoldText = isSelected

    }
    fun updateSelectedView(selectedView: View, isSelected: Boolean) {
        val color = if (isActivity) R.color.white else R.color.c_F40707
        selectedView.background = ShapeBuilder().solidColorRes(color).cornerRadius(1.5f).build()
        // Only the selected tab shows the indicator. The others use GONE.
        selectedView.visibility = if (isSelected) View.VISIBLE else View.GONE
    }

    override fun getCount(): Int {
        return pageList?.size ?: 0
    }

    override fun getItem(position: Int): PageConfigBo.PageBo? {
        // Returns null for a null list or a position outside its range.
        return pageList.getListItemOrDefault(position, null)
    }


    override fun getView(position: Int): View {
        // Inflates a new view on every call; no view is reused.
        val convertView = View.inflate(context, R.layout.yj_item_item_tab, null)
        bindTabView(convertView, position)
        return convertView
    }

    override fun getBubbleView(position: Int): View? {
        return null
    }

    /**
     * selectedPosition is updated before any rebind, so bindTabView sees the new selection. The
     * old tab is rebound first, then the new one. Positions outside the container's children are
     * skipped. Selecting the same tab again rebinds it twice.
     */
    override fun selected(container: View, position: Int) {
        val oldPos = selectedPosition
        selectedPosition = position
        if (container is ViewGroup) {
            if (oldPos in 0..<container.childCount) {
                bindTabView(container.getChildAt(oldPos), oldPos)
            }
            if (position in 0..<container.childCount) {
                bindTabView(container.getChildAt(position), position)
            }
        }
    }
}
