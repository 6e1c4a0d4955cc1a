/*
 * Shows one dismissible warning banner in the vlayout list while a non-empty message is set.
 * `setWarning` stores the type and text and then redraws. Binding shows the banner for types 1 and
 * 2 and hides it for any other type.
 */
package com.obleto.prirarix.order.activity.orders.orderdetail.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;

public class OrderWarnAdapter extends DelegateAdapter.Adapter<ViewHolder> {
    public Context context;

    public int warnType;
    public ConstraintLayout tipsLayout;
    public TextView warnText;
    public ImageView closeButton;
    public String warnMessage;

    public OrderWarnAdapter(@NonNull Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The row exists only for a non-empty message; the type decides visibility later, during
        // binding.
        return StringUtils.isNotEmptyObject(warnMessage) ? 1 : 0;
    }

    public void setWarning(int warnType, String message) {
        this.warnMessage = message;
        this.warnType = warnType;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        tipsLayout = (ConstraintLayout) holder.getView(R.id.fraud_tips_layout);
        warnText = (TextView) holder.getView(R.id.order_warning_tv);
        closeButton = (ImageView) holder.getView(R.id.order_tips_close);
        // Closing only hides the layout on screen. The message is kept, so the next bind, for
        // example after another `setWarning` call, shows the banner again.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipsLayout.setVisibility(View.GONE); // 关闭提示信息
            }
        });
        // Types 1 and 2 are handled the same way here. Any other value hides the banner even when
        // a message is present.
        if (warnType == 1) {
            warnText.setText(warnMessage);
            tipsLayout.setVisibility(View.VISIBLE);
        } else if (warnType == 2) {
            warnText.setText(warnMessage);
            tipsLayout.setVisibility(View.VISIBLE);
        } else {//不用显示
            tipsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int itemType) {
        return ViewHolder.createViewHolder(context, viewGroup, R.layout.yj_order_detail_warn_layout);
    }
}
