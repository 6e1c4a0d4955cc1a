// Stand-in for SmartRefreshLayout 1.1.x's RefreshState (com.scwang.smartrefresh is not on Maven Central).
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    ReleaseToRefresh,
    ReleaseToLoad,
    ReleaseToTwoLevel,
    TwoLevelReleased,
    TwoLevel,
    TwoLevelFinish,
    RefreshReleased,
    LoadReleased,
    Refreshing,
    Loading,
    RefreshFinish,
    LoadFinish;

    /** True for the states of the header side (pulled down). */
    public boolean isHeader() {
        return this == PullDownToRefresh || this == ReleaseToRefresh || this == ReleaseToTwoLevel
                || this == TwoLevelReleased || this == TwoLevel || this == TwoLevelFinish || this == RefreshReleased || this == Refreshing || this == RefreshFinish;
    }

    /** True for the states of the footer side (pulled up). */
    public boolean isFooter() {
        return this == PullUpToLoad || this == ReleaseToLoad || this == LoadReleased || this == Loading || this == LoadFinish;
    }
}
