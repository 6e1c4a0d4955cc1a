/*
 * Hides a bubble tip when its animation ends by setting the view's bubbleLayout to GONE. The view
 * field must be set before the animation finishes.
 */
package com.obleto.found.view;

import android.view.View;
import android.view.animation.Animation;

class BubbleTipsHideAnimationListener implements Animation.AnimationListener {
    public CommunityBubbleTipsView view;

    @Override
    public void onAnimationEnd(Animation animation) {
        view.bubbleLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
