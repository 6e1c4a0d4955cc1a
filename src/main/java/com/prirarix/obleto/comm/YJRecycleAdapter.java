/*
 * Generic RecyclerView adapter that inflates one layout for every row and leaves binding to a
 * subclass's convert. Rows map one-to-one to the datas list, so the item count and binding follow
 * its current contents, and callers change the list and then notify the adapter.
 */
package com.prirarix.obleto.comm;

import android.app.Activity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;

import java.util.List;

public abstract class YJRecycleAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    private List<T> datas = null;
    private Activity activity;
    private int layoutId;

    public YJRecycleAdapter(Activity activity, int layoutId, List<T> datas) {
        // The list is kept by reference, not copied.
        this.datas = datas;
        this.activity = activity;
        this.layoutId = layoutId;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView, not the inflater, adds the row,
        // while the parent still supplies layout params.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(layoutId, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(activity, view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        T info = datas.get(position);
        convert(holder,info,position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    protected abstract void convert(ViewHolder holder,T info,int position);
}
