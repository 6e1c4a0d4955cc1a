/*
 * Supplies the one-row title section of the message box list, with view type 10003; its recommend
 * icon shows only while the presenter has items.
 */
package com.obleto.prirarix.market.activity.messagebox.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.messagebox.contract.IMessageBoxPresenter;
import com.obleto.prirarix.personalized.adapter.BaseDelegateAdapter;

/**
 * 消息盒子标题部分adapter
 */
public class MessageBoxTitleAdapter extends BaseDelegateAdapter {
    public final IMessageBoxPresenter presenter;

    public MessageBoxTitleAdapter(Context activityContext, IMessageBoxPresenter presenter) {
        super(activityContext);
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        // The title row is always present, even when there are no items; only its icon changes.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 10003;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(context, parent, R.layout.yj_market_item_message_title);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageView ivRecommend = holder.getView(R.id.ivRecommend);
        // Checked on each bind, so the icon follows the item list only when this row is rebound.
        ivRecommend.setVisibility(presenter.getItems().isEmpty() ? View.GONE : View.VISIBLE);
    }
}
