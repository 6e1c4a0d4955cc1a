/*
 * Builds a StateListDrawable from builders, each built again on every build. A StateListDrawable
 * takes the first state set that matches, so states added earlier win, and the normal drawable
 * goes last with an empty set, matching anything left. Instances come from the companion: normal
 * and create set the fallback, while enabled starts with an enabled entry and no fallback, so a
 * view that isn't enabled shows nothing unless disabled adds an entry.
 */
package com.prirarix.yunjicore.drawables

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable

/**
 * A StateListDrawable from builders: the state drawables come first, in the order they were set,
 * and the normal one last, where it matches every other state.
 */
class SelectorBuilder private constructor() : DrawableBuilder {

    private val states = ArrayList<Pair<IntArray, DrawableBuilder>>()
    private var normal: DrawableBuilder? = null

    fun selected(builder: DrawableBuilder) = state(android.R.attr.state_selected, builder)
    fun checked(builder: DrawableBuilder) = state(android.R.attr.state_checked, builder)
    fun pressed(builder: DrawableBuilder) = state(android.R.attr.state_pressed, builder)
    /**
     * A negative attribute matches when the view is not enabled.
     */
    fun disabled(builder: DrawableBuilder) = state(-android.R.attr.state_enabled, builder)

    private fun state(state: Int, builder: DrawableBuilder) = apply { states.add(Pair(intArrayOf(state), builder)) }

    override fun build(): Drawable {
        val drawable = StateListDrawable()
        for ((state, builder) in states) {
            drawable.addState(state, builder.build())
        }
        // With no normal builder there is no catch-all entry.
        normal?.let { drawable.addState(IntArray(0), it.build()) }
        return drawable
    }

    companion object {
        @JvmStatic
        fun normal(builder: DrawableBuilder) = SelectorBuilder().also { it.normal = builder }

        @JvmStatic
        fun create(builder: DrawableBuilder) = normal(builder)

        @JvmStatic
        fun enabled(builder: DrawableBuilder) = SelectorBuilder().state(android.R.attr.state_enabled, builder)
    }
}
