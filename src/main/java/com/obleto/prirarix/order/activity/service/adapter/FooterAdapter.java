/*
 * Adds a single footer row to a vlayout delegate list, inflating the footer layout and writing the
 * text given at construction into its text view.
 */
package com.obleto.prirarix.order.activity.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obleto.prirarix.order.R;

public class FooterAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {
    public final Context context;
    public final String footerText;

    public FooterAdapter(Context context, String footerText) {
        this.context = context;
        this.footerText = footerText;
    }

    @Override
    public int getItemCount() {
        // The count is fixed at 1, matching the item count set on the layout helper, so the footer
        // row is created whatever footerText holds.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the footer's value from ItemType, whose constants each carry a distinct number,
        // so it does not clash with the other service blocks' view types.
        return ItemType.TYPE_FOOTER.value();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper layoutHelper = new SingleLayoutHelper();
        layoutHelper.setItemCount(1);
        return layoutHelper;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.setText(R.id.text, footerText);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.yj_order_item_service_footer, parent, false);
        return new BaseViewHolder(view);
    }
}
