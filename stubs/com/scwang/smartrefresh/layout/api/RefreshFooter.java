// Stand-in for SmartRefreshLayout 1.1.x's RefreshFooter (com.scwang.smartrefresh is not on Maven Central).
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** Returns true when the footer shows the no-more-data look itself. */
    boolean setNoMoreData(boolean noMoreData);
}
