/*
 * Header row for the recommendation section that shows its icon and title only while titleVisible
 * is set. The bound Integer entity is ignored, so the row's look depends only on that flag.
 */
package com.prirarix.obleto.activity.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.obleto.R;
import com.prirarix.obleto.utils.CompatLayoutHelper;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;

public class RecommendTitleAdapter extends BaseLinearAdapter<Integer> {

    public boolean titleVisible;

    public RecommendTitleAdapter(@NonNull Context context) {
        super(context, new CompatLayoutHelper(), 0, R.layout.item_recommend_title);
    }

    @Override
    public int getItemViewType(int position) {
        return 10007;
    }

    /**
     * Both views are shown or hidden together, and GONE removes them from the layout instead of
     * leaving empty space.
     */
    @Override
    public void convert(ViewHolder holder, Integer entity, int position) {
        ImageView iconView = holder.getView(R.id.ivRecommendTitle);
        TextView titleView = holder.getView(R.id.tvRecommendTitle);
        if (titleVisible) {
            iconView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
            titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Only stores the flag. The views change at the next convert call, after the row is rebound.
     */
    public void setTitleVisible(boolean titleVisible) {
        this.titleVisible = titleVisible;
    }
}
