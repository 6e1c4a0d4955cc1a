/*
 * Binds a list of service goods, one per row, into the service list item view, passing each row's
 * current adapter position with its data. Unlike ServiceInfoAdapter, it leaves the item's buttons
 * and source page untouched.
 */
package com.obleto.prirarix.order.activity.service.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.service.dialog.ServiceListItemView;
import com.obleto.prirarix.order.entity.ServiceGoodsBo;
import com.obleto.prirarix.personalized.adapter.CommonBaseQuickAdapter;

import java.util.List;

public class ServiceProgressAdapter extends CommonBaseQuickAdapter<ServiceGoodsBo, BaseViewHolder> {
    public ServiceProgressAdapter(List<ServiceGoodsBo> data) {
        super(R.layout.yj_order_service_order_type, data);
    }

    @Override
    public void convertItem(BaseViewHolder baseViewHolder, ServiceGoodsBo serviceOrderBo) {
        ServiceListItemView itemView = baseViewHolder.getView(R.id.service_list_item_view);
        itemView.bindData(serviceOrderBo, baseViewHolder.getAdapterPosition());
    }
}
