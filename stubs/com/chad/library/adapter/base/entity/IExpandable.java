// Stand-in for BaseRecyclerViewAdapterHelper's IExpandable (2.9.x API; not on Maven Central): a row that opens to show its children.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
