/*
 * A one-row footer adapter: while the shared item list is non-empty it shows one row whose three
 * child views are toggled by loadState, and it attaches the click listener only in the failure
 * state. Callers set loadState and the listener, and the row must then be bound again, for example
 * after a notify call, before the change shows.
 */
package com.obleto.prirarix.personalized.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.personalized.R;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.List;

/**
 * The load-more footer under a recommendation list: loading (0), no more items (1) or load failed
 * (2); it shows only while the list has items.
 */
public class VLayoutFooterAdapter extends BaseDelegateAdapter {
    public Activity activity;
    public List<ItemBo> items;
    /**
     * Starts at 0, so a new footer shows the loading view; a value other than 0, 1 or 2 hides all
     * three views.
     */
    public int loadState;
    /** Tapping the footer while it shows the failure retries the page (only then). */
    public View.OnClickListener onClickListener;

    public VLayoutFooterAdapter(Activity activity, List<ItemBo> items) {
        super(activity);
        this.activity = activity;
        this.items = items;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Only stores the state; the row keeps its old look until onBindViewHolder runs again.
     */
    public void setLoadState(int loadState) {
        this.loadState = loadState;
    }

    @Override
    public int getItemCount() {
        return items == null || items.isEmpty() ? 0 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 10008;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(activity, parent, R.layout.refresh_common_list_footer);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.getView(R.id.load_more_loading_view).setVisibility(loadState == 0 ? View.VISIBLE : View.GONE);
        holder.getView(R.id.load_more_load_end_view).setVisibility(loadState == 1 ? View.VISIBLE : View.GONE);
        holder.getView(R.id.load_more_load_fail_view).setVisibility(loadState == 2 ? View.VISIBLE : View.GONE);
        // Setting null in the other states also clears a listener left over from an earlier
        // failure bind, because the holder's view may be reused.
        holder.itemView.setOnClickListener(loadState == 2 ? onClickListener : null);
    }
}
