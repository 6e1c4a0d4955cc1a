/*
 * Starts a builder chain with an empty ConstraintSet and no attached layout.
 */
package com.prirarix.yunjicore.kt

import androidx.constraintlayout.widget.ConstraintSet

class ConstraintHelper: BaseConstraintBuilder(
    constraintSet = ConstraintSet()
)
