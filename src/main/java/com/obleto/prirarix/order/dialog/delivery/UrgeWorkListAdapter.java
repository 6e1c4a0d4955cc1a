/*
 * Lists each work order in the reminder popup as a row with a rounded image, a name and a
 * handling-result text, plus a divider that only the last row shows. The row count equals the
 * work-order list size, so these rows sit under the title row that the sibling adapter shows for
 * the same non-empty list.
 */
package com.obleto.prirarix.order.dialog.delivery;

import android.app.Activity;
import android.view.View;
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
 * 催发货工单信息副布局适配器
 */
public class UrgeWorkListAdapter extends BaseDelegateAdapter {
    private Activity activity;
    private List<UrgeDeliveryBo.ReminderItemInfoResponse> items;

    public UrgeWorkListAdapter(Activity activity, List<UrgeDeliveryBo.ReminderItemInfoResponse> items) {
        super(activity);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position) {
        return 1010;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows; otherwise there is one row per work order.
        return items == null || items.size() == 0 ? 0 : items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return ViewHolder.createViewHolder(activity,viewGroup,R.layout.yj_order_urge_delivery_workitem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ImageView icon = holder.getView(R.id.delivery_item_icon_iv);
        TextView infoTv = holder.getView(R.id.delivery_item_name);
        TextView descTv = holder.getView(R.id.delivery_item_desc);
        View bottomLine = holder.getView(R.id.delivery_item_bottom_line);

        // position is below getItemCount, which equals items.size() here.
        UrgeDeliveryBo.ReminderItemInfoResponse item = items.get(position);
        // Each field is applied only when it is non-empty, so a missing image, name or result
        // leaves that view as it was.
        if(StringUtils.isNotEmptyObject(item.itemImg)){
            ImageLoaderUtils.setImageRound(4,item.itemImg,icon,R.drawable.placeholde_square);
        }
        if(StringUtils.isNotEmptyObject(item.itemName)){
            infoTv.setText(item.itemName);

        }
        if(StringUtils.isNotEmptyObject(item.dateHandleResult)){
            descTv.setText(item.dateHandleResult);
        }
        // Only the last row shows the bottom line. With three orders, position 2 is VISIBLE while
        // positions 0 and 1 are INVISIBLE, which still keeps their layout space.
        if(position == items.size() - 1){
            bottomLine.setVisibility(View.VISIBLE);
        }else{
            bottomLine.setVisibility(View.INVISIBLE);
        }
    }
}
