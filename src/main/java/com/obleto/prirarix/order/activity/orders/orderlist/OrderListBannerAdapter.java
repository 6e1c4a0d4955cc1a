/*
 * Shows one banner image in a single-cell vlayout section when the order config carries a
 * non-empty comment-banner URL, and no cell otherwise. The item count and the bind test the same
 * three conditions: config present, its data present, URL non-empty. setConfig swaps in a new
 * config and calls notifyDataSetChanged, so the count can move between 0 and 1.
 */
package com.obleto.prirarix.order.activity.orders.orderlist;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.personalized.bo.OrderConfigBo;

/**
 * 订单列表评价banner，配置了图片地址时才显示
 */
public class OrderListBannerAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    public Activity activity;
    public OrderConfigBo config;
    public OrderListBannerAdapter(Activity activity, OrderConfigBo config) {
        this.activity = activity;
        this.config = config;
    }

    public void setConfig(OrderConfigBo config) {
        this.config = config;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: a null config, null data or empty URL gives 0, so the SingleLayoutHelper
        // section takes no room; any non-empty URL gives exactly 1.
        return config != null && config.getData() != null && StringUtils.isNotEmpty(config.getData().getImproveCommentBannerUrl()) ? 1 : 0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageView bannerView = (ImageView) holder.getView(R.id.ol_banner_iv);

        // The count's check is repeated here so a bind never reads the URL through a null config
        // or null data.
        if (config != null && config.getData() != null && StringUtils.isNotEmpty(config.getData().getImproveCommentBannerUrl())) {
            ImageLoaderUtils.setImage(config.getData().getImproveCommentBannerUrl(), bannerView);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(activity,parent,R.layout.yj_order_list_banner);
    }
}
