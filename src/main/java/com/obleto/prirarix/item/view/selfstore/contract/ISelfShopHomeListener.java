/*
 * A callback that reports three boolean state changes: sticky shown, pulled, and refreshing.
 */
package com.obleto.prirarix.item.view.selfstore.contract;

public interface ISelfShopHomeListener {
    void onShowStickyChanged(boolean shown);
    void onPullStateChanged(boolean pulled);
    void onRefreshStateChanged(boolean refreshing);
}
