/*
 * Supplies the footer layout and its three state views to the load-more adapter. On each bind it
 * paints all three with the dark background and keeps the end-state TextView for later
 * recolouring.
 */
package com.obleto.foundlib.widget.loadview;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.prirarix.utils.Cxt;
import com.obleto.foundlib.R;

/**
 * The load-more row of the dark lists: the common footer on the dark background, its end text in
 * grey. Subclasses may recolour that text through getLoadTextView after convert.
 */
public class BlackCommonLoadView extends LoadMoreView {
    /**
     * Set only in convert, so it stays null until the footer has been bound once.
     */
    private TextView loadTextView;

    @Override
    public int getLayoutId() {
        return R.layout.refresh_common_list_footer;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        // The base bind shows the view for the current load state, and the colours are applied
        // after it.
        super.convert(holder);
        holder.setBackgroundColor(R.id.load_more_loading_view, Cxt.getColor(R.color.bg_1D1A22));
        holder.setBackgroundColor(R.id.load_more_load_end_view, Cxt.getColor(R.color.bg_1D1A22));
        holder.setBackgroundColor(R.id.load_more_load_fail_view, Cxt.getColor(R.color.bg_1D1A22));
        // Each bind replaces the stored view with the one in this holder.
        loadTextView = holder.getView(R.id.load_more_load_end_view);
        loadTextView.setTextColor(Cxt.getColor(R.color.text_999999));
    }

    public TextView getLoadTextView() {
        return loadTextView;
    }
}
