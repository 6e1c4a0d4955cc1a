/*
 * A one-row header adapter for a delegate list: it reports one row while the item list it shares
 * with its caller is non-empty and none otherwise, and it binds the title text from string
 * resources.
 */
package com.obleto.prirarix.personalized.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.List;

/**
 * The "recommended for you" header above a recommendation list; it shows only while the list it
 * shares with the caller has items.
 */
public class RecommendTitleAdapter extends BaseDelegateAdapter {
    public Activity activity;
    public List<ItemBo> items;

    public RecommendTitleAdapter(Activity activity, List<ItemBo> items) {
        super(activity);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // Reads the caller's list at each call, so the header appears or disappears at the next
        // layout after the caller fills or clears that list; a null list counts as empty.
        return items == null || items.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A fixed view type, different from the footer adapter's 10008, so the two kinds of row
        // get separate holders.
        return 10007;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(activity, parent, R.layout.item_recommend_title);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setText(R.id.tvRecommendTitle, activity.getString(R.string.recommend_title));
    }
}
