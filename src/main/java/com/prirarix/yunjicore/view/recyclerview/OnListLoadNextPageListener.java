package com.prirarix.yunjicore.view.recyclerview;

import android.view.View;

/**
 * 列表加载下一页的接口
 *
 */
public interface OnListLoadNextPageListener {

    /**
     * 执行加载下一页的操作
     *
     * @param v
     *            当前的view
     */
    void onLoadNextPage(View v);

}
