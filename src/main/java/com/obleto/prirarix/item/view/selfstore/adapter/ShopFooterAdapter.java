/*
 * Bottom load-more footer for a vlayout list that holds a single placeholder item. state selects
 * which of three child views shows: 0 loading, 1 end of list, 2 load failure, 3 none. setState
 * only stores the value, so the caller must refresh the adapter for convert to apply it. Taps on
 * the failure view are forwarded to OnClickListener.
 */
package com.obleto.prirarix.item.view.selfstore.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;

/**
 * 说明：底部加载更多
 */

public class ShopFooterAdapter extends BaseLinearAdapter<String> {

    public OnClickListener clickListener;
    /**
     * The three views are cached from the holder in each convert; the show and hide methods use
     * these fields, so they work only after a first bind.
     */
    public LinearLayout loadingView;
    public TextView loadEndView;
    public LinearLayout loadFailView;
    /**
     * Values outside 0 to 3 leave the views as the layout or a recycled row left them.
     */
    public int state;//显示哪个布局

    public ShopFooterAdapter(@NonNull Context context) {
        super(context, new SingleLayoutHelper(), "", R.layout.refresh_common_list_footer);
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public int getItemViewType(int position) {
        return 24;
    }

    @Override
    public void convert(ViewHolder holder, String string, int position) {
        loadingView = (LinearLayout) holder.getView(R.id.load_more_loading_view);
        loadEndView = (TextView) holder.getView(R.id.load_more_load_end_view);
        loadFailView = (LinearLayout) holder.getView(R.id.load_more_load_fail_view);
        // The listener is read at click time, so one set after binding still gets the tap; with
        // none set the tap does nothing.
        loadFailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onLoadFailClick();
                }
            }
        });

        if (state == 0) {
            showLoading();
        } else if (state == 1) {
            showLoadEnd();
        } else if (state == 2) {
            showLoadFail();
        } else if (state == 3) {
            hideAll();
        }
    }

    /**
     * Hides all three views, leaving an empty footer row.
     */
    public final void hideAll() {
        loadingView.setVisibility(View.GONE);
        loadEndView.setVisibility(View.GONE);
        loadFailView.setVisibility(View.GONE);
    }

    /**
     * Each show method makes exactly one of the three views visible and hides the other two.
     */
    public final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        loadEndView.setVisibility(View.GONE);
        loadFailView.setVisibility(View.GONE);
    }

    public final void showLoadEnd() {
        loadingView.setVisibility(View.GONE);
        loadEndView.setVisibility(View.VISIBLE);
        loadFailView.setVisibility(View.GONE);
    }

    public final void showLoadFail() {
        loadingView.setVisibility(View.GONE);
        loadEndView.setVisibility(View.GONE);
        loadFailView.setVisibility(View.VISIBLE);
    }

    /**
     * Called when the load-failure view is tapped.
     */
    public interface OnClickListener {
        void onLoadFailClick();
    }
}
