/*
 * Binds orders into a vlayout linear section with one cell per order, or a single placeholder cell
 * of type 1999 when the list is null or empty. Each order cell hands its head, source and footer
 * parts to OrderItemHeadView, OrderItemSourceView and OrderItemFootView. It fills buyer info, the
 * payer-auth row and a delay tip itself, and lays out product rows in a LinearLayout, showing at
 * most three until the user expands the order. Rows trimmed from one cell go into viewPool for
 * later binds to reuse. hideBuyerInfo, selectedId, orderType, the listeners and the RecyclerView
 * are set through setters and read on each bind.
 */
package com.obleto.prirarix.order.activity.orders.orderlist;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.prirarix.utils.EmptyUtils;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.activity.orders.OrderListItemView;
import com.obleto.prirarix.order.activity.orders.orderlist.utils.BusinessTool;
import com.obleto.prirarix.order.activity.orders.orderlist.view.OrderItemFootView;
import com.obleto.prirarix.order.activity.orders.orderlist.view.OrderItemHeadView;
import com.obleto.prirarix.order.activity.orders.orderlist.view.OrderItemSourceView;
import com.obleto.prirarix.order.activity.orders.presenter.OrderPresenter;
import com.obleto.prirarix.order.activity.orders.view.EstimatedShipPopWindow;
import com.obleto.prirarix.order.dialog.BuyAgainPopuWindow;
import com.obleto.prirarix.order.entity.BuyAgainBo;
import com.obleto.prirarix.order.utils.OrderPreference;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.bo.OrderBo;
import com.obleto.prirarix.personalized.bo.OrderItemBo;
import com.obleto.prirarix.personalized.comm.IBaseUrl;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class OrderListVarietyAdapter extends DelegateAdapter.Adapter<ViewHolder> {
     public Activity activity;
    public List<OrderBo>  orderList;
    public OrderPresenter presenter;
    /**
     * Holds product-row views removed from a cell so a later bind can re-add them instead of
     * creating new ones. It is null after detach, and each use checks for that.
     */
    public Queue<View> viewPool;
    public boolean hideBuyerInfo;
    public long selectedId;
    public OrderShareListener shareListener;
    public EstimatedShipPopWindow.EstimatedListener estimatedListener;
    /**
     * Set through bindToRecyclerView and passed on to OrderItemFootView; it stays null if that
     * method is never called.
     */
    public RecyclerView recyclerView;
    public int orderType;
    public BusinessTool businessTool;

    public OrderListVarietyAdapter(@NonNull Activity activity, List<OrderBo> orderBoList, @NonNull OrderPresenter orderPresenter) {
         this.activity = activity;
         this.orderList = orderBoList;
         this.viewPool = new LinkedList<>();
         this.presenter = orderPresenter;
         businessTool = new BusinessTool(this,activity,orderPresenter);
    }

    public List<OrderBo> getOrderList() {
        return orderList;
    }

    public void setHideBuyerInfo(boolean hide) {
        this.hideBuyerInfo = hide;
    }

    /**
     * Once a non-null RecyclerView is stored, any further call throws, so the binding can be made
     * only once per adapter.
     */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            throw new RuntimeException("don't bind twice!");
        }
        this.recyclerView = recyclerView;
    }

    public long getSelectedId() {
        return selectedId;
    }

    @Override
    public int getItemCount() {
        // A null or empty list still yields one cell, the placeholder: 0 orders give 1, and 5
        // orders give 5.
        return CollectionUtils.isEmpty(orderList) ? 1 : orderList.size();
    }

    @Override
    public int getItemViewType(int position) {
         // The type depends on the whole list, not on the position, so all cells share it.
         // onCreateViewHolder maps 1999 to the empty layout and 2000 to the order layout.
         return CollectionUtils.isEmpty(orderList)?1999:2000;
    }

    /**
     * A null anchor makes this a no-op. Otherwise each call builds a new popup with the current
     * order type and the presenter.
     */
    public void showBuyAgainPopup(View view, List<BuyAgainBo.DataBean> buyAgainList) {
        if (view == null) {
            return;
        }
        new BuyAgainPopuWindow(this.activity, getOrderType(), buyAgainList, presenter).show(view);
    }

    public interface OrderShareListener {
        void onShare(View caller, String orderId);
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }

    public void setShareListener(OrderShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (viewPool != null) {
            viewPool.clear();
        }
        // With the pool set to null, later binds skip pooling and create any missing rows from
        // scratch.
        viewPool = null;
    }

    public void setEstimatedListener(EstimatedShipPopWindow.EstimatedListener estimatedListener) {
        this.estimatedListener = estimatedListener;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The placeholder cell has no per-order views, so it gets no binding.
        if(getItemViewType(position) != 1999) {
            LinearLayout orderItems = (LinearLayout) holder.getView(R.id.order_items_layout);
            TextView textView = (TextView) holder.getView(R.id.orderlist_number);
            LinearLayout layoutOrderExpand = (LinearLayout)holder.getView(R.id.layout_order_expand);
            LinearLayout payerAuthFailLayout = (LinearLayout)holder.getView(R.id.orderlist_payerauthfail_layout);
            TextView usernameView = (TextView)holder.getView(R.id.userinfo_tv);
            TextView useraddView = (TextView)holder.getView(R.id.useradd_tv);
            TextView tvDelayTips = (TextView) holder.getView(R.id.tvDelayTips);  //订单提醒
            // position indexes orderList directly; this holds because a non-empty list gives
            // exactly one cell per order.
            OrderBo orderEntity = (OrderBo) orderList.get(position);
            new OrderItemHeadView(activity,orderEntity,hideBuyerInfo,getSelectedId(),holder,getOrderType(),businessTool,position).initView();
            // When buyer info is not hidden, non-empty hideTips replaces the name and hides the
            // address. Otherwise the name and the address are each shown only when non-empty. All
            // three are rendered through Html.fromHtml.
            if(!hideBuyerInfo) {
                if(!TextUtils.isEmpty(orderEntity.getHideTips())) {
                    usernameView.setText(Html.fromHtml(orderEntity.getHideTips()));
                    useraddView.setVisibility(View.GONE);
                    usernameView.setVisibility(View.VISIBLE);
                } else {
                    if(!TextUtils.isEmpty(orderEntity.getBuyerFullInfo())) {
                        usernameView.setText(Html.fromHtml(orderEntity.getBuyerFullInfo()));
                        usernameView.setVisibility(View.VISIBLE);
                    }
                    else
                        usernameView.setVisibility(View.GONE);
                    if(!TextUtils.isEmpty(orderEntity.getBuyerFullAddress())) {
                        useraddView.setText(Html.fromHtml(orderEntity.getBuyerFullAddress()));
                        useraddView.setVisibility(View.VISIBLE);
                    }
                    else
                        useraddView.setVisibility(View.GONE);
                }
            } else {
                useraddView.setVisibility(View.GONE);
                usernameView.setVisibility(View.GONE);
            }

            // The payer-auth failure row appears only when the user-level switch is 1 and the
            // order's flag is 1. Any other switch value hides it, whatever the order's flag says.
            if(OrderPreference.getUserInstance().getOrderHgauthSwitch() == 1) {
                payerAuthFailLayout.setVisibility(orderEntity.getPayerAuthFail() == 1?View.VISIBLE:View.GONE);
            }else {
                payerAuthFailLayout.setVisibility(View.GONE);
            }
            List<OrderItemBo> orderItemList = orderEntity.getRealItemList();
            // Example: 5 items, not expanded, gives 3 rows and a "more" text built with "2".
            // Tapping sets hasExpandItem and refreshes this cell, and the rebind takes the else
            // branch, showing all 5 rows and hiding the expand row. Orders with 3 or fewer items
            // always show every item.
            int visibleItemCount = 3;
            orderItems.setVisibility(View.VISIBLE);
            // 超过3件商品且未展开时只显示前3件
            if (orderItemList.size() > 3 && !orderEntity.isHasExpandItem()) {
                textView.setText(String.format(this.activity.getString(R.string.yj_order_orderlist_item_more), (orderItemList.size() - 3)+""));
                layoutOrderExpand.setVisibility(View.VISIBLE);
                layoutOrderExpand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderEntity.setHasExpandItem(true);
                        // Only this cell is rebound; because hasExpandItem is now true, the rebind
                        // shows every item.
                        OrderListVarietyAdapter.this.notifyItemChanged(position);
                    }
                });
            } else {
                visibleItemCount = orderItemList.size();
                layoutOrderExpand.setVisibility(View.GONE);
            }

            // 多余的子View移除后放入viewPool复用
            if (visibleItemCount < orderItems.getChildCount()) {
                int delCount = orderItems.getChildCount() - visibleItemCount;

                for(int i = 0; i < delCount; ++i) {
                    View view = orderItems.getChildAt(orderItems.getChildCount() - 1);
                    orderItems.removeView(view);
                    if (this.viewPool != null) {
                        this.viewPool.add(view);
                    }
                }
            }

            // Each visible row comes from one of three sources, in order: an existing child at
            // that index is rebound in place; otherwise a pooled view is rebound and appended;
            // otherwise a new OrderListItemView is created and its view appended. Appending in
            // index order keeps child i matched to item i.
            for(int i = 0; i < visibleItemCount; ++i) {
                OrderItemBo itemEntity = (OrderItemBo)orderItemList.get(i);
                if (orderItems.getChildAt(i) != null) {
                    OrderListItemView existingItemView = new OrderListItemView(orderItems.getChildAt(i), itemEntity, orderEntity);
                    existingItemView.setEstimatedListener(this.estimatedListener);
                    existingItemView.setHideCommission(this.hideBuyerInfo);
                    existingItemView.setData(activity, itemEntity, orderEntity, position, 0);
                } else if (this.viewPool != null && !this.viewPool.isEmpty()) {
                    View view = this.viewPool.poll();
                    OrderListItemView orderListItemView = new OrderListItemView(view, itemEntity, orderEntity);
                    orderListItemView.setHideCommission(this.hideBuyerInfo);
                    orderListItemView.setEstimatedListener(this.estimatedListener);
                    orderListItemView.setData(activity, itemEntity, orderEntity, position, 0);
                    orderItems.addView(view);
                } else {

                    // A new row is built with the order type and filled through bindData, where
                    // the two reuse paths above use setData.
                    OrderListItemView  orderListItemView =  new OrderListItemView(this.activity, itemEntity, false, orderEntity, position, 0,getOrderType());
                    orderListItemView.setHideCommission(this.hideBuyerInfo);
                    orderListItemView.bindData(position, 0);
                    orderListItemView.setEstimatedListener(this.estimatedListener);
                    orderItems.addView(orderListItemView.getView());
                }
            }

            new OrderItemSourceView(activity,holder, orderEntity, getOrderType()).bindViews();
            // The delay tip is shown only for a non-empty message, on a 4-radius rounded
            // background built on every bind.
            if(EmptyUtils.isNotEmpty(orderEntity.getOrderDelayExpMsg())){
                tvDelayTips.setText(orderEntity.getOrderDelayExpMsg());
                tvDelayTips.setVisibility(View.VISIBLE);
                ShapeBuilder builder = new ShapeBuilder();
                Drawable drawable = builder.setSolidColor(R.color.c_1Aee2532).setCornerRadius(4.0F).build();
                tvDelayTips.setBackground(drawable);
            } else {
                tvDelayTips.setVisibility(View.GONE);
            }

            // Order type 3 gets no footer binding. Instead, tapping the whole container opens the
            // order-detail web page through the "/order/orderweb" route. Every other type binds
            // OrderItemFootView.
            if(getOrderType() != 3){
                new OrderItemFootView(orderEntity, activity,getOrderType(), hideBuyerInfo,
                        holder,recyclerView, shareListener,businessTool,position,this).bindViews();
            } else {
                holder.getView(R.id.order_container).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL is built at tap time from the base domain, the order id and the
                        // current shop id, with appCont fixed at "1".
                        String url = IBaseUrl.BASE_DOMAIN+"yjbuyer/order-detail?orderId="+
                                orderEntity.getOrderId()+"&shopId="+ Authentication.getInstance().getShopId()+"&appCont="+"1";
                        ARouter.getInstance().build("/order/orderweb").withString("url", url).navigation();
                    }
                });
            }

        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1999 gets the empty-state layout, and any other type gets the order layout.
        int layoutId = viewType == 1999 ? R.layout.yj_order_orderlist_variety_none : R.layout.yj_order_orderlist_variety_item;
        return ViewHolder.createViewHolder(activity,parent,layoutId);
    }

}
