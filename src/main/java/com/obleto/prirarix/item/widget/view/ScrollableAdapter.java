/*
 * Abstract BaseAdapter that also exposes its backing items through getList.
 */
package com.obleto.prirarix.item.widget.view;

import android.widget.BaseAdapter;

import java.util.List;

public abstract class ScrollableAdapter<T> extends BaseAdapter {
    public abstract List<T> getList();
}
