/*
 * Multi-type quick adapter that keeps its own references to the bound RecyclerView and the data
 * list. It gives subclasses a position with header rows subtracted. Exceptions thrown while
 * binding a row are logged and printed instead of propagating.
 */
package com.obleto.prirarix.personalized.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obleto.prirarix.log.YjLog;

import java.util.List;

public abstract class MultiItemQuickAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T,BaseViewHolder> {

    /**
     * Set by the first bindToRecyclerView call and read by scroll runnables, so it is null until
     * the adapter is bound.
     */
    public RecyclerView recyclerView;
    public List<T> data;

    public MultiItemQuickAdapter(List<T> data) {
        super(data);
        this.data = data;
    }

    @Override
    public void bindToRecyclerView(RecyclerView recyclerView) {
        super.bindToRecyclerView(recyclerView);
        // Only one binding is allowed. The base bind runs before this check, and on a second call
        // the field keeps the first RecyclerView.
        if (this.recyclerView != null) {
            throw new RuntimeException("don't bind twice!");
        } else {
            this.recyclerView = recyclerView;
        }
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, T t) {
        try {
            // Example: with one header, the row at adapter position 3 is passed as position 2.
            // While the position is unknown, getAdapterPosition returns -1, which gives a negative
            // value.
            convertItem(baseViewHolder, t, baseViewHolder.getAdapterPosition() - getHeaderLayoutCount());
        } catch (Exception e) {
            YjLog.appInfoLog("MultiItemQuickAdapter", "被捕获的异常");
            e.printStackTrace();
        }
    }

    public abstract void convertItem(BaseViewHolder helper, T item, int position);
}
