/*
 * Shows one anti-fraud notice row in a vlayout section. The row exists only when swindleText is
 * non-null, and binding puts that text into a marquee text view in the inflated layout.
 */
package com.obleto.prirarix.order.activity.logistics.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.yunjicore.view.AlwaysMarqueeTextView;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;

/**
 * 物流详情界面-防骗提示
 *
 */
public class LogistcSwindleAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    public Activity activity;
    public String swindleText;

    public LogistcSwindleAdapter(Activity activity, String swindleText) {
        this.activity = activity;
        this.swindleText = swindleText;
    }

    @Override
    public int getItemCount() {
        // An empty string still yields one row; only null hides the section.
        return swindleText == null ? 0 : 1;
    }

    /**
     * 给模块分类,模块类型一样，才共用视图
     */
    @Override
    public int getItemViewType(int position) {
        // The fixed type 1008 differs from the 1006, 1007 and 1009 used by the sibling section
        // adapters, which keeps this row's views apart from theirs.
        return 1008;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AlwaysMarqueeTextView swindleTV = (AlwaysMarqueeTextView) holder.getView(R.id.swindle_tv);
        swindleTV.setText(swindleText);

    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = ViewHolder.createViewHolder(activity, parent, R.layout.yj_order_logistics_swindle);
        return holder;
    }
}
