/*
 * Placeholder refresh listener that ends each pull action after five seconds. Both callbacks
 * create a Handler on the calling thread's Looper and post an empty message delayed by 5000 ms.
 * When it arrives, the handler reports completion to the layout with code 0, and nothing else is
 * loaded or refreshed.
 */
package com.prirarix.obleto.view.refresh;

import android.os.Handler;
import android.os.Message;

public class MyListener implements PullToRefreshLayout.OnRefreshListener {    
    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout)
    {
        // 下拉刷新操作
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 千万别忘了告诉控件刷新完毕了哦！
                pullToRefreshLayout.refreshFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 5000);
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout)
    {
        // 加载操作
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 千万别忘了告诉控件加载完毕了哦！
                pullToRefreshLayout.loadmoreFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 5000);
    }
}
