/*
 * Shows TreaSettingItem rows as padded text views built in code, with no layout file. Rows come in
 * only through append, which also announces the new last position; each bound row sends its tap,
 * with the item it shows, to whatever listener is set when the tap happens.
 */
package com.obleto.treabox.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The toolbox's list of setting rows, one title each, in the order appended; a tap on a row goes
 * to the click listener. Written from TreaLogExportDialog.
 */
public class TreaSettingItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnSettingItemClickListener {
        void onSettingItemClick(android.view.View view, TreaSettingItem item);
    }

    public final Context context;
    public final List<TreaSettingItem> items = new ArrayList<>();
    public OnSettingItemClickListener listener;

    public TreaSettingItemAdapter(Context context) {
        this.context = context;
    }

    public void append(TreaSettingItem item) {
        items.add(item);
        // Only the new last slot is announced, so rows already on screen are not bound again.
        notifyItemInserted(items.size() - 1);
    }

    public void setOnSettingItemClickListener(OnSettingItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        // 16dp in pixels, truncated: at density 2.0 this is 32 px, at 1.5 it is 24 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // ViewHolder is abstract, hence the empty anonymous subclass; every row has the same
        // single view type, so viewType is not read.
        return new RecyclerView.ViewHolder(row) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final TreaSettingItem item = items.get(position);
        ((TextView) holder.itemView).setText(item.titleResId);
        holder.itemView.setOnClickListener(v -> {
            // The listener is read when the tap happens, so one set after binding still gets it;
            // with none set the tap does nothing.
            if (listener != null) {
                listener.onSettingItemClick(v, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
