/*
 * Receives a swiped index, or a source and target index for a move.
 */
package com.obleto.prirarix.item.view.live.contract;

public interface SingleItemDragMethod {

    void onItemSwiped(int index);

    void onMove(int source, int target);
}
