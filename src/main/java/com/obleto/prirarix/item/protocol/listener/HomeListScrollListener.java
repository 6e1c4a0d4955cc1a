/*
 * Receives scroll updates: first visible item, visible count, drag direction and total item count.
 */
package com.obleto.prirarix.item.protocol.listener;

public interface HomeListScrollListener {
    void onScrolled2(int firstVisibleItem, int visibleItem, boolean dragDown, int itemCount);
}
