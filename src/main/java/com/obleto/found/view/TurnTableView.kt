/*
 * Builds an animated turntable: a ConstraintLayout that pins a 46dp spinning square to its
 * bottom-end corner and draws three small note bitmaps travelling across itself. A repeating
 * 12-second animator turns the square, which holds a background image and a centered cover image.
 * An AnimatorSet runs three repeating curve animators whose points and scale values reach
 * dispatchDraw through shared fields. Each curve animator starts a one-shot scale animator late in
 * its cycle and resets it on repeat, so a note grows and fades before it starts over. Animators
 * and bitmaps are created lazily; startAnimations begins the motion, and release, also run on
 * detach, stops it.
 */
package com.obleto.found.view

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.os.Looper
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.obleto.found.R
import kotlin.jvm.JvmOverloads

class TurnTableView @JvmOverloads constructor(
    context: Context,
    attrSets: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : ConstraintLayout(context, attrSets, defStyleAttrs) {

    /**
     * Centered inside the spinning square, so it turns with it; setMusicIcon hands it to a
     * callback to fill.
     */
    private val coverImg: ImageView
    private var callback: Callback? = null
    /**
     * Copies of the size from onMeasure, kept as floats for the curve end points.
     */
    private var measuredWidth = 0f
    private var measuredHeight = 0f

    /**
     * Range 0 to 1, driven by the matching scale animator and reset to 0 when its curve animator
     * repeats; dispatchDraw turns it into growth and transparency.
     */
    private var scale1Value = 0f
    private var scale2Value = 0f
    private var scale3Value = 0f
    /**
     * Latest positions from the curve animators; they stay at (0,0) until the first update, which
     * dispatchDraw reads as "not yet drawn".
     */
    private val bezier1Point = PointF()
    private val bezier2Point = PointF()
    private val bezier3Point = PointF()

    private val paintLazy = lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
        }
    }

    /**
     * Each note is decoded and then resized to 10dp by 10dp in pixels, so its width and height
     * below equal dp(10f).
     */
    private val note1Lazy = lazy { scaleBitmap(BitmapFactory.decodeResource(resources, R.drawable.note1),dp(10f),dp(10f)) }

    private val note2Lazy = lazy { scaleBitmap(BitmapFactory.decodeResource(resources, R.drawable.note2),dp(10f),dp(10f)) }

    private val note3Lazy = lazy { scaleBitmap(BitmapFactory.decodeResource(resources, R.drawable.note3),dp(10f),dp(10f)) }

    private val matrix1Lazy = lazy { Matrix() }
    private val matrix2Lazy = lazy { Matrix() }
    private val matrix3Lazy = lazy { Matrix() }


    private val pathLazy = lazy { Path() }

    /**
     * One full turn every 12 seconds at constant speed, repeating with no end; the init block
     * applies its value as the square's rotation.
     */
    private val rotateAnimatorLazy = lazy {
        ValueAnimator.ofFloat(0f, 360f).apply {
            duration = 12000
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
        }
    }

    private val bezier1AnimatorLazy = lazy {
        val startPoint = PointF(0f, measuredHeight / 2)
        // The x keeps the note clear of the 46dp square; dp(46f) / 2 is integer division, so at
        // 127 px with a 28 px note the y is measuredHeight - 63 + 28.
        val endPoint = PointF(measuredWidth - dp(46f) - note1.width, measuredHeight - dp(46f) / 2 + note1.height)
        val controlPoint = PointF(0f, -note1.height.toFloat())
        // The animated values are endPoint then controlPoint, with startPoint given to
        // BezierEvaluator; its result is copied into bezier1Point on each frame.
        ValueAnimator.ofObject(BezierEvaluator(startPoint), endPoint, controlPoint).apply {
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            this.addUpdateListener {
                val curPoint = this.animatedValue as PointF
                bezier1Point.set(
                    curPoint.x,
                    curPoint.y
                )
                // With the 3500 ms set by the AnimatorSet, this window is 2450 to 2800 ms into a
                // cycle; the value and isRunning checks stop a second start in the same cycle.
                if (animatedFraction in 0.7f..0.8f && scale1Value <= 0 && !scale1Animator.isRunning) {
                    scale1Animator.start()
                }
                // The scale animators do not invalidate, so this redraw also makes their changes
                // visible.
                invalidate()
            }
            this.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                // Runs at each 3500 ms boundary; cancelling and zeroing lets the next cycle start
                // growth again from full size and full opacity.
                override fun onAnimationRepeat(animation: Animator?) {
                    scale1Animator.cancel()
                    scale1Value = 0f
                }

            })
        }
    }

    private val bezier2AnimatorLazy = lazy {
        val startPoint = PointF(0f, measuredHeight / 2)
        val endPoint = PointF(measuredWidth - dp(46f) - note2.width, measuredHeight - dp(46f) / 2 + note2.height)
        val controlPoint = PointF(0f, -note2.height.toFloat())
        ValueAnimator.ofObject(BezierEvaluator(startPoint), endPoint, controlPoint).apply {
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            // Staggers this note 1500 ms behind the first; it stays undrawn until its first
            // update.
            startDelay = 1500
            this.addUpdateListener {
                val curPoint = this.animatedValue as PointF
                bezier2Point.set(
                    curPoint.x,
                    curPoint.y
                )
                if (animatedFraction in 0.7f..0.8f && scale2Value <= 0 && !scale2Animator.isRunning) {
                    scale2Animator.start()
                }
                invalidate()
            }
            this.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationRepeat(animation: Animator?) {
                    scale2Animator.cancel()
                    scale2Value = 0f
                }

            })
        }
    }

    private val bezier3AnimatorLazy = lazy {
        val startPoint = PointF(0f, measuredHeight / 2)
        val endPoint = PointF(measuredWidth - dp(46f) - note3.width, measuredHeight - dp(46f) / 2 + note3.height)
        val controlPoint = PointF(0f, -note3.height.toFloat())
        ValueAnimator.ofObject(BezierEvaluator(startPoint), endPoint, controlPoint).apply {
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            // Staggers this note 2500 ms behind the first, 1000 ms behind the second.
            startDelay = 2500
            this.addUpdateListener {
                val curPoint = this.animatedValue as PointF
                bezier3Point.set(
                    curPoint.x,
                    curPoint.y
                )
                if (animatedFraction in 0.7f..0.8f && scale3Value <= 0 && !scale3Animator.isRunning) {
                    scale3Animator.start()
                }
                invalidate()
            }
            this.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator?) {
                }

                override fun onAnimationEnd(animation: Animator?) {
                }

                override fun onAnimationCancel(animation: Animator?) {
                }

                override fun onAnimationRepeat(animation: Animator?) {
                    scale3Animator.cancel()
                    scale3Value = 0f
                }

            })
        }
    }

    /**
     * One second from 0 to 1 with no repeat; started at 2450 ms, it ends at 3450 ms, just before
     * the curve cycle repeats at 3500 ms.
     */
    private val scale1AnimatorLazy = lazy {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
            interpolator = LinearInterpolator()
            repeatCount = 0
            this.addUpdateListener {
                scale1Value = animatedValue as Float
            }
        }
    }

    private val scale2AnimatorLazy = lazy {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
            interpolator = LinearInterpolator()
            repeatCount = 0
            this.addUpdateListener {
                scale2Value = animatedValue as Float
            }
        }
    }

    private val scale3AnimatorLazy = lazy {
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 1000
            interpolator = LinearInterpolator()
            repeatCount = 0
            this.addUpdateListener {
                scale3Value = animatedValue as Float
            }
        }
    }

    private val animatorSetLazy = lazy {
        AnimatorSet().apply {
            playTogether(
                bezier1Animator,
                bezier2Animator,
                bezier3Animator
            )
            // Applied to each of the three curve animators, giving one cycle 3500 ms; their own
            // start delays still apply.
            duration = 3500
        }
    }


    private val paint by paintLazy

    /**
     * Scale factors come from the target size over the source size, so a source 40 px wide taken
     * to 28 px gives 0.7; the filter flag smooths the resample.
     */
    private fun scaleBitmap(src:Bitmap,newW:Int,newH:Int):Bitmap{
        val matrix = Matrix()
        matrix.postScale(
            newW/src.width.toFloat(),
            newH/src.height.toFloat()
        )
        return Bitmap.createBitmap(src,0,0,src.width,src.height,matrix,true)
    }


    private val note1 by note1Lazy
    private val note2 by note2Lazy
    private val note3 by note3Lazy

    private val matrix1 by matrix1Lazy
    private val matrix2 by matrix2Lazy
    private val matrix3 by matrix3Lazy

    private val path by pathLazy

    private val rotateAnimator by rotateAnimatorLazy
    private val bezier1Animator by bezier1AnimatorLazy
    private val bezier2Animator by bezier2AnimatorLazy
    private val bezier3Animator by bezier3AnimatorLazy

    private val scale1Animator by scale1AnimatorLazy
    private val scale2Animator by scale2AnimatorLazy
    private val scale3Animator by scale3AnimatorLazy

    private val animatorSet by animatorSetLazy

    private var rotatingLayout: ConstraintLayout

    /**
     * Builds the view tree: a 46dp square constrained to the parent's bottom and end, holding a
     * full-size background image and the 22dp cover image.
     */
    init {
        val ta = context.obtainStyledAttributes(attrSets, R.styleable.TurnTableView)
        // -1 marks a missing attribute; in that case no background is set.
        val turnTableResId = ta.getResourceId(R.styleable.TurnTableView_turntable_resource, -1)
        rotatingLayout = ConstraintLayout(context).apply {
            layoutParams = LayoutParams(dp(46f), dp(46f)).apply {
                bottomToBottom = 0
                endToEnd = 0
            }
            addView(ImageView(context).apply {
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                turnTableResId.takeIf { it != -1 }?.let {
                    setBackgroundResource(it)
                }
            })
        }
        coverImg = ImageView(context).apply {
            layoutParams = LayoutParams(dp(22f), dp(22f)).apply {
                bottomToBottom = 0
                topToTop = 0
                startToStart = 0
                endToEnd = 0
            }
        }
        rotatingLayout.addView(coverImg)
        addView(rotatingLayout)
        // The attribute resource id was already read, so the TypedArray can be returned here.
        ta.recycle()
        rotateAnimator.addUpdateListener { animator: ValueAnimator ->
            rotatingLayout.rotation = animator.animatedValue as Float
        }
    }

    /**
     * Touches animatorSet and all three curve animators, so any not yet made are created here
     * first, using the current measured size.
     */
    fun release() {
        // Off the main thread this pause is posted and so runs after the end and cancel calls
        // below.
        runOnUi { rotateAnimator.pause() }
        rotateAnimator.end()
        animatorSet.end()
        rotateAnimator.cancel()
        animatorSet.cancel()
        bezier1Animator.cancel()
        bezier2Animator.cancel()
        bezier3Animator.cancel()
    }

    /**
     * Call after a measure pass; the curve animators are first made here and take their end points
     * from the size measured by then.
     */
    fun startAnimations() {
        rotateAnimator.start()
        animatorSet.start()
    }

    /**
     * Drawing after super puts the notes above the turntable. Paint is shared, so alpha is set
     * again before each bitmap.
     */
    override fun dispatchDraw(canvas: Canvas?) {
        super.dispatchDraw(canvas)
        // Skips a note before its first update and at any point with x at 0 or less.
        if (bezier1Point.x > 0) {
            matrix1.let {
                it.setTranslate(bezier1Point.x, bezier1Point.y)
                // Translate then preScale grows the note from its top-left corner; at scale 0.5
                // this note is 1.25 wide and 1.5 tall.
                it.preScale(1f + scale1Value / 2, 1f + scale1Value)
            }
            // Fades as it grows: scale 0.5 gives alpha 127, scale 1 gives 0.
            paint.alpha = ((1 - scale1Value) * 255).toInt()
            canvas?.drawBitmap(note1, matrix1, paint)
        }
        if (bezier2Point.x > 0) {
            matrix2.let {
                it.setTranslate(bezier2Point.x, bezier2Point.y)
                // Unlike note 1, this grows evenly on both axes, reaching 1.5 at scale 1.
                it.preScale(1f + scale2Value / 2, 1f + scale2Value / 2)
            }
            paint.alpha = ((1 - scale2Value) * 255).toInt()
            canvas?.drawBitmap(note2, matrix2, paint)
        }
        if (bezier3Point.x > 0) {
            matrix3.let {
                it.setTranslate(bezier3Point.x, bezier3Point.y)
                it.preScale(1f + scale3Value / 2, 1f + scale3Value / 2)
            }
            paint.alpha = ((1 - scale3Value) * 255).toInt()
            canvas?.drawBitmap(note3, matrix3, paint)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        release()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // These are the values super.onMeasure settled on. They are read when
        // the bezier animators are first created.
        measuredWidth = getMeasuredWidth().toFloat()
        measuredHeight = getMeasuredHeight().toFloat()
    }

    fun setCallback(callback: Callback?) {
        this.callback = callback
    }

    /**
     * Uses only the callback passed here; a null argument does nothing.
     */
    fun setMusicIcon(callback: Callback?) {
        callback?.onCoverAttached(coverImg)
    }

    /**
     * Rounds to the nearest pixel: 46dp at density 2.75 is 126.5 + 0.5, giving 127.
     */
    private fun dp(value: Float): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    private fun runOnUi(action: () -> Unit) {
        // Runs the action at once on the main thread, otherwise posts it to this view's queue.
        if (Looper.myLooper() == Looper.getMainLooper()) action() else post(action)
    }

    /**
     * Receives the cover ImageView from setMusicIcon so the caller can load an image into it.
     */
    interface Callback {
        fun onCoverAttached(coverImg: ImageView?)
    }
}
