// Stand-in for BannerViewPager's ViewHolder (com.zhpan.bannerview is not on Maven Central): the layout of a banner page and how a page's data is shown in it.
package com.zhpan.bannerview.holder;

import android.view.View;

public interface ViewHolder<T> {
    int getLayoutId();

    void onBind(View itemView, T data, int position, int size);
}
