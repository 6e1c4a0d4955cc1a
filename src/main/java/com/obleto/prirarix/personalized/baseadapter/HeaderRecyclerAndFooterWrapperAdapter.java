/*
 * RecyclerView adapter that places header rows before and footer rows after the rows of a wrapped
 * adapter, shifting positions between them. Each header's view type is its map key, and it carries
 * a layout id plus a data object that the subclass binds in bindHeaderView. Footers map a view
 * type to a ready-made View. On grid and staggered-grid managers, headers and footers are made to
 * span the full width.
 */
package com.obleto.prirarix.personalized.baseadapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 支持GridManager 与StaggeredGridLayoutManager
 *
 */
@Deprecated
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Header view types start here: the first header added gets 1000000 and the second 1000001.
     * Inner view types must not equal a header or footer key, since those maps are checked first
     * when creating holders.
     */
    private static final int BASE_ITEM_TYPE_HEADER = 1000000;

    /**
     * The key is the header's view type, and the value is a one-entry map from layout id to the
     * object bound into that header.
     */
    public SparseArrayCompat<SparseArrayCompat> headerViews = new SparseArrayCompat<>();

    /**
     * The key is a footer view type and the value is the View shown for it; footers appear in key
     * order.
     */
    public SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();

    /**
     * 动态添加headerView
     *
     */
    public void addHeaderView(int layoutId,Object object){
        SparseArrayCompat<Object> compat=new SparseArrayCompat<Object>() ;
        compat.put(layoutId, object);
        HeaderRecyclerAndFooterWrapperAdapter.this.headerViews.put(headerViews.size()+BASE_ITEM_TYPE_HEADER, compat);
    }

    /**
     * 重新设置headerView
     * @param index
     * @param layoutId
     * @param object
     */
    public void setHeaderViewAt(int index,int layoutId,Object object){
        // An index within range replaces the layout and object but keeps the existing key, so the
        // header keeps its view type. Any larger index just appends at the end.
        if(headerViews.size()>index){
            SparseArrayCompat<Object> compat=new SparseArrayCompat<Object>() ;
            compat.put(layoutId, object);
            headerViews.setValueAt(index,compat);
        }else if(headerViews.size()==index){
            addHeaderView(layoutId, object);
        }else{//没得设置，则直接添加
            addHeaderView(layoutId, object);
        }
    }

    public static SparseArrayCompat getHeaderViews(HeaderRecyclerAndFooterWrapperAdapter adapter){
        return adapter.headerViews;
    }

    public static SparseArrayCompat getFooterViews(HeaderRecyclerAndFooterWrapperAdapter adapter){
        return adapter.footerViews;
    }
    public boolean isHeaderPosition(int position){
        return getHeaderCount() > position;
    }
    /**
     * Example: with 2 headers, 5 inner rows and 1 footer, positions 0–1 are headers, 2–6 map to
     * inner rows 0–4, and 7 is the footer, for a count of 8.
     */
    public boolean isFooterPosition(int position){
        return position >= (getHeaderCount() + getInnerItemCount());
    }
    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // Header types are read by position, so headers show in key order.
            return headerViews.keyAt(position);
        } else if (isFooterPosition(position)) {
            return footerViews.keyAt(position - getHeaderCount() - getInnerItemCount());
        }
        return mInnerAdapter.getItemViewType(position-getHeaderCount());
    }
    ////////////////////HeaderAndFooterWrapperAdapter//////////////////////////////
    /**
     * 原本被包裹的适配器
     */
    public RecyclerView.Adapter mInnerAdapter;
    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            final GridLayoutManager.SpanSizeLookup originalSpanSizeLookup = gridManager.getSpanSizeLookup();
            // Header and footer types take the whole span, while other rows keep the previous
            // lookup's size, or 1 if there was none.
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int viewType = getItemViewType(position);
                    if (getHeaderViews(HeaderRecyclerAndFooterWrapperAdapter.this).get(viewType) != null)
                        return gridManager.getSpanCount();
                    else if (getFooterViews(HeaderRecyclerAndFooterWrapperAdapter.this).get(viewType) != null)
                        return gridManager.getSpanCount();
                    if (originalSpanSizeLookup != null)
                        return originalSpanSizeLookup.getSpanSize(position);
                    return 1;
                }
            });
            gridManager.setSpanCount(gridManager.getSpanCount());
        }
    }
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        mInnerAdapter.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        // Staggered grids have no span lookup, so full width is set on each header or footer
        // holder as it attaches.
        if (isHeaderPosition(position) || isFooterPosition(position)) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (lp != null
                    && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
                p.setFullSpan(true);
            }
            return;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SparseArrayCompat compat=headerViews.get(viewType) ;
        if(compat!=null){
            // Headers are inflated from their layout id with holder position -1. These holders are
            // this package's ViewHolder, which bindHeaderView receives by cast.
            return ViewHolder.get(parent.getContext(), null, parent, compat.keyAt(0), -1);
        }else if(footerViews.get(viewType)!=null){
            // Footers reuse the stored View itself instead of inflating a new one.
            return new ViewHolder(parent.getContext(), footerViews.get(viewType));
        }
        return mInnerAdapter.onCreateViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            // The header holder gets the adapter position, the header's layout id and its stored
            // object.
            SparseArrayCompat compat1=headerViews.get(getItemViewType(position));
            int position1;
            Object obj;
            if(compat1!=null){
                position1 = compat1.keyAt(0);
                obj = compat1.get(position1);
                bindHeaderView((ViewHolder) holder,position,position1,obj);
            }
            return;
        }
        // Footers get no binding because their View is supplied ready-made.
        if (isFooterPosition(position)) {
            return;
        }
        // Subtracting the header count turns the adapter position into the inner adapter's
        // position.
        mInnerAdapter.onBindViewHolder(holder, position - getHeaderCount());
    }
    public abstract void bindHeaderView(ViewHolder viewHolder,int position,int layoutId,Object object);
    public int getHeaderCount() {
        return headerViews.size();
    }


    public final int getInnerItemCount() {
        return mInnerAdapter != null ? mInnerAdapter.getItemCount() : 0;
    }

    public int getFooterCount() {
        return footerViews.size();
    }


    @Override
    public int getItemCount() {
        return getInnerItemCount() + getHeaderCount() + getFooterCount();
    }


}
