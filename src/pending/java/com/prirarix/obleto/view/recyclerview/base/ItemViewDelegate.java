/*
 * Contract for one row type: it gives a layout id, claims matching items, and binds them.
 */
package com.prirarix.obleto.view.recyclerview.base;

public interface ItemViewDelegate<T>
{

    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);

}
