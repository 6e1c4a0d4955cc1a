/*
 * Shows a horizontally paged, snapping list in which each page holds two entries of a
 * shared-member list, with a row of dot indicators that tracks the current page. Assigning data
 * copies the entries into the held list, rebuilds one dot per page and tells the inner adapter to
 * rebind. The adapter reads that same list and buttonString directly. A scroll listener recolours
 * the dots whenever scrolling settles, and tapping an entry's button calls onButtonClickListener
 * with the entry and its index in data.
 */
package com.obleto.prirarix.personalized.view.kt

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.hasSameOrderedElements
import com.prirarix.yunjicore.utils.PhoneUtils
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.personalized.R
import com.obleto.prirarix.personalized.bo.ShareMemberResponse

class ShareMemberView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attr, defStyle) {

    /**
     * Horizontal gap, 4dp converted to pixels in init, placed before every indicator dot except
     * the first.
     */
    private var itemSpacing: Int = 0
    private val snapHelper: PagerSnapHelper = PagerSnapHelper()
    private val recyclerView: RecyclerView
    private val indexContainer: LinearLayout
    private val tv_share_member1: TextView
    private val tv_share_member2: TextView

    init {
        LayoutInflater.from(context).inflate(R.layout.yj_market_share_member_layout, this)
        itemSpacing = PhoneUtils.dpToPx(context, 4f)

        //设置背景
        background = ShapeBuilder().solid(R.color.bg_FBFBFB).radius(8f).build()

        findViewById<View>(R.id.vRecyclerViewBg).background = ShapeBuilder().solid(R.color.bg_FFFFFF).radius(8f).build()
        recyclerView = findViewById(R.id.recyclerView)
        indexContainer = findViewById(R.id.ll_index_container)
        tv_share_member1 = findViewById(R.id.tv_share_member1)
        tv_share_member2 = findViewById(R.id.tv_share_member2)
        val lm = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = lm

        // Attaching the PagerSnapHelper makes each fling stop on a single page. The scroll
        // listener below asks this same helper which page that is.
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.adapter = ShareMemberAdapter()
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // When no child is snapped, as with an empty list, the dots are left as they
                    // are. The snapped adapter position is the page index, so page 2 highlights
                    // the third dot.
                    val snapView: View = snapHelper.findSnapView(lm) ?: return
                    val snapPosition = lm.getPosition(snapView)
                    for (i in 0 until indexContainer.childCount) {
                        (indexContainer.getChildAt(i) as ImageView).setImageResource(
                                if (i == snapPosition) {
                                    R.drawable.icon_share_mumber_select
                                } else {
                                    R.drawable.shape_4circle_8d8d8d
                                }
                        )
                    }
                }
            }
        })
    }


    var data: MutableList<ShareMemberResponse.ShareMemberBean> = ArrayList()
        set(value) {
            //如果没有变化就不管
            if (field.hasSameOrderedElements(value)) return
            // The setter never assigns field. It empties and refills the existing list, so the
            // adapter, which reads data, sees the new entries.
            data.clear()
            data.addAll(value)
            recyclerView.adapter?.notifyDataSetChanged()
            if (value.isNotEmpty()) {
                recyclerView.scrollToPosition(0)
            }
            // Pages needed at two entries per page, rounding up: 5 entries give 5/2 + 5%2 = 2 + 1
            // = 3 pages. This matches getItemCount.
            val size = value.size / 2 + value.size % 2
            indexContainer.removeAllViews()
            // The dots are rebuilt from scratch. The first is shown selected to match the scroll
            // back to page 0, and each later dot gets itemSpacing as its left margin.
            for (i in 1..size) {
                val iv = ImageView(context)
                val lp = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                if (i == 1) {
                    iv.setImageResource(R.drawable.icon_share_mumber_select)
                } else {
                    lp.leftMargin = itemSpacing
                    iv.setImageResource(R.drawable.shape_4circle_8d8d8d)
                }
                indexContainer.addView(iv, lp)
            }
        }

    var title: CharSequence? = null
        set(value) {
            field = value
            tv_share_member1.text = value ?: ""
        }

    var subTitle: CharSequence? = null
        set(value) {
            field = value
            tv_share_member2.text = value ?: ""
        }

    var buttonString = ""
        set(value) {
            field = value
            // Every visible button shows buttonString, so the pages are rebound to pick up the new
            // text.
            recyclerView.adapter?.notifyDataSetChanged()
        }

    //点击按钮
    var onButtonClickListener: ((data: ShareMemberResponse.ShareMemberBean, index: Int) -> Unit)? = null

    /**
     * Adapter whose positions are pages, not entries. Each page layout has a top slot and a bottom
     * slot.
     */
    inner class ShareMemberAdapter : RecyclerView.Adapter<ViewHolder>() {
        val buttonBackground: Drawable = ShapeBuilder().stroke(R.color.F10D3B, 0.5f).radius(20f).build()
        val tagBackground: Drawable = ShapeBuilder().stroke(R.color.F10D3B, 0.5f).radius(3f).build()

        override fun getItemCount(): Int {
            return data.size / 2 + data.size % 2
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val ivAvatarTop: ImageView = holder.getView(R.id.ivAvatarTop)
            val tvBtnTop: TextView = holder.getView(R.id.tvBtnTop)
            val tvNickNameTop: TextView = holder.getView(R.id.tvNickNameTop)
            val tvTagTop: TextView = holder.getView(R.id.tvTagTop)
            val tvTipTop: TextView = holder.getView(R.id.tvTipTop)
            val ivAvatarBottom: ImageView = holder.getView(R.id.ivAvatarBottom)
            val tvBtnBottom: TextView = holder.getView(R.id.tvBtnBottom)
            val tvNickNameBottom: TextView = holder.getView(R.id.tvNickNameBottom)
            val tvTagBottom: TextView = holder.getView(R.id.tvTagBottom)
            val tvTipBottom: TextView = holder.getView(R.id.tvTipBottom)

            // The top slot shows entry position*2 and the bottom slot shows the next one, so page
            // 1 shows entries 2 and 3.
            var index = position * 2

            data[index].run {
                ImageLoaderUtils.setImageCircle(headUrl, ivAvatarTop, R.drawable.icon_new2018cirle)
                tvBtnTop.background = buttonBackground
                tvTagTop.background = tagBackground
                tvNickNameTop.text = if (nickName.isNullOrEmpty()) {
                    userName
                } else {
                    // With a nickname the line reads userName followed by the nickname in
                    // full-width parentheses. Without one it shows only userName.
                    String.format("%s（%s）", userName, nickName)
                }
                tvTagTop.text = tag
                tvTipTop.text = tip
                tvBtnTop.text = buttonString
                // The lambda would capture the var index itself, which is incremented below, so
                // its value is copied first. Without the copy the top button would report the
                // bottom entry's index.
                val clickIndex = index
                tvBtnTop.setOnClickListener { onButtonClickListener?.invoke(this, clickIndex) }
            }

            index++
            if (index < data.size) {
                data[index].run {
                    ImageLoaderUtils.setImageCircle(headUrl, ivAvatarBottom, R.drawable.icon_new2018cirle)
                    tvBtnBottom.background = buttonBackground
                    tvTagBottom.background = tagBackground
                    tvNickNameBottom.text = if (nickName.isNullOrEmpty()) {
                        userName
                    } else {
                        String.format("%s（%s）", userName, nickName)
                    }
                    tvTagBottom.text = tag
                    tvTipBottom.text = tip
                    tvBtnBottom.text = buttonString
                    val clickIndex = index
                    tvBtnBottom.setOnClickListener { onButtonClickListener?.invoke(this, clickIndex) }
                }
            } else {
                // With an odd count the last page has no bottom entry (for 5 entries, page 2
                // reaches index 5, which equals size). Its slot is cleared, listener included,
                // because recycled holders keep values from an earlier bind.
                ivAvatarBottom.setImageDrawable(null)
                tvBtnBottom.background = null
                tvTagBottom.background = null
                tvNickNameBottom.text = ""
                tvTagBottom.text = ""
                tvTipBottom.text = ""
                tvBtnBottom.text = ""
                tvBtnBottom.setOnClickListener(null)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, position: Int): ViewHolder {
            return ViewHolder.createViewHolder(context, parent, R.layout.yj_market_item_share_member)
        }
    }

}
