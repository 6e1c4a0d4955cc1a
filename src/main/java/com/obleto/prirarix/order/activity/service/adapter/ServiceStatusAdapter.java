/*
 * Shows a service order's progress steps as one vlayout block that holds a nested RecyclerView.
 * The block exists only when the progress list is non-empty. Each bind builds a fresh
 * ServiceStatusDetailAdapter over a reversed copy of the list, so the last step given becomes the
 * first row shown.
 */
package com.obleto.prirarix.order.activity.service.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.entity.ServiceGoodsBo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *
 * desc:服务单详情虚拟商品状态适配器
 */
public class ServiceStatusAdapter extends DelegateAdapter.Adapter<ViewHolder> {
    public Activity activity;
    public List<ServiceGoodsBo.ProgressBo> progressList;

    public ServiceStatusAdapter(Activity activity, List<ServiceGoodsBo.ProgressBo> progressList) {
        this.activity = activity;
        this.progressList = progressList;
    }

    /**
     * Runs on every bind. A copy is reversed, so the list given to the constructor keeps its
     * order. ServiceStatusDetailAdapter highlights whatever ends up at position 0.
     */
    public final void setupStatusList(RecyclerView progressRv){
        progressRv.setLayoutManager(new LinearLayoutManager(activity));
        List<ServiceGoodsBo.ProgressBo> reversedList = new ArrayList<>(progressList);
        Collections.reverse(reversedList);
        BaseQuickAdapter<ServiceGoodsBo.ProgressBo, BaseViewHolder> serviceStatusAdapter = new ServiceStatusDetailAdapter(reversedList);
        serviceStatusAdapter.bindToRecyclerView(progressRv);
        // The cast assumes the animator is a SimpleItemAnimator, as RecyclerView's default
        // animator is. Turning off change animations stops rows from cross-fading when they are
        // rebound after a change notification.
        if (progressRv.getItemAnimator() != null) {
            ((SimpleItemAnimator) progressRv.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        progressRv.setAdapter(serviceStatusAdapter);
    }

    @Override
    public int getItemCount() {
        // Returning 0 for an empty list means setupStatusList never builds an empty status list.
        if(CollectionUtils.isEmpty(progressList)){
            return 0;
        }
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The nested list is reconfigured from scratch each time the block is bound, with a new
        // layout manager and a new adapter.
        RecyclerView progressRv = viewHolder.getView(R.id.rv_status);
        setupStatusList(progressRv);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        return ViewHolder.createViewHolder(activity, parent, R.layout.yj_order_adapter_service_status);
    }
}
