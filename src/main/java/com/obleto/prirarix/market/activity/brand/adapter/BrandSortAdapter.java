/*
 * Backs a RecyclerView whose brand rows can be reordered and removed. onMove shifts an element
 * through the brands list step by step, and removeItem deletes one. Each is followed by the
 * matching notify call, so only the affected rows animate. No constructor sets brands or context,
 * so both public fields are expected to be assigned before the adapter is attached. Each row gets
 * a top, middle or bottom shadow background by position, and long-pressing a row plays a scale
 * pulse.
 */
package com.obleto.prirarix.market.activity.brand.adapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.brand.callback.SortItemMethod;
import com.obleto.prirarix.personalized.bo.BrandCounterListBo;

import java.util.Collections;
import java.util.List;

public class BrandSortAdapter extends RecyclerView.Adapter<BrandSortAdapter.ViewHolder> implements SortItemMethod {
    public List<BrandCounterListBo> brands;
    public Context context;

    /**
     * The data changes before notifyItemRemoved, so the count the RecyclerView reads afterwards
     * already matches.
     */
    public void removeItem(int position) {
        brands.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * 移动的动画
     */
    public void onMove(int formPosition, int toPosition) {

        // Adjacent swaps keep every element between the two positions in order. Moving 1 to 3
        // swaps (1,2) and then (2,3), so the item lands at 3 while the former 2 and 3 slide to 1
        // and 2. Equal positions swap nothing.
        if (formPosition < toPosition) {
            for (int i = formPosition; i < toPosition; i++) {
                Collections.swap(brands, i, i + 1);
            }
        } else {
            for (int i = formPosition; i > toPosition; i--) {
                Collections.swap(brands, i, i - 1);
            }
        }
        // A single move notification describes the net effect of all the swaps.
        notifyItemMoved(formPosition, toPosition);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.yj_market_brand_sort_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BrandCounterListBo bccb = brands.get(position);
        // Position 0 is checked first, so a list with a single row gets the top shadow rather than
        // the bottom one.
        if (position == 0) {
            holder.rootLayout.setBackgroundResource(R.drawable.yj_market_sort_top_shadow);
        } else if (position + 1 == brands.size()) {
            holder.rootLayout.setBackgroundResource(R.drawable.yj_market_sort_bottom_shadow);
        } else {
            holder.rootLayout.setBackgroundResource(R.drawable.yj_market_sort_middle_shadow);
        }
        ImageLoaderUtils.setImageDefault(bccb.getBrandLogo(), holder.imageView, R.drawable.brand_placeholder_120_120);
        // A null name clears the text explicitly, so a recycled row doesn't keep the previous
        // brand's name.
        if (bccb.getBrandName() != null) {
            holder.descView.setText(bccb.getBrandName());
        } else {
            holder.descView.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // Zero when CollectionUtils reports brands as empty, otherwise the list size.
        return CollectionUtils.isEmpty(brands) ? 0 : brands.size();
    }

    /**
     * 点击事件
     */
    public static interface OnItemClickLitener {


    }

    /**
     * Finds the row's views once, at creation, and installs the long-press pulse.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView descView;
        public RelativeLayout itemLayout;
        public LinearLayout rootLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_brand_sort_item_img);
            descView = (TextView) itemView.findViewById(R.id.tv_brand_sort_item_desc);
            rootLayout = (LinearLayout) itemView.findViewById(R.id.ll_root_item_layout);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.ll_brand_sort_item_layout);
            // 长按时播放缩放动画
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Both axes dip to 0.9, overshoot (X to 1.1, Y to 1.2) and settle at 1.0 over
                    // one second, so the row ends at its normal size.
                    ObjectAnimator scaleX = ObjectAnimator.ofFloat(itemView, "scaleX", 0.9f, 1.1f, 1.0f);
                    ObjectAnimator scaleY = ObjectAnimator.ofFloat(itemView, "scaleY", 0.9f, 1.2f, 1.0f);
                    scaleX.setDuration(1000);
                    scaleY.setDuration(1000);
                    scaleX.start();
                    scaleY.start();
                    // Returning false leaves the long click unconsumed for any other handling.
                    return false;
                }
            });
        }

    }
}
