/*
 * Binds order cards into the horizontal list inside the message box order section. When the unread
 * count exceeds 10, it adds one extra card after the orders that opens the full order page.
 * Binding an order card adds its id to the reportedOrderIds list shared with
 * MessageBoxOrderAdapter, which sends and clears those ids on pause. Tapping an order card saves a
 * per-consumer tip flag, reports the click with its 1-based position, and opens the order's chat
 * link. The two background drawables are built once and shared by every card.
 */
package com.obleto.prirarix.market.activity.messagebox.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.transform.CornerTransform;
import com.prirarix.yunjicore.utils.PhoneUtils;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.messagebox.contract.IMessageBoxPresenter;
import com.obleto.prirarix.market.entitys.MessageBoxOrderBo;
import com.obleto.prirarix.market.utils.MarketPreference;
import com.obleto.prirarix.personalized.BoHelp;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.report.behavior.news.YjReportEvent;

import java.util.List;

public class OrderInfoAdapter extends RecyclerView.Adapter<ViewHolder> {
    public final Context context;
    public final IMessageBoxPresenter presenter;
    public final List<String> reportedOrderIds;
    /**
     * Captured once from the presenter, so the adapter follows that list instance only.
     */
    public final List<MessageBoxOrderBo> orders;
    /**
     * Built once in the constructor and set on every card, so all cards share the same drawable
     * instances.
     */
    public final Drawable itemBackground;
    public final Drawable coverBackground;

    public OrderInfoAdapter(Context context, IMessageBoxPresenter presenter, List<String> reportedOrderIds) {
        this.context = context;
        orders = presenter.getOrders();
        this.presenter = presenter;
        this.reportedOrderIds = reportedOrderIds;
        itemBackground = new ShapeBuilder()
                .radius(4)
                .stroke(R.color.bg_f2f2f2, 1)
                .build();
        coverBackground = new ShapeBuilder()
                .radii(0,4,0,4)
                .solid(R.color.black)
                .build();
    }

    @Override
    public int getItemCount() {
        // For example, 3 orders with an unread count of 11 give 4 cards and with 10 give 3; a null
        // or empty list gives 0 whatever the unread count.
        return orders != null && !orders.isEmpty() ? (presenter.getUnreadCount() > 10 ? orders.size() + 1 : orders.size()) : 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(context, parent, R.layout.yj_market_item_message_order_info);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TextView tvName = holder.getView(R.id.tvName);
        TextView tvCount = holder.getView(R.id.tvCount);
        TextView tvStatus = holder.getView(R.id.tvStatus);
        TextView tvAllOrder = holder.getView(R.id.tvAllOrder);
        ImageView ivImg = holder.getView(R.id.ivItemImg);
        ViewGroup flImg = holder.getView(R.id.flItemImg);
        View vCover = holder.getView(R.id.vCover);
        Group group = holder.getView(R.id.group);

        // The extra card sits at index orders.size(), e.g. index 3 after orders 0 to 2.
        if (presenter.getUnreadCount() > 10 && position == orders.size()) {
            flImg.setVisibility(View.GONE);
            group.setVisibility(View.GONE);
            tvAllOrder.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YjReportEvent.others()
                            .withPageId("10005")
                            .withPointId("22533")
                            .send();
                    ACTLaunch.getInstance().openOrderWebViewOther();
                }
            });
        } else {
            // Visibility is reset on every bind because a holder can be recycled between the "all
            // orders" card and an order card.
            flImg.setVisibility(View.VISIBLE);
            group.setVisibility(View.VISIBLE);
            tvAllOrder.setVisibility(View.GONE);
            MessageBoxOrderBo orderInfo = orders.get(position);
            // Cards rebind as they scroll back into view, and the contains check keeps each order
            // id in the report list only once.
            if (!reportedOrderIds.contains(orderInfo.getOrderId())) {
                reportedOrderIds.add(orderInfo.getOrderId());
            }
            // 4 dp is converted to pixels for the image's rounded corners; the placeholder is used
            // until the image loads.
            CornerTransform transform = new CornerTransform(context, PhoneUtils.dpToPx(context, 4));
            transform.setCorners(true, false, true, false);
            ImageLoaderUtils.loadImage(ivImg, orderInfo.getItemImgUrl(), R.drawable.ic_placeholde_square_right_round, transform);
            tvName.setText(orderInfo.getBuyerName());
            tvCount.setText(orderInfo.getOrderCount());
            tvStatus.setText(orderInfo.getOrderStatus());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tip flag is keyed per consumer, e.g. "message_box_tip_step1_42".
                    MarketPreference.getInstance8().saveBoolean("message_box_tip_step1_" + BoHelp.getInstance().getConsumerId(), true);
                    // The index is read when the tap happens and made 1-based, so the first card
                    // reports 1.
                    YjReportEvent.clickList()
                            .withPageId("10005")
                            .withPointId("22428")
                            .withContentType("订单")
                            .withContentId(orderInfo.getOrderId())
                            .withIndex(holder.getAdapterPosition() + 1)
                            .send();
                    ACTOrderLaunch.getInstance().openOnlineServiceWithParams(orderInfo.getImUrl(), null, null, 1);
                }
            });
            // Only order cards get the cover background; the "all orders" card hides the image
            // frame that contains it.
            vCover.setBackground(coverBackground);
        }
        // Applied to both kinds of card, so a recycled holder always carries the bordered
        // background.
        holder.itemView.setBackground(itemBackground);
    }
}
