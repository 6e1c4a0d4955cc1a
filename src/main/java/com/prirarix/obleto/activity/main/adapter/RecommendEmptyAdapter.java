/*
 * Supplies one static empty-state row to a vlayout delegate list. Whether the row exists is
 * decided only by the presenter's two recommend lists, which are queried each time the count is
 * read.
 */
package com.prirarix.obleto.activity.main.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.contract.IRecommendPresenter;
import com.prirarix.obleto.utils.CompatLayoutHelper;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;

public class RecommendEmptyAdapter extends DelegateAdapter.Adapter<ViewHolder>
{
    private Context context;
    private IRecommendPresenter presenter;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        bindItem(viewHolder,i);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return inflateItemHolder(viewGroup, i);
    }

    public RecommendEmptyAdapter(Context context, IRecommendPresenter presenter)
    {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new CompatLayoutHelper();
    }

    @NonNull
    public ViewHolder inflateItemHolder(@NonNull ViewGroup viewGroup, int viewType)
    {
        // The viewType is ignored because this adapter has only the one layout.
        return ViewHolder.createViewHolder(context, viewGroup, R.layout.item_mine_recommend_empty);
    }
    /**
     * Nothing is bound here: the inflated layout is static, so every position shows the same view.
     */
    public void bindItem(@NonNull ViewHolder holder, int position)
    {

    }
    @Override
    public int getItemCount() {
        // shown only when the recommend tabs have come but the recommend list is empty
        if(presenter.getRecommendHolders().isEmpty()) {return 0; }
        // With holders non-empty and items empty the count is 1. It is 0 when both are non-empty
        // or when holders are empty, so the row never sits beside real recommendations.
        return presenter.getRecommendItems().isEmpty() ? 1 : 0;
    }

}
