/*
 * Backs a RecyclerView of live-broadcast ItemBo rows. Each bind builds a LiveBroadcastItemView
 * over the inflated row and forwards delete and description edits to one outside listener. Drag
 * moves and swipes, which come through SingleItemDragMethod, rewrite the shared items list in
 * place. After each change, every item's sort is renumbered so that the first row holds the
 * largest value. The list is kept by reference, so the caller's list sees every reorder and
 * removal.
 */
package com.obleto.prirarix.item.view.live;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.live.contract.SingleItemDragMethod;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.config.ConfigUtil;
import com.obleto.prirarix.personalized.view.liveitem.LiveBroadcastItemView;

import java.util.Collections;
import java.util.List;

/**
 * 直播完成时的Adapter
 *
 */

public class LiveBroadcastCompleteAdapter extends RecyclerView.Adapter<LiveBroadcastCompleteAdapter.ViewHolder> implements SingleItemDragMethod {
    public Context context;

    public List<ItemBo> items;
    public boolean canSelect;
    public LiveBroadcastItemView.OnClickListener onItemClickListener;
    public int itemStyle;
    public boolean isEditable;
    public boolean showSort;
    public int bizType;


    public LiveBroadcastCompleteAdapter(Context context, List<ItemBo> items, boolean isEditable, int itemStyle, boolean showSort, int bizType){
        this.context = context;
        this.items = items;
        this.itemStyle = itemStyle;
        // Computed once at construction, so a later change in seller status or in
        // ConfigUtil.enabled does not reach an existing adapter.
        this.canSelect = Authentication.getInstance().isSeller() && ConfigUtil.enabled;
        this.isEditable = isEditable;
        this.bizType = bizType;

        this.showSort = showSort;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row inflates the same layout, whatever the viewType.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_add_item_item, parent, false));
    }

    @Override
    public void onItemSwiped(int i) {
        // The item is removed before renumbering so the sort values cover the shortened list;
        // removing one of 4 rows leaves sorts 3, 2, 1.
        items.remove(i);
        updateSort();
        notifyItemRemoved(i);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public void onMove(int fromPosition, int toPosition) {
        // Adjacent swaps carry the item one step at a time, so the rows in between each shift by
        // one. Moving 1 to 3 swaps (1,2) and then (2,3), turning A,B,C,D into A,C,D,B.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        updateSort();
        notifyItemMoved(fromPosition, toPosition);
    }

    private void updateSort() {
        for (int i = 0; i < items.size(); i++) {
            // Sort runs down from the list size to 1 by position; with 3 items, positions 0, 1 and
            // 2 get 3, 2 and 1.
            items.get(i).setSort(items.size() - i);
        }
    }

    public void setOnClickListener(LiveBroadcastItemView.OnClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }





    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemBo itemBo = items.get(position);
        // A fresh LiveBroadcastItemView wraps the recycled holder on every bind, so the listeners
        // below are attached again each time.
        LiveBroadcastItemView itemView = new LiveBroadcastItemView(context, holder, 1, isEditable, showSort, this.bizType);
        itemView.setLiveActive(true);
        itemView.setLiveId(itemStyle);
        // Uses the same formula as updateSort, so a row's sort matches its current position even
        // before any drag.
        itemBo.setSort(items.size() - position);
        itemView.bindItem(itemBo, position, canSelect);
        itemView.addListener(new LiveBroadcastItemView.ClickListenerAdapter() {
            @Override
            public void onDeleteClick(View view, int index) {
                // forwards the current adapter position of this row
                int current = holder.getAdapterPosition();
                // NO_POSITION means the row is no longer tied to an adapter position, for example
                // during removal, so the delete is dropped.
                if(onItemClickListener != null && current != RecyclerView.NO_POSITION){
                    onItemClickListener.onDeleteClick(view,current);
                }
            }

            @Override
            public void onDescEdited(String desc, int position) {
                if(onItemClickListener != null){
                    // Passes on the position the item view reports, while onDeleteClick re-reads
                    // the holder's current position.
                    onItemClickListener.onDescEdited(desc, position);
                }
            }

        });
        itemView.getItemRoot().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Pulses the row for one second on long press. Returning false leaves the long
                // click unconsumed.
                ObjectAnimator mAnimator1 = ObjectAnimator.ofFloat(itemView.getItemRoot(), "scaleX", 0.9f, 1.1f, 1f);
                ObjectAnimator mAnimator2 = ObjectAnimator.ofFloat(itemView.getItemRoot(), "scaleY", 0.9f, 1.2f, 1f);
                mAnimator1.setDuration(1000);
                mAnimator2.setDuration(1000);
                mAnimator1.start();
                mAnimator2.start();
                return false;
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }


    }
}
