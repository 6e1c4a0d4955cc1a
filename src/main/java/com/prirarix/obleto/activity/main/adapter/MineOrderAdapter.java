/*
 * Binds a one-item card of order shortcuts: five status entries with top icons and count badges, a
 * today's-order line and a rotating strip of order tips. Each bind reads the skin, the counts and
 * the tips from the presenter again. Remote icons and background are used when the skin supplies
 * them, and bundled drawables otherwise. Each entry's click handler sends an analytics event and
 * then opens an order screen. Per-view state lives in view tags: each entry's badge is stored on
 * its view, and the flipper keeps the last tip list it built so an unchanged list is not inflated
 * again.
 */
package com.prirarix.obleto.activity.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.prirarix.obleto.R;
import com.prirarix.obleto.activity.main.contract.IOrderPresenter;
import com.prirarix.obleto.bo.MineOrderBo;
import com.prirarix.obleto.bo.MineSkinBo;
import com.prirarix.obleto.bo.OrderTipsBo;
import com.prirarix.obleto.bo.OrderTipsData;
import com.prirarix.obleto.utils.CompatLayoutHelper;
import com.prirarix.yunjicore.drawables.ShapeBuilder;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.kt.ExtensionsKt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.view.recyclerview.base.ViewHolder;
import com.obleto.prirarix.order.activity.orders.EarnestManagementActivity;
import com.obleto.prirarix.order.activity.orders.ordercomment.OrderToCommentActivity;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.comm.ACTOrderLaunch;
import com.obleto.report.behavior.news.YJReportTrack;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.BiFunction;

import java.util.List;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Each bind rebuilds the entries from presenter data, so the shown card is only as current as the
 * last notify.
 */
public class MineOrderAdapter extends DelegateAdapter.Adapter<ViewHolder> {

    /**
     * Used to inflate views, resolve colours and create badges. It is cast to Activity when a
     * type-2 tip is clicked, so it must be an Activity for that path to run.
     */
    public final Context context;
    /**
     * Queried on every bind for skin, counts and tips; nothing from it is cached in this adapter
     * apart from the tip list kept in the flipper's tag.
     */
    public final IOrderPresenter presenter;

    public MineOrderAdapter(@NonNull Context context, IOrderPresenter presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TextView tvUnPay = (TextView) holder.getView(R.id.tv_order_unpaid);
        TextView tvWaitDel = (TextView) holder.getView(R.id.tv_order_wait_deliver);
        TextView tvDeled = (TextView) holder.getView(R.id.tv_order_delivered);
        TextView tvWaitEvaluateOrder = holder.getView(R.id.tv_order_wait_evaluate);
        TextView tvOrderSales = (TextView) holder.getView(R.id.tv_order_sales);
        ImageView ivMineOrderBg = (ImageView) holder.getView(R.id.ivMineOrderBg);
        // A null skin means the default look. The order object is dereferenced below without a
        // check, so the presenter must return a non-null one.
        MineSkinBo mineSkinBo = presenter.getMineSkin();
        MineOrderBo mineOrderBo = presenter.getOrderList();
        // With no skin a null URL is passed, which makes setTopDrawable fall back to the bundled
        // drawable given as the third argument.
        setTopDrawable(tvUnPay, mineSkinBo == null ? null : mineSkinBo.getOrderToPayImg(), R.drawable.shop_orderunpaid);
        setTopDrawable(tvWaitDel, mineSkinBo == null ? null : mineSkinBo.getOrderToSendImg(), R.drawable.shop_orderdeliver);
        setTopDrawable(tvDeled, mineSkinBo == null ? null : mineSkinBo.getOrderToCollectImg(), R.drawable.shop_ordersend);
        setTopDrawable(tvWaitEvaluateOrder, mineSkinBo == null ? null : mineSkinBo.getOrderToCommendImg(), R.drawable.shop_order_wait_evaluate);
        setTopDrawable(tvOrderSales, mineSkinBo == null ? null : mineSkinBo.getOrderToBackServiceImg(), R.drawable.shop_after_sales_cion);

        if (mineSkinBo != null) {
            // The skin's background image is loaded with shape_white_6 as its default image, the
            // same drawable used when there is no skin.
            ImageLoaderUtils.setImageDefault(mineSkinBo.getOrderBackgroundImg(), ivMineOrderBg, R.drawable.shape_white_6);
        } else {
            ivMineOrderBg.setImageResource(R.drawable.shape_white_6);
        }

        // Listeners are set again on every bind; they capture only context, so rebinding just
        // replaces them.
        bindEntryClicks(holder);
        // Each count goes to the entry it belongs to; the badge is created once per view and
        // reused afterwards.
        bindBadge(mineOrderBo.waitPayCount, tvUnPay);
        bindBadge(mineOrderBo.unDeliverCount, tvWaitDel);
        bindBadge(mineOrderBo.waitReceiveCount, tvDeled);
        bindBadge(mineOrderBo.waitCommentCount, tvWaitEvaluateOrder);
        bindBadge(mineOrderBo.afterSaleCount, tvOrderSales);

        TextView todayOrderTv = (TextView) holder.getView(R.id.tv_today_order_num);

        // The line is hidden for zero or negative counts. For example, a count of 3 is formatted
        // by formatDecimal and inserted into the today_order_num string.
        if (mineOrderBo.todayOrder > 0) {
            todayOrderTv.setVisibility(View.VISIBLE);
            todayOrderTv.setText(context.getString(R.string.today_order_num, CommonTools.formatDecimal(mineOrderBo.todayOrder)));
        } else {
            todayOrderTv.setVisibility(View.GONE);
        }

        bindOrderTips(holder);
    }

    /**
     * Hides the flipper when there are no tips. Otherwise it rebuilds one child view per tip only
     * when the list differs from the list it built last time.
     */
    public final void bindOrderTips(ViewHolder holder) {
        ViewFlipper viewFlipper = (ViewFlipper) holder.getView(R.id.vfOrderState);
        // The rounded background is applied on every bind, before the early returns.
        viewFlipper.setBackground(new ShapeBuilder().cornerRadius(4f).solidColor(R.color.bg_f7f7f7).build());
        OrderTipsData data = presenter.getOrderTips();
        // The tag is left unchanged here. If the same list comes back later, the flipper is made
        // visible again with its old children and no rebuild.
        if (data == null || CollectionUtils.isEmpty(data.getTips())) {
            viewFlipper.setVisibility(View.GONE);
            return;
        }
        viewFlipper.setVisibility(View.VISIBLE);

        List<OrderTipsBo> tips = data.getTips();
        // The tag holds the tip list bound last time. Anything that is not a List, such as an
        // unset tag, forces a rebuild.
        Object tag = viewFlipper.getTag();
        // Skip rebuilding when the same tips are already shown
        boolean sameTips = tag instanceof List && ExtensionsKt.hasSameOrderedElements(tips, (List<?>) tag);
        if (sameTips) return;

        viewFlipper.removeAllViews();
        // The new list is stored only after the old children are cleared, so the tag always
        // describes the views currently in the flipper.
        viewFlipper.setTag(tips);

        int loopTime = data.getLoopTime();
        // A loop time of zero or less falls back to 2000 ms: 0 gives 2000 and 3000 stays 3000.
        viewFlipper.setFlipInterval(loopTime > 0 ? loopTime : 2000);
        for (final OrderTipsBo tip : tips) {
            // 加载布局
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_mine_order_flipper, viewFlipper, false);
            ImageView ivItemImg = (ImageView) view.findViewById(R.id.ivItemImg);
            TextView tvTipComment = (TextView) view.findViewById(R.id.tvTipComment);
            TextView tvOrderStatus = (TextView) view.findViewById(R.id.tvOrderStatus);
            TextView tvInfo = (TextView) view.findViewById(R.id.tvInfo);
            tvInfo.setText(tip.getText());
            tvTipComment.setBackground(new ShapeBuilder().cornerRadius(13f).strokeColor(R.color.c_777777, 0.5f).build());
            // Only type 2 shows the comment button. Any other type value leaves the status text
            // and button as the inflated layout has them.
            switch (tip.getType()) {
                case 0: //待发货
                    tvOrderStatus.setText("待发货");
                    tvTipComment.setVisibility(View.GONE);
                    break;
                case 1: //待收货
                    tvOrderStatus.setText("待收货");
                    tvTipComment.setVisibility(View.GONE);
                    break;
                case 2: //待评价
                    tvOrderStatus.setText("待评价");
                    tvTipComment.setVisibility(View.VISIBLE);
                    break;
            }

            ImageLoaderUtils.setImageRound(4f, tip.getItemImg(), ivItemImg, R.drawable.placeholde_square);
            // The click handler switches on the captured tip again, so each child opens the screen
            // for its own order.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (tip.getType()) {
                        case 0: //待发货
                            ACTLaunch.getInstance().openOrderByAuth(tip.getOrderId());
                            break;
                        case 1: //待收货
                            ACTLaunch.getInstance().openLogistics(tip.getOrderId());
                            break;
                        case 2: //待评价
                            // The item, barcode, image and sub-order come from the tip; the
                            // remaining arguments are fixed at 0, 0 and an empty string.
                            OrderToCommentActivity.launch((Activity) context, tip.getOrderId(), tip.getItemId(), tip.getBarcode(), tip.getItemImg(), 0, tip.getSubOrderId(), 0, "");
                            break;
                    }
                }
            });
            viewFlipper.addView(view);
        }

        // Flipping starts automatically only with two or more tips, so a single tip stays still.
        viewFlipper.setAutoStart(tips.size() > 1);
    }

    /**
     * An empty or null URL sets the bundled resource as the top drawable right away. Otherwise the
     * image is loaded asynchronously and only a non-null result replaces the top drawable, so on a
     * failed load the view keeps whatever top drawable it already had.
     */
    public final void setTopDrawable(TextView textView, String url, int defaultImg) {
        if (TextUtils.isEmpty(url)) {
            textView.setCompoundDrawablesWithIntrinsicBounds(0, defaultImg, 0, 0);
        } else {
            ImageLoaderUtils.getDrawableFromUrl(textView, url, new BiFunction<Drawable, View, Void>() {
                @Override
                public Void apply(Drawable drawable, View view) {
                    if (drawable != null) {
                        TextView tv = (TextView) view;
                        tv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                    }
                    return null;
                }
            });
        }
    }

    /**
     * Creates at most one badge per target view and stores it in the cb_item_tag tag, so later
     * binds update that badge instead of attaching another. A null view is ignored.
     */
    public final void bindBadge(int count, View view) {
        if (view == null) return;
        Object tag = view.getTag(R.id.cb_item_tag);
        Badge badge;
        if (tag instanceof Badge) {
            badge = (Badge) tag;
        } else {
            QBadgeView qBadgeView = new QBadgeView(context);
            badge = qBadgeView.bindTarget(view);
            view.setTag(R.id.cb_item_tag, badge);
        }
        // The number and all styling are applied again on each call, whether the badge is new or
        // reused.
        badge.setBadgeNumber(count)
                .setBadgeTextSize(9, true)
                .setBadgePadding(4, true)
                .setGravityOffset(12, 0, true)
                .setShowShadow(false)
                .stroke(ContextCompat.getColor(context, R.color.white), 2, true)
                .setBadgeBackgroundColor(ContextCompat.getColor(context, R.color.text_F10D3B))
                .setBadgeTextColor(ContextCompat.getColor(context, R.color.white))
                .setBadgeGravity(Gravity.END | Gravity.TOP);
    }

    /**
     * Wires the deposit bubble, the all-orders entry and the five status entries. Each handler
     * records analytics first and then navigates.
     */
    public final void bindEntryClicks(ViewHolder holder) {
        // 定金管理
        holder.setOnClickListener(R.id.iv_no_pay_bubble, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YjReportEvent.others()
                        .withPageId("10101")
                        .withPointId("22357")
                        .send();
                EarnestManagementActivity.start(context, 1, 0);
            }
        });

        // 全部订单
        holder.setOnClickListener(R.id.tv_order_all, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YJReportTrack.trackOperation("btn_全部订单");
                YjReportEvent.others()
                        .withPageId("10101")
                        .withPointId("21742")
                        .send();
                ACTLaunch.getInstance().openOrderWebViewOther();
            }
        });
        // 待付款
        holder.setOnClickListener(R.id.tv_order_unpaid, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YJReportTrack.trackOperation("btn_待付款");
                // Unlike the other entries, this event is sent without a page id.
                YjReportEvent.others()
                        .withPointId("21743")
                        .send();
                ACTLaunch.getInstance().openOrderListDefault(1);
            }
        });
        // 待发货
        holder.setOnClickListener(R.id.tv_order_wait_deliver, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YJReportTrack.trackOperation("btn_待发货");
                YjReportEvent.others()
                        .withPageId("10101")
                        .withPointId("21744")
                        .send();
                ACTLaunch.getInstance().openOrderListDefault(2);
            }
        });
        // 待收货
        holder.setOnClickListener(R.id.tv_order_delivered, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YJReportTrack.trackOperation("btn_待收货");
                YjReportEvent.others()
                        .withPageId("10101")
                        .withPointId("21745")
                        .send();
                // The to-receive entry opens a different screen depending on whether the signed-in
                // user is a seller.
                if (Authentication.getInstance().isSeller()) {
                    ACTLaunch.getInstance().openOrderListDefault(-2);
                } else {
                    ACTLaunch.getInstance().openOrderWebType(3);
                }
            }
        });
        // 待评价
        holder.setOnClickListener(R.id.tv_order_wait_evaluate, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YJReportTrack.trackOperation("btn_待评价");
                YjReportEvent.others()
                        .withPageId("10101")
                        .withPointId("21746")
                        .send();
                ACTLaunch.getInstance().openOrderComment(null);
            }
        });

        // 售后
        holder.setOnClickListener(R.id.tv_order_sales, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                YJReportTrack.trackOperation("btn_售后");
                // The after-sale entry reports through trackEventDefault rather than
                // YjReportEvent.
                YJReportTrack.trackEventDefault("退款售后", "21617", null, null, null, null);
                ACTOrderLaunch.getInstance().openAfterSaleList(0);
            }
        });
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return ViewHolder.createViewHolder(context, parent, R.layout.item_mine_order);
    }

    @Override
    public int getItemCount() {
        // The card always has exactly one item, so position is not used when binding.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A fixed view type; the share-selection adapter uses 20004, so their holders are kept
        // apart.
        return 10004;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new CompatLayoutHelper();
    }
}
