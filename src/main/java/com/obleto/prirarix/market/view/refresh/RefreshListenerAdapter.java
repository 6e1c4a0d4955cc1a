/*
 * Empty PullListener implementation: each refresh, load-more, pulling, releasing, finish and
 * cancel callback shown has a body that does nothing, so a subclass overrides only the callbacks
 * it needs.
 */
package com.obleto.prirarix.market.view.refresh;

import com.obleto.prirarix.market.view.refresh.listener.PullListener;

/**
 * Declared abstract although every method shown has a body, so it cannot be created directly;
 * callers use a subclass, often anonymous.
 */
public abstract  class RefreshListenerAdapter implements PullListener {
    @Override
    public void onRefresh(NiversalRefreshLayout pullRefreshLayout) {

    }

    @Override
    public void onLoadMore(NiversalRefreshLayout pullRefreshLayout) {

    }

    @Override
    public void onPullingDown(NiversalRefreshLayout pullRefreshLayout, float fraction) {

    }

    @Override
    public void onPullingUp(NiversalRefreshLayout pullRefreshLayout, float fraction) {

    }

    @Override
    public void onPullDownReleasing(NiversalRefreshLayout pullRefreshLayout, float fraction) {

    }

    @Override
    public void onPullUpReleasing(NiversalRefreshLayout pullRefreshLayout, float fraction) {

    }

    @Override
    public void onFinishLoadMore() {

    }

    @Override
    public void onRefreshCanceled() {

    }

    @Override
    public void onLoadmoreCanceled() {
    }
}
