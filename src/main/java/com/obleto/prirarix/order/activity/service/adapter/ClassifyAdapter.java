/*
 * Fills a grid with after-sales category tiles, each showing an icon and a name. The categories
 * arrive through setCategories and the cell width through setItemWidth, both passed in by
 * ClassifyServiceAdapter. Each bind forces the tile to that width, reports an exposure event, and
 * attaches a click that reports the click and opens the category's jump URL. openUrl picks a
 * handler from the form of the URL.
 */
package com.obleto.prirarix.order.activity.service.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prirarix.utils.ClicksUtils;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.analysis.CustomerServiceAnalysis;
import com.obleto.prirarix.order.entity.CustomerServiceResponse;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.urlfilter.CommonUrlImpl;
import com.obleto.prirarix.personalized.urlfilter.WebUrlImpl;
import com.obleto.prirarix.personalized.utils.WebViewUtils;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

/**
 * @描述 售后分类
 */
public class ClassifyAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public final Context context;
    public List<CustomerServiceResponse.CategoryBean> categories;
    /**
     * Pixel width applied to every tile; it stays 0 until setItemWidth is called.
     */
    public int itemWidth;

    public ClassifyAdapter(Context context) {
        this.context = context;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives no rows, so onBindViewHolder never reads a missing list.
        if (CollectionUtils.isEmpty(categories)) {
            return 0;
        }
        return categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every tile uses the same view type.
        return ItemType.TYPE_GRID_CHILD.value();
    }

    public void setCategories(List<CustomerServiceResponse.CategoryBean> list) {
        // A null list is ignored and the previous categories stay; an empty list clears the grid.
        if (list == null) {
            return;
        }
        categories = list;
        notifyDataSetChanged();
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    /**
     * Blank URLs do nothing. URLs starting with the common-scheme prefix go to CommonUrlImpl, URLs
     * that WebViewUtils treats as http open as a web page through ACTLaunch, and all others go to
     * WebUrlImpl. Both handler branches cast the context, so it must be an Activity.
     */
    public final void openUrl(String url) {
        if (StringUtils.isNullOrEmpty(url)) {
            return;
        }
        if (url.startsWith("obleto://common/")) {
            CommonUrlImpl imp = new CommonUrlImpl((Activity) context, null, null);
            imp.handleCommonUrl(null, url);
        } else if (WebViewUtils.isHttpUrl(url)) {
            ACTLaunch.getInstance().openWebUrl(url);
        } else {
            WebUrlImpl imp = new WebUrlImpl((Activity) context, null, null);
            imp.handleUrl(null, url);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Overrides the inflated width with itemWidth, so each column takes the share of the grid
        // width that the parent computed.
        ViewGroup.LayoutParams lps = holder.itemView.getLayoutParams();
        lps.width = itemWidth;
        holder.itemView.setLayoutParams(lps);

        CustomerServiceResponse.CategoryBean bean = categories.get(position);

        ImageLoaderUtils.setImage(bean.getSelfServiceIcon(), (ImageView) holder.getView(R.id.category_icon_iv));
        holder.setText(R.id.category_tv, bean.getSelfServiceName());

        // The click reads the bean captured for this position, so it reports that tile's click
        // point before opening its jump URL.
        ClicksUtils.setOnclickListener(holder.itemView, 2, new Consumer() {
            @Override
            public void accept(Object object) throws Exception {
                CustomerServiceAnalysis.reportClick(bean.getClickPointId());
                openUrl(bean.getServiceJumpUrl());
            }
        });

        // Exposure is reported on every bind, so a tile that scrolls back into view reports again.
        CustomerServiceAnalysis.reportCustomEvent(bean.getExposurePointId());
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.yj_order_item_service_category, parent, false);
        return new BaseViewHolder(view);
    }
}
