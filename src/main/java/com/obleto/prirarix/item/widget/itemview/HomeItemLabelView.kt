/*
 * Shows up to two product mark labels from a list of ItemComposeMarkBo inside a FrameLayout. The
 * layout holds a first-label container, which carries a left icon and a text view, and a separate
 * second text view. Callers use setLabelData: it hides both labels, creates a style strategy once
 * through the supplied factory and keeps it in mWork, then hands the marks whose text passes
 * isNotEmpty to that strategy. Styles A, B and C decide which mark type goes first and which
 * colors and backgrounds apply. A second label is filled only while the combined measured width
 * stays under a scaled width limit. Backgrounds come from a string-keyed lifecycle cache and are
 * handed out as fresh instances through constantState.
 */
package com.obleto.prirarix.item.widget.itemview

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.prirarix.utils.Cxt
import com.prirarix.utils.DpUtil
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.selectByCondition
import com.prirarix.yunjicore.kt.setPaddingDp
import com.prirarix.yunjicore.kt.setTextSizeSp
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.widget.styles.IViewStyle
import com.obleto.prirarix.personalized.bo.ItemComposeMarkBo
import com.obleto.lifecyclecache.LifecycleCacheUtils

/**
 * 描述：商品标签样式View
 */
class HomeItemLabelView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defaultStyle: Int = 0
) : FrameLayout(context, attrs, defaultStyle) {

  /*** 标签显示最大宽度*/
  private val mLabelShowMaxWidth: Int by lazy {
    // Scaled from the design value 181 and computed on first use; isOutParentWidth compares the
    // combined width of both labels against it.
    ViewModifyUtils.scaleValueWithDesign(181)
  }

  /*** 标签容器*/
  private var mLabelFirstCls: View? = null
  /*** 左边Icon*/
  private var mLabelFirstLeftIconIv: ImageView? = null
  /*** 标签一*/
  private var mLabelFirstTv: TextView? = null
  /*** 标签二*/
  private var mLabelSecondTv: TextView? = null
  /**
   * Set on the first setLabelData call and reused after that, so factories passed to later calls
   * are never invoked.
   */
  private var mWork: AbstractViewStyle? = null

  init {
    // Inflating with this as root attaches the layout into this FrameLayout, so the lookups below
    // find the child views inside it.
    with(View.inflate(context, R.layout.yj_item_view_home_item_label, this)) {
      mLabelFirstCls = this?.findViewById(R.id.label_first_csl)
      mLabelFirstLeftIconIv = this?.findViewById(R.id.left_icon_iv)
      mLabelFirstTv = this?.findViewById(R.id.label_first_tv)
      mLabelSecondTv = this?.findViewById(R.id.label_second_tv)
    }
  }

  /**
   * 公共刷子处理, 响应 View
   */
  abstract class AbstractViewStyle: IViewStyle<List<ItemComposeMarkBo>>

  /**
   * A medal mark (type 1) is shown alone with its icon; without one, a type 2 mark takes the first
   * slot and other marks fill the remaining slots.
   */
  inner class ViewStyleA: AbstractViewStyle() {

    private fun getAVersionBackground(cacheKey: String, strokeColor: Int): Drawable? {
      return buildBackground(cacheKey) {
        radius(2F)
        stroke(strokeColor, 0.5F)
      }
    }

    private fun getMedalsBackground(): Drawable? {
      // 特殊标签
      return getAVersionBackground("homeFirstLabel-Medals", R.color.c_66EE2532)
    }

    private fun getOtherBackground(): Drawable? {
      // 其它
      return getAVersionBackground("homeSecondLabel-other", R.color.c_66F37900)
    }

    private fun getRecommendedBackground(): Drawable? {
      // 推荐
      return getAVersionBackground("homeFirstLabel-recommended", R.color.c_66ef5800)
    }

    /**
     * 获取勋章, 加入勋章标签
     */
    private fun setMedalsLabel(mark: ItemComposeMarkBo) {
      // The block runs after setLabelInfo has reset the view, so it can show the icon that the
      // reset just hid and replace the default padding with zero.
      mLabelFirstTv?.let {
        setLabelInfo(it) {
          ViewModifyUtils.setVisibility(mLabelFirstLeftIconIv, View.VISIBLE)
          it.setPaddingDp(0)
          it.setTextColor(Cxt.getColor(R.color.color_EE2532))
          mLabelFirstCls?.let { container -> ViewCompat.setBackground(container, getMedalsBackground()) }
          it.text = mark.text ?: ""
        }
      }
    }

    /**
     *  绑定数据
     */
    override fun bindDataForViews(target: List<ItemComposeMarkBo>, vararg params: Any) {
      // Only the first type 1 mark is used, and the second label stays GONE because setLabelData
      // hid it before binding.
      val medalsMark = target.find { it.type == 1 }
      if (medalsMark != null) {
        // 获取勋章数据
        setMedalsLabel(medalsMark)
      } else {
        var counts = 0

        // find takes only the first type 2 mark; any further type 2 marks are dropped by the
        // filter below.
        target.find { it.type == 2 }?.also {
          // 命中推荐
          setTargetViewLabel(mLabelFirstTv, it.text, R.color.c_ef5800, getRecommendedBackground())
          counts++
        }

        // Example: for marks of types [5 "A", 2 "B", 6 "C"], B goes first and counts becomes 1. A
        // goes second if the width of B plus the width of A stays below the limit, and counts
        // reaching 2 then ends the loop. If A is too wide, targetView is null, the method returns,
        // and C is never tried.
        target.filter { it.type != 2 }.takeIf { it.isNotEmpty() }?.forEach { information ->
          val targetView = when {
            // 第一标签
            counts == 0 -> {
              counts++
              mLabelFirstTv
            }
            // 没到给第二个TextView赋值
            !isOutParentWidth(information.text) -> {
              counts++
              mLabelSecondTv
            }
            else -> null
          }

          // 没有找到可用的target, 结束任务
          targetView ?: return

          // 填充值信息
          setTargetViewLabel(targetView, information.text, R.color.c_F37900, getOtherBackground())
          // 这里, 填充完成后, 不需要再进行数据填充了, 直接结束
          if (counts >= 2) {
            // This return leaves bindDataForViews itself, not just the lambda, because forEach is
            // inline.
            return
          }
        }
      }
    }
  }

  /**
   * A type 3 mark goes first with a red stroke and a light fill; other marks get an orange stroke
   * with no fill.
   */
  open inner class ViewStyleB: AbstractViewStyle() {

    private fun buildBaseBackground(cacheKey: String, strokeColor: Int, solidColor: Int = R.color.c_1Aee2532): Drawable? {
      return buildBackground(cacheKey) {
        radius(2F)
        stroke(strokeColor, 0.5F)
        // The other-label path passes 0 here, which skips the fill; the default value adds one.
        if (solidColor > 0) {
          solid(solidColor)
        }
        // The builder lambda has to return a ShapeBuilder, so the receiver is returned after it is
        // configured.
        this
      }
    }

    override fun bindDataForViews(target: List<ItemComposeMarkBo>, vararg params: Any) {
      var count = 0
      target.find { it.type == 3 }?.also {
        setTargetViewLabel(
          mLabelFirstTv, it.text, R.color.c_ee2523,
          buildBaseBackground("homeFirstLabel-bc-profit", R.color.c_ee2523)
        )
        count++
      }

      target.filter { it.type != 3 }.takeIf { it.isNotEmpty() }?.forEach { information ->
        val targetView = when {
          // 第一标签
          count == 0 -> {
            count++
            mLabelFirstTv
          }
          // 没到给第二个TextView赋值
          !isOutParentWidth(information.text) -> {
            count++
            mLabelSecondTv
          }
          else -> null
        }

        // 没有找到可用的target, 结束任务
        targetView ?: return

        // 填充值信息
        setTargetViewLabel(
          targetView, information.text, R.color.c_ef5800,
          buildBaseBackground("homeFirstLabel-bc-other", R.color.c_66ef5800, 0)
        )
        // 这里, 填充完成后, 不需要再进行数据填充了, 直接结束
        if (count >= 2) {
          return
        }
      }
    }

  }

  inner class ViewStyleC: ViewStyleB() {

    override fun bindDataForViews(target: List<ItemComposeMarkBo>, vararg params: Any) {
      // Type 3 marks are removed before delegating, so the first remaining mark takes the first
      // slot with the other-label style. Extra params are not passed on.
      super.bindDataForViews(target.filter { it.type != 3 })
    }
  }

  /**
   * 从缓存中取背景, 返回新的Drawable实例
   */
  private fun buildBackground(cacheKey: String, action: ShapeBuilder.() -> ShapeBuilder): Drawable? {
    // The builder runs only when the key is missing from the cache. Each key therefore maps to one
    // fixed look, whatever colors a later call supplies.
    return LifecycleCacheUtils.getCached(cacheKey) {
      ShapeBuilder().action().build()
    }?.constantState?.newDrawable()
  }

  /**
   * 命中条件的标签放在第一位, 其余标签依次填充, 最多两个
   */
  private inline fun doRealWork(
    labels: List<ItemComposeMarkBo>,
    conditions: (ItemComposeMarkBo) -> Boolean,
    workAction: (TextView?, String?, Boolean) -> Unit
  ) {
    // Same slot logic as the styles use, but with a callback that receives true for the mark
    // matching the condition and false for the others.
    var count = 0
    labels.find(conditions)?.also {
      workAction(mLabelFirstTv, it.text, true)
      count++
    }

    labels.filter { !conditions(it) }.takeIf { it.isNotEmpty() }?.forEach { information ->
      val targetView = when {
        count == 0 -> {
          count++
          mLabelFirstTv
        }
        !isOutParentWidth(information.text) -> {
          count++
          mLabelSecondTv
        }
        else -> null
      }

      // Because doRealWork is inline, this return exits doRealWork as soon as no slot fits.
      targetView ?: return

      workAction(targetView, information.text, false)
      if (count >= 2) {
        return
      }
    }
  }

  /**
   * 测量字符串宽度
   */
  private fun getTextWidth(paint: Paint?, attrsText: String?): Int {
    if (attrsText == null) return 0
    if (paint == null) return 0
    // Per-character widths are summed. A positive total gets 10dp added to account for label
    // padding, and an empty string stays 0. Example: widths 12 + 12 give 24 + dp2px(10).
    val widthArr = FloatArray(attrsText.length)
    paint.getTextWidths(attrsText, widthArr)
    return widthArr.sum().toInt().let {
      (it > 0).selectByCondition(it + DpUtil.dp2px(10F), 0)
    }
  }

  /**
   * 设置标签值超过最大宽度
   */
  private fun isOutParentWidth(markText: String?): Boolean {
    // The first label's current text is measured, and the styles set it earlier in the same pass,
    // so the check covers the pair actually shown.
    val markOnePaint = mLabelFirstTv?.paint
    val textOne = mLabelFirstTv?.text?.toString() ?: ""
    val textOneWidth = getTextWidth(markOnePaint, textOne)
    val markTwoPaint = mLabelSecondTv?.paint
    val textTwoWidth = getTextWidth(markTwoPaint, markText)
    val allTextWidth = textOneWidth + textTwoWidth

    // With >=, an exactly equal width already counts as too wide.
    return allTextWidth >= mLabelShowMaxWidth
  }

  /**
   * 重置介绍信息
   */
  private inline fun setLabelInfo(targetView: TextView?, black: (TextView) -> Unit) {
    // Each use resets the view first. The first label clears its container background, shows the
    // container and hides the icon; the second label shows itself and clears its own background.
    // Default padding and text size follow, and the block can override them.
    targetView ?: return

    // 重置
    if (targetView == mLabelFirstTv) {
      mLabelFirstCls?.background = null
      ViewModifyUtils.setVisibility(mLabelFirstCls, View.VISIBLE)
      ViewModifyUtils.setVisibility(mLabelFirstLeftIconIv, View.GONE)
    } else {
      ViewModifyUtils.setVisibility(targetView, View.VISIBLE)
      ViewCompat.setBackground(targetView, null)
    }
    targetView.setPaddingDp(4, 1, 4, 2)
    targetView.setTextSizeSp(10)
    black(targetView)

  }

  /**
   * 标签tips
   */
  private fun setTargetViewLabel(targetView: TextView?, label: String?, labelColor: Int, background: Drawable?) {
    targetView ?: return
    setLabelInfo(targetView) {
      it.setTextColor(Cxt.getColor(labelColor))
      it.text = label ?: ""
      // 第一标签的背景设置在容器上
      val backgroundView: View? = if (it == mLabelFirstTv) mLabelFirstCls else it
      backgroundView?.let { view -> ViewCompat.setBackground(view, background) }
    }
  }

  /**
   * 设置数据
   */
  fun setLabelData(marks: List<ItemComposeMarkBo>?, actionWork: () -> AbstractViewStyle) {

    // Both labels are hidden first so labels from an earlier bind do not linger when new data has
    // fewer marks; setLabelInfo shows again only the labels that are filled.
    ViewModifyUtils.setVisibility(mLabelFirstCls, View.GONE)
    ViewModifyUtils.setVisibility(mLabelSecondTv, View.GONE)

    // 创建刷子样式, 这里之刷一次, 防止再样式刷频繁切换
    if (mWork == null) {
      mWork = actionWork()
    }

    val collection = marks?.filter { it.text.isNotEmpty() }
    if (collection.isNotEmpty()) {
      mWork?.bindDataForViews(collection!!)
    }
  }

}
