/*
 * Shows coins grouped for merging: CoinMergeBo order rows (type 1) are followed by the NewYunBiBo
 * coin rows of that order (type 0). Selection is kept to one order at a time through
 * selectedOrderId. A tap on a coin or an order rewrites the isSlectCoin and isSlectOrder flags
 * across the whole items list, redraws every row and posts the resulting selection as a
 * CoinMergeBusBo on the default EventBus. items holds the list reference passed to the
 * constructor, and the click handlers index it with the holder's position, so it must line up row
 * for row with what is displayed.
 */
package com.obleto.prirarix.market.activity.yunbi.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prirarix.utils.Cxt;
import com.prirarix.yunjicore.utils.CollectionUtils;
import com.prirarix.yunjicore.utils.CommonTools;
import com.prirarix.yunjicore.utils.StringUtils;
import com.obleto.prirarix.market.R;
import com.obleto.prirarix.market.activity.yunbi.view.YunBiMergeItemView;
import com.obleto.prirarix.market.entitys.CoinMergeBo;
import com.obleto.prirarix.market.entitys.NewYunBiBo;
import com.obleto.prirarix.market.utils.YunBiReportUtil;
import com.obleto.prirarix.personalized.comm.ACTLaunch;
import com.obleto.prirarix.personalized.eventbusbo.CoinMergeBusBo;
import com.obleto.xaop.annotation.CatchException;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class YunBiMergeAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Working reference to the displayed data, used for index lookups and for scanning selection
     * state.
     */
    public List<MultiItemEntity> items;
    /**
     * 当前有选中订单 mergeOrderId，只能选中同一订单号下的积分
     */
    public String selectedOrderId;

    public YunBiMergeAdapter(List<MultiItemEntity> data) {
        super(data);
        this.items = data;
        addItemType(0, R.layout.yj_market_item_yunbi_merge_layout);
        addItemType(1, R.layout.yj_market_item_yunbi_merge_order_layout);
    }

    @Override
    public void convert(final BaseViewHolder holder, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 0:
                if (item instanceof NewYunBiBo) {
                    // The coin row's root view is cast directly, so the type 0 layout must be a
                    // YunBiMergeItemView.
                    YunBiMergeItemView mergeItem = (YunBiMergeItemView) holder.getConvertView();
                    mergeItem.setData((NewYunBiBo) item);
                    CommonTools.setClickListener(mergeItem, new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // The position is read when the click happens, not at bind time, so it
                            // reflects the row's current place in the list.
                            applyClickCoinItem(holder.getPosition());
                            YunBiReportUtil.reportTaskEntryClick();
                        }
                    });
                }
                break;
            case 1:
                if (item instanceof CoinMergeBo) {
                    final CoinMergeBo orderMergeBo = (CoinMergeBo) item;
                    TextView orderIdTV = holder.getView(R.id.tv_order_id);
                    CheckBox selector = holder.getView(R.id.cb_selector);
                    orderIdTV.setText(String.format(Cxt.getStr(R.string.yunib_merge_order_id), orderMergeBo.orderId));
                    // Checked state is reapplied on every bind so recycled rows show the current
                    // flag rather than an earlier row's.
                    selector.setChecked(orderMergeBo.isSlectOrder);
                    CommonTools.setClickListener(holder.getConvertView(), new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            applyClickOrderItem(holder.getPosition());
                            YunBiReportUtil.reportMineTabClick();
                        }
                    });
                    CommonTools.setClickListener(holder.getView(R.id.tv_order_detail), new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            ACTLaunch.getInstance().openOrderByAuth(orderMergeBo.orderId);
                            YunBiReportUtil.reportHelpClick();
                        }
                    });
                    // The divider is hidden only on the first row and shown again otherwise, so
                    // reused views reset it.
                    if (holder.getPosition() == 0) {
                        holder.getView(R.id.vs_line).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.vs_line).setVisibility(View.VISIBLE);
                    }
                }
            default:
                break;
        }
    }

    @CatchException
    private void applyClickCoinItem(int postion) {
        // Toggles the tapped coin; selecting it moves selectedOrderId to that coin's source order,
        // while deselecting leaves selectedOrderId unchanged.
        if (!CollectionUtils.isEmpty(items)) {
            MultiItemEntity item = items.get(postion);
            if (item instanceof NewYunBiBo) {
                NewYunBiBo coinBo = (NewYunBiBo) item;
                coinBo.isSlectCoin = !coinBo.isSlectCoin;
                if (coinBo.isSlectCoin) {
                    selectedOrderId = coinBo.getSourceOrderId();
                }
            }

            // Each order row's flag is recomputed as the AND of the coin rows that directly follow
            // it, up to the next non-coin row; coins from any order other than selectedOrderId are
            // cleared along the way. Example: order A with a1 and a2 and order B with b1, where b1
            // is selected; tapping a1 sets selectedOrderId to A, clears b1, and leaves A
            // unselected until a2 is also selected.
            for (int i = 0; i < items.size(); i++) {
                MultiItemEntity orderItem = items.get(i);
                if (orderItem instanceof CoinMergeBo) {
                    CoinMergeBo mergeBo = (CoinMergeBo) orderItem;
                    mergeBo.isSlectOrder = true;
                    //订单下的积分全部选中时，订单才选中
                    for (int j = i + 1; j < items.size(); j++) {
                        MultiItemEntity coinItem = items.get(j);
                        if (coinItem instanceof NewYunBiBo) {
                            NewYunBiBo coinBo = (NewYunBiBo) coinItem;
                            if (!coinBo.getSourceOrderId().equals(selectedOrderId)) {
                                coinBo.isSlectCoin = false;
                            }
                            mergeBo.isSlectOrder &= coinBo.isSlectCoin;
                        } else {
                            break;
                        }
                    }
                }
            }
        }
        // Flags may change on any row, so the whole list is redrawn before the new selection is
        // posted.
        notifyDataSetChanged();
        postSelectedCoins();
    }



    @CatchException
    private void applyClickOrderItem(int postion) {
        if (!CollectionUtils.isEmpty(items)) {
            MultiItemEntity item = items.get(postion);
            if (item instanceof CoinMergeBo) {
                CoinMergeBo mergeBo = (CoinMergeBo) item;
                // Toggling an order either takes over selectedOrderId or resets it, and the loop
                // below then makes every flag match it.
                mergeBo.isSlectOrder = !mergeBo.isSlectOrder;
                if (mergeBo.isSlectOrder) {
                    selectedOrderId = mergeBo.orderId;
                } else {
                    selectedOrderId = "";
                }
            }

            // Each coin is selected exactly when its source order equals selectedOrderId, and each
            // order row exactly when its id does; selecting order B therefore drops any selection
            // under order A.
            for (int i = 0; i < items.size(); i++) {
                MultiItemEntity coinItem = items.get(i);
                if (coinItem != null && coinItem instanceof NewYunBiBo) {
                    NewYunBiBo coinBo = (NewYunBiBo) coinItem;
                    coinBo.isSlectCoin = coinBo.getSourceOrderId().equals(selectedOrderId);
                }
                if (coinItem != null && coinItem instanceof CoinMergeBo) {
                    CoinMergeBo mergeBo = (CoinMergeBo) coinItem;
                    mergeBo.isSlectOrder = mergeBo.orderId.equals(selectedOrderId);
                }
            }
        }
        notifyDataSetChanged();
        postSelectedCoins();
    }



    /**
     * 选中的算币集合
     */
    public final void postSelectedCoins() {
        // With no items nothing is posted, but with items the event is posted even when no coin is
        // selected, so listeners also learn of an empty selection.
        if (CollectionUtils.isEmpty(items)) {
            return;
        }
        CoinMergeBusBo mergeBo = new CoinMergeBusBo();
        for (MultiItemEntity item : items) {
            if (item instanceof NewYunBiBo) {
                NewYunBiBo coinBo = (NewYunBiBo) item;
                if (coinBo.isSlectCoin) {
                    // Selected coins build a comma-joined seq id string, the order id taken from
                    // the first selected coin, and a count; for example seq ids 11 and 12 build
                    // "11,12," and count 2.
                    mergeBo.seqs += coinBo.getSeqId() + ",";
                    if (StringUtils.isNullOrEmpty(mergeBo.orderId)) {
                        mergeBo.orderId = coinBo.getSourceOrderId();
                    }
                    mergeBo.count++;
                }
            }
        }

        // The trailing comma is removed only when something was appended, turning "11,12," into
        // "11,12"; the guard keeps substring from running on an empty string.
        if (!StringUtils.isNullOrEmpty(mergeBo.seqs)) {
            int length = mergeBo.seqs.length();
            mergeBo.seqs = mergeBo.seqs.substring(0, length-1);
        }
        EventBus.getDefault().post(mergeBo);
    }
}
