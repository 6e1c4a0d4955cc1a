/*
 * Binds a list of ItemBannerInfo into fixed-size grid cells, each with an icon, a title and an
 * optional tag label, and passes taps to an OnPitCellClickListener. The caller fills the public
 * items, itemWidth and clickListener fields. Items must be non-null before the RecyclerView counts
 * or binds.
 */
package com.obleto.prirarix.item.view.main.pit2position2026;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.personalized.bo.ItemBannerInfo;

import java.util.List;

/**
 * 坑位宫格适配器，点击由 OnPitCellClickListener 处理
 */
public class Pit2PositionGridAdapter2026 extends RecyclerView.Adapter<Pit2PositionGridAdapter2026.CellVH> {

    /**
     * Read directly on every count and bind, so a replaced or changed list only appears after the
     * adapter is notified.
     */
    public List<ItemBannerInfo> items;
    /**
     * Applied as the outer cell width on every bind, but only when the inflated view already has
     * layout params.
     */
    public int itemWidth;
    public OnPitCellClickListener clickListener;

    public interface OnPitCellClickListener {
        void onCellClick(ItemBannerInfo item);
    }

    public void setClickListener(OnPitCellClickListener listener) {
        this.clickListener = listener;
    }

    public static class CellVH extends RecyclerView.ViewHolder {
        public final View cellLayout;
        public final ImageView icon;
        public final TextView title;
        public final TextView label;

        public CellVH(@NonNull View itemView) {
            super(itemView);
            cellLayout = itemView.findViewById(R.id.btn_cell_layout);
            icon = (ImageView) itemView.findViewById(R.id.iv_icon);
            label = (TextView) itemView.findViewById(R.id.lable_txt);
            title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    @Override
    public @NonNull CellVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.yj_item_pit2_position_2026_cell, parent, false);
        return new CellVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CellVH holder, int position) {
        ItemBannerInfo item = items.get(position);

        // 宽度
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null) {
            lp.width = itemWidth;
            holder.itemView.setLayoutParams(lp);
        }

        // Inner sizes are fixed on every bind and do not depend on itemWidth, so a narrow
        // itemWidth does not shrink the icon or the cell box.
        ViewModifyUtils.setLayoutSize(holder.cellLayout, 68, 59);

        ViewModifyUtils.setLayoutSize(holder.icon, 40, 40);
        ViewModifyUtils.setHeightWithFlags(holder.title, 17);
        ViewModifyUtils.setTopMarginWithFlags(holder.title, 2);

        // 数据
        if (StringUtils.isNullOrEmpty(item.getTag())) {
            holder.label.setVisibility(View.GONE);
        } else {
            holder.label.setText(item.getTag());
            holder.label.setVisibility(View.VISIBLE);
        }

        // A null title becomes empty text, so no text from a previous item stays in the recycled
        // view.
        holder.title.setText(item.getTitle() == null ? "" : "" + item.getTitle());

        ImageLoaderUtils.loadImg("" + item.getImg(), holder.icon, R.drawable.ic_banner_bitmap);

        // The item is captured at bind time, while the listener field is read at tap time, so a
        // listener set after binding still receives taps.
        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onCellClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if items was never assigned.
        return items.size();
    }
}
