package com.obleto.prirarix.market.view.refresh.listener;

/**
 * Told when a header's finishing animation has ended.
 */
public interface OnAnimEndListener {
    void onAnimEnd();
}
