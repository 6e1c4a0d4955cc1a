/*
 * Package-private holder for the context, the ad container and the current FoundAdView, which
 * FoundRecommendHeadView$1 reads and writes.
 */
package com.obleto.found.view;

import android.content.Context;

import com.obleto.found.vipmarker.found.view.FoundAdView;

/**
 * 发现推荐头部
 */
public class FoundRecommendHeadView {
    Context context;
    RoundLinerlayout container;

    FoundAdView adView;
}
