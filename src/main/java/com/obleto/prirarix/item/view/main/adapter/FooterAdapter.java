/*
 * Supplies a single footer row to a vlayout DelegateAdapter, using the layout helper passed in.
 * The footer state lives in footerBean: its load type is the view type, so 0 inflates the loading
 * layout and 1 the load-end layout. On bind, the bean's load title is written into loading_text.
 */
package com.obleto.prirarix.item.view.main.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.FooterBean;

public class FooterAdapter extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper layoutHelper;

    private FooterBean footerBean;

    public FooterAdapter(Context context, LayoutHelper layoutHelper, FooterBean footerBean) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.footerBean = footerBean;
    }

    @Override
    public int getItemCount() {
        // Exactly one row, whatever the load state.
        return 1;
    }

    @NonNull
    public ViewHolder createFooterViewHolder(@NonNull ViewGroup parent, int footerType) {
        int layoutId = 0;
        if (footerType == 0) {
            layoutId = R.layout.yj_item_adapter_footer_loading;
        } else if(footerType == 1){
            layoutId = R.layout.yj_item_adapter_footer_load_end;
        }

        return ViewHolder.createViewHolder(context,parent,layoutId);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        bindFooterViewHolder((ViewHolder) holder,i);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return createFooterViewHolder(viewGroup,i);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    public void bindFooterViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // The type is read from footerBean at bind time, not from the holder, so it reflects the
        // bean's current load type.
        int type = getItemViewType(i);
        if(type == 0){
            viewHolder.setText(R.id.loading_text, footerBean.getLoadTitle());
        }else if(type == 1){
            viewHolder.setText(R.id.loading_text,footerBean.getLoadTitle());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type, taken from the bean.
        return footerBean.getLoadType();
    }
}
