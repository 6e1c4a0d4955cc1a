/*
 * Shows a list in a RecyclerView that, when the delegate reports more items than limit, displays
 * only the first limit items plus a footer view; clicking the footer sets expanded and then shows
 * every item. The helper installs a LinearLayoutManager and its inner adapter on the given
 * RecyclerView. The adapter asks the AdapterDelegate for the count, the item views and the binding
 * on each pass, so callers change the data behind their delegate and then call refresh.
 */
package com.obleto.prirarix.order.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * @Description：超出限制可展开的列表（类似ListView效果）<br/>
 */

public class MoreListViewHelper {
    public final Context context;
    public final ExpandableAdapter adapter;
    public View footerView;
    public boolean expanded = false;
    /**
     * Number of items shown while collapsed; setLimit does not refresh, so call refresh after
     * changing it on a visible list.
     */
    public int limit = 1;
    public AdapterDelegate delegate;

    public MoreListViewHelper(Context context, RecyclerView rv, AdapterDelegate delegate) {
        this.context = context;
        this.delegate = delegate;
        adapter = new ExpandableAdapter();
        //use linear as default
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public MoreListViewHelper setFooterView(View view) {
        footerView = view;
        // Expansion only flips the flag; the adapter then recomputes its count through
        // shouldShowFooter, which is now false.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = true;
                adapter.notifyDataSetChanged();
            }
        });

        return this;
    }

    public MoreListViewHelper setLimit(int l) {
        limit = l;
        return this;
    }

    public class ExpandableAdapter extends RecyclerView.Adapter<BaseViewHolder> {

        private ExpandableAdapter() {}

        public final boolean shouldShowFooter() {
            return delegate.getCount() > limit && !expanded;
        }

        @Override
        public int getItemCount() {
            // With 5 items and limit 1 the count is 2, where position 0 is an item and position 1
            // the footer; once expanded it is 5.
            return shouldShowFooter()
                    ?
                    limit + 1
                    :
                    delegate.getCount();
        }

        @Override
        public int getItemViewType(int position) {
            // The footer takes view type 1 and items keep the default type from super, which is 0,
            // so the two never share a recycled holder.
            if (shouldShowFooter() && position == getItemCount() - 1) {
                return 1;
            }
            return super.getItemViewType(position);
        }

        public boolean isLastItem(int pos) {
            if (shouldShowFooter()) {
                // While collapsed the last visible item is limit - 1, e.g. position 0 when limit
                // is 1, not the true last item of the data.
                return pos == limit - 1;
            } else {
                return pos == delegate.getCount() - 1;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            if (shouldShowFooter() && position == getItemCount() - 1) {
                //footer needs no binding
            } else {
                delegate.bindItem(holder, position, isLastItem(position));
            }
        }

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (1 == viewType) {
                // Wraps the single footerView, so setFooterView must have run before the delegate
                // count can exceed limit.
                return new BaseViewHolder(footerView);
            } else {
                View contentView = delegate.createItemView(parent);
                return new BaseViewHolder(contentView);
            }
        }
    }

    public interface AdapterDelegate {
        int getCount();

        void bindItem(@NonNull BaseViewHolder holder, int position, boolean isLast);

        View createItemView(ViewGroup parent);
    }
}
