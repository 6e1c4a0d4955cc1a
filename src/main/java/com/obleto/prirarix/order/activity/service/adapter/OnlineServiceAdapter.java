/*
 * Shows the online customer-service entry as a single fixed-position item with the service hours,
 * an icon and a service-progress bottom bar. Tapping the item reports a click and forwards it to
 * the listener passed in. The bar's visibility, badge and click target come from an EntranceInfo
 * that may arrive before or after binding. updateEntranceInfo stores it and refreshes at once, and
 * each bind refreshes again from the stored copy.
 */
package com.obleto.prirarix.order.activity.service.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.FixLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.ClicksUtils;
import com.prirarix.utils.UIUtil;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.analysis.CustomerServiceAnalysis;
import com.obleto.prirarix.order.activity.service.ServiceProgressActivity;
import com.obleto.prirarix.order.entity.CustomerServiceEntranceInfo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.listener.OnSubscribeWork;

import io.reactivex.rxjava3.functions.Consumer;

public class OnlineServiceAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    public final Context context;
    public final String serviceTime;
    /**
     * These two views are captured on bind and stay null until the first bind, so a refresh before
     * then has no views to update.
     */
    public TextView redPointView;
    public ConstraintLayout bottomBar;
    public CustomerServiceEntranceInfo.EntranceInfo entranceInfo;
    /**
     * May be null; the click handler checks it before calling.
     */
    public final View.OnClickListener clickListener;

    public OnlineServiceAdapter(Context context, String serviceTime, View.OnClickListener clickListener) {
        this.context = context;
        this.serviceTime = serviceTime;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return ItemType.TYPE_ONLINE_SERVICE.value();
    }

    public void updateEntranceInfo(CustomerServiceEntranceInfo.EntranceInfo entranceInfo){
        this.entranceInfo = entranceInfo;
        refreshBottomBar(entranceInfo);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // A FixLayoutHelper keeps the entry in a fixed position instead of letting it scroll with
        // the other blocks. 2 is its alignment argument, and both offsets are zero.
        FixLayoutHelper layoutHelper = new FixLayoutHelper(2, 0, 0);
        layoutHelper.setSketchMeasure(true);
        return layoutHelper;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        bottomBar = holder.getView(R.id.cl_service_progress);
        redPointView = holder.getView(R.id.tv_red_point);
        holder.setText(R.id.tv_service_time, serviceTime);
        ImageView onlineServiceIv = holder.getView(R.id.iv_online_service);
        ImageLoaderUtils.setLocalImage(R.drawable.yj_order_ic_online_service, onlineServiceIv);
        ClicksUtils.setOnclickListener(holder.itemView, 2, new OnSubscribeWork() {
            @Override
            public void accept(Object object) {
                CustomerServiceAnalysis.reportClick("23191");
                if(clickListener != null){
                    // The item view is passed on as the clicked view; the object ClicksUtils hands
                    // over is ignored.
                    clickListener.onClick(holder.itemView);
                }
            }
        });
        // Re-applies the stored info to the freshly captured views, so info set by
        // updateEntranceInfo before the holder existed still shows.
        refreshBottomBar(entranceInfo);
        CustomerServiceAnalysis.reportCustomEvent("23192");
    }

    public final void refreshBottomBar(CustomerServiceEntranceInfo.EntranceInfo entranceInfo) {
        // The bar shows only when the info exists and its switch equals exactly 1. Any other
        // value, or null info, hides it.
        if(entranceInfo == null || entranceInfo.getBottomBarSwitch() != 1){
            UIUtil.setViewVisibility(bottomBar, UIUtil.ViewState.GONE);
        } else {
            UIUtil.setViewVisibility(bottomBar, UIUtil.ViewState.VISIBLE);
            // The badge shows the pending-appraisal count when it is positive, so a count of 3
            // shows "3". Zero or a negative count hides the badge.
            if (entranceInfo.getWaitAppraiseCount() > 0) {
                UIUtil.setViewVisibility(redPointView, UIUtil.ViewState.VISIBLE);
                if (redPointView != null) {
                    redPointView.setText(String.valueOf(entranceInfo.getWaitAppraiseCount()));
                }
            } else {
                UIUtil.setViewVisibility(redPointView, UIUtil.ViewState.GONE);
            }
        }
        // The listener is set again on every refresh and captures this call's entranceInfo
        // parameter, so the newest info decides where a tap goes.
        CommonTools.setClickListener(bottomBar, new Consumer() {
            @Override
            public void accept(Object aVoid) throws Exception {
                // With no info or an empty jump URL, the tap opens the progress screen with type
                // 0; otherwise it opens the URL.
                if (entranceInfo == null || TextUtils.isEmpty(entranceInfo.getJumpWebUrl())) {
                    ServiceProgressActivity.startWithType(context, 0);
                } else {
                    ACTLaunch.getInstance().openWebUrl(entranceInfo.getJumpWebUrl());
                }
                CustomerServiceAnalysis.reportClick("24381");
            }
        });
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.yj_order_layout_online_service, parent, false);
        return new BaseViewHolder(view);
    }
}
