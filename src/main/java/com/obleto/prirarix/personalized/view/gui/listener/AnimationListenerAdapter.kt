/*
 * Implements every AnimationListener callback as a no-op, so subclasses override only the
 * callbacks they need.
 */
package com.obleto.prirarix.personalized.view.gui.listener

import android.view.animation.Animation

/**
 * @comment 动画适配器
 */
open class AnimationListenerAdapter : Animation.AnimationListener {
    override fun onAnimationRepeat(animation: Animation) = Unit

    override fun onAnimationEnd(animation: Animation) = Unit

    override fun onAnimationStart(animation: Animation) = Unit
}
