/*
 * Load-more footer for a BaseRecyclerViewAdapterHelper adapter. It supplies its own layout and
 * state view ids and can paint every footer state with one background color.
 */
package com.obleto.prirarix.personalized.view;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.obleto.prirarix.personalized.R;

public class CommonLoadView extends LoadMoreView {

    /**
     * A value of 0 keeps the layout's own backgrounds. convert writes only nonzero values, so
     * after a color has been applied to a reused holder, setting this back to 0 leaves that color
     * in place.
     */
    public int backgroundColor;

    public void setBackgroundColor(int backgroundColor){
        this.backgroundColor = backgroundColor;
    }

    @Override
    public int getLayoutId() {
        return R.layout.refresh_common_list_footer;
    }

    @Override
    public boolean isLoadEndGone() {
        // Returning false keeps the load-end view shown after loading has finished.
        return false;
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
        // view type of the load-more footer item
        if (holder.getItemViewType() == 546) {
            if(backgroundColor != 0){
                holder.setBackgroundColor(R.id.load_more_loading_view, backgroundColor);
                holder.setBackgroundColor(R.id.load_more_load_end_view, backgroundColor);
                holder.setBackgroundColor(R.id.load_more_load_fail_view, backgroundColor);
                holder.setBackgroundColor(R.id.load_more_load_fail_view_logo, backgroundColor);
                holder.setBackgroundColor(R.id.selection_heart_load_more_load_fail, backgroundColor);
            }
        }
        // The parent then chooses which of the loading, fail and end views to show; the colors are
        // already set by then.
        super.convert(holder);
    }
}
