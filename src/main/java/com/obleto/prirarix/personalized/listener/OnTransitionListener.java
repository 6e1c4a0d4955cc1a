package com.obleto.prirarix.personalized.listener;

import android.transition.Transition;

/**
 * A Transition.TransitionListener whose callbacks do nothing, so a screen overrides only the ones
 * it needs (the video pages start their work in onTransitionEnd).
 */
public class OnTransitionListener implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
