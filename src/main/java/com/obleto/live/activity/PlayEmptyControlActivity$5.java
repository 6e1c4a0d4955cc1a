/*
 * Starts the activity's video player when a transition ends, then removes itself from that
 * transition so playback is started only once.
 */
package com.obleto.live.activity;

import android.transition.Transition;

import com.obleto.prirarix.personalized.listener.OnTransitionListener;

class PlayEmptyControlActivity$5 extends OnTransitionListener {
    /**
     * Must be assigned before the transition ends, because onTransitionEnd dereferences it.
     */
    PlayEmptyControlActivity val$activity;

    @Override
    public void onTransitionEnd(Transition paramTransition) {
        super.onTransitionEnd(paramTransition);
        this.val$activity.videoPlayer.startPlayLogic();
        paramTransition.removeListener(this);
    }
}
