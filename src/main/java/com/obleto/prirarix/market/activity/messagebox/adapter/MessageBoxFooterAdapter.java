/*
 * Footer row for a list, shown only while the list passed in is non-empty, whose loading, end and
 * failure views are switched by an integer state. State 0 shows loading, 1 shows end and 2 shows
 * failure; any other value leaves the views as they were. The show methods use view fields
 * captured in onBindViewHolder, so they fail with a null reference if called before the first
 * bind.
 */
package com.obleto.prirarix.market.activity.messagebox.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.personalized.adapter.BaseDelegateAdapter;

import java.util.List;

public class MessageBoxFooterAdapter<T> extends BaseDelegateAdapter {
    public LinearLayout loadingView;
    public TextView endView;
    public LinearLayout failView;

    public View.OnClickListener retryListener;
    public List<T> items;
    public int state;


    public MessageBoxFooterAdapter(Context context, List<T> items) {
        super(context);
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives no footer; the count reads the list live, so the owner's
        // changes show after a notify.
        if (items == null) {
            return 0;
        } else {
            return !items.isEmpty() ? 1 : 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 9829;
    }

    public final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        endView.setVisibility(View.GONE);
        failView.setVisibility(View.GONE);
    }

    public final void showEnd() {
        loadingView.setVisibility(View.GONE);
        endView.setVisibility(View.VISIBLE);
        failView.setVisibility(View.GONE);
    }

    public final void showFail() {
        loadingView.setVisibility(View.GONE);
        endView.setVisibility(View.GONE);
        failView.setVisibility(View.VISIBLE);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.retryListener = onClickListener;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        loadingView = holder.getView(R.id.load_more_loading_view);
        endView = holder.getView(R.id.load_more_load_end_view);
        failView = holder.getView(R.id.load_more_load_fail_view);
        // The retry listener is read at click time, so one set after binding still takes effect.
        failView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryListener != null) {
                    retryListener.onClick(v);
                }
            }
        });
        // setState only stores the value; the new state appears on the next bind.
        if (state == 0) {
            showLoading();
        } else if (state == 1) {
            showEnd();
        } else if (state == 2) {
            showFail();
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(context, parent, R.layout.refresh_common_list_footer);
    }
}
