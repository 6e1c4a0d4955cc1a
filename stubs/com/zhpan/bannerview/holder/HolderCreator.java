// Stand-in for BannerViewPager's HolderCreator (com.zhpan.bannerview is not on Maven Central): makes the holder of each banner page.
package com.zhpan.bannerview.holder;

public interface HolderCreator<VH extends ViewHolder> {
    VH createViewHolder();
}
