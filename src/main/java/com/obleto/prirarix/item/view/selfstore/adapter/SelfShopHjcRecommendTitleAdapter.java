/*
 * Shows a single title line for the recommendation section, using a single-item layout and placing
 * the data string into the title text view.
 */
package com.obleto.prirarix.item.view.selfstore.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;

import java.util.List;

public class SelfShopHjcRecommendTitleAdapter extends BaseLinearAdapter<String> {

    public SelfShopHjcRecommendTitleAdapter(@NonNull Context context, List<String> dataList) {
        super(context, new SingleLayoutHelper(), dataList, R.layout.yj_item_hjc_store_recommend_title);
    }

    @Override
    public void convert(ViewHolder holder, String title, int position) {
        TextView tvDesc = holder.getView(R.id.tv_hjc_store_recommend_title);
        // The string from the data list is shown exactly as given; nothing here formats it.
        tvDesc.setText(title);
    }
}
