/*
 * Self-contained load-more footer that supplies its own layout and view ids and keeps the end view
 * visible; convert paints all three state views with bg_f7f7f7 and gives the end view fixed text
 * in bg_cccccc.
 */
package com.obleto.foundlib.widget.loadview;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.prirarix.utils.Cxt;
import com.obleto.foundlib.R;

public class LiveLoadView extends LoadMoreView {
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
    public boolean isLoadEndGone() {
        // false keeps the load-end view shown when no more data remains, so the text set in
        // convert is seen.
        return false;
    }

    @Override
    public void convert(BaseViewHolder holder) {
        //必须先super后:
        super.convert(holder);
        holder.setBackgroundColor(R.id.load_more_loading_view, Cxt.getColor(R.color.bg_f7f7f7));
        holder.setBackgroundColor(R.id.load_more_load_end_view, Cxt.getColor(R.color.bg_f7f7f7));
        holder.setBackgroundColor(R.id.load_more_load_fail_view, Cxt.getColor(R.color.bg_f7f7f7));
        // Cast to TextView, so load_more_load_end_view must be a TextView in the layout.
        TextView textView = holder.getView(R.id.load_more_load_end_view);
        textView.setText("—— 发现精彩好货 尽在晨光直播 ——");
        textView.setTextColor(Cxt.getColor(R.color.bg_cccccc));
    }


}
