/*
 * Runs a single footer row that shows a loading, end or fail view according to an integer state,
 * or hides them all. convert looks the views up, wires the retry click, and applies the state.
 * Callers call setState and then have the row rebound. The show and hide methods use the view
 * fields, which are null until convert has run once.
 */
package com.obleto.prirarix.order.activity.logistics.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;

public class RecommendFooterAdapter extends BaseOrderLinearAdapter<String> {

    /**
     * Any value other than 0 to 4 leaves whatever visibility the recycled views already had.
     */
    public int state;
    public LinearLayout failView, loadingView;
    public TextView endView;
    public OnClickListener clickListener;

    public RecommendFooterAdapter(@NonNull Context context, @NonNull SingleLayoutHelper layoutHelper, String item, int layoutId) {
        super(context, layoutHelper, item, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, String item, int position) {
        loadingView = holder.getView(R.id.load_more_loading_view);
        endView = holder.getView(R.id.load_more_load_end_view);

        failView = holder.getView(R.id.load_more_load_fail_view);

        // The listener is read at click time, so a listener set after binding still receives
        // onRetry.
        failView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null)
                    clickListener.onRetry();
            }
        });

        // 0 loading, 1 end, 2 fail, 3 all gone, 4 hidden but keeping space
        if (state == 0) {
            showLoadingView();

        } else if (state == 1) {
            showEndView();

        } else if (state == 2) {
            showFailView();

        } else if (state == 3) {
            hideAll();

        } else if (state == 4) {
            hideAllKeepSpace();
        }
    }

    public final void hideAllKeepSpace() {
        loadingView.setVisibility(View.GONE);
        endView.setVisibility(View.GONE);
        // INVISIBLE keeps the fail view's layout space, so the footer height does not collapse as
        // it does in hideAll.
        failView.setVisibility(View.INVISIBLE);
    }

    public final void hideAll() {
        loadingView.setVisibility(View.GONE);
        endView.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);
    }

    public final void showLoadingView() {
        loadingView.setVisibility(View.VISIBLE);
        endView.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);
    }

    public final void showFailView() {
        loadingView.setVisibility(View.GONE);
        endView.setVisibility(View.GONE);
        failView.setVisibility(View.VISIBLE);
    }

    public final void showEndView() {
        loadingView.setVisibility(View.GONE);
        endView.setVisibility(View.VISIBLE);
        failView.setVisibility(View.GONE);
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnClickListener {
        void onRetry();
    }

    @Override
    public int getItemViewType(int position) {
        // A fixed view type that every footer row shares.
        return 9829;
    }
}
