/*
 * Builds the whole tracking timeline as one vlayout row, whose LinearLayout is emptied and
 * refilled on each bind. Children are added in a fixed order: a notification prompt when system
 * notifications are off, a replacement notice, the delivery-address item, the trajectory entries,
 * and finally either a "more" footer or a separate layout chosen through latestLogistics.
 * Expanding the collapsed list sets a flag on the first LogisticsBo and calls
 * notifyDataSetChanged. The next bind reads that flag and shows every entry.
 */
package com.obleto.prirarix.order.activity.logistics.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.NotificationsUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.logistics.view.LogisticsTrajectAddressItemView;
import com.obleto.prirarix.order.activity.logistics.view.LogisticsTrajectItemView;
import com.obleto.prirarix.order.activity.logistics.view.NotificationTipView;
import com.obleto.prirarix.order.activity.logistics.view.ReplacementItemView;
import com.obleto.prirarix.personalized.bo.LogisticsBo;

import java.util.List;

/**
 * 物流轨迹
 *
 */
public class LogisticsTrajectoryAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    public FragmentActivity activity;
    public List<LogisticsBo> logisticsList;
    public String replacementInfo;
    public String address;
    @Nullable
    public String cainiaoChannel;
    @Nullable
    public LogisticsBo latestLogistics;

    public LogisticsTrajectoryAdapter(FragmentActivity activity, List<LogisticsBo> logisticsList,
                                      @Nullable String replacementInfo, String address, @Nullable String cainiaoChannel,
                                      @Nullable LogisticsBo latestLogistics) {
        this.activity = activity;
        this.logisticsList = logisticsList;
        this.replacementInfo = replacementInfo;
        this.address = address;
        this.cainiaoChannel = cainiaoChannel;
        this.latestLogistics = latestLogistics;
    }

    @Override
    public int getItemCount() {
        // The row is dropped only when there is no list and no address. An empty but non-null
        // list, or just an address, still gives one row, and a bound row always contains the
        // address item.
        return (logisticsList == null && TextUtils.isEmpty(address)) ? 0 :1  ;
    }

    /**
     * 给模块分类,模块类型一样，才共用视图
     */
    @Override
    public int getItemViewType(int position) {
        return 1009;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final LinearLayout trajectLayout = (LinearLayout) holder.getView(R.id.trajectLayout);
        final View spaceView=holder.getView(R.id.spaceView);
        // The spacer is made visible first on every bind. Only the footer branches below hide it
        // again, so the gap shows unless a footer is appended.
        CommonTools.showView(spaceView);
        // Clearing first stops a rebind, such as the one after the "more" click, from stacking a
        // second copy of every child.
        if (trajectLayout.getChildCount() > 0) {
            trajectLayout.removeAllViews();
        }
        // 通知系统内开关未开启弹框
        if (!NotificationsUtils.isNotificationEnabled()) {
            final NotificationTipView tipView = new NotificationTipView( activity );
            tipView.setCloseClickListener(new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    // Removes only the tip from this layout. A later bind adds it again while
                    // notifications remain disabled.
                    trajectLayout.removeView(tipView.getRootView());
                }
            });
            trajectLayout.addView(tipView.getRootView());
        }


        // 换货
        if (!StringUtils.isNullOrEmpty(replacementInfo)) {
            ReplacementItemView replacementItemView = new ReplacementItemView(activity, replacementInfo);
            trajectLayout.addView(replacementItemView.getView());
        }
        // 收货地址
        boolean logisticsIsEmpty = (logisticsList == null || logisticsList.size() == 0);
        // The first list entry is taken as the latest. Its state, or 0 for an empty list, goes to
        // the address item and drives the collapse rule below.
        int latestState = logisticsIsEmpty ? 0 : logisticsList.get(0).getState();
        LogisticsTrajectAddressItemView logisticsAddressItemView = new LogisticsTrajectAddressItemView(activity, address, latestState, logisticsList);
        trajectLayout.addView(logisticsAddressItemView.getView());
        if (!logisticsIsEmpty) {
            final LogisticsBo latestItem = logisticsList.get(0);
            // 查看更多
            boolean showMore = latestState == 3 && logisticsList.size() > 1 && !latestItem.isHasExpandItem();
            int len = showMore ? 1 : logisticsList.size();
            for (int i = 0; i < len; i++) {
                // Each entry view receives its index and len, which is the number of entries
                // actually shown, not the full list size.
                LogisticsTrajectItemView itemView = new LogisticsTrajectItemView(activity, logisticsList.get(i), i, len, replacementInfo);
                trajectLayout.addView(itemView.getView());
            }
            if (showMore) {
                CommonTools.hideView(spaceView);
                // 添加查看更多view
                View moreView = LayoutInflater.from(activity).inflate(R.layout.yj_order_logistics_traject_more, null);
                TextView more_logistics_tv = moreView.findViewById(R.id.more_logistics_tv);
                more_logistics_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag lives on the data object, so expansion survives rebinds as long
                        // as the same list object is kept.
                        latestItem.setHasExpandItem(true);
                        notifyDataSetChanged();
                    }
                });
                trajectLayout.addView(moreView);
            } else {
                // 走菜鸟leader
                if (latestLogistics != null && latestLogistics.isShowCainiao( cainiaoChannel)) {
                    CommonTools.hideView(spaceView);
                    // 添加菜鸟view
                    View moreView = LayoutInflater.from(activity).inflate(R.layout.yj_order_logistics_traject_cainiao, null);
                    trajectLayout.addView(moreView);
                }
            }

        }

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.createViewHolder(activity, parent, R.layout.yj_order_logistics_traject_layout);
        return holder;
    }
}
