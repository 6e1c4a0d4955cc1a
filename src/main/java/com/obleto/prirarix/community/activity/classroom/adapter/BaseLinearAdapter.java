/*
 * Base for vlayout delegate adapters that inflate one layout resource per item and hand each bound
 * position, with its item, to the subclass's convert. The LayoutHelper passed at construction is
 * returned to the vlayout DelegateAdapter to place this section's items. The item count comes from
 * the data list, or from defaultItemCount when the list is null.
 */
package com.obleto.prirarix.community.activity.classroom.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;

import java.util.List;

public abstract class BaseLinearAdapter<T> extends DelegateAdapter.Adapter<ViewHolder> {

    public LayoutInflater inflater;
    public LayoutHelper layoutHelper;
    public List<T> datas;
    public Activity activity;
    public int layoutRes;
    /**
     * Counted only while datas is null; with the default of 0, a null list shows no items.
     */
    public int defaultItemCount = 0;

    public BaseLinearAdapter(Activity activity, LayoutHelper layoutHelper, List<T> datas, @LayoutRes int layoutRes) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.layoutRes = layoutRes;
        this.layoutHelper = layoutHelper;
        this.datas = datas;
    }


    @Override
    public int getItemCount() {
        if (datas != null) {
            return datas.size();
        } else {
            return defaultItemCount;
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public abstract void convert(ViewHolder holder, T w, int position);

    /**
     * Only replaces the reference; callers must notify the adapter before the new list is shown.
     */
    public void setDatas(List<T> datas){
        this.datas = datas;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // With a null list nothing is bound, so rows counted through defaultItemCount keep only
        // their inflated layout.
        if(datas != null){
            // Positions beyond the data list are bound with a null item
            convert(holder,datas.size() > position ? datas.get(position) : null,position );
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(activity, parent, layoutRes);
    }
}
