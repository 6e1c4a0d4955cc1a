package com.prirarix.yunjicore.view.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;

import com.prirarix.yunjicore.view.recyclerview.base.ItemViewDelegate;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with one kind of row: every item is shown in layoutId by convert.
 */
public abstract class CommonAdapter<T> extends MultiItemTypeAdapter<T> {
    protected int mLayoutId;
    protected LayoutInflater mInflater;

    public CommonAdapter(final Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        mInflater = LayoutInflater.from(context);
        mLayoutId = layoutId;
        addItemViewDelegate(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return getLayoutId();
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder, t, position);
            }
        });
    }

    /** Starts with an empty list; the row layout comes from getLayoutId. */
    public CommonAdapter(final Context context) {
        this(context, 0, new ArrayList<T>());
    }

    /** The row layout: the one given to the constructor unless a subclass names its own. */
    public int getLayoutId() {
        return mLayoutId;
    }

    protected abstract void convert(ViewHolder holder, T t, int position);
}
