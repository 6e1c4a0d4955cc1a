package com.prirarix.yunjicore.pickerview.adapter;

/**
 * The items of a {@link com.prirarix.yunjicore.pickerview.lib.WheelView}.
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
