/*
 * Shows up to two activity labels for a home-screen item and can flip back and forth between two
 * stacked labels with inflated animator sets. Two FrameLayout containers sit side by side in this
 * ConstraintLayout: the left one stacks two images, and the right one stacks an image, a subsidy
 * text and another image, all hidden at first. setActivityLabel clears everything through
 * hideAllLabels, then lets one handler fill labels from the ItemBo fields and queue view pairs for
 * flipping through isRunLeftAnim and mRightAnimViews. animationProcessing hands each pair to its
 * own LabelAnimator, which keeps swapping the two views with delayed posts until cancelAnim stops
 * it. Window visibility changes stop and restart the same queued pairs.
 */
package com.obleto.prirarix.item.widget.itemview

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.prirarix.utils.Cxt
import com.prirarix.utils.SpanUtils
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.kt.ViewModifyUtils
import com.prirarix.yunjicore.kt.isNotEmpty
import com.prirarix.yunjicore.kt.setMarginsDp
import com.prirarix.yunjicore.utils.CommonTools
import com.obleto.prirarix.item.R
import com.obleto.prirarix.personalized.bo.ItemBo
import com.obleto.lifecyclecache.LifecycleCacheUtils
import java.lang.ref.WeakReference

/**
 * @ClassName HomeActivityLabelView
 * @Description 首页首屏活动标签控件
 */
class HomeActivityLabelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defaultStyle: Int = 0) : ConstraintLayout(context, attrs, defaultStyle) {
    companion object {
        /**
         * An item counts as selling out when soldPercent is at least this value and stock is still
         * above zero. For example, 70 percent with stock 3 qualifies, while 69 percent, or 90
         * percent with stock 0, does not.
         */
        private const val SOLD_OUT_THRESHOLD = 70
        /**
         * 百万补贴
         */
        private const val LABEL_MILLIONS_SUBSIDIES = 4
    }

    /**
     * The item last bound by setActivityLabel. Passing an equal item again returns early, so the
     * labels are not reset and running flips are not restarted.
     */
    private var mItemBo: ItemBo? = null
    /**
     * 需要执行打转动画标签集合
     */
    private val mRightAnimViews by lazy { arrayListOf<View>() }
    /**
     * A single handler is shared by every image label. setLabelImage points it at the current
     * target view just before each load.
     */
    private val mLabelImageHandler by lazy { LabelImageHandler(this) }

    /**
     * Each label view below is created on first access. Creating the containers in init pulls in
     * all of them.
     */
    private val mLeftTopLabelIv: ImageView by lazy {
        createLabelView<ImageView>()
    }

    private val mLeftBottomLabelIv: ImageView  by lazy {
        createLabelView<ImageView>()
    }

    private val mRightTopLabelIv: ImageView  by lazy {
        createLabelView<ImageView>()
    }

    /**
     * The subsidy text is centred on one line in white with 5dp side margins. Its background is
     * replaced on every setTextLabel call and cleared by recycler.
     */
    private val mRightBottomLabelTv: TextView  by lazy {
        val textView = createLabelView<TextView>()
        textView.gravity = Gravity.CENTER
        textView.isSingleLine = true
        textView.setTextColor(Color.WHITE)
        textView.setMarginsDp(5, 0, 5, 0)
        textView.background = getTextBackground()
        textView
    }

    private val mRightBottomLabelIv: ImageView  by lazy {
        createLabelView<ImageView>()
    }

    /**
     * Children of a FrameLayout draw in the order they are added, so the top image covers the text
     * and the text covers the bottom image. A flip reveals the one underneath.
     */
    private val mRightLabelContainer: FrameLayout by lazy {
        val frameLayout = createLabelView<FrameLayout>()
        frameLayout.addView(mRightBottomLabelIv)
        frameLayout.addView(mRightBottomLabelTv)
        frameLayout.addView(mRightTopLabelIv)
        frameLayout
    }

    private val mLeftLabelContainer: FrameLayout by lazy {
        val frameLayout = createLabelView<FrameLayout>()
        frameLayout.addView(mLeftBottomLabelIv)
        frameLayout.addView(mLeftTopLabelIv)
        frameLayout
    }

    /**
     * This is the only place the containers are attached, so each view instance is added to the
     * hierarchy exactly once.
     */
    init {
        addPairLabels(mLeftLabelContainer, mRightLabelContainer)
    }

    /**
     * 左侧标签动画器
     */
    private var mLeftLabelAnim: LabelAnimator? = null
    /**
     * 右侧标签动画器
     */
    private var mRightLabelAnim: LabelAnimator? = null

    /**
     * 保存标签初始的摄像头距离，以便在[recycler]中还原使用
     */
    private var mOldCameraDistance = 0F

    /**
     * 通过反射创建隐藏的标签视图，图片与文字标签使用FrameLayout的布局参数
     */
    private inline fun <reified T : View> createLabelView(height: Int = ViewGroup.LayoutParams.MATCH_PARENT): T {
        // Reflection requires T to have a public constructor taking only a Context.
        return T::class.java.getConstructor(Context::class.java).newInstance(context).also {
            // A generated id is needed because the right container is constrained to the left
            // container's id in addPairLabels.
            it.id = View.generateViewId()
            if (it is ImageView) {
                it.scaleType = ImageView.ScaleType.FIT_XY
            }
            it.visibility = View.INVISIBLE
            // Images and text live inside the FrameLayout containers and so need FrameLayout
            // params. Anything else gets ConstraintLayout params, which addLabelView and
            // addPairLabels cast to. Height defaults to MATCH_PARENT.
            it.layoutParams = if (it is ImageView || it is TextView) {
                FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height)
            } else {
                LayoutParams(LayoutParams.WRAP_CONTENT, height)
            }
        }
    }

    /**
     * Centres the view vertically in this layout, lets the caller add more constraints, then shows
     * the view and attaches it. The view's params must already be ConstraintLayout params.
     */
    private fun addLabelView(labelView: View, paramsAction: (LayoutParams) -> Unit) {
        val params = (labelView.layoutParams as LayoutParams).also {
            it.topToTop = LayoutParams.PARENT_ID
            it.bottomToBottom = LayoutParams.PARENT_ID
            paramsAction(it)
        }
        labelView.layoutParams = params
        ViewModifyUtils.setVisibility(labelView, View.VISIBLE)
        addView(labelView)
    }

    /**
     * The left label is pinned to the parent's left edge and the right label starts at the left
     * label's right edge. Both are centred vertically. Only the containers become visible here;
     * their children stay hidden until a handler fills them.
     */
    private fun addPairLabels(leftLabel: View, rightLabel: View) {
        (leftLabel.layoutParams as LayoutParams).also {
            it.topToTop = LayoutParams.PARENT_ID
            it.bottomToBottom = LayoutParams.PARENT_ID
            it.leftToLeft = LayoutParams.PARENT_ID
        }.let {
            leftLabel.layoutParams = it
        }
        ViewModifyUtils.setVisibility(leftLabel, View.VISIBLE)
        addView(leftLabel)

        (rightLabel.layoutParams as LayoutParams).also {
            it.topToTop = LayoutParams.PARENT_ID
            it.bottomToBottom = LayoutParams.PARENT_ID
            it.leftToRight = leftLabel.id
        }.let {
            rightLabel.layoutParams = it
        }
        ViewModifyUtils.setVisibility(rightLabel, View.VISIBLE)
        addView(rightLabel)
    }

    /**
     * Does a linear scan of the direct children only and compares by equality.
     */
    private fun isChildTargetContainer(targetContainer: ViewGroup, childView: View): Boolean {
        var isChild = false
        for (i in 0 until targetContainer.childCount) {
            if (childView == targetContainer.getChildAt(i)) {
                isChild = true
                break
            }
        }
        return isChild
    }

    private fun isVisibility(targetLabel: View) = targetLabel.visibility == View.VISIBLE

    /**
     * A right flip needs exactly the pair queued by a handler; with fewer than two views nothing
     * runs. The animator is created lazily and reused. Index 0 is shown first and index 1 is
     * flipped in.
     */
    private fun startRightLabelAnim() {
        if (mRightAnimViews.size < 2) {
            return
        }

        if (mRightLabelAnim == null) {
            mRightLabelAnim = LabelAnimator(context)
        }
        startLabelAnim(mRightLabelAnim, mRightAnimViews[0], mRightAnimViews[1])
    }

    /**
     * 是否运行左侧打转动画
     */
    internal var isRunLeftAnim = false
    /**
     * Only the first matching branch runs. For example, an item with timeLabelImg set, topItemType
     * 4, timeaxisTagImg set and subsidyPrice 5.0, on a normal line, goes to
     * atmosphereAndItemLabelHandle. The sold-out branch is reached only when neither an atmosphere
     * image nor an item-type label is present.
     */
    fun setActivityLabel(itemBo: ItemBo, isNewPeopleLine: Boolean) {
        if (mItemBo == itemBo) {
            return
        }
        mItemBo = itemBo
        // Runs before any handler so the flip queue, the left-flip flag, pending posts and every
        // label start from a hidden, unrotated state.
        hideAllLabels()
        val isAtmosphereLabel = isAtmosphereLabel(itemBo)
        val isItemTypeLabel = isItemTypeLabel(itemBo)
        val isSoldOut = isSoldOut(itemBo)
        if (isNewPeopleLine) {
            newPeopleLabelHandle(itemBo)
        } else if (isAtmosphereLabel && isItemTypeLabel) {
            atmosphereAndItemLabelHandle(itemBo)
        } else if (isAtmosphereLabel) {
            onlyAtmosphereHandle(itemBo)
        } else if (isItemTypeLabel) {
            onlyItemLabelHandle(itemBo)
        } else if (isSoldOut) {
            onlySoldOutLabelHandle(itemBo)
        }
        // Starts whatever flips the chosen handler queued. A plain label with nothing queued stays
        // static.
        animationProcessing()
    }

    /**
     * Shows the sold-out image in the left slot with no flip.
     */
    private fun onlySoldOutLabelHandle(itemBo: ItemBo) {
        setLabelImage(mLeftTopLabelIv, R.drawable.ic_home_sold_out)
    }

    /**
     * For the subsidy type, the price text is visible on the right. If the item is also selling
     * out and the price is at least 0.1, the text flips with the sold-out image, which is loaded
     * hidden so it only appears through the flip. For other types, a selling-out item flips the
     * left tag image with the sold-out image instead.
     */
    private fun onlyItemLabelHandle(itemBo: ItemBo) {
        if (itemBo.topItemType == LABEL_MILLIONS_SUBSIDIES) {
            setTextLabel(itemBo.subsidyPrice)
            if (isSoldOut(itemBo)) {
                if (itemBo.subsidyPrice >= 0.1) {
                    mRightAnimViews.add(mRightBottomLabelTv)
                    mRightAnimViews.add(mRightBottomLabelIv)
                }
                setLabelImage(mRightBottomLabelIv, R.drawable.ic_home_sold_out, View.INVISIBLE)
            }
        } else if (isSoldOut(itemBo)) {
            isRunLeftAnim = true
            setLabelImage(mLeftBottomLabelIv, R.drawable.ic_home_sold_out, View.INVISIBLE)
        }
        setLabelImage(mLeftTopLabelIv, itemBo.timeaxisTagImg)
    }

    /**
     * The atmosphere image takes the left top slot. When the item is selling out, the left side
     * flips between it and the sold-out image.
     */
    private fun onlyAtmosphereHandle(itemBo: ItemBo) {
        if (isSoldOut(itemBo)) {
            isRunLeftAnim = true
            setLabelImage(mLeftBottomLabelIv, R.drawable.ic_home_sold_out, View.INVISIBLE)
        }
        setLabelImage(mLeftTopLabelIv, itemBo.timeLabelImg)
    }

    /**
     * On the new-people line, only the subsidy type shows anything: its tag image on the left and
     * the text with the new-people prefix, larger price font and alternate background on the
     * right. No flip is queued.
     */
    private fun newPeopleLabelHandle(itemBo: ItemBo) {
        if (isItemTypeLabel(itemBo)) {
            when (itemBo.topItemType) {
                LABEL_MILLIONS_SUBSIDIES -> {
                    setLabelImage(mLeftTopLabelIv, itemBo.timeaxisTagImg)
                    setTextLabel(itemBo.subsidyPrice, isNewPeopleLine = true)
                }
            }
        }
    }

    /**
     * The atmosphere image goes left and the item tag image goes to the right top slot. The
     * subsidy text or the sold-out image is loaded hidden under that tag, and the pair is queued
     * so the right side flips between them. If the subsidy price is below 0.1, no pair is queued
     * and the tag stays static.
     */
    private fun atmosphereAndItemLabelHandle(itemBo: ItemBo) {
        if (itemBo.topItemType == LABEL_MILLIONS_SUBSIDIES) {
            setTextLabel(itemBo.subsidyPrice, View.INVISIBLE)
            if (itemBo.subsidyPrice >= 0.1) {
                mRightAnimViews.add(mRightTopLabelIv)
                mRightAnimViews.add(mRightBottomLabelTv)
            }
        } else if (isSoldOut(itemBo)) {
            mRightAnimViews.add(mRightTopLabelIv)
            mRightAnimViews.add(mRightBottomLabelIv)
            setLabelImage(mRightBottomLabelIv, R.drawable.ic_home_sold_out, View.INVISIBLE)
        }
        setLabelImage(mLeftTopLabelIv, itemBo.timeLabelImg)
        setLabelImage(mRightTopLabelIv, itemBo.timeaxisTagImg)
    }

    /**
     * Visibility is applied before the load, so a label set to INVISIBLE still receives its image
     * ready for a later flip. Only String or Int models are loaded; anything else, including null,
     * leaves the label hidden. Loading is skipped only when action returns true, so a null action
     * always loads.
     */
    private fun setLabelImage(targetLabel: ImageView, model: Any?, visible: Int = View.VISIBLE, action: ((ImageView) -> Boolean)? = null) {
        ViewModifyUtils.setVisibility(targetLabel, visible)
        if (model is String || model is Int) {
            mLabelImageHandler.setTargetView(WeakReference(targetLabel))
            if (action?.invoke(targetLabel) != true) {
                // The shared handler is passed as the last two arguments of the image loader.
                ImageLoaderUtils.loadImageWithRawSize(model, targetLabel, 0, mLabelImageHandler, mLabelImageHandler)
            }
        } else {
            ViewModifyUtils.setVisibility(targetLabel, View.INVISIBLE)
        }
    }

    private fun getSubsidyPrice(subsidyPrice: Double): String {
        // Prices of 100 or more use the "#" pattern. Smaller prices go through formatDecimal.
        return if (subsidyPrice >= 100.0) {
            CommonTools.formatWithPattern(subsidyPrice, "#")
        } else {
            CommonTools.formatDecimal(subsidyPrice)
        }
    }

    /**
     * The span is built once per cache key. The key combines the resolved prefix and suffix
     * strings, the raw Double price and the line flag, so for example 5.0 on a normal line gives
     * "HomeActivityLabelView-" + prefix + "5.0" + suffix + "false". The price segment is bold, 16
     * on the new-people line and 12 otherwise. A null cache result falls back to an empty string.
     */
    private fun getSubsidyTextWithCache(subsidyPrice: Double, isNewPeopleLine: Boolean = false): CharSequence {
        val subsidyPrefix = if (isNewPeopleLine) {
            Cxt.getStr(R.string.yj_item_new_people_subsidy_prefix)
        } else {
            Cxt.getStr(R.string.yj_item_subsidy_prefix)
        }
        val subsidySuffix = Cxt.getStr(R.string.yj_item_subsidy_suffix)
        return LifecycleCacheUtils.getCached("HomeActivityLabelView-$subsidyPrefix$subsidyPrice$subsidySuffix$isNewPeopleLine") {
            val price = getSubsidyPrice(subsidyPrice)
            SpanUtils()
                    .append(subsidyPrefix).setForegroundColor(Color.WHITE).setFontSize(12, true)
                    .append(price).setForegroundColor(Color.WHITE)
                    .setFontSizeAndVerticalCenter(if (isNewPeopleLine) 16F else 12F).setBold()
                    .append(subsidySuffix).setForegroundColor(Color.WHITE).setFontSize(12, true)
                    .create()
        } ?: ""
    }

    /**
     * 缓存的背景通过ConstantState复制，避免多个标签共用同一个Drawable实例
     */
    private fun getTextBackground(isNewPeopleLine: Boolean = false): Drawable? {
        return LifecycleCacheUtils.getCached("HomeActivityLabelView-mRightTopLabelTv-bg:$isNewPeopleLine") {
            GradientDrawable().apply {
                setColor(if (isNewPeopleLine) Color.parseColor("#FF3D3D") else Color.parseColor("#F10D3B"))
            }
        }?.constantState?.newDrawable()
    }

    /**
     * Prices below 0.1 leave the text label untouched, so after hideAllLabels it stays hidden and
     * empty; for example, 0.05 shows nothing. The visibility argument lets the atmosphere case
     * fill the text while keeping it hidden for the flip.
     */
    private fun setTextLabel(subsidyPrice: Double, visibility: Int = View.VISIBLE, isNewPeopleLine: Boolean = false) {
        if (subsidyPrice >= 0.1) {
            ViewModifyUtils.setVisibility(mRightBottomLabelTv, visibility)
            mRightBottomLabelTv.text = getSubsidyTextWithCache(subsidyPrice, isNewPeopleLine)
            mRightBottomLabelTv.background = getTextBackground(isNewPeopleLine)

        }
    }

    private fun isSoldOut(itemBo: ItemBo) = itemBo.soldPercent >= SOLD_OUT_THRESHOLD && itemBo.stock > 0

    /**
     * 是否是气氛标签
     */
    private fun isAtmosphereLabel(itemBo: ItemBo) = itemBo.timeLabelImg.isNotEmpty()

    /**
     * 是否是商品类型标签
     */
    private inline fun isItemTypeLabel(itemBo: ItemBo, action: (ItemBo) -> Boolean = { true }) = itemBo.topItemType > 0
            && itemBo.timeaxisTagImg.isNotEmpty()
            && action(itemBo)

    /**
     * Animators are cancelled before recycler runs because cancelAnim makes the front view visible
     * again. The recycler calls then hide all five labels.
     */
    private fun hideAllLabels() {
        isRunLeftAnim = false
        mRightAnimViews.clear()
        mLeftLabelAnim?.cancelAnim()
        mRightLabelAnim?.cancelAnim()

        recycler(mLeftTopLabelIv)
        recycler(mLeftBottomLabelIv)
        recycler(mRightTopLabelIv)
        recycler(mRightBottomLabelIv)
        recycler(mRightBottomLabelTv)
    }

    /**
     * Clears the image or the text and background. It restores the camera distance only after
     * animationProcessing has recorded one, since 0 means nothing was recorded yet. It also
     * removes any runnable a LabelAnimator stored in the tag, and resets the alpha and rotationY a
     * flip may have left behind.
     */
    private fun recycler(targetView: View) {
        if (targetView is ImageView) {
            targetView.setImageResource(0)
        }
        if (targetView is TextView) {
            targetView.text = ""
            targetView.background = null
        }
        if (mOldCameraDistance != 0F) {
            targetView.cameraDistance = mOldCameraDistance
        }
        val lastRunnable = targetView.tag
        if (lastRunnable is Runnable) {
            targetView.removeCallbacks(lastRunnable)
        }
        targetView.tag = null
        targetView.alpha = 1F
        targetView.rotationY = 0F
        ViewModifyUtils.setVisibility(targetView, View.INVISIBLE)
    }

    /**
     * A null animator does nothing.
     */
    private fun startLabelAnim(animTools: LabelAnimator?, targetTopLabelView: View, targetBottomLabelView: View) {
        animTools?.startAnim(targetTopLabelView, targetBottomLabelView)
    }

    /**
     * Records the left bottom label's camera distance for recycler to restore later. The left pair
     * flips only when a handler set isRunLeftAnim, while the right pair depends on
     * mRightAnimViews.
     */
    private fun animationProcessing() {
        mOldCameraDistance = mLeftBottomLabelIv.cameraDistance
        if (isRunLeftAnim) {
            if (mLeftLabelAnim == null) {
                mLeftLabelAnim = LabelAnimator(context)
            }
            startLabelAnim(mLeftLabelAnim, mLeftTopLabelIv, mLeftBottomLabelIv)
        }
        startRightLabelAnim()
    }

    /**
     * 窗口不可见时停止标签动画，可见时重新开始
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        // Cancelling resets each animator to its front view but keeps isRunLeftAnim and
        // mRightAnimViews. Becoming visible again therefore restarts the same pairs from the
        // front.
        if (visibility != View.VISIBLE) {
            clearLabelsAnim()
        } else {
            animationProcessing()
        }
    }

    /**
     * Unlike hideAllLabels, this leaves the queued pairs and label contents in place so
     * animationProcessing can restart them.
     */
    private fun clearLabelsAnim() {
        mLeftLabelAnim?.cancelAnim()
        mRightLabelAnim?.cancelAnim()
    }

    /**
     *
     * @ClassName LabelAnimator
     * @Description 标签打转动画工具类
     */
    class LabelAnimator(context: Context) {
        companion object {
            /**
             * Multiplied by the screen density to give the camera distance in pixels; for example,
             * density 3 gives 48000. Timing: START_ANIM_TIME delays the first flip, and
             * DEFAULT_ANIM_TIME is the pause after each flip ends before the next one.
             */
            private const val DEFAULT_DISTANCE = 16000
            private const val DEFAULT_ANIM_TIME = 3000L
            private const val START_ANIM_TIME = 500L
        }

        /**
         * One reusable runnable per animator. Posting again replaces its action, so at most one
         * step is pending. The action is cleared after running so a stale step cannot run twice.
         */
        class RunnableWrapper : Runnable {
            var actionExecutor: (() -> Unit)? = null
            override fun run() {
                actionExecutor?.invoke()
                actionExecutor = null
            }
        }

        /**
         * A large camera distance keeps views rotated about the Y axis from being visibly
         * distorted by perspective.
         */
        private val mCameraDistance: Float by lazy {
            DEFAULT_DISTANCE * context.resources.displayMetrics.density
        }
        /**
         * Each set is inflated once and reused for every flip. If the resource is not an
         * AnimatorSet, the value is null and the matching start, target and end calls do nothing.
         */
        private val mInAnim: AnimatorSet? by lazy {
            AnimatorInflater.loadAnimator(context, R.animator.anim_label_flip_in) as? AnimatorSet
        }
        private val mOutAnim: AnimatorSet? by lazy {
            AnimatorInflater.loadAnimator(context, R.animator.anim_label_flip_out) as? AnimatorSet
        }
        private val mRunnableWrapper by lazy { RunnableWrapper() }
        /**
         * The pair being animated and whether the front view is currently the one showing.
         * isStartAnim gates every scheduled step.
         */
        private var mFrontView: View? = null
        private var mBehindView: View? = null
        private var isStartAnim = false
        private var isShowFront = true
        /**
         * Listeners are removed before the sets are ended, so ending them does not run
         * animationEnd and schedule another flip. Afterwards the front view is visible and the
         * behind view hidden, both unrotated and opaque, and the animator forgets the pair.
         */
        fun cancelAnim() {
            isStartAnim = false
            mFrontView?.also {
                val lastRunnable = it.tag
                if (lastRunnable is Runnable) {
                    it.removeCallbacks(mRunnableWrapper)
                }
                it.tag = null
            }
            mBehindView?.also {
                val lastRunnable = it.tag
                if (lastRunnable is Runnable) {
                    it.removeCallbacks(mRunnableWrapper)
                }
                it.tag = null
            }

            endTargetAnim(mInAnim)
            endTargetAnim(mOutAnim)
            mFrontView?.also {
                ViewModifyUtils.setVisibility(it, View.VISIBLE)
                it.alpha = 1f
                it.rotationY = 0F
            }
            mBehindView?.also {
                ViewModifyUtils.setVisibility(it, View.INVISIBLE)
                it.alpha = 1f
                it.rotationY = 0F
            }
            isShowFront = true
            mFrontView = null
            mBehindView = null
        }

        /**
         * Calls made while a flip cycle is running are ignored, so a new pair only takes effect
         * after cancelAnim. The end listener of the out set is replaced each time so it drives the
         * current pair.
         */
        fun startAnim(frontView: View?, behindView: View?) {
            if (isStartAnim) {
                return
            }

            /**
             * 校验View是否为空，并选择相应的操作
             */
            if (frontView == null || behindView == null) {
                return
            }

            mFrontView = frontView
            mBehindView = behindView

            frontView.cameraDistance = mCameraDistance
            behindView.cameraDistance = mCameraDistance

            mOutAnim?.also {
                it.removeAllListeners()
                it.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        animationEnd(frontView, behindView)
                    }
                })
            }

            // The flag is set before posting because the postDelayed helper posts nothing while
            // isStartAnim is false.
            if (!isStartAnim) {
                isStartAnim = true
                behindView.postDelayed(START_ANIM_TIME) {
                    if (isStartAnim) {
                        doExecuteAnim(frontView, behindView)
                    }
                }
            }
        }

        /**
         * When the out set ends, the views snap to a clean state: the one now shown is visible,
         * the other hidden, and both are reset to full alpha and no rotation. The next flip is
         * then posted after DEFAULT_ANIM_TIME.
         */
        private fun animationEnd(frontView: View, behindView: View) {
            ViewModifyUtils.setVisibility(frontView, if (isShowFront) View.VISIBLE else View.INVISIBLE)
            frontView.alpha = 1f
            frontView.rotationY = 0F

            ViewModifyUtils.setVisibility(behindView, if (isShowFront) View.INVISIBLE else View.VISIBLE)
            behindView.alpha = 1f
            behindView.rotationY = 0F
            behindView.postDelayed(DEFAULT_ANIM_TIME) {
                if (isStartAnim) {
                    doExecuteAnim(frontView, behindView)
                }
            }
        }

        /**
         * Both views are visible while the sets run. With isShowFront true, the front view runs
         * the out set and the behind view the in set, and the flag becomes false; the next call
         * swaps the roles back. The cycle continues only through the out set's end listener.
         */
        private fun doExecuteAnim(frontView: View, behindView: View) {
            ViewModifyUtils.setVisibility(frontView, View.VISIBLE)
            ViewModifyUtils.setVisibility(behindView, View.VISIBLE)
            if (!isShowFront) {
                setAnimTarget(behindView, frontView)
                isShowFront = true
            } else {
                setAnimTarget(frontView, behindView)
                isShowFront = false
            }
            mOutAnim?.start()
            mInAnim?.start()
        }

        /**
         * Does nothing for a null view or a stopped animator. Otherwise it removes the wrapper
         * from this view, gives it the new action, stores it in the view's tag so cancelAnim and
         * recycler can find it, and posts it.
         */
        private fun View?.postDelayed(delayed: Long = 0, action: () -> Unit) {
            if (this == null || !isStartAnim) {
                return
            }

            val lastRunnable = tag
            if (lastRunnable is Runnable) {
                removeCallbacks(mRunnableWrapper)
            }
            mRunnableWrapper.also {
                it.actionExecutor = action
                tag = mRunnableWrapper
                postDelayed(mRunnableWrapper, delayed)
            }

        }

        /**
         * 设置动画的执行目标
         */
        private fun setAnimTarget(frontView: View, behindView: View) {
            // The out set drives the view leaving and the in set drives the view arriving.
            mOutAnim?.setTarget(frontView)
            mInAnim?.setTarget(behindView)
        }

        /**
         * The set is ended only if it is running or started. Its target is then cleared so it no
         * longer points at the old views.
         */
        private fun endTargetAnim(target: AnimatorSet?) {
            target?.also {
                it.removeAllListeners()
                if (it.isRunning || it.isStarted) {
                    it.end()
                }
                it.setTarget(null)
            }
        }
    }
}
