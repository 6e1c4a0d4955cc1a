/*
 * A load-more footer shown as one row whenever the backing list is non-empty. On bind it shows the
 * loading, end or failed view according to state. setState only stores the code, and convert
 * applies it on the next bind. Taps on the failed view are forwarded to clickListener.
 */
package com.prirarix.obleto.activity.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.obleto.R;
import com.prirarix.obleto.utils.CompatLayoutHelper;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;

import java.util.List;

/**
 * 描述:我的页面footer--通用
 */
public class MineFooterAdapter<T> extends BaseLinearAdapter<T> {
    /**
     * 0 shows loading, 1 shows end and 2 shows failed. Any other value leaves the views as they
     * were.
     */
    public int state;

    public MineFooterAdapter(@NonNull Context context, @NonNull List<T> datas) {
        super(context, new CompatLayoutHelper(), datas, R.layout.refresh_common_list_footer);
    }

    /**
     * These view fields are filled in convert. The show methods dereference them, so calling a
     * show method before the first bind throws NullPointerException.
     */
    public LinearLayout loadingView;
    public TextView loadEndView;
    public LinearLayout loadFailView;
    public View.OnClickListener clickListener;

    @Override
    public void convert(ViewHolder holder, T data, int position) {
        loadingView = holder.getView(R.id.load_more_loading_view);
        loadEndView = holder.getView(R.id.load_more_load_end_view);
        loadFailView = holder.getView(R.id.load_more_load_fail_view);
        // clickListener is read at tap time, so a listener set after binding still receives the
        // click.
        loadFailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener)
                    clickListener.onClick(v);
            }
        });

        if (state == 0) {
            showLoading();
        } else if (state == 1) {
            showLoadEnd();
        } else if (state == 2) {
            showLoadFail();
        }
    }


    @Override
    public int getItemCount() {
        // At most one row, however many items the list holds.
        return datas != null ? !datas.isEmpty() ? 1 : 0 : 0;
    }


    @Override
    public int getItemViewType(int position) {
        return 9829;
    }

    /**
     * Nothing is redrawn here; the new state shows only once the row is bound again.
     */
    public void setState(int state) {
        this.state = state;
    }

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

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

}
