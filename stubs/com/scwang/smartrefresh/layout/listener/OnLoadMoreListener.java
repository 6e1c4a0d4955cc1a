// Stand-in for SmartRefreshLayout 1.1.x's OnLoadMoreListener (com.scwang.smartrefresh is not on Maven Central).
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
