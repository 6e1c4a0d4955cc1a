/*
 * Base RecyclerView adapter that places an optional header view before a list of items and an
 * optional footer view after them. Setting headerView or footerView to a non-null view switches
 * that row on. Item counts, view types and item lookup all shift positions by the header slot.
 * Header and footer holders are built here and tagged with their render under viewTagKey.
 */
package com.prirarix.yunjicore.nineimg.base;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.R;

import java.util.List;

/**
 * 图片选择时RecyclerView的Adapter
 */
public abstract class AbstractRenderAdapter<T> extends RecyclerView.Adapter<AbstractViewHolder> {

    /**
     * Tag key under which each header or footer holder's itemView stores its HeaderOrFooterRender.
     */
    public static final int viewTagKey = R.id.tag_pickimg;
    public interface onItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

        void onItemChildClick(View view, int position, int viewId);
    }

    public interface onItemFunctionClickListener{

    }

    public onItemClickListener itemClickListener;
    public List<T> items;

    public View headerView;
    public View footerView;

    public boolean hasHeader(){
        return headerView != null;
    }

    /**
     * Subtracts the header slot, so with a header, adapter position 3 maps to item 2; position 0
     * is returned unchanged even when it is the header.
     */
    public int getRealPosition(int position){
        return position !=0 ? position - (hasHeader() ?  1 :0):position;
    }

    /**
     * Returns null for an empty list; otherwise the position goes through getRealPosition, so only
     * positions of list rows map to list entries.
     */
    public T getItem(int position){
        return items.size() == 0 ? null :items.get(getRealPosition(position));
    }

    @Override
    public int getItemCount() {
        // Example: 4 items with both a header and a footer give 6 rows.
        return  items.size() + (hasHeader() ? 1: 0) +(hasFooter() ? 1: 0);
    }

    @Override
    public int getItemViewType(int position) {
        // View types are 0 for the header, 1 for the footer and 2 for a list item; the header
        // check runs first.
        if (position == 0 && hasHeader()) {//第一个item应该加载Header
            return 0;
        }

        if (position == getItemCount() - 1 && hasFooter()) {
            return 1;
        }

        return 2;
    }

    @TargetApi(Build.VERSION_CODES.DONUT)
    @Override
    public AbstractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only types 0 and 1 build a holder here; type 2 falls through to null.
        switch (viewType) {
            case 0:
                HeaderOrFooterRender headerRender = new HeaderOrFooterRender(headerView);
                AbstractViewHolder holder = headerRender.getViewHolder();
                holder.itemView.setTag(viewTagKey,headerRender);
                return holder;
            case 1:
                HeaderOrFooterRender footerRender = new HeaderOrFooterRender(footerView);
                AbstractViewHolder holder1 = footerRender.getViewHolder();
                holder1.itemView.setTag(viewTagKey, footerRender);
                return holder1;
            default:
                break;
        }
        return null;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }


    public boolean hasFooter() {
        return footerView != null;
    }

    public void setOnItemClickListener(onItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
