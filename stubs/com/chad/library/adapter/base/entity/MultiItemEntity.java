// Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity (2.9.x API; not on Maven Central).
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
