/*
 * Adapter for a horizontal strip of banner entries. Each cell is a fixed square showing an icon, a
 * title and an optional tag label, and a tap on its button area passes the cell's entry to the
 * listener the owner set.
 */
package com.obleto.prirarix.item.view.main.pitposition2025;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ViewModifyUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.personalized.bo.ItemBannerInfo;

import java.util.ArrayList;
import java.util.List;

class CTACategoryAdapter2025 extends RecyclerView.Adapter<ViewHolder> {
    public Context context;
    public List<ItemBannerInfo> items = new ArrayList<>();
    public OnItemClickLitener listener;
    public CTACategoryAdapter2025(Context context, List<ItemBannerInfo> items) {
        this.context = context;
        // Copies the given entries into its own list, so later changes to the caller's list are
        // not seen here; a null list throws.
        this.items.addAll(items);
    }

    public void setListener(OnItemClickLitener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        View llContent = holder.getView(R.id.ll_content);
        // The cell is a 68 by 68 square in design units, set on every bind because holders are
        // reused.
        int itemSpacing = ViewModifyUtils.scaleValueWithDesign(68);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) llContent.getLayoutParams();
        layoutParams.width = itemSpacing;
        layoutParams.height = itemSpacing;
        llContent.setLayoutParams(layoutParams);

        ImageView icon = holder.getView(R.id.iv_icon_one);
        TextView lableTxt = holder.getView(R.id.lable_txt_one);
        TextView name = holder.getView(R.id.tv_icon_one);
        ViewModifyUtils.setLayoutSize(icon, 48,48);

        final ItemBannerInfo bean = items.get(position);
        // A null or empty tag hides the label and any other tag shows it, so a recycled cell never
        // keeps a previous tag.
        if (StringUtils.isNullOrEmpty(bean.getTag())) {
            lableTxt.setVisibility(View.GONE);
        } else {
            lableTxt.setText(bean.getTag());
            lableTxt.setVisibility(View.VISIBLE);
        }
        // A null title shows as empty text.
        name.setText(bean.getTitle() == null ? "" : "" + bean.getTitle());
        ImageLoaderUtils.loadImg("" + bean.getImg(), icon, R.drawable.ic_banner_bitmap);

        //分类点击事件
        holder.getView(R.id.btn_one_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at tap time, so one set after binding still receives taps;
                // with none set the tap does nothing.
                if (null != listener) {
                    listener.onItemClick(view, items.get(position));
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the same cell layout.
        return ViewHolder.createViewHolder(context, parent, R.layout.yj_item_item_pit_position_2025);
    }

    public interface OnItemClickLitener {
        void onItemClick(View view, ItemBannerInfo bean);
    }
}
