// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x's BaseItemProvider (not served by Maven Central): binds the rows of one view type of a MultipleItemRvAdapter.
package com.chad.library.adapter.base.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public abstract class BaseItemProvider<T, V extends BaseViewHolder> {

    public Context mContext;
    /** The adapter's own rows, whatever their type; set when the provider is registered. */
    @SuppressWarnings("rawtypes")
    public List mData;

    public int viewType() {
        return 0;
    }

    public abstract int layout();

    public abstract void convert(V helper, T data, int position);
}
