package com.obleto.prirarix.market.activity.brand.listener;

import com.obleto.prirarix.personalized.bo.CounterItemBo;

/**
 * Told when a counter's share button on the brand home is tapped.
 */
public interface OnBrandMainShareListener {
    void onShare(CounterItemBo counterItem);
}
