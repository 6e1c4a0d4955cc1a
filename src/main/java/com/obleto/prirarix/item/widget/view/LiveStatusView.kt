/*
 * A badge that shows a live status as an icon slot followed by a text label. The two are packed
 * together in a horizontal chain and centred vertically. Styled attributes fix the border, corner,
 * icon size and text size once in init. bindData, also reached through the "status" binding
 * adapter, picks the text, icon and background colour for statuses 0, 1 and 2. Only status 0 shows
 * the looping animated icon; the other statuses stop it and show a static image in the same slot.
 */
package com.obleto.prirarix.item.widget.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.databinding.BindingAdapter
import com.airbnb.lottie.LottieDrawable
import com.prirarix.utils.Cxt
import com.prirarix.yunjicore.drawables.ShapeBuilder
import com.prirarix.yunjicore.kt.dpToPx
import com.obleto.prirarix.item.R
import com.obleto.prirarix.item.widget.HomeColumnarView
import com.obleto.prirarix.log.YjLog

/**
 * <pre>
 *      <com.obleto.prirarix.item.widget.view.LiveStatusView
 *              android:layout_width="wrap_content"
 *              android:layout_height="wrap_content"
 *              app:yj_item_iconSize="8dp"
 *              app:yj_item_textSize="8"
 *              app:yj_item_corner="4dp"
 *              app:yj_item_borderColor="@color/white"
 *              app:yj_item_borderWidth="0.5dp"
 *      />
 * </pre>
 */
class LiveStatusView @JvmOverloads constructor(
    context: Context,
    attrSets: AttributeSet? = null,
    defStyleAttrs: Int = 0
) :
    ConstraintLayout(context, attrSets, defStyleAttrs) {
    companion object {
        private const val TAG = "LiveStatusView"

        /**
         * <pre>
         *      正在直播: 0
         *      直播回放: 1
         *      直播预览: 2
         * </pre>
         */
        @JvmStatic
        @BindingAdapter(value = ["status"])
        fun setStatus(liveStatusView: LiveStatusView, status: Int) {
            YjLog.appInfoLog(TAG, "setStatus $status");
            // The adapter only logs and then delegates to bindData.
            liveStatusView.bindData(status)
        }
    }

    /**
     * The border and corner fields are read once in init and reused each time bindData rebuilds
     * the background.
     */
    private var borderWidth: Int = 0
    private var borderColor: Int = 0

    private var iconSize: Int = 0

    private var corner: Int = 0

    private var mLiveStatusTv: TextView
    private var mLiveStatusIv: HomeColumnarView
    private var mLiveStatusIv2: ImageView
    private var leftContainer: FrameLayout

    init {
        // The typed array stays open until the recycle call at the end of init, after the last
        // attribute read.
        val type = context.obtainStyledAttributes(attrSets, R.styleable.yj_item_LiveStatusView)
        borderWidth =
            type.getDimensionPixelSize(R.styleable.yj_item_LiveStatusView_yj_item_borderWidth, 0)
        borderColor = type.getColor(
            R.styleable.yj_item_LiveStatusView_yj_item_borderColor,
            Cxt.getColor(R.color.white)
        )
        // Both icons use this size, 8dp by default, as a square.
        iconSize = type.getDimensionPixelSize(
            R.styleable.yj_item_LiveStatusView_yj_item_iconSize,
            8.dpToPx()
        )
        corner =
            type.getDimensionPixelSize(R.styleable.yj_item_LiveStatusView_yj_item_corner, 0)
        // The text size is read as a plain integer and passed to setTextSize(float), which treats
        // it as sp. For example, yj_item_textSize="8" gives 8sp.
        val textSize = type.getInt(R.styleable.yj_item_LiveStatusView_yj_item_textSize, 8)

        mLiveStatusTv = TextView(
            context
        ).apply {
            setTextColor(Cxt.getColor(R.color.white))
            setTextSize(textSize.toFloat())
            gravity = Gravity.CENTER
            // These ids are required because the chain constraints below refer to the children by
            // id.
            id = R.id.yj_item_live_status_tv
            includeFontPadding = false
        }

        mLiveStatusIv = HomeColumnarView(context).apply {
            visibility = View.GONE
        }
        mLiveStatusIv2 = ImageView(context).apply {
            visibility = View.GONE
        }

        leftContainer = FrameLayout(context).apply {
            id = R.id.yj_item_live_status_left_container
        }
        // Both icons are stacked in one FrameLayout, so they share one slot. bindData makes only
        // one of them visible.
        leftContainer.addView(mLiveStatusIv, FrameLayout.LayoutParams(iconSize, iconSize))
        leftContainer.addView(mLiveStatusIv2, FrameLayout.LayoutParams(iconSize, iconSize))

        removeAllViews()
        LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            // The container's end is tied to the label's start, and the label's start is tied back
            // to the container's end. This forms a two-view chain whose head sets the packed
            // style, keeping both views centred side by side.
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            startToStart = LayoutParams.PARENT_ID
            endToStart = R.id.yj_item_live_status_tv
            horizontalChainStyle = LayoutParams.CHAIN_PACKED
        }.let { params ->
            addView(leftContainer, params)
        }
        LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).apply {
            topToTop = LayoutParams.PARENT_ID
            bottomToBottom = LayoutParams.PARENT_ID
            startToEnd = R.id.yj_item_live_status_left_container
            endToEnd = LayoutParams.PARENT_ID
            // The 2dp margin is the gap between the icon slot and the label.
            marginStart = 2.dpToPx()
        }.let { params ->
            addView(mLiveStatusTv, params)
        }
        type.recycle()
    }

    fun bindData(status: Int) {
        // An unknown status keeps these defaults: an empty label, no background change, and the
        // static icon slot shown with no image.
        var text = ""
        var iconResId = -1
        var bgColor = -1
        when (status) {
            0 -> {// 直播中
                text = context.getString(R.string.yj_item_living)
                // The live status uses the animated view, so this icon id is never applied.
                iconResId = 0
                bgColor = R.color.c_EE2532
            }
            1 -> {// 回放
                text = context.getString(R.string.yj_item_playback)
                iconResId = R.drawable.home_live_preview_icon
                bgColor = R.color.color_a3abb6
            }
            2 -> {// 预览
                text = context.getString(R.string.yj_item_preview)
                iconResId = R.drawable.home_live_preview_play_icon
                bgColor = R.color.color_85a7f8
            }
        }

        // With -1 the background is left as it was, so a status outside 0 to 2 keeps the previous
        // background. Otherwise the chosen colour resource id goes to solid along with the border
        // and corner.
        if (bgColor != -1) {
            val bg = ShapeBuilder()
                .stroke(borderWidth, borderColor)
                .radius(corner)
                .solid(bgColor)
                .build()
            background = bg
        }

        // 直播中播放动画，其余状态显示静态图标
        if (status == 0) {
            mLiveStatusIv2.isVisible = false
            mLiveStatusIv.isVisible = true
            mLiveStatusIv.setAnimation("living_square.json")
            mLiveStatusIv.repeatCount = LottieDrawable.INFINITE
            // This check avoids calling playAnimation again when an already running animation is
            // bound to status 0 a second time.
            if (!mLiveStatusIv.isAnimating) {
                mLiveStatusIv.playAnimation()
            }
        } else {
            mLiveStatusIv.isVisible = false
            // The animation is paused and cancelled only if it is running, so a hidden icon is not
            // left animating.
            if (mLiveStatusIv.isAnimating) {
                mLiveStatusIv.pauseAnimation()
                mLiveStatusIv.cancelAnimation()
            }
            mLiveStatusIv2.isVisible = true
            // The icon is set as the view's background, so it fills the iconSize square. An
            // unknown status (-1) clears it with 0.
            mLiveStatusIv2.setBackgroundResource(if (iconResId == -1) 0 else iconResId)
        }
        mLiveStatusTv.text = text
    }
}
