// Stand-in for SmartRefreshLayout 1.x (not served by Maven Central): the states a refresh layout passes through.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    ReleaseToRefresh,
    ReleaseToLoad,
    ReleaseToTwoLevel,
    Refreshing,
    Loading,
    LoadReleased
}
