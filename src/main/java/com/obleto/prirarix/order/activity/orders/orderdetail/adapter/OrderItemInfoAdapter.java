/*
 * Renders the order's product groups as rows in a vlayout list, one row per group, each with a
 * store header above that group's product rows. The constructor or `refreshData` copies the group
 * lists out of the order. `onBindViewHolder` stores the row's views in adapter fields, and
 * `renderGroup` then fills those same fields, so the two must run in that order. `renderGroup`
 * builds one `OrderDetailItemViewV2` per shown product and passes it the shared listeners. The
 * adapter-wide `expanded` flag and the `selectedCode` field are changed by those item views
 * through callbacks.
 */
package com.obleto.prirarix.order.activity.orders.orderdetail.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.listner.OnApply4AfterSale;
import com.obleto.prirarix.order.activity.orders.orderdetail.OrderDetailItemViewV2;
import com.obleto.prirarix.order.activity.orders.view.EstimatedShipPopWindow;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.obleto.prirarix.personalized.bo.OrderDetailInfo;
import com.obleto.prirarix.personalized.bo.OrderItemBo;
import com.obleto.prirarix.personalized.bo.OrderItemClientRemarkRo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 订单信息列表
 */
public class OrderItemInfoAdapter extends DelegateAdapter.Adapter<ViewHolder> {
    public Activity activity;
    public OrderBo orderBo;
    public LinearLayout itemsLayout;
    /**
     * One list per group, copied from the values of `getItemGroupData()` in that map's iteration
     * order; the row position indexes straight into this list.
     */
    public ArrayList<ArrayList<OrderItemBo>> itemGroups;
    public OrderDetailInfo detailInfo;
    public OnApply4AfterSale applyAfterSaleListener;
    public EstimatedShipPopWindow.EstimatedListener estimatedListener;
    /**
     * The view fields are overwritten on every bind, so they always point at the row bound most
     * recently and are only meant to be read inside `renderGroup`.
     */
    public ImageView headShopInView;
    public LinearLayout shopItemLayout;
    public boolean expanded = false;// 是否展开所有商品，当订单的产品大于3个且expanded = false时，只显示3个产品

    public TextView shopNameView;
    public ImageView shopImageView;
    public View spaceView;
    public View lineView;
    public TextView shopTipView;
    public String selectedCode;//选中的商品code OrderDetailItemView

    public OrderItemInfoAdapter(@NonNull Activity activity, OrderDetailInfo detailInfo, Typeface typeface) {
        this.activity = activity;
        this.detailInfo = detailInfo;
        this.typeface = typeface;
        if (detailInfo != null) {
            if (detailInfo.getOrderBo() != null && detailInfo.getOrderBo().getItemGroupData() != null) {
                orderBo = detailInfo.getOrderBo();
                itemGroups = new ArrayList<>(orderBo.getItemGroupData().values());
            }
        }
    }

    /**
     * If the new info has no order or no group data, the previous `orderBo` and `itemGroups` stay
     * and no redraw is requested, even though `detailInfo` is replaced.
     */
    public void refreshData(OrderDetailInfo detailInfo) {
        this.detailInfo = detailInfo;
        if (detailInfo != null) {
            if (detailInfo.getOrderBo() != null && detailInfo.getOrderBo().getItemGroupData() != null) {
                orderBo = detailInfo.getOrderBo();
                itemGroups = new ArrayList<>(orderBo.getItemGroupData().values());
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns one row per group, or 0 until an order with group data and a non-empty group list
     * has been loaded.
     */
    @Override
    public int getItemCount() {
        return orderBo != null && orderBo.getItemGroupData() != null && CollectionUtils.isNotEmpty(itemGroups) ? itemGroups.size() : 0;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        spaceView = holder.getView(R.id.v_space);
        itemsLayout = (LinearLayout) holder.getView(R.id.itemsLayout);
        shopImageView = (ImageView) holder.getView(R.id.shopImg);
        shopNameView = (TextView) holder.getView(R.id.shopName);
        shopTipView = (TextView) holder.getView(R.id.tvShopTip);
        lineView = (View) holder.getView(R.id.line);
        shopItemLayout = (LinearLayout) holder.getView(R.id.shopItem);
        headShopInView = (ImageView) holder.getView(R.id.head_shop_in);
        renderGroup(position);
    }

    @Override
    public @NonNull
    ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int itemType) {
        return ViewHolder.createViewHolder(activity, viewGroup, R.layout.yj_order_detail_item_layout);
    }

    public void setApplyAfterSaleListener(OnApply4AfterSale applyAfterSaleListener) {
        this.applyAfterSaleListener = applyAfterSaleListener;
    }

    public void setEstimatedListener(EstimatedShipPopWindow.EstimatedListener estimatedListener) {
        this.estimatedListener = estimatedListener;
    }

    /**
     * The flag is shared by the whole adapter, so one tap on "more" in any group shows every
     * product in every group after the full redraw.
     */
    public OrderDetailItemViewV2.MoreOnClickListener moreClickListener = new OrderDetailItemViewV2.MoreOnClickListener() {
        @Override
        public void onMoreClick() {
            expanded = true;
            notifyDataSetChanged();
        }
    };

    /**控制字体类别*/
    public Typeface typeface;

    /**
     * @param dateStr    日期
     * @param timeStr    时间
     * @param remarkText 设置备注
     * @return OrderItemBo.ClientRemarkBo
     */
    public final OrderItemBo.ClientRemarkBo buildClientRemark(String dateStr, String timeStr, String remarkText) {
        OrderItemBo.ClientRemarkBo remarkBo = new OrderItemBo.ClientRemarkBo();
        remarkBo.dateText = dateStr;
        remarkBo.timeText = timeStr;
        remarkBo.content = remarkText;
        return remarkBo;
    }

    /**
     * Shows or hides the top spacer and bottom divider by position, fills the store header from
     * the first product, and rebuilds the product rows from scratch.
     * `itemsLayout.removeAllViews()` keeps a recycled row from piling up old product views.
     */
    public final void renderGroup(int groupIndex) {
        if (itemGroups == null || itemGroups.get(groupIndex) == null) return;

        // The first group gets no top spacer and the last group gets no divider, so with a single
        // group both are hidden.
        if (groupIndex == 0) {
            CommonTools.hideView(spaceView);
        } else {
            CommonTools.showView(spaceView);
        }
        if (groupIndex == itemGroups.size() - 1) {
            CommonTools.hideView(lineView);
        } else {
            CommonTools.showView(lineView);
        }

        final List<OrderItemBo> itemBos = itemGroups.get(groupIndex);
        itemsLayout.removeAllViews();
        int count = itemBos.size();
        int moreProductCount = 0;// 产品数量超过3个时，还有多少个未显示
        // Example: 5 products while not expanded gives count 3 and moreProductCount 2. Once
        // `expanded` is true, all 5 are drawn and moreProductCount stays 0.
        if (count > 3 && !expanded) {// 默认最多显示3个产品，除非有更多
            moreProductCount = count - 3;
            count = 3;
        }
        // This is false only when there is a single group holding a single product and the order
        // status is 2; in every other case the item views get the larger margin.
        boolean isBigMargin = itemGroups.size() > 1 || (itemBos.size() > 1 || orderBo.getOrderStatus() != 2);
        for (int i = 0; i < count; i++) {
            OrderItemBo bo = itemBos.get(i);
            // Store name, logo, shop-entry arrow and shop tip are taken only from the group's
            // first product.
            if (i == 0) {
                shopNameView.setText(bo.getStoreName());
                if (!StringUtils.isNullOrEmpty(bo.getStoreLogo())) {
                    ImageLoaderUtils.setImageRound(4, bo.getStoreLogo(), shopImageView, R.drawable.placeholde_square);
                } else {
                    shopImageView.setImageResource(R.drawable.placeholde_square);
                }
                if (StringUtils.isNotEmptyObject(bo.getShopCode())) {
                    CommonTools.showView(headShopInView);
                } else {
                    CommonTools.hideView(headShopInView);
                }

                if (StringUtils.isNotEmptyObject(bo.getOrderShopTip())) {
                    shopTipView.setVisibility(View.VISIBLE);
                    Drawable d = new ShapeBuilder().cornerRadius(6).solidColorRes(R.color.color_f8f8f8).build();
                    shopTipView.setBackground(d);
                    shopTipView.setText(bo.getOrderShopTip());
                } else {
                    shopTipView.setVisibility(View.GONE);
                }
            }

            // Remarks are looked up by the product's barcode. A non-empty list is turned into a
            // timeline of month-day, hour-minute and content, all taken from each remark's time,
            // and stored on the product. A product with no remarks keeps whatever timeline it
            // already held.
            Map<String, List<OrderItemClientRemarkRo>> remarkMap = orderBo.getOrderItemClientRemarkListMap();
            if (CollectionUtils.isMapNotEmpty(remarkMap)) {
                List<OrderItemClientRemarkRo> clientRemarkList = remarkMap.get(bo.getBarcode());
                if (CollectionUtils.isNotEmpty(clientRemarkList)) {
                    List<OrderItemBo.ClientRemarkBo> clientRemarksTimeline = new ArrayList<>();
                    for (int j = 0; j < clientRemarkList.size(); j++) {
                        OrderItemClientRemarkRo orderItemClientRemarkRo = clientRemarkList.get(j);
                        clientRemarksTimeline.add(buildClientRemark(
                                DateUtils.formatChineseMonthDayPadded(orderItemClientRemarkRo.getRemarkTime()),
                                DateUtils.formatHourMinute(orderItemClientRemarkRo.getRemarkTime()),
                                orderItemClientRemarkRo.getRemarkContent()
                        ));
                    }
                    bo.setClientRemarksTimeline(clientRemarksTimeline);
                }


            }
            // `count - 1 == i` marks the last visible row. With 5 products collapsed to 3, that is
            // index 2. `moreProductCount` goes to every row.
            OrderDetailItemViewV2 itemView = new OrderDetailItemViewV2(activity, bo, i, detailInfo, moreProductCount, count - 1 == i, typeface, orderBo, isBigMargin);
            itemView.setAfterSaleListener(applyAfterSaleListener);
            itemView.setEstimatedListener(estimatedListener);
            itemView.setOnMoreClickListener(moreClickListener);
            // Each item view reports a sku id here, and the newest report overwrites
            // `selectedCode` for the whole adapter.
            itemView.setStringConsumer(new Consumer<String>() {
                @Override
                public void accept(String skuId) throws Exception {
                    selectedCode = skuId;
                }
            });
            itemsLayout.addView(itemView.getItemView());
        }


        // The click handler captures this group's list, so tapping the store header always refers
        // to the group rendered into this row.
        CommonTools.setClickListener(shopItemLayout, o -> {
            String shopCode = itemBos.get(0).getShopCode();
            YjReportEvent.clickList()
                    .withPageId("10039")
                    .withPointId("23946")
                    .withContentId(shopCode)
                    .withContentName(itemBos.get(0).getStoreName())
                    .send();

            // The first product with pop shop type 2 and a non-empty subject id opens that special
            // topic and stops. Otherwise the store page opens only when the first product's shop
            // code is not empty.
            for (OrderItemBo item : itemBos) {
                if (item.getPopShopType() == 2 && !TextUtils.isEmpty(item.getFoodCategorySubjectId())) {
                    ACTLaunch.getInstance().openSpecialTopicById(item.getFoodCategorySubjectId());
                    return;
                }
            }
            if (StringUtils.isNotEmptyObject(shopCode)) {
                ACTLaunch.getInstance().openStoresByCode(shopCode);
            }
        });

    }

}
