// Stand-in for SmartRefreshLayout 1.x (not served by Maven Central): the refresh layout as its parts see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshFooter getRefreshFooter();
}
