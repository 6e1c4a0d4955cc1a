/*
 * Base for vlayout delegate adapters that place their items in a grid. The grid helper is built
 * once in the constructor from getSpanCount, and every onCreateLayoutHelper call returns that same
 * helper.
 */
package com.obleto.prirarix.personalized.adapter;

import android.content.Context;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;

public abstract class BaseDelegateAdapter extends DelegateAdapter.Adapter<ViewHolder> {
    public GridLayoutHelper layoutHelper;
    public Context context;

    public BaseDelegateAdapter(Context context){
        this.context = context;
        layoutHelper = new GridLayoutHelper(getSpanCount());
        layoutHelper.setAutoExpand(false);
    }
    /**
     * Gives one column unless overridden. It is read only once, inside the base constructor, so
     * the value cannot depend on subclass fields.
     */
    public int getSpanCount(){
        return 1;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }
}
