/*
 * A search adapter fixed to the SHOP channel that uses the guide item layouts. Before each goods
 * row is bound, it rewrites the item's URL parameters with a consumer id read from the adapter's
 * context, then hands the binding to the base class, which sees the rewritten parameters.
 */
package com.obleto.prirarix.item.view.search.adapter;

import android.content.Context;

import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.item.view.search.element.ChannelType;
import com.obleto.prirarix.personalized.bo.ItemBo;
import com.obleto.prirarix.personalized.utils.TouchpointUtils;
import com.obleto.prirarix.personalized.view.CommonGuideItemView;

/**
 * shop search adapter
 */
public class ShopSearchAdapter extends BaseSearchAdapter {

    /**
     * Kept so each bind can read the consumer id from this context.
     */
    public final Context context7 ;

    public ShopSearchAdapter(Context context) {
        super(context, ChannelType.SHOP);
        context7 = context ;
        // Shop mode goes on the binding helper that the base class set up, before any row is bound.
        dataBinding.channelType = ChannelType.SHOP;
    }

    @Override
    public int getGoodsLayoutId() {
        return CommonGuideItemView.getGuideDoubleLayout();
    }

    @Override
    public int getGoodsLayoutIdAlt() {
        return CommonGuideItemView.getGuideSingleLayout();
    }

    /**
     * 重写了链接参数
     */
    @Override
    public void bindGoods(ViewHolder holder, ItemBo item, int position, Boolean searchModel) {
        // The result is stored back on the item before super binds it. A later bind of the same
        // item therefore starts from the already rewritten parameters.
        item.setUrlParams(TouchpointUtils.buildDetailQuery(item.getUrlParams(), TouchpointUtils.getConsumerIdFromIntent(context7)));
        super.bindGoods(holder, item, position, searchModel);
    }

    @Override
    public void bindGoodsChecked(ViewHolder holder, ItemBo item, int position, Boolean searchModel) {
        // Same rewrite as bindGoods, for the checked row variant.
        item.setUrlParams(TouchpointUtils.buildDetailQuery(item.getUrlParams(), TouchpointUtils.getConsumerIdFromIntent(context7)));
        super.bindGoodsChecked(holder, item, position, searchModel);
    }
}
