/*
 * Lays out a row of equal-width labels as a horizontal chain in a ConstraintLayout and leaves each
 * label's content to a callback from the caller. addLabels creates one LabelView per string, lets
 * the callback fill it, then links it to its neighbours by view id. LabelView builds its icon and
 * text children lazily, adding each to itself on first use.
 */
package com.obleto.prirarix.personalized.view.kt

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.prirarix.utils.EmptyUtils
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.setMargins

class ShareServiceLabelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defaultStyle: Int = 0) : ConstraintLayout(context, attrs, defaultStyle) {
    /**
     * 根据 labels 动态生成 item, 并布局
     */
    fun addLabels(labels: List<String>, action: (labelView: LabelView, dataItem: String, index: Int) -> Unit) {
        // With an empty list lastIndex is -1 and nothing is added. With one label, index 0 is both
        // first and last, so it is pinned to both parent edges.
        val lastIndex = labels.size - 1
        // 上一个 label 的 id
        var toFirstViewId = 0
        // view id
        var viewId = View.generateViewId()
        labels.forEachIndexed { index, label ->
            val labelView = LabelView(context)
            labelView.id = viewId
            // The callback runs after the id is set but before the view has layout params or a
            // parent.
            action(labelView, label, index)
            viewId = View.generateViewId()
            // Zero width (MATCH_CONSTRAINT) with weight 1 on every label splits the row's width
            // equally. Top and bottom are pinned to the parent, which centres each label
            // vertically.
            val lp = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_CONSTRAINT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                if (index == 0) {
                    leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                } else {
                    leftToRight = toFirstViewId
                }
                if (index == lastIndex) {
                    rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                } else {
                    rightToLeft = viewId
                }
                horizontalWeight = 1f
            }
            addView(labelView, lp)
            toFirstViewId = labelView.id // 记录
        }
    }

    class LabelView(context: Context) : LinearLayout(context) {
        init {
            gravity = Gravity.CENTER
        }

        /**
         * Children are created and added on first access, so their order in the row follows which
         * setter is called first. Calling setLabelInfo before either icon setter puts the text
         * left of the icon.
         */
        private val mLabelLeftIcon: ImageView by lazy {
            ImageView(context).apply {
                id = View.generateViewId()
                layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                addView(this)
            }
        }

        private val mLabelName: TextView by lazy {
            TextView(context).apply {
                id = View.generateViewId()
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                addView(this)
            }
        }

        fun setLeftIcon(leftDrawable: Int, interval: Int) {
            mLabelLeftIcon.setImageResource(leftDrawable)
            // interval is passed to setMargins as the right margin, spacing the icon from the
            // text.
            mLabelLeftIcon.setMargins(right = interval)
        }

        fun setLeftIconUrl(imgUrl: String, defaultResId: Int, interval: Int) {
            // An empty url falls back to defaultResId. Otherwise defaultResId is also handed to
            // loadImg along with the url.
            if (EmptyUtils.isNotEmpty(imgUrl)) {
                ImageLoaderUtils.loadImg(imgUrl, mLabelLeftIcon, defaultResId)
            } else {
                mLabelLeftIcon.setImageResource(defaultResId)
            }
            mLabelLeftIcon.setMargins(right = interval)
        }

        /**
         * Hands the text view to the caller for any text or styling. Using it here creates and
         * adds the view if that has not happened yet.
         */
        fun setLabelInfo(actionCall: (TextView) -> Unit) {
            actionCall(mLabelName)
        }

        companion object
    }
}
