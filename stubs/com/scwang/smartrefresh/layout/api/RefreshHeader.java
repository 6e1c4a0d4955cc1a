// Stand-in for SmartRefreshLayout 1.1.x's RefreshHeader (com.scwang.smartrefresh is not on Maven Central).
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader extends RefreshInternal {
}
