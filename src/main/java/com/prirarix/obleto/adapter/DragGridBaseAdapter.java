/*
 * Contract for adapters behind a drag-capable grid: move an item between two positions, or mark
 * one position hidden.
 */
package com.prirarix.obleto.adapter;

public interface DragGridBaseAdapter {
    public void reorderItems(int originalPosition, int newPosition);
    public void setHideItem(int hidePosition);
}
