/*
 * Renders a closed-shop notice as a linear vlayout section, one row per CloseShopBo. Each row
 * copies the notice heading, description, shop name and freezing-time text from that object into a
 * fixed layout.
 */
package com.obleto.prirarix.item.view.selfstore.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.R;
import com.obleto.prirarix.item.bo.selfshop.SelfShopBo;
import com.obleto.prirarix.item.view.base.BaseLinearAdapter;

import java.util.List;

public class ShopCloseAdapter extends BaseLinearAdapter<SelfShopBo.CloseShopBo> {

    public ShopCloseAdapter(@NonNull Context context, List<SelfShopBo.CloseShopBo> mShopBo) {
        super(context, new LinearLayoutHelper(), mShopBo, R.layout.yj_item_self_shop_close_shop);
    }

    @Override
    public int getItemViewType(int position) {
        // One fixed view type for every row of this section, different from the types returned by
        // the other adapters in this package.
        return 33;
    }

    @Override
    public void convert(ViewHolder holder, SelfShopBo.CloseShopBo shopBo, int position) {
        TextView cspHead = (TextView)holder.getView(R.id.csp_head);
        TextView cspDesc = (TextView)holder.getView(R.id.csp_desc);
        TextView cspShopname = (TextView)holder.getView(R.id.csp_shopname);
        TextView cspTime = (TextView)holder.getView(R.id.csp_time);

        cspHead.setText(shopBo.getStoreClosedHead());
        cspDesc.setText(shopBo.getStoreClosedContent());
        cspShopname.setText(shopBo.getStoreName());
        cspTime.setText(shopBo.getFreezingTimeStr());
    }
}
