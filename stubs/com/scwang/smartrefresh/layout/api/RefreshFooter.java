// Stand-in for SmartRefreshLayout 1.x (not served by Maven Central): the load-more footer.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /** @return whether the footer takes the no-more-data state */
    boolean setNoMoreData(boolean noMoreData);
}
