/*
 * Shows one title-image row above the recommendations, and only while the item list is non-empty.
 * The list reference is kept rather than copied, so filling or clearing the shared list changes
 * the row count once the adapter is notified.
 */
package com.obleto.prirarix.order.activity.logistics.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.adapter.BaseDelegateAdapter;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.List;

/**
 * 物流页推荐
 */
public class RecommendTitleAdapter extends BaseDelegateAdapter {

    public Activity activity;
    public List<ItemBo> items;
    public @DrawableRes
    int titleImageRes;

    public RecommendTitleAdapter(Activity context, List<ItemBo> items, @DrawableRes int titleImageRes) {
        super(context);
        this.activity = context;
        this.items = items;
        this.titleImageRes = titleImageRes;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields no row; otherwise there is exactly one row, whatever the
        // size.
        if (null == items || items.size() == 0) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A fixed view type, which keeps this row's holders apart from other adapters' holders.
        return 1010;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(activity, parent, R.layout.yj_order_recommend_title);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageView ivTitle = (ImageView) holder.getView(R.id.iv_recommend_title);
        // Forced visible on each bind so that a recycled holder does not keep an earlier hidden
        // state.
        ivTitle.setVisibility(View.VISIBLE);
        ivTitle.setImageResource(titleImageRes);
    }
}
