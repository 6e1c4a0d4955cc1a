/*
 * Edits constraints fluently: attachLayout copies a layout's current constraints into the set,
 * forView hands the set to a per-view builder, and applyTo writes the set back to a layout. Every
 * builder made from one chain shares the same ConstraintSet, while the remembered parent layout is
 * cleared once it is handed on or applied.
 */
package com.prirarix.yunjicore.kt

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

open class BaseConstraintBuilder(
    internal val constraintSet: ConstraintSet,
    private var parentContainer: ConstraintLayout? = null,
) {

    /**
     * An explicit target wins over the attached layout, and with neither nothing is applied. The
     * attached layout is forgotten in every case, so a second call without a target does nothing.
     */
    fun applyTo(targetConstraintLayout: ConstraintLayout? = null) {
        val targetCL = parentContainer
        when {
            targetConstraintLayout == null && targetCL != null ->
                constraintSet.applyTo(targetCL)

            targetConstraintLayout != null ->
                constraintSet.applyTo(targetConstraintLayout)

            else -> Unit
        }
        parentContainer = null
    }

    /**
     * 子类应当在使用时调用该方法
     */
    fun attachLayout(targetConstraintL: ConstraintLayout?): BaseConstraintBuilder {
        parentContainer = targetConstraintL
        // Cloning makes later edits start from the layout's current constraints instead of an
        // empty set.
        targetConstraintL?.let { constraintSet.clone(it) }
        return this
    }

    /**
     * 求值传递
     *
     * 如：
     *
     * `ConstraintHelper().attachLayout(previousCL).forView(childId).below(targetId).apply{ // another operator }.chainChild(nextCL).applyTo(nextCL)`
     */
    fun chainChild(childConstraintLayout: ConstraintLayout?): BaseConstraintBuilder {
        // Pending edits land on the attached layout first; the returned builder holds a fresh set,
        // so later edits no longer touch this one.
        applyTo()
        return ConstraintHelper().attachLayout(childConstraintLayout)
    }

    fun forView(targetViewId: Int): ConstraintBuilder {
        // The new builder takes over the parent layout and shares this set, so this builder can
        // then apply only with an explicit target.
        return ConstraintBuilder(parentContainer, targetViewId, constraintSet).also {
            parentContainer = null
        }
    }
}
