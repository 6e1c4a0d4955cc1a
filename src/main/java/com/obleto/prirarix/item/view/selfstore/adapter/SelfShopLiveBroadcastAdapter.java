/*
 * Shows live-broadcast banners as rounded images in a linear vlayout section, one row per
 * LiveBroadcastBo. Jump types 1 and 2 open the live page on tap, and every tap also sends a click
 * report.
 */
package com.obleto.prirarix.item.view.selfstore.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.selfshop.SelfShopBo;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.utils.kotlin.UIUtils;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.List;

/**
 * @Desc 描    述：直播预告
 */
public class SelfShopLiveBroadcastAdapter extends BaseLinearAdapter<SelfShopBo.LiveBroadcastBo> {

    /**
     * Sent as the store id in the click report.
     */
    public String sourcePage;

    public SelfShopLiveBroadcastAdapter(@NonNull Context context, List<SelfShopBo.LiveBroadcastBo> list, String sourcePage) {
        super(context, new LinearLayoutHelper(), list, R.layout.yj_item_self_shop_live_broadcast);

        this.sourcePage = sourcePage;

    }

    @Override
    public void convert(ViewHolder viewHolder, SelfShopBo.LiveBroadcastBo bo, int position) {
        ImageView imageView = viewHolder.getView(R.id.iv_live_activity_img);
        UIUtils.setMargins2(imageView, 12, 0, 12, 15);
        UIUtils.setSize(imageView, 351, 120);
        ImageLoaderUtils.setImageRound(8,bo.getLiveImg(),imageView,R.drawable.brand_placeholder_1053_363);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only jump types 1 and 2 navigate. jumpValue is parsed as the live type; a
                // missing or non-numeric value falls back to 0, with the exception printed.
                if(bo.getJumpType() == 1 || bo.getJumpType() == 2){
                    int liveType = 0;
                    try {
                        liveType = Integer.parseInt(bo.getJumpValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ACTLaunch.getInstance().openLiveDefault(SelfShopLiveBroadcastAdapter.getHostContext(SelfShopLiveBroadcastAdapter.this), 0, liveType);
                }
                    // The report is sent for every tap, including jump types that do not navigate,
                    // and carries jumpValue unparsed as the content id.
                    YjReportEvent.others().withPageId("80238").withPointId("23187")
                                .withStoreId(SelfShopLiveBroadcastAdapter.getSourcePage(SelfShopLiveBroadcastAdapter.this)).withContentName("直播").withContentId(bo.getJumpValue())
                                .withComponentName("banner").send();
            }
        });
    }

    /**
     * context is inherited from BaseLinearAdapter. These static accessors serve the anonymous
     * click listener.
     */
    public static Context getHostContext(SelfShopLiveBroadcastAdapter adapter) {
        return adapter.context;
    }

    public static String getSourcePage(SelfShopLiveBroadcastAdapter adapter) {
        return adapter.sourcePage;
    }

    @Override
    public int getItemViewType(int position) {
        return 30;
    }
}
