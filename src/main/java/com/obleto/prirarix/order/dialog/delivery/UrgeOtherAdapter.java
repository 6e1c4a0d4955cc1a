/*
 * Renders the other-items section of the reminder popup as a single row that holds a clickable
 * explanation and a horizontal child list. getItemCount reports that one row only when otherList
 * has entries. Each bind reattaches the click handler, then either builds the child list the first
 * time or refreshes it after that. The child adapter shares the same items list reference read
 * from otherList at construction.
 */
package com.obleto.prirarix.order.dialog.delivery;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.prirarix.yunjicore.utils.RecyclerViewUtil;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.entity.UrgeDeliveryBo;
import com.obleto.prirarix.personalized.adapter.BaseDelegateAdapter;
import com.obleto.prirarix.personalized.comm.ACTLaunch;

import java.util.List;

/**
 * 催发货父布局适配器
 */
public class UrgeOtherAdapter extends BaseDelegateAdapter {

    private Activity activity;
    private UrgeDeliveryBo.ReminderBo reminderBo;
    private List<UrgeDeliveryBo.ReminderItemInfoResponse> items;
    private TextView explainView;
    private RecyclerView recyclerView;
    private UrgeOtherChildAdapter childAdapter;

    /**
     * reminderBo must be non-null, because otherList is read from it here; the popup builds this
     * adapter only when its data is present.
     */
    public UrgeOtherAdapter(Activity activity, UrgeDeliveryBo.ReminderBo reminderBo) {
        super(activity);
        this.activity = activity;
        this.reminderBo = reminderBo;
        this.items = reminderBo.otherList;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // These views are stored in fields and replaced on every bind, so initChildRecycler works
        // on the views from the latest bind.
        explainView = holder.getView(R.id.urge_delivery_other_title_explain);
        recyclerView = holder.getView(R.id.urge_delivery_pw_other_recyle);

        explainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the special topic identified by specialId, which is read from the shared
                // data object at click time.
                ACTLaunch.getInstance().openSpecialTopicById(reminderBo.specialId);
            }
        });
        initChildRecycler();
    }

    /**
     * 初始化 RecyclerView
     */
    private synchronized void initChildRecycler() {
        // The first bind installs a horizontal layout manager and a child adapter over items;
        // later binds only notify the existing child adapter.
        if (childAdapter == null) {
            final VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity, RecyclerView.HORIZONTAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(true);
            recyclerView.setFocusableInTouchMode(false);
            recyclerView.requestFocus();
            RecyclerViewUtil.disableItemAnimations(recyclerView);
            childAdapter = new UrgeOtherChildAdapter(activity,items);
            recyclerView.setAdapter(childAdapter);
        } else {
            childAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row reports the same fixed view type, and onCreateViewHolder does not look at it.
        return 1010;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return ViewHolder.createViewHolder(activity,viewGroup,R.layout.yj_order_urge_delivery_otherly);
    }

    @Override
    public int getItemCount() {
        // Returns 0 when otherList is null or empty, which hides the whole section; otherwise
        // exactly 1 whatever the list size, so five items still give one row.
        return items == null || items.size() == 0 ? 0 : 1;
    }
}
