/*
 * Shows a row of circular avatars that shifts one step left at a time. Each move appends a new
 * avatar on the right, slides the others left by spacing, and fades out and removes the leftmost
 * one. setLooperImages loads exactly imgSize image strings and lays out the first avatars through
 * initLayout. startAnimMove performs one move, and LoopHandler repeats it while the hosting
 * Activity is alive. Avatar views are pooled in recycledViews and returned to it when they leave,
 * and isAnimating keeps moves from overlapping.
 */
package com.prirarix.yunjicore.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.prirarix.utils.DpUtil
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils
import com.prirarix.yunjicore.view.roundimage.QMUIRadiusImageView2
import java.lang.ref.WeakReference

class LoopScrollAvatar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

    private val animDuration: Long = 700
    private val delay: Long = 1000

    private val scale = 0.4f

    /**
     * 图片的尺寸
     */
    private val itemSize = DpUtil.dp2px(17f)
    /**
     * 子View间隔
     */
    private var spacing: Float = 0.toFloat()

    private val images = ArrayList<String>()

    /**
     * This is the index in images of the next avatar to add; addAvatar advances it modulo
     * images.size, for example 0, 1, 2, 0 with three images.
     */
    private var currentIndex = 0
    /**
     * 复用View队列
     */
    private val recycledViews = mutableListOf(
        createAvatarView(), createAvatarView(), createAvatarView(),
        createAvatarView())

    /**
     * 动画是否正在执行
     */
    private var isAnimating = false
    /**
     * 定时交换是否正在执行
     */
    private var isLooping = false
    /**
     * 延迟显示
     */
    private var handler2: LoopHandler? = null

    /**
     * 需要图片的数量
     */
    var imgSize = 3

    /**
     * Holds the view weakly so that queued messages don't keep it alive. The no-argument Handler
     * binds to the looper of the thread that creates it.
     */
    class LoopHandler internal constructor(loopScrollAvatar: LoopScrollAvatar) : Handler() {
        private var avatarRef: WeakReference<LoopScrollAvatar>? = WeakReference(loopScrollAvatar)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val view = avatarRef?.get()
            if (view != null) {
                val context = view.context
                // A destroyed Activity stops the loop, and so does any context that is not an
                // Activity.
                if (context is Activity && !context.isDestroyed) {
                    view.startAnimMove()
                    // Rescheduling on every message keeps the loop running until stopLoop clears
                    // the queue.
                    view.scheduleNext()
                } else {
                    view.stopLoop()
                }
            }
        }
    }

    private fun addAvatar(rule: Int = RelativeLayout.ALIGN_PARENT_RIGHT) {
        try {
            // No avatar is added until setLooperImages has filled images.
            if (images.size < imgSize) return
            // A pooled view is used first; a new one is built only when the pool is empty.
            val avatar = if (recycledViews.size > 0) recycledViews[0] else createAvatarView()
            recycledViews.remove(avatar)
            // A recycled view may still be attached to a parent, and addView throws for a child
            // that already has one.
            if (avatar.parent != null) {
                val parent = avatar.parent
                if (parent is ViewGroup) {
                    parent.removeView(avatar)
                }
            }
            ImageLoaderUtils.setImage(images[currentIndex], avatar)
            avatar.scaleType = ImageView.ScaleType.FIT_XY
            val lp = RelativeLayout.LayoutParams(itemSize, itemSize)
            if (rule == RelativeLayout.ALIGN_PARENT_LEFT) {
                // Left-aligned avatars are placed by margin: with spacing s, index 0 sits at 0 and
                // index 1 at s. spacing stays 0 until the first onSizeChanged.
                lp.setMargins((spacing * currentIndex).toInt(), 0, 0, 0)
            }
            lp.addRule(rule)
            avatar.layoutParams = lp
            avatar.id = currentIndex
            // The new avatar is appended last, so it is always the highest child index;
            // startAnimMove depends on this to find it at index 3.
            addView(avatar)
            currentIndex = (currentIndex + 1) % images.size
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    private fun createAvatarView(): ImageView {
        val view = QMUIRadiusImageView2(context)
        view.setCircle(true)
        view.setBorderWidth(DpUtil.dp2px(1f))
        view.setBorderColor(Color.WHITE)
        return view
    }


    fun startAnim() {
        startAnimMove()
    }

    /**
     * Images 0 and 1 are placed by left margin and the third is pinned to the right edge; with
     * three images, currentIndex wraps back to 0.
     */
    fun initLayout() {
        addAvatar(RelativeLayout.ALIGN_PARENT_LEFT)
        addAvatar(RelativeLayout.ALIGN_PARENT_LEFT)
        addAvatar(RelativeLayout.ALIGN_PARENT_RIGHT)
    }

    private fun getHandler2(): LoopHandler {
        if (handler2 == null) {
            handler2 = LoopHandler(this)
        }
        return handler2!!
    }

    private fun scheduleNext() {
        // The message arrives 1700 ms later (1000 + 700), which leaves a 1 s pause after each 700
        // ms move.
        getHandler2().sendEmptyMessageDelayed(111, delay + animDuration)
    }

    /**
     * 执行交换位置动画
     */
    private fun startAnimMove() {
        // isAnimating is cleared only when the leftmost avatar's animation ends, so calls made
        // during a move are dropped.
        if (isAnimating || images.size == 0) return
        isAnimating = true
        // After addAvatar there are four children: 0 to 2 are already shown and 3 is the one just
        // added.
        val ChildCount = 3
        addAvatar()
        run {
            val nextAvatar = getChildAt(ChildCount)
            if (nextAvatar != null) {
                nextAvatar.alpha = .6f
                nextAvatar.scaleX = scale
                nextAvatar.scaleY = scale
                // The new avatar starts one spacing to the right, shrunk and faded, then slides
                // into place at full size.
                nextAvatar.translationX = spacing
                nextAvatar.animate()
                    .translationXBy(-spacing).alpha(1f).scaleX(1f).scaleY(1f).setDuration(animDuration).start()
            }
        }
        run {
            val avatar = getChildAt(1)
            avatar?.animate()?.translationXBy(-spacing)?.setDuration(animDuration)?.start()
        }
        run {
            val avatar = getChildAt(2)
            avatar?.animate()?.translationXBy(-spacing)?.setDuration(animDuration)?.start()
        }
        run {
            val avatar = getChildAt(0)
            if (avatar != null) {
                avatar.animate()
                    .translationXBy(-spacing).alpha(0f).scaleX(scale).scaleY(scale).setDuration(animDuration)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animator: Animator?) {
                            super.onAnimationEnd(animator)
                            // A view's animate() returns the same animator each time, so the
                            // listener is cleared before the view is reused.
                            avatar.animate().setListener(null)
                            avatar.clearAnimation()
                            // Translation, scale and alpha are reset so that the view comes back
                            // from the pool in a neutral state.
                            avatar.translationX = 0f
                            avatar.scaleX = 1f
                            avatar.scaleY = 1f
                            avatar.alpha = 1f
                            // Removing child 0 shifts the others down, so the next move again
                            // finds the leftmost avatar at index 0.
                            removeView(avatar)
                            recycledViews.add(avatar as ImageView)
                            isAnimating = false
                        }
                    }).start()
            }
        }


    }
    fun stopLoop() {
        isLooping = false
        // This clears every pending message on the handler, not only the loop's.
        getHandler2().removeCallbacksAndMessages(null)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        spacing = DpUtil.dp2px(3f).toFloat()
    }



    fun setLooperImages(res: List<String>) {
        if(res.size<imgSize) return
        if(isLooping){return}
        images.clear()
        // Ignored while looping or with fewer than imgSize entries; only the first imgSize are
        // copied.
        images.addAll(res.subList(0, imgSize))
        // Views removed here are not returned to recycledViews; addAvatar builds new ones once the
        // pool runs out.
        removeAllViews()
        initLayout()
    }
}
