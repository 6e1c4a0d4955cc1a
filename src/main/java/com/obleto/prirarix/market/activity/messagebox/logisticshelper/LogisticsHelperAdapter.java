/*
 * Renders a logistics message list of four view types: a header with send time and recipient, a
 * shipment row with one goods item, a shipment row with several goods pictures, and a footer that
 * expands or collapses its group. Rows of view type 2 or 3 whose item type is 4 are drawn as
 * pending-shipment rows on the same layouts. The footer finds its group by scanning back to the
 * nearest header and reads the expanded state from the row just after it. Expanding a group
 * without loaded sub-items posts an event instead. All nested picture lists share one recycled
 * view pool.
 */
package com.obleto.prirarix.market.activity.messagebox.logisticshelper;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.base.callback.OnViewClickListener;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.entitys.LogisticsBo;
import com.obleto.prirarix.market.entitys.LogisticsFooterBo;
import com.obleto.prirarix.market.entitys.LogisticsHeaderBo;
import com.obleto.prirarix.market.entitys.LogisticsItemBo;
import com.obleto.prirarix.market.entitys.LogisticsListItem;
import com.obleto.prirarix.market.entitys.LogisticsListMoreResp;
import com.obleto.prirarix.market.entitys.LogisticsPicsBo;
import com.obleto.prirarix.market.entitys.LogisticsSubItemBo;
import com.obleto.prirarix.market.entitys.MoreLogisticsEventBo;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.report.behavior.news.YjReportEvent;

import io.reactivex.rxjava3.functions.Action;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LogisticsHelperAdapter extends BaseMultiItemQuickAdapter<LogisticsListItem, BaseViewHolder> {

    /**
     * One pool shared by every nested picture list, so picture item views can move between rows.
     */
    public final RecyclerView.RecycledViewPool viewPool;
    /**
     * 3 dp in pixels, used for every rounded goods image in this adapter.
     */
    public final int radius;
    public Context context;
    public Action action;

    public LogisticsHelperAdapter(Context context, List<LogisticsListItem> data) {
        super(data);
        this.context = context;
        // Each view type number is mapped to its layout; an item's reported type picks which
        // layout the base adapter inflates.
        addItemType(1, R.layout.yj_market_item_logistics_header);
        addItemType(2, R.layout.yj_market_item_logistics_single);
        addItemType(3, R.layout.yj_market_item_logistics_multiple);
        addItemType(4, R.layout.yj_market_item_logistics_toggle);
        this.viewPool = new RecyclerView.RecycledViewPool();
        this.radius = CommonTools.dpToPxWithContext(context, 3);
    }

    @Override
    public void convert(BaseViewHolder holder, LogisticsListItem item) {
        switch (holder.getItemViewType()) {
            case 1:
                TextView sendTime = holder.getView(R.id.item_message_time);
                TextView receiver = holder.getView(R.id.item_logistics_receiver);
                LogisticsHeaderBo header = (LogisticsHeaderBo) item;
                sendTime.setText(DateUtils.formatDateTimeMinuteRaw(header.getCreateTime()));
                // Prefixes the buyer name with a recipient label.
                receiver.setText("收件人：" + header.getBuyerName());
                break;

            case 2:
                // Item type 4 marks goods that have not shipped yet; they reuse this layout but
                // hide the logistics fields.
                if (item.getType() == 4) {
                    bindPendingShip(holder, item);
                } else {
                    bindSingleItem(holder, item);
                }
                break;

            case 3:
                if (item.getType() == 4) {
                    bindPendingShip(holder, item);
                } else {
                    bindGoodsPics(holder, item);
                }
                break;

            case 4:
                bindFooter(holder, item);
                break;

            default:
                break;
        }
    }

    /**
     * 处理展开收缩
     */
    public void toggleItem(int position) {
        // The row at position must be a LogisticsItemBo, since it holds the expanded state and
        // sub-items for its group.
        LogisticsItemBo item = (LogisticsItemBo) getItem(position);

        if (item == null) {
            return;
        }

        // Collapsing removes the sub-items after position, so the footer ends up at position + 1
        // and is rebound to show the expand label.
        if (item.isExpanded()) {
            //折叠
            collapse(position, true);
            //footer位置往前移
            notifyItemChanged(position + 1);
        } else {
            // Example: with 3 sub-items at position 5, expanding puts them at 6 to 8 and the
            // footer at 9, which is refreshed to show the collapse label.
            if (item.hasSubItem()) {
                //展开
                expand(position, true);
                //footer位置往后移
                notifyItemChanged(position + item.getSubItems().size() + 1);
            } else {
                //没有子项时发事件加载更多
                EventBus.getDefault().post(new MoreLogisticsEventBo(position, item.getData().getOrderId()));

            }
        }
    }

    /**
     * pos is usually a footer; the row just after the nearest header above it is the group's
     * expandable item.
     */
    public void toggleGroup(int pos) {
        int headerPosition = findHeaderPosition(pos);
        toggleItem(headerPosition);
    }

    /**
     * 物流信息
     */
    public final void bindSingleItem(BaseViewHolder holder, LogisticsListItem item) {
        // bindCommon returns null for item types other than 2 and 3, and then the goods fields are
        // left as they were.
        LogisticsBo logisticsBo = bindCommon(holder, item);
        if (logisticsBo == null) {
            return;
        }
        // Only the first image URL is shown in the single-goods layout.
        if (logisticsBo.getItemImageList() != null && logisticsBo.getItemImageList().size() > 0) {
            ImageView pic = holder.getView(R.id.item_goods_pic);
            ImageLoaderUtils.setImageRound(radius, logisticsBo.getItemImageList().get(0), pic);
        }
        TextView desc = holder.getView(R.id.item_goods_desc);
        desc.setText(logisticsBo.getItemName());
    }


    public final void bindGoodsPics(BaseViewHolder holder, LogisticsListItem item) {
        LogisticsBo logisticsBo = bindCommon(holder, item);
        if (logisticsBo == null) {
            return;
        }
        List<String> pics = logisticsBo.getItemImageList();
        // pics may be null; the nested adapter then shows no pictures.
        bindPicList(holder, pics);
    }

    public final void bindPicList(BaseViewHolder holder, List<String> pics) {
        RecyclerView recyclerView = holder.getView(R.id.item_multi_goods_pics);
        // Set on every bind because the nested RecyclerView may come from any recycled holder.
        recyclerView.setRecycledViewPool(viewPool);
        //懒加载
        if (recyclerView.getLayoutManager() == null) {
            // A horizontal, non-reversed layout, created only the first time this nested view is
            // bound and kept on later binds.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            // When the nested list detaches, its children go back to the shared pool for other
            // rows to reuse.
            layoutManager.setRecycleChildrenOnDetach(true);
            recyclerView.setLayoutManager(layoutManager);
        }
        // On a rebind the existing nested adapter is kept and only its list is swapped, which
        // redraws all of its rows.
        if (recyclerView.getAdapter() == null) {
            LogisticsGoodsPicAdapter picAdapter = new LogisticsGoodsPicAdapter(context, pics);
            // Stable ids come from getItemId, which returns the position.
            picAdapter.setHasStableIds(true);
            recyclerView.setAdapter(picAdapter);
        } else {
            ((LogisticsGoodsPicAdapter) recyclerView.getAdapter()).setPics(pics);
        }
    }

    /**
     * 向前查找header，返回header的下一项位置
     */
    public final int findHeaderPosition(int pos) {
        // type keeps the last non-null item's type, so a null item at i does not end the scan.
        int type = 0;
        LogisticsListItem item;
        // There is no lower bound; the loop ends only at a type-1 item, so a header must lie above
        // pos. Example: header at 4 and footer at 9 checks 8, 7, 6, 5, 4 and returns 5.
        for (int i = pos - 1; ; i--) {
            item = getItem(i);
            if (item != null) {
                type = item.getType();
            }
            if (type == 1) {
                return i + 1;
            }
        }
    }

    public final void bindFooter(BaseViewHolder baseHolder, MultiItemEntity entity) {
        // The footer's own position, which is the start point of the backward header search.
        int position = baseHolder.getAdapterPosition();
        LogisticsFooterBo footer = (LogisticsFooterBo) entity;
        TextView toggle = baseHolder.getView(R.id.item_expand_collapse);

        int headerPosition = findHeaderPosition(position);
        // The row after the header holds the expanded flag that decides how this footer looks.
        LogisticsItemBo item = (LogisticsItemBo) getItem(headerPosition);
        if (item == null) {
            return;
        }
        if (item.isExpanded()) {
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.yj_market_ic_msgbox_collapse);
            if (drawable != null) {
                // setCompoundDrawables needs explicit bounds, so the icon is sized to 12 dp square
                // here.
                drawable.setBounds(0, 0, CommonTools.dpToPxWithContext(context, 12), CommonTools.dpToPxWithContext(context, 12));
                toggle.setCompoundDrawables(null, null, drawable, null);
            }
            toggle.setText("收起");
            // An expanded footer shows only the collapse label, centered, with the status hidden.
            baseHolder.getView(R.id.item_total_status).setVisibility(View.GONE);
            // The footer layout's root must be a LinearLayout for this cast.
            LinearLayout layoutRoot = (LinearLayout) baseHolder.itemView;
            layoutRoot.setGravity(Gravity.CENTER);
        } else {
            // The order description is parsed as HTML, so markup in it styles the label.
            toggle.setText(Html.fromHtml(footer.getOrderDesc()));
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.yj_market_ic_msgbox_expand);
            if (drawable != null) {
                drawable.setBounds(0, 0, CommonTools.dpToPxWithContext(context, 12), CommonTools.dpToPxWithContext(context, 12));
                toggle.setCompoundDrawables(null, null, drawable, null);
            }
            TextView status = baseHolder.getView(R.id.item_total_status);
            // The order status is shown only when its value is non-empty.
            if (!StringUtils.isNullOrEmpty(footer.getOrderStatusVal())) {
                status.setVisibility(View.VISIBLE);
                status.setText(footer.getOrderStatusVal());
            } else {
                status.setVisibility(View.GONE);
            }
            LinearLayout layoutRoot = (LinearLayout) baseHolder.itemView;
            // Gravity is set in both branches because the same holder may have shown the other
            // state before.
            layoutRoot.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
    }

    public void setAction(Action action) {
        this.action = action;
    }

    /**
     * One listener serves all rows; bindCommon binds it to each row's publish-material view with
     * that row's order items and position.
     */
    public final OnViewClickListener<List<LogisticsBo.OrderItem>> orderClickListener = new OnViewClickListener<List<LogisticsBo.OrderItem>>() {
        @Override
        public void onItemClick(View view, List<LogisticsBo.OrderItem> orderItems, int pos) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("unique_pop");
            openOrderItems(orderItems);
        }
    };

    /**
     * 订单商品不为空时打开评价页
     */
    public final void openOrderItems(List<LogisticsBo.OrderItem> orderItems) {
        // A null or empty item list opens nothing.
        if (CollectionUtils.isEmpty(orderItems)) {
            return;
        }
        // The order items only decide whether the page opens; null is passed as the argument.
        ACTLaunch.getInstance().openOrderComment(null);

    }

    /**
     * 通用部分的处理
     */
    public final LogisticsBo bindCommon(BaseViewHolder holder, LogisticsListItem item) {
        // Used to inspect the row just before this one.
        int position = holder.getAdapterPosition();
        LogisticsBo logisticsBo;
        if (item.getType() == 2) {
            LogisticsItemBo itemBo = (LogisticsItemBo) item;
            logisticsBo = itemBo.getData();
            // A type-2 row with no order description gets the bottom-rounded background; with a
            // description it is plain white.
            holder.itemView.setBackgroundResource(StringUtils.isNullOrEmpty(logisticsBo.getOrderDesc()) ? R.drawable.yj_market_bg_bottom_radius : R.color.white);
        } else if (item.getType() == 3) {
            LogisticsSubItemBo subItem = (LogisticsSubItemBo) item;
            logisticsBo = subItem.getData();
            holder.itemView.setBackgroundResource(R.color.white);
        } else {
            // Any other item type returns null, and both callers then stop binding.
            return null;
        }
        LogisticsListItem lastItem = getItem(position - 1);
        if (lastItem != null) {
            // The status line is visible unless the row above is a header; if there is no row
            // above, it is left as it was.
            holder.setGone(R.id.item_status_line, !(lastItem.getType() == 1));
        }
        TextView status = holder.getView(R.id.item_logistics_status);
        // Made visible again because bindPendingShip hides it on the same layouts, and holders are
        // reused.
        if (status.getVisibility() != View.VISIBLE) {
            status.setVisibility(View.VISIBLE);
        }
        if (3 == logisticsBo.getLogisticsStatus()) {
            // The timestamp difference divided by 1000; a zero or negative result shows the plain
            // status.
            long diffTime = (logisticsBo.getLatestLogiTime() - logisticsBo.getDeliverTime()) / 1000;
            if (diffTime > 0) {
                // The formatted duration is split on a full-width colon; the first part fills the
                // day count and the second the hour count.
                String[] times = DateUtils.formatMinutesAsDuration(diffTime).split("：");
                if (times != null && times.length > 1) {
                    // If both parts are "00", no elapsed suffix is added. Example: parts "02" and
                    // "05" append " (已发货02天05时)" after the status text.
                    if (times[0].equals("00") && times[1].equals("00")) {
                        status.setText(logisticsBo.getLogisticsStatusVal());
                    } else {
                        StringBuilder sb = new StringBuilder();
                        if (!StringUtils.isNullOrEmpty(logisticsBo.getLogisticsStatusVal())) {
                            sb.append(logisticsBo.getLogisticsStatusVal());
                        }
                        sb.append(" (已发货").append(times[0]).append("天").append(times[1]).append("时)");
                        status.setText(sb);
                    }

                } else {
                    status.setText(logisticsBo.getLogisticsStatusVal());
                }
            } else {
                status.setText(logisticsBo.getLogisticsStatusVal());
            }
        } else {
            status.setText(logisticsBo.getLogisticsStatusVal());
        }
        // The publish-material view is shown only when isShow is 1.
        holder.setGone(R.id.item_publish_material, logisticsBo.getIsShow() == 1 );

        orderClickListener.bind(holder.getView(R.id.item_publish_material), logisticsBo.getOrderItemVos(), holder.getAdapterPosition());
        TextView express = holder.getView(R.id.item_logistics_info);
        // Made visible again because bindPendingShip hides it.
        if (express.getVisibility() != View.VISIBLE) {
            express.setVisibility(View.VISIBLE);
        }
        express.setText(logisticsBo.getDeliverCompany() + "：" + logisticsBo.getInvoiceNum());
        TextView receiveTime = holder.getView(R.id.item_receive_time);
        // Text size and color are reset on every bind because bindPendingShip changes them on the
        // same view.
        receiveTime.setTextSize(11);
        receiveTime.setTextColor(Cxt.getColor(R.color.text_999999));
        // Status 1 shows the confirm time, 2 the deliver time and 3 the last invoice description;
        // any other status hides this line.
        if (1 == logisticsBo.getLogisticsStatus()) {
            receiveTime.setVisibility(View.VISIBLE);
            receiveTime.setText("签收时间：" + DateUtils.formatDateTimeSecondRaw(logisticsBo.getConfirmTime()));
        } else if (2 == logisticsBo.getLogisticsStatus()) {
            receiveTime.setVisibility(View.VISIBLE);
            receiveTime.setText("发货时间：" + DateUtils.formatDateTimeSecondRaw(logisticsBo.getDeliverTime()));
        }else if (3 == logisticsBo.getLogisticsStatus()) {
            receiveTime.setVisibility(View.VISIBLE);
            receiveTime.setText(logisticsBo.getLastInvoiceDesc());
        } else {
            receiveTime.setVisibility(View.GONE);
        }

        // An exposure report is sent every time a shipment row is bound, including rebinds while
        // scrolling.
        YjReportEvent.exposure()
                .withPageId("10216")
                .withPointId("1175")
                .withSceneId(logisticsBo.getSceneId())
                .send();

        return logisticsBo;
    }

    /**
     * 待发货的处理
     */
    public final void bindPendingShip(BaseViewHolder baseHolder, LogisticsListItem item) {
        // Rows of item type 4 must be LogisticsPicsBo for this cast.
        LogisticsPicsBo pics = (LogisticsPicsBo) item;
        //显示分割线，隐藏物流状态、物流信息
        baseHolder.setGone(R.id.item_status_line, true);
        baseHolder.setGone(R.id.item_logistics_status, false);
        baseHolder.setGone(R.id.item_logistics_info, false);

        baseHolder.setGone(R.id.item_publish_material, false);
        TextView pendingTxt = baseHolder.getView(R.id.item_receive_time);
        // The receive-time view is reused as the pending label, with its own color and a larger
        // size that bindCommon resets.
        pendingTxt.setTextColor(Cxt.getColor(R.color.text_F10D3B));
        pendingTxt.setTextSize(14);
        pendingTxt.setText("待发货" + pics.getPicsSize() + "款商品");
        // With no goods data, only the pending label is set.
        if (CollectionUtils.isEmpty(pics.getData())) {
            return;
        }
        // More than one goods item fills the nested picture list; a single item fills the picture
        // and description views instead.
        if (pics.getData().size() > 1) {
            List<String> goodsPics = pics.getGoodsPics();
            bindPicList(baseHolder, goodsPics);
        } else {
            LogisticsListMoreResp.LogisticsListGoodsItem goodsItem = pics.getData().get(0);
            // A missing item or an empty image or name leaves that view unchanged.
            if (goodsItem != null && !StringUtils.isNullOrEmpty(goodsItem.getItemImg())) {
                ImageView pic = baseHolder.getView(R.id.item_goods_pic);
                ImageLoaderUtils.setImageRound(radius, goodsItem.getItemImg(), pic);
            }
            if (goodsItem != null && !StringUtils.isNullOrEmpty(goodsItem.getItemName())) {
                TextView desc = baseHolder.getView(R.id.item_goods_desc);
                desc.setText(goodsItem.getItemName());
            }
        }
    }
}
