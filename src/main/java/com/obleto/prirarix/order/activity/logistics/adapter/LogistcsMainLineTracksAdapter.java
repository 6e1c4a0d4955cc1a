/*
 * Renders one trunk-line tracking row. The row exists only when mainLogistics is set. Binding
 * fills a string-resource template with two values taken from mainLogistics and passes both values
 * to a YJMatterRichView as the parts to highlight.
 */
package com.obleto.prirarix.order.activity.logistics.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.entity.MainLogisticsBo;
import com.obleto.prirarix.personalized.view.YJMatterRichView;

import java.util.ArrayList;

/**
 * 物流界面-干线物流轨迹
 *
 */
public class LogistcsMainLineTracksAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    public Activity activity;
    public MainLogisticsBo.DataBean mainLogistics;

    public LogistcsMainLineTracksAdapter(Activity activity, MainLogisticsBo.DataBean mainLogistics) {
        this.activity = activity;
        this.mainLogistics = mainLogistics;
    }

    @Override
    public int getItemCount() {
        // The count is either 0 or 1, so onBindViewHolder only runs while mainLogistics is
        // non-null.
        return mainLogistics == null ? 0 : 1;
    }

    /**
     * 给模块分类,模块类型一样，才共用视图
     */
    @Override
    public int getItemViewType(int position) {
        return 1006;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        YJMatterRichView mrv = (YJMatterRichView) holder.getView(R.id.mrv);
        String txt = activity.getString(R.string.yj_order_Logistics_new);
        String agencyName = mainLogistics.getDeliverPlace();
        String srcAddress = mainLogistics.getAllConsuming();
        // getDeliverPlace fills every "**" and getAllConsuming fills every "*-*". Both values must
        // be non-null, because String.replace throws on a null replacement.
        String resultTxt = txt.replace("**", agencyName).replace("*-*", srcAddress);
        // The highlight list follows the substitution order, with the deliver place first and the
        // getAllConsuming value second.
        ArrayList<String> linkStrings = new ArrayList<String>();
        linkStrings.add(agencyName);
        linkStrings.add(srcAddress);
        mrv.bindRichText(resultTxt, linkStrings, R.color.text_7300DD, 12);

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.createViewHolder(activity, parent, R.layout.yj_order_logistics_mainline_track);
        return holder;
    }
}
