/*
 * Renders the store recommendation heading in a single-row vlayout section, using each
 * RecommendTitleBo's title, or a default string resource when that title is null or empty.
 */
package com.obleto.prirarix.item.view.selfstore.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.selfshop.RecommendTitleBo;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;

import java.util.List;

/**
 * @Desc 描    述：店铺推荐
 */
public class SelfShopRecommendTitleAdapter extends BaseLinearAdapter<RecommendTitleBo> {
    public SelfShopRecommendTitleAdapter(@NonNull Context context, List<RecommendTitleBo> bos) {
        // SingleLayoutHelper lays this section out as one row, separate from the grid and linear
        // sections.
        super(context, new SingleLayoutHelper(), bos, R.layout.yj_item_item_shop_recommend_head);
    }

    @Override
    public int getItemViewType(int position) {
        return 13;
    }


    @Override
    public void convert(ViewHolder viewHolder, RecommendTitleBo bo, int position) {
        TextView tv = (TextView) viewHolder.getView(R.id.tv_shop_recommend);
        if(StringUtils.isNullOrEmpty(bo.getTitle())) {
            tv.setText(Cxt.getStr(R.string.yj_item_shop_recommend));
        } else {
            tv.setText(bo.getTitle());
        }
    }
}
