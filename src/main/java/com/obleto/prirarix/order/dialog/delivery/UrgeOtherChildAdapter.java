/*
 * Binds each entry of the other-items list to a cell with a rounded image and a status message,
 * inside the horizontal list of the other-items section. The row count follows the list size, and
 * each bind reads the item at that position.
 */
package com.obleto.prirarix.order.dialog.delivery;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.entity.UrgeDeliveryBo;
import com.obleto.prirarix.personalized.adapter.BaseDelegateAdapter;

import java.util.List;

/**
 * 催发货子布局适配器
 */
public class UrgeOtherChildAdapter extends BaseDelegateAdapter {
    private Activity activity;
    private List<UrgeDeliveryBo.ReminderItemInfoResponse> items;

    public UrgeOtherChildAdapter(Activity activity, List<UrgeDeliveryBo.ReminderItemInfoResponse> items) {
        super(activity);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        return 1010;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return ViewHolder.createViewHolder(activity,viewGroup,R.layout.yj_order_urge_delivery_otheritem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageView icon = holder.getView(R.id.delivery_other_item_icon_iv);
        TextView infoTv = holder.getView(R.id.delivery_other_item_name);

        // position is below getItemCount, which equals items.size() whenever any rows exist.
        UrgeDeliveryBo.ReminderItemInfoResponse item = items.get(position);
        // An empty image URL skips loading and leaves the icon unchanged; otherwise the image
        // loads rounded, with a square placeholder.
        if(StringUtils.isNotEmptyObject(item.itemImg)){
            ImageLoaderUtils.setImageRound(4,item.itemImg,icon,R.drawable.placeholde_square);
        }
        // An empty status message leaves the TextView's current text in place.
        if(StringUtils.isNotEmptyObject(item.statusMsg)){
            infoTv.setText(item.statusMsg);

        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows; otherwise there is one row per item.
        return items == null || items.size() == 0 ? 0 : items.size();
    }
}
