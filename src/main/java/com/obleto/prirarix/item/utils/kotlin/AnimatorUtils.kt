/*
 * Pairs a property animation on one view with an alpha fade on a second mask view and plays both
 * together in one AnimatorSet. animateProperty fades the mask in from 0 to 1, and
 * animatePropertyReverse fades it out from 1 to 0. The slide helpers only compute start and end
 * offsets and pass them to one of these two with a 300 ms duration. A listener, when given, is
 * attached to the whole set, so its callbacks cover both animations.
 */
package com.obleto.prirarix.item.utils.kotlin

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View

class AnimatorUtils {
    companion object {
        /**
         * 注意  mask（遮罩）View的位置和从哪里显示顶部部分要一样因为要上下动
         */
        @JvmStatic
        fun animateProperty(
            targetView: View?, maskView: View?, from: Float = 0f,
            to: Float = 0f, attributeName: String = "translationX", animTime: Long = 300,
            listener: Animator.AnimatorListener? = null
        ) {
            animateWithAlpha(
                targetView,
                maskView,
                from,
                to,
                0f,
                1f,
                attributeName,
                animTime,
                listener
            )
        }

        /**
         * 滑入动画
         * 顶出现
         */
        @JvmStatic
        fun slideInFromTop(targetView: View?, maskView: View?, listener: Animator.AnimatorListener?) {
            // The view starts one full height above its place; with measuredHeight 120 it moves
            // from -120 to 0, while an unmeasured or null view gives 0 and does not move.
            val value = -(targetView?.measuredHeight?:0).toFloat()
            animateProperty(targetView, maskView, value, 0f, "translationY", 300, listener)
        }

        /**
         * 滑入动画
         */
        @JvmStatic
        fun slideInFromY(targetView: View?, maskView: View?, fromY: Float, listener: Animator.AnimatorListener?) {
            animateProperty(targetView, maskView, fromY, 0f, "translationX", 300, listener)
        }

        @JvmStatic
        fun animatePropertyReverse(
            targetView: View?, maskView: View?, from: Float = 0f, to: Float = 0f,
            attributeName: String = "translationX", animTime: Long = 300,
            listener: Animator.AnimatorListener? = null
        ) {
            animateWithAlpha(
                targetView,
                maskView,
                from,
                to,
                1f,
                0f,
                attributeName,
                animTime,
                listener
            )
        }

        /**
         * 滑出顶部
         */
        @JvmStatic
        fun slideOutToTop(targetView: View?, maskView: View?, listener: Animator.AnimatorListener?) {
            val value = -(targetView?.measuredHeight?:0).toFloat()
            // Moves from 0 to minus the measured height while the mask fades out, the reverse path
            // of slideInFromTop.
            animatePropertyReverse(targetView, maskView, 0f, value, "translationY", 300, listener)
        }

        /**
         * 滑动到某个X
         */
        @JvmStatic
        fun slideToX(targetView: View?, maskView: View?, toX: Float, listener: Animator.AnimatorListener?) {
            animatePropertyReverse(targetView, maskView, 0f, toX, "translationX", 300, listener)
        }

        /**
         * 注意  mask（遮罩）View的位置和从哪里显示顶部部分要一样因为要上下动
         *
         * @param targetView    动画View
         * @param maskView      显隐的窗口
         * @param from          动画 开始属性值
         * @param to            动画 结束属性值
         * @param fromAlpha     动画 显示开始
         * @param toAlpha       动画 显示结束
         * @param attributeName 动画 属性 "translationY"
         * @param animTime      动画 持续时间
         * @param listener      动画 监听者
         */
        @JvmStatic
        fun animateWithAlpha(
            targetView: View?, maskView: View?, from: Float, to: Float,
            fromAlpha: Float, toAlpha: Float, attributeName: String,
            animTime: Long, listener: Animator.AnimatorListener?
        ) {
            if (targetView == null || maskView == null) {
                // With either view missing nothing is animated, but the listener still receives
                // onAnimationEnd with a null animator so end handling runs; listeners must accept
                // null here.
                listener?.onAnimationEnd(null)
                return
            }
            val animatorSet = AnimatorSet()
            // attributeName is resolved by name on targetView, so it must match an animatable
            // float property such as translationX or translationY.
            val transAnimator = ObjectAnimator.ofPropertyValuesHolder(
                targetView,
                PropertyValuesHolder.ofFloat(attributeName, from, to)
            )
            val alphaAnimator = ObjectAnimator.ofFloat(maskView, "alpha", fromAlpha, toAlpha)
            animatorSet.play(transAnimator).with(alphaAnimator)
            // The duration set on the AnimatorSet applies to both child animators.
            animatorSet.duration = animTime
            if (listener != null) {
                animatorSet.addListener(listener)
            }
            animatorSet.start()
        }
    }
}
