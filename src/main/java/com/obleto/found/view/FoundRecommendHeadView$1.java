/*
 * Subscriber that shows or hides the ad area of a FoundRecommendHeadView. A successful response is
 * cast to DiscoverAdListBo and bound into head's container, while an error code or a thrown error
 * hides the container.
 */
package com.obleto.found.view;

import android.view.View;

import com.obleto.found.vipmarker.found.view.FoundAdView;
import com.obleto.prirarix.base.rxutil.BaseYJSubscriber;
import com.obleto.prirarix.bsnet.BaseYJBo;
import com.obleto.prirarix.personalized.bo.DiscoverAdListBo;

/**
 * 发现推荐头部的广告请求回调
 */
class FoundRecommendHeadView$1 extends BaseYJSubscriber {
    /**
     * Must be set before any callback runs, since every callback reads head's container.
     */
    FoundRecommendHeadView head;

    @Override
    public void doNext(BaseYJBo baseYJBo) {
        // The cast assumes every successful response is a DiscoverAdListBo.
        bindAd((DiscoverAdListBo) baseYJBo);
    }

    @Override
    public void doNextError(int errCode, String message) {
        head.container.setVisibility(View.GONE);
    }

    @Override
    public void onError(Throwable e) {
        head.container.setVisibility(View.GONE);
    }

    protected void bindAd(DiscoverAdListBo bo) {
        if (bo != null) {
            head.container.setVisibility(View.VISIBLE);
            // Each bound ad creates a new FoundAdView and replaces any previous one stored on
            // head.
            head.adView = new FoundAdView();
            head.adView.bindDiscoverAd(head.container, head.context, bo);
        } else {
            head.container.setVisibility(View.GONE);
        }
    }
}
