package com.prirarix.yunjicore.utils;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

/**
 * Changes the constraints of a ConstraintLayout's children in one step, animated by a transition.
 */
public class ConstraintUtil {

    private final ConstraintLayout layout;
    private final ConstraintSet constraintSet = new ConstraintSet();

    public ConstraintUtil(ConstraintLayout layout) {
        this.layout = layout;
    }

    /**
     * Starts recording a change from the layout's present constraints. The given transition
     * animates it when applied; with null the change shows at once.
     */
    public ConstraintBegin beginTransition(Transition transition) {
        constraintSet.clone(layout);
        return new ConstraintBegin(transition);
    }

    public class ConstraintBegin {
        private final Transition transition;

        ConstraintBegin(Transition transition) {
            this.transition = transition;
        }

        /** Caps the view's height at maxHeight pixels. */
        public ConstraintBegin constrainMaxHeight2(int viewId, int maxHeight) {
            constraintSet.constrainMaxHeight(viewId, maxHeight);
            return this;
        }

        /** Applies the recorded constraints to the layout. */
        public void apply() {
            if (transition != null) {
                TransitionManager.beginDelayedTransition(layout, transition);
            }
            constraintSet.applyTo(layout);
        }
    }
}
