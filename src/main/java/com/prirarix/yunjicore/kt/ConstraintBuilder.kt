/*
 * Edits the constraints of one view, identified by targetViewId, inside a ConstraintSet shared
 * with the builder that created it. Every method returns the same builder so calls chain, and
 * every margin passes through ViewModifyUtils.scaleValueWithDesign before it reaches the set.
 * Nothing reaches a layout until applyTo runs, either on the parent layout handed over at creation
 * or on an explicit layout.
 */
package com.prirarix.yunjicore.kt

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BASELINE
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.LEFT
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP

class ConstraintBuilder(
    parentContainer: ConstraintLayout?,
    private val targetViewId: Int,
    constraintSet: ConstraintSet,
) : BaseConstraintBuilder(constraintSet, parentContainer) {
    // 不传anchors时清除该view的全部约束
    fun clearAnchors(vararg anchors: Int) = apply {
        if (anchors.isNotEmpty()) {
            anchors.forEach {
                constraintSet.clear(targetViewId, it)
            }
        } else {
            constraintSet.clear(targetViewId)
        }
    }

    /**
     * Clears the seven sides one by one, whereas clearAnchors() with no arguments calls
     * clear(viewId) and drops the view's whole entry.
     */
    fun clearAll() = clearAnchors(
        LEFT,
        RIGHT,
        TOP,
        BOTTOM,
        BASELINE,
        START,
        END
    )

    /**
     * 同行右对齐
     *
     * relayViewId 默认为parent
     */
    fun alignRight(
        relayViewId: Int = ConstraintSet.PARENT_ID,
        margin: Int = 0
    ) = apply {
        // ConstraintSet keeps one connection per side, so this replaces any earlier RIGHT
        // connection of the view.
        constraintSet.connect(targetViewId, RIGHT, relayViewId, RIGHT, ViewModifyUtils.scaleValueWithDesign(margin))
    }

    /**
     * 同行左对齐
     *
     * relayViewId 默认为parent
     */
    fun alignLeft(
        relayViewId: Int = ConstraintSet.PARENT_ID,
        margin: Int = 0
    ) = apply {
        constraintSet.connect(targetViewId, LEFT, relayViewId, LEFT, ViewModifyUtils.scaleValueWithDesign(margin))
    }

    /**
     * 同列底对齐
     *
     * relayViewId 默认为parent
     */
    fun alignBottom(
        relayViewId: Int = ConstraintSet.PARENT_ID,
        margin: Int = 0
    ) = apply {
        // Used together with alignTop on the same relay view, the view is constrained on both
        // sides and sits centered, which verticalBias can shift.
        constraintSet.connect(targetViewId, BOTTOM, relayViewId, BOTTOM, ViewModifyUtils.scaleValueWithDesign(margin))
    }

    /**
     * 同列顶部对齐
     *
     * relayViewId 默认为parent
     */
    fun alignTop(
        relayViewId: Int = ConstraintSet.PARENT_ID,
        margin: Int = 0
    ) = apply {
        constraintSet.connect(targetViewId, TOP, relayViewId, TOP, ViewModifyUtils.scaleValueWithDesign(margin))
    }

    /**
     * 置于下方
     */
    fun below(
        relayViewId: Int = -1,
        margin: Int = 0
    ) = apply {
        // The default -1 equals ConstraintSet.UNSET rather than a view id; with a real id, this
        // view's top follows that view's bottom plus the scaled margin.
        constraintSet.connect(targetViewId, TOP, relayViewId, BOTTOM, ViewModifyUtils.scaleValueWithDesign(margin))
    }

    /**
     * 置于上方
     */
    fun above(
        relayViewId: Int = -1,
        margin: Int = 0
    ) = apply {
        // Mirror of below: this view's bottom is tied to the relay view's top, with the scaled
        // margin between them.
        constraintSet.connect(targetViewId, BOTTOM, relayViewId, TOP, ViewModifyUtils.scaleValueWithDesign(margin))
    }

    /**
     * Unlike the align methods, neither argument has a default here.
     */
    fun toRightOf(relayViewId: Int, margin: Int) = apply {
        // LEFT and RIGHT are absolute sides, so this placement does not flip in right-to-left
        // layouts, unlike START and END.
        constraintSet.connect(targetViewId, LEFT, relayViewId, RIGHT, ViewModifyUtils.scaleValueWithDesign(margin))
    }

    fun toLeftOf(relayViewId: Int, margin: Int) = apply {
        constraintSet.connect(targetViewId, RIGHT, relayViewId, LEFT, ViewModifyUtils.scaleValueWithDesign(margin))
    }

    /**
     * 水平链样式，如 ConstraintSet.CHAIN_PACKED
     */
    fun setChainStyle(chainStyle: Int) = apply {
        // ConstraintLayout reads the horizontal chain style from the chain's head, so this matters
        // when targetViewId is the leftmost view of the chain.
        constraintSet.setHorizontalChainStyle(targetViewId, chainStyle)
    }

    /**
     * 设置已有约束的边距，按设计稿缩放；未传的边保持不变
     */
    fun setMargins(
        leftMargin: Int? = null,
        topMargin: Int? = null,
        rightMargin: Int? = null,
        bottomMargin: Int? = null
    ) = apply {
        // Zero and null differ: leftMargin = 0 still writes a scaled 0 over that side's margin,
        // while null leaves it as it was.
        leftMargin?.let { constraintSet.setMargin(targetViewId, LEFT, ViewModifyUtils.scaleValueWithDesign(it)) }
        topMargin?.let { constraintSet.setMargin(targetViewId, TOP, ViewModifyUtils.scaleValueWithDesign(it)) }
        rightMargin?.let { constraintSet.setMargin(targetViewId, RIGHT, ViewModifyUtils.scaleValueWithDesign(it)) }
        bottomMargin?.let { constraintSet.setMargin(targetViewId, BOTTOM, ViewModifyUtils.scaleValueWithDesign(it)) }
    }

    fun verticalBias(bias: Float) = apply {
        // A bias of 0 pins the view to its top connection, 1 to the bottom and 0.5 centers; it
        // only matters when both top and bottom are connected.
        constraintSet.setVerticalBias(targetViewId, bias)
    }

    fun setRatio(ratio: String?) = apply {
        // The string uses ConstraintLayout's ratio format, such as "16:9" or "H,16:9", and only
        // takes effect when at least one dimension is match-constraint (0dp).
        constraintSet.setDimensionRatio(targetViewId, ratio)
    }

}
