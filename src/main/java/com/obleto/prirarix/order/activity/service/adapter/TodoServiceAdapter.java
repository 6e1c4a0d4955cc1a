/*
 * Shows a single "handle soon" after-sales card in a vlayout DelegateAdapter list, built from the
 * first entry of the event list passed in. getItemCount reports one item only when the list has
 * entries. onCreateLayoutHelper gives that item a SingleLayoutHelper whose background is an f8f8f8
 * shape with corner radii taken from width. onBindViewHolder fills in the message and date, and
 * wires a tap that opens the service progress screen and reports a click. setWidth should be
 * called before the layout view is bound, because the background reads width at that moment.
 */
package com.obleto.prirarix.order.activity.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.BaseLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.analysis.CustomerServiceAnalysis;
import com.obleto.prirarix.order.activity.service.ServiceProgressActivity;
import com.obleto.prirarix.order.entity.CustomerServiceEntranceInfo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * 功能描述：售后入口尽快处理
 */


public class TodoServiceAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    public Context context;
    /**
     * Held by reference, so entries the caller adds or removes show up on the next getItemCount or
     * bind; only index 0 is ever displayed.
     */
    public final List<CustomerServiceEntranceInfo.EventInfoVo> eventList;
    /**
     * Used as a corner radius for the background shape, not as a view width; it stays 0 until
     * setWidth is called.
     */
    public int width;

    public TodoServiceAdapter(Context context, List<CustomerServiceEntranceInfo.EventInfoVo> eventList) {
        this.context = context;
        this.eventList = eventList;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 items, so the section takes no space; any non-empty list,
        // even one of 10 events, still gives 1.
        if (CollectionUtils.isEmpty(eventList)) {
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return ItemType.TYPE_TODO_SERVICE.value();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        // Matches the maximum of one that getItemCount can report.
        singleLayoutHelper.setItemCount(1);

        singleLayoutHelper.setLayoutViewBindListener(new BaseLayoutHelper.LayoutViewBindListener() {
            @Override
            public void onBind(View view, BaseLayoutHelper singlLayoutHelper) {
                ShapeBuilder shapeBuilder = new ShapeBuilder();
                // The first two radii get width and the last two get 0, so width 24 rounds only
                // those two corners by 24 and leaves the others square.
                shapeBuilder.setShape(0).setCornerRadii(width, width, 0, 0)
                        .setSolidColorRes(R.color.color_f8f8f8);
                ViewCompat.setBackground(view, shapeBuilder.build());
            }
        });
        return singleLayoutHelper;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.yj_order_item_service_todo, parent, false);
        return new BaseViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        ConstraintLayout clTodoLayout = (ConstraintLayout) holder.getView(R.id.cl_todo_layout);
        TextView tvTodo = (TextView) holder.getView(R.id.tv_todo);
        TextView tvTime = (TextView) holder.getView(R.id.tv_time);
        // Returns early if the list was emptied between the count and the bind.
        if (CollectionUtils.isEmpty(eventList)) {
            return;
        }
        // position is always 0 here because the count is at most 1, so this reads the first event.
        CustomerServiceEntranceInfo.EventInfoVo eventInfoVo = eventList.get(position);
        tvTodo.setText(eventInfoVo.getEventMsg());
        tvTime.setText(eventInfoVo.getDateDesc());
        // Tapping anywhere on the card opens the progress screen first, then sends the analytics
        // click.
        CommonTools.setClickListener(clTodoLayout, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                ServiceProgressActivity.startWithTypeAndStatus(context,0,1);
                CustomerServiceAnalysis.reportClick("24380");
            }
        });
    }
}
