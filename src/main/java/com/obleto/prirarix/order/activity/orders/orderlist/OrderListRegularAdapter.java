/*
 * Renders one vlayout cell with up to three rounded thumbnails from a list of image URLs. Tapping
 * the cell records a banner click and opens the regular-purchase entrance URL as a web page. The
 * cell exists only while the list is non-empty. setImageUrls copies new URLs into the list passed
 * to the constructor, so that list must be non-null and mutable.
 */
package com.obleto.prirarix.order.activity.orders.orderlist;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.comm.Constants;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YJReportTrack;

import java.util.List;

public class OrderListRegularAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    public Activity activity;
    public List<String> imageUrls;

    public OrderListRegularAdapter(Activity activity, List<String> imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    /**
     * A null or empty input returns early without notifying, so the previous thumbnails stay on
     * screen. A non-empty input replaces the list's contents in place; the reference does not
     * change.
     */
    public void setImageUrls(List<String> imageUrls) {
        if(CollectionUtils.isEmpty(imageUrls))
            return;
        this.imageUrls.clear();
        this.imageUrls.addAll(imageUrls);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return !CollectionUtils.isEmpty(imageUrls) ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns this one constant type, which differs from the 1999 and 2000 used
        // by OrderListVarietyAdapter.
        return 2001;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageView img0 = (ImageView) holder.getView(R.id.regular_img_0);
        ImageView img1 = (ImageView) holder.getView(R.id.regular_img_1);
        ImageView img2 = (ImageView) holder.getView(R.id.regular_img_2);
        View regularLayout = holder.getView(R.id.regular_layout);
        regularLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is built at click time. An empty result makes the tap do nothing;
                // otherwise the tracked name is "WEB_" followed by that URL.
                String url = Constants.buildRegularPurchaseEntranceUrl();
                if(!StringUtils.isNullOrEmpty(url)) {
                    YJReportTrack.trackClickBanner("WEB_" + url, "1");
                    ACTLaunch.getInstance().openWebUrl(url);
                }
            }
        });

        // 图片从右往左填充：第一张放在img2
        int urlSize = imageUrls.size();
        // Trace: with 2 URLs, index 0 goes to img2 and index 1 to img1, and img0 is hidden below.
        // The else branch takes 3 or more URLs and uses only the first three.
        if(urlSize == 1) {
            ImageLoaderUtils.setImageRound(4.0F,imageUrls.get(0),img2,R.drawable.placeholde_square);
        } else if(urlSize == 2) {
            ImageLoaderUtils.setImageRound(4.0F,imageUrls.get(0),img2,R.drawable.placeholde_square);
            ImageLoaderUtils.setImageRound(4.0F,imageUrls.get(1),img1,R.drawable.placeholde_square);
        } else {
            ImageLoaderUtils.setImageRound(4.0F,imageUrls.get(0),img2,R.drawable.placeholde_square);
            ImageLoaderUtils.setImageRound(4.0F,imageUrls.get(1),img1,R.drawable.placeholde_square);
            ImageLoaderUtils.setImageRound(4.0F,imageUrls.get(2),img0,R.drawable.placeholde_square);
        }

        // Visibility follows the same right-to-left fill: 1 URL shows only img2, 2 show img1 and
        // img2, and 3 or more show all three.
        img0.setVisibility(urlSize >= 3 ? View.VISIBLE : View.GONE);
        img1.setVisibility(urlSize >= 2 ? View.VISIBLE : View.GONE);
        img2.setVisibility(urlSize >= 1 ? View.VISIBLE : View.GONE);

        CommonTools.showView(regularLayout);

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(activity,parent,R.layout.yj_order_act_orderlist_head_regular);
    }
}
