/*
 * Runs a swipeable welcome guide made of one fixed first page plus one page per image triple, with
 * a sliding indicator and parallax on each page's title and button. Scroll callbacks track
 * atLastPage, so settling on the last page arms the exit and a later idle state there ends the
 * guide. Every exit, including the skip button and the last page's button, goes through
 * finishGuideIfAgreed. That method closes the activity only once the privacy agreement is stored
 * as accepted.
 */
package com.prirarix.obleto.activity.welcome

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.prirarix.obleto.MainAppPreference
import com.prirarix.obleto.R
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.utils.CommonTools
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder
import com.obleto.prirarix.base.fragment.BaseYJFragment
import com.obleto.prirarix.personalized.AppPreference

class GuidePageFragment : BaseYJFragment() {
	private lateinit var guidePager: ViewPager2
	private lateinit var indicatorView: View
	private lateinit var jumpToButton: TextView
	private lateinit var bgGuideFirst: View
	private lateinit var bgGuideSecond: View
	/**
	 * Set when the pager settles on the last page, and cleared when a scroll reports an earlier
	 * page.
	 */
	private var atLastPage: Boolean = false

	override fun initView2() {}
	override fun getLayoutId(): Int = R.layout.fragment_guide_page

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		guidePager = view.findViewById(R.id.vpGuide)
		indicatorView = view.findViewById(R.id.vIndicator)
		jumpToButton = view.findViewById(R.id.jumpToBtn)
		bgGuideFirst = view.findViewById(R.id.bg_guide_01)
		bgGuideSecond = view.findViewById(R.id.bg_guide_02)

		val pageRes = listOf(
				Triple(R.drawable.ic_page_2_head, R.drawable.ic_page_2_content, R.drawable.ic_page_2_bottom),
				Triple(R.drawable.ic_page_3_head, R.drawable.ic_page_3_content, R.drawable.ic_page_3_bottom)
		)
		guidePager.adapter = Adapter(pageRes)
		// ViewPager2's first child is its internal RecyclerView, so turning off its overscroll
		// removes the edge glow at both ends.
		guidePager.getChildAt(0).overScrollMode = View.OVER_SCROLL_NEVER
		guidePager.setPageTransformer { page, position ->
			val title = page.findViewById<View>(R.id.ivGuideTitle)
			val bottom = page.findViewById<View>(R.id.ivGuideButton)
			if (title == null || bottom == null) return@setPageTransformer
			// Title and button slide 555 px per unit of position, so at position 0.25 they shift
			// 138.75 and the button's alpha is 1 - 0.5 = 0.5; alpha reaches 0 at 0.5 and stays 0
			// for pages left of centre.
			val offset = 555 * position
			title.translationX = offset
			bottom.translationX = offset
			bottom.alpha = if (position in 0f..0.5f) 1 - 2 * position else 0f
		}
		val indicatorTrans = CommonTools.dpToPxWithContext(activity, 34)
		guidePager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
				// Moves the indicator 34 dp per page, so halfway from page 0 to page 1 gives 0.5 ×
				// 34 = 17 dp.
				indicatorView.translationX = (position + positionOffset) * indicatorTrans

				// With two triples the last index is 2, so only a scroll reporting page 0 or 1
				// clears the flag, while resting on page 2 keeps it.
				if (position < pageRes.size) {
					if (atLastPage) {
						// 从末页向前滑动，所以状态重置
						atLastPage = false
					}
				}
			}

			override fun onPageScrollStateChanged(state: Int) {
				if (state == ViewPager2.SCROLL_STATE_IDLE) {
					// The first idle state on the last page only arms the flag; a second one
					// there, such as after trying to swipe past it, ends the guide.
					if (atLastPage) {
						finishGuideIfAgreed()
					} else if (guidePager.currentItem == pageRes.size) {
						// 进入末页
						atLastPage = true
					}
				}
			}
		})

		(MainAppPreference.getInstance2()).save("showGuideVersion", "2")
		ViewModifyUtils.bindThrottledClick(jumpToButton, {
			finishGuideIfAgreed()
		})
		jumpToButton.background = ShapeBuilder()
			.stroke(R.color.c_CCCCCC,0.5f)
			.solid(R.color.white)
			.corner(15).build()

		applyLayoutParams(bgGuideFirst, height = 350, top = 0)
		applyLayoutParams(bgGuideSecond, top = 100)
	}

	/**
	 * Does nothing unless login_protocol_pop is 1, the value stored when the privacy dialog is
	 * confirmed, so otherwise the user stays on the guide.
	 */
	private fun finishGuideIfAgreed() {
		if (AppPreference.getInstance().getInt("login_protocol_pop", 0) == 1) {
			WelcomeLinkView.recordEntry(activity)
			activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
			activity.finish()
		}
	}

	private fun applyLayoutParams(view: View,width:Int = -10000, height:Int = -10000,
								  top:Int = -10000, bottom:Int = -10000, left:Int = -10000, right:Int = -10000) {
		ViewModifyUtils.setSizeScaled(view, width, height, designWidth = -10000, designHeight = 812)
		ViewModifyUtils.setMarginsScaled(view, left, top, right, bottom, designWidth = -10000, designHeight = 812)
	}

	/**
	 * Page 0 uses its own layout as view type 0, and page n ≥ 1 shows triples[n - 1], which is why
	 * the item count is triples.size + 1.
	 */
	inner class Adapter(val triples: List<Triple<Int, Int, Int>>) : RecyclerView.Adapter<ViewHolder>() {

		override fun getItemCount(): Int {
			return triples.size + 1
		}

		override fun getItemViewType(position: Int): Int {
			return if (position == 0) 0 else 1
		}

		override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
			return if (viewType == 0) {
				ViewHolder.createViewHolder(activity, parent, R.layout.item_guide_page_first)
			} else {
				ViewHolder.createViewHolder(activity, parent, R.layout.item_guide_page_other)
			}
		}

		override fun onBindViewHolder(holder: ViewHolder, position: Int) {
			if (position == 0) {
				val root = holder.getView<ImageView>(R.id.content)
				applyLayoutParams(root, 375, 412, 98)
			} else {
				val (headRes, contentRes) = triples[position - 1]
				val title = holder.getView<ImageView>(R.id.ivGuideTitle)
				applyLayoutParams(title, 339, 100, 110)
				title.setImageResource(headRes)

				val content = holder.getView<ImageView>(R.id.ivGuideContent)
				applyLayoutParams(content, 325, 297, 86)
				content.setImageResource(contentRes)

				val button = holder.getView<ImageView>(R.id.ivGuideButton)
				applyLayoutParams(button, 160, 44, 80)
				val ivGuidebutton = holder.getView<ImageView>(R.id.ivGuideButton)
				// Only the final page, at position triples.size, shows the button that ends the
				// guide.
				ivGuidebutton.visibility = if (position == triples.size) View.VISIBLE else View.GONE
				ivGuidebutton.setOnClickListener {
					finishGuideIfAgreed()
				}
			}
		}
	}
}
