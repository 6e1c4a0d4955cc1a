/*
 * Binds rows for the price-compensation lists in one of two modes, chosen by listType: 1 for the
 * apply list and 2 for the record list. In apply mode, a type-1 row shows one order item, and a
 * type-2 row holds a nested RecyclerView. That nested list is backed by a second instance of this
 * adapter with isNested set, which draws the order header differently at each position. The order
 * id and pay time are shared fields: the outer row copies them into the nested adapter, while a
 * non-nested row overwrites them from each list item it binds. A tap on an enabled apply button
 * passes the item tagged on that view to the consumer.
 */
package com.obleto.prirarix.order.activity.compensate.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.image.loader.ImageLoaderUtils;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.DateUtils;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.order.R;
import com.obleto.prirarix.order.entity.CompensateApplyList;
import com.obleto.prirarix.order.entity.CompensateOrderItem;
import com.obleto.prirarix.order.views.BaseLoadMoreMultiItemAdapter;
import com.obleto.prirarix.personalized.auth.Authentication;
import com.obleto.xaop.util.MethodRunUtils;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 补差价 申请列表和申请记录列表 适配器
 */

public class CompensateListAdapter extends BaseLoadMoreMultiItemAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Chooses the binding in convert: 1 goes to bindApplyItem and 2 goes to bindRecordItem. Any
     * other value leaves rows unbound.
     */
    public final int listType;
    /**
     * Receives apply-button taps. When it is null, taps are dropped.
     */
    public final Consumer<CompensateOrderItem> clickConsumer;
    public Context context;
    /**
     * Set only on adapters created for an inner RecyclerView. It changes how items are cast and
     * how headers are laid out.
     */
    public boolean isNested;
    /**
     * Read once at construction, so a later change of seller status does not affect an existing
     * adapter. It gates the saving row in bindProductInfo.
     */
    public final boolean showSaving;

    /**
     * In a nested adapter these are set by the parent before binding. In a non-nested adapter each
     * type-1 row overwrites them, so they hold the values of the last row bound.
     */
    public String orderId;
    public long payTime;
    public CompensateListAdapter(Context context, int listType, List<MultiItemEntity> data, Consumer<CompensateOrderItem> consumer) {
        super(data);
        this.context = context;
        this.listType = listType;
        this.clickConsumer = consumer;
        showSaving = Authentication.getInstance().isSeller();
        // Type 1 is a single-item row. Type 2 is a row whose item_layout_root view is cast to a
        // RecyclerView.
        addItemType(1, R.layout.yj_order_item_price_compensate);
        addItemType(2, R.layout.yj_order_items_price_compensate);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        if(1 == listType) {
            bindApplyItem(helper, item);
        } else if(2 == listType) {
            // Record mode casts every item to CompensateOrderItem, so its data must hold only
            // those.
            bindRecordItem(helper, (CompensateOrderItem) item);
        }
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public final View.OnClickListener applyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Taps are ignored while MethodRunUtils.isFastClick reports a repeat within 2000 ms,
            // so a burst of taps triggers one apply action.
            if(MethodRunUtils.isFastClick(view, 2000l)) {
                return;
            }
            // bindApplyButton sets this tag only for status 1 and clears it for the other
            // statuses. A recycled button therefore never carries an item from another row.
            CompensateOrderItem item = (CompensateOrderItem) view.getTag();
            if (item != null && item.getOrderItemBo() != null && clickConsumer != null) {
                // The RxJava Consumer.accept method declares Throwable, so the call must be
                // caught. Here the error is printed instead of being passed on from the click.
                try {
                    clickConsumer.accept(item);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Attached to the expired label so the label takes clicks but does nothing with them.
     */
    public final View.OnClickListener noOpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    /**
     * 绑定 补差价申请 item
     */
    public final void bindApplyItem(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 1: {
                CompensateOrderItem orderItem = null;
                // Nested items are already CompensateOrderItem entries from the parent's list. The
                // header values come from the setters instead.
                if(isNested) {
                    orderItem = (CompensateOrderItem) item;
                } else {
                    CompensateApplyList.CompensateListItem listItem = (CompensateApplyList.CompensateListItem) item;
                    orderId = listItem.getOrderId();
                    payTime = listItem.getPayTime();
                    if (!CollectionUtils.isEmpty(listItem.getCompensateApplyListItemAppVoList())) {
                        // A type-1 row shows only the first entry of the list.
                        orderItem = listItem.getCompensateApplyListItemAppVoList().get(0);
                    }else {
                        // With no entries, only the header is drawn and the flags are hidden. The
                        // null check below then returns before the product info and button are
                        // bound.
                        bindOrderHeader(helper,orderId,payTime);
                        helper.setGone(R.id.item_price_flag_tv,false);
                        helper.setGone(R.id.save_tv,false);
                        helper.setGone(R.id.apply_expired_tv,false);
                    }
                }
                if (orderItem == null) {
                    return;
                }
                // Writes the id onto the item, so the consumer receives it along with the tapped
                // item.
                orderItem.setOrderId(orderId);
                bindOrderHeader(helper, orderId ,payTime);
                bindProductInfo(helper, orderItem.getOrderItemBo());
                bindApplyButton(helper, orderItem);
                // The reason and amount rows belong to record mode only.
                helper.setGone(R.id.apply_reason_tv, false);
                helper.setGone(R.id.apply_amount_tv, false);
            }
            break;
            case 2: {
                CompensateApplyList.CompensateListItem listItem = (CompensateApplyList.CompensateListItem) item;
                // An empty entry list binds nothing in this row.
                if (CollectionUtils.isEmpty(listItem.getCompensateApplyListItemAppVoList())) {
                    return;
                }

                RecyclerView recyclerView = helper.getView(R.id.item_layout_root);
                // The layout manager and adapter are created once per view. A recycled row reuses
                // them.
                if (recyclerView.getLayoutManager() == null) {
                    recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                }

                if (recyclerView.getAdapter() == null) {
                    // Copied into a list of MultiItemEntity to match the type of the constructor
                    // parameter.
                    List<MultiItemEntity> entityList = new ArrayList<>(listItem.getCompensateApplyListItemAppVoList());
                    CompensateListAdapter adapter = new CompensateListAdapter(context, listType, entityList, clickConsumer);
                    // Set before bindToRecyclerView, so the first binding already uses the nested
                    // cast and header logic.
                    adapter.setNested(true);
                    adapter.setOrderId(listItem.getOrderId());
                    adapter.setPayTime(listItem.getPayTime());
                    adapter.bindToRecyclerView(recyclerView);
                } else {
                    // For a reused adapter, the flag, id and time are updated before replaceData,
                    // so the rebound rows show the new order's header.
                    CompensateListAdapter adapter = (CompensateListAdapter) recyclerView.getAdapter();
                    adapter.setNested(true);
                    adapter.setOrderId(listItem.getOrderId());
                    adapter.setPayTime(listItem.getPayTime());
                    adapter.replaceData(listItem.getCompensateApplyListItemAppVoList());

                }
            }
            break;
        }
    }

    /**
     * When nested, position 0 shows the order number with a divider, the last position shows the
     * order time without a divider, and the positions between show only a divider. For example,
     * with three items: 0 shows the number, 1 shows a divider, 2 shows the time. With one item the
     * position-0 branch wins, so the time is not shown. When not nested, both the number and the
     * time are shown with no divider.
     */
    public final void bindOrderHeader(BaseViewHolder helper, String orderId, long payTime) {
        if(isNested) {
            int position = helper.getAdapterPosition();
            if (0 == position) {
                helper.setGone(R.id.order_no_layout, true);
                helper.setText(R.id.order_no_tv, Cxt.getStr(R.string.yj_order_order_number) + orderId);
                helper.setGone(R.id.order_time_tv, false);
                helper.setGone(R.id.divider, true);
            } else if(getItemCount() - 1 == helper.getAdapterPosition()){
                helper.setGone(R.id.order_no_layout, false);
                helper.setGone(R.id.order_time_tv, true);
                helper.setText(R.id.order_time_tv, Cxt.getStr(R.string.yj_order_order_time) + DateUtils.formatDateTimeSecondRaw(payTime));
                helper.setGone(R.id.divider, false);
            } else {
                helper.setGone(R.id.order_no_layout, false);
                helper.setGone(R.id.order_time_tv, false);
                helper.setGone(R.id.divider, true);
            }
        } else {
            helper.setGone(R.id.order_no_layout, true);
            helper.setText(R.id.order_no_tv, Cxt.getStr(R.string.yj_order_order_number) + orderId);
            helper.setGone(R.id.order_time_tv, true);
            helper.setText(R.id.order_time_tv, Cxt.getStr(R.string.yj_order_order_time) + DateUtils.formatDateTimeSecondRaw(payTime));
            helper.setGone(R.id.divider, false);
        }
    }

    /**
     * Three states by show status: 1 gives a red clickable button, 3 hides the button and shows
     * the expired label with a question icon, and any other value shows red text in the button
     * slot with no click handling.
     */
    public final void bindApplyButton(BaseViewHolder helper, CompensateOrderItem item) {
        helper.setGone(R.id.item_price_flag_tv, true);
        if (1 == item.getCompensateShowStatus()) {
            helper.setGone(R.id.compensated_tv, false);
            helper.setGone(R.id.overdue_tv, false);
            helper.setGone(R.id.apply_expired_tv, false);
            TextView applyButton = helper.getView(R.id.apply_btn);
            applyButton.setVisibility(View.VISIBLE);
            applyButton.setTextColor(Cxt.getColor(R.color.white));
            applyButton.setBackgroundResource(R.drawable.yj_order_bg_rect_f10d3b);
            applyButton.setText(item.getCompensateShowText());
            applyButton.setTag(item);
            // The padding is 12 dp left and right and 6 dp top and bottom, converted to pixels
            // through the context.
            applyButton.setPadding(CommonTools.dpToPxWithContext(context, 12), CommonTools.dpToPxWithContext(context, 6), CommonTools.dpToPxWithContext(context, 12), CommonTools.dpToPxWithContext(context, 6));
            applyButton.setOnClickListener(applyClickListener);
        } else if (3 == item.getCompensateShowStatus()) {
            helper.setGone(R.id.compensated_tv, false);
            helper.setGone(R.id.apply_expired_tv, true);
            helper.setGone(R.id.overdue_tv, true);
            helper.setGone(R.id.apply_btn, false);

            TextView expiredTextView = helper.getView(R.id.apply_expired_tv);
            expiredTextView.setText(item.getCompensateShowText());
            CommonTools.setLeftDrawableSized(expiredTextView, R.drawable.yj_order_ic_red_question, 16, 16);
            expiredTextView.setOnClickListener(noOpClickListener);
        } else {
            helper.setGone(R.id.compensated_tv, false);
            helper.setGone(R.id.overdue_tv, false);
            helper.setGone(R.id.apply_expired_tv, false);
            TextView applyButton = helper.getView(R.id.apply_btn);
            applyButton.setVisibility(View.VISIBLE);
            // Resource 0 removes the background. The padding is reset as well, because this view
            // may be recycled from a status-1 row.
            applyButton.setBackgroundResource(0);
            applyButton.setText(item.getCompensateShowText());
            applyButton.setTextColor(Cxt.getColor(R.color.text_F10D3B));
            // Clearing the tag and listener keeps a recycled button from sending the previous
            // row's item.
            applyButton.setTag(null);
            applyButton.setOnClickListener(null);
            applyButton.setPadding(0, CommonTools.dpToPxWithContext(context, 12), 0, 0);
        }
    }

    public void setNested(boolean nested) {
        this.isNested = nested;
    }

    /**
     * 绑定申请补差价历史
     */
    public final void bindRecordItem(BaseViewHolder helper, CompensateOrderItem item) {
        helper.setGone(R.id.item_price_flag_tv, true);

        helper.setText(R.id.order_no_tv, Cxt.getStr(R.string.yj_order_order_number) + item.getOrderId());
        helper.setText(R.id.order_time_tv, Cxt.getStr(R.string.yj_order_return_submit_time) + DateUtils.formatDateTimeSecondRaw(item.getCompensateTime()));
        helper.setGone(R.id.compensated_tv, true);
        helper.setGone(R.id.overdue_tv, false);
        helper.setGone(R.id.apply_expired_tv, false);
        helper.setGone(R.id.apply_btn, false);
        helper.setText(R.id.compensated_tv, item.getCompensateStatusStr());

        bindProductInfo(helper, item.getOrderItemBo());
        helper.setGone(R.id.apply_reason_tv, true);
        helper.setGone(R.id.apply_amount_tv, true);
        helper.setText(R.id.apply_reason_tv, Cxt.getStr(R.string.yj_order_apply_reason) + item.getCompensateReason());
        helper.setText(R.id.apply_amount_tv,
                Cxt.getStr(R.string.yj_order_apply_amount) + item.getCompensateMoney() + item.getCompensateMode());
    }

    public final void bindProductInfo(BaseViewHolder helper, CompensateOrderItem.OrderItem orderItem) {
        // A null order item leaves the product views untouched.
        if (orderItem == null) {
            return;
        }
        ImageView imageView = helper.getView(R.id.item_img_iv);
        ImageLoaderUtils.setImageRound(4.0f, orderItem.getItemImg(), imageView, R.drawable.yj_order_ic_default_img);
        helper.setText(R.id.item_name_tv, orderItem.getItemName());
        helper.setText(R.id.item_price_tv, CommonTools.formatWithScale(2, orderItem.getItemPrice()));
        helper.setText(R.id.item_count_tv, Cxt.getStr(R.string.yj_order_afternum, orderItem.getBuyCount()));
        // The saving row appears only for sellers whose item has a non-empty commission value.
        // Otherwise both saving views are hidden, which also resets recycled rows.
        if(showSaving && !StringUtils.isNullOrEmpty(orderItem.getCommissionValue())) {
            helper.setGone(R.id.save_tv, true);
            helper.setGone(R.id.save_price_tv, true);
            helper.setText(R.id.save_price_tv, orderItem.getCommissionValue());
        } else {
            helper.setGone(R.id.save_tv, false);
            helper.setGone(R.id.save_price_tv, false);
        }
    }
}
