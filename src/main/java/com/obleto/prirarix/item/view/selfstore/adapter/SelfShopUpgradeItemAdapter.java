/*
 * Adapter whose row count follows the public items list and whose rows inflate the shop item
 * layout. There is no constructor, so context must be assigned before rows are created, and a null
 * items list gives zero rows.
 */
package com.obleto.prirarix.item.view.selfstore.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.personalized.bo.ItemBo;

import java.util.List;

public class SelfShopUpgradeItemAdapter extends RecyclerView.Adapter<ViewHolder> {

    public Context context;
    public List<ItemBo> items;

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with no parent, so the layout root's own layout params are not applied and the
        // RecyclerView supplies default ones.
        return new ViewHolder(context, View.inflate(context, R.layout.yj_item_shop_view, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        ItemBo bo = items.get(i);

    }
}
